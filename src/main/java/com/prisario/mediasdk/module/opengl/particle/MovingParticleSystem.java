package com.prisario.mediasdk.module.opengl.particle;

/**
 * Particles falling across the surface. Each particle keeps a 16-float record (x, y, z first)
 * that an initializer fills when it is placed and an updater changes every frame; without them a
 * particle starts at a random x above the top edge and falls by its speed. A particle that leaves
 * the surface starts again, unless the system stops on finish.
 */
public class MovingParticleSystem extends SpriteParticleSystem {

    /**
     * Floats per particle; particle i's record starts at i * RECORD, so particle 3 starts at
     * offset 48.
     */
    public static final int RECORD = 16;

    /** Places a particle: writes its record from offset. */
    public interface ParticleInitializer {
        void initParticle(float[] particles, int index);
    }

    /** Moves a particle one frame; life is the number of frames it has lived. */
    public interface ParticleUpdater {
        void updateParticle(float[] particles, int index, int life);
    }

    private final float[] records;
    private final int[] age;
    private ParticleInitializer initializer;
    private ParticleUpdater updater;
    private boolean stopOnFinish;

    public MovingParticleSystem(int imageCount, int count, float lifetime) {
        super(imageCount, count, lifetime);
        records = new float[RECORD * count];
        age = new int[count];
    }

    public void setInitializer(ParticleInitializer initializer) {
        this.initializer = initializer;
    }

    public void setUpdater(ParticleUpdater updater) {
        this.updater = updater;
    }

    public void setStopOnFinish(boolean stopOnFinish) {
        this.stopOnFinish = stopOnFinish;
    }

    public float[] getRecords() {
        return records;
    }

    @Override
    protected void spawn(int i) {
        int o = i * RECORD;
        age[i] = 0;
        // The default x lies in [-1, 1) and y in [1.1, 1.4), above the top edge, before the
        // initializer may overwrite either.
        records[o] = random.nextFloat() * 2f - 1f;
        records[o + 1] = 1.1f + random.nextFloat() * 0.3f;
        records[o + 2] = 0f;
        // The initializer runs after the defaults are written, so it only has to set the fields it
        // wants to change.
        if (initializer != null) {
            initializer.initParticle(records, o);
        }
        // x and y are read back from the record so the initializer's placement wins over the
        // defaults.
        x[i] = records[o];
        y[i] = records[o + 1];
        // lifetime is the fall per frame, in surface halves.
        vy[i] = -lifetime * (0.5f + random.nextFloat());
        size[i] = 0.3f + random.nextFloat() * 0.5f;
        // Start rotation is a multiple of 10 degrees, from 0 to 350.
        rotation[i] = random.nextInt(36) * 10f;
        // Spin per frame lies in [-2, 2).
        spin[i] = (random.nextFloat() - 0.5f) * 4f;
        // The particle lives until it leaves the surface.
        lifeStep[i] = 0f;
    }

    @Override
    public void initParticles() {
        super.initParticles();
        for (int i = 0; i < count; i++) {
            // A life of 0 with a lifeStep of 0 stays at 0 until move() sets it to 1 on leaving the
            // surface.
            life[i] = 0f;
            // Spread the first particles over the height so they do not fall as one row.
            if (initializer == null) {
                y[i] = random.nextFloat() * 2.4f - 1.2f;
                // Kept equal to y so getRecords() matches the spread before the first move.
                records[i * RECORD + 1] = y[i];
            }
        }
    }

    @Override
    protected void move(int i, float t) {
        int o = i * RECORD;
        // Frames since the last spawn, passed to the updater as life.
        age[i]++;
        // The record is refreshed from x and y so the updater starts from the current position.
        records[o] = x[i];
        records[o + 1] = y[i];
        if (updater != null) {
            updater.updateParticle(records, o, age[i]);
        } else {
            records[o] += vx[i] * damping;
            records[o + 1] += vy[i] * damping;
        }
        x[i] = records[o];
        y[i] = records[o + 1];
        rotation[i] += spin[i];
        // The bound of 1.5 lies beyond the spawn band (y up to 1.4), so a fresh particle is not
        // ended on its first frame.
        if (x[i] < -1.5f || x[i] > 1.5f || y[i] < -1.5f || y[i] > 1.5f) {
            life[i] = 1f;
        }
    }

    @Override
    protected float alphaAt(int i, float t) {
        if (!fadeEnabled) {
            return 1f;
        }
        // Fade over the first and last tenth of the height.
        float edge = 1.2f - Math.abs(y[i]);
        // For example, y = 1.1 gives edge 0.1 and alpha 0.5; |y| <= 1.0 gives 1, and |y| >= 1.2
        // gives 0.
        return Math.max(0f, Math.min(1f, edge * 5f));
    }

    @Override
    protected boolean canRespawn(int i) {
        // Respawn depends only on stopOnFinish, not on the particle.
        return !stopOnFinish;
    }
}
