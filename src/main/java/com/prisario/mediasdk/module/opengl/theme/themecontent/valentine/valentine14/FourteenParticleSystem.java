/*
 * Keeps a fixed pool of particles in a flat float array, 12 floats per particle, and copies each
 * changed record into a ParticleBuffer. advance fills one empty slot per call until the pool is
 * full. After that it ages every particle on each call and respawns those whose life runs out.
 * bindAttributes then maps slices of each record to shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class FourteenParticleSystem extends ParticleSystem {

    /**
     * Bytes per record: 12 floats of 4 bytes each.
     */
    protected static int stride = 48;//每行的stride
    private float life;
    private float size;
    private float height;
    private float countdown;

    public FourteenParticleSystem(int MaxParticleCount) {
        particleData = new float[MaxParticleCount * 12];
        buffer = new ParticleBuffer(particleData);
        maxCount = MaxParticleCount;
    }

    private void spawnParticle(int index, float currentTime) {
        final int start = index * 12;
        // x and y fall in (-1, 1], because nextFloat() in [0, 1) is scaled by -2 and then 1 is
        // added.
        final Vector3 directionVector = new Vector3(random.nextFloat() * -2 + 1, random.nextFloat() * -2 + 1, 0f);
        // Record layout: 0 life and 1 starting life (3 to 5); 2 height, starting at 0; 3 height
        // cap; 4 to 6 direction; 7 and 8 small offsets within ±0.05; 9 zero; 10 spawn time; 11
        // texture kind 0, 1 or 2.
        float w = 3 + random.nextInt(3);
        particleData[start] = w;
        particleData[start + 1] = w;
        float speed = (random.nextInt(3) + 4) * AppConfig.getScale() / 40;
        particleData[start + 2] = 0;
        particleData[start + 3] = speed;
        particleData[start + 4] = directionVector.x;
        particleData[start + 5] = directionVector.y;
        particleData[start + 6] = directionVector.z;
        particleData[start + 7] = (random.nextFloat() - 0.5f) * 0.1f;
        particleData[start + 8] = (random.nextFloat() - 0.5f) * 0.1f;
        particleData[start + 9] = 0;
        particleData[start + 10] = currentTime;
        particleData[start + 11] = random.nextInt(3);
        buffer.write(particleData, start, 12);
    }

    private void updateParticle(int index) {
        int start = index * 12;
        life = particleData[start];
        size = particleData[start + 1];

        // Life drops by 0.03 per update, so a life of 3 lasts about 100 updates and a life of 5
        // about 167.
        life = life - 0.03f;
        particleData[start] = life;

        if (life < 0.3) {
            height = particleData[start + 2];
            height = height < 0 ? 0 : height;
            particleData[start + 2] = height;

        }
        // Only while less than 0.5 of the life has been used (about 16 updates) does the height
        // grow by 3, capped at index 3; with a cap of 5 it goes 0, 3, 5.
        if (size - life < 0.5) {
            life = particleData[start + 2] + 3;
            size = particleData[start + 3];
            life = life > size ? size : life;
            particleData[start + 2] = life;
        }
        buffer.write(particleData, start, 12);
    }

    public void advance(float currentTime) {
        if (particleCount < maxCount) {
            //<最大粒子数是否已满
            //<否,改变未使用的粒子
            spawnParticle(particleCount, currentTime);
            particleCount++;
        } else {
            //<是,遍历所有粒子
            for (int i = 0; i < maxCount; i++) {
                // Checks the life that the next update would leave; below zero, the slot is
                // respawned with the current time.
                countdown = particleData[i * 12] - 0.03f;
                if (countdown < 0) {//生命结束，重新生成
                    spawnParticle(i, currentTime);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    public void bindAttributes(ParticleProgram program, int particleLocation) {
        // Offsets count floats inside a record: index 2, then 4 to 6, 7 to 9, 10 and 11. Index 3
        // (the height cap) and indices 0 and 1 are never bound.
        int offset = 2;
        buffer.setAttributePointer(offset, program.getHeightLocation(), 1, stride);
        offset += 2;
        buffer.setAttributePointer(offset, program.getPositionLocation(), 3, stride);
        offset += 3;
        buffer.setAttributePointer(offset, program.getVelocityLocation(), 3, stride);
        offset += 3;
        buffer.setAttributePointer(offset, program.getLifeLocation(), 1, stride);
        offset += 1;
        buffer.setAttributePointer(offset, particleLocation, 1, stride);
    }
}
