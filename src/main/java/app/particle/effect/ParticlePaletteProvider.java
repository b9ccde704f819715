/*
 * Hands out particle colours from a fixed six-entry palette, each as r, g, b, palette index and a
 * fixed size of 5.
 */
package app.particle.effect;

import com.prisario.mediasdk.module.opengl.particle.ParticleCurve;

import java.util.Random;

public class ParticlePaletteProvider implements ParticleCurve {
    // 粒子的调色板
    private static final float[][] palette = new float[][]{
            new float[]{0.92156863f, 0.9529412f, 0.60784316f},
            new float[]{0.65882355f, 0.9529412f, 0.60784316f},
            new float[]{0.60784316f, 0.94509804f, 0.9529412f},
            new float[]{1.0f, 0.28235295f, 0.9254902f},
            new float[]{1.0f, 0.4392157f, 0.13333334f},
            new float[]{1.0f, 0.8666667f, 0.0f},
    };

    private Random random = new Random();

    private final int paletteSize;

    private final int particleSize;

    public ParticlePaletteProvider() {
        paletteSize = palette.length;
        particleSize = 5;
    }

    @Override
    public float[] getInitialColor() {
        // A uniformly random start index in 0 to 5.
        int colorIndex = random.nextInt(paletteSize);
        float[] color = palette[colorIndex];
        // A new array is built on each call, so callers never hold a palette row.
        return new float[]{color[0], color[1], color[2], colorIndex, particleSize};
    }


    @Override
    public float[] getNextColor(int level, int rateStage) {
        // Only a negative rateStage advances the colour, by one palette step with wrap-around:
        // level 5 gives index 0. Any other stage returns null.
        if (rateStage < 0) {
            int nextColor = (level + 1) % paletteSize;
            float[] color = palette[nextColor];
            return new float[]{color[0], color[1], color[2], nextColor, particleSize};
        }
        return null;
    }


}
