/*
 * Timeline theme that gives every index the same range of 0 to 10500 and sets each non-null frame
 * state's transform to (0, 0, 1); items need no per-item preparation.
 */
package flip.theme;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;

import timeline.TimelineTheme;

public final class ZoomTheme extends TimelineTheme {

    @Override
    protected TimeRange getTimeRange(int idx) {
        return new TimeRange(0, 0, 10500, 0L, 10500L);
    }

    @Override
    protected void applyDefaultTransform(int index, FrameState state) {
        if (state == null) {
            return;
        }
        state.setTransform(0f, 0f, 1f);
    }

    @Override
    protected void prepareItem(MediaItem item, int idx) {

    }

}
