package com.prisario.mediasdk.module.opengl.particle;

/**
 * Particles standing still at random places that fade over their life: in and out, or, with
 * fade-in set, only in (they then stay at full alpha until their life ends).
 */
public class FadeParticleSystem extends SpriteParticleSystem {

    private boolean fadeIn;

    public FadeParticleSystem(int imageCount, int count, float lifetime) {
        super(imageCount, count, lifetime);
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    @Override
    protected void spawn(int i) {
        // Positions fall in -1..1 on each axis. Size is 0.3 to 1.0, and rotation is a multiple of
        // 10 from 0 to 350.
        x[i] = random.nextFloat() * 2f - 1f;
        y[i] = random.nextFloat() * 2f - 1f;
        size[i] = 0.3f + random.nextFloat() * 0.7f;
        rotation[i] = random.nextInt(36) * 10f;
    }

    @Override
    protected float alphaAt(int i, float t) {
        if (fadeIn) {
            // Reaches full alpha a third of the way through the life.
            return Math.min(1f, t * 3f);
        }
        // sin(pi t) is 0 at both ends of the life and 1 at its middle. With fadeEnabled false,
        // alpha stays 1.
        return fadeEnabled ? (float) Math.sin(Math.PI * t) : 1f;
    }
}
