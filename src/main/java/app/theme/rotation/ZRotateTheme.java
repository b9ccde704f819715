/*
 * Shows a layer that enters spinning a full turn about Z, stays with a ROTATE_Z spring of
 * amplitude -2.5 that is sized by duration and transTime, and leaves with a quarter turn about the
 * reversed Y axis.
 */
package app.theme.rotation;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

/**
 * 转场效果
 */
public class ZRotateTheme extends ActionLayer {
    public ZRotateTheme(int totalTime, int duration, int transTime) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, duration, transTime);
        ((SpringAnimation) stayAction).setAmplitude(-2.5f);
        // withSize appears only on the enter builder, which receives the same duration and
        // transTime as the stay spring.
        enterAnimation = new ActionBuilder(1200).withBounds(-2f, 2f, 0, 0).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(duration, transTime).withSpeed(-2.5f).build();
        // The range is 0 to 90, so the layer exits after a quarter turn.
        outAnimation = new ActionBuilder(1200).withBounds(0, 0, 2, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 90).withSpeed(-2.5f).build();
    }

}
