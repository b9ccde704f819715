/*
 * Keeps a fixed number of drifting particles, twelve floats each, in an array mirrored into a
 * ParticleBuffer. updateParticles spawns one particle per call until the array is full. After
 * that, each call ages every particle by 0.03, respawning any whose life would drop below zero and
 * otherwise growing or shrinking its point size. bindAttributes exposes five of the twelve fields
 * to VTFiveDrawerTwo's shader; life, starting life and target size are read only here.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine5.particle;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

/**
 * 飞舞的粒子
 */
public class ValentineParticleSystemTwo extends ParticleSystem {
    // Per particle: life, initial life, point size, target point size, position (3),
    // direction (3), start time, texture index
    protected static int particleStride = 48;
    /**
     * Scratch fields used within a single update. Inside updateParticle, currentLife also briefly
     * holds a size and previousSize holds the target size.
     */
    private float currentLife;
    private float previousSize;
    private float clampedOffset;
    private float remainingLife;

    public ValentineParticleSystemTwo(int maxParticleCount) {
        particleData = new float[maxParticleCount * (1 + 1 + 1 + 1 + 3 + 3 + 1 + 1)];
        buffer = new ParticleBuffer(particleData);
        this.capacity = maxParticleCount;
    }

    private void spawnParticle(int particleIndex, float currentTime) {
        int particleOffset = particleIndex * (1 + 1 + 1 + 1 + 3 + 3 + 1 + 1);
        Vector3 directionVector = new Vector3(random.nextFloat() * -2f + 1f, random.nextFloat() * -2f + 1f, 0.0f);
        // The starting life of 3, 4 or 5 is copied to offset 1 so that updateParticle can measure
        // how much life has been used.
        float size = random.nextInt(3) + 3;
        particleData[particleOffset] = size;
        particleData[particleOffset + 1] = size;

        // Target point size, computed in integer math. With a base of 1080, the factors 4, 5 and 6
        // give 144, 180 or 216.
        float velocity = (random.nextInt(3) + 4) * AppConfig.getBaseSize() / 30;

        // The size starts at 0 and grows toward the target in updateParticle.
        particleData[particleOffset + 2] = 0;
        particleData[particleOffset + 3] = velocity;
        // The start position lies anywhere in (-1, 1] on x and y. Offsets 7–8 add a drift of less
        // than 0.05 units per second on each axis.
        particleData[particleOffset + 4] = directionVector.x;
        particleData[particleOffset + 5] = directionVector.y;
        particleData[particleOffset + 6] = directionVector.z;
        particleData[particleOffset + 7] = (random.nextFloat() - 0.5f) * 0.1f;
        particleData[particleOffset + 8] = (random.nextFloat() - 0.5f) * 0.1f;
        particleData[particleOffset + 9] = 0;
        particleData[particleOffset + 10] = currentTime;
        // Texture index 0, 1 or 2, which selects u_Texture2, u_Texture3 or u_Texture4 in the
        // fragment shader.
        particleData[particleOffset + 11] = random.nextInt(3);

        buffer.updateBuffer(particleData, particleOffset, 12);
    }

    /**
     * Life drops by 0.03. Once life is below 0.3, the size shrinks by 6 per call, clamped at 0.
     * Until 0.5 of life has been used, the size grows by 4 per call, capped at the target. With
     * target 144, growth lasts 16 calls (16 × 0.03 = 0.48 < 0.5) and reaches 64 without hitting
     * the cap; the last ~10 calls then cut it by 6 each.
     */
    private void updateParticle(int particleIndex) {
        int particleOffset = particleIndex * (1 + 1 + 1 + 1 + 3 + 3 + 1 + 1);
        currentLife = particleData[particleOffset];
        previousSize = particleData[particleOffset + 1];
        currentLife -= 0.03f;
        particleData[particleOffset] = currentLife;
        if (currentLife < 0.3) {
            clampedOffset = particleData[particleOffset + 2] - 6f;
            if (clampedOffset < 0) {
                clampedOffset = 0;
            }
            particleData[particleOffset + 2] = clampedOffset;
        }
        if (previousSize - currentLife < 0.5) {
            currentLife = particleData[particleOffset + 2] + 4f;
            previousSize = particleData[particleOffset + 3];
            if (currentLife > previousSize) {
                currentLife = previousSize;
            }
            particleData[particleOffset + 2] = currentLife;
        }
        buffer.updateBuffer(particleData, particleOffset, 12);
    }

    /**
     * The life check here subtracts 0.03 without storing it, and updateParticle stores its own
     * decrement. As a result, a particle respawns once its stored life is below 0.03 at the start
     * of a call.
     */
    public void updateParticles(float currentTime) {
        if (spawnedCount < capacity) {
            spawnParticle(spawnedCount, currentTime);
            spawnedCount++;
        } else {
            for (int particleIndex = 0; particleIndex < capacity; particleIndex++) {
                remainingLife = particleData[particleIndex * (1 + 1 + 1 + 1 + 3 + 3 + 1 + 1)];
                remainingLife -= 0.03f;
                if (remainingLife < 0) {
                    spawnParticle(particleIndex, currentTime);
                } else {
                    updateParticle(particleIndex);
                }
            }
        }
    }

    /**
     * Offsets 2, 4, 7, 10 and 11 feed point size, position, direction, start time and the
     * per-particle texture index. The stride of 48 bytes is twelve 4-byte floats.
     */
    public void bindAttributes(ParticleProgram particleProgram, int particleLocation) {
        buffer.setVertexAttribPointer(2, particleProgram.getPointSizeLocation(), 1, particleStride);
        buffer.setVertexAttribPointer(4, particleProgram.getPositionLocation(), 3, particleStride);
        buffer.setVertexAttribPointer(7, particleProgram.getDirectionVectorLocation(), 3, particleStride);
        buffer.setVertexAttribPointer(10, particleProgram.getParticleStartTimeLocation(), 1, particleStride);
        buffer.setVertexAttribPointer(11, particleLocation, 1, particleStride);
    }

}
