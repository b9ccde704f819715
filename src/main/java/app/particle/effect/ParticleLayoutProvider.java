/*
 * Gives the spark renderer in ParticleEffectTheme fixed per-index data as both its AlphaMapper and
 * SpeedMapper. mapIndex folds seven indices onto six values, and getOrigin places each of seven
 * particles at a preset position.
 */
package app.particle.effect;

import com.prisario.mediasdk.module.opengl.particle.AlphaMapper;
import com.prisario.mediasdk.module.opengl.particle.SpeedMapper;

import java.util.Random;

public class ParticleLayoutProvider implements AlphaMapper, SpeedMapper {
    private Random random = new Random();

    @Override
    public int mapIndex(int index) {
        // Only 4, 5 and 6 change: 4→0, 5→4, 6→5. Inputs 0 to 6 therefore yield 0 to 5, with both 0
        // and 4 mapping to 0.
        switch (index) {
            case 4:
                return 0;
            case 5:
                return 4;
            case 6:
                return 5;
        }
        return index;
    }

    @Override
    public float[] getOrigin(int index) {
        // The third element is left at 0, and an index outside 0 to 6 gets all zeros.
        float[] origins = new float[3];
        switch (index) {
            case 0:
                origins[0] = -0.7f;
                origins[1] = 0.8f;
                break;
            case 1:
                origins[0] = 0.7f;
                origins[1] = 0.85f;
                break;
            case 2:
                origins[0] = -0.75f;
                origins[1] = 0.3f;
                break;
            case 3:
                origins[0] = 0.75f;
                origins[1] = -0.1f;
                break;
            case 4:
                origins[0] = -0.8f;
                origins[1] = -0.3f;
                break;
            case 5:
                origins[0] = -0.2f;
                origins[1] = -0.8f;
                break;
            case 6:
                origins[0] = 0.8f;
                origins[1] = -0.85f;
                break;

        }
        return origins;
    }
}
