/*
 * Shows a layer that enters with a full turn about the reversed Y axis, stays with a ROTATE_Z
 * spring of amplitude -2.5, and leaves spinning a full turn about Z. The stay spring and the out
 * animation both receive duration and transTime.
 */
package app.theme.rotation;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

/**
 * 转场效果
 */
public class YRotateTheme extends ActionLayer {
    public YRotateTheme(int totalTime, int duration, int transTime) {
        super(totalTime, 1200, 1800, 1200);
        // This SpringAnimation constructor also takes duration and transTime, which are the
        // surface width and height when ThemeRenderer creates the theme.
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, duration, transTime);
        ((SpringAnimation) stayAction).setAmplitude(-2.5f);
        enterAnimation = new ActionBuilder(1200).withBounds(2, 0, 0, 0f).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
        // The exit rotates about Z rather than the Y axis used on entry, and only the exit builder
        // calls withSize.
        outAnimation = new ActionBuilder(1200).withBounds(0, 0, -2, 2f).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(duration, transTime).build();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        super.init(bitmap1, bitmap2, bitmaps, width, height);
    }
}
