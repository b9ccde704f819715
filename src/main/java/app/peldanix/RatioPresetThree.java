/*
 * Fixes a LazyPagThumbnailSource to the 9:16 ratio and the third ratio preset, and takes durations
 * from ModuloTimingW.
 */
package app.peldanix;

import appwall.timing.ModuloTimingW;

import app.pag.transition.LazyPagThumbnailSource;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class RatioPresetThree extends LazyPagThumbnailSource {
    private final TransitionPresets transitionType;
    private final RatioType ratioType7;

    public RatioPresetThree() {
        transitionType = TransitionPresets.RATIO_PRESET_THREE;
        // Both values are set once, so every call to getRatio and getTransitionSet returns the
        // same pair.
        ratioType7 = RatioType._9_16;
    }

    @Override
    public RatioType getRatio() {
        return ratioType7;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transitionType;
    }

    @Override
    public long getDuration(int position) {
        // The duration comes from the shared ModuloTimingW instance, which RatioPresetOne also
        // uses. The two differ only in their transition preset.
        return ModuloTimingW.INSTANCE.durationAt(position);
    }
}
