/*
 * Keeps a CPU array of particles, eight floats each, and mirrors every change into a
 * ParticleBuffer for drawing. advance first fills one empty slot per call until capacity is
 * reached. On every later call it ages all particles, fades those near the end of life and
 * respawns expired ones in place. bindData maps the alpha, position, start time, point size and
 * type floats to shader attributes, while the life value at offset 0 is used only on the CPU.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import config.AppConfig;

public class HDTwoParticleSystem extends ParticleSystem {
    private float remainingLife;
    // 8 floats of 4 bytes per particle
    protected static int stride = 32;

    public HDTwoParticleSystem(int capacity) {
        particleData = new float[capacity * 8];
        particleBuffer = new ParticleBuffer(particleData);
        this.capacity = capacity;
    }

    // per particle: life, alpha, position (3), start time, point size, texture type
    private void spawnParticle(int index, float currentTime, boolean first) {
        int startParticleIndex = index * 8;
        // x is 1 - 2r, in (-1, 1], and y is -1 - 0.5r, in (-1.5, -1]. These values go into the
        // slots that bindData binds to the position attribute.
        Vector3 velocity = new Vector3(random.nextFloat() * -1 * 2 + 1, -1 - random.nextFloat() * 0.5f, 0f);
        // Life is a whole number from 0 to 5, and a particle with life 0 is respawned on its first
        // aging pass.
        particleData[startParticleIndex] = random.nextInt(6);
        particleData[startParticleIndex + 1] = 1;
        particleData[startParticleIndex + 2] = velocity.x;
        particleData[startParticleIndex + 3] = velocity.y;
        particleData[startParticleIndex + 4] = velocity.z;
        particleData[startParticleIndex + 5] = currentTime;
        particleData[startParticleIndex + 6] = randomSize();
        particleData[startParticleIndex + 7] = randomType();
        particleBuffer.updateBuffer(particleData, startParticleIndex, 8);
    }


    /**
     * About 60% of calls give baseSize / 20, 30% give baseSize / 12 and 10% give baseSize / 6, all
     * with integer division.
     */
    private int randomSize() {
        int first = random.nextInt(100);
        if (first < 60) {
            return AppConfig.baseSize / 20;
        } else if (first < 90) {
            return AppConfig.baseSize / 12;
        } else {
            return AppConfig.baseSize / 6;
        }
    }

    private int randomType() {
        int first = random.nextInt(100);
        if (first < 80) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public void bindData(ParticleProgram textureShaderProgram) {
        particleBuffer.setVertexAttribPointer(1, textureShaderProgram.getAlphaLocation(), 1, stride);
        particleBuffer.setVertexAttribPointer(2, textureShaderProgram.getPositionLocation(), 3, stride);
        particleBuffer.setVertexAttribPointer(5, textureShaderProgram.getStartTimeLocation(), 1, stride);
        particleBuffer.setVertexAttribPointer(6, textureShaderProgram.getPointSizeLocation(), 1, stride);
        particleBuffer.setVertexAttribPointer(7, textureShaderProgram.getParticleTypeLocation(), 1, stride);
    }


    public void advance(float currentTime) {
        // While the array is filling, one particle is spawned per call and none age, so a capacity
        // of 40 takes 40 calls to fill.
        if (count < capacity) {
            spawnParticle(count, currentTime, false);
            count++;
        } else {
            for (int i = 0; i < capacity; i++) {
                int startParticleIndex = i * 8;
                // Each call takes 0.03 off life, so a particle spawned with life 5 lasts about 167
                // calls.
                remainingLife = particleData[startParticleIndex] - 0.03f;
                if (remainingLife < 0f) {
                    spawnParticle(i, currentTime, false);
                } else {
                    // Once life falls under 0.3, alpha drops by 0.1 per call, and the roughly ten
                    // calls left before life goes negative take alpha from 1 down to about 0.
                    if (remainingLife < 0.3) {
                        particleData[startParticleIndex + 1] = particleData[startParticleIndex + 1] - 0.1f;
                    }
                    particleData[startParticleIndex] = remainingLife;
                    particleBuffer.updateBuffer(particleData, startParticleIndex, 8);
                }
            }
        }
    }
}
