/*
 * Declares one time range from zero to Long.MAX_VALUE and reports null from timeRangeAt for every
 * position. It sets a flipped matrix on each non-null filter. release destroys each held filter,
 * then clears the list.
 */
package app.effect2;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FullRangeSingleFilter extends app.theme.actions.ActionListBuilder{
    @Override
    protected List<TimeRange> createTimeRanges() {
        return CollectionsKt.listOf(new TimeRange(0L, Long.MAX_VALUE));
    }

    @Override
    protected TimeRange timeRangeAt(int position) {

        return null;
    }

    @Override
    protected void applyFilter(int index, PeldaNixFilter filter) {
        // applyFilter skips the superclass call, so setting this matrix is the only setup it
        // performs.
        if (filter != null) {
            filter.setMatrix(MatrixUtils.flip(MatrixUtils.getOriginalMatrix(), false, true));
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
