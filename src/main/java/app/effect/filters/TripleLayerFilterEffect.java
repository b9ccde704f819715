/*
 * Loads three GIF filters from a media item's dynamic bitmap lists. On each parameter update, it
 * places each filter at its own fixed offsets and factor for the current output size.
 */
package app.effect.filters;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;

import java.util.ArrayList;
import java.util.List;

import thememanager.BaseFilterEffect;

public final class TripleLayerFilterEffect extends BaseFilterEffect {
    @Override
    protected void loadFilters(MediaItem item, int timeMs) {
        // A null item leaves any previously loaded gifFilters in place.
        if (item == null) return;
        // Each load builds a new list in the same order as the item's first three bitmap lists; an
        // item with fewer than three lists throws.
        this.gifFilters = new ArrayList();
        GifFilter firstGif = new GifFilter();
        firstGif.setBitmaps(item.getDynamicMitmaps().get(0));
        this.gifFilters.add(firstGif);
        GifFilter secondGif = new GifFilter();
        secondGif.setBitmaps(item.getDynamicMitmaps().get(1));
        this.gifFilters.add(secondGif);
        GifFilter thirdGif = new GifFilter();
        thirdGif.setBitmaps(item.getDynamicMitmaps().get(2));
        this.gifFilters.add(thirdGif);
    }

    @Override
    protected void updateFilterParams(int timeMs, int width, int height) {
        super.updateFilterParams(timeMs, width, height);
        // Positions are fixed by index: filter 0 gets (0.5, 0.5, 5), filter 1 gets (0.75, -0.5, 6)
        // and filter 2 gets (-0.5, -0.75, 5); get on a shorter list would throw.
        List<GifFilter> filters = this.gifFilters;
        if (filters != null) {
            GifFilter layer = filters.get(0);
            if (layer != null) {
                layer.setPlacement(width, height, 0.5f, 0.5f, 5.0f);
            }
        }
        List<GifFilter> filters2 = this.gifFilters;
        if (filters2 != null) {
            GifFilter layer2 = filters2.get(1);
            if (layer2 != null) {
                layer2.setPlacement(width, height, 0.75f, -0.5f, 6.0f);
            }
        }
        List<GifFilter> filters3 = this.gifFilters;
        if (filters3 != null) {
            GifFilter layer3 = filters3.get(2);
            if (layer3 != null) {
                layer3.setPlacement(width, height, -0.5f, -0.75f, 5.0f);
            }
        }
    }
}
