/*
 * Hands the particle code a random entry from a fixed six-row table of three-float values on each
 * getColor call. The instance's own Random is its only state.
 */
package effects2;

import com.prisario.mediasdk.module.opengl.particle.EasingFunction;

import java.util.Random;

public class ParticleColorPicker implements EasingFunction {
    private static final float[][] palette = {
            new float[]{0.58431375f, 0.45490196f, 0.94509804f},
            new float[]{0.9764706f, 0.34117648f, 0.5372549f},
            new float[]{0.78039217f, 0.9764706f, 0.3019608f},
            new float[]{0.62352943f, 0.96862745f, 0.5411765f},
            new float[]{0.81960785f, 0.2901961f, 0.27450982f},
            new float[]{0.9019608f, 0.77254903f, 0.62352943f}
    };
    private Random random;

    public ParticleColorPicker() {
        random = new Random();
    }

    private float[] pickColor() {
        // nextInt(6) yields 0 to 5, one value per table row. A row added without raising this
        // bound is never picked. The row itself is returned, not a copy, so a caller that writes
        // into it changes the table for every instance.
        return palette[this.random.nextInt(6)];
    }

    @Override // com.prisario.mediasdk.module.opengl.particle.EasingFunction
    public float[] getColor() {
        return pickColor();
    }
}
