package app.effect3;

import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class ValentineDynamicEffect extends BitmapThemeBase {

    private final String[][] paths = {new String[]{"/valentine1_dynamic", "/valentine2_dynamic"}};

    @Override // app.pag.transition.BitmapThemeBase
    public long getDuration(int index) {
        // Durations repeat every 29 items. Slot 0 gets 2040 ms, slot 28 gets 1800 ms, and every
        // other slot gets 2080 ms. For example, index = 57 gives 57 % 29 = 28, so 1800 ms.
        int slot = index % 29;
        return slot != 0 ? slot != 28 ? 2080L : 1800L : 2040L;
    }

    @Override // app.pag.transition.BitmapThemeBase
    public String[][] getPaths(RatioType ratioType) {
        return this.paths;
    }

    @Override // app.pag.transition.BitmapThemeBase
    public TransitionFilter getTransition(int index) {
        TransitionPresets transitionPresets = TransitionPresets.VALENTINE;
        // The index wraps over the VALENTINE preset types, so any non-negative index picks a type.
        // A negative index gives a negative remainder and an out-of-range index.
        return TransitionFilters.createFilter(transitionPresets.getTypes()[index % transitionPresets.getTypes().length]);
    }
}
