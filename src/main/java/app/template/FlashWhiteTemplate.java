/*
 * Pairs a duration cycle that repeats every 12 slots with a white-flash transition that is the
 * same for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class FlashWhiteTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 1566 and slot 11 gives 3012. For example, index 23 gives 23 % 12 = 11, so
        // 3012.
        switch (index % 12) {
            case 0:
                return 1566;
            case 11:
                return 3012;
            default:
                return 2050;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.FLASH_WHITE);
    }
}
