/*
 * Drives a point-sprite particle effect in which each particle is a 12-float record in
 * particleData, mirrored into particleBuffer. applyConfig maps slices of each 48-byte record onto
 * shader attributes. updateParticles first spawns one particle per call until spawnIndex reaches
 * particleCount. After that, on each call it respawns any particle whose life would fall below
 * zero and ages the rest through updateParticle. Size grows from 0 toward a per-particle cap early
 * in life and shrinks toward 0 near the end, in steps of sway.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine7;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class SevenParticleEmitter extends ParticleSystem {
    private float curX;
    private float curY;
    private float curZ;
    private float nextX;
    private int sway;
    /**
     * Byte stride of one record: 12 floats of 4 bytes each.
     */
    protected static int bufferSize = 48;

    public SevenParticleEmitter(int count) {
        super();
        this.particleData = new float[count * 12];
        this.particleBuffer = new ParticleBuffer(this.particleData);
        this.particleCount = count;
    }

    @Override
    public void applyConfig(ParticleProgram program, int textureUnit) {
        // The first argument is a float offset into the record. The layout is 2 for current size,
        // 4 to 6 for position, 7 to 9 for direction, 10 for start time and 11 for texture type,
        // and it must match what spawnParticle writes.
        this.particleBuffer.bindAttribute(2, program.getPointSizeLocation(), 1, bufferSize);
        this.particleBuffer.bindAttribute(4, program.getPositionLocation(), 3, bufferSize);
        this.particleBuffer.bindAttribute(7, program.getDirectionVectorLocation(), 3, bufferSize);
        this.particleBuffer.bindAttribute(10, program.getParticleStartTimeLocation(), 1, bufferSize);
        this.particleBuffer.bindAttribute(11, textureUnit, 1, bufferSize);
    }

    private void spawnParticle(int i, float currentTime, boolean isFirstTime) {
        // each particle occupies 12 floats in the buffer
        int index = i * 12;
        // nextFloat() is in [0, 1), so the position's x and y each fall in (-1, 1].
        Vector3 direction = new Vector3((this.random.nextFloat() * -2.0f) + 1.0f, (this.random.nextFloat() * -2.0f) + 1.0f, 0.0f);
        // Life of 1 to 4 is stored twice: index holds what remains and index+1 the starting value,
        // which updateParticle uses to detect early life.
        float life = this.random.nextInt(4) + 1;
        this.particleData[index] = life;
        this.particleData[index + 1] = life;
        // getBaseSize() is an integer, so the division truncates; with base size 400 the cap is
        // 40, 50 or 60.
        float size = ((this.random.nextInt(3) + 4) * AppConfig.getBaseSize()) / 40;
        if (isFirstTime) {
            // Current size always starts at 0 and is raised toward the cap at index+3 by
            // updateParticle.
            this.particleData[index + 2] = 0.0f;
        } else {
            this.particleData[index + 2] = 0.0f;
        }
        this.particleData[index + 3] = size;
        this.particleData[index + 4] = direction.x;
        this.particleData[index + 5] = direction.y;
        this.particleData[index + 6] = direction.z;
        // Direction x and y lie in [-0.1, 0.1).
        this.particleData[index + 7] = (this.random.nextFloat() - 0.5f) * 0.2f;
        this.particleData[index + 8] = (this.random.nextFloat() - 0.5f) * 0.2f;
        this.particleData[index + 9] = 0.0f;
        this.particleData[index + 10] = currentTime;
        // Texture type is 0, 1 or 2; type 2 gets a smaller cap, 30 to 50 at base size 400.
        int textureType = this.random.nextInt(3);
        this.particleData[index + 11] = textureType;
        if (textureType == 2) {
            this.particleData[index + 3] = ((this.random.nextInt(3) + 3) * AppConfig.getBaseSize()) / 40;
        }
        this.particleBuffer.updateData(this.particleData, index, 12);
    }

    private void updateParticle(int index) {
        int offset = index * 12;
        this.curX = this.particleData[offset];
        this.curY = this.particleData[offset + 1];
        float life = this.curX - 0.03f;
        this.curX = life;
        this.particleData[offset] = life;
        // Below 0.3 life left, which is about the last 10 updates, size drops by sway per update
        // and is clamped at 0.
        if (life < 0.3d) {
            float shrunkSize = this.particleData[offset + 2] - this.sway;
            this.curZ = shrunkSize;
            if (shrunkSize < 0.0f) {
                shrunkSize = 0.0f;
            }
            this.curZ = shrunkSize;
            this.particleData[offset + 2] = shrunkSize;
        }
        // For about the first 10 updates (0.3 / 0.03), size rises by sway per update up to the
        // cap; at base size 400, sway is 6, so a cap of 60 is reached in 10 updates.
        if (this.curY - this.curX < 0.3d) {
            float grownSize = this.particleData[offset + 2] + this.sway;
            this.curX = grownSize;
            float sizeCap = this.particleData[offset + 3];
            this.curY = sizeCap;
            if (grownSize > sizeCap) {
                grownSize = sizeCap;
            }
            this.curX = grownSize;
            this.particleData[offset + 2] = grownSize;
        }
        this.particleBuffer.updateData(this.particleData, offset, 12);
    }

    @Override
    public void updateParticles(float currentTime) {
        // Recomputed every call, before any spawning or aging, so a change in base size takes
        // effect on the next frame.
        this.sway = AppConfig.getBaseSize() / 60;
        int slot = this.spawnIndex;
        // Ramp-up: one particle is spawned per call and none are aged, so the field fills over
        // particleCount calls.
        if (slot < this.particleCount) {
            spawnParticle(slot, currentTime, true);
            this.spawnIndex++;
            return;
        }
        for (int i = 0; i < this.particleCount; i++) {
            // Only peeks at the next life value to choose between respawn and aging;
            // updateParticle subtracts the 0.03 itself.
            float life = this.particleData[i * 12] - 0.03f;
            this.nextX = life;
            if (life < 0.0f) {
                spawnParticle(i, currentTime, false);
            } else {
                updateParticle(i);
            }
        }
    }
}
