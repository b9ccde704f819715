/*
 * Pairs a duration cycle that repeats every 39 slots with a camera-style transition that is the
 * same for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class PagInterestCamera1Template extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 2050 and slot 38 gives 1712. For example, index 77 gives 77 % 39 = 38, so
        // 1712.
        switch (index % 39) {
            case 0:
                return 2050;
            case 38:
                return 1712;
            default:
                return 1333;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_CAMERA1);
    }
}
