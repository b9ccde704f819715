/*
 * Plays six image frames in fixed 2240-unit time slots, each entering from its own direction over
 * a solid white fill. A burst of centre-expanding particles fills the last 1240 units of five of
 * those slots. Overrides supply each slot's time range, the particle setup and each index's enter
 * animation, and slide offsets differ for portrait and landscape surfaces. onSurfaceCreated must
 * run before drawing or resizing, since it creates the fill filter those steps use unchecked.
 */
package app.transition.effect2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.filter.SolidColorFilter;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ElasticAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SlideMoveAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.playControl.RenderListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transition.flip2.FlipRotateTransition;

public class ParticleTransition extends FlipRotateTransition {

    /**
     * Bitmaps stored here are owned by this transition. onDestroy recycles every one and empties
     * the map, so none may be used elsewhere afterwards.
     */
    Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Created once by initColorFilter during onSurfaceCreated and null until then. onDrawFrame and
     * updateFilterSize use it without a check.
     */
    protected FilterRenderer filter;
    /**
     * Set by setupParticles. It is null-checked on resize and destroy because it stays null until
     * particles are set up.
     */
    RenderListener particleEffect;

    /**
     * Portrait surfaces (width < height) use offset 1, and landscape or square ones use 2. For
     * example, 1080x1920 gives 1 and 1920x1080 gives 2.
     */
    private static void applyTopSlideFirst(FrameState frameState, int width, int height) {
        if (width < height) {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.TOP, 0f, 1f);
        } else {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.TOP, 0f, 2f);
        }
        // Float.MIN_VALUE is the smallest positive float, not a negative number, so this bounds
        // value sits just above zero.
        frameState.setMoveBuilder(new ActionBuilder(1000).withBoundsCopy(0, Float.MIN_VALUE, 0, 0));
        frameState.buildAnimation();
        // Runs after buildAnimation so the slide move action is set on the enter animation just
        // built.
        frameState.getEnterAnimation().setMoveAction(new SlideMoveAction(true, false, false, false));
    }

    /**
     * Reverses the top slides' rule: portrait surfaces use offset 2, and landscape or square ones
     * use 1.
     */
    private static void applyLeftBottomSlide(FrameState frameState, int width, int height) {
        if (width < height) {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0f, 2f);
        } else {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0f, 1f);
        }
        frameState.setMoveBuilder(new ActionBuilder(1000).withBoundsCopy(0, Float.MAX_VALUE, 0, 0));
        frameState.buildAnimation();
        frameState.getEnterAnimation().setMoveAction(new SlideMoveAction(true, false, false, false));
    }


    private static void applyRightBottomSlide(FrameState frameState, int width, int height) {
        if (width < height) {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 2f);
        } else {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 1f);
        }
        frameState.setMoveBuilder(new ActionBuilder(1000).withBoundsCopy(0, Float.MAX_VALUE, 0, 0));
        frameState.buildAnimation();
        frameState.getEnterAnimation().setMoveAction(new SlideMoveAction(true, false, false, false));
    }

    /**
     * Uses the same steps and values as applyTopSlideFirst. Index 4 uses this one and index 1 uses
     * the first.
     */
    private static void applyTopSlideSecond(FrameState frameState, int width, int height) {
        if (width < height) {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.TOP, 0f, 1f);
        } else {
            frameState.setEnterOrientation(AnimateInfo.ORIENTATION.TOP, 0f, 2f);
        }
        frameState.setMoveBuilder(new ActionBuilder(1000).withBoundsCopy(0, Float.MIN_VALUE, 0, 0));
        frameState.buildAnimation();
        frameState.getEnterAnimation().setMoveAction(new SlideMoveAction(true, false, false, false));
    }

    @Override
    protected TimeRange createFrameInfo(int index) {
        // Each slot is 2240 long, and its first two values sum to that length (1000 + 1240). For
        // example, index 1 runs from 2240 to 4480.
        switch (index) {
            case 0:
                return new TimeRange(1000, 1240, 0, 0, 2240L);
            case 1:
                return new TimeRange(1000, 1240, 0, 2240L, 4480L);
            case 2:
            // Indices 2 and 3 share the 4480 to 6720 slot, so from index 4 on each slot starts at
            // (index − 1) × 2240.
            case 3:
                return new TimeRange(1000, 1240, 0, 4480L, 6720L);
            case 4:
                return new TimeRange(1000, 1240, 0, 6720L, 8960L);
            case 5:
                return new TimeRange(1000, 1240, 0, 8960L, 11200L);
        }


        // Any index outside 0 to 5, negatives included, has no slot and gets null.
        return null;
    }

    @Override
    protected boolean setupParticles(List<Bitmap> bitmaps) {
        // Needs at least ten bitmaps, because subList(6, 10) takes the four at positions 6 to 9.
        // They are copied into a new list, so later changes to the caller's list don't alter it.
        particleEffect = new ParticleBuilder(ParticleType.CENTER_EXPAND,
                new ArrayList<>(bitmaps.subList(6, 10))).setCount(16)
                .setRateRange(3, 40)
                .setFadeEnabled(true)
                .setFixedCoordinates(true)
                .setMirrored(false)
                .createDrawer();
        particleEffect.onSurfaceCreated();
        // Each of the five windows is 1240 long and ends where a slot ends, for example 1000 to
        // 2240 for slot 0. The 4480 to 6720 slot shared by indices 2 and 3 gets one window.
        actions.add(ParticleAction.create(
                Arrays.asList(
                        new TimeRange(0, 1240, 0, 1000L, 2240L),
                        new TimeRange(0, 1240, 0, 3240L, 4480L),
                        new TimeRange(0, 1240, 0, 5480L, 6720L),
                        new TimeRange(0, 1240, 0, 7720L, 8960L),
                        new TimeRange(0, 1240, 0, 9960L, 11200L)
                ),
                particleEffect));
        return false;
    }

    @Override
    protected void applyIndexAnimation(int index, FrameState frameState) {
        // Indices 0 and 5 enter elastically from the right-bottom with a fixed 1.5 offset. Indices
        // 1 to 4 get a slide whose offset depends on the surface's orientation, and any other
        // index leaves frameState unchanged.
        switch (index) {
            case 0: {
                frameState.setEnterOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 1.5f);
                frameState.setMoveBuilder(new ActionBuilder(1000)
                        .withBoundsCopy(Float.MIN_VALUE, 0, 0, 0));
                frameState.buildAnimation();
                frameState.getEnterAnimation().setMoveAction(new ElasticAction(true, false, false, false));
                break;
            }
            case 1: {
                // The listener rebuilds the slide with the new width and height on each size
                // change, so the portrait or landscape offset follows the frame's size.
                frameState.setOnSizeChangedListener((w, h) -> {
                    applyTopSlideFirst(frameState, w, h);
                });
                // Applies the slide now with the current surface size rather than only on a later
                // change.
                frameState.onSizeChanged(surfaceWidth, surfaceHeight);
                break;
            }
            case 2: {
                frameState.setOnSizeChangedListener((w, h) -> {
                    applyLeftBottomSlide(frameState, w, h);
                });
                frameState.onSizeChanged(surfaceWidth, surfaceHeight);
                break;
            }
            case 3: {
                frameState.setOnSizeChangedListener((w, h) -> {
                    applyRightBottomSlide(frameState, w, h);
                });
                frameState.onSizeChanged(surfaceWidth, surfaceHeight);
                break;
            }
            case 4: {
                frameState.setOnSizeChangedListener((w, h) -> {
                    applyTopSlideSecond(frameState, w, h);
                });
                frameState.onSizeChanged(surfaceWidth, surfaceHeight);
                break;
            }
            case 5: {
                frameState.setEnterOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 1.5f);
                frameState.setMoveBuilder(new ActionBuilder(1000)
                        .withBoundsCopy(Float.MIN_VALUE, 0, 0, 0));
                frameState.buildAnimation();
                frameState.getEnterAnimation().setMoveAction(new ElasticAction(true, false, false, false));
                break;
            }
        }
    }

    @Override
    protected boolean hasPostEffect() {
        return false;
    }

    /**
     * Creates and sets up the filter only on the first call. Every call sets opaque white (RGBA 1,
     * 1, 1, 1).
     */
    protected void initColorFilter() {
        if (filter == null) {
            filter = new SolidColorFilter();
            filter.create();
        }
        ((SolidColorFilter) filter).setColor(new float[]{1.0f, 1.0f, 1.0f, 1.0f});
    }

    /**
     * Precondition: initColorFilter must have run first, or filter is still null.
     */
    protected void updateFilterSize(int w, int h) {
        filter.onSizeChanged(w, h);
    }

    /**
     * Calls the base renderItem directly, so any subclass override of renderItem is skipped.
     */
    public void renderItemDirect(MediaRenderer renderer, MediaItem item, int frameIndex) {
        super.renderItem(renderer, item, frameIndex);
    }

    @Override
    public void renderItem(MediaRenderer renderer, MediaItem item, int frameIndex) {
        super.renderItem(renderer, item, frameIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked here, so destroy is allowed before the frame layer exists.
        if (frameLayer != null)
            frameLayer.onDestroy();
        for (Bitmap bitmap : bitmapCache.values()) {
            bitmap.recycle();
        }
        bitmapCache.clear();
        if (particleEffect != null) {
            particleEffect.onDestroy();
        }
        if (filter != null) {
            filter.onDestroy();
        }
    }

    @Override
    public void onDrawFrame(int currentFrameCount) {
        // The solid fill is drawn before the base frames in every frame.
        filter.draw();
        super.onDrawFrame(currentFrameCount);
    }

    @Override
    public void onSurfaceChanged(int x, int y, int regionWidth, int regionHeight,
                                 int totalWidth, int totalHeight) {
        super.onSurfaceChanged(x, y, regionWidth, regionHeight, totalWidth, totalHeight);
        // The filter gets only the region size, while the particle drawer gets the origin, the
        // region size and the total surface size.
        updateFilterSize(regionWidth, regionHeight);
        if (particleEffect != null) {
            particleEffect.onSurfaceChanged(x, y, regionWidth, regionHeight, totalWidth, totalHeight);
        }
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Comes after super.onSurfaceCreated and uses frameLayer unchecked, so the layer must
        // exist by this point.
        float[] pos = frameLayer.getPos();
        // set the y of the first and third vertex to 0.8
        pos[1] = 0.8f;
        pos[5] = 0.8f;
        // The edited array is passed back through setVertex, so the change applies whether getPos
        // returned a copy or the layer's own array.
        frameLayer.setVertex(pos);
        initColorFilter();
    }
}
