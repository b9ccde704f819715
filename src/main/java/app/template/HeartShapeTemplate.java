/*
 * Pairs a duration cycle that repeats every 17 slots with a heart-shape transition that is the
 * same for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class HeartShapeTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 1966 and slot 16 gives 1633. For example, index 33 gives 33 % 17 = 16, so
        // 1633.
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
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.HEART_SHAPE);
    }
}
