/*
 * Configures one slide layer that enters with bounds (0, -2, 0, 0) and no net Y rotation, holds on
 * a depth path, and exits with bounds (0, 0, 0, 2.5) with no rotation range.
 */
package app.theme.effects3;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.DepthPath;

public class ThemeActionRotateY extends ActionLayer {

    public ThemeActionRotateY(int duration) {
        super(duration, 1200, 3000, 1200);
        stayAction = new DepthPath(3000, -10f);
        ((DepthPath) stayAction).setOffsetZ(ThemeRenderer.offsetZ);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0f, -2f, 0f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0f, 0f).withSpeed(ThemeRenderer.offsetZ).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, 2.5f).withSpeed(ThemeRenderer.offsetZ).build();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        // offsetY is read on each call, so it follows the latest ratio setting, and it is applied
        // after the superclass has built finalMatrix.
        Matrix.translateM(finalMatrix, 0, 0, ThemeRenderer.offsetY, 0);
    }
}
