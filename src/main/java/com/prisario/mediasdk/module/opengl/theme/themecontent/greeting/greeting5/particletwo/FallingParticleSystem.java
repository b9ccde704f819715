/*
 * Animates eight point particles that glide vertically across the view and then fade out.
 * setupParticles writes a six-float record per particle and fills the per-particle stop threshold
 * and step maps. draw counts frames and, once the delay from setDurationMillis has passed, calls
 * advanceParticles and renders all eight points. advanceParticles moves each y by its step until
 * it passes its threshold, and also lowers alpha once the frame count exceeds 65. frameCounter
 * drives both the delay and the fade, and setupParticles resets it, so a new setup restarts both.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.particletwo;

import android.opengl.GLES20;

import config.AppConfig;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import java.util.HashMap;

public class FallingParticleSystem extends ParticleSystem {

    /**
     * Six floats of four bytes per particle record.
     */
    static protected int vertexStride = 24;
    /**
     * Per-particle y magnitude past which movement stops, keyed by particle number 0 to 7.
     */
    private HashMap<Integer, Float> thresholds;
    /**
     * Per-particle y change applied on each advance, keyed like thresholds.
     */
    private HashMap<Integer, Float> speeds;
    /**
     * Draw calls since the last setupParticles; shared by the start delay and the fade.
     */
    private int frameCounter;
    /**
     * Draw calls to wait before the particles are advanced and drawn; 0 until setDurationMillis is
     * called.
     */
    private int frameLimit;

    public FallingParticleSystem() {
        int maxParticleCount = 8;
        particleData = new float[maxParticleCount * 6];
        particleBuffer = new ParticleBuffer(particleData);
        thresholds = new HashMap<>();
        speeds = new HashMap<>();
    }

    private void advanceParticles() {
        // Skips work until setupParticles has filled the maps; thresholds.get(i) would otherwise
        // return null and throw on unboxing.
        if (ArrayUtils.isEmpty(thresholds)) {
            return;
        }
        for (int i = 0; i < 8; i++) {
            int particle = i * 6;
            // Each particle starts no farther from 0 than its threshold and heads toward the
            // opposite side. Comparing magnitudes lets one test serve both directions and both
            // signs. Particle 0 with sign 1 starts at -1.0 and steps by 0.04, so it stops after
            // about 50 calls, once the magnitude of y first exceeds 1.0.
            if (Math.abs(particleData[particle + 2]) <= Math.abs(thresholds.get(i))) {
                particleData[particle + 2] += speeds.get(i);
                // Send the updated particle data to OpenGL.
                particleBuffer.update(particleData, particle,
                        6);
            }
            // Fade out after 65 frames
            if (frameCounter > 65) {
                // Alpha drops by 0.1 a frame and is clamped at 0, so it reaches 0 in 10 frames.
                // Alpha is re-uploaded here, so the fade reaches the GPU even after the particle
                // has stopped moving.
                particleData[particle + 5] = (particleData[particle + 5] - 0.1F) < 0 ? 0 : particleData[particle + 5] - 0.1F;
                particleBuffer.update(particleData, particle, 6);
            }
        }
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        int location;

        location = particleProgram.getAttrib0Location();
        particleBuffer.setAttribute(0, location, 1,
                vertexStride);

        location = particleProgram.getPositionLocation();
        particleBuffer.setAttribute(1, location, 3, vertexStride);

        location = particleProgram.getIndexLocation();
        particleBuffer.setAttribute(4, location, 1,
                vertexStride);

        location = particleProgram.getAlphaLocation();
        particleBuffer.setAttribute(5, location, 1,
                vertexStride);
    }

    @Override
    public void draw() {
        frameCounter++;
        // Nothing moves or is drawn until frameCounter passes frameLimit. With 1000 ms at 30
        // frames per second that is 30 frames, so movement starts on frame 31. The fade then
        // starts on frame 66, about 35 steps into the roughly 50-step travel.
        if (frameCounter > frameLimit) {
            advanceParticles();

            GLES20.glDrawArrays(GLES20.GL_POINTS, 0,
                    8);
        }
    }

    /**
     * sign is 1 or -1 and mirrors every start y, threshold and step about y = 0. Each step equals
     * (|start| + |threshold|) / 50; for example, particle 4 gets (0.5 + 0.7) / 50 = 0.024. As a
     * result, all eight particles cross in about 50 advance calls.
     */
    public void setupParticles( float sign ) {
        frameCounter = 0;

        for (int i = 0; i < 8; i++) {
            int particleIndex = i * 6;
            // Default value for attribute 0; every case below replaces it with its own fraction of
            // the view height.
            particleData[particleIndex] = AppConfig.getViewHeight() / 5;
            Vector3 position;
            switch (i) {
                case 0:
                    position = new Vector3(0.0F, -1.0F * sign, 0.0F);
                    thresholds.put(i, 1.0F * sign);
                    speeds.put(i, 2.0F * sign / 50);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 2.5F;
                    break;
                case 1:
                    position = new Vector3(0.0F, -1.05F * sign, 0.0F);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 4;
                    thresholds.put(i, 1.05F * sign);
                    speeds.put(i, 2.1F * sign / 50);
                    break;
                case 2:
                    position = new Vector3(0.0F, -0.2F * sign, 0.0F);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 8;
                    thresholds.put(i, 0.2F * sign);
                    speeds.put(i, 0.4F * sign / 50);
                    break;
                case 3:
                    position = new Vector3(0.0F, 0.2F * sign, 0.0F);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 10;
                    thresholds.put(i, -0.2F * sign);
                    speeds.put(i, -0.4F * sign / 50);
                    break;
                case 4:
                    position = new Vector3(0.0F, 0.5F * sign, 0.0F);
                    thresholds.put(i, -0.7F * sign);
                    speeds.put(i, -1.2F * sign / 50);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 3;
                    break;
                case 5:
                    position = new Vector3(0.0F, 0.6F * sign, 0.0F);
                    thresholds.put(i, -0.9F * sign );
                    speeds.put(i, -1.5F * sign / 50);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 7;
                    break;
                case 6:
                    position = new Vector3(0.0F, 0.7F * sign, 0.0F);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 2.2f;
                    thresholds.put(i, -1.0F * sign);
                    speeds.put(i, -1.7F * sign / 50);
                    break;
                case 7:
                    position = new Vector3(0.0F, 0.9F * sign, 0.0F);
                    particleData[particleIndex] = AppConfig.getViewHeight() / 1.5f;
                    thresholds.put(i, -1.2F * sign);
                    speeds.put(i, -2.1F * sign / 50);
                    break;
                default:
                    position = new Vector3(0.0F, 0.0F, 0.0F);
                    break;
            }

            particleData[particleIndex + 1] = position.x;
            particleData[particleIndex + 2] = position.y;
            particleData[particleIndex + 3] = position.z;
            // Slot 4 holds the particle number for the index attribute.
            particleData[particleIndex + 4] = i;
            // Alpha starts fully opaque; advanceParticles lowers it to 0.
            particleData[particleIndex + 5] = 1.0f;

            // Send the particle data to OpenGL.
            particleBuffer.update(particleData, particleIndex, 6);
        }
    }

    public void setDurationMillis(long durationMillis) {
        // Converts the delay to frames. For example, 1000 ms at 30 frames per second gives 1000 *
        // 30 / 1000 = 30, and the int cast drops any fraction.
        frameLimit = (int) (durationMillis * AppConfig.frameRate / 1000L);
    }
}
