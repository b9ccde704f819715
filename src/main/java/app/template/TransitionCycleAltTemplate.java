/*
 * Pairs a duration cycle that repeats every 17 slots with a transition that rotates through the
 * preset list of transition types, one per slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class TransitionCycleAltTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 1966 and slot 16 gives 1633. For example, index 16 gives 1633.
        switch (index % 17) {
            case 0:
                return 1966;
            case 16:
                return 1633;
            default:
                return 2000;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The type array is fetched on every call and must not be empty, because index % 0 throws
        // ArithmeticException. For example, with 5 types, index 7 picks types[2].
        TransitionType[] types = TransitionPresets.instance.getTypes();
        return TransitionFilters.createFilter(types[index % types.length]);
    }
}
