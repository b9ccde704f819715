/*
 * Animates six fixed point particles whose first record slot ramps from 0 toward a per-particle
 * target, and feeds that value to the shader as attribute 0. initParticles writes one seven-float
 * record per particle into particleData and uploads it through particleBuffer. bindAttributes maps
 * four of the record slots to shader attributes. Each draw call steps the ramp, then issues a
 * six-point glDrawArrays. The array and buffer are shared by these calls, so initParticles has to
 * run before the first draw.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.flowercluster;

import android.opengl.GLES20;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class FlowerClusterSix extends ParticleSystem {

    /**
     * Byte stride of one particle record: seven floats of four bytes each.
     */
    static protected int vertexStride = 28;
    private float shiftedPosition;
    private float previousPosition;

    public FlowerClusterSix() {
        int maxParticleCount = 6;
        // Record layout per particle: slot 0 ramp value, slot 1 ramp target, slots 2 to 4
        // position, slot 5 a constant 0, slot 6 the particle number.
        particleData = new float[maxParticleCount * 7];
        particleBuffer = new ParticleBuffer(particleData);
    }

    /**
     * Raises slot 0 of each record by 4 per call, clamped to the target in slot 1, and re-uploads
     * only the records that changed. For example, a target of 200 is reached on the 50th call. A
     * target of 202 gets 200 on the 50th call and is clamped to 202 on the 51st, after which the
     * record is left alone.
     */
    private void wrapPositions() {

        for (int i = 0; i < 6; i++) {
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
        for (int i = 0; i < 6; i++) {
            int particleIndex = i * 7;
            particleData[particleIndex] = 0;
            // Ramp target read by wrapPositions; slot 1 itself is not bound to any shader
            // attribute.
            particleData[particleIndex + 1] = AppConfig.getViewHeight() / 6;

            Vector3 position;
            switch (i) {
                case 0:
                    position = new Vector3(-0.85F, -0.8F, 0.0F);
                    particleData[particleIndex + 3] = AppConfig.getViewHeight() / 2;
                    break;
                case 1:
                    position = new Vector3(-0.75F, -0.9F, 0.0F);
                    break;
                case 2:
                    position = new Vector3(-0.6F, -0.85F, 0.0F);
                    break;
                case 3:
                    position = new Vector3(0.6F, 0.85F, 0.0F);
                    break;
                case 4:
                    position = new Vector3(0.75F, 0.8F, 0.0F);
                    break;
                case 5:
                    position = new Vector3(0.9F, 0.85F, 0.0F);
                    break;
                default:
                    position = new Vector3(0.6F, 0.8F, 0.0F);
                    break;
            }

            particleData[particleIndex + 2] = position.x;
            particleData[particleIndex + 3] = position.y;
            particleData[particleIndex + 4] = position.z;
            particleData[particleIndex + 5] = 0.0f;
            // Slot 6 carries the particle number 0 to 5 into the index attribute.
            particleData[particleIndex + 6] = i;

            // Each record is uploaded on its own, at its own float offset.
            particleBuffer.update(particleData, particleIndex, 7);
        }
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        int location;

        // The first argument is the record slot each attribute reads from, matching the layout
        // written in initParticles; slot 1 is skipped.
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
        // The ramp is stepped before the draw, so the first frame already shows the value 4.
        wrapPositions();
        // The vertex count must stay equal to the six records allocated in the constructor.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0,
                6);
    }
}
