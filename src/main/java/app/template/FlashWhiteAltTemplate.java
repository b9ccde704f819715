/*
 * Pairs a duration cycle that repeats every 43 slots with a white-flash transition that is the
 * same for every slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class FlashWhiteAltTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 1460 and slot 42 gives 2590. For example, index 43 gives 43 % 43 = 0, so
        // 1460.
        switch (index % 43) {
            case 0:
                return 1460;
            case 42:
                return 2590;
            default:
                return 1900;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every slot gets the same transition type.
        return TransitionFilters.createFilter(TransitionType.FLASH_WHITE);
    }
}
