/*
 * Configures one slide layer that enters with bounds (-2, 0, 0, 0) swinging 180 to 0 degrees about
 * Y, holds on a depth path, and exits with bounds (0, 0, 0, -2) with no net Y rotation.
 */
package app.theme.effects3;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.DepthPath;

public class ThemeActionSwingX extends ActionLayer {

    public ThemeActionSwingX(int duration) {
        // These phase lengths repeat the 1200, 3000 and 1200 given to the builders and the
        // DepthPath below.
        super(duration, 1200, 3000, 1200);
        stayAction = new DepthPath(3000, -10f);
        ((DepthPath) stayAction).setOffsetZ(ThemeRenderer.offsetZ);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 180f, 0f)
                .withSpeed(ThemeRenderer.offsetZ).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0f, 0f)
                .withSpeed(ThemeRenderer.offsetZ).build();
    }


    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        Matrix.translateM(finalMatrix, 0, 0, ThemeRenderer.offsetY, 0);
    }
}
