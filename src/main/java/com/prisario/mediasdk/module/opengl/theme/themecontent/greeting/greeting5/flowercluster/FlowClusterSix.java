/*
 * Holds six flower particles in one float array that is mirrored into a GL buffer and drawn as
 * points. Each particle uses seven floats: current size, target size, x, y, z, a param of 0 and
 * its index. initParticles places three particles at negative x and positive y and three at
 * positive x and negative y. All start at size 0 with target size base / 5. Each drawParticles
 * call grows every size by 4 toward its target and then draws the six points.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.flowercluster;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class FlowClusterSix extends ParticleSystem {
    // bytes per particle: seven floats
    protected static int vertexStride = 28;
    private float tempValue;
    private float lastMin;
    public FlowClusterSix() {
        // Six particles of seven floats each.
        particles = new float[42];
        buffer = new ParticleBuffer(particles);
    }
    @Override
    public void initParticles() {
        for (int i=0; i < 6; i++) {
            int offset = i * 7;
            particles[offset] = 0f;
            particles[offset + 1] = AppConfig.getBaseSize() / 5;
            Vector3 position;
            switch (i) {
                case 0:
                    position = new Vector3(-.6f, .8f, 0);
                    break;
                case 1:
                    position = new Vector3(-.35f, .85f, 0);
                    // This y value is overwritten by position.y a few lines below, so it has no
                    // effect.
                    particles[offset + 3] = AppConfig.getBaseSize() / 5 +20;
                    break;
                case 2:
                    position = new Vector3(-0.5f, 0.9f, 0);
                    break;
                case 3:
                    position = new Vector3(.4f, -0.9f, 0);
                    break;
                case 4:
                    position = new Vector3(0.6f, -0.85f, 0);
                    break;
                case 5:
                    position = new Vector3(0.8f, -0.75f, 0);
                    break;
                default:
                    position = new Vector3(-.6f, .4f, 0);
                    break;
            }
            particles[offset + 2] = position.x;
            particles[offset + 3] = position.y;
            particles[offset + 4] = position.z;
            particles[offset + 5] = 0.0f;
            particles[offset + 6] = i;
            buffer.updateBuffer(particles, offset, 7);
        }
    }
    @Override
    public void bindAttributes(ParticleProgram particleShaderProgram) {
        // Float slot offsets within each 28-byte record: 0 size, 2 position, 5 param, 6 index.
        // Slot 1, the target size, is never bound.
        buffer.setVertexAttribPointer(0, particleShaderProgram.getSizeLocation(), 1, vertexStride);
        buffer.setVertexAttribPointer(2, particleShaderProgram.getPositionLocation(), 3, vertexStride);
        buffer.setVertexAttribPointer(5, particleShaderProgram.getParamLocation(), 1, vertexStride);
        buffer.setVertexAttribPointer(6, particleShaderProgram.getIndexLocation(), 1, vertexStride);
    }
    @Override
    public void drawParticles() {
        updateFlowers();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 6);
    }
    private void updateFlowers() {
        for (int i = 0; i < 6; i++) {
            int offset = i * 7;
            float currentPos = particles[offset];
            float max = particles[offset + 1];
            // grow by 4 per frame, clamped to the maximum
            if (currentPos < max) {
                // With a target of 20, sizes run 0, 4, 8, 12, 16, 20, after which this branch no
                // longer runs. A target that is not a multiple of 4 is reached by clamping the
                // last step.
                tempValue = currentPos + 4f;
                lastMin = max;
                currentPos = tempValue > max ? max : tempValue;
                tempValue = currentPos;
                particles[offset] = currentPos;
                buffer.updateBuffer(particles, offset, 7);
            }
        }
    }
}
