/*
 * Pairs a duration cycle that repeats every 12 slots with a left-wipe transition that is the same
 * for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class WipeLeftTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 2033 and slot 11 gives 3558. For example, index 35 gives 35 % 12 = 11, so
        // 3558.
        switch (index % 12) {
            case 0:
                return 2033;
            case 11:
                return 3558;
            default:
                return 3550;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.WIPE_LEFT);
    }
}
