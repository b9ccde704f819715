package app.theme.effects3;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class RainEmitter extends ParticleSystem {
    /**
     * Each particle takes 7 floats: life, alpha, direction x, y, z, start time, size. The stride
     * is that count times 4 bytes per float.
     */
    protected static int stride = 7 * 4;
    private float remainingLife;


    public RainEmitter(int maxParticle) {
        data = new float[maxParticle * 7];
        buffer = new ParticleBuffer(data);
        count = maxParticle;
    }


    @Override
    public void bindAttributes(ParticleProgram program) {
        // The attribute offsets 1, 2, 5 and 6 skip slot 0, so life is never sent to the shader.
        // Slot 1 (alpha) goes to the position attribute and slot 6 (size) to the life attribute.
        buffer.setAttribute(1, program.getPositionLocation(), 1, stride);
        buffer.setAttribute(2, program.getColorLocation(), 3, stride);
        buffer.setAttribute(5, program.getSizeLocation(), 1, stride);
        buffer.setAttribute(6, program.getLifeLocation(), 1, stride);
    }

    private void emitParticle(int index, float elapsedTime, boolean fullCount) {
        int k = index * 7;

        Vector3 direction = new Vector3(random.nextFloat() * -2.f + 1.f, -1 - random.nextFloat() * 0.5f, 0.f);

        // Life starts as a whole number from 2 to 7, so a particle lasts about 67 to 233 updates
        // at 0.03 per update.
        data[k] = random.nextInt(6) + 2;
        data[k + 1] = 1.0f;

        data[k + 2] = direction.x;
        data[k + 3] = direction.y;
        data[k + 4] = direction.z;

        data[k + 5] = elapsedTime;
        data[k + 6] = randomSize();

        buffer.upload(data, k, 7);
    }

    private int randomSize() {
        // The split is 60% small (base/20), 30% medium (base/8) and 10% large (base/6). Integer
        // division means a base below 20 gives a size of 0.
        int sz = random.nextInt(100);
        if (sz < 60)
            return AppConfig.getBaseSize() / 20;
        if (sz < 90)
            return AppConfig.getBaseSize() / 8;
        return AppConfig.getBaseSize() / 6;
    }

    public void updateParticles(float elapsedTime) {
        int k;
        // During warm-up one particle is spawned per call, so the full count only appears after
        // maxParticle frames.
        if (count < count) {
            emitParticle(count, elapsedTime, true);
            count++;
        } else {
            for (int i = 0; i < count; i++) {
                k = i * 7;
                // Each frame takes 0.03 off life; once it drops below zero the slot is respawned
                // in place.
                remainingLife = data[k] - 0.03f;
                if (remainingLife < 0) {
                    emitParticle(i, elapsedTime, false);
                } else {
                    // In the last 0.3 of life, alpha falls by 0.1 per frame and can go below zero.
                    if (remainingLife < 0.3) {
                        data[k + 1] -= 0.1f;
                    }
                    data[k] = remainingLife;
                    buffer.upload(data, i * 7, 7);
                }
            }
        }
    }
}
