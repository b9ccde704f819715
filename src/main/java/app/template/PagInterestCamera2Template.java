/*
 * Pairs a duration cycle that repeats every 13 slots with the second camera-style transition, the
 * same for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class PagInterestCamera2Template extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 2000 and slot 12 gives 3128. For example, index 25 gives 25 % 13 = 12, so
        // 3128.
        switch (index % 13) {
            case 0:
                return 2000;
            case 12:
                return 3128;
            default:
                return 1835;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_CAMERA2);
    }
}
