/*
 * Keeps a fixed pool of point-sprite particles in one float array, twelve floats each, and uploads
 * a particle's record to the GPU buffer whenever it changes. Slot 0 counts down the particle's
 * life, slot 1 keeps its starting value, slot 2 is the drawn point size and slot 3 caps it. Slots
 * 4 to 6 hold the direction, 7 to 9 the start position, 10 the start time and 11 the texture
 * index. advance spawns one particle per call until the pool is full, then ages each particle and
 * respawns it once its life would drop below zero. bindAttributes maps those slots onto the shader
 * inputs.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine3;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class ValentineParticleSystem extends ParticleSystem {
    // Each particle occupies 12 floats; see bindAttributes for the attribute offsets.
    protected static int stride = (3 + 1 + 3 + 1 + 4) * 4;
    private int spacing;
    private float clampedZ;
    private float tempAlpha;
    private float currentX;
    private float previousX;

    public ValentineParticleSystem(int maxParticleCount) {
        particles = new float[maxParticleCount * 12];
        particleBuffer = new ParticleBuffer(particles);
        this.particleCount = maxParticleCount;
    }

    private void spawnParticle(int index, float currentTime, boolean resetPosition) {
        int startIndex = index * 12;
        // Each of x and y lies in (-1, 1] and z is 0, so particles drift in the screen plane.
        Vector3 directionVector = new Vector3(
                random.nextFloat() * -2.0f + 1.0f,
                random.nextFloat() * -2.0f + 1.0f,
                0.0f
        );
        // Life of 1 to 4; at 0.03 per frame it lasts about 33 to 133 frames.
        float size = 1f + (float) random.nextInt(4);
        particles[startIndex] = size;
        particles[startIndex + 1] = size;
        // getViewSize is an int here, so this is integer arithmetic: with a view size of 720 and
        // nextInt returning 1, the cap is 3*720/40 = 54.
        float speed = (2 + random.nextInt(3)) * AppConfig.getViewSize() / 40;
        if (resetPosition) {
            particles[startIndex + 2] = 0;
            particles[startIndex + 2 + 1] = speed;
        } else {
            particles[startIndex + 2] = 0;
            particles[startIndex + 2 + 1] = speed;
        }
        particles[startIndex + 2 + 2] = directionVector.x;
        particles[startIndex + 2 + 2 + 1] = directionVector.y;
        particles[startIndex + 2 + 2 + 2] = directionVector.z;
        // Start position within 0.1 of the origin on x and y.
        particles[startIndex + 2 + 2 + 2 + 1] = (random.nextFloat() - 0.5f) * 0.2f;
        particles[startIndex + 2 + 2 + 2 + 2] = (random.nextFloat() - 0.5f) * 0.2f;
        particles[startIndex + 2 + 2 + 2 + 2 + 1] = 0.0f;
        particles[startIndex + 2 + 2 + 2 + 2 + 2] = currentTime;
        // Texture index 0 to 5, which selects u_Texture1 to u_Texture6 in the fragment shader.
        particles[startIndex + 2 + 2 + 2 + 2 + 2 + 1] = random.nextInt(6);
        // Uploads only this particle's 12 floats instead of the whole array.
        this.particleBuffer.updateData(this.particles, startIndex, 12);
    }

    private void updateParticle(int index) {
        int startIndex = index * 12;
        currentX = particles[startIndex];
        previousX = particles[startIndex + 1];
        this.currentX -= 0.03f;
        particles[startIndex] = this.currentX;
        // Shrink phase: once life falls below 0.3, the point size drops by spacing per frame,
        // clamped at 0.
        if (this.currentX < 0.3) {
            clampedZ = particles[startIndex + 2] - spacing;
            if (clampedZ < 0) {
                clampedZ = 0;
            }
            particles[startIndex + 2] = clampedZ;
        }
        // Grow phase: during the first 0.3 of lost life (about 10 frames) the size grows by
        // spacing up to the cap in slot 3, for example 0, 12, 24, 36, 48, 54 with spacing 12 and
        // cap 54.
        if (this.previousX - this.currentX < 0.3) {
            currentX = particles[startIndex + 2] + spacing;
            previousX = particles[startIndex + 2 + 1];
            if (currentX > previousX) {
                currentX = previousX;
            }
            particles[startIndex + 2] = currentX;
        }
        this.particleBuffer.updateData(this.particles, startIndex, 12);
    }

    public void advance(float currentTime) {
        // Recomputed every call from the current view size, for example 720/60 = 12.
        spacing = AppConfig.getViewSize() / 60;
        if (spawnedCount < particleCount) {
            spawnParticle(spawnedCount, currentTime, true);
            spawnedCount++;
        } else {
            for (int i = 0; i < particleCount; i++) {
                // Tests life after one more decrement; for example 0.02 becomes -0.01, so the
                // particle respawns and life is never stored below zero.
                tempAlpha = particles[i * 12];
                tempAlpha -= 0.03f;
                if (tempAlpha < 0.0f) {
                    spawnParticle(i, currentTime, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    /**
     * Point size reads slot 2, direction slots 4 to 6, position slots 7 to 9, start time slot 10
     * and texture index slot 11; slots 0, 1 and 3 are bookkeeping and are not bound.
     */
    public void bindAttributes(ParticleProgram particleProgram, int particleLoc) {
        particleBuffer.bindAttribute(2, particleProgram.getPointSizeLocation(), 1, stride);
        particleBuffer.bindAttribute(2 + 2 + 3, particleProgram.getPositionLocation(), 3, stride);
        particleBuffer.bindAttribute(2 + 2, particleProgram.getDirectionVectorLocation(), 3, stride);
        particleBuffer.bindAttribute(2 + 2 + 3 + 3, particleProgram.getParticleStartTimeLocation(), 1, stride);
        particleBuffer.bindAttribute(2 + 2 + 3 + 3 + 1, particleLoc, 1, stride);
    }
}
