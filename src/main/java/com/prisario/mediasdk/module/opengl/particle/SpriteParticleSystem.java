package com.prisario.mediasdk.module.opengl.particle;

/**
 * A pool of image particles simulated on the CPU, one step per drawn frame. Each particle has a
 * position, a velocity, a size, an alpha, a spin, an RGB tint, an image index and a life in
 * 0..1. Subclasses place a particle (spawn) and move it (move); a particle whose life runs out is
 * spawned again when the system repeats. A SpriteParticleDrawer draws the pool as point sprites.
 */
public abstract class SpriteParticleSystem extends ParticleSystem {

    /** Floats per particle in the draw record: x, y, z, size, alpha, rotation, r, g, b. */
    public static final int RENDER_STRIDE = 9;

    protected int imageCount;
    /**
     * Parallel arrays, each of length count, indexed by particle.
     */
    protected float[] x, y, vx, vy, size, alpha, rotation, spin, life, lifeStep;
    /**
     * A null tint entry draws the image untinted (white).
     */
    protected float[][] tint;
    protected int[] image;
    protected boolean[] alive;
    protected int frame;

    protected boolean repeatable = true;
    protected boolean fadeEnabled;
    protected boolean reversed;
    protected boolean enabled = true;
    protected float damping = 1f;
    protected float rateScale = 1f;
    protected float lifetime = 0.01f;
    protected EasingFunction easing;

    protected SpriteParticleSystem(int imageCount, int count, float lifetime) {
        super(count);
        // At least 1, so the i % imageCount in reset never divides by zero.
        this.imageCount = Math.max(1, imageCount);
        this.count = count;
        this.lifetime = lifetime;
        x = new float[count];
        y = new float[count];
        vx = new float[count];
        vy = new float[count];
        size = new float[count];
        alpha = new float[count];
        rotation = new float[count];
        spin = new float[count];
        life = new float[count];
        lifeStep = new float[count];
        tint = new float[count][];
        image = new int[count];
        alive = new boolean[count];
    }

    @Override
    public void initParticles() {
        frame = 0;
        for (int i = 0; i < count; i++) {
            reset(i);
            // Start the pool spread over a life so the particles do not all appear together.
            life[i] = random.nextFloat();
        }
    }

    protected void reset(int i) {
        alive[i] = true;
        life[i] = 0f;
        // The step is 0.5 to 1.5 times lifetime: lifetime 0.02 gives 0.01..0.03 per frame, a life
        // of 33 to 100 frames. x and y are not cleared here, so spawn must set them.
        lifeStep[i] = lifetime * rateScale * (0.5f + random.nextFloat());
        // Images go round-robin by index: five particles over two images get 0, 1, 0, 1, 0.
        image[i] = i % imageCount;
        alpha[i] = 1f;
        size[i] = 1f;
        rotation[i] = 0f;
        spin[i] = 0f;
        vx[i] = 0f;
        vy[i] = 0f;
        tint[i] = easing != null ? easing.getColor() : null;
        // Called last, so spawn can override every default above.
        spawn(i);
    }

    /** Places particle i at the start of a life. */
    protected abstract void spawn(int i);

    /** Moves particle i by one frame; t is its life in 0..1. */
    protected void move(int i, float t) {
        // Damping scales every move by the same factor; it does not wear the velocity down over
        // time.
        x[i] += vx[i] * damping;
        y[i] += vy[i] * damping;
        rotation[i] += spin[i];
    }

    /** The alpha of particle i at life t. */
    protected float alphaAt(int i, float t) {
        if (!fadeEnabled) {
            return 1f;
        }
        // 0 at the start and end of life, 1 at its middle.
        return (float) Math.sin(Math.PI * t);
    }

    /** Advances every particle by one frame. */
    public void step() {
        // When disabled, nothing moves and the frame count stops, but fill still returns the
        // current state.
        if (!enabled) {
            return;
        }
        frame++;
        for (int i = 0; i < count; i++) {
            if (!alive[i]) {
                continue;
            }
            life[i] += lifeStep[i];
            if (life[i] < 0f) {
                // Still waiting for its first start.
                continue;
            }
            // An expired particle is not moved this frame; a respawned one is drawn at its spawn
            // state.
            if (life[i] >= 1f) {
                if (repeatable && canRespawn(i)) {
                    reset(i);
                } else {
                    // It stays dead until initParticles runs again.
                    alive[i] = false;
                }
                continue;
            }
            // Reversed runs move and alpha backwards while life still counts up.
            float t = reversed ? 1f - life[i] : life[i];
            move(i, t);
            alpha[i] = alphaAt(i, t);
        }
    }

    /**
     * Returning false lets the particle die instead of respawning.
     */
    protected boolean canRespawn(int i) {
        return true;
    }

    /**
     * Writes the draw records of the live particles that use the given image into out and returns
     * how many were written.
     */
    public int fill(int imageIndex, float[] out) {
        int n = 0;
        for (int i = 0; i < count; i++) {
            // out must hold up to count * RENDER_STRIDE floats.
            if (!alive[i] || life[i] < 0f || image[i] != imageIndex) {
                continue;
            }
            int o = n * RENDER_STRIDE;
            out[o] = x[i];
            out[o + 1] = y[i];
            out[o + 2] = 0f;
            out[o + 3] = size[i];
            out[o + 4] = Math.max(0f, Math.min(1f, alpha[i]));
            out[o + 5] = rotation[i];
            float[] c = tint[i];
            out[o + 6] = c != null ? c[0] : 1f;
            out[o + 7] = c != null ? c[1] : 1f;
            out[o + 8] = c != null ? c[2] : 1f;
            n++;
        }
        return n;
    }

    public int getCapacity() {
        return count;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setRateScale(float rateScale) {
        this.rateScale = rateScale;
    }

    public void setEasing(EasingFunction easing) {
        this.easing = easing;
    }
}
