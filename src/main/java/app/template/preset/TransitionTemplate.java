/*
 * PAG thumbnail source using the RATIO_916 transition preset with an 18-clip timing cycle.
 */
package app.template.preset;

import app.pag.transition.PagThumbnailSource;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class TransitionTemplate extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.RATIO_916;

    @Override
    public long getDuration(int index) {
        // Index 35 gives 35 % 18 = 17, so 2166 ms; index 18 gives 0, so 2300 ms; other indices get
        // 1800.
        switch (index % 18) {
            case 0: return 2300L;
            case 17: return 2166L;
            default: return 1800L;
        }
    }

    @Override
    public TransitionPresets getTransitionPreset() {
        return transition;
    }
}
