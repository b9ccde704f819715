/*
 * Runs a fixed-size particle pool on the CPU and mirrors each change into a ParticleBuffer.
 * emitParticles is the per-frame entry point: it spawns one particle per call until count is
 * reached, then respawns or ages every particle on each call. Each particle is an 11-float record,
 * and only some slots are bound for the shader.
 */
package app.theme.transition8;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

/**
 * Particle system in which every particle occupies 11 floats of particleData.
 */
public class BDOneParticleSystem extends ParticleSystem {
    /**
     * Record size in bytes: 11 floats of 4 bytes each.
     */
    protected static int stride = 11 * 4;

    public BDOneParticleSystem(int particleCount) {
        super();
        particleData = new float[particleCount * 11];
        particleBuffer = new ParticleBuffer(particleData);
        count = particleCount;
    }

    private void spawnParticle(int index, float particleStartTime) {
        // Converts the particle number to a float offset; for example, particle 3 starts at
        // particleData[33].
        index = index * 11;
        // nextFloat() is in [0, 1), so x and y land in (-1, 1]; z is 0.
        Vector3 directionVector = new Vector3(random.nextFloat() * -2 + 1,
                random.nextFloat() * -2 + 1, 0);

        // nextInt(3) yields 0 to 2, so this is 3, 4 or 5. It is stored in slot 0 as the value that
        // decays and in slot 1 as its starting copy.
        float pointSize = 3 + random.nextInt(3);

        particleData[index + 0] = pointSize;
        particleData[index + 1] = pointSize;
        particleData[index + 2] = 0;
        // Sets the cap for slot 2: 1 to 3 scaled by frameRate / 30, which is exactly 1, 2 or 3 at
        // 30.
        particleData[index + 3] = (random.nextInt(3) + 1) * AppConfig.frameRate / 30;
        particleData[index + 4] = directionVector.x;
        particleData[index + 5] = directionVector.y;
        particleData[index + 6] = directionVector.z;
        particleData[index + 7] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[index + 8] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[index + 9] = 0;
        particleData[index + 10] = particleStartTime;
        // Uploads only this particle's 11 floats.
        particleBuffer.updateData(particleData, index, 11);
    }

    private void updateParticle(int index) {
        index = index * 11;
        lastLife = particleData[index + 0];
        lastHeight = particleData[index + 1];
        // Slot 0 loses 0.03 per update, so a start of 4 lasts about 4 / 0.03 ≈ 133 updates before
        // it is respawned.
        lastLife -= 0.03f;
        particleData[index + 0] = lastLife;

        // Once slot 0 falls below 0.3, slot 2 shrinks by 6 per update, clamped at 0.
        if (lastLife < 0.3) {
            lastOffset = particleData[index + 2] - 6;
            lastOffset = lastOffset < 0 ? 0 : lastOffset;
            particleData[index + 2] = lastOffset;
        }

        // This holds only for the first 16 updates: 16 × 0.03 = 0.48 < 0.5, while the 17th gives
        // 0.51. During those updates slot 2 grows by 4, capped at slot 3, with lastLife and
        // lastHeight reused for that value and its cap.
        if (lastHeight - lastLife < 0.5) {
            lastLife = particleData[index + 2] + 4;
            lastHeight = particleData[index + 3];
            lastLife = lastLife > lastHeight ? lastHeight : lastLife;
            particleData[index + 2] = lastLife;
        }

        particleBuffer.updateData(particleData, index, 11);
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        // Each += runs before its call and passes the new value, so the arguments are 2, 4, 7 and
        // 10. Read as float offsets, these select slot 2, slots 4–6, 7–9 and 10; slots 0, 1 and 3
        // are never bound.
        int strideIndex = 0;
        particleBuffer.bindAttribute(strideIndex += 2, program.getPointSizeLocation(), 1, stride);
        particleBuffer.bindAttribute(strideIndex += 2, program.getPositionLocation(), 3, stride);
        particleBuffer.bindAttribute(strideIndex += 3, program.getDirectionVectorLocation(), 3, stride);
        particleBuffer.bindAttribute(strideIndex += 3, program.getParticleStartTimeLocation(), 1, stride);
    }

    private float remainingLife;
    private float lastLife;
    private float lastHeight;
    private float lastOffset;

    public void emitParticles(float time) {
        // In the fill phase there is one spawn per call, so the pool is complete only after count
        // calls.
        if (spawnedCount < count) {
            spawnParticle(spawnedCount, time);
            spawnedCount++;
        } else {
            for (int index = 0; index < count; index++) {
                // Tests the value after the next decrement, so a particle is respawned with the
                // current time instead of being aged past zero.
                remainingLife = particleData[index * 11] - 0.03f;
                if (remainingLife < 0) {
                    spawnParticle(index, time);
                } else {
                    updateParticle(index);
                }
            }
        }
    }
}
