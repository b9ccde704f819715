/*
 * Keeps the CPU-side state for five point particles, each stored as an 8-float record, and writes
 * any changed record into a ParticleBuffer. updateParticles is called once per frame. It first
 * spawns one particle per call until all five exist, then ages each one by 0.04. Over its age a
 * particle fades in, grows, and fades out, and it is respawned at a new spot near the edge once
 * its age would pass its lifetime. bindAttributes maps record fields to shader attributes, and
 * draw issues a single GL_POINTS call over all five records.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Each particle takes 8 floats: x, y, z, point size, alpha, texture index, age, lifetime.
 */
public class HDEightParticleSystem extends ParticleSystem {
    /**
     * The value passed as the last argument of each attribute pointer; it equals the 8 floats × 4
     * bytes of one record.
     */
    protected static int batchSize = 32;
    private int particleCount = 5;
    float[] spawnPoint;
    private float sizeStep = 0.1f;
    private List<float[]> spawnPoints = new ArrayList<>();

    public HDEightParticleSystem() {
        // The records start as all zeros, so a particle not yet spawned is drawn with size 0 and
        // alpha 0.
        particleData = new float[8 * particleCount];
        particleBuffer = new ParticleBuffer(particleData);
    }

    /**
     * Compares only against the points stored for particles 0 to count-1. A candidate is rejected
     * when it lies within 0.3 of one of them on both x and y.
     */
    private boolean isSpawnPointFree(float[] spawnPoint, int count) {
        for (int i = 0; i < count; i++) {
            if (Math.abs(spawnPoints.get(i)[0] - spawnPoint[0]) < 0.3 && Math.abs(spawnPoints.get(i)[1] - spawnPoint[1]) < 0.3) {
                return false;
            }
        }

        return true;
    }

    private float[] createSpawnPoint(int count) {
        float[] spawnPoint = new float[]{randomCoord(), randomCoord()};
        // Draws new coordinates until a free spot is found; there is no limit on retries.
        while (!isSpawnPointFree(spawnPoint, count)) {
            spawnPoint[0] = randomCoord();
            spawnPoint[1] = randomCoord();
        }
        // Stores at index count, replacing that particle's previous point; the list never exceeds particleCount.
        if (count < spawnPoints.size()) {
            spawnPoints.set(count, spawnPoint);
        } else {
            spawnPoints.add(count, spawnPoint);
        }
        return spawnPoint;
    }

    /**
     * Returns a value in either (0.3, 1] or [-1, -0.3), each with even chance, so spawn points
     * fall in the four corner squares of the [-1, 1] range.
     */
    private float randomCoord() {
        int flag = random.nextInt(100);
        if (flag < 50) {
            return 1 - 0.7f * random.nextFloat();
        } else {
            return 0.7f * random.nextFloat() - 1;
        }

    }

    private float lastAge;

    public void updateParticles() {
        // During warm-up, one particle is spawned per call and nothing ages, so the first five
        // frames spawn particles 0 to 4 in order.
        if (activeCount < particleCount) {
            resetParticle(activeCount);
            activeCount++;
            return;
        }
        for (int i = 0; i < particleCount; i++) {
            int j = i * 8;
            // Looks one step ahead: a particle whose next age would exceed its lifetime is
            // respawned instead of aged.
            lastAge = particleData[j + 6] + 0.04f;
            if (lastAge > particleData[j + 7]) {
                resetParticle(i);
            } else {
                updateParticle(i);
            }
        }
    }

    private void updateParticle(int i) {
        int j = i * 8;
        particleData[j + 6] += 0.04f;
        lastAge = particleData[j + 6];
        // Alpha (field 4) rises by 0.1 per frame while age is below 0.6, which is about 15 frames.
        if (lastAge < 0.6) {
            particleData[j + 4] += sizeStep;
            particleBuffer.updateData(this.particleData, j, 8);
        } else if (lastAge <= 2.f) {
            particleData[j + 3] += 4;
            particleBuffer.updateData(this.particleData, j, 8);
        } else if (lastAge > 2.f && lastAge < 2.5f) {
            // From 2.0 to 2.5 alpha falls by 0.15 per frame and is clamped at 0. After 2.5 nothing
            // changes until the lifetime ends.
            particleData[j + 4] -= sizeStep * 1.5f;
            particleData[j + 4] = particleData[j + 4] < 0 ? 0 : particleData[j + 4];
            particleBuffer.updateData(this.particleData, j, 8);
        }
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        particleBuffer.setVertexAttribPointer(0, particleProgram.getPositionLocation(), 3, batchSize);
        particleBuffer.setVertexAttribPointer(3, particleProgram.getPointSizeLocation(), 1, batchSize);
        particleBuffer.setVertexAttribPointer(4, particleProgram.getAlphaLocation(), 1, batchSize);
        // The offsets 0, 3, 4 and 5 match the record layout. Age and lifetime (fields 6 and 7) are
        // stored but never sent to the shader.
        particleBuffer.setVertexAttribPointer(5, particleProgram.getParticleLocation(), 1, batchSize);
    }

    @Override
    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particleCount);
    }

    public void resetParticle(int count) {
        int j = count * 8;
        spawnPoint = createSpawnPoint(count);
        //更新粒子的初始坐标
        particleData[j] = spawnPoint[0];
        particleData[j + 1] = spawnPoint[1];
        particleData[j + 2] = 0.f;
        //每个粒子的初始大小
        particleData[j + 3] = (random.nextInt(3) + 1) * AppConfig.getScreenSize() / 40;
        particleData[j + 4] = 0f;
        //每个粒子所对应的图片编号
        particleData[j + 5] = random.nextInt(4);
        //每个粒子起始的时间
        particleData[j + 6] = 0.f;
        //每个粒子的消失时间
        particleData[j + 7] = 2.5f + random.nextInt(4);

        particleBuffer.updateData(this.particleData, j, 8);
    }

}
