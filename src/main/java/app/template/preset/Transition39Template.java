/*
 * PAG thumbnail source using the SHARED transition preset with a 39-clip timing cycle.
 */
package app.template.preset;

import app.pag.transition.PagThumbnailSource;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class Transition39Template extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.SHARED;

    @Override
    public long getDuration(int index) {
        // Index 0 gets 2050 ms and index 38 gets 1823 ms; index 77 gives 77 % 39 = 38, so 1823.
        switch (index % 39) {
            case 0: return 2050L;
            case 38: return 1823L;
            default: return 1330L;
        }
    }

    @Override
    public TransitionPresets getTransitionPreset() {
        return transition;
    }
}
