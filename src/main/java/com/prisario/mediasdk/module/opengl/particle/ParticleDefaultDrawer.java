/*
 * The constructor plugs a StreamParticleSystem, built from the builder, into the
 * SpriteParticleDrawer base and initialises it at once. The system keeps parallel per-slot arrays
 * (start point, acceleration, start and end size, sway phase, colour level) that are all sized to
 * the pool. spawn fills these arrays for one slot; move and alphaAt read them every frame, with t
 * running over that particle's life. fill then adds a mirrored copy of each drawn record when the
 * builder asks for one.
 */
package com.prisario.mediasdk.module.opengl.particle;

/**
 * The drawer of the stream-like particle types (FIX_COORD, HOVER, SCALE_LOOP, CENTER_EXPAND,
 * EXPAND), set up from a ParticleBuilder. Particles come from emitters: the builder's fixed
 * coordinates, the alpha mapper's origins, or, for the centre types, the middle of the surface;
 * SCALE_LOOP and HOVER without emitters place their particles anywhere. A particle's life lasts
 * 5 to 5 * rateMax frames (at least 5 * rateMin); the pool holds the sum of the builder's
 * indices, or its count. An interpolator, when set, writes each particle's start record; a scale
 * curve or easing gives the colours. A mirrored builder also draws every particle mirrored left to
 * right.
 */
public class ParticleDefaultDrawer extends SpriteParticleDrawer {

    public ParticleDefaultDrawer(ParticleBuilder builder) {
        // The base drawer's own bitmaps are kept when the builder brings none.
        this.bitmaps = builder.bitmaps != null ? builder.bitmaps : this.bitmaps;
        setAllowRecycle(builder.isAllowRecycle());
        StreamParticleSystem system = new StreamParticleSystem(builder);
        // The system is attached before initParticles, so every slot is spawned through the system
        // the drawer actually draws.
        setParticleSystem(system);
        system.initParticles();
    }

    public ParticleBuilder getBuilder() {
        return ((StreamParticleSystem) particleSystem).builder;
    }

    static class StreamParticleSystem extends SpriteParticleSystem {
        /**
         * Matches the 17-float start record of ParticleInterpolator; record is scratch space
         * reused by every spawn.
         */
        private static final int RECORD = 17;
        final ParticleBuilder builder;
        private final float[][] emitters;
        private final float[] record = new float[RECORD];
        private final float[] startX, startY, ax, ay, size0, size1, phase;
        private final float[] level;

        StreamParticleSystem(ParticleBuilder builder) {
            // The image count is the number of bitmaps (1 without any). The lifetime is 0 because
            // spawn gives each slot its own lifeStep.
            super(builder.bitmaps != null ? builder.bitmaps.size() : 1, poolSize(builder), 0f);
            this.builder = builder;
            this.fadeEnabled = builder.fadeEnabled;
            this.easing = builder.easing;
            this.emitters = emitters(builder);
            startX = new float[count];
            startY = new float[count];
            ax = new float[count];
            ay = new float[count];
            size0 = new float[count];
            size1 = new float[count];
            phase = new float[count];
            level = new float[count];
        }

        /**
         * Example: indices {3, -2, 4} give 3 + 0 + 4 = 7. Null or all-non-positive indices fall
         * back to builder.count, and the result is never below 1.
         */
        private static int poolSize(ParticleBuilder builder) {
            int total = 0;
            if (builder.indices != null) {
                for (int n : builder.indices) {
                    total += Math.max(0, n);
                }
            }
            if (total == 0) {
                total = builder.count;
            }
            return Math.max(1, total);
        }

        private static float[][] emitters(ParticleBuilder builder) {
            if (builder.fixedCoords != null && builder.fixedCoords.length > 0) {
                return builder.fixedCoords;
            }
            if (builder.alphaMapper != null) {
                // One origin per builder.count slot, with at least one origin even when count is 0
                // or negative.
                float[][] origins = new float[Math.max(1, builder.count)][];
                for (int i = 0; i < origins.length; i++) {
                    origins[i] = builder.alphaMapper.getOrigin(i);
                }
                return origins;
            }
            if (builder.type == ParticleType.CENTER_EXPAND || builder.type == ParticleType.EXPAND
                    || builder.type == ParticleType.FIX_COORD) {
                // Emits from the centre of the surface.
                return new float[][]{{0f, 0f}};
            }
            // Null emitters make spawn place each particle at a random point in [-1, 1] on both
            // axes.
            return null;
        }

        @Override
        public void initParticles() {
            frame = 0;
            for (int i = 0; i < count; i++) {
                reset(i);
                if (builder.pauseOnStart) {
                    // Start empty and emit the pool over one life.
                    life[i] = -((float) i / count);
                } else {
                    // Random start lives keep the pool from dying and respawning all in the same
                    // frame.
                    life[i] = random.nextFloat();
                }
            }
        }

        @Override
        public int getCapacity() {
            // A mirrored drawer's fill writes twice the records, so the capacity doubles.
            return builder.mirrored ? count * 2 : count;
        }

        @Override
        protected void spawn(int i) {
            // Example: rateMin 2 and rateMax 4 give nextInt(3), so the life is 10, 15 or 20 frames
            // and lifeStep is 1/10 to 1/20. If rateMax is below rateMin the bound is 1 and the
            // life is 5 * rateMin; a result under 5 is raised to 5 frames.
            int lifeFrames = 5 * (builder.rateMin + random.nextInt(Math.max(1, builder.rateMax - builder.rateMin + 1)));
            lifeStep[i] = 1f / Math.max(5, lifeFrames);
            // Slots share the emitters round-robin (slot i uses emitter i % length); without
            // emitters, the emitter index is only the key given to speedMapper.
            int emitter = emitters != null ? i % emitters.length : i;
            int imageIndex = i % imageCount;
            if (builder.speedMapper != null) {
                imageIndex = builder.speedMapper.mapIndex(emitter) % imageCount;
            }
            float ex;
            float ey;
            // A null emitter entry, or one shorter than two coordinates, falls back to a random
            // point.
            if (emitters != null && emitters[emitter] != null && emitters[emitter].length >= 2) {
                ex = emitters[emitter][0];
                ey = emitters[emitter][1];
            } else {
                ex = random.nextFloat() * 2f - 1f;
                ey = random.nextFloat() * 2f - 1f;
            }
            float angle = (float) (random.nextFloat() * Math.PI * 2);
            // The base speed is 0.001 to 0.003 times velocityScale per frame, before the per-type
            // factors below.
            float speed = 0.002f * builder.velocityScale * (0.5f + random.nextFloat());
            float sizeDir = builder.sizeMapper != null ? builder.sizeMapper.getDirection() : 0f;
            float scale = builder.scaleFactor;
            ax[i] = 0f;
            ay[i] = 0f;
            spin[i] = builder.rotationMapper != null ? builder.rotationMapper.getDirection() * 2f : 0f;
            phase[i] = random.nextFloat() * (float) Math.PI * 2;
            switch (builder.type) {
                case HOVER:
                    ex += (random.nextFloat() - 0.5f) * 0.6f;
                    ey += (random.nextFloat() - 0.5f) * 0.6f;
                    vx[i] = 0f;
                    vy[i] = 0.001f;
                    size0[i] = size1[i] = (0.3f + random.nextFloat() * 0.4f) * scale;
                    break;
                case SCALE_LOOP:
                    if (emitters != null) {
                        ex += (random.nextFloat() - 0.5f) * 0.2f;
                        ey += (random.nextFloat() - 0.5f) * 0.2f;
                    }
                    vx[i] = 0f;
                    vy[i] = 0f;
                    size0[i] = size1[i] = (0.2f + random.nextFloat() * 0.3f) * scale;
                    break;
                case EXPAND:
                    vx[i] = (float) Math.cos(angle) * speed;
                    vy[i] = (float) Math.sin(angle) * speed;
                    size0[i] = 0.1f * scale;
                    size1[i] = (0.4f + random.nextFloat() * 0.3f) * scale;
                    break;
                case CENTER_EXPAND:
                    speed *= 4f;
                    vx[i] = (float) Math.cos(angle) * speed;
                    vy[i] = (float) Math.sin(angle) * speed;
                    size0[i] = size1[i] = (0.2f + random.nextFloat() * 0.3f) * scale;
                    break;
                default:
                    // FIX_COORD: a fountain from the emitter, falling back under a light pull.
                    speed *= 3f;
                    vx[i] = (float) Math.cos(angle) * speed;
                    vy[i] = Math.abs((float) Math.sin(angle)) * speed;
                    ay[i] = -0.0002f;
                    size0[i] = (0.2f + random.nextFloat() * 0.2f) * scale;
                    size1[i] = 0f;
                    break;
            }
            // A negative size direction swaps the start and end sizes, so EXPAND shrinks from its
            // large size down to 0.1 and FIX_COORD grows from 0.
            if (sizeDir < 0f) {
                float s = size0[i];
                size0[i] = size1[i];
                size1[i] = s;
            }
            // An interpolator overrides the type's values. Example: record[0] = 2 at scale 1 gives
            // size0 = 0.5; spreads and speeds are scaled by 0.01 and curves by 0.001. The z fields
            // (6 and 9) are not read.
            if (builder.interpolator != null) {
                java.util.Arrays.fill(record, 0f);
                builder.interpolator.apply(record, 0, 1f, builder);
                size0[i] = record[0] / 4f * scale;
                size1[i] = record[1] / 4f * scale;
                ex += record[2] * 0.01f;
                ey += record[3] * 0.01f;
                vx[i] = record[4] * 0.01f * builder.velocityScale;
                vy[i] = record[5] * 0.01f * builder.velocityScale;
                ax[i] = record[7] * 0.001f;
                ay[i] = record[8] * 0.001f;
                tint[i] = new float[]{record[10], record[11], record[12]};
                imageIndex = ((int) record[14]) % imageCount;
            }
            if (builder.scaleCurve != null) {
                // The initial colour applies only to a slot that has no tint and level 0, so a
                // tint set by the interpolator just above already leads to getNextColor. The -1
                // marks an ended life.
                float[] color = tint[i] == null && level[i] == 0f
                        ? builder.scaleCurve.getInitialColor()
                        : builder.scaleCurve.getNextColor((int) level[i], -1);
                if (color != null) {
                    tint[i] = new float[]{color[0], color[1], color[2]};
                    if (color.length > 3) {
                        // The fourth entry is stored as the level that the slot's next spawn
                        // passes to getNextColor.
                        level[i] = color[3];
                    }
                }
            }
            // (int) record[14] % imageCount can be negative, so it is clamped to image 0.
            image[i] = Math.max(0, imageIndex);
            startX[i] = ex;
            startY[i] = ey;
            x[i] = ex;
            y[i] = ey;
            size[i] = size0[i];
        }

        @Override
        protected void move(int i, float t) {
            // Acceleration is applied before the move, so a FIX_COORD particle's vy drops by
            // 0.0002 every frame.
            vx[i] += ax[i];
            vy[i] += ay[i];
            switch (builder.type) {
                case HOVER:
                    // HOVER sways ±0.03 around its start x once per life while rising by vy.
                    x[i] = startX[i] + 0.03f * (float) Math.sin(phase[i] + t * Math.PI * 2);
                    y[i] += vy[i];
                    break;
                case SCALE_LOOP:
                    // SCALE_LOOP stays in place and its size goes 0 → size0 at mid-life → 0.
                    size[i] = size0[i] * (float) Math.sin(Math.PI * t);
                    break;
                default:
                    x[i] += vx[i];
                    y[i] += vy[i];
                    break;
            }
            if (builder.type != ParticleType.SCALE_LOOP) {
                // Linear size: EXPAND with size0 0.1 and size1 0.5 is at 0.3 when t = 0.5.
                size[i] = size0[i] + (size1[i] - size0[i]) * t;
            }
            rotation[i] += spin[i];
        }

        @Override
        protected float alphaAt(int i, float t) {
            // Example: with sin fading, t = 0.25 gives 0.71 and the peak of 1 is at 0.5; otherwise
            // t = 0.9 gives (1 - 0.9) * 5 = 0.5.
            if (builder.type == ParticleType.HOVER || fadeEnabled) {
                return (float) Math.sin(Math.PI * t);
            }
            // Fade out over the last fifth of the life.
            return t > 0.8f ? (1f - t) * 5f : 1f;
        }

        @Override
        public int fill(int imageIndex, float[] out) {
            // A hidden builder draws nothing at all, mirrored copies included.
            if (builder.hidden) {
                return 0;
            }
            int n = super.fill(imageIndex, out);
            if (!builder.mirrored) {
                return n;
            }
            // Each of the n records is copied after the originals with its first field (x)
            // negated. This needs room for 2n records in out, which is why getCapacity doubles.
            for (int k = 0; k < n; k++) {
                int from = k * RENDER_STRIDE;
                int to = (n + k) * RENDER_STRIDE;
                System.arraycopy(out, from, out, to, RENDER_STRIDE);
                out[to] = -out[from];
            }
            return n * 2;
        }
    }
}
