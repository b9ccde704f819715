/*
 * Animates a few point particles that fade in, grow, then fade out, counting drawn frames rather
 * than clock time. The constructor turns a duration into frame counts for each phase, and
 * initParticles places the particles near the edges, keeps them apart, and writes six floats per
 * particle into the shared buffer. Each draw call first runs advanceFrame, which changes alpha or
 * point size and writes the changed floats to the buffer, then issues the point draw.
 * setParticleCount must be called before initParticles to take effect.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class CelebrationParticleSystem extends ParticleSystem {
    /**
     * Passed to bindAttribute as the stride: 24 bytes is six 4-byte floats, one particle record.
     */
    protected static int pointSize = 24;
    private int fadeInFrames;
    private int totalFrames;
    private int fadeOutStartFrame;
    private int frameCounter;
    private float alphaStep;
    private List<float[]> positions;
    private int particleCount = 3;

    public CelebrationParticleSystem(int particleCount) {
        // Layout per particle: x, y, z, point size, alpha, texture type; the array holds three
        // records.
        particleData = new float[3 * 6];
        particleBuffer = new ParticleBuffer(particleData);
        // E.g. 4000 at 25 fps gives 100 total frames, 20 fade-in frames and an alphaStep of 0.05.
        totalFrames = (int) Math.ceil(particleCount * AppConfig.FRAME_RATE / 1000f);
        fadeInFrames = (int) (totalFrames * 0.2);
        alphaStep = 1f / fadeInFrames;
        // Fade-out starts at about 76% of the total frames.
        fadeOutStartFrame = (int) (totalFrames * (1 - 0.2 - 0.04));
        positions = new ArrayList<>();
    }

    private boolean isSpaced(float[] position, int index) {
        for (int i = 0; i < index; i++) {
            // A point is too close only when it lies within 0.3 of an earlier particle on both
            // axes; being far enough apart on one axis is enough.
            if (Math.abs(positions.get(i)[0] - position[0]) < 0.3 &&
                    Math.abs(positions.get(i)[1] - position[1]) < 0.3) {
                return false;
            }
        }
        return true;
    }

    private float[] createPosition(int index) {
        float[] position = new float[2];
        position[0] = randomCoordinate();
        position[1] = randomCoordinate();
        // Keeps drawing new random points until the spacing check passes.
        while (!isSpaced(position, index)) {
            position[0] = randomCoordinate();
            position[1] = randomCoordinate();
        }
        positions.add(index, position);
        return position;
    }

    private float randomCoordinate() {
        // Picks a side with even odds; either branch gives a magnitude above 0.3 and up to 1, so
        // particles avoid the centre band.
        if (random.nextInt(100) < 50) {
            return 1f - random.nextFloat() * 0.7f;
        } else {
            return random.nextFloat() * 0.7f - 1f;
        }
    }

    private void advanceFrame() {
        // The first fadeInFrames frames raise alpha by alphaStep, reaching 1 at the end of
        // fade-in.
        if (frameCounter < fadeInFrames) {
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 6;
                particleData[offset + 4] += alphaStep;
                particleBuffer.updateData(particleData, offset, 6);
            }
        } else if (frameCounter <= fadeOutStartFrame) {
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 6;
                // Between fade-in and fadeOutStartFrame the point size grows by 6 each frame.
                particleData[offset + 3] +=6;
                particleBuffer.updateData(particleData, offset, 6);
            }
        }
        // Fade-out starts 4 frames before fadeOutStartFrame, so those frames both grow and fade;
        // after totalFrames nothing changes.
        if (fadeOutStartFrame - 5 < frameCounter && frameCounter < totalFrames)
            for (int i = 0; i < particleCount; i++) {
                int offset = i * 6;
                particleData[offset + 4] -= alphaStep;
                particleBuffer.updateData(particleData, offset, 6);
            }
        frameCounter++;
    }

    @Override
    public void initParticles() {
        frameCounter = 0;
        for (int i = 0; i < particleCount; i++) {
            int offset = i * 6;
            float[] currentPosition = createPosition(i);
            particleData[offset] = currentPosition[0];
            particleData[offset + 1] = currentPosition[1];
            particleData[offset + 2] = 0f;
            // The starting size is 1, 2 or 3 times AppConfig.getScale()/10.
            particleData[offset + 3] = (random.nextInt(3) + 1) * AppConfig.getScale()/10;
            particleData[offset + 4] = 0f;
            // The type is the particle index, which the fragment shader compares with 0, 1 and 2
            // to choose a texture.
            particleData[offset + 5] = i;
            particleBuffer.updateData(particleData, offset, 6);
        }
    }

    @Override
    public void bindAttributes(ParticleProgram pProgram) {
        particleBuffer.bindAttribute(0, pProgram.getPositionLocation(), 3, pointSize);
        particleBuffer.bindAttribute(3, pProgram.getPointSizeLocation(), 1, pointSize);
        particleBuffer.bindAttribute(4, pProgram.getAlphaLocation(), 1, pointSize);
        particleBuffer.bindAttribute(5, pProgram.getParticleLocation(), 1, pointSize);
    }

    @Override
    public void draw() {
        // The animation steps before every draw, so each draw call moves the animation forward one
        // frame.
        advanceFrame();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particleCount);
    }

    public void setParticleCount(int particleCount) {
        this.particleCount = particleCount;
    }
}
