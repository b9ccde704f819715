/*
 * Keeps a fixed pool of particles in one float array, 12 floats each, and mirrors every change
 * into a ParticleBuffer for drawing. advance fills the pool one particle per call. Each later call
 * ages every particle: its point size grows at the start of its life and shrinks near the end, and
 * once its life is spent it respawns at size zero. bindAttributes maps slots of each 12-float
 * record onto shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday2.particleone;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

/**
 * Particle system where each particle occupies 12 floats.
 */
public class BirthdayParticleSystem extends ParticleSystem {
    // 12 floats of 4 bytes per particle
    protected static int vertexStrideBytes = 48;

    public BirthdayParticleSystem(int maxParticleCount) {
        particleData = new float[maxParticleCount * 12];
        particleBuffer = new ParticleBuffer(particleData);
        particleCount = maxParticleCount;
    }

    private float currentLife;
    private float previousY;
    private float clampedHeight;
    /**
     * These are scratch values reused across calls; previousY holds the original life and then the
     * max point size, not a coordinate.
     */
    private float nextLife;

    private void spawnParticle(int index, float currentTime, boolean firstSpawn) {
        int offset = index * 12;
        Vector3 direction = new Vector3(random.nextFloat() * -2f + 1f, random.nextFloat() * -2f + 1f, 0f);
        // Life is a whole number from 1 to 4, reduced by 0.03 per advance, so it lasts roughly 34
        // to 134 calls; height is 40, 50 or 60.
        float lifeNum = (float) (random.nextInt(4) + 1);
        particleData[offset++] = lifeNum; // life
        particleData[offset++] = lifeNum; // original life
        float height = (float) (random.nextInt(3) + 4) * 10;
        if (firstSpawn) {
            particleData[offset++] = height; // point size
        } else {
            // Respawned particles start invisible at size 0 and grow in updateParticle, while
            // first spawns appear at full size.
            particleData[offset++] = 0f; // point size
        }
        particleData[offset++] = height; // max point size
        // Slots 4 to 6 hold a random offset in [-1, 1) on x and y, which bindAttributes feeds to
        // the position attribute; slots 7 to 9, with speeds in [-0.1, 0.1), feed the direction
        // vector.
        particleData[offset++] = direction.x;
        particleData[offset++] = direction.y;
        particleData[offset++] = direction.z;
        particleData[offset++] = (random.nextFloat() - 0.5f) * 0.2f; // speedX
        particleData[offset++] = (random.nextFloat() - 0.5f) * 0.2f; // speedY
        particleData[offset++] = 0f;
        particleData[offset++] = currentTime; // start time
        // Slot 11 takes 0, 1 or 2 and is bound to the oriGrayLocation attribute.
        particleData[offset++] = (float) random.nextInt(3) * 1.0f;
        particleBuffer.updateData(particleData, index * 12, 12);
    }

    private void updateParticle(int index) {
        int offset = index * 12;
        currentLife = particleData[offset];
        previousY = particleData[offset + 1];
        currentLife -= 0.03f;
        particleData[offset] = currentLife;
        // Once life drops below 0.3, the size shrinks by 4 per call, clamped at 0.
        if (currentLife < 0.3) {
            clampedHeight = particleData[offset + 2] - 4;
            if (clampedHeight < 0) clampedHeight = 0;
            particleData[offset + 2] = clampedHeight;
        }
        // During the first 0.3 of life, about nine or ten calls, the size grows by 4 per call up
        // to the max. A respawn with max 50 goes 0, 4, 8 and so on, ending near 36 or 40 when this
        // window closes.
        if (previousY - currentLife < 0.3) {
            currentLife = particleData[offset + 2] + 4;
            previousY = particleData[offset + 3];
            if (currentLife > previousY) currentLife = previousY;
            particleData[offset + 2] = currentLife;
        }
        particleBuffer.updateData(particleData, offset, 12);
    }

    @Override
    public void advance(float currentTime) {
        // Only one particle is spawned per call until the pool is full, and that call skips
        // updating the particles already alive.
        if (spawned < particleCount) {
            spawnParticle(spawned, currentTime, true);
            spawned++;
            return;
        }
        for (int i = 0; i < particleCount; i++) {
            nextLife = particleData[i * 12] - 0.03f;
            // A particle respawns when one more step would take its life below zero; otherwise
            // updateParticle applies that step.
            if (nextLife < 0f) {
                spawnParticle(i, currentTime, false);
            } else {
                updateParticle(i);
            }
        }
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram, int oriGrayLocation) {
        // Offsets match the float slots written in spawnParticle, with a 48-byte stride: 2 is
        // point size, 4 to 6 position, 7 to 9 direction, 10 start time and 11 the extra attribute.
        particleBuffer.bindAttribute(
                2,
                particleProgram.getPointSizeLocation(),
                1, vertexStrideBytes);
        particleBuffer.bindAttribute(
                4,
                particleProgram.getPositionLocation(),
                3, vertexStrideBytes);
        particleBuffer.bindAttribute(
                7,
                particleProgram.getDirectionVectorLocation(),
                3, vertexStrideBytes);
        particleBuffer.bindAttribute(
                10,
                particleProgram.getParticleStartTimeLocation(),
                1, vertexStrideBytes);
        particleBuffer.bindAttribute(
                11,
                oriGrayLocation,
                1, vertexStrideBytes);
    }
}
