/*
 * Shows a layer that enters flipping a full turn about the reversed X axis, springs along Y while
 * it stays, and leaves flipping a full turn about the reversed Y axis.
 */
package app.theme.rotation;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

/**
 * x,y轴翻转
 */
public class SpringYTheme extends ActionLayer {

    public SpringYTheme(int totalTime) {

        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        // No speed or size is set on these builders, and the stay spring keeps its default
        // amplitude.
        enterAnimation = new ActionBuilder(1200).withBounds(0, -2.5f, 0, 0).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).withBounds(0, 0, -2.5f, 0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
    }

}
