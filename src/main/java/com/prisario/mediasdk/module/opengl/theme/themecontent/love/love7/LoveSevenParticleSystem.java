/*
 * Keeps a fixed pool of particles in one float array, twelve floats each, mirrored into a
 * ParticleBuffer for drawing. update spawns one particle per call until the pool is full. After
 * that, each call ages every particle and respawns at the current time any particle whose life
 * runs out. While a particle lives, the value at offset 2, which bindAttributes feeds to point
 * size, ramps up early and down late.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love7;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import config.AppConfig;

public class LoveSevenParticleSystem extends ParticleSystem {

    private float lifeValue;
    private float lifeCheck;
    private float prevLifeValue;
    private float clampedHeight;
    private int maxDrift;

    // 12 floats per particle, in bytes
    protected static int vertexStride = 12 * 4;

    public LoveSevenParticleSystem(int maxParticleCount) {
        super();
        // Record layout: 0 current life, 1 starting life, 2 ramped value, 3 its cap, 4-6
        // direction, 7-8 small random offsets, 9 zero, 10 spawn time, 11 extra attribute.
        this.particleData = new float[maxParticleCount * 12];
        this.buffer = new ParticleBuffer(particleData);
        this.capacity = maxParticleCount;
    }


    private void spawnParticle(int particleIndex, float currentTime, boolean fastCompute) {
        final int strideOffsetInDataArray = particleIndex * 12;   //跳转行
        final Vector3 direction = new Vector3(random.nextFloat() * -2 + 1f, random.nextFloat() * -2 + 1f, 0);
        // A size of 1 to 4 sets both the current and the starting life, so larger particles live
        // longer. At 0.03 per update, a size-1 particle lasts about 33 updates.
        final float particleSize = random.nextInt(4) + 1;

        particleData[strideOffsetInDataArray] = particleSize;
        particleData[strideOffsetInDataArray + 1] = particleSize;

        // The result is 4, 5 or 6 times AppConfig.getBaseSize() / 40. The value is computed in int, so the
        // division truncates.
        final float particleSpeed = (random.nextInt(3) + 4) * AppConfig.getBaseSize() / 40;

        if (fastCompute) {
            particleData[strideOffsetInDataArray + 2] = 0;
            particleData[strideOffsetInDataArray + 3] = particleSpeed;
        } else {
            particleData[strideOffsetInDataArray + 2] = 0;
            particleData[strideOffsetInDataArray + 3] = particleSpeed;
        }
        particleData[strideOffsetInDataArray + 4] = direction.x;
        particleData[strideOffsetInDataArray + 5] = direction.y;
        particleData[strideOffsetInDataArray + 6] = direction.z;

        particleData[strideOffsetInDataArray + 7] = (random.nextFloat() - 0.5F) * 0.2f;
        particleData[strideOffsetInDataArray + 8] = (random.nextFloat() - 0.5F) * 0.2f;

        particleData[strideOffsetInDataArray + 9] = 0;

        particleData[strideOffsetInDataArray + 10] = currentTime;
        buffer.writeParticle(particleData, strideOffsetInDataArray,
                12);
        particleData[strideOffsetInDataArray + 11] = random.nextInt(1) * 1.0f;
    }

    private void updateParticle(int particleIndex) {
        int strideOffsetInDataArray = particleIndex * 12;
        lifeValue = particleData[strideOffsetInDataArray];
        prevLifeValue = particleData[strideOffsetInDataArray + 1];

        final float deathFactor = 0.03f;

        // Offset 0 is written back before lifeValue and prevLifeValue are reused below as scratch
        // for offset 2, so that reuse does not change the stored life.
        lifeValue = lifeValue - deathFactor;

        particleData[strideOffsetInDataArray] = lifeValue;

        // In the last stretch of life, below 0.3, offset 2 shrinks by maxDrift on each update and
        // never goes below 0.
        if (lifeValue < 0.3) {
            clampedHeight= particleData[strideOffsetInDataArray + 2] - maxDrift;
            if (clampedHeight < 0) {
                clampedHeight= 0;
            }
            particleData[strideOffsetInDataArray + 2] =clampedHeight;
        }
        // Offset 1 keeps the starting life, so this holds for about the first ten updates (0.3 /
        // 0.03). During them, offset 2 grows by maxDrift each time, capped at offset 3. With a
        // base size of 600, maxDrift is 10 and the cap is 60, 75 or 90, so a cap of 60 is reached
        // after six updates.
        if (prevLifeValue-lifeValue<0.3) {
            lifeValue= particleData[strideOffsetInDataArray + 2] + maxDrift;
            prevLifeValue= particleData[strideOffsetInDataArray + 3];
            if (lifeValue > prevLifeValue) {
                lifeValue = prevLifeValue;
            }
            particleData[strideOffsetInDataArray + 2] = lifeValue;
        }

        buffer.writeParticle(particleData, strideOffsetInDataArray,
                12);
    }

    public void update(float currentTime) {
        int drift = AppConfig.getBaseSize() / 60;
        maxDrift = drift;
        if (spawnCount < capacity) {//粒子生成
            spawnParticle(spawnCount, currentTime, true);
            spawnCount++;
        } else {
            for (int i = 0; i < capacity; i++) {
                final int offset = i * 12;
                final float deathFactor = 0.03f;
                lifeCheck = particleData[offset] - deathFactor;
                // Uses the same 0.03 decrement as updateParticle, so a particle is respawned
                // instead of updated once one more step would take its life below zero.
                if (lifeCheck < 0) {
                    spawnParticle(i, currentTime, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    public void bindAttributes(ParticleProgram particleProgram, int particleLocation) {
        // The offsets passed are float positions in each 48-byte record: 2 feeds point size, 4-6
        // position, 7-9 direction, 10 start time and 11 the a_Paticle attribute.
        buffer.bindAttribute(2, particleProgram.getPointSizeLocation(), 1, vertexStride);
        buffer.bindAttribute(4, particleProgram.getPositionLocation(), 3, vertexStride);
        buffer.bindAttribute(7, particleProgram.getDirectionLocation(), 3, vertexStride);
        buffer.bindAttribute(10, particleProgram.getStartTimeLocation(), 1, vertexStride);
        buffer.bindAttribute(11, particleLocation, 1, vertexStride);
    }
}
