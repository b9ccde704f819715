/*
 * Seeds and moves particles for a particle system, and plays a media item's first dynamic bitmap
 * set through a single GifFilter that slides toward the bottom. Each particle occupies a 16-float
 * block of one shared model-matrix array. The randomizer keeps one velocity per block:
 * initParticle picks the block's first float and its speed, pickSpacedValue picks its second
 * float, and updateParticle adds the speed to the first float each update. createFilters fills the
 * filters list, which onSurfaceSizeChanged then reads to install a size listener that starts the
 * move animation.
 */
package app.particle;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.particle.MovingParticleSystem;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.Collections;
import java.util.Random;

import transition.flip2.FlipRotateTransition;

public class ParticleTheme extends FlipRotateTransition {

    /**
     * The velocities array is sized on the first initParticle call from that call's array length,
     * one slot per 16-float block, so the same array layout must be passed on later calls.
     */
    public static class ParticleRandomizer implements MovingParticleSystem.ParticleInitializer, MovingParticleSystem.ParticleUpdater {
        float[] velocities;
        Random random = new Random();

        @Override
        public void initParticle(float[] modelMatrix, int offset) {
            if (velocities == null) {
                velocities = new float[modelMatrix.length / 16];
            }
            float velocity = velocities[offset / 16];
            // A zero slot marks a block that has never been initialized, because a new float array
            // starts at zero. On the first pass the particle starts anywhere in [-1, 1) with a
            // speed of ±0.01. On later passes it restarts at the edge -1 or 1 and moves inward:
            // for example, x = 1 gives a speed of -0.01.
            if (velocity == 0) {
                modelMatrix[offset] = (random.nextFloat() - 0.5f) * 2f;
                velocities[offset / 16] = random.nextBoolean() ? -0.01f : 0.01f;
            } else {
                modelMatrix[offset] = random.nextBoolean() ? -1f : 1f;
                velocities[offset / 16] = modelMatrix[offset] * -0.01f;
            }

            // offset + 1 is the second float of the same block, so it is spaced against the
            // matching float of every other block.
            modelMatrix[offset + 1] = pickSpacedValue(modelMatrix, offset + 1);
        }

        // Picks a random value kept apart from the same component of the other particles;
        // the required distance halves on every retry.
        public float pickSpacedValue(float[] modelMatrix, int offset) {
            float minDelta = 0.2f;
            boolean ok = true;
            float result = 0;
            // Here ok means "too close, retry". The first check uses a distance of 0.1, then 0.05,
            // 0.025 and so on. For example, with another block at 0.0, a candidate of 0.04 fails
            // the 0.1 check and is redrawn against 0.05.
            while (ok) {
                minDelta *= 0.5f;
                LogUtil.i(getClass().getSimpleName() ,"delta: "+minDelta);

                // Gives a value in [-1, 0.3671875).
                result = random.nextFloat() * 1.3671875f - 1;

                ok = false;
                // pos runs over the same index in every 16-float block and skips the slot being
                // filled. The scan stops at the first conflict.
                for (int pos = offset % 16; pos < modelMatrix.length && !ok; pos += 16) {
                    if (pos != offset && Math.abs(modelMatrix[pos] - result) < minDelta) {
                        ok = true;
                    }
                }
            }
            return result;
        }

        @Override
        public void updateParticle(float[] modelMatrix, int offset, int particleType) {
            // Only the first float of the block moves; the second float keeps the value picked in
            // initParticle.
            modelMatrix[offset] += velocities[offset / 16];
        }
    }

    @Override
    protected void createFilters(MediaItem mediaItem, int orientation) {

        GifFilter overlapFilter = new GifFilter();
        // Replaces filters with a one-element list, so index 0 is the only filter that
        // onSurfaceSizeChanged can read.
        filters = Collections.singletonList(overlapFilter);
        overlapFilter.setBitmaps(mediaItem.getDynamicMitmaps().get(0));

    }

    @Override
    protected void onSurfaceSizeChanged(int orientation, int width, int height) {
        // Does nothing before createFilters has run, or for any orientation other than 0.
        if (filters != null && orientation == 0) {
            GifFilter animateFilter = filters.get(0);
            // The listener ignores the w and h it receives and uses the surface width and height
            // captured from this call.
            animateFilter.setOnSizeChangedListener((w, h) -> animateBottom(width, height, animateFilter, w, h));
            animateFilter.onSizeChanged(width, height);
        }
    }

    private static void animateBottom(int width, int height, GifFilter animateFilter, int w, int h) {
        // A landscape or square surface passes 2.0f as the final argument; a portrait surface
        // passes 1.0f.
        if (width >= height) {
            animateFilter.setMoveAnimation( width, height, AnimateInfo.ORIENTATION.BOTTOM, 0.0f, 2.0f);
        } else {
            animateFilter.setMoveAnimation( width, height, AnimateInfo.ORIENTATION.BOTTOM, 0.0f, 1.0f);
        }
    }

}
