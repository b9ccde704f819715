/*
 * Shows one picture in a spinning transition. The outer layer enters from bounds offset 2,0
 * rotating 0 to 360 about Y_ANXIS_RE, stays with a ROTATE_Z spring that also receives the window
 * size, and leaves toward -2,2 rotating 0 to 360 about Z_ANXIS. initWidget creates the child
 * layer, init loads bitmaps.get(0) into it and scales it, drawWiget draws only that child, and
 * onDestroy releases it after the parent.
 */
package app.theme.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import animation.SpringAnimation;

import java.util.List;

public class SpinZTransition extends ActionLayer {
    private ActionLayer mainView;

    public SpinZTransition(int totalTime, int windowWidth, int windowHeight) {
        super(totalTime, 1200, 1800, 1200);
        // Unlike the enter builder, the stay spring and the out builder are given windowWidth and
        // windowHeight.
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, windowWidth, windowHeight);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(2.0f, 0f, 0f, 0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0f, 360f).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0f, 0f, -2f, 2f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0f, 360f).withSize(windowWidth, windowHeight).build();
    }

    @Override
    public void drawWiget() {
        mainView.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap mask, List<Bitmap> bitmaps, int windowWidth, int windowHeight) {
        super.init(background, mask, bitmaps, windowWidth, windowHeight);
        // Scale factor by aspect: 2 for portrait, 2.5 for square, 3.5 for landscape. For example,
        // 1080x1080 gives 2.5.
        float x = windowWidth < windowHeight ? 2f : windowWidth == windowHeight ? 2.5f : 3.5f;
        // mainView exists only after initWidget has run. bitmaps needs at least one entry.
        mainView.init(bitmaps.get(0), windowWidth, windowHeight);
        mainView.adjustScaling(windowWidth, windowHeight, bitmaps.get(0).getWidth(),
                bitmaps.get(0).getHeight(), 0f, 0.85f, x, x);
    }

    @Override
    public void initWidget() {
        // The child uses 3000 as its middle argument against the parent's 1800, and keeps speed 0
        // in both enter and out.
        mainView = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        mainView.setZView(0);
        mainView.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 1.0f, 0f, 0f).build());
        mainView.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, 1f).withVisible(true).withSpeed(0.0f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainView.onDestroy();
    }
}
