/*
 * Pairs a duration cycle that repeats every 9 slots with the second camera-style transition, the
 * same for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class PagInterestCamera2AltTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 2866 and slot 8 gives 2612. For example, index 17 gives 17 % 9 = 8, so
        // 2612.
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
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_CAMERA2);
    }
}
