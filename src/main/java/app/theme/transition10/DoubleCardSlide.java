/*
 * Shows a slide whose main image runs the SlideAction enter, hold, second-stage and out phases,
 * with two extra photo layers drawn after it on every frame. The constructor sets every animation.
 * init then places the two photos from the first two list bitmaps, picking scale and offset by
 * aspect: portrait, square or landscape. The view size arrives twice, once at construction for the
 * bottom photo's range and again in init for layout, so both should describe the same surface.
 */
package app.theme.transition10;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;

import java.util.List;

public class DoubleCardSlide extends SlideAction {
    private ActionLayer bottomPhoto;
    private ActionLayer topPhoto;

    public DoubleCardSlide(int totalTime, int viewWidth, int viewHeight) {
        // Timings in ms: 1200 enter, at least 2000 of hold, 1000 for the second stage and 1200
        // out. The super constructor has already set holdDuration by the time the lines below read
        // it.
        super(totalTime, 1200, 2000, 1000, 1200);
        this.stayAction = new ActionBuilder(2000).withCropTopLeft(1.1f, 1.0f).withSpeed(-2.0f).build();
        this.stayAction2 = new SpringAnimation(this.holdDuration, STAY.SPRING_Y, -2.0f, true);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withSpeed(-2.0f));
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.2f, 0.0f, 2.0f).withSpeed(-2.0f).build();
        setZView(-2.0f);
        this.topPhoto = new ActionLayer(totalTime, 2400, 1800, 1200, true);
        // The 1200 ms delay on the top photo's entry equals the main layer's 1200 ms enter time.
        this.topPhoto.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(ORIENTATION.BOTTOM).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withDelay(1200).withSpeed(0.0f).withVisible(true)));
        this.topPhoto.setOutAnimation(new ActionBuilder(1200).withSpeed(-3.0f).withBoundsCopy(0.0f, 0.0f, 0.0f, 1.0f).build());
        this.topPhoto.setZView(0.0f);
        this.bottomPhoto = new ActionLayer(totalTime - 1000, 800, 3000, 800, true);
        this.bottomPhoto.setEnterAnimation(new ActionBuilder(800).withCropTopLeft(0.1f, 1.0f).withVisible(true).withSpeed(0.0f).build());
        // A portrait view (width below height) gets 0.7, and square or landscape gets 0.5. The
        // value goes into the bottom photo's enter range.
        float pivotY = viewWidth < viewHeight ? 0.7f : 0.5f;
        this.bottomPhoto.getEnterAnimation().withRange(true, 0.5f, pivotY);
        this.bottomPhoto.setOutAnimation(new ActionBuilder(800).withSpeed(0.0f).withVisible(true).withBoundsCopy(0.0f, 0.0f, 0.0f, 1.0f).build());
        this.bottomPhoto.setZView(0.0f);
    }

    @Override
    public void drawWiget() {
        // SlideAction.drawFrame calls this after drawing the main image, so both photos are drawn
        // after it, the top one first and the bottom one last.
        this.topPhoto.drawFrame();
        this.bottomPhoto.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        init(bitmap, width, height);
        float topScale = 4.0f;
        float bottomY = 0.5f;
        float topX = -0.7f;
        float topY = 0.6f;
        // Top photo layout by aspect: portrait uses scale 3 at (-0.65, 0.8), square keeps scale 4
        // at (-0.5, 0.6), and landscape uses scale 3 at (-0.7, 0.6).
        if (width < height) {
            topScale = 3.0f;
            topX = -0.65f;
            topY = 0.8f;
        } else if (width == height) {
            topX = -0.5f;
        } else {
            topScale = 3.0f;
        }
        // list must hold at least two bitmaps: index 0 feeds the top photo and index 1 the bottom
        // one.
        this.topPhoto.init(list.get(0), width, height);
        this.topPhoto.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), topX, topY, topScale, topScale);
        this.bottomPhoto.init(list.get(1), width, height);
        // The bottom photo stays at x 0.5. Scale is 3 for portrait and square and 2 for landscape,
        // and y is 0.7, 0.6 or the default 0.5 in the same order.
        float bottomScale = width < height ? 3.0f : width == height ? 3.0f : 2.0f;
        if (width < height) {
            bottomY = 0.7f;
        } else if (width == height) {
            bottomY = 0.6f;
        }
        this.bottomPhoto.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), 0.5f, bottomY, bottomScale, bottomScale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.topPhoto.onDestroy();
        this.bottomPhoto.onDestroy();
    }
}
