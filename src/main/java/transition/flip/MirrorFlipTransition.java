/*
 * Transition over one time range from 0 to 10500 with no segment data, whose one visual effect is
 * to give each non-null filter a matrix from MatrixUtils.getOriginalMatrix passed through
 * MatrixUtils.flip with flags false and true.
 */
package transition.flip;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;

import java.util.List;

import kotlin.collections.CollectionsKt;

import transitions.TransitionBase;

public final class MirrorFlipTransition extends TransitionBase {

    @Override
    protected List<TimeRange> getTimeRanges() {
        return CollectionsKt.listOf(new TimeRange(0L, 10500L));
    }

    @Override
    protected void onSegmentTargetChanged(int i, ActionTarget p0) {

    }

    @Override
    protected Void getSegmentData(int i) {
        return null;
    }

    @Override
    protected void applyFilter(int index, PeldaNixFilter filter) {
        // The segment index is not read, so every segment gets the same flipped matrix, and a null
        // filter is skipped.
        if (filter != null) {
            float[] matrix = MatrixUtils.getOriginalMatrix();
            MatrixUtils.flip(matrix, false, true);
            filter.setMatrix(matrix);
        }
    }
}
