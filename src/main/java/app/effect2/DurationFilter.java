/*
 * Declares one time range from zero to the inherited duration. After the base class configures
 * each filter, it sets a flipped matrix on the filter at index 0. release destroys each held
 * filter, then clears the list.
 */
package app.effect2;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import r9.BaseScaleTheme;

public final class DurationFilter extends BaseScaleTheme {

    @Override
    protected List<TimeRange> createTimeRanges() {
        return CollectionsKt.listOf(new TimeRange(0L, this.duration));
    }

    @Override
    protected void applyFilter(int index, PeldaNixFilter filter) {
        super.applyFilter(index, filter);
        // Other indices keep what super.applyFilter set. Calling super first lets this matrix
        // replace the one the superclass set on index 0.
        if (index == 0 && filter != null) {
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
