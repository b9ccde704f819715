/*
 * Keeps per-particle state in a flat float array of 12 floats per particle, mirrored into a
 * ParticleBuffer that the shader reads. updateParticles spawns one particle per call until the
 * count is reached. After that, each call ages every particle and respawns any whose first value
 * would fall below 0. bindAttributes maps slots of each 12-float record onto the shader
 * attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class LoveParticleSystem extends ParticleSystem {

    /**
     * This is the byte stride of one record: 12 floats of 4 bytes each, or 48.
     */
    protected static int stride = 12 * 4;
    /**
     * This is the per-update change applied to slot 2. It is set from the size unit by integer
     * division, so a size unit below 60 gives 0.
     */
    private int moveStep;
    private float alpha;
    private float currentX;
    private float currentY;
    private float clampedZ;

    /**
     * Each particle occupies 12 floats in the data array.
     */
    public LoveParticleSystem(int particleCount) {
        data = new float[particleCount * 12];
        buffer = new ParticleBuffer(data);
        this.particleCount = particleCount;
    }

    /**
     * Record layout: slots 0 and 1 hold a base value of 1..4, slot 2 starts at 0, slot 3 is its
     * ceiling, 4..6 is the direction with x and y in (-1, 1] and z 0, 7..9 is a start position
     * within ±0.1 of the origin, and 10 is the start time.
     */
    private void resetParticle(int offset, float currentTime, boolean useIndex) {
        int start = offset * 12;
        Vector3 direction = new Vector3(random.nextFloat() * -2f + 1, random.nextFloat() * -2f + 1, 0f);
        float baseSize = 1.0f + (random.nextInt(4));
        data[start++] = baseSize;
        data[start++] = baseSize;
        int wScale = 4 + random.nextInt(3);
        int startIndex = offset * 12;
        float paramX = (random.nextFloat() - 0.5f) * 0.2f;
        float paramY = (random.nextFloat() - 0.5f) * 0.2f;
        if (useIndex) {
            data[start++] = 0;
        } else {
            data[start++] = 0;
        }
        // The ceiling for slot 2 is 4..6 times the size unit divided by 40 in integer arithmetic;
        // for example, a size unit of 80 with wScale 5 gives 400 / 40 = 10.
        data[start++] = wScale * AppConfig.getSizeUnit() / 40;
        data[start++] = direction.x;
        data[start++] = direction.y;
        data[start++] = direction.z;
        data[start++] = paramX;
        data[start++] = paramY;
        data[start++] = 0.0f;
        data[start++] = currentTime;
        buffer.update(data, startIndex, 12);
        data[start] = random.nextInt(1) * 1.0f;
    }

    private void updateParticle(int offset) {
        int start = offset * 12;
        currentX = data[start];
        currentY = data[start + 1];
        // Slot 0 loses 0.03 on each update, so a base value of 2 lasts about 66 updates before
        // updateParticles respawns the particle.
        float next = currentX - 0.03f;
        data[start] = next;
        currentX = next;
        // grows the value at index 2 back towards the one at index 3, or shrinks it towards 0
        if (next < 0.3) {
            clampedZ = data[start + 2] - moveStep;
            if (clampedZ < 0) {
                clampedZ = 0;
            }
            data[start + 2] = clampedZ;
        }

        // Slot 1 keeps the base value, so this difference grows by 0.03 per update since spawn,
        // and slot 2 grows only for about the first ten updates. For example, with base 2, after 5
        // updates slot 0 is 1.85 and the difference is 0.15.
        if (currentY - next < 0.3) {
            currentX = data[start + 2] + moveStep;
            currentY = data[start + 3];
            if (currentX > currentY) {
                currentX = currentY;
            }
            data[start + 2] = currentX;
        }
        // The whole 12-float record is uploaded so the buffer matches data.
        buffer.update(data, start, 12);
    }


    public void updateParticles(float currentTime) {
        moveStep = AppConfig.getSizeUnit() / 60;
        // While particles are still being spawned, each call creates one and returns without
        // ageing the others.
        if (spawnedCount < particleCount) {
            resetParticle(spawnedCount, currentTime, true);
            spawnedCount += 1;
            return;
        }

        for (int i = 0; i < this.particleCount; i++) {
            // The same decrement as in updateParticle is checked first, so a particle about to go
            // negative is replaced instead of aged.
            alpha = data[i * 12] - 0.03f;
            if (alpha < 0) {
                resetParticle(i, currentTime, false);
                continue;
            }
            updateParticle(i);
        }
    }

    public void bindAttributes(ParticleProgram particleProgram, int a_Paticle) {
        // Offsets count floats within each record: slot 2 goes to the program's particle
        // attribute, 4..6 to direction, 7..9 to position, 10 to start time and 11 to the passed
        // a_Paticle location.
        buffer.setAttribute(2, particleProgram.getParticleLocation(), 1, stride);
        buffer.setAttribute(4, particleProgram.getDirectionLocation(), 3, stride);
        buffer.setAttribute(7, particleProgram.getPositionLocation(), 3, stride);
        buffer.setAttribute(10, particleProgram.getStartTimeLocation(), 1, stride);
        buffer.setAttribute(11, a_Paticle, 1, stride);
    }

}
