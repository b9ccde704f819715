/*
 * A single-layer action with 1200 enter, 3000 stay and 1200 out. It enters from bounds offset (-2,
 * 0, 0, 0) over a Y-axis rotation range of 180 to 0, holds on a depth path, then leaves toward (0,
 * 0, 2.5, 0) over a rotation range of 0 to 90.
 */
package app.themes.effects;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.DepthPath;

public class YRotateAction extends ActionLayer {

    public YRotateAction(int time) {
        super(time, 1200, 3000, 1200);
        // zOffset is read once here, so the depth follows the ratio set before construction.
        stayAction = new DepthPath(3000, -10, WeddingTheme.zOffset);
        enterAnimation = (new ActionBuilder(1200).withBoundsCopy(-2.0F, 0.0F, 0.0F, 0.0F).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 180.0F, 0.0F).withSpeed(WeddingTheme.zOffset)).build();
        outAnimation = (new ActionBuilder(1200).withBoundsCopy(0.0F, 0.0F, 2.5F, 0.0F).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0.0F, 90.0F).withSpeed(WeddingTheme.zOffset)).build();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        // After the base adjustment, the model matrix is shifted by -0.2 along y.
        Matrix.translateM(matrix, 0, 0 , -0.2f, 0);
    }
}
