/*
 * Random values for particles: getDirection returns 1 or -1 with equal odds, and getOrigin returns
 * x and y uniform in [-1, 1) with the third element left at 0.
 */
package app.particle.effect;

import com.prisario.mediasdk.module.opengl.particle.AlphaMapper;
import com.prisario.mediasdk.module.opengl.particle.RotationMapper;
import com.prisario.mediasdk.module.opengl.particle.SizeMapper;

import java.util.Random;

public class RandomParticleProvider implements AlphaMapper, SizeMapper, RotationMapper {
    private Random random = new Random();

    @Override
    public float getDirection() {
        if (random.nextFloat() < 0.5) {
            return 1f;
        }
        return -1f;
    }

    @Override
    public float[] getOrigin(int index) {
        float[] origins = new float[3];
        origins[0] = random.nextFloat() * 2 - 1f;
        origins[1] = random.nextFloat() * 2 - 1f;
        return origins;
    }
}
