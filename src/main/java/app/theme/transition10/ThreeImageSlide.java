/*
 * Builds a slide on a plain ActionLayer, timed by the base class's stayTime rather than the
 * SlideAction phase scheme. Three photos are drawn before the main image and a fourth after it.
 * initWidget creates the four child layers and their animations, init loads the first four list
 * bitmaps into them, and drawFramePre and drawWiget draw them around the main image on each frame.
 * The child fields are non-null only after initWidget has run, yet drawing, init and onDestroy all
 * dereference them.
 */
package app.theme.transition10;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;

import java.util.List;

public class ThreeImageSlide extends ActionLayer {
    private ActionLayer photoBottom;
    private ActionLayer photoLeft;
    private ActionLayer photoMiddle;
    private ActionLayer photoRight;

    public ThreeImageSlide(int totalTime) {
        super(totalTime, 1200, 3000, 1200);
        // stayTime is read from the base class after the super call has set things up.
        this.stayAction = new ActionBuilder(this.stayTime).withBoundsCopy(0.0f, -0.1f, 0.0f, 0.0f).withSpeed(-2.0f).build();
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, -0.1f).withSpeed(-2.0f));
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withSpeed(-2.0f).build();
        setZView(-2.0f);
    }

    @Override
    protected void drawFramePre() {
        this.photoLeft.drawFrame();
        this.photoMiddle.drawFrame();
        this.photoRight.drawFrame();
    }

    @Override
    public void drawWiget() {
        // Base widgets draw first, and the bottom photo is drawn last of all.
        super.drawWiget();
        this.photoBottom.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        // list must hold at least four bitmaps, used by indexes 0 to 3.
        super.init(bitmap, width, height);
        Bitmap bitmap3 = list.get(0);
        this.photoLeft.init(bitmap3, width, height);
        // All three upper photos use scale 6 and y -1.3, at x -0.7, 0.7 and 0.8, with no change by
        // aspect.
        this.photoLeft.adjustScaling(width, height, bitmap3.getWidth(), bitmap3.getHeight(), -0.7f, -1.3f, 6.0f, 6.0f);
        Bitmap bitmap4 = list.get(1);
        this.photoMiddle.init(bitmap4, width, height);
        this.photoMiddle.adjustScaling(width, height, bitmap4.getWidth(), bitmap4.getHeight(), 0.7f, -1.3f, 6.0f, 6.0f);
        Bitmap bitmap5 = list.get(2);
        this.photoRight.init(bitmap5, width, height);
        this.photoRight.adjustScaling(width, height, bitmap5.getWidth(), bitmap5.getHeight(), 0.8f, -1.3f, 6.0f, 6.0f);
        this.photoBottom.init(list.get(3), width, height);
        // The bottom photo uses the orientation overload against half the view height; a 1080 x
        // 1920 view passes 1080 x 960.
        this.photoBottom.adjustScaling(width, height / 2, list.get(3).getWidth(), list.get(3).getHeight(), ORIENTATION.BOTTOM, 2.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.photoLeft.onDestroy();
        this.photoMiddle.onDestroy();
        this.photoRight.onDestroy();
        this.photoBottom.onDestroy();
    }

    @Override
    public void initWidget() {
        // The left and middle enter animations run for totalTime - 1000 ms, which is 7000 for an
        // 8000 ms item. Below 1000 ms that length turns negative.
        this.photoLeft = new ActionLayer(this.totalTime, this.totalTime - 1000, 0, 0);
        this.photoLeft.setEnterAnimation(new ActionBuilder(this.totalTime - 1000).withKeepAspect(true).withBoundsCopy(0.0f, 2.0f, 0.0f, -0.5f).withRotationRange(ROTATION.NONE, 0.0f, 0.0f).build());
        this.photoMiddle = new ActionLayer(this.totalTime, this.totalTime - 1000, 0, 0);
        // The middle enter animation differs from the left one only in the last bounds value, -1.0
        // instead of -0.5.
        this.photoMiddle.setEnterAnimation(new ActionBuilder(this.totalTime - 1000).withBoundsCopy(0.0f, 2.0f, 0.0f, -1.0f).withRotationRange(ROTATION.NONE, 0.0f, 0.0f).withKeepAspect(true).build());
        this.photoRight = new ActionLayer(this.totalTime, 2000, 0, this.totalTime);
        this.photoRight.setOutAnimation(new ActionBuilder(this.totalTime - 2000).withBoundsCopy(0.0f, 2.0f, 0.0f, -0.5f).withRotationRange(ROTATION.NONE, 0.0f, 0.0f).withKeepAspect(true).build());
        // The bottom photo enters and leaves in 1200 ms builders and sits at z 0, against the main
        // layer's -2.
        this.photoBottom = new ActionLayer(this.totalTime, 1200, 3000, 1200, true);
        this.photoBottom.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withVisible(true).withSpeed(0.0f).build());
        this.photoBottom.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 1.0f).withVisible(true).withSpeed(0.0f).build());
        this.photoBottom.setZView(0.0f);
    }
}
