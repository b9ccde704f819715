/*
 * Splits a 4800 timeline into eight ranges for a four-layer effect and flips each filter's matrix
 * vertically. Its parameter, filter-loading and frame-state hooks do nothing, and getTimeRange
 * returns null.
 */
package app.effect.filters;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;

import java.util.List;

import kotlin.collections.CollectionsKt;
import thememanager.BaseFilterEffect;

public final class OctaSegmentEffect extends BaseFilterEffect {

    /**
     * 4800 equals four 1200 steps, which is the length of each of the first four ranges below.
     */
    protected int getDuration() {
        return 4800;
    }

    protected int getLayerCount() {
        return 4;
    }

    @Override
    protected void updateFilterParams(int timeMs, int width, int height) {

    }

    protected TimeRange getTimeRange(int filterIndex) {
        return null;
    }

    protected int getEndTime() {

        return 4800;
    }

    @Override
    protected void loadFilters(MediaItem item, int filterIndex) {

    }


    @Override
    protected List<TimeRange> createEntities() {
        // The first four ranges tile 0 to 4800 in 1200 steps. The last four each cover the second
        // half of one of those, for example 600 to 1200 inside 0 to 1200, so they overlap the
        // earlier ranges.
        return CollectionsKt.listOf(
                new TimeRange(0L, 1200L),
                new TimeRange(1200L, 2400L),
                new TimeRange(2400L, 3600L),
                new TimeRange(3600L, getDuration()),
                new TimeRange(600L, 1200L),
                new TimeRange(1800L, 2400L),
                new TimeRange(3000L, 3600L),
                new TimeRange(4200L, getDuration())
        );
    }

    @Override
    protected void flipMatrix(int layerIndex, PeldaNixFilter filter) {
        super.flipMatrix(layerIndex, filter);
        if (filter != null) {
            // Replaces whatever matrix the superclass set with a freshly flipped original.
            float[] matrix = MatrixUtils.getOriginalMatrix();
            MatrixUtils.flip(matrix, false, true);
            filter.setMatrix(matrix);
        }
    }


    protected void onFrameState(int state, ActionTarget actionTarget) {
    }

}
