/*
 * Particle theme on BlurTheme that builds two particle drawers from the loaded bitmaps and
 * alternates them over a 5400 ms run. A scale-loop drawer from bitmaps 1 and 2 plays during 0–1600
 * and 3200–4800, and an expanding drawer from bitmap 0 fills 1600–3200 and 4800–5400, so together
 * they cover the whole duration. Three GIF filters taken from the media item are sized in
 * onSizeChanged.
 */
package app.theme.particle;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import theme.blur.BlurTheme;

/**
 * 粒子主题实例
 */
public class ParticleTheme extends BlurTheme {

    @Override
    protected TimeRange getTimeRange(int time) {
        return null;
    }

    @Override
    protected boolean onBitmapsLoaded(List<Bitmap> bitmaps) {
        //从素材1、2中取素材
        List<Bitmap> bitmaps1 = bitmaps.subList(1, 3);
        // Copies the subList view so the drawer gets its own list; the loaded list needs at least
        // three bitmaps or subList throws.
        ArrayList<Bitmap> bitmapsClone1 = new ArrayList<>(bitmaps1);
        //创建SCALE_LOOP 粒子view
        IParticleRender particleDrawer = new ParticleBuilder(ParticleType.SCALE_LOOP, bitmapsClone1).setCount(24).setRateRange(3, 20).setPauseOnStart(true).createDrawer();
        // Each drawer is set up right after it is built, before it is wrapped in an action.
        particleDrawer.onSurfaceCreated();
        actionList.add(new ParticleAction(Arrays.asList(
                new TimeRange(0L, 1600L),
                new TimeRange(3200L, 4800L)), particleDrawer));
        //从素材0中取素材
        List<Bitmap> bitmaps2 = bitmaps.subList(0, 1);
        ArrayList<Bitmap> bitmapsClone2 = new ArrayList<>(bitmaps2);
        //创建expand 粒子view
        IParticleRender particleDrawer2 = new ParticleBuilder(ParticleType.EXPAND, bitmapsClone2).setCount(30)
            .setRateRange(4, 20).setStride(2).setVelocityScale(16.0f)
            .setMirrored(true).setPauseOnStart(true).setFixedCoordinates(true).setFadeEnabled(true).createDrawer();
        particleDrawer2.onSurfaceCreated();
        actionList.add(new ParticleAction(Arrays.asList(
                new TimeRange(1600L, 3200L),
                new TimeRange(4800L, 5400L)), particleDrawer2));
        return true;
    }

    @Override
    protected void setItem(MediaItem item, int index) {
        GifFilter gif1 = new GifFilter();
        // The item must carry at least three dynamic frame lists, one per filter.
        gif1.setFrames(item.getDynamicMitmaps().get(0));
        GifFilter gif2 = new GifFilter();
        gif2.setFrames(item.getDynamicMitmaps().get(1));
        GifFilter gif3 = new GifFilter();
        gif3.setFrames(item.getDynamicMitmaps().get(2));
        gifFilters = Arrays.asList(gif1, gif2, gif3);
    }

    @Override
    protected void onSizeChanged(int index, int width, int height) {
        // gifFilters is only filled by setItem, so sizing is skipped before that; each filter then
        // gets its own pair of values and the same 2.0, 2.0 pair.
        if (gifFilters == null) return;
        gifFilters.get(0).adjustScaling(width, height, -0.6f, -0.7f, 2.0f, 2.0f);
        gifFilters.get(1).adjustScaling(width, height, -0.6f, 0.8f, 2.0f, 2.0f);
        gifFilters.get(2).adjustScaling(width, height, 0.2f, 0.8f, 2.0f, 2.0f);
    }

    @Override
    protected int getDuration() {
        return 5400;
    }
}
