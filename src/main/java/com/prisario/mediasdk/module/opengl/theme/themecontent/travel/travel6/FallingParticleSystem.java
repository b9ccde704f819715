/*
 * Simulates point-sprite particles that fade in, shrink out and respawn, keeping twelve floats per
 * particle in one array that backs the vertex buffer. updateParticles drives every change, and
 * after each particle edit the code pushes that particle's floats to the buffer.
 * setVertexAttributes maps slots of the twelve-float layout onto shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel6;

import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import config.AppConfig;

public class FallingParticleSystem extends ParticleSystem {

    /**
     * Store data here to reduce allocation costs.
     */
    private float nextHeight;
    /**
     * currentX, currentY and clampedY are scratch values reused on every update; none of them
     * carries meaning between calls.
     */
    private float currentX;
    private float currentY;
    private float clampedY;
    /**
     * Stride in bytes of one particle: 12 floats.
     */
    protected static int vertexStride = 48;

    /**
     * The array holds maxParticleCount records of twelve floats; records fill from index 0 as
     * particles spawn.
     */
    public FallingParticleSystem(int maxParticleCount) {
        particleData = new float[maxParticleCount * 12];
        vertexBuffer = new ParticleBuffer(particleData);
        this.maxParticleCount = maxParticleCount;
    }

    private void spawnParticle(int currentIndex, float currentTime, boolean isFirst) {
        // Layout: 0 is the countdown, 1 is its starting value, 2 is the current point size, 3 is
        // the largest point size, 4-6 are the position, 7-9 are the direction, 10 is the start
        // time and 11 is a random flag.
        int offset = currentIndex * 12;
        // x and y each fall in (-1, 1] because nextFloat returns values in [0, 1).
        Vector3 position = new Vector3(random.nextFloat() * -2.f
                + 1.f, random.nextFloat() * -2.f + 1.f, 0.0f);
        // The countdown starts at 1 to 4; at 0.03 per update, a start value of 2 lasts about 66
        // updates before respawn.
        int size = random.nextInt(4) + 1;
        float liveTime;
        particleData[offset] = size;
        particleData[offset + 1] = size;
        // This is the cap for the point size; the growth step in updateParticle never raises slot
        // 2 above it.
        liveTime = (random.nextInt(3) + 2) * AppConfig.getBaseSize() / 35;
        // Both branches set the point size to zero, so every particle grows in from nothing.
        if (isFirst) {
            particleData[offset + 2] = (float) 0;
        } else {
            particleData[offset + 2] =  0;
        }
        particleData[offset + 3] = liveTime;
        particleData[offset + 4] = position.x;
        particleData[offset + 5] = position.y;
        particleData[offset + 6] = position.z;
        //水平 -0.1 - 0.1 提高水平偏移, 放大该数值
        particleData[offset + 7] = (random.nextFloat() - 0.5f) * 0.2f;
        //垂直偏移
        particleData[offset + 8] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset + 9] = 0;
        // start time of the particle
        particleData[offset + 10] = currentTime;
        //出现角度 随机2个角度[一般比较好看]
        particleData[offset + 11] = random.nextInt(2) * 1.0F;
        // Uploads only this particle's twelve floats.
        vertexBuffer.updateData(particleData, offset, 12);
    }

    private void updateParticle(int i) {
        int offset = i * 12;
        //大小
        currentX = particleData[offset + 0];
        currentY = particleData[offset + 1];
        // Each update lowers the countdown by 0.03.
        currentX = currentX - 0.03f;
        particleData[offset] = currentX;
        //下降
        if (currentX < 0.3) {
            clampedY = particleData[offset + 2] - 6f;
            clampedY = clampedY < 0.0f ? 0f: clampedY;
            particleData[offset + 2] = clampedY;
        }
        //上升
        if (currentY - currentX < 0.3) {
            // currentX is reused here to hold the size; slot 0 has already been stored.
            currentX = particleData[offset + 2] + 6f;
            currentY = particleData[offset + 3];
            currentX = currentX > currentY ? currentY : currentX;
            particleData[offset + 2] = currentX;
        }
        vertexBuffer.updateData(particleData, offset, 12);
    }

    public void updateParticles(float currentTime) {
        // While the pool is filling, one particle spawns per call and no existing particle ages,
        // so N particles take N calls to appear.
        int currentIndex = currentParticleCount;
        if (currentIndex < maxParticleCount) {
            spawnParticle(currentIndex, currentTime, true);
            currentParticleCount++;
            return;
        }
        for (int i = 0; i < maxParticleCount; i++) {
            // A particle respawns when the next decrement would go negative. For example, a
            // countdown of 0.02 gives -0.01, so that record is refilled with a new particle
            // stamped with the current time.
            nextHeight = particleData[i * 12] - 0.03f;
            if (nextHeight < 0.0f) {
                spawnParticle(i, currentTime, false);
            } else {
                updateParticle(i);
            }
        }

    }

    public void setVertexAttributes(ParticleProgram particleProgram, int randomId) {
        // point size is at index 2, position starts at index 4
        int offset = 2;
        vertexBuffer.bindAttribute(offset, particleProgram.getPointSizeLocation(), 1, vertexStride);
        offset += 2;

        vertexBuffer.bindAttribute(offset, particleProgram.getPositionLocation(), 3, vertexStride);
        offset += 3;

        vertexBuffer.bindAttribute(offset, particleProgram.getDirectionVectorLocation(), 3, vertexStride);
        offset += 3;

        vertexBuffer.bindAttribute(offset, particleProgram.getParticleStartTimeLocation(), 1, vertexStride);
        offset += 1;

        // Slot 11, the random value of 0 or 1, goes to the attribute location passed in as
        // randomId.
        vertexBuffer.bindAttribute(offset, randomId, 1, vertexStride);
    }

}
