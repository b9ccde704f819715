package app.effect.particles;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class FallingParticleEffect extends ParticleSystem {
    /**
     * Each particle holds 7 floats at 4 bytes each, which gives a 28-byte stride between
     * consecutive particles.
     */
    protected static int stride = 28;// 7 floats * 4 bytes
    private float remainingLife;

    public FallingParticleEffect(int count) {
        particleData = new float[7 * count];
        buffer = new ParticleBuffer(particleData);
        this.count = count;
    }

    /*
     * per particle: countdown, alpha, direction xyz, start time, life
     */
    private void resetParticle(int index, float startTime, boolean init) {
        int base = index * 7;
        // x falls in [-1, 1) and y in [-1.5, -1], so particles always move downward with some
        // sideways spread.
        Vector3 dir = new Vector3(random.nextFloat() * -2.0f + 1.0f, -1 - random.nextFloat() * 0.5f, 0.f);
        // The countdown starts as a whole number from 1 to 6 and drops 0.03 per update, so a value
        // of 6 lasts 200 updates.
        particleData[base] = random.nextInt(6) + 1;
        particleData[base + 1] = 1.0f;
        particleData[base + 2] = dir.x;
        particleData[base + 3] = dir.y;
        particleData[base + 4] = dir.z;
        particleData[base + 5] = startTime;
        particleData[base + 6] = randomLifeFrames();
        buffer.updateData(particleData, index * 7, 7);
    }

    private int randomLifeFrames() {
        int p = random.nextInt(100);
        if (p < 60) {
            //60%
            return AppConfig.getFrameCount() / 20;
        } else if (p < 95) {
            //35%
            return AppConfig.getFrameCount() / 10;
        } else {
            //5%
            return AppConfig.getFrameCount() / 6;
        }
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        // Attribute offsets 1, 2, 5 and 6 follow the per-particle layout. Offset 0, the countdown,
        // is kept on the CPU and is not bound.
        buffer.setVertexAttribPointer(1, program.getAlphaLocation(), 1, stride);
        buffer.setVertexAttribPointer(2, program.getDirectionLocation(), 3, stride);
        buffer.setVertexAttribPointer(5, program.getStartTimeLocation(), 1, stride);
        buffer.setVertexAttribPointer(6, program.getLifeLocation(), 1, stride);
    }

    /*
     * spawns one particle per call until all exist, then counts each down and respawns it when it runs out
     */
    public void update(float time) {
        // While spawning, each update adds exactly one particle and returns, so existing particles
        // do not age during this phase.
        if (count < count) {
            resetParticle(count, time, true);
            count++;
            return;
        }

        for (int i = 0; i < count; i++) {
            int position = i*7;
            remainingLife = particleData[position] - 0.03f;
            if (remainingLife < 0) {
                resetParticle(i, time, false);
            } else {
                // Fades alpha by 0.1 per update over the last 0.3 of the countdown, which takes
                // about 10 updates and brings alpha close to 0.
                if (remainingLife < 0.3f) {
                    particleData[position + 1] -= 0.1f;
                }
                particleData[position] = remainingLife;
                buffer.updateData(particleData, i * 7, 7);
            }
        }
    }
}
