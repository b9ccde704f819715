/*
 * Draws two GIF overlays from a media item, placing them differently for portrait, landscape and
 * square outputs. It declares no time ranges, reports itself ready for any bitmaps, and on each
 * frame just draws its layers.
 */
package app.effect.split;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import dralenix.BaseDualEffect;
import kotlin.collections.CollectionsKt;

public final class SplitOrientationEffect extends BaseDualEffect {

    @Override
    protected void onLoadItem(MediaItem item, int timeMs) {
        // A null item keeps the current overlayFilters, which may still be null; updateLayout then
        // returns early.
        if (item == null) return;
        GifFilter base = new GifFilter();
        GifFilter topRight = new GifFilter();
        // Index 0 is the base overlay and index 1 the second overlay; updateLayout relies on this
        // order.
        this.overlayFilters = CollectionsKt.listOf(base, topRight);
        base.setBitmaps(item.getDynamicMitmaps().get(0));
        topRight.setBitmaps(item.getDynamicMitmaps().get(1));
    }

    @Override
    protected void updateLayout(int timeMs, int width, int height) {

        if (overlayFilters == null) return;
        // The output's shape picks the anchors and the last argument. For example, a 1080 by 1920
        // output is portrait, so the base gets LEFT_BOTTOM with 1.5 and the second overlay gets
        // TOP with 1.0. A square output uses 2.0 and 1.0, and a landscape output uses 3.0 and
        // RIGHT_TOP at 0.75.
        if(width <height){
            this.overlayFilters.get(0).setAlignedPlacement(width,height, AnimateInfo.ORIENTATION.LEFT_BOTTOM,0.0f,1.5f);
            this.overlayFilters.get(1).setAlignedPlacement(width,height, AnimateInfo.ORIENTATION.TOP,0.0f,1.0f);
        }else if (width > height) {
            this.overlayFilters.get(0).setAlignedPlacement(width,height, AnimateInfo.ORIENTATION.LEFT_BOTTOM,0.0f,3.0f);
            this.overlayFilters.get(1).setAlignedPlacement(width,height, AnimateInfo.ORIENTATION.RIGHT_TOP,0.0f,0.75f);
        } else {
            this.overlayFilters.get(0).setAlignedPlacement(width,height, AnimateInfo.ORIENTATION.LEFT_BOTTOM,0.0f,2.0f);
            this.overlayFilters.get(1).setAlignedPlacement(width,height, AnimateInfo.ORIENTATION.TOP,0.0f,1.0f);
        }
    }

    @Override
    protected List<TimeRange> createTimeRanges() {
        return CollectionsKt.emptyList();
    }

    @Override
    protected boolean isReady(List<Bitmap> target) {
        return true;
    }


    @Override
    public void onDrawFrame(int timeMs) {
        drawLayers(timeMs);
    }
}
