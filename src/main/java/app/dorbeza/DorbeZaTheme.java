/*
 * Gives the slideshow a theme of drifting coloured particles and, for media items that carry
 * dynamic bitmap frames, an extra frame-sequence filter layer. addHoverAction builds one particle
 * drawer and registers it as a timed action. applyMediaItem rebuilds the single shared filter for
 * each item that has frames. onDrawFrame draws that filter after the base frame, and
 * adjustFilterScaling positions it. onDestroy releases the filter and clears the field, so later
 * draws skip it until another item recreates it.
 */
package app.dorbeza;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bitmap.BitmapLayer;
import theme.BaseTheme;

public class DorbeZaTheme extends BaseTheme {

    private GifFilter filter;

    @Override
    protected int getTypeId() {
        return 10040;
    }

    @Override
    protected boolean addHoverAction(List<Bitmap> clips) {

        // The drawer holds 20 mirrored particles with a rate range of 3 to 30 and eased motion;
        // RandomColorSource picks each particle's colour.
        IParticleRender drawer = new ParticleBuilder(ParticleType.HOVER, clips)
                .setCount(20)
                .setRateRange(3, 30)
                .setMirrored(true)
                .setMotionWithEasing(true, new RandomColorSource())
                .createDrawer();
        // The surface callback runs here, right after creation, so the drawer is ready before the
        // action that wraps it is first drawn.
        drawer.onSurfaceCreated();

        // The action covers a single time range, from 4000 to 10040.
        actions.add(new ParticleAction(Arrays.asList(
                new TimeRange(4000L, 10040L)
        ), drawer));
        return true;
    }

    @Override
    protected void onTransitionEnd(int index, ActionTarget target) {

    }


    @Override
    protected void adjustFilterScaling(int i, int width, int height) {
        // Until applyMediaItem has met an item with dynamic frames there is no filter, so scaling
        // is a no-op.
        if (filter == null) {
            return;
        }
        // Slots repeat every six indices. For example, i = 8 gives 2, so the filter is offset by
        // (-0.5, 0.6) and scaled by 1.8. A negative i leaves a negative remainder that matches no
        // case, so no scaling is applied.
        switch (i % 6) {
            case 0:
            case 1:
                filter.adjustScaling(width, height, 0.0f, 0.0f, 1.1f, 1.1f);
                break;
            case 2:
            case 4:
                filter.adjustScaling(width, height, -0.5f, 0.6f, 1.8f, 1.8f);
                break;
            case 3:
            case 5:
                filter.adjustScaling(width, height, 0.6f, -0.7f, 2.5f, 2.5f);
                break;
        }
    }

    @Override protected TimeRange getTimeRange(int index) { return null; }

    @Override
    public void applyMediaItem(MediaRenderer mediaRenderer, MediaItem entity, int i) {
        // Items without dynamic bitmaps go to the base with the original index and leave the
        // filter untouched.
        if (ArrayUtils.isEmpty(entity.getDynamicMitmaps())) {
            super.applyMediaItem(mediaRenderer, entity, i);
            return;
        }

        // For example, i = 7 gives realIndex 1; the base receives this folded index instead of i.
        int realIndex = i % 6;
        // On the first item the filter is created. Later items destroy it, clear it and create it
        // again, so frames from the previous item are not carried over.
        if (filter == null) {
            filter = new GifFilter();
            filter.onCreate();
        } else {
            filter.onDestroy();
            filter.clearFrames();
            filter.onCreate();
        }
        // Only the first entry of the dynamic bitmaps is used, through an unchecked raw cast.
        List<BitmapLayer> clips = (List) entity.getDynamicMitmaps().get(0);
        // A null entry becomes an empty frame list rather than being passed on as null.
        if (clips == null) {
            filter.setFrames(Collections.emptyList());
        } else {
            filter.setFrames(clips);
        }
        super.applyMediaItem(mediaRenderer, entity, realIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes onDrawFrame stop drawing it and makes the next applyMediaItem
        // build a new one.
        if (filter != null) {
            filter.onDestroy();
            filter = null;
        }
    }

    @Override
    public void onDrawFrame(int currentFrame) {
        // The filter is drawn after the base frame, so it lands on top.
        super.onDrawFrame(currentFrame);
        if (filter != null) {
            filter.draw();
        }
    }
}
