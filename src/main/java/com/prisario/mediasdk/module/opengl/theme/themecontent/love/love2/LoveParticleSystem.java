/*
 * Runs a small pool of point-sprite particles whose data lives in one float array and is copied
 * into a ParticleBuffer after each change. update() adds one particle per call until the pool is
 * full. After that, each call either respawns or ages every slot: it counts down the slot's life
 * and grows or shrinks its size. bindAttributes() then maps fixed offsets in each 12-float record
 * onto the shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class LoveParticleSystem extends ParticleSystem {

    // byte stride of one particle (12 floats)
    protected static int particleCount = 48;

    /**
     * Size step per frame, recomputed in update() by integer division, so a unit size below 60
     * gives 0 and sizes never change.
     */
    private int spacing;

    public LoveParticleSystem(int count) {
        // The buffer wraps the same array, so every change to particleData must be followed by a
        // buffer.write of that record.
        particleData = new float[count * 12];
        buffer = new ParticleBuffer(particleData);
        capacity = count;
    }

    // 12 floats per particle: life, initial life, size, max size, position, direction, start time, texture index
    private void spawnParticle(int index, float time, boolean first) {
        int position = index * 12;
        int start = position;
        // Slots 4-6 become the position attribute: x and y fall in (-1, 1] and z is 0.
        Vector3 randomDirection = new Vector3(random.nextFloat() * -2f + 1f, random.nextFloat() * -2f + 1f, 0f);
        // Life is 1 to 4. Slot 0 counts down while slot 1 keeps the starting value, so
        // updateParticle can tell how old the particle is.
        float pifnum = random.nextInt(4) + 1;
        particleData[start] = pifnum;
        particleData[start + 1] = pifnum;
        start += 2;
        // Integer arithmetic before the float store: a unit size of 400 gives 4*400/40 = 40,
        // 5*400/40 = 50 or 6*400/40 = 60.
        float maxSize = (random.nextInt(3) + 4) * AppConfig.getUnitSize() / 40;
        if (first) {
            particleData[start++] = 0;
        } else {
            particleData[start++] = 0;
        }
        particleData[start++] = maxSize;
        particleData[start++] = randomDirection.x;
        particleData[start++] = randomDirection.y;
        particleData[start++] = randomDirection.z;
        // Slots 7-9 are the direction attribute; the shader adds direction times elapsed seconds
        // to the position.
        particleData[start++] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[start++] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[start++] = 0f;
        particleData[start++] = time;
        buffer.write(particleData, position, 12);
        particleData[start++] = random.nextInt(3) * 1f;
    }

    private float tempAlpha;
    private float tempX, tempY, tempZ;

    /**
     * Example with life 2, max size 40 and step 6: for about the first 10 calls, age (slot 1 minus
     * slot 0) is under 0.3 and size grows 6, 12 ... 36, then is clamped to 40. Once life drops
     * below 0.3, size shrinks by 6 per call, never below 0.
     */
    private void updateParticle(int start) {
        int position = start * 12;
        tempX = particleData[position];
        tempY = particleData[position + 1];
        tempX -= 0.03f;
        particleData[position] = tempX;
        if (tempX < 0.3) {
            tempZ = particleData[position + 2] - spacing;
            if (tempZ < 0) {
                tempZ = 0;
            }
            particleData[position + 2] = tempZ;
        }
        if (tempY - tempX < 0.3) {
            tempZ = particleData[position + 2] + spacing;
            if (tempZ > particleData[position + 3]) {
                tempZ = particleData[position + 3];
            }
            particleData[position + 2] = tempZ;
        }
        buffer.write(particleData, position, 12);
    }

    /**
     * While the pool is filling, existing particles are not aged; a slot respawns when one more
     * 0.03 step would push its life below 0.
     */
    public void update(float time) {
        spacing = AppConfig.getUnitSize() / 60;
        if (spawnedCount < capacity) {
            spawnParticle(spawnedCount, time, true);
            spawnedCount++;
        } else {
            for (int i = 0; i < capacity; i++) {
                tempAlpha = particleData[i * 12] - 0.03f;
                if (tempAlpha < 0) {
                    spawnParticle(i, time, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    public void bindAttributes(ParticleProgram program, int particleLocation) {
        // Offsets are in floats within a record: size 2, position 4, direction 7, start time 10,
        // texture choice 11.
        buffer.setAttribute(2, program.getSizeLocation(), 1, particleCount);
        buffer.setAttribute(4, program.getPositionLocation(), 3, particleCount);
        buffer.setAttribute(7, program.getDirectionLocation(), 3, particleCount);
        buffer.setAttribute(10, program.getStartTimeLocation(), 1, particleCount);
        buffer.setAttribute(11, particleLocation, 1, particleCount);
    }

}
