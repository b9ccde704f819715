/*
 * Splits the effect into two back-to-back ranges, 0 to 1000 and 1000 to 2000, which match the 2000
 * duration and the part count of 2, and adds no layers. flipMatrix sets a flipped matrix on each
 * non-null filter after the base class runs.
 */
package app.effect2;

import app.frame2.BitmapLayer;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TwoPartFilter extends thememanager.BaseFilterEffect {

    protected int getDurationMs() {
        return 2000;
    }

    @Override
    protected List<TimeRange> createEntities() {
        // These two entries must stay in step with getPartCount and getDurationMs; change all
        // three together.
        return CollectionsKt.mutableListOf(new TimeRange[]{new TimeRange(0L, 1000L), new TimeRange(1000L, 2000L)});
    }

    protected void fillLayers(List<List<BitmapLayer>> list, int position) {
    }

    protected int getPartCount() {
        return 2;
    }

    @Override
    protected void flipMatrix(int index, PeldaNixFilter filter) {
        super.flipMatrix(index, filter);
        if (filter != null) {
            float[] matrix = MatrixUtils.getOriginalMatrix();
            MatrixUtils.flip(matrix, false, true);
            filter.setMatrix(matrix);
        }
    }
}
