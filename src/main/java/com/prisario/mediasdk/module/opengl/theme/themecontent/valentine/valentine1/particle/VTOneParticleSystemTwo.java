/*
 * Keeps a fixed pool of 11-float particle records for the single-texture layer. The layout matches
 * VTOneParticleSystem except that it has no texture-index field. A new particle starts with a
 * point size of 0. In the early frames of its life the size grows toward a random maximum, and in
 * its last frames it shrinks toward 0. updateParticles spawns one particle per call until the pool
 * is full, then ages each particle by 0.03 per call and respawns it once its life would go
 * negative.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine1.particle;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class VTOneParticleSystemTwo extends ParticleSystem {
    // 11 floats per particle
    protected static int particleStrideBytes = 44;
    private float nextLife;
    private float lastLife;
    private float lastSize;

    public VTOneParticleSystemTwo(int maxParticleCount) {
        particleData = new float[maxParticleCount * 11];
        buffer = new ParticleBuffer(particleData);
        particleCount = maxParticleCount;
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        buffer.setVertexAttribPointer(2, program.getPointSizeLocation(), 1, particleStrideBytes);
        buffer.setVertexAttribPointer(4, program.getPositionLocation(), 3, particleStrideBytes);
        buffer.setVertexAttribPointer(7, program.getDirectionVectorLocation(), 3, particleStrideBytes);
        buffer.setVertexAttribPointer(10, program.getParticleStartTimeLocation(), 1, particleStrideBytes);
    }

    private void spawnParticle(int index, float currentTime) {
        int offset = index * 11;
        Vector3 velocity = new Vector3(random.nextFloat() * -2f + 1f,
                random.nextFloat() * -2f + 1f, 0);
        // Starting life is 3 to 5, and it is also copied to field 1 so the particle's age can be
        // worked out later.
        float size = random.nextInt(3) + 3;
        particleData[offset] = size;
        particleData[offset + 1] = size;
        // The maximum point size is 2, 3 or 4 times AppConfig.getBaseSize() / 30 and is kept in
        // field 3. The drawn size in field 2 starts at 0.
        size = (random.nextInt(3) + 2) * AppConfig.getBaseSize() / 30;
        particleData[offset + 2] = 0;
        particleData[offset + 3] = size;
        particleData[offset + 4] = velocity.x;
        particleData[offset + 5] = velocity.y;
        particleData[offset + 6] = velocity.z;
        particleData[offset + 7] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset + 8] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset + 9] = 0f;
        particleData[offset + 10] = currentTime;
        buffer.updateBuffer(particleData, offset, 11);
    }

    private float clampedValue;

    private void moveParticle(int index) {
        int offset = index * 11;
        lastLife = particleData[offset];
        lastSize = particleData[offset + 1];

        // Here lastLife holds the new life, while lastSize still holds the starting life copied
        // from field 1.
        lastLife = particleData[offset] -= 0.03f;
        // Shrink the point near the end of its life
        if (lastLife < 0.3) {
            clampedValue = particleData[offset + 2] - 6;
            if (clampedValue < 0) clampedValue = 0;
            particleData[offset + 2] = clampedValue;
        }
        // Grow the point up to its maximum size right after spawning
        if (lastSize - lastLife < 0.5) {
            lastLife = particleData[offset + 2] += 4;
            lastSize = particleData[offset + 3];
            if (lastLife > lastSize) {
                lastLife = lastSize;
            }
            particleData[offset + 2] = lastLife;
        }
        buffer.updateBuffer(particleData, offset, 11);
    }


    /**
     * One spawn per call staggers the particles' start times and lives, so they do not all respawn
     * in the same frame.
     */
    public void updateParticles(float currentTime) {
        if (spawnedCount < particleCount) {
            spawnParticle(spawnedCount, currentTime);
            spawnedCount++;
        } else {
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 11;
                nextLife = particleData[offset] - 0.03f;
                if (nextLife < 0) {
                    spawnParticle(i, currentTime);
                } else {
                    moveParticle(i);
                }
            }
        }
    }
}
