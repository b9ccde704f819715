/*
 * Divides a 3420 timeline into three equal ranges for three layers, flips each filter's matrix
 * vertically, and destroys its filters on release.
 */
package app.effect.filters;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.frame2.BitmapLayer;
import thememanager.BaseFilterEffect;

public final class TripleSegmentEffect extends BaseFilterEffect {

    /**
     * 3420 is three segments of 1140 each.
     */
    protected int getDuration() {
        return 3420;
    }

    protected int getLayerCount() {
        return 3;
    }

    @Override
    protected List<TimeRange> createEntities() {
        // The last range ends at getDuration, so changing the duration only stretches or shrinks
        // the third segment.
        return CollectionsKt.listOf(
                new TimeRange(0L, 1140L),
                new TimeRange(1140L, 2280L),
                new TimeRange(2280L, getDuration())
        );
    }

    protected void collectBitmaps(List<List<BitmapLayer>> targets, int timeMs) {
    }

    @Override
    protected void flipMatrix(int layerIndex, PeldaNixFilter filter) {
        super.flipMatrix(layerIndex, filter);
        if (filter != null) {
            // Overwrites the superclass's matrix with a vertically flipped original.
            float[] matrix = MatrixUtils.getOriginalMatrix();
            MatrixUtils.flip(matrix, false, true);
            filter.setMatrix(matrix);
        }
    }

    @Override
    public void release() {
        // Each filter is destroyed before the list is cleared, so no destroyed filter stays
        // reachable through filters.
        if (this.filters != null) {
            for (PeldaNixFilter filter : this.filters) {
                filter.onDestroy();
            }
        }
        List<PeldaNixFilter> list = this.filters;
        if (list != null) {
            list.clear();
        }
    }
}
