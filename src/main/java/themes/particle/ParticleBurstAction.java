/*
 * Builds a two-phase particle effect and a GIF overlay for a timeline effect. initParticles makes
 * two particle renderers from the animation frames, calls onSurfaceCreated on each, and schedules
 * them in timedActions over back-to-back time ranges. initFilters wraps the item's first dynamic
 * bitmap set in one GifFilter, and adjustFilters places that filter against the bottom once it
 * exists. animateFrames needs at least three bitmaps: index 2 feeds the first phase and indices 0
 * and 1 feed the second.
 */
package themes.particle;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timeline.BaseTimelineEffect;

public class ParticleBurstAction extends BaseTimelineEffect {

    @Override
    protected boolean initParticles(List<Bitmap> animateFrames) {
        // subList(2, 3) is a view holding only the third frame. It is copied into a new ArrayList
        // below, so the builder gets a list independent of animateFrames.
        List<Bitmap> centerFrames = animateFrames.subList(2, 3);
        IParticleRender firstBurst;
        firstBurst = new ParticleBuilder(ParticleType.CENTER_EXPAND, new ArrayList<>(centerFrames))
                .setCount(30)
                .setRateRange(2, 20)
                .setVelocityScale(2)
                .setFixedCoordinates(true)
                .setStopOnFinish(true)
                .createDrawer();
        // Surface state is created right after createDrawer, before the renderer is scheduled.
        firstBurst.onSurfaceCreated();
        // The ranges 0-2040 and 2040-4440 meet at 2040, so the second renderer starts where this
        // one stops.
        timedActions.add(new ParticleAction(Arrays.asList(new TimeRange(0, 2040)), firstBurst));

        // Uses frames 0 and 1, copied the same way as above.
        IParticleRender centerExpand = new ParticleBuilder(ParticleType.SCALE_LOOP, new ArrayList<>(animateFrames.subList(0, 2)))
                .setCount(24)
                .setRateRange(3, 10)
                .setFadeEnabled(true)
                .createDrawer();
        centerExpand.onSurfaceCreated();
        timedActions.add(new ParticleAction(Arrays.asList(new TimeRange(2040, 4440)), centerExpand));
        return true;
    }

    @Override
    protected void initFilters(MediaItem mediaItem, int surfaceWidth) {
        GifFilter gif = new GifFilter();
        // filters becomes an immutable one-element list, and adjustFilters reads its index 0.
        filters = Collections.singletonList(gif);
        // The media item must have at least one dynamic bitmap set.
        gif.setFrames(mediaItem.getDynamicMitmaps().get(0));
    }

    @Override
    protected void adjustFilters(int fps, int surfaceWidth, int surfaceHeight) {
        // filters is null until initFilters has run.
        if (filters == null) {
            return;
        }
        filters.get(0).adjustScalingByOrientation(surfaceWidth, surfaceHeight, AnimateInfo.ORIENTATION.BOTTOM, 0, 2f);
    }
}
