/*
 * Builds the spring curve once per duration; each computeMatrix call reads the sample for the
 * current frame, scales it by amplitude and returns a fresh matrix with the z offset and then a
 * rotation or vertical move. Every call advances the frame counter, so one call per rendered frame
 * steps through the curve.
 */
package animation;

import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

/**
 * A stay phase that wobbles the layer like a spring settling: the damped curve of
 * ThemeActionPresets.createStayCurve turns it about the STAY type's axis (degrees), or for
 * SPRING_Y bounces it up and down (the curve times the amplitude, in GL units).
 */
public class SpringAnimation extends ActionAnimation {

    private final STAY type;
    private float[] curve;
    private float amplitude = 1f;

    public SpringAnimation(int duration) {
        this(duration, STAY.SPRING_Y);
    }

    public SpringAnimation(int duration, STAY type) {
        super(new ActionBuilder(duration));
        this.type = type;
        // The curve is made with both extra values 0, so only duration and type shape it.
        this.curve = ThemeActionPresets.createStayCurve(duration, 0f, 0f, type);
    }

    public SpringAnimation(int duration, STAY type, float z) {
        this(duration, type);
        setZOffset(z);
    }

    public SpringAnimation(int duration, STAY type, int width, int height) {
        this(duration, type);
        actionConfig.withSize(width, height);
    }

    public SpringAnimation(int duration, STAY type, int width, int height, float z) {
        this(duration, type, width, height);
        setZOffset(z);
    }

    public SpringAnimation(int duration, STAY type, float z, boolean noZAxis) {
        this(duration, type);
        // With noZAxis the given z is ignored and the layer sits at z 0.
        setZOffset(noZAxis ? 0f : z);
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    @Override
    public float[] computeMatrix() {
        float v = 0f;
        if (curve.length > 0) {
            // Past the curve's end the index is clamped, so the layer holds the last sample; with
            // 30 samples, frame 45 reads index 29.
            v = curve[Math.min(frameIndex, curve.length - 1)];
            if (Float.isNaN(v)) v = 0f;
        }
        // amplitude scales the same value whether it is used as degrees or as a translation, so it
        // widens both kinds of motion.
        v *= amplitude;
        // Starting from a fresh matrix each frame keeps transforms from piling up across frames.
        matrix = MatrixUtils.getOriginalMatrix();
        Matrix.translateM(matrix, 0, 0, 0, translateZ);
        // With no type only the z offset is applied; rotateAngle and curveIndex are left
        // unchanged.
        if (type == null) {
            frameIndex++;
            return matrix;
        }
        switch (type) {
            case SPRING_Y:
                Matrix.translateM(matrix, 0, 0, v, 0);
                break;
            case ROTATE_X:
                Matrix.rotateM(matrix, 0, v, 1, 0, 0);
                break;
            case ROTATE_Y:
                Matrix.rotateM(matrix, 0, v, 0, 1, 0);
                break;
            case ROTATE_Z:
                Matrix.rotateM(matrix, 0, v, 0, 0, 1);
                break;
            case ROTATE_XY:
                Matrix.rotateM(matrix, 0, v, 1, 1, 0);
                break;
            case ROTATE_XY_RE:
                Matrix.rotateM(matrix, 0, v, -1, 1, 0);
                break;
        }
        rotateAngle = v;
        frameIndex++;
        curveIndex++;
        return matrix;
    }
}
