/*
 * Declares one open-ended time range, adds no layers, and sets a flipped matrix on every non-null
 * filter after the base class configures it. release destroys each held filter, then clears the
 * list.
 */
package app.effect2;

import app.frame2.BitmapLayer;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class FullRangeFilter extends thememanager.BaseFilterEffect {

    @Override
    protected List<TimeRange> createEntities() {
        // Ending at Long.MAX_VALUE lets the single range cover any position. Unlike listOf, this
        // list is mutable.
        return CollectionsKt.mutableListOf(new TimeRange[]{new TimeRange(0L, Long.MAX_VALUE)});
    }

    protected void fillLayers(List<List<BitmapLayer>> list, int position) {
    }

    @Override
    protected void flipMatrix(int index, PeldaNixFilter filter) {
        super.flipMatrix(index, filter);
        // Every index gets the flipped matrix here, not only index 0 as in DurationFilter.
        if (filter != null) {
            float[] matrix = MatrixUtils.getOriginalMatrix();
            MatrixUtils.flip(matrix, false, true);
            filter.setMatrix(matrix);
        }
    }

    @Override
    public void release() {
        if (filters != null) {
            for (PeldaNixFilter filter : filters) {
                filter.onDestroy();
            }
        }
        if (filters != null) {
            filters.clear();
        }
    }
}
