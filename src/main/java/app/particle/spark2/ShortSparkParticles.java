/*
 * Simulates a fixed pool of 20 point particles on the CPU and draws them as GL_POINTS. Each
 * particle owns six consecutive floats in particleData: remaining life, alpha, three velocity
 * components and a lifetime. setAttributes exposes alpha, velocity and lifetime to the shader.
 * initParticles seeds every slot once; after that each draw ages all particles, respawns expired
 * ones, fades alpha in or out, pushes each slot to the buffer and issues the draw call.
 */
package app.particle.spark2;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

import config.AppConfig;

public class ShortSparkParticles extends ParticleSystem {
    // bytes per particle: six floats
    protected static int stride = 24;
    /**
     * Scratch values for the particle being built; they only hold meaning inside initParticle.
     */
    private float speedX, speedY;
    private float lifeLeft;

    public ShortSparkParticles() {
        // 20 particles of six floats each; updateAll, draw and initParticles hard-code the same
        // count of 20.
        particleData = new float[20 * 6];
        buffer = new ParticleBuffer(particleData);
    }

    private void initParticle(int seq, boolean first) {
        int offset = seq * 6;
        // Remaining-life counter of 1.5, 2.5 or 3.5; at 0.03 per frame, 1.5 lasts 50 frames.
        particleData[offset++] = 1.5f + rnd.nextInt(3);
        // The first seeding uses a random alpha so the pool doesn't fade in all at once; respawned
        // particles start invisible.
        if (first) {
            particleData[offset++] = rnd.nextFloat();
        } else {
            particleData[offset++] = 0f;
        }
        speedX = rnd.nextFloat() - 0.5f;

        // Y starts equal to X, and each then gets its own jitter in [-0.1, 0.1), so directions
        // stay near the x = y diagonal; a nextFloat of 0.8 gives 0.3 for both before jitter.
        speedY = speedX;
        speedX += rnd.nextFloat() * -0.2f + 0.1f;
        speedY += rnd.nextFloat() * -0.2f + 0.1f;

        particleData[offset++] = speedX;
        particleData[offset++] = speedY;
        particleData[offset++] = 0f;

        particleData[offset] = randomLifetime();
        buffer.update(particleData, seq * 6, 6);
    }

    /**
     * Of 100 outcomes, 60 give base/10, 20 give base/3 and 20 give base/6, by integer division; a
     * base of 3000 yields 300, 1000 or 500.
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
        for (int seq = 0; seq < 20; seq++) {
            // If one more 0.03 step would drop below zero, the slot is re-seeded instead of aged.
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

        // The post-increment moves offset to alpha. Below 0.3 life alpha drops 0.1 per frame;
        // otherwise it rises 0.1 per frame, capped at 1, so a respawn is fully visible after 10
        // frames.
        if (particleData[offset++] < 0.3) {
            particleData[offset] -= 0.1f;
        } else if (particleData[offset] < 1f) {
            particleData[offset] += 0.1f;
            if (particleData[offset] > 1f) {
                particleData[offset] = 1f;
            }
        }
        // offset now points one past the life slot, so offset - 1 is the start of the particle.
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
        // State advances once per draw, so motion and fading follow the frame rate.
        updateAll();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 20);
    }

    @Override
    public void initParticles() {
        for (int seq = 0; seq < 20; seq++) {
            initParticle(seq, true);
        }
    }
}
