/*
 * Fixes a LazyPagThumbnailSource to the 9:16 ratio and the second ratio preset, and takes
 * durations from ModuloTimingB.
 */
package app.peldanix;

import appwall.timing.ModuloTimingB;

import app.pag.transition.LazyPagThumbnailSource;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class RatioPresetTwo extends LazyPagThumbnailSource {
    private final TransitionPresets transitionType;
    private final RatioType ratioType6;

    public RatioPresetTwo() {
        transitionType = TransitionPresets.RATIO_PRESET_TWO;
        // Both values are set once, so every call to getRatio and getTransitionSet returns the
        // same pair.
        ratioType6 = RatioType._9_16;
    }

    @Override
    public RatioType getRatio() {
        return ratioType6;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transitionType;
    }

    @Override
    public long getDuration(int position) {
        // The duration comes from the shared ModuloTimingB instance, which DurationPresetFive also
        // uses. Changing that timing affects both.
        return ModuloTimingB.INSTANCE.durationAt(position);
    }
}
