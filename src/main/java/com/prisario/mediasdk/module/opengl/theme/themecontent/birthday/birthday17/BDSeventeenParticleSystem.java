/*
 * Keeps a fixed pool of particles in one float array, 12 floats per particle, and copies each
 * changed record into a ParticleBuffer. emit fills one new slot per call until the pool is full.
 * After that, each call respawns every slot whose first value is about to fall below zero and ages
 * the rest. Aging takes 0.03 off that value per call, raises slot 2 toward slot 3 early in a
 * particle's life and lowers it near the end. drawParticles maps record slots onto the program's
 * attribute locations.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class BDSeventeenParticleSystem extends ParticleSystem {
    /**
     * Scratch values shared by updateParticle and emit; they carry nothing from one call to the
     * next.
     */
    private float lifeValue;
    private float sizeValue;
    private float velocityValue;
    /**
     * Bytes per record: 12 floats of 4 bytes each.
     */
    protected static int PARTICLE_STRIDE =  4* 12;

    private float remainingLife;

    public BDSeventeenParticleSystem(int maxParticleCount) {
        // One 12-float record per particle; particleCount and maxCount are inherited, and emit
        // never lets particleCount pass maxCount.
        particleData = new float[maxParticleCount * 12];
        buffer = new ParticleBuffer(particleData);
        this.maxCount = maxParticleCount;
    }

    private void spawnParticle(int index, float currentTime){
        //必须乘以12以便得到在粒子数据中的偏移量
        final int particleOffset = index * 12;
        // x and y each fall in (-1, 1], and z is 0.
        final Vector3 direction = new Vector3(
                random.nextFloat() *-2.0f + 1,
                random.nextFloat() *-2.0f + 1,
        0.0f);
        // Size is 3, 4 or 5. It is stored in slot 0 as the running value and in slot 1 as its
        // start, so their difference counts the updates.
        float size = (float) (random.nextInt(3) + 3);
        particleData[particleOffset] = size;
        particleData[particleOffset+1]=size;//最大的值
        // Slot 2 starts at 0 and is raised toward this cap in slot 3, which is 4 to 6 size units
        // divided by 30.
        float velocity = (random.nextInt(3) + 4) * AppConfig.getSizeUnit() / 30;
        particleData[particleOffset+2]=0;
        particleData[particleOffset+3]=velocity;//最大的值
        particleData[particleOffset + 4] = direction.x;
        particleData[particleOffset + 5] = direction.y;
        particleData[particleOffset + 6] = direction.z;
        particleData[particleOffset + 7] = (random.nextFloat() - 0.5f) * 0.1f;
        particleData[particleOffset + 8] = (random.nextFloat() - 0.5f) * 0.1f;
        particleData[particleOffset + 9] = 0f;
        particleData[particleOffset + 10] = currentTime;
        // Stored as 0, 1 or 2, the texture index that the drawer's fragment shader compares
        // against.
        particleData[particleOffset + 11] = random.nextInt(3); ;
        buffer.writeData(particleData, particleOffset, 12);
    }

    private void updateParticle(int index) {
        final int offset = index * 12;
        lifeValue = particleData[offset + 0];
        sizeValue = particleData[offset + 1];
        // Each call takes 0.03 off slot 0, so from size 3 the value drops under 0.3 after about 90
        // calls.
        particleData[offset + 0] = lifeValue = lifeValue - 0.03f;
        if (lifeValue < 0.3) {
            velocityValue = particleData[offset + 2] - 6.0f;
            if (velocityValue < 0.0f) {
                velocityValue = 0.0f;
            }
            particleData[offset + 2] = velocityValue;

        }
        // This holds for roughly the first 16 updates (16 × 0.03 = 0.48). During that time slot 2
        // rises by 4 per call but never past slot 3.
        if ((sizeValue - lifeValue) < 0.5) {
            lifeValue = particleData[offset + 2] + 4.0f;
            sizeValue = particleData[offset + 3];
            if (lifeValue > sizeValue) {
                lifeValue = sizeValue;
            }
            particleData[offset + 2] = lifeValue;

        }
        buffer.writeData(particleData, offset, 12);
    }

    public void emit(float currentTime){

        if(particleCount < maxCount){
            spawnParticle(particleCount, currentTime);
            particleCount++;
        }else {
            for (int i = 0; i < maxCount; i++) {
                // A slot whose value would go below zero on this call is respawned with the new
                // time instead of being aged.
                remainingLife = particleData[i * 12] - 0.03f;
                if (remainingLife < 0f) {
                   spawnParticle(i, currentTime);
                } else {
                    // update
                    updateParticle(i);
                }
            }
        }
    }

    public void drawParticles(ParticleProgram particleProgram,int paticleLocation){
        // Each call passes a slot offset within the record, a location, a component count and the
        // 48-byte stride. Slot 2 feeds the start-time attribute, slots 4-6 the position, 7-9 the
        // direction, 1 the point size and 11 the particle index.
        buffer.setAttribute(2, particleProgram.getStartTime(), 1, PARTICLE_STRIDE);
        buffer.setAttribute(4, particleProgram.getPosition(), 3, PARTICLE_STRIDE);
        buffer.setAttribute(7, particleProgram.getDirection(), 3, PARTICLE_STRIDE);
        buffer.setAttribute(1, particleProgram.getPointSize(), 1, PARTICLE_STRIDE);
        buffer.setAttribute(11, paticleLocation, 1, PARTICLE_STRIDE);
    }
}
