/*
 * Keeps a fixed pool of falling particles in one float array, eight floats per particle, mirrored
 * into a ParticleBuffer after every change. Until the pool is full, updateParticles spawns one
 * particle per call. After that, it ages every particle on each call, fades a particle near the
 * end of its life and respawns it when its life runs out. bindAttributes maps slots of each record
 * to shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday11;

import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import config.AppConfig;

/**
 * 下落的粒子系统
 */
public class FallingParticleSystem extends ParticleSystem {
    /**
     * Byte length of one particle record: 8 floats × 4 bytes.
     */
    protected static int attributeStride = 32;
    private float lastLife;

    public FallingParticleSystem(int maxParticleCount) {
        // Record layout: 0 life, 1 alpha, 2–4 direction, 5 start time, 6 point size, 7 sprite
        // index.
        particleData = new float[maxParticleCount * 8];
        particleBuffer = new ParticleBuffer(particleData);
        count = maxParticleCount;
    }

    private void respawnParticle(int index, float currentTime, boolean isUpAcceleration) {
        int currentOffset = index * 8;
        // x lies in (-1, 1] and y in (-1.5, -1], so every particle heads downward with some
        // sideways drift.
        Vector3 directionVector =
                new Vector3(this.random.nextFloat() * -2 + 1, -1 - this.random.nextFloat()
                        * 0.5f, 0f);
        // Life is a whole number from 0 to 5. A 0 goes negative on the next ageing pass and
        // respawns at once.
        particleData[currentOffset] =
                (float) random.nextInt(6);
        particleData[currentOffset + 1] = 1f;
        particleData[currentOffset + 2] = directionVector.x;//方向运动向量
        particleData[currentOffset + 3] = directionVector.y;
        particleData[currentOffset + 4] = directionVector.z;
        particleData[currentOffset + 5] = currentTime;//粒子开始运动的时间
        particleData[currentOffset + 6] = randomPointSize();
        particleData[currentOffset + 7] = randomSpriteIndex();

        particleBuffer.updateData(particleData, currentOffset, 8);
    }

    private int randomPointSize() {
        // 60% of particles get baseSize/20, 30% get baseSize/12 and 10% get baseSize/6, using
        // integer division.
        int radio = random.nextInt(100);
        if (radio < 60)
            return AppConfig.baseSize / 20;
        if (radio < 90)
            return AppConfig.baseSize / 12;
        return AppConfig.baseSize / 6;
    }

    private int randomSpriteIndex() {
        // Sprite 0 is chosen 80% of the time and sprite 1 otherwise.
        int radio = random.nextInt(100);
        if (radio < 80)
            return 0;
        return 1;
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        //Alpha通道
        particleBuffer.bindAttribute(1,
                particleProgram.getAlphaLocation(), 1, attributeStride);
        //方向向量
        particleBuffer.bindAttribute(2,
                particleProgram.getPositionLocation(), 3, attributeStride);
        //开始时间
        particleBuffer.bindAttribute(5,
                particleProgram.getParticleStartTimeLocation(), 1, attributeStride);
        //点大小
        particleBuffer.bindAttribute(6,
                particleProgram.getPointSizeLocation(), 1, attributeStride);
        //粒子图案序号
        particleBuffer.bindAttribute(7,
                particleProgram.getParticleLocation(), 1, attributeStride);

    }

    public void updateParticles(float currentTime) {
        int max = count;
        // Only one particle is created per call, so filling a pool of n takes n calls. Ageing
        // starts on the call after that.
        if (spawnedCount < max)
        {
            // 执行初始化
            respawnParticle(spawnedCount, currentTime, false);
            spawnedCount++;
            return;
        }
        for (int i = 0; i < max; i++) {
            int currentOffset = i * 8;
            // Each pass subtracts 0.03, so a life of 5 lasts about 167 passes. Once life is below
            // 0.3, alpha drops by 0.1 per pass, fading from 1 toward 0 over roughly the last ten
            // passes.
            lastLife = particleData[currentOffset] - 0.03f;
            //大于零才执行
            if (lastLife < 0f) {
                respawnParticle(i, currentTime, false);
                continue;
            } else if (lastLife < 0.3) {
                particleData[currentOffset + 1] -= 0.1f;
            }
            particleData[currentOffset] = lastLife;

            particleBuffer.updateData(particleData, currentOffset, 8);
        }
    }
}
