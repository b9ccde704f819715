package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting3;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

/**
 * Each particle takes 12 floats, so the stride is 12 * 4 = 48 bytes. The shader reads slot 2 as
 * point size, slots 4 to 6 as position, slots 7 to 9 as direction, slot 10 as start time and slot
 * 11 as the texture index.
 */
public class GreetThreeParticleSystem extends ParticleSystem {
    protected static int attributeStride = 12 * 4;
    private float currentX;
    private float currentY;
    private float fadeValue;
    private float currentZ;
    private int driftStep;

    public GreetThreeParticleSystem(int capacity) {
        super();
        attributes = new float[capacity * 12];
        buffer = new ParticleBuffer(attributes);
        this.capacity = capacity;
    }

    private void spawnParticle(int index, float time, boolean isNew) {
        // A particle's block starts at index * 12, for example particle 3 starts at float 36.
        int offset = index * 12;
        //方向
        Vector3 direction = new Vector3(random.nextFloat() * -2 + 1, random.nextFloat() * -2 + 1, 0);
        // A tag from 1 to 4 goes into slots 0 and 1. advance() lowers slot 0 by 0.03 per frame and
        // uses it as a lifetime counter, so a tag of 4 lasts about 133 frames.
        float tag = random.nextInt(4) + 1;
        attributes[offset] = tag;
        attributes[offset + 1] = tag;
        if (isNew) {
            attributes[offset + 2] = 0;
        } else {
            attributes[offset + 2] = 0;
        }
        //大小
        attributes[offset + 3] = (random.nextInt(3) + 4) * AppConfig.getScale() / 40;
        attributes[offset + 4] = direction.x;
        attributes[offset + 5] = direction.y;
        attributes[offset + 6] = direction.z;
        attributes[offset + 7] = (this.random.nextFloat() - 0.5f) * 0.2f;
        attributes[offset + 8] = (this.random.nextFloat() - 0.5f) * 0.2f;
        attributes[offset + 9] = 0;
        attributes[offset + 10] = time;

        // Slot 11 is written after the buffer upload, so the texture index chosen here reaches the
        // GPU only on a later updateRange call.
        buffer.updateRange(attributes, offset, 12);
        // The texture index is 0, 1 or 2, matching the three branches in the fragment shader.
        attributes[offset + 11] = random.nextInt(3);
    }

    /**
     * Moves a particle's lifetime counter down by 0.03 and adjusts slot 2 by driftStep. Slot 2 is
     * what the shader reads as point size.
     */
    private void updateParticle(int i) {
        int offset = i * 12;
        currentX = attributes[offset];
        currentY = attributes[offset + 1];
        currentX -= 0.03f;
        attributes[offset] = currentX;
        if (currentX < 0.3){
            currentZ = attributes[offset + 2] ;
            // driftStep is an int (scale / 60), so slot 2 changes in whole steps. It is clamped at
            // 0 below and at slot 3 above.
            currentZ -= driftStep;
            if (currentZ < 0) {
                currentZ = 0;
            }
            attributes[offset + 2] = currentZ;
        }
        if(currentY -currentX<0.3) {
            currentX = attributes[offset + 2];
            currentX += driftStep;
            currentY = attributes[offset + 3];
            if (currentX > currentY) {
                currentX = currentY;
            }
            attributes[offset + 2] = currentX;
        }
        buffer.updateRange(attributes, offset, 12);
    }

    public void advance(float time) {
        // This is recomputed each frame from the current scale, and it uses integer division.
        driftStep = AppConfig.getScale() / 60;
        // Fill the pool one particle per frame, then recycle expired particles.
        if (spawnedCount < capacity) {
            spawnParticle(spawnedCount, time, true);
            spawnedCount++;
        } else {
            for (int i = 0; i < capacity; i++) {
                // A particle is respawned once its counter would drop below 0. Otherwise it is
                // updated in place.
                fadeValue = attributes[i * 12] - 0.03f;
                if (fadeValue < 0) {
                    spawnParticle(i, time, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    public void bindTo(ParticleProgram particleProgram, int paticleLocation) {
        buffer.setAttribute(10, particleProgram.getStartTimeLocation(), 1, attributeStride);
        buffer.setAttribute(4, particleProgram.getPositionLocation(), 3, attributeStride);
        buffer.setAttribute(7, particleProgram.getDirectionLocation(), 3, attributeStride);
        buffer.setAttribute(2, particleProgram.getPointSizeLocation(), 1, attributeStride);
        buffer.setAttribute(11, paticleLocation, 1, attributeStride);
    }

}
