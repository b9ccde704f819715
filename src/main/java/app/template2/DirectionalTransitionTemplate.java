/*
 * Supplies a slideshow theme on BitmapThemeBase with one fixed dynamic path, per-index clip
 * durations and a rotating set of transitions. Durations repeat every 11 indices and transitions
 * every 5, so the pair of values for a given index repeats only every 55 indices.
 */
package app.template2;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import app.pag.transition.BitmapThemeBase;

public final class DirectionalTransitionTemplate extends BitmapThemeBase {

    @Override
    public String[][] getPaths(RatioType ratioType) {
        return new String[][]{
                new String[]{"/dynamic"},
        };
    }

    @Override
    public long getDuration(int index) {
        long duration;
        // Remainder 0 gets the shortest clip and 10 the 2145 ms one. For example, index 21 gives
        // 21 % 11 = 10, so 2145 ms. A negative index gives a negative remainder and lands in
        // default.
        switch (index % 11) {
            case 0:
                duration = 1333L;
                break;
            case 10:
                duration = 2145L;
                break;
            default:
                duration = 2400L;
                break;
        }
        return duration;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The four directional moves come in order, then TRIANGLE for remainder 4. For example,
        // index 12 gives 12 % 5 = 2, so MOVE_LEFT.
        switch (index % 5) {
            case 0:
                return TransitionFilters.create(TransitionType.MOVE_TOP);
            case 1:
                return TransitionFilters.create(TransitionType.MOVE_BOTTOM);
            case 2:
                return TransitionFilters.create(TransitionType.MOVE_LEFT);
            case 3:
                return TransitionFilters.create(TransitionType.MOVE_RIGHT);
            default:
                return TransitionFilters.create(TransitionType.TRIANGLE);
        }
    }
}
