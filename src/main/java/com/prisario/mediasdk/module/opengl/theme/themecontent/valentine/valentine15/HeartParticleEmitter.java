/*
 * Animates a few point sprites that appear at random spots away from the screen centre, fade in,
 * grow, then fade out over a lifetime counted in frames. initParticles writes six floats per
 * particle (x, y, z, size, alpha, index) into particleData and the buffer, setAttributes maps
 * those slots to shader inputs, and each drawParticles call advances frameIndex by one frame
 * before drawing.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.opengl.GLES20;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;

import java.util.ArrayList;
import java.util.List;

public class HeartParticleEmitter extends ParticleSystem {
    //stride in bytes: 6 floats per particle
    protected static int particleCapacity = 24;

    private int particleCount = 5;

    private int frameIndex;
    private int lifeFrames;
    private float fadeStep;
    private int fadeOutFrame;
    private int fadeInFrames;
    private List<float[]> positions;

    public HeartParticleEmitter(int duration) {
        // Room for five particles of six floats each; every per-particle write starts at offset i
        // * 6.
        particleData = new float[5 * 6];
        particleBuffer = new ParticleBuffer(particleData);
        // Milliseconds become frames, rounded up: 3000 ms at 30 frames per second gives 90, so 18
        // fade-in frames, a fade step of 1/18 and fadeOutFrame 68.
        lifeFrames = (int) Math.ceil(duration * AppConfig.frameRate / 1000f);
        fadeInFrames = (int) (lifeFrames * 0.2);
        fadeStep = 1f / fadeInFrames;
        fadeOutFrame = (int) (lifeFrames * 0.76);
        positions = new ArrayList<>();
    }

    /**
     * Rejects a candidate when any of the first offset points lies within 0.3 of it on both axes;
     * with offset 0 it is always accepted.
     */
    private boolean isFarFromPlaced(float[] position, int offset) {
        for (int i = 0; i < offset; i++) {
            if (Math.abs(positions.get(i)[0] - position[0]) < 0.3 && Math.abs(positions.get(i)[1] - position[1]) < 0.3) {
                return false;
            }
        }
        return true;
    }

    private float[] spawnPosition(int offset) {
        float[] position = new float[2];
        position[0] = randomCoordinate();
        position[1] = randomCoordinate();
        while (!isFarFromPlaced(position, offset)) {
            position[0] = randomCoordinate();
            position[1] = randomCoordinate();
        }
        // Inserting at offset keeps this run's points at the front, so entries left by an earlier
        // initParticles call are pushed back and never compared.
        positions.add(offset, position);
        return position;
    }

    private float randomCoordinate() {
        // Even odds between two sides: 1 - [0, 0.7) gives (0.3, 1] and nextFloat * 0.7 - 1 gives
        // [-1, -0.3), so no coordinate lands in the central band.
        return random.nextInt(100) < 50 ? 1 - random.nextFloat() * 0.7f : random.nextFloat() * 0.7f - 1;
    }

    /**
     * In the 90-frame example alpha rises on frames 0–17, size grows by 3 on frames 18–68, and
     * alpha falls on frames 64–89, overlapping the growth for five frames.
     */
    private void updateFrame() {
        if (frameIndex < fadeInFrames) {
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 6;
                particleData[offset + 4] += fadeStep;
                particleBuffer.updateData(particleData, offset, 6);
            }
        } else if (frameIndex <= fadeOutFrame) {
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 6;
                particleData[offset + 3] += 3f;
                particleBuffer.updateData(particleData, offset, 6);
            }
        }
        if ((fadeOutFrame - 5) < frameIndex && frameIndex < lifeFrames) {
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 6;
                particleData[offset + 4] -= fadeStep;
                particleBuffer.updateData(particleData, offset, 6);
            }
        }
        frameIndex++;
    }

    @Override
    public void initParticles() {
        frameIndex = 0;
        for (int i = 0; i < particleCount; i++) {
            int offset = i * 6;
            float[] position = spawnPosition(i);
            particleData[offset] = position[0];
            particleData[offset + 1] = position[1];
            //z
            particleData[offset + 2] = 0;
            //size
            particleData[offset + 3] = (random.nextInt(3) + 1) * AppConfig.getBaseSize() / 30;
            //alpha
            particleData[offset + 4] = 0;
            //index
            particleData[offset + 5] = i;
            particleBuffer.updateData(particleData, offset, 6);
        }
    }

    @Override
    public void setAttributes(ParticleProgram program) {
        // Offsets are float slots in each 24-byte record: xyz from slot 0, then size, alpha and
        // index from slots 3, 4 and 5.
        particleBuffer.bindAttribute(0, program.getPositionLocation(), 3, particleCapacity);
        particleBuffer.bindAttribute(3, program.getPointSizeLocation(), 1, particleCapacity);
        particleBuffer.bindAttribute(4, program.getAlphaLocation(), 1, particleCapacity);
        particleBuffer.bindAttribute(5, program.getParticleLocation(), 1, particleCapacity);
    }

    @Override
    public void drawParticles() {
        // Updating before drawing means the first drawn frame already has alpha of one fade step.
        updateFrame();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particleCount);
    }

    public void setParticleCount(int particleCount) {
        this.particleCount = particleCount;
    }
}
