/*
 * Keeps four-or-more point-sprite particles in one float array of 12 components per particle and
 * mirrors each change into a ParticleBuffer. update() spawns one particle per call until every
 * slot is filled. After that, each call shrinks every particle's life by 0.03, grows or shrinks
 * its point size, and respawns any particle whose life would drop below zero. bindAttributes maps
 * slices of each 12-float record onto the shader attributes used by HDSevenDrawer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class HDSevenParticleSystem extends ParticleSystem {

    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int VELOCITY_COMPONENT_COUNT = 3;
    private static final int REVERSE_COMPONENT_COUNT = 1;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    /**
     * 48 is the byte size of one 12-float record (12 × 4).
     */
    protected static int vertexCount = 48;
    private static final int TOTAL_COMPONENT_COUNT = 12;


    private float previousLife, previousSize, life, velocityY;


    public HDSevenParticleSystem(int particleCount) {
        // Record layout: [0] life, [1] initial life, [2] current point size, [3] maximum point
        // size, [4–6] position, [7–9] direction, [10] start time, [11] texture index.
        particleData = new float[particleCount * TOTAL_COMPONENT_COUNT];
        particleBuffer = new ParticleBuffer(particleData);
        this.particleCount = particleCount;
    }

    private void spawnParticle(int index, float currentTime) {
        //每个粒子数据的开始索引
        int startVertex = index * TOTAL_COMPONENT_COUNT;

        // x and y fall in (-1, 1], since nextFloat() * -2 + 1 maps [0, 1) onto that range.
        Vector3 direction = new Vector3(random.nextFloat() * 2 * -1f + 1,
                random.nextFloat() * 2 * -1f + 1,
                0
        );

        // Life starts at 3, 4 or 5 and is stored twice, so growth can be measured against the
        // starting value.
        float mSize = 3 + random.nextInt(3);
        particleData[startVertex++] = mSize;
        particleData[startVertex++] = mSize;
        // Maximum size is 4–6, scaled by frame rate over 30. The current size starts at 0 and
        // grows toward it.
        float velocityYValue = (4 + random.nextInt(3)) * AppConfig.getFrameRate() / 30;
        particleData[startVertex++] = 0;
        particleData[startVertex++] = velocityYValue;

        particleData[startVertex++] = direction.x;
        particleData[startVertex++] = direction.y;
        particleData[startVertex++] = direction.z;
        // Direction components fall in [-0.05, 0.05), so a particle drifts at most 0.05 units per
        // second along each axis.
        particleData[startVertex++] = (random.nextFloat() - (float)0.5) * (float)0.1;
        particleData[startVertex++] = (random.nextFloat() - (float)0.5) * (float)0.1;
        particleData[startVertex++] = 0f;
        //Start Time
        particleData[startVertex++] = currentTime;
        //0 or 1: texture index
        particleData[startVertex++] = random.nextInt(2) * 1f;
        // startVertex has moved past the record by now, so subtracting 12 points back to its first
        // component.
        particleBuffer.updateData(particleData, startVertex - TOTAL_COMPONENT_COUNT, TOTAL_COMPONENT_COUNT);
    }

    private void updateParticle(int index) {
        int startVertex = index * TOTAL_COMPONENT_COUNT;
        previousLife = particleData[startVertex];
        previousSize = particleData[startVertex + 1];
        life = previousLife;
        // Life falls by 0.03 per update, so a life of 4 lasts about 133 updates before it is
        // respawned.
        life -= 0.03f;
        particleData[startVertex] = life;
        previousLife = life;

        // Near the end of life (below 0.3), the size shrinks by 6 per update and is clamped at 0.
        if (life < 0.3) {
            velocityY = particleData[startVertex + 2];
            velocityY -= 6f;
            if (velocityY < 0) {
                velocityY = 0;
            }
            particleData[startVertex + 2] = velocityY;

        }
        // For roughly the first 16 updates (0.03 × 16 = 0.48 < 0.5), size grows by 4 per update up
        // to the stored maximum.
        if (previousSize - previousLife < 0.5) {
            previousLife = particleData[startVertex + 2];
            previousSize = particleData[startVertex + 3];
            previousLife += 4f;
            if (previousLife > previousSize) {
                previousLife = previousSize;
            }
            particleData[startVertex + 2] = previousLife;
        }

        particleBuffer.updateData(particleData, startVertex, TOTAL_COMPONENT_COUNT);
    }


    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        // The first argument is the float offset into the record: size at 2, position at 4,
        // direction at 7, start time at 10, texture index at 11.
        particleBuffer.bindAttribute(2,
                particleProgram.getPointSizeLocation(),
                1, vertexCount);

        particleBuffer.bindAttribute(4,
                particleProgram.getPositionLocation(),
                POSITION_COMPONENT_COUNT, vertexCount);

        particleBuffer.bindAttribute(7,
                particleProgram.getDirectionVectorLocation(),
                VELOCITY_COMPONENT_COUNT, vertexCount);

        particleBuffer.bindAttribute(10,
                particleProgram.getParticleStartTimeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT, vertexCount);

        particleBuffer.bindAttribute(11,
                particleProgram.getParticleLocation(),
                REVERSE_COMPONENT_COUNT, vertexCount);
    }

    public void update(float currentTime) {
        // Until every slot is spawned, a call only spawns and does not age any particle.
        if (spawnedCount < particleCount) {
            spawnParticle(spawnedCount++, currentTime);
        } else {
            for (int i = 0; i < particleCount; i++) {
                // The expiry test uses the value after the 0.03 decrement, so it matches the life
                // updateParticle would store.
                life = particleData[i * TOTAL_COMPONENT_COUNT];
                life -= 0.03f;
                if (life < 0) {
                    spawnParticle(i, currentTime);
                } else {
                    updateParticle(i);
                }
            }
        }
    }
}
