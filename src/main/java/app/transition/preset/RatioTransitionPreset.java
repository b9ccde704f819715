/*
 * A fixed 3:4 transition set on the lazy PAG thumbnail source. It reports the LAB preset and ratio
 * _3_4, with durations that repeat every 12 indices.
 */
package app.transition.preset;

import app.pag.transition.LazyPagThumbnailSource;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * 转场-比例(3:4)
 * -----------------------------------
 */
public final class RatioTransitionPreset extends LazyPagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.LAB;
    private final RatioType ratio = RatioType._3_4;

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public RatioType getRatio() {
        return ratio;
    }

    @Override
    public long getDuration(int index) {
        // Position 0 of each cycle gives 1566 and position 11 gives 3012; the rest give 2050.
        // Example: index 23 gives 23 % 12 = 11, so 3012.
        switch (index % 12) {
            case 0:
                return 1566L;
            case 11:
                return 3012L;
            default:
                return 2050L;
        }
    }

}
