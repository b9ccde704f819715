/*
 * Keeps confetti particles in one flat float array, 15 floats per particle, and copies each
 * changed slice into a ParticleBuffer that GL reads with a 60-byte stride. updateParticles is
 * called once per step. It first spawns one particle per call until all exist. After that it ages
 * each particle, respawning those whose countdown in slot 0 would drop below zero, and otherwise
 * growing and then shrinking their point size. bindAttributes maps the slots to shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle;

import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;

import config.AppConfig;

public class ConfettiParticleSystem extends ParticleSystem {

    /**
     * Byte stride of one particle: 15 floats times 4 bytes.
     */
    protected static int STRIDE = 60;

    public ConfettiParticleSystem(int count) {
        particleData = new float[count * 15];
        buffer = new ParticleBuffer(particleData);
        particleCount = count;
    }


    private float life;
    private float lastLife, lastSize;
    private float lastVelocity;

    /**
     * Slot layout: 0 countdown, 1 its start value, 2 current point size, 3 maximum point size, 4–6
     * position, 7–9 velocity, 10–12 colour, 13 gravity, 14 a random integer from 0 to 4.
     */
    private void spawnParticle(int index, float gravity) {
        int offset = index * 15;
        // Both x and y are 1 minus a value in [0, 2), so each lies in (-1, 1].
        Vector3 startPosition = new Vector3(random.nextFloat() * -2 + 1, random.nextFloat() * -2 + 1, 0);
        // A whole number from 1 to 4 seeds both the countdown and its start copy, so a particle
        // starting at 4 lives about four times as long as one starting at 1.
        float size = random.nextInt(4) + 1;
        particleData[offset++] = size;
        particleData[offset++] = size;
        // Computed in int arithmetic before widening; with a base size of 300 this gives 40, 50 or
        // 60.
        float lifeTime = (random.nextInt(3) + 4) * AppConfig.getBaseSize() / 30;
        // grows from 0 toward the random maximum stored next
        particleData[offset++] = 0;
        particleData[offset++] = lifeTime;
        particleData[offset++] = startPosition.x;
        particleData[offset++] = startPosition.y;
        particleData[offset++] = startPosition.z;
        //随机的速度
        particleData[offset++] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset++] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset++] = 0;
        //随机的色彩
        float[] values = randomColor();
        particleData[offset++] = values[0];
        particleData[offset++] = values[1];
        particleData[offset++] = values[2];
        particleData[offset++] = gravity;
        particleData[offset++] = random.nextInt(5);
        // Copies only this particle's 15 floats into the buffer.
        buffer.updateBuffer(particleData, index * 15, 15);
    }

    private float[] randomColor() {
        // Each of the five colours covers a band of 20 values in 0–99, so each has a one-in-five
        // chance.
        int no = random.nextInt(100);
        float[] rgb;
        if (no < 20) {
            rgb = new float[]{247 / 255f, 154 / 255f, 195 / 255f};
        } else if (no < 40) {
            rgb = new float[]{255 / 255f, 186 / 255f, 206 / 255f};
        } else if (no < 60) {
            rgb = new float[]{255 / 255f, 156 / 255f, 240 / 255f};
        } else if (no < 80) {
            rgb = new float[]{204 / 255f, 109 / 255f, 146 / 255f};
        } else {
            rgb = new float[]{170 / 255f, 124 / 255f, 99 / 255f};
        }
        return rgb;
    }

    private void updateParticle(int index) {
        int offset = index * 15;
        lastLife = particleData[offset];
        lastSize = particleData[offset + 1];
        //寿命自减
        particleData[offset] = lastLife -= 0.03f;
        if (particleData[offset] < 0.3) {
            // shrink toward 0 near the end of life
            lastVelocity = particleData[offset + 2] -= 6f;
            lastVelocity = lastVelocity < 0 ? 0 : lastVelocity;
            particleData[offset + 2] = lastVelocity;
        }

        // This holds only for the first 16 updates after spawn (16 × 0.03 = 0.48). During them the
        // size grows by 4 each update, capped at slot 3; a cap of 50 is reached after 13 updates.
        // lastLife and lastSize are reused here to hold the grown size and its cap.
        if (lastSize - lastLife < 0.5) {
            lastLife = particleData[offset + 2] += 4;
            lastSize = particleData[offset + 3];
            lastLife = lastLife > lastSize ? lastSize : lastLife;
            particleData[offset + 2] = lastLife;
        }
        buffer.updateBuffer(particleData, index * 15, 15);
    }

    public void updateParticles(float gravity) {
        // During the spawn phase, particles already created are not aged; one new particle appears
        // per call.
        if (spawnCount < particleCount) {
            spawnParticle(spawnCount, gravity);
            spawnCount++;
        } else {
            for (int i = 0; i < particleCount; i++) {
                // Looks ahead one decrement. A particle whose countdown is under 0.03 respawns at
                // this index instead of aging, so a start value of 1 gives about 33 updates.
                life = particleData[i * 15] - 0.03f;
                if (life < 0) {
                    spawnParticle(i, gravity);
                    continue;
                }
                updateParticle(i);
            }
        }
    }


    public void bindAttributes(ParticleProgram particleProgram, int texture) {

        // Offsets are in floats within each 15-float record. Slot 2 feeds point size, 4–6
        // position, 7–9 velocity, 10–12 colour and 13 gravity. Slot 14 goes to the location passed
        // in as texture.
        buffer.setVertexAttribPointer(2, particleProgram.getPointSizeLocation(), 1, STRIDE);
        buffer.setVertexAttribPointer(4, particleProgram.getPositionLocation(), 3, STRIDE);
        buffer.setVertexAttribPointer(7, particleProgram.getVelocityLocation(), 3, STRIDE);
        buffer.setVertexAttribPointer(10, particleProgram.getColorLocation(), 3, STRIDE);
        buffer.setVertexAttribPointer(13, particleProgram.getGravityLocation(), 1, STRIDE);
        buffer.setVertexAttribPointer(14, texture, 1, STRIDE);
    }


}
