/*
 * Filter effect with one entity spanning the whole timeline. It binds no actions to bitmap layers.
 * After the base matrix setup it gives each filter a vertically flipped matrix. On release it
 * destroys and then forgets its filters.
 */
package filter;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.frame2.BitmapLayer;
import thememanager.BaseFilterEffect;

/**
 * 上下翻转
 */
public final class FlipMatrixLayer extends BaseFilterEffect {
    @Override
    protected List<TimeRange> createEntities() {
        // A single range from 0 to Long.MAX_VALUE, so the effect has exactly one entity and it
        // never ends.
        return CollectionsKt.listOf(new TimeRange(0L, Long.MAX_VALUE));
    }

    protected void bindActions(List<List<BitmapLayer>> bitmapLayers, int index) {
    }

    @Override
    protected void flipMatrix(int index, PeldaNixFilter peldaNixFilter) {
        // The base call runs first, so the flipped matrix set below is applied after whatever the
        // base does.
        super.flipMatrix(index, peldaNixFilter);
        if (peldaNixFilter != null) {
            float[] originalMatrix = MatrixUtils.getOriginalMatrix();
            // The flags flip on the second axis only, giving the upside-down flip named in the
            // class comment.
            MatrixUtils.flip(originalMatrix, false, true);
            peldaNixFilter.setMatrix(originalMatrix);
        }
    }

    @Override
    public void release() {
        List<PeldaNixFilter> list = this.filters;
        if (list != null) {
            for (PeldaNixFilter peldaNixFilter : list) {
                peldaNixFilter.onDestroy();
            }
        }
        // Cleared only after every filter is destroyed, so later uses of this list find no
        // destroyed filters.
        List<PeldaNixFilter> filterList = this.filters;
        if (filterList != null) {
            filterList.clear();
        }
    }
}
