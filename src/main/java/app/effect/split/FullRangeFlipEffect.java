/*
 * Uses one time range covering every timestamp and replaces each filter's matrix with a vertically
 * flipped original. It collects no bitmaps, and on release it destroys every filter and then
 * empties the list.
 */
package app.effect.split;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.frame2.BitmapLayer;
import thememanager.BaseFilterEffect;

public final class FullRangeFlipEffect extends BaseFilterEffect {

    @Override
    protected List<TimeRange> createEntities() {
        // Using Long.MAX_VALUE as the end keeps the range open for any playback length.
        return CollectionsKt.mutableListOf(new TimeRange(0L, Long.MAX_VALUE));
    }

    protected void collectBitmaps(List<List<BitmapLayer>> targets, int timeMs) {
    }

    @Override
    protected void flipMatrix(int layerIndex, PeldaNixFilter filter) {
        super.flipMatrix(layerIndex, filter);
        if (filter != null) {
            float[] matrix = MatrixUtils.getOriginalMatrix();
            MatrixUtils.flip(matrix, false, true);
            filter.setMatrix(matrix);
        }
    }

    @Override
    public void release() {
        if (this.filters != null) {
            for (PeldaNixFilter filter : this.filters) {
                filter.onDestroy();
            }
            // Clearing after destroying leaves the list empty, so a second release call finds
            // nothing to destroy.
            this.filters.clear();
        }
    }
}
