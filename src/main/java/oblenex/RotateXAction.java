/*
 * Configures a picture layer only through animations: it enters with a full turn about the X axis,
 * holds for 1800 ms on an X-rotation spring and leaves with a half turn about X.
 */
package oblenex;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import animation.SpringAnimation;

/**
 * 旋转动作
 */
public class RotateXAction extends ActionLayer {

    public RotateXAction(int idInGroup, int width, int height) {
        super(idInGroup, 1200, 1800, 1200);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(2f, -2f, 0, 0).withRotationRange(ROTATION.X_ANXIS_RE, 0, 360).build();
        stayAction = new SpringAnimation(1800, STAY.ROTATE_X);

        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 0f, 2).withRotationRange(ROTATION.X_ANXIS_RE, 0, 180).build();

    }


    @Override
    public void onDestroy() {
        // There is no inner layer, so only the base class is released.
        super.onDestroy();

    }

}
