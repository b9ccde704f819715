package stay;

import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

/**
 * The stay phase of a panel that sits off centre: over duration ms the layer slowly zooms by
 * zoomPercent percent about the point (x, y) (GL units of a width x height view), so the panel
 * grows away from that point, at depth z (0 keeps the default depth).
 */
public class StayAction2 extends ActionAnimation {

    private final float x;
    private final float y;
    private final int zoomPercent;

    public StayAction2(int duration, int width, int height, float x, float y) {
        // Defaults: a 5 percent zoom at the default depth.
        this(duration, width, height, x, y, 5, 0f);
    }

    public StayAction2(int duration, int width, int height, float x, float y, int zoomPercent, float z) {
        super(new ActionBuilder(duration));
        this.x = x;
        this.y = y;
        this.zoomPercent = zoomPercent;
        // 0 leaves translateZ as ActionAnimation set it.
        if (z != 0f) {
            translateZ = z;
        }
    }

    @Override
    public float[] computeMatrix() {
        float t = stepCount <= 1 ? 1f : Math.min(1f, frameIndex / (float) (stepCount - 1));
        // With zoomPercent 5, t 0.5 gives 1.025 and t 1 gives 1.05.
        float s = 1f + zoomPercent / 100f * t;
        matrix = MatrixUtils.getOriginalMatrix();
        Matrix.translateM(matrix, 0, 0, 0, translateZ);
        // Zoom about (x, y): move the point to the origin, scale, move it back.
        Matrix.translateM(matrix, 0, x, y, 0);
        Matrix.scaleM(matrix, 0, s, s, 1f);
        Matrix.translateM(matrix, 0, -x, -y, 0);
        frameIndex++;
        curveIndex++;
        return matrix;
    }
}
