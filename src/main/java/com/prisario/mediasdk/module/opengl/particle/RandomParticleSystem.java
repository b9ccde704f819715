package com.prisario.mediasdk.module.opengl.particle;

/**
 * Particles that appear at random places over the whole surface, drift slowly in a random
 * direction and, when fading is on, fade in and out over their life.
 */
public class RandomParticleSystem extends SpriteParticleSystem {

    public RandomParticleSystem(int imageCount, int count, float lifetime) {
        super(imageCount, count, lifetime);
    }

    @Override
    protected void spawn(int i) {
        // Positions span -1..1 on both axes; drift is at most ±0.002 per frame and size is
        // 0.4..1.0.
        x[i] = random.nextFloat() * 2f - 1f;
        y[i] = random.nextFloat() * 2f - 1f;
        vx[i] = (random.nextFloat() - 0.5f) * 0.004f;
        vy[i] = (random.nextFloat() - 0.5f) * 0.004f;
        size[i] = 0.4f + random.nextFloat() * 0.6f;
        // One of 36 ten-degree steps, 0..350.
        rotation[i] = random.nextInt(36) * 10f;
        spin[i] = (random.nextFloat() - 0.5f) * 2f;
    }
}
