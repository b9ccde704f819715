/*
 * Animates five point sprites for HDSixDrawer, each stored as eight floats in particleData and
 * mirrored into a ParticleBuffer. update spawns one particle per call until all five exist, then
 * ages each by 0.04 per call, resetting any that pass their lifespan. A reset places the particle
 * in the outer band of the screen away from lower-indexed particles, picks a size and one of three
 * textures, and zeroes alpha and age. updateParticle fades in, grows and fades out according to
 * age.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class HDSixParticleSystem extends ParticleSystem {
   protected static int pointCount = 32;
    private int particleCount = 5;

    private float lastAge;

    private float speed = 0.1f;


    public HDSixParticleSystem() {
        // Eight floats per particle: x, y, z, point size, alpha, texture type, age and lifespan;
        // bindAttributes reads offsets 0, 3, 4 and 5.
        particleData = new float[particleCount * 8];
        buffer = new ParticleBuffer(particleData);
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        buffer.bindAttribute(0, particleProgram.getPositions(), 3, pointCount);
        buffer.bindAttribute(3, particleProgram.getPointSizes(), 1, pointCount);
        buffer.bindAttribute(4, particleProgram.getAlphas(), 1, pointCount);
        buffer.bindAttribute(5, particleProgram.getParticleTypes(), 1, pointCount);
    }

    @Override
    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particleCount);
    }

    public void update() {
        if (spawnedCount < particleCount) {
            resetParticle(spawnedCount);
            spawnedCount++;
        } else {
            float currentAge = 0;
            for (int i = 0; i < particleCount; i++) {
                int baseOffset = i * 8;
                // This only peeks at the next age without storing it; updateParticle adds the 0.04
                // step itself.
                currentAge = particleData[baseOffset + 6] + 0.04f;
                lastAge = currentAge;
                // For example, with lifespan 2.5 and stored age 2.48 the peek gives 2.52, which is
                // over 2.5, so the particle is reset.
                if (currentAge > particleData[baseOffset + 7]) {
                    resetParticle(i);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    // fade in, then grow, then fade out
    private void updateParticle(int index) {
        int baseOffset = index * 8;
        float currentAge = particleData[baseOffset + 6];
        currentAge = currentAge + 0.04f;
        particleData[baseOffset + 6] = currentAge;
        lastAge = currentAge;
        // While age is under 0.6, alpha rises by speed (0.1) on each call.
        if (currentAge < 0.6) {
            particleData[baseOffset + 4] += speed;
            buffer.update(particleData, baseOffset, 8);
        } else if (currentAge <= 2) {
            particleData[baseOffset + 3] += 5;
            buffer.update(particleData, baseOffset, 8);
        } else {
            // Between 2 and 2.5, alpha falls by 0.15 per call and is clamped at 0; past 2.5
            // nothing changes until the lifespan check resets it.
            if (currentAge > 2 && currentAge < 2.5f) {
                particleData[baseOffset + 4] -= speed * 1.5f;
                if (particleData[baseOffset + 4] < 0f)
                    particleData[baseOffset + 4] = 0;
                buffer.update(particleData, baseOffset, 8);
            }

        }
    }

    public void resetParticle(int index) {
        int baseOffset = index * 8;
        lastPosition = newPosition(index);
        particleData[baseOffset] = lastPosition[0];
        particleData[baseOffset + 1] = lastPosition[1];
        particleData[baseOffset + 2] = 0;
        // Size is one, two or three twentieths of screen width; for example width 1080 with
        // nextInt 1 gives 2 * 1080 / 20 = 108.
        particleData[baseOffset + 3] = (random.nextInt(3) + 1) * AppConfig.getScreenWidth() / 20;
        particleData[baseOffset + 4] = 0;//alpha
        particleData[baseOffset + 5] = random.nextInt(3);//0,1,2 get textures 1,2,3
        particleData[baseOffset + 6] = 0f;
        // nextInt(4) yields 0 to 3, so the lifespan is exactly 2.5, 3.5, 4.5 or 5.5.
        particleData[baseOffset + 7] = (random.nextInt(4) + 2.5f);//2.5-5.5
        buffer.update(particleData, baseOffset, 8);
    }

    private List<float[]> positions = new ArrayList<>();
    float[] lastPosition;

    /**
     * Returns false when any of the first endIndex stored positions lies within 0.3 on both axes,
     * so only lower-indexed particles are compared.
     */
    private boolean isFarEnough(float[] position, int endIndex) {
        boolean isFar = true;
        for (int i = 0; i < endIndex; i++) {
            if (Math.abs(positions.get(i)[0] - position[0]) < 0.3 && Math.abs(positions.get(i)[1] - position[1]) < 0.3) {
                isFar = false;
                break;
            }
        }
        return isFar;
    }

    private float[] newPosition(int index) {
        float[] position = {randomCoord(), randomCoord()};
        // Re-rolls both coordinates with no attempt limit until the spacing test passes.
        while (!isFarEnough(position, index)) {
            position[0] = randomCoord();
            position[1] = randomCoord();
        }

        // Stores at index, replacing that particle's previous position; the list never exceeds particleCount.
        if (index < positions.size()) {
            positions.set(index, position);
        } else {
            // add(index, ...) needs index no greater than the size; update first resets particles
            // in order 0 to 4, so the list grows one slot at a time.
            positions.add(index, position);
        }
        return position;
    }

    private float randomCoord() {
        // Equal odds of [-1, -0.3) or (0.3, 1]; for example nextFloat 0.5 gives 1 - 0.35 = 0.65,
        // or 0.35 - 1 = -0.65.
        return random.nextInt(100) < 50 ? 1 - random.nextFloat() * 0.7f : random.nextFloat() * 0.7f - 1;
    }

}
