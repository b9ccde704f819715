package stay;

import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

/**
 * The stay phase of a layer: over the stay time the layer slowly zooms, its stay value running
 * from `from` to `to` (scale 1 + value / 10), and, unless it shows a video, turns by angle
 * degrees about the screen axis. setSpeed scales (and with a negative value reverses) the zoom.
 */
public class StayAction extends ActionAnimation {

    private final boolean video;
    private final float angle;
    private final float from;
    private final float to;
    private float speed = 1f;

    public StayAction(int duration, boolean video, float angle, float from, float to) {
        super(new ActionBuilder(duration));
        this.video = video;
        this.angle = angle;
        this.from = from;
        this.to = to;
    }

    public StayAction setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    @Override
    public float[] computeMatrix() {
        float t = stepCount <= 1 ? 1f : Math.min(1f, frameIndex / (float) (stepCount - 1));
        float value = from + (to - from) * t;
        // A negative speed runs value from `to` back to `from`: from 0, to 2, speed -2 gives scale
        // 1.4 down to 1.0.
        if (speed < 0) {
            value = to - (to - from) * t;
        }
        float s = 1f + value * Math.abs(speed) / 10f;
        matrix = MatrixUtils.getOriginalMatrix();
        // Each call multiplies on the right, so vertices are scaled first, then turned, then moved
        // to depth; zoom and turn are about the origin.
        Matrix.translateM(matrix, 0, 0, 0, translateZ);
        if (!video) {
            rotateAngle = angle * t;
            Matrix.rotateM(matrix, 0, rotateAngle, 0, 0, 1);
        }
        Matrix.scaleM(matrix, 0, s, s, 1f);
        frameIndex++;
        curveIndex++;
        return matrix;
    }
}
