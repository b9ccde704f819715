/*
 * Holds up to a given number of particles, seven floats each, in one float array that is mirrored
 * into a ParticleBuffer, and ages them once per call. updateParticles spawns one particle per call
 * until the array is full. After that, each call lowers every particle's life by 0.03, fades its
 * alpha near the end and respawns it once life goes negative. bindProgramAttributes maps four of
 * the seven fields onto VTFiveDrawer's shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine5.particle;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class ValentineParticleSystemOne extends ParticleSystem {

    // Per particle: life, alpha, position (3), start time, point size
    protected static int particleStride = 28;
    /**
     * Scratch value for the particle currently being aged; it is not read between calls.
     */
    private float remainingLife;

    public ValentineParticleSystemOne(int maxParticleCount) {
        particleData = new float[maxParticleCount * (1 + 3 + 3)];
        buffer = new ParticleBuffer(particleData);
        this.capacity = maxParticleCount;
    }

    /**
     * Ageing counts calls, not seconds, so a particle's lifetime depends on frame rate. Example
     * with life 1: at call 24 it is 0.28 (< 0.3), so alpha falls by 0.1 on each of calls 24–33 and
     * reaches about 0. At call 34 life would be -0.02, and the particle respawns with alpha 1.
     */
    public void updateParticles(float currentTime) {
        if (spawnedCount < this.capacity) {
            spawnParticle(spawnedCount, currentTime, true);
            spawnedCount++;
        } else {
            for (int i = 0; i < capacity; i++) {
                int particleOffset = i * (1 + 3 + 3);
                remainingLife = particleData[particleOffset] - 0.03f;
                if (remainingLife < 0) {
                    spawnParticle(i, currentTime, false);
                } else {
                    if (remainingLife < 0.3) {
                        particleData[particleOffset + 1] -= 0.1f;
                    }
                    particleData[particleOffset] = remainingLife;
                    buffer.updateBuffer(particleData, particleOffset, 7);
                }
            }
        }
    }

    private void spawnParticle(int particleIndex, float currentTime, boolean startWithRandomStage) {
        int particleOffset = particleIndex * (1 + 3 + 3);
        // x lies in (-1, 1] and y in (-1.5, -1], so the point starts below the x axis, and the
        // shader's t²/18 term then moves it upward.
        Vector3 directionVector = new Vector3(random.nextFloat() * -2f + 1f, -1f - random.nextFloat() * 0.5f, 0.0f);
        // A whole number from 1 to 6 stored as the starting life, so a particle lasts roughly 34
        // to 200 calls before respawning.
        int type = random.nextInt(6) + 1;
        particleData[particleOffset] = type;
        particleData[particleOffset + 1] = 1.0f;
        particleData[particleOffset + 2] = directionVector.x;
        particleData[particleOffset + 3] = directionVector.y;
        particleData[particleOffset + 4] = directionVector.z;
        particleData[particleOffset + 5] = currentTime;
        // The value from randomLifetime goes into offset 6, the field bound to a_PointSize, which
        // is in pixels.
        particleData[particleOffset + 6] = randomLifetime();

        buffer.updateBuffer(particleData, particleOffset, 7);
    }

    /**
     * Sizes are derived from the base size by integer division: 60% of particles get base/20, 30%
     * get base/8 and 10% get base/6. With a base of 1080 that gives 54, 135 or 180.
     */
    private int randomLifetime() {
        int i = random.nextInt(100);
        if (i < 60) {
            return AppConfig.getBaseSize() / 20;
        } else if (i < 90) {
            return AppConfig.getBaseSize() / 8;
        } else {
            return AppConfig.getBaseSize() / 6;
        }

    }

    /**
     * Offsets 1, 2, 5 and 6 feed alpha, position, start time and point size. Offset 0, the life
     * value, stays on the CPU. The stride of 28 bytes is seven 4-byte floats.
     */
    @Override
    public void bindProgramAttributes(ParticleProgram particleProgram) {
        buffer.setVertexAttribPointer(1, particleProgram.getAlphaLocation(), 1, particleStride);
        buffer.setVertexAttribPointer(2, particleProgram.getPositionLocation(), 3, particleStride);
        buffer.setVertexAttribPointer(5, particleProgram.getParticleStartTimeLocation(), 1, particleStride);
        buffer.setVertexAttribPointer(6, particleProgram.getPointSizeLocation(), 1, particleStride);
    }
}
