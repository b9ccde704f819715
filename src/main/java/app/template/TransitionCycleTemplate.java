/*
 * Pairs a duration cycle that repeats every 68 slots with a transition that rotates through the
 * preset list of transition types, one per slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class TransitionCycleTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 1966 and slot 67 gives 2667. For example, index 67 gives 2667.
        switch (index % 68) {
            case 0:
                return 1966;
            case 67:
                return 2667;
            default:
                return 1800;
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
