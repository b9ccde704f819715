/*
 * PAG thumbnail source using the TRANSITION_13 preset with a 13-clip timing cycle.
 */
package app.template.preset;

import app.pag.transition.PagThumbnailSource;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class Transition13Template extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.TRANSITION_13;

    @Override
    public long getDuration(int index) {
        // Index 0 gets 2000 ms and index 12 gets 3073 ms; index 25 gives 25 % 13 = 12, so 3073.
        switch (index % 13) {
            case 0: return 2000L;
            case 12: return 3073L;
            default: return 1840L;
        }
    }

    @Override
    public TransitionPresets getTransitionPreset() {
        return transition;
    }
}
