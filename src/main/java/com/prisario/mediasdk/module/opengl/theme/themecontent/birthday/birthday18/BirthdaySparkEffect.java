/*
 * Runs a pool of spark particles, each stored as a 12-float record in particleData and pushed to
 * particleBuffer after every change. update spawns one particle per call until the pool is full,
 * then ages every particle and respawns each one whose countdown has run out. applyParams binds
 * slices of each record to shader attributes. A spark grows early in its life and shrinks near its
 * end.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday18;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

/**
 * 魔法星火特效
 */

public class BirthdaySparkEffect extends ParticleSystem {
    protected static int PARTICLE_COUNT = 48;
    /**
     * Scratch values for the particle being updated; they hold no meaning between calls.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private float life;

    /**
     * Each particle takes 12 floats, so particleData holds 12 * maxParticles values and
     * maxParticles particles at most.
     */
    public BirthdaySparkEffect(int maxParticles) {
        this.particleData = new float[(12 * maxParticles)];
        this.particleBuffer = new ParticleBuffer(this.particleData);
        this.maxParticles = maxParticles;
    }

    private void spawnParticle(int index, float currentTime) {
        int offset = index * 12;
        // Record layout: 0 is the countdown, 1 its start value, 2 the current point size, 3 the
        // size cap, 4-6 the position, 7-9 the direction, 10 the start time, and 11 a 0-or-1 value
        // for the caller's attribute. Position x and y fall in (-1, 1], and direction components
        // fall in [-0.1, 0.1).
        Vector3 direction = new Vector3((this.random.nextFloat() * -2.0f) + 1.0f, (this.random.nextFloat() * -2.0f) + 1.0f, 0.0f);
        // The countdown starts at 3, 4 or 5 and drops by 0.03 per update, so a spark lives about
        // 100, 133 or 167 updates.
        float nextInt = (float) (this.random.nextInt(3) + 3);
        this.particleData[offset] = nextInt;
        this.particleData[offset + 1] = nextInt;
        nextInt = (this.random.nextInt(3) + 1) * AppConfig.getFrameScale() / 50;
        this.particleData[offset + 2] = 0.0f;
        this.particleData[offset + 3] = nextInt;
        this.particleData[offset + 4] = direction.x;
        this.particleData[offset + 5] = direction.y;
        this.particleData[offset + 6] = direction.z;
        this.particleData[offset + 7] = (this.random.nextFloat() - 0.5f) * 0.2f;
        this.particleData[offset + 8] = (this.random.nextFloat() - 0.5f) * 0.2f;
        this.particleData[offset + 9] = 0.0f;
        this.particleData[offset + 10] = currentTime;
        this.particleData[offset + 11] = (float) this.random.nextInt(2);
        this.particleBuffer.updateData(this.particleData, offset, 12);
    }

    private void updateParticle(int index) {
        int offset = index * 12;
        float value = this.particleData[offset];
        this.lastX = value;
        this.lastY = this.particleData[offset + 1];
        this.lastX = value - 0.03f;
        this.particleData[offset] = this.lastX;
        // In the last 0.3 of the countdown, about the final 10 updates, the size drops by 6 per
        // update and is clamped at 0.
        if (((double) this.lastX) < 0.3d) {
            value = this.particleData[offset + 2] - 6.0f;
            this.lastZ = value;
            if (value < 0.0f) {
                value = 0.0f;
            }
            this.lastZ = value;
            this.particleData[offset + 2] = this.lastZ;
        }
        // While less than 0.5 has passed since spawn, about the first 16 updates, the size grows
        // by 4 per update up to the cap in slot 3.
        if (this.lastY - this.lastX < 0.5d) {
            value = this.particleData[offset + 2];
            float sizeCap = this.particleData[offset + 3];
            this.lastX = value + 4.0f;
            this.lastY = sizeCap;
            if (this.lastX > this.lastY) {
                value = this.lastY;
            } else {
                value = this.lastX;
            }
            this.lastX = value;
            this.particleData[offset + 2] = this.lastX;
        }
        this.particleBuffer.updateData(this.particleData, offset, 12);
    }

    public void applyParams(ParticleProgram particleProgram, int location) {
        this.particleBuffer.bindAttribute(2, particleProgram.getPointSizeLocation(), 1, PARTICLE_COUNT);
        this.particleBuffer.bindAttribute(4, particleProgram.getPositionLocation(), 3, PARTICLE_COUNT);
        this.particleBuffer.bindAttribute(7, particleProgram.getDirectionVectorLocation(), 3, PARTICLE_COUNT);
        this.particleBuffer.bindAttribute(10, particleProgram.getParticleStartTimeLocation(), 1, PARTICLE_COUNT);
        this.particleBuffer.bindAttribute(11, location, 1, PARTICLE_COUNT);
    }

    public void update(float currentTime) {
        // The warm-up branch returns early, so particles spawned so far do not age until all
        // maxParticles exist.
        if (this.spawnedCount < this.maxParticles) {
            spawnParticle(this.spawnedCount, currentTime);
            this.spawnedCount++;
            return;
        }
        for (int i = 0; i < this.maxParticles; i++) {
            // A particle respawns when one more 0.03 step would take its countdown below zero;
            // otherwise updateParticle applies that step.
            this.life = this.particleData[i * 12] - 0.03f;
            if (this.life < 0.0f) {
                spawnParticle(i, currentTime);
            } else {
                updateParticle(i);
            }
        }
    }
}
