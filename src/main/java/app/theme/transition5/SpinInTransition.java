/*
 * Shows one picture in a spinning transition. The outer layer enters from bounds offset -2,-2
 * rotating 0 to 360 about Z_ANXIS, stays with a SPRING_Y SpringAnimation, and leaves toward 2,2
 * rotating 0 to 180. initWidget creates the single child layer, init loads bitmaps.get(0) into it
 * and scales it, drawWiget draws only that child, and onDestroy releases it after the parent.
 */
package app.theme.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import animation.SpringAnimation;

import java.util.List;

public class SpinInTransition extends ActionLayer {
    private ActionLayer mainView;

    public SpinInTransition(int totalTime, int windowWidth, int windowHeight) {
        // The 1200, 1800, 1200 arguments match the durations given to the enter builder, the
        // spring stay and the out builder below.
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2f, -2f, 0f, 0f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(windowWidth, windowHeight).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 2f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 180).withSize(windowWidth, windowHeight).build();
    }

    @Override
    public void drawWiget() {
        mainView.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap mask, List<Bitmap> bitmaps, int windowWidth, int windowHeight) {
        super.init(background, mask, bitmaps, windowWidth, windowHeight);
        // Scale factor by aspect: 2 for portrait, 2.5 for square, 3.5 for landscape. For example,
        // 1920x1080 gives 3.5.
        float x = windowWidth < windowHeight ? 2f : windowWidth == windowHeight ? 2.5f : 3.5f;
        // mainView is created in initWidget, so initWidget must have run before this. bitmaps
        // needs at least one entry.
        mainView.init(bitmaps.get(0), windowWidth, windowHeight);
        mainView.adjustScaling(windowWidth, windowHeight, bitmaps.get(0).getWidth(),
                bitmaps.get(0).getHeight(), 0f, 0.85f, x, x);
    }

    @Override
    public void initWidget() {
        // The child uses 3000 as its middle argument, not the parent's 1800, and passes the extra
        // true flag.
        mainView = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        mainView.setZView(0);
        mainView.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0f, 1f, 0f, 0f).build());
        mainView.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, 1f).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainView.onDestroy();
    }
}
