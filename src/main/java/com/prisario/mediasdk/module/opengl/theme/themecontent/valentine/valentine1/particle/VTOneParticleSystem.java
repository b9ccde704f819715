/*
 * Keeps a fixed pool of 12-float particle records in a CPU array and copies each record into a
 * ParticleBuffer as it changes. updateParticles spawns one particle per call until the pool is
 * full. After that, on every call, each particle either loses 0.03 of life or is respawned when
 * its life would drop below zero. bindAttributes maps the record fields to the shader's point
 * size, position, direction, start time and texture-index attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine1.particle;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class VTOneParticleSystem extends ParticleSystem {
    // 12 floats per particle
    protected static int particleStrideBytes = 48;
    private float nextLife;
    private float lastLife;
    private float lastSize;

    public VTOneParticleSystem(int maxParticleCount) {
        particleData = new float[maxParticleCount * 12];
        buffer = new ParticleBuffer(particleData);
        particleCount = maxParticleCount;
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        // The first argument matches the field's index inside a record. Field 2 is point size, 4
        // to 6 are a_Position, 7 to 9 are a_DirectionVector, 10 is start time and 11 is the
        // texture index.
        buffer.setVertexAttribPointer(2, program.getPointSizeLocation(), 1, particleStrideBytes);
        buffer.setVertexAttribPointer(4, program.getPositionLocation(), 3, particleStrideBytes);
        buffer.setVertexAttribPointer(7, program.getDirectionVectorLocation(), 3, particleStrideBytes);
        buffer.setVertexAttribPointer(10, program.getParticleStartTimeLocation(), 1, particleStrideBytes);
        buffer.setVertexAttribPointer(11, program.getParticleLocation(), 1, particleStrideBytes);
    }

    private void spawnParticle(int index, float currentTime) {
        int offset = index * 12;
        // The x component lies in (-1, 1] and y in (-1.2, -1]. These values are stored in fields 4
        // to 6, which feed a_Position.
        Vector3 velocity = new Vector3(random.nextFloat() * -2f + 1f,
                random.nextFloat() * -0.2f - 1f, 0);
        // Starting life is 2 to 5. At 0.03 per frame, a life of 2 lasts about 67 frames before the
        // particle respawns.
        float size = random.nextInt(4) + 2;
        particleData[offset] = size;
        particleData[offset + 1] = size;
        // The point size is either 1 or 2 times AppConfig.getBaseSize() / 45.
        size = (random.nextInt(2) + 1) * AppConfig.getBaseSize() / 45;
        particleData[offset + 2] = size;
        particleData[offset + 3] = size;
        particleData[offset + 4] = velocity.x;
        particleData[offset + 5] = velocity.y;
        particleData[offset + 6] = velocity.z;
        particleData[offset + 7] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset + 8] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset + 9] = 0f;
        particleData[offset + 10] = currentTime;
        // Picks one of the four textures, 0 to 3, for the fragment shader's v_Paticle branches.
        particleData[offset + 11] = random.nextInt(4);
        buffer.updateBuffer(particleData, offset, 12);
    }

    private void moveParticle(int index) {
        int offset = index * 12;
        lastLife = particleData[offset];
        lastSize = particleData[offset + 1];

        // Life drops by a fixed 0.03 per frame whatever the frame time, so particles last longer
        // at lower frame rates.
        lastLife = (particleData[offset] -= 0.03f);
        buffer.updateBuffer(particleData, offset, 12);
    }

    public void updateParticles(float currentTime) {
        if (spawnedCount < particleCount) {
            spawnParticle(spawnedCount, currentTime);
            spawnedCount++;
        } else {
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 12;
                // Checks the life the particle would have after this frame's decrement, so no
                // particle is ever drawn with a negative life.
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
