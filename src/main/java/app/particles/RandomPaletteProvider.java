/*
 * Returns a random colour from a fixed table of five RGB triples each time getColor is called.
 */
package app.particles;

import com.prisario.mediasdk.module.opengl.particle.EasingFunction;

import java.util.Random;

public class RandomPaletteProvider implements EasingFunction {
    Random random = new Random();
    private static final float[][] palette = {
            {1.0f, 0.359375f, 0.0f},
            {1.0f, 0.9453125f, 0.66796875f},
            {1.0f, 0.71484375f, 0.0f},
            {0.65625f, 0.38671875f, 0.23046875f},
            {0.72265625f, 0.72265625f, 0.72265625f}
    };
    @Override
    public float[] getColor() {
        // The bound 5 equals the palette's row count. The shared row itself is returned, not a
        // copy.
        int idx = random.nextInt(5);
        return palette[idx];
    }
}
