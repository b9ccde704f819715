package com.prisario.mediasdk.module.opengl.particle;

/**
 * Particles at random places that grow from nothing to their full size over their life; with
 * fading on they fade out towards the end. The alpha they reach is the target alpha (1 when none
 * is set).
 */
public class ScaleParticleSystem extends SpriteParticleSystem {

    private final float maxSize;
    private Float targetAlpha;
    private float[] fullSize;

    public ScaleParticleSystem(int imageCount, int count, float size) {
        // With lifetime 0.01, each life lasts about 67 to 200 frames.
        super(imageCount, count, 0.01f);
        this.maxSize = size;
    }

    public void setTargetAlpha(Float targetAlpha) {
        this.targetAlpha = targetAlpha;
    }

    @Override
    protected void spawn(int i) {
        // Allocated on first spawn and sized to the pool.
        if (fullSize == null) {
            fullSize = new float[count];
        }
        x[i] = random.nextFloat() * 2f - 1f;
        y[i] = random.nextFloat() * 2f - 1f;
        // The builder's size is in its own units, 4 by default: 4 is a full-size (1.0) sprite.
        fullSize[i] = maxSize / 4f * (0.5f + random.nextFloat() * 0.5f);
        size[i] = 0f;
        rotation[i] = random.nextInt(36) * 10f;
    }

    @Override
    protected void move(int i, float t) {
        // Linear growth from 0; with reversed on, the particle shrinks instead.
        size[i] = fullSize[i] * t;
    }

    @Override
    protected float alphaAt(int i, float t) {
        // A null target alpha counts as 1.
        float target = targetAlpha != null ? targetAlpha : 1f;
        // Linear fade over the last 30% of life: t = 0.85 gives half the target, t = 1 gives 0.
        if (fadeEnabled && t > 0.7f) {
            return target * (1f - t) / 0.3f;
        }
        return target;
    }
}
