/*
 * Lazy PAG thumbnail source fixed to 9:16, using the SHARED transition preset and a 12-clip timing
 * cycle.
 */
package app.template.preset;

import app.pag.transition.LazyPagThumbnailSource;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class Ratio916Cycle12Template extends LazyPagThumbnailSource {

    /**
     * Both fields are final, so getTransitionSet and getRatio return the same values on every
     * call.
     */
    private final TransitionPresets transition = TransitionPresets.SHARED;
    private final RatioType ratio = RatioType._9_16;

    @Override
    public RatioType getRatio() {
        return ratio;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public long getDuration(int index) {
        // Index 0 starts at 2033 ms and index 11 ends at 3558 ms; index 23 gives 23 % 12 = 11, so
        // 3558.
        switch (index % 12) {
            case 11:
                return 3558;
            case 0:
                return 2033;
            default:
                return 3550;
        }
    }
}
