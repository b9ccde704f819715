/*
 * Pairs a duration cycle that repeats every 9 slots with a wave transition that is the same for
 * every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class WaveTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 2866 and slot 8 gives 2612. For example, index 9 gives 9 % 9 = 0, so 2866.
        switch (index % 9) {
            case 0:
                return 2866;
            case 8:
                return 2612;
            default:
                return 2800;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.WAVE);
    }
}
