/*
 * Keeps particles in a flat float array, 11 floats per particle, and mirrors them into a
 * ParticleBuffer that the draw program reads through the slots set in bindAttributes. Each call to
 * updateParticles either emits one new particle, while fewer than capacity exist, or, once the
 * array is full, ages every particle. A particle whose life would fall below zero is re-emitted at
 * the given time; the rest grow or shrink their drawn size.
 */
package app.theme.effect;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

/**
 * 相册模版 粒子效果
 * -----------------------------------
 */
public class ParticleBurstEffect extends ParticleSystem {

    // 每个粒子 11 个 float 的字节步长
    protected static int spriteSize = 11 * 4;

    private int jitter;
    /**
     * Scratch values, overwritten for each particle; no state carries between particles.
     */
    private float decay, lastClamped, lastValue, lastOther;

    public ParticleBurstEffect(int capacity) {
        super();
        // Slot layout per particle: 0 remaining life, 1 starting life, 2 current size, 3 maximum
        // size, 4-6 position, 7-9 direction, 10 emit time.
        particleData = new float[capacity * 11];
        buffer = new ParticleBuffer(particleData);
        this.capacity = capacity;
    }


    private void emitParticle(int i, float time, boolean initial) {

        int index = i * 11;
        // 随机位置
        Vector3 position = new Vector3(random.nextFloat() * -2 + 1, random.nextFloat() * -2 + 1, 0);

        // Life starts at an integer from 1 to 4. At 0.03 per update that lasts about 33 to 133
        // updates. Slot 1 keeps the start value so growth can be measured from it.
        float startX = 1 + random.nextInt(4);
        particleData[index] = startX;
        particleData[index + 1] = startX;
        particleData[index + 2] = initial ? 0 : 0;
        // Size starts at 0 and grows toward this cap, which is 4/5 to 6/5 of the configured
        // particle size; with size 10 the cap is 8 to 12.
        particleData[index + 3] = (4 + random.nextInt(3)) * AppConfig.getParticleSize() / 5;
        // 粒子当前位置
        particleData[index + 4] = position.x;
        particleData[index + 5] = position.y;
        particleData[index + 6] = position.z;
        // 粒子方向
        particleData[index + 7] = (random.nextFloat() - 0.5f) * (1f / 5);
        // The x and y direction each fall in -0.1..0.1, from (0..1 - 0.5) / 5; z is 0.
        particleData[index + 8] = (random.nextFloat() - 0.5f) * (1f / 5);
        particleData[index + 9] = 0;
        // 发射时间
        particleData[index + 10] = time;

        // Only this particle's 11 floats are pushed to the buffer.
        buffer.update(particleData, index, 11);
    }

    private void updateParticle(int i) {

        int index = i * 11;

        lastValue = particleData[index];
        lastOther = particleData[index + 1];

        // 每帧衰减
        particleData[index] = lastValue = lastValue - 0.03f;

        // 衰减到阈值以下时逐步缩小, 不小于 0
        if (lastValue < 0.3) {
            // Once life is under 0.3, size drops by jitter (4) per update and is clamped at 0.
            lastClamped = particleData[index + 2] - jitter;
            if (lastClamped < 0) lastClamped = 0;
            particleData[index + 2] = lastClamped;
        }

        // 发射初期逐步放大, 不超过上限
        if (lastOther - lastValue < 0.3) {
            // Growth runs while less than 0.3 life has been used since emission, about the first
            // ten updates (10 × 0.03). Size rises by 4 per update up to slot 3; a cap of 10 is
            // reached as 4, 8, 10.
            lastValue = particleData[index + 2] + jitter;
            lastOther = particleData[index + 3];
            if (lastValue > lastOther) lastValue = lastOther;
            particleData[index + 2] = lastValue;
        }

        buffer.update(particleData, index, 11);
    }

    @Override
    public void bindAttributes(ParticleProgram onDrawProgram) {

        // Each first argument is the slot index of that attribute within a particle, and the
        // stride is 44 bytes, one full particle.
        buffer.setVertexAttribPointer(2, onDrawProgram.getSizeLocation(), 1, spriteSize);
        buffer.setVertexAttribPointer(4, onDrawProgram.getPositionLocation(), 3, spriteSize);
        buffer.setVertexAttribPointer(7, onDrawProgram.getDirectionLocation(), 3, spriteSize);
        buffer.setVertexAttribPointer(10, onDrawProgram.getTimeLocation(), 1, spriteSize);
    }


    public void updateParticles(float time) {
        // jitter is set to 4 before any update reads it.
        jitter = 4;
        // While filling, only the new particle is written; existing ones are not aged until the
        // array is full.
        if (count < capacity) {
            emitParticle(count, time, true);
            count++;
        } else {
            for (int i = 0; i < capacity; i++) {
                // decay previews the next life value. A particle that would go negative is
                // replaced instead of updated, so life never stays below zero.
                decay = particleData[i * 11] - 0.03f;
                if (decay < 0) {
                    emitParticle(i, time, false);

                } else {
                    updateParticle(i);
                }
            }
        }

    }
}
