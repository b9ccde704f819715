/*
 * Pairs a duration cycle that repeats every 68 slots with a fade-in transition that is the same
 * for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class FadeInAltTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 1966 and slot 67 gives 2667. For example, index 135 gives 135 % 68 = 67, so
        // 2667.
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
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.FADE_IN);
    }
}
