/*
 * Configures one slide layer that enters with bounds (0, -2.5, 0, 0) and no net X rotation, holds
 * on a depth path, and leaves with bounds (0, 0, -2.5, 0) while turning 0 to 180 degrees about Y,
 * drawn shifted by the shared offsetY.
 */
package app.theme.effects3;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.DepthPath;

public class ThemeActionCross extends ActionLayer {

    public ThemeActionCross(int duration) {
        // The 1200, 3000 and 1200 passed here match the enter builder, the DepthPath and the exit
        // builder lengths.
        super(duration, 1200, 3000, 1200);
        stayAction = new DepthPath(3000, -10f);
        ((DepthPath) stayAction).setOffsetZ(ThemeRenderer.offsetZ);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0f, -2.5f, 0f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0f, 0f)
                .withSpeed(ThemeRenderer.offsetZ)
                .build();        outAnimation = new ActionBuilder(1200).withBoundsCopy(0f, 0f, -2.5f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0f, 180f)
                .withSpeed(ThemeRenderer.offsetZ).build();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        Matrix.translateM(finalMatrix, 0, 0, ThemeRenderer.offsetY, 0);
    }
}
