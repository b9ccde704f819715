/*
 * Holds the CPU-side state for a fixed number of point particles, 12 floats each, and mirrors
 * every changed slot into a ParticleBuffer. updateParticles is called once per frame: it first
 * spawns one particle per call until all exist, then ages each particle, fading its size in and
 * out, and respawns any whose life runs out. drawParticles binds the buffer slots that the shader
 * reads. It uses the inherited random, particleData, particleBuffer, spawnedCount and
 * particleCount.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration9;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class CDNineParticleSystem extends ParticleSystem {
    /**
     * Scratch values reused inside each call; they carry no per-particle state between calls.
     */
    private float remainingLife;
    private float lastY;
    private float lastX;
    private float lastZ;
    /**
     * Byte stride of one particle: 12 floats of 4 bytes.
     */
    protected static int attributeStride = 12 * 4;

    public CDNineParticleSystem(int particalCount) {
        // 12 floats per particle; for example, 8 particles need 96 floats.
        this.particleData = new float[12 * particalCount];
        particleBuffer = new ParticleBuffer(particleData);
        particleCount = particalCount;
    }


    /**
     * Layout per particle (12 floats): life, start life, point size, max point size,
     * position (3), direction (3), start time, texture index.
     */
    private void spawnParticle(int index, float currentTime, boolean init) {

        int startPosition = index * 12;
        // x and y are uniform in (-1, 1], since nextFloat() lies in [0, 1); z is 0.
        Vector3 coord = new Vector3(random.nextFloat() * -2 + 1, random.nextFloat() * -2 + 1, 0);
        // The life is a whole number from 1 to 4. It is stored twice: slot 0 counts down and slot
        // 1 keeps the start value for the fade-in test.
        float imgStyle = random.nextInt(4) + 1;
        particleData[startPosition] = imgStyle;
        particleData[startPosition + 1] = imgStyle;
        // The maximum point size: an integer 2 to 5 scaled by AppConfig.getSpeedScale() / 15.
        float ssize = (random.nextInt(4) + 2) * AppConfig.getSpeedScale() / 15;
        // Both branches start the size at 0; growth happens in updateParticle.
        if (init) {
            particleData[startPosition + 2] = 0.0f;
        } else {
            particleData[startPosition + 2] = 0.0f;
        }
        particleData[startPosition + 3] = ssize;
        particleData[startPosition + 4] = coord.x;
        particleData[startPosition + 5] = coord.y;
        particleData[startPosition + 6] = coord.z;
        // The drift per second on x and y is in [-0.1, 0.1), with none on z.
        particleData[startPosition + 7] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[startPosition + 8] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[startPosition + 9] = 0.0f;
        particleData[startPosition + 10] = currentTime;
        // The texture index is 0 or 1, which the fragment shader maps to u_Texture2 or u_Texture3.
        particleData[startPosition + 11] = 1F * random.nextInt(2);
        // Only this particle's 12 floats are rewritten in the buffer.
        particleBuffer.writeRange(particleData, startPosition, 12);
    }

    private void updateParticle(int index) {
        int startPosition = index * 12;
        lastX = particleData[startPosition];
        lastY = particleData[startPosition + 1];
        // Each update takes 0.03 off the life.
        particleData[startPosition] = lastX - 0.03f;
        lastX = lastX - 0.03f;
        // Fade-out: once less than 0.3 of the life is left, the size drops by 4 per update and
        // stops at 0.
        if (lastX < 0.3) {
            lastZ = particleData[startPosition + 2] - 4;
            if (lastZ < 0) {
                lastZ = 0;
            }
            particleData[startPosition + 2] =  lastZ;
        }
        // Fade-in: while less than 0.3 of the life has been used, about 10 updates, the size grows
        // by 4 per update and is capped at the maximum. With a maximum of 10, it goes 4, 8, 10.
        // Because every start life is at least 1, the fade-in and fade-out phases never overlap.
        // lastX and lastY are reused here to hold the size and the maximum.
        if (lastY - lastX < 0.3) {
            lastX = particleData[startPosition + 2] + 4;
            lastY = particleData[startPosition + 3];
            if (lastX > lastY) {
                lastX = lastY;
            }
            particleData[startPosition + 2] =  lastX;
        }
        particleBuffer.writeRange(particleData, startPosition, 12);

    }

    public void updateParticles(float currentTime) {
        // While spawning, no particle is updated, so with 8 particles every size stays 0 for the
        // first 8 calls.
        if (spawnedCount < particleCount) {
            spawnParticle(spawnedCount, currentTime, true);
            spawnedCount++;
        } else {
            for (int i = 0; i < particleCount; i++) {
                // This looks one step ahead: a particle respawns when one more 0.03 step would
                // drop it below 0. A life of 1 lasts about 33 updates.
                remainingLife = particleData[i * 12] - 0.03f;
                if (remainingLife < 0) {
                    spawnParticle(i, currentTime, false);
                } else {
                    updateParticle(i);
                }
            }
        }

    }

    /**
     * Binds the particle attributes to the program.
     *
     * @param particleProgram  the particle shader program
     * @param particleLocation a_Paticle location
     */
    public void drawParticles(ParticleProgram particleProgram, int particleLocation) {
        // The offsets follow the layout: size at 2, position at 4, direction at 7, start time at
        // 10 and texture index at 11. The life, start life and maximum size slots are never sent
        // to the shader.
        particleBuffer.bindAttribute(2, particleProgram.getSizeAttribute(), 1, attributeStride);
        particleBuffer.bindAttribute(4, particleProgram.getPositionAttribute(), 3, attributeStride);
        particleBuffer.bindAttribute(7, particleProgram.getVelocityAttribute(), 3, attributeStride);
        particleBuffer.bindAttribute(10, particleProgram.getStartTimeAttribute(), 1, attributeStride);
        particleBuffer.bindAttribute(11, particleLocation, 1, attributeStride);

    }

}
