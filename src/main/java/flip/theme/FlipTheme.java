/*
 * Defines a fixed 2000 ms segmented theme with three layers and three back-to-back time segments.
 * Each bitmap's filter gets a vertically flipped copy of the original matrix. Each bitmap also
 * gets two actions in list order: first a 166-long one with crop and blur settings, then a plain
 * one covering the remaining time up to startTime. No overlay is supplied, and prepareAction
 * leaves the frame state unchanged.
 */
package flip.theme;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import transition.SegmentedTheme;

public final class FlipTheme extends SegmentedTheme {

    @Override
    protected List<TimeRange> getSegments() {
        // The ranges meet end to end (0-666, 666-1333, 1333-2000), so together they span exactly
        // the 2000 returned by getDuration, one range per layer.
        return CollectionsKt.mutableListOf(new TimeRange[]{
                new TimeRange(0L, 666L),
                new TimeRange(666L, 1333L),
                new TimeRange(1333L, 2000L)});
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected int getDuration() {
        return 2000;
    }

    @Override
    protected int getLayerCount() {
        return 3;
    }

    @Override
    protected void applyFilterMatrix(int bmpIndex, PeldaNixFilter filter) {
        // A null filter is skipped, so no matrix is built for it.
        if (filter == null) {
            return;
        }
        // 垂直翻转
        float[] matrix = MatrixUtils.getOriginalMatrix();
        MatrixUtils.flip(matrix, false, true);
        filter.setMatrix(matrix);
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int bmpIndex, long startTime) {
        ArrayList<ActionAnimation> actions = new ArrayList<>();
        actions.add(
                new ActionBuilder(166, width, height, true)
                        .withCropTopLeft(0.3f, 1f)
                        .withRatioBlur(5f, 1f, false)
                        .build()
        );
        // This action lasts startTime minus the first action's 166, narrowed from long to int; for
        // startTime 1333 that gives 1167.
        actions.add(
                new ActionBuilder((int) (startTime - 166), width, height, true)
                        .build()
        );
        return actions;
    }

    @Override
    protected Void getOverlay(int idx) {
        return null;
    }

    @Override
    protected void prepareAction(int index, FrameState state) {

    }

}
