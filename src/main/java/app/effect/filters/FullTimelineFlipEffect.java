/*
 * Uses one time range spanning the whole timeline and gives each filter a vertically flipped
 * texture matrix; it collects no bitmaps.
 */
package app.effect.filters;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import thememanager.BaseFilterEffect;
import kotlin.collections.CollectionsKt;
import app.frame2.BitmapLayer;

public final class FullTimelineFlipEffect extends BaseFilterEffect {

    @Override
    protected List<TimeRange> createEntities() {
        // Ending at Long.MAX_VALUE means any timestamp falls inside this one range.
        return CollectionsKt.mutableListOf(new TimeRange(0L, Long.MAX_VALUE));
    }

    protected void collectBitmaps(List<List<BitmapLayer>> targets, int timeMs) {
    }

    @Override
    protected void flipMatrix(int layerIndex, PeldaNixFilter filter) {
        super.flipMatrix(layerIndex, filter);
        if (filter != null) {
            // Starts from the original matrix rather than the filter's current one, flips it with
            // the second flag set, and sets it, replacing whatever the superclass applied.
            float[] matrix = MatrixUtils.getOriginalMatrix();
            MatrixUtils.flip(matrix, false, true);
            filter.setMatrix(matrix);
        }
    }
}
