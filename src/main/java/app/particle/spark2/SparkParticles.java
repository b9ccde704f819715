/*
 * Simulates a fixed pool of 40 point particles on the CPU and draws them as GL_POINTS. Each
 * particle owns six consecutive floats: remaining life, alpha, three velocity components and a
 * lifetime, of which alpha, velocity and lifetime reach the shader via setAttributes.
 * initParticles seeds all slots once, then every draw ages each particle, re-seeds expired ones
 * with fresh random values, fades alpha and uploads the slot before drawing.
 */
package app.particle.spark2;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

import config.AppConfig;

public class SparkParticles extends ParticleSystem {
    // bytes per particle: six floats
    protected static int stride = 24;
    /**
     * Temporary values used only while initParticle fills one slot.
     */
    private float speedX, speedY;
    private float lifeLeft;

    public SparkParticles() {
        // 40 particles of six floats; the loops below use the same hard-coded 40.
        particleData = new float[40 * 6];
        buffer = new ParticleBuffer(particleData);
    }

    private void initParticle(int seq, boolean first) {
        int offset = seq * 6;
        // Life counter starts at 1.5, 2.5 or 3.5 and loses 0.03 per frame; 3.5 lasts about 116
        // frames.
        particleData[offset++] = 1.5f + rnd.nextInt(3);
        // Only the initial seeding gets a random alpha; respawns begin at 0 and fade in.
        if (first) {
            particleData[offset++] = rnd.nextFloat();
        } else {
            particleData[offset++] = 0f;
        }
        // speedX lies in (-1, 1]; speedY becomes 0.5 - |speedX|, so it is 0.5 at speedX 0 and
        // falls to -0.5 at the edges, spreading particles in a fan. speedX 0.6 gives speedY -0.1
        // before the jitter.
        speedX = rnd.nextFloat() * -2 + 1;
        speedY = speedX < 0 ? speedX : -speedX;
        speedY += 0.5f;
        speedX += rnd.nextFloat() * -0.2f + 0.1f;
        speedY += rnd.nextFloat() * -0.2f + 0.1f;

        particleData[offset++] = speedX;
        particleData[offset++] = speedY;
        particleData[offset++] = 0f;

        particleData[offset] = randomLifetime();
        buffer.update(particleData, seq * 6, 6);
    }

    /**
     * Integer division of the configured base: 60 in 100 draws give base/10, 20 give base/3, 20
     * give base/6.
     */
    private int randomLifetime() {
        int random = rnd.nextInt(100);
        int result;
        if (random < 60) {
            result = AppConfig.getLifetimeBase() / 10;
        } else if (random < 80) {
            result = AppConfig.getLifetimeBase() / 3;
        } else {
            result = AppConfig.getLifetimeBase() / 6;
        }
        return result;
    }

    private void updateAll() {
        for (int seq = 0; seq < 40; seq++) {
            // Re-seeds the slot once another 0.03 step would take life below zero; otherwise the
            // particle is aged.
            lifeLeft = particleData[seq * 6] - 0.03F;
            if (lifeLeft < 0) {
                initParticle(seq, false);
            } else {
                updateParticle(seq);
            }
        }
    }


    private void updateParticle(int seq) {
        int offset = seq * 6;
        particleData[offset] -= 0.03F;

        // After the post-increment offset addresses alpha: under 0.3 life it falls by 0.1 per
        // frame, otherwise it rises by 0.1 up to 1.
        if (particleData[offset++] < 0.3) {
            particleData[offset] -= 0.1f;
        } else if (particleData[offset] < 1f) {
            particleData[offset] += 0.1f;
            if (particleData[offset] > 1f) {
                particleData[offset] = 1f;
            }
        }
        // offset - 1 is the particle's first float, since offset was advanced once.
        buffer.update(particleData, offset - 1, 6);
    }

    @Override
    public void setAttributes(ParticleProgram program) {
        buffer.bindAttribute(1, program.getAlphaLocation(), 1, stride);
        buffer.bindAttribute(2, program.getVelocityLocation(), 3, stride);
        buffer.bindAttribute(5, program.getLifeLocation(), 1, stride);
    }

    @Override
    public void draw() {
        updateAll();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 40);
    }

    @Override
    public void initParticles() {
        for (int seq = 0; seq < 40; seq++) {
            initParticle(seq, true);
        }
    }
}
