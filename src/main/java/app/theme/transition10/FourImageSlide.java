/*
 * Shows a slide whose main image follows the SlideAction phases, while four child photos are drawn
 * ahead of it in drawFramePre. initWidget runs inside the SlideAction constructor and builds the
 * children and their animations from totalTime. init then places three photos with adjustScaling
 * and gives the fourth a fixed rectangle through setVertex. Both steps must finish before the
 * first drawFrame, because that call dereferences every child.
 */
package app.theme.transition10;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;

import java.util.List;

public class FourImageSlide extends SlideAction {
    private ActionLayer bottomPhoto;
    private ActionLayer centerPhoto;
    private ActionLayer leftPhoto;
    private ActionLayer rightPhoto;

    public FourImageSlide(int totalTime) {
        super(totalTime, 1200, 2000, 1000, 1200);
        this.stayAction = new SpringAnimation(1800, STAY.SPRING_Y, -2.0f);
        // Reads holdDuration, which the super constructor has already computed from totalTime.
        this.stayAction2 = new ActionBuilder(this.holdDuration).withCropTopLeft(1.0f, 1.1f).withSpeed(-2.0f).build();
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f).withSpeed(-2.0f).build();
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withSpeed(-2.0f));
        setZView(-2.0f);
    }

    @Override
    protected void drawFramePre() {
        this.leftPhoto.drawFrame();
        this.centerPhoto.drawFrame();
        this.rightPhoto.drawFrame();
        this.bottomPhoto.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        float scale;
        // list must hold four bitmaps; indexes 0 to 3 go to left, center, right and bottom.
        super.init(bitmap, width, height);
        Bitmap bitmap3 = list.get(0);
        this.leftPhoto.init(bitmap3, width, height);
        // All three upper photos share one scale: 6 in portrait, 4 for square and 3 in landscape.
        if (width < height) {
            scale = 6.0f;
        } else {
            scale = width == height ? 4 : 3;
        }
        // All three sit at y -1.3. By x, leftPhoto is at -0.7, centerPhoto at 0.7 and rightPhoto
        // at 0.0.
        this.leftPhoto.adjustScaling(width, height, bitmap3.getWidth(), bitmap3.getHeight(), -0.7f, -1.3f, scale, scale);
        Bitmap bitmap4 = list.get(1);
        this.centerPhoto.init(bitmap4, width, height);
        this.centerPhoto.adjustScaling(width, height, bitmap4.getWidth(), bitmap4.getHeight(), 0.7f, -1.3f, scale, scale);
        Bitmap bitmap5 = list.get(2);
        this.rightPhoto.init(bitmap5, width, height);
        this.rightPhoto.adjustScaling(width, height, bitmap5.getWidth(), bitmap5.getHeight(), 0.0f, -1.3f, scale, scale);
        this.bottomPhoto.init(list.get(3), width, height);
        // Four x,y corners: left edge top and bottom, then right edge top and bottom. Portrait
        // spans x -1.0 to 0.4 and y -1.0 to -0.8. Square keeps that width but raises the top to
        // -0.7. Landscape narrows to x -1.0 to -0.2, with the top at -0.6.
        float[] vertex = width < height ? new float[]{-1.0f, -0.8f, -1.0f, -1.0f, 0.4f, -0.8f, 0.4f, -1.0f}
                : width == height ? new float[]{-1.0f, -0.7f, -1.0f, -1.0f, 0.4f, -0.7f, 0.4f, -1.0f}
                : new float[]{-1.0f, -0.6f, -1.0f, -1.0f, -0.2f, -0.6f, -0.2f, -1.0f};
        this.bottomPhoto.setVertex(vertex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.leftPhoto.onDestroy();
        this.centerPhoto.onDestroy();
        this.rightPhoto.onDestroy();
        this.bottomPhoto.onDestroy();
    }

    @Override
    public void initWidget() {
        // Runs from the SlideAction constructor, before this class's constructor body. The
        // assignments survive because these fields have no initializers to run afterwards and
        // overwrite them.
        this.leftPhoto = new ActionLayer(this.totalTime, this.totalTime, 0, 0);
        this.leftPhoto.setEnterAnimation(new ActionBuilder(this.totalTime).withKeepAspect(true).withBoundsCopy(0.0f, 2.5f, 0.0f, -1.0f).build());
        // For center and right, the second and fourth arguments add up to totalTime; for an 8000
        // ms item that is 2000 + 6000. A totalTime below 2000 makes those durations negative.
        this.centerPhoto = new ActionLayer(this.totalTime, 2000, 0, this.totalTime - 2000);
        this.centerPhoto.setOutAnimation(new ActionBuilder(this.totalTime - 2000).withBoundsCopy(0.0f, 2.5f, 0.0f, -1.0f).withKeepAspect(true).build());
        this.rightPhoto = new ActionLayer(this.totalTime, 1500, 0, this.totalTime - 1500);
        this.rightPhoto.setOutAnimation(new ActionBuilder(this.totalTime - 1500).withBoundsCopy(0.0f, 2.5f, 0.0f, -1.0f).withKeepAspect(true).build());
        this.bottomPhoto = new ActionLayer(this.totalTime, 1200, 3000, 1200, true);
        this.bottomPhoto.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f).withVisible(true).withSpeed(0.0f).build());
        this.bottomPhoto.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withAnchor(1.0f, 0.0f).build());
        this.bottomPhoto.setZView(0.0f);
    }
}
