/*
 * Plays a media item's first dynamic bitmap list through a single GifFilter, with an empty action
 * configuration and no time range. initFilters must run before updateFilters. Until then filters
 * is null and updates do nothing. After that, updateFilters passes the index pair to that one
 * filter, with a value picked by how the two indices compare.
 */
package effects2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.Collections;
import java.util.List;

import app.transition.move.MoveActionTheme;

public class SingleFrameTransition extends MoveActionTheme {

    @Override
    protected void initFilters(MediaItem mediaItem, int wxh) {
        GifFilter gifFilter = new GifFilter();
        this.filters = Collections.singletonList(gifFilter);
        // Takes element 0 of getDynamicMitmaps as a raw List, so the item needs at least one entry
        // or get(0) throws.
        gifFilter.setBitmaps((List) mediaItem.getDynamicMitmaps().get(0));
    }

    @Override
    protected void configureAction(int wxh, ActionTarget actionTarget) {

    }

    @Override
    protected boolean checkBitmaps(List<Bitmap> list) {
        return true;
    }

    @Override
    protected TimeRange createEntity(int wxh) {
        return null;
    }

    @Override
    protected void updateFilters(int transitionType, int startIndex, int endIndex) {
        if (this.filters == null)
            return;
        // Example: startIndex 1 and endIndex 3 pass 2.0f, 3 to 1 passes 2.5f, and equal indices
        // pass 3.0f. The orientation and the 0f argument never change.
        if (startIndex < endIndex) {
            this.filters.get(0).setDirection(startIndex, endIndex, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2.0f);
        } else if (startIndex > endIndex) {
            this.filters.get(0).setDirection(startIndex, endIndex, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2.5f);
        } else {
            this.filters.get(0).setDirection(startIndex, endIndex, AnimateInfo.ORIENTATION.BOTTOM, 0f, 3.0f);
        }
    }


}
