/*
 * Shows a layer that enters with a full turn about the reversed X axis, rocks about X with a
 * ROTATE_X spring of amplitude -2.5 while it stays, and leaves with a half turn about the same
 * axis. It has the same setup as XRotateTheme, and its init only forwards to ActionLayer.
 */
package app.theme.rotation;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

/**
 * x轴翻转
 */
public class XFlipTheme extends ActionLayer {
    public XFlipTheme(int totalTime, int duration, int transTime) {
        super(totalTime, 1200, 1800, 1200);
        // Enter turns 0 to 360, while out turns only 0 to 180. duration and transTime are accepted
        // but used nowhere in this class.
        enterAnimation = new ActionBuilder(1200).withBounds(2, -2f, 0, 0).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X);
        ((SpringAnimation) stayAction).setAmplitude(-2.5f);
        outAnimation = new ActionBuilder(1200).withBounds(0, 0, 0f, 2).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180).build();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        super.init(bitmap1, bitmap2, bitmaps, width, height);
    }
}
