/*
 * Animates a cluster of three fixed point particles, each with a scalar in record slot 0 that
 * climbs from 0 toward the target stored in slot 1 and reaches the shader as attribute 0.
 * initParticles fills and uploads the three seven-float records. bindAttributes points four shader
 * attributes at record slots. draw advances the scalar and renders three points. All of these work
 * on the shared particleData array and particleBuffer, so initParticles must come before drawing.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.flowercluster;

import android.opengl.GLES20;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class FlowerClusterThree extends ParticleSystem {

    /**
     * Seven floats of four bytes make the 28-byte record stride.
     */
    static protected int vertexStride = 28;
    private float shiftedPosition;
    private float previousPosition;

    public FlowerClusterThree() {
        int maxParticleCount = 3;
        // Same seven-slot record layout as the six-particle cluster: ramp value, ramp target, x,
        // y, z, a constant 0, then the particle number.
        particleData = new float[maxParticleCount * 7];
        particleBuffer = new ParticleBuffer(particleData);
    }

    /**
     * Each call adds 4 to slot 0 until it meets the slot 1 target, clamping the last step. Only
     * changed records are re-uploaded. With a target of 120, the value reads 4, 8 and so on and
     * stops at 120 after 30 calls.
     */
    private void wrapPositions() {

        for (int i = 0; i < 3; i++) {
            int particleIndex = i * 7;

            float current = particleData[particleIndex];
            float start = particleData[particleIndex + 1];

            if (current < start) {
                shiftedPosition = current + 4;
                previousPosition = start;
                if (shiftedPosition > start) {
                    shiftedPosition = start;
                }
                // Update the particle data and sync with OpenGL.
                particleData[particleIndex] = shiftedPosition;
                particleBuffer.update(particleData, particleIndex, 7);
            }
        }
    }

    @Override
    public void initParticles() {
        for (int i = 0; i < 3; i++) {
            int particleIndex = i * 7;
            particleData[particleIndex] = 0;
            // Target for the slot 0 ramp; no attribute reads slot 1 directly.
            particleData[particleIndex + 1] = AppConfig.getViewHeight() / 6;

            Vector3 position;
            switch (i) {
                case 0:
                    position = new Vector3(0.7F, 0.85F, 0.0F);
                    particleData[particleIndex + 3] = AppConfig.getViewHeight() / 6 + 30;
                    break;
                case 1:
                    position = new Vector3(0.55F, 0.85F, 0.0F);
                    break;
                case 2:
                    position = new Vector3(0.85F, 0.9F, 0.0F);
                    break;
                default:
                    position = new Vector3(0.6F, 0.8F, 0.0F);
                    break;
            }

            particleData[particleIndex + 2] = position.x;
            particleData[particleIndex + 3] = position.y;
            particleData[particleIndex + 4] = position.z;
            particleData[particleIndex + 5] = 0.0f;
            // The particle number 0 to 2 goes to the index attribute.
            particleData[particleIndex + 6] = i;

            particleBuffer.update(particleData, particleIndex, 7);
        }
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        int location;

        // Attribute sources by record slot: 0 for attrib 0, 2 to 4 for position, 5 for attrib 5, 6
        // for the index.
        location = particleProgram.getAttrib0Location();
        particleBuffer.setAttribute(0, location, 1,
                vertexStride);

        location = particleProgram.getPositionLocation();
        particleBuffer.setAttribute(2, location, 3,
                vertexStride);

        location = particleProgram.getAttrib5Location();
        particleBuffer.setAttribute(5, location, 1,
                vertexStride);

        location = particleProgram.getIndexLocation();
        particleBuffer.setAttribute(6, location, 1,
                vertexStride);
    }

    @Override
    public void draw() {
        // The ramp is advanced before the draw, so the value seen on the first frame is already 4.
        wrapPositions();
        // Must match the three records sized in the constructor.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0,
                3);
    }
}
