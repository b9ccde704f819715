/*
 * Shows a layer that enters and leaves spinning about Z and springs along Y while it stays, and it
 * draws a second ActionLayer built from the first bitmap of the list. The inner layer is built in
 * initWidget, set up and scaled in init, drawn by drawWiget and destroyed with the outer layer in
 * onDestroy. Because init and drawWiget use innerTheme, initWidget must run before either.
 */
package app.theme.rotation;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

/**
 * Y轴弹动+围绕Z轴旋转
 */
public class NestedSpringZTheme extends ActionLayer {

    public NestedSpringZTheme(int totalTime, int duration, int transTime) {
        // The three timings match the 1200 enter, 1800 stay and 1200 out durations used for the
        // animations below.
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        ((SpringAnimation) stayAction).setAmplitude(-2.5f);
        // Enter turns 0 to 360 about Z, but out turns only 0 to 180. ThemeRenderer passes the
        // surface width and height into duration and transTime, and they reach withSize.
        enterAnimation = new ActionBuilder(1200).withBounds(-2f, -2f, 0, 0).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(duration, transTime).build();
        outAnimation = new ActionBuilder(1200).withBounds(0, 0, 2, 2).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 180).withSize(duration, transTime).build();
    }

    /**
     * Stays null until initWidget assigns it.
     */
    private ActionLayer innerTheme;

    @Override
    public void drawWiget() {
        innerTheme.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        super.init(bitmap1, bitmap2, bitmaps, width, height);
        // bitmaps must hold at least one element, since bitmaps.get(0) drives both the inner init
        // and its scaling.
        innerTheme.init(bitmaps.get(0), width, height);
        innerTheme.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, 0.6f, 2f, 2f);
    }

    @Override
    public void initWidget() {
        innerTheme = new ActionLayer(totalTime, 1200, 0, 1200, true);
        // The enter builder is wrapped in DelayedMoveAnimation without calling build, unlike the
        // out animation.
        innerTheme.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBounds(0, 1, 0, 0).withVisible(true)));
        innerTheme.setOutAnimation(new ActionBuilder(1200).withVisible(true).withBounds(0, 0, 0, 1).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerTheme.onDestroy();
    }
}
