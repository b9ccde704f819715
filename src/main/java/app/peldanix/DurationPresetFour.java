/*
 * Pairs the fourth duration preset with a 25-position timing cycle worked out locally.
 */
package app.peldanix;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class DurationPresetFour extends PagThumbnailSource {

    private final TransitionPresets transitionType;

    public DurationPresetFour() {
        this.transitionType = TransitionPresets.DURATION_PRESET_FOUR;
    }

    @Override
    public long getDuration(int position) {
        // Positions repeat every 25. For example, positions 0 and 25 give 1880, positions 24 and
        // 49 give 2436, and position 26 gives 26 % 25 = 1, so 2100. A negative position keeps its
        // sign under %, so -1 falls through to 2100.
        int pos = position % 25;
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
