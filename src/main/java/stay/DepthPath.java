package stay;

import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

/**
 * Moves the layer straight along the view axis over duration ms: from depth `from` to depth
 * `to` (both negative, into the screen). With one depth it travels from there to the default
 * depth.
 */
public class DepthPath extends ActionAnimation {

    private float fromZ;
    private float toZ;
    private float offsetXY;

    public DepthPath(int duration, float fromZ) {
        this(duration, fromZ, DEFAULT_Z);
    }

    public DepthPath(int duration, int fromZ) {
        this(duration, (float) fromZ);
    }

    public DepthPath(int duration, float fromZ, float toZ) {
        super(new ActionBuilder(duration));
        this.fromZ = fromZ;
        this.toZ = toZ;
    }

    /**
     * Shifts both ends by z, so the distance travelled stays the same.
     */
    public void setOffsetZ(float z) {
        fromZ += z;
        toZ += z;
    }

    /** Shifts the layer sideways by x (GL units). */
    public void setOffset(float x) {
        offsetXY = x;
    }

    @Override
    public float[] computeMatrix() {
        // With stepCount 5, frames 0 to 4 give t 0, 0.25, 0.5, 0.75, 1; a single step jumps
        // straight to toZ.
        float t = stepCount <= 1 ? 1f : Math.min(1f, frameIndex / (float) (stepCount - 1));
        // A fresh matrix each frame, so translations do not pile up.
        matrix = MatrixUtils.getOriginalMatrix();
        Matrix.translateM(matrix, 0, offsetXY, 0, fromZ + (toZ - fromZ) * t);
        frameIndex++;
        curveIndex++;
        return matrix;
    }
}
