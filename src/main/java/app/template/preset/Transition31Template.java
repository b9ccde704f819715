/*
 * PAG thumbnail source using the SHARED transition preset with a 31-clip timing cycle.
 */
package app.template.preset;

import app.pag.transition.PagThumbnailSource;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class Transition31Template extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.SHARED;

    @Override
    public long getDuration(int index) {
        // Index 0 gets 2300 ms and index 30 gets 3683 ms; index 61 gives 61 % 31 = 30, so 3683.
        switch (index % 31) {
            case 0: return 2300L;
            case 30: return 3683L;
            default: return 2250L;
        }
    }

    @Override
    public TransitionPresets getTransitionPreset() {
        return transition;
    }

}
