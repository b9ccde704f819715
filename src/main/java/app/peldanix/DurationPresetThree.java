/*
 * Pairs the third duration preset with a local 25-position timing cycle. Its table is identical to
 * DurationPresetFour's.
 */
package app.peldanix;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class DurationPresetThree extends PagThumbnailSource {
    private final TransitionPresets transitionType;

    public DurationPresetThree() {
        transitionType = TransitionPresets.DURATION_PRESET_THREE;
    }

    @Override
    public long getDuration(int position) {
        // every 25th item starts short and the one before the cycle restarts runs longer
        int pos = position % 25;
        // Position 49 gives 49 % 25 = 24, so 2436, and position 50 gives 0, so 1880. A negative
        // remainder such as -1 matches neither branch and gets 2100.
        if (pos == 0) {
            return 1880;
        } else if (pos == 24) {
            return 2436;
        }
        return 2100;
    }

    @Override
    public TransitionPresets getTransitionPreset() {
        return transitionType;
    }
}
