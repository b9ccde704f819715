/*
 * Keeps a fixed pool of particles in one float array that is mirrored into a ParticleBuffer, seven
 * floats per particle. Life is counted down on the CPU, while alpha, speed, spawn time and size
 * are fed to the shader. update grows the pool by one particle per call until it holds maxn. After
 * that, each call ages every particle and respawns any whose life drops below zero.
 */
package app.theme.transition7;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class ParticleRain extends ParticleSystem {
    private float lastLife;
    /**
     * The byte stride of one particle: 7 floats of 4 bytes each.
     */
    protected static int stride;
    
    static {
    	ParticleRain.stride = 28;
    }
    
    public ParticleRain(final int maxn) {
        this.maxCount = maxn;
        this.particles = new float[maxn * 7];
        this.buffer = new ParticleBuffer(this.particles);
    }
    
    // Each particle takes 7 floats: life, alpha, speed x/y/z, time, size.
    private void resetParticle(final int idx, final float dur, final boolean rand) {
        final int offset = idx * 7;
        // x speed lies in [-1, 1), y speed lies in [-1.5, -1], and z is 0.
        final Vector3 pSpeed = new Vector3((this.random.nextFloat() * -2.0f + 1.0f), -1.0f - this.random.nextFloat() * 0.5f, 0.0f);
        // Life starts as a whole number from 1 to 6.
        this.particles[offset] = 1 + this.random.nextInt(6);
        this.particles[offset + 1] = 1.0f;
        this.particles[offset + 2] = pSpeed.x;
        this.particles[offset + 3] = pSpeed.y;
        this.particles[offset + 4] = pSpeed.z;
        // The time slot holds the t that was passed to update.
        this.particles[offset + 5] = dur;
        this.particles[offset + 6] = this.randomSize();
        // Only this particle's seven-float slice is re-uploaded.
        this.buffer.updateData(this.particles, offset, 7);
    }
    
    private int randomSize() {
        // Sizes split 60/35/5 percent across baseSize/20, /10 and /6, using integer division. A
        // base of 400 gives 20, 40 or 66.
        final int i = this.random.nextInt(100);
        if (i < 60) {
            return AppConfig.getBaseSize() / 20;
        }
        if (i < 95) {
            return AppConfig.getBaseSize() / 10;
        }
        return AppConfig.getBaseSize() / 6;
    }
    
    @Override
    public void bindAttributes(final ParticleProgram program) {
        // Slot 0, the life, is not bound to the shader; it only drives update.
        this.buffer.bindAttribute(1, program.getAlphaLocation(), 1, ParticleRain.stride);
        this.buffer.bindAttribute(2, program.getVelocityLocation(), 3, ParticleRain.stride);
        this.buffer.bindAttribute(5, program.getTimeLocation(), 1, ParticleRain.stride);
        this.buffer.bindAttribute(6, program.getSizeLocation(), 1, ParticleRain.stride);
    }
    
    public void update(final float t) {
        // While the pool is still filling, particles that have already spawned do not age.
        if (this.count < this.maxCount) {
            this.resetParticle(this.count, t, true);
            ++this.count;
            return;
        }
        for (int i = 0; i < this.maxCount; ++i) {
            final int offset = i * 7;
            // Each call takes 0.03 off the life, so a life of 3 lasts about 100 calls.
            this.lastLife = this.particles[offset] - 0.03f;
            if (this.lastLife < 0.0f) {
                this.resetParticle(i, t, false);
            }
            else {
                // Once life falls below 0.3, alpha loses 0.1 per call. Starting from 1.0, it
                // reaches about 0 after 10 calls, around when life goes negative and the particle
                // respawns.
                if (this.lastLife < 0.3) {
                    final float[] particles = this.particles;
                    final int n = offset + 1;
                    particles[n] -= 0.1f;
                }
                this.particles[offset] = this.lastLife;
                this.buffer.updateData(this.particles, offset, 7);
            }
        }
    }
}
