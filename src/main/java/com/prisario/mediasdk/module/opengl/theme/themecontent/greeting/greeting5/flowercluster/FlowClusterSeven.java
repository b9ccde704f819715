/*
 * Holds seven flower particles in one float array that is mirrored into a GL buffer and drawn as
 * points. Each particle takes seven floats: current size, target size, x, y, z, a param value of 0
 * and its index. initParticles sets sizes and positions. Every drawParticles call first grows each
 * current size toward its target. For particles 3 to 6 it also moves y upward toward a
 * per-particle threshold, and then it draws all seven points.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.flowercluster;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import java.util.HashMap;

import config.AppConfig;

public class FlowClusterSeven extends ParticleSystem {
    // bytes per particle: seven floats
    protected static int vertexStride = 28;

    /**
     * Y stop value for particles 3 to 6 only; updateFlowers looks it up only for indexes above 2,
     * so every lookup finds an entry.
     */
    private HashMap<Integer, Float> thresholds;
    private float lastMin;
    private float tempValue;

    public FlowClusterSeven() {
        particles = new float[49];
        buffer = new ParticleBuffer(particles);
        thresholds = new HashMap<>();
    }

    @Override
    public void initParticles() {

        for (int i = 0; i < 7; i++) {
            int offset = i * 7;
            particles[offset] = 0f;
            // Default target size is base size / 5; particles 1, 3 and 6 use base / 3 and particle
            // 2 uses base / 4.
            particles[offset + 1] = AppConfig.getBaseSize() / 5;
            Vector3 position;
            switch (i) {
                case 0:
                    position = new Vector3(-.8f, .85f, 0);
                    break;
                case 1:
                    particles[offset + 1] = AppConfig.getBaseSize() / 3;
                    position = new Vector3(-0.6f, .75f, 0);
                    break;
                case 2:
                    particles[offset + 1] = AppConfig.getBaseSize() / 4;
                    position = new Vector3(-0.5f, 0.9f, 0);
                    break;
                case 3:
                    particles[offset + 1] = AppConfig.getBaseSize() / 3;
                    // Particles 3 to 6 start at full size, so their only change over time is
                    // rising from a y value below their threshold.
                    particles[offset] = particles[offset + 1];
                    thresholds.put(i, -0.9f);
                    position = new Vector3(.65f, -1.4f, 0);
                    break;
                case 4:
                    particles[offset] = particles[offset + 1];
                    thresholds.put(i, -0.8f);
                    position = new Vector3(0.6f, -1.3f, 0);
                    break;
                case 5:
                    particles[offset] = particles[offset + 1];
                    thresholds.put(i, -0.7f);
                    position = new Vector3(0.9f, -1.2f, 0);
                    break;
                case 6:
                    particles[offset + 1] = AppConfig.getBaseSize() / 3;
                    particles[offset] = particles[offset + 1];
                    thresholds.put(i, -0.85f);
                    position = new Vector3(0.85f, -1.35f, 0);
                    break;
                default:
                    position = new Vector3(-.85f, .4f, .0f);
                    break;
            }
            particles[offset + 2] = position.x;
            particles[offset + 3] = position.y;
            particles[offset + 4] = position.z;
            particles[offset + 5] = 0.0f;
            // Stored as a float and bound to the index attribute in bindAttributes.
            particles[offset + 6] = i;
            buffer.updateBuffer(particles, offset, 7);
        }
    }

    @Override
    public void bindAttributes(ParticleProgram particleShaderProgram) {
        // Offsets match float slots within each 28-byte record: 0 size, 2 to 4 position, 5 param,
        // 6 index. Slot 1, the target size, is never bound.
        buffer.setVertexAttribPointer(0, particleShaderProgram.getSizeLocation(), 1, vertexStride);
        buffer.setVertexAttribPointer(2, particleShaderProgram.getPositionLocation(), 3, vertexStride);
        buffer.setVertexAttribPointer(5, particleShaderProgram.getParamLocation(), 1, vertexStride);
        buffer.setVertexAttribPointer(6, particleShaderProgram.getIndexLocation(), 1, vertexStride);
    }

    @Override
    public void drawParticles() {
        updateFlowers();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 7);
    }

    private void updateFlowers() {
        for (int i = 0; i < 7; i++) {
            int offset = i * 7;
            float currentPos = particles[offset];
            float max = particles[offset + 1];
            // grow by 4 per frame, clamped to the maximum
            if (currentPos < max) {
                tempValue = currentPos + 4f;
                lastMin = max;
                currentPos = tempValue > max ? max : tempValue;
                tempValue = currentPos;
                particles[offset] = currentPos;
                buffer.updateBuffer(particles, offset, 7);
            }

            if (i > 2) {
                float posY = particles[offset + 3];
                // Each of particles 3 to 6 starts 0.5 below its threshold, so particle 3 moves
                // from -1.4 toward -0.9 at 0.05 per frame. It stops after about ten frames, and
                // float rounding can add one more step.
                if (posY < thresholds.get(i)) {
                    particles[offset + 3] += 0.05f;
                    buffer.updateBuffer(particles, offset, 7);
                }
            }
        }
    }
}
