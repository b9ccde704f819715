/*
 * Animates twinkling stars placed along one of three variant patterns. Each star takes six floats
 * in a flat array, which is copied into a ParticleBuffer read at a 24-byte stride. initParticles
 * seeds every star with a random alpha. Each draw call then ages all stars, fading alpha up to 1
 * and back down near the end of the countdown, respawns finished stars at new positions with alpha
 * 0, and draws all of them in one GL_POINTS call. bindAttributes exposes alpha, position and slot
 * 5 to the shader.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;

import config.AppConfig;

public class StarParticleSystem extends ParticleSystem {

    /**
     * Six floats times 4 bytes.
     */
    protected static int STRIDE = 24;
    private int variant;
    private int starCount;

    public StarParticleSystem(int variant) {
        // Variant 1 gets 100 stars, variant 2 gets 40, and any other value gets 20.
        int size = 20;
        switch (variant) {
            case 1:
                size = 100;
                break;
            case 2:
                size = 40;
                break;
        }
        starCount = size;
        particleData = new float[size * 6];
        buffer = new ParticleBuffer(particleData);
        this.variant = variant;
    }

    private void resetParticle(int index, boolean isStart) {
        // Slots: 0 countdown, 1 alpha, 2–4 position with z of 0, and 5 the value from
        // randomLifetime, which bindAttributes feeds to the point-size attribute.
        int offset = index * 6;
        // The countdown starts at 1.5, 2.5 or 3.5; at 0.03 per frame that is about 50, 83 or 116
        // frames before respawn.
        particleData[offset++] = random.nextInt(3) + 1.5f;
        if (isStart) {
            // A random starting alpha at startup keeps stars from all fading in together;
            // respawned stars start invisible.
            particleData[offset++] = random.nextFloat();
        } else {
            particleData[offset++] = 0f;
        }
        Vector3 position = randomPosition();
        particleData[offset++] = position.x;
        particleData[offset++] = position.y;
        particleData[offset++] = 0f;
        particleData[offset++] = randomLifetime();
        buffer.updateBuffer(particleData, index * 6, 6);
    }

    private Vector3 randomPosition() {
        Vector3 vector = new Vector3();
        float x, y;
        switch (variant) {
            case 1:
                // y = -√(2·√(0.16x²) - x²) - 0.3 or y = √(√2 - √|2.5x|) - 0.3
                x = random.nextFloat() * 1.8f - 0.9f;
                if (Math.abs(x) < 0.6 && random.nextInt(2) == 0) {
                    x = (float) ((random.nextInt(2) == 0 ? 1 : -1) * 0.6 + random.nextFloat() * 0.3);
                }
                vector.x = x;
                // Only 16:9 narrows x, by 9/16; y below is still computed from the unscaled x.
                switch (AppConfig.ratioType) {
                    case _16_9:
                        vector.x = x * 9f / 16f;
                        break;
                }
                // Example at x = 0.4: the lower branch gives -√(0.32 - 0.16) - 0.3 = -0.7, and the
                // upper gives √(√2 - 1) - 0.3 ≈ 0.34.
                if (random.nextInt(2) == 0) {
                    y = (float) (-1 * Math.sqrt(Math.sqrt(0.16 * x * x) * 2 - (x * x)) - 0.3f);
                } else {
                    y = (float) (Math.sqrt(Math.sqrt(2) - Math.sqrt(Math.abs(2.5 * x))) - 0.3f);
                }
                // Ratios not listed leave y unchanged.
                switch (AppConfig.ratioType) {
                    case _4_3:
                        y = y * 4f / 3f;
                        break;
                    case _3_4:
                        y = y * 3f / 4f;
                        break;
                    case _9_16:
                        y = y * 9f / 16f;
                        break;
                }
                vector.y = y;
                break;
            case 2:
                // y = 0.5 - |x|
                x = random.nextFloat() * -2 + 1;
                if (x < 0) {
                    y = 0.5f + x;
                } else {
                    y = 0.5f + -x;
                }
                // jitter both by up to ±0.1
                x = x + (random.nextFloat() * -0.2f + 0.1f);
                y = y + (random.nextFloat() * -0.2f + 0.1f);
                vector.x = x;
                vector.y = y;
                break;
            case 0:
                // Before jitter, x lies in [-0.5, 0.5).
                x = random.nextFloat() - 0.5f;
                // y1=x
                y = x;
                // jitter both by up to ±0.1
                x = x + (random.nextFloat() * -0.2f + 0.1f);
                y = y + (random.nextFloat() * -0.2f + 0.1f);
                vector.x = x;
                vector.y = y;
                break;
        }
        // Any other variant returns the vector as new Vector3() left it.
        return vector;
    }

    private int randomLifetime() {
        // 60% of calls give base/10, 20% give base/3 and 20% give base/6, all in int division; a
        // base of 300 gives 30, 100 or 50.
        int no = random.nextInt(100);
        int time;
        if (no < 60) {
            time = AppConfig.getBaseSize() / 10;
        } else if (no < 80) {
            time = AppConfig.getBaseSize() / 3;
        } else {
            time = AppConfig.getBaseSize() / 6;
        }
        return time;
    }

    private float remainingLife;

    private void updateParticles() {
        for (int i = 0; i < starCount; i++) {
            // Looks ahead one decrement, so a star whose countdown is under 0.03 is respawned
            // instead of aged.
            remainingLife = particleData[i * 6] - 0.03f;
            if (remainingLife < 0) {
                resetParticle(i, false);
                continue;
            }
            updateParticle(i);
        }
    }

    private void updateParticle(int index) {
        int offset = index * 6;
        particleData[offset++] -= 0.03f;
        // Here offset points at alpha. Below 0.3 the star fades by 0.1 per frame; otherwise it
        // brightens by 0.1 up to 1, so an alpha of 0 reaches full brightness in 10 frames.
        if (particleData[offset - 1] < 0.3) {
            particleData[offset] -= 0.1f;
        } else if (particleData[offset] < 1) {
            particleData[offset] += 0.1f;
            particleData[offset] = particleData[offset] > 1 ? 1 : particleData[offset];
        }
        // Copies only this star's six floats into the buffer.
        buffer.updateBuffer(particleData, index * 6, 6);
    }

    @Override
    public void initParticles() {
        for (int i = 0; i < starCount; i++) {
            resetParticle(i, true);
        }
    }

    @Override
    public void bindAttributes(ParticleProgram particleProgram) {
        // Offsets are in floats within each 6-float record.
        buffer.setVertexAttribPointer(1, particleProgram.getAlphaLocation(), 1, STRIDE);
        buffer.setVertexAttribPointer(2, particleProgram.getPositionLocation(), 3, STRIDE);
        buffer.setVertexAttribPointer(5, particleProgram.getPointSizeLocation(), 1, STRIDE);
    }

    @Override
    public void draw() {
        // Aging happens here, so each draw advances the animation one step before the points are
        // drawn.
        updateParticles();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, starCount);
    }


}
