/*
 * A single-layer action with 1200 enter, 3000 stay and 1200 out. It enters from bounds offset (0,
 * -2, 0, 0) with an X-axis rotation range of 0 to 0, holds on a depth path, then leaves toward (0,
 * 0, 2.5, 0) over a Y-axis rotation range of 0 to 180.
 */
package app.themes.effects;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.DepthPath;

public class XYRotateAction extends ActionLayer {

    public XYRotateAction(int time) {
        super(time, 1200, 3000, 1200);
        // zOffset is read once here, so the stay depth and speeds follow the ratio set before
        // construction.
        stayAction = new DepthPath(3000, -10, WeddingTheme.zOffset);
        enterAnimation = (new ActionBuilder(1200).withBoundsCopy(0.0F, -2.0F, 0.0F, 0.0F).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 0).withSpeed(WeddingTheme.zOffset)).build();
        outAnimation = (new ActionBuilder(1200).withBoundsCopy(0.0F, 0.0F, 2.5F, 0.0F).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS, 0.0F, 180.0F).withSpeed(WeddingTheme.zOffset)).build();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        // After the base adjustment, the model matrix is shifted by -0.2 along y.
        Matrix.translateM(matrix, 0, 0 , -0.2f, 0);
    }
}
