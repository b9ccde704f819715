package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

/**
 * Particle system for the spark effect; each particle occupies 12 consecutive floats in
 * vertexData, laid out as remaining life, initial life, current size, maximum size, start
 * position (3), velocity (3, z zero), start time and texture index.
 */
public class SparkParticleEffect extends ParticleSystem {
    // Byte stride of one particle (12 floats)
    protected static int PARTICLE_DATA_LENGTH = 48;
    private float posX;
    private float posY;
    private float posZ;
    private float fadeValue;
    private int driftRange;

    public SparkParticleEffect(int maxNum) {
        // The buffer is sized once for maxNum particles; spawnParticle and updateParticle index it
        // as pos * 12, so pos must stay below maxCount.
        vertexData = new float[12 * maxNum];
        particleBuffer = new ParticleBuffer(vertexData);
        maxCount = maxNum;
    }

    /**
     * Writes a fresh particle into slot pos. Life is a whole number from 1 to 4, and size always
     * starts at 0 whichever way needReset is set.
     */
    private void spawnParticle(int pos, float current, boolean needReset) {
        int idx = pos * 12;
        Vector3 dir = new Vector3(-2.0f * random.nextFloat() + 1.0f, -2.0f * random.nextFloat() + 1.0f, 0.0f);
        float life = random.nextInt(4) + 1;
        vertexData[idx] = life;
        vertexData[idx + 1] = life;
        // For example, with a base size of 400 the maximum size is 40, 50 or 60, since the factor
        // is 4 to 6 over 40. The integer division happens before the float conversion.
        float maxSize = (random.nextInt(3) + 4) * AppConfig.getBaseSize() / 40;
        if (needReset) {
            vertexData[idx + 2] = 0;
        } else {
            vertexData[idx + 2] = 0;
        }
        int verticesIdx = idx + 3;
        vertexData[verticesIdx] = maxSize;
        vertexData[verticesIdx + 1] = dir.x;
        vertexData[verticesIdx + 2] = dir.y;
        vertexData[verticesIdx + 3] = dir.z;
        vertexData[verticesIdx + 4] = (random.nextFloat() - 0.5f) * 0.2f;
        vertexData[verticesIdx + 5] = (random.nextFloat() - 0.5f) * 0.2f;
        vertexData[verticesIdx + 6] = 0;
        vertexData[verticesIdx + 7] = current;
        vertexData[verticesIdx + 8] = random.nextInt(3) * 1.0f;
        particleBuffer.updateData(vertexData, idx, 12);
    }

    // Ages the particle; its size grows toward the maximum at first and shrinks near the end of life
    private void updateParticle(int pos) {
        // Life drops by 0.03 per call, so a 4-unit life lasts about 133 updates.
        int vertIndex = pos * 12;
        posX = vertexData[vertIndex];
        posY = vertexData[vertIndex + 1];
        posX -= 0.03f;
        vertexData[vertIndex] = posX;
        // Once life is below 0.3 the size shrinks by driftRange each frame and is clamped at 0.
        if (posX < 0.3) {
            posZ = vertexData[vertIndex + 2] - driftRange;
            posZ = posZ < 0 ? 0 : posZ;
            vertexData[vertIndex + 2] = posZ;
        }
        // While elapsed life (initial minus remaining) is under 0.3 the size grows by driftRange,
        // capped at the maximum size. posX and posY are reused here as size and maximum size.
        if (posY - posX < 0.3) {
            posX = vertexData[vertIndex + 2] + driftRange;
            posY = vertexData[vertIndex + 3];
            posX = posX > posY ? posY : posX;
            vertexData[vertIndex + 2] = posX;
        }
        particleBuffer.updateData(vertexData, vertIndex, 12);
    }

    /**
     * While the pool is not full, one new particle is spawned per call. After that, every slot is
     * either aged or respawned once its life would drop below 0.
     */
    public void update(float current) {
        // Integer division, so a base size under 60 gives a driftRange of 0 and sizes never
        // change.
        driftRange = AppConfig.getBaseSize() / 60;
        if (currentCount < maxCount) {
            spawnParticle(currentCount, current, true);
            ++currentCount;
        } else {
            for (int i = 0; i < maxCount; i++) {
                fadeValue = vertexData[i * 12] - 0.03f;
                if (fadeValue < 0) {
                    spawnParticle(i, current, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    /**
     * Offsets are float indices within the 48-byte stride: size at 2, start position at 4,
     * velocity at 7, start time at 10 and the texture index at 11, bound to the caller's location.
     */
    public void applyParams(ParticleProgram program, int location) {
        particleBuffer.setAttribute(2, program.getSizeLocation(), 1, SparkParticleEffect.PARTICLE_DATA_LENGTH);
        particleBuffer.setAttribute(4, program.getPositionLocation(), 3, SparkParticleEffect.PARTICLE_DATA_LENGTH);
        particleBuffer.setAttribute(7, program.getVelocityLocation(), 3, SparkParticleEffect.PARTICLE_DATA_LENGTH);
        particleBuffer.setAttribute(10, program.getStartTimeLocation(), 1, SparkParticleEffect.PARTICLE_DATA_LENGTH);
        particleBuffer.setAttribute(11, location, 1, SparkParticleEffect.PARTICLE_DATA_LENGTH);
    }
}
