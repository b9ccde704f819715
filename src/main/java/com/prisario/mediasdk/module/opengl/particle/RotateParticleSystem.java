package com.prisario.mediasdk.module.opengl.particle;

/**
 * One image at each fixed coordinate {x, y}, turning a full circle about every four seconds. The
 * size is in builder units (4 is a full-size sprite). Without coordinates one image spins in the
 * centre.
 */
public class RotateParticleSystem extends SpriteParticleSystem {

    private final float[][] coords;
    private final float spriteSize;

    public RotateParticleSystem(float[][] coords, float size) {
        // One image per coordinate pair, or one image when coords is null or empty.
        super(1, coords != null && coords.length > 0 ? coords.length : 1, 0f);
        this.coords = coords;
        // Builder size 4 gives a sprite size of 1.0.
        this.spriteSize = size / 4f;
    }

    @Override
    public void initParticles() {
        // Unlike the base, lives are not randomised, so every image starts at life 0.
        for (int i = 0; i < count; i++) {
            reset(i);
        }
    }

    @Override
    protected void spawn(int i) {
        // A null or short entry leaves x and y as they were, which is the centre on first spawn.
        if (coords != null && i < coords.length && coords[i] != null && coords[i].length >= 2) {
            x[i] = coords[i][0];
            y[i] = coords[i][1];
        }
        size[i] = spriteSize;
        // 3 degrees per frame, so a full turn takes 120 frames.
        spin[i] = 3f;
        // A zero step means life never advances, so the image never expires or respawns.
        lifeStep[i] = 0f;
    }
}
