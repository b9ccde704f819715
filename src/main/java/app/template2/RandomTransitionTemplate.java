/*
 * Provides a single-path theme that takes its transitions in turn from the shared
 * TransitionPresets list. Durations cycle every 11 indices.
 */
package app.template2;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import app.pag.transition.BitmapThemeBase;

public final class RandomTransitionTemplate extends BitmapThemeBase {

    @Override
    public String[][] getPaths(RatioType ratioType) {
        return new String[][]{
                new String[]{"/dynamic"},
        };
    }

    @Override
    public long getDuration(int index) {
        long duration;
        // Uses the same cycle of 11 as the directional theme: remainder 0 gives 1333 ms, 10 gives
        // 2145 ms, and every other remainder 2400 ms.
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
        // Cycles through the preset transition types; no transition while presets are unavailable.
        final TransitionPresets instance = TransitionPresets.instance;
        // Requires a non-negative index and a non-empty getTypes() result; otherwise the remainder
        // is an invalid array index or a division by zero. For example, with 6 types, index 8
        // picks entry 8 % 6 = 2.
        return instance != null ? TransitionFilters.create(instance.getTypes()[index % instance.getTypes().length]) : null;
    }

}
