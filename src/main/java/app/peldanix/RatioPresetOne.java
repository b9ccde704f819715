/*
 * Fixes a LazyPagThumbnailSource to the 9:16 ratio and the first ratio preset, and takes durations
 * from ModuloTimingW.
 */
package app.peldanix;

import appwall.timing.ModuloTimingW;

import app.pag.transition.LazyPagThumbnailSource;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class RatioPresetOne extends LazyPagThumbnailSource {
    private final RatioType ratioType5;
    private final TransitionPresets transitionType ;

    public RatioPresetOne() {
        transitionType = TransitionPresets.RATIO_PRESET_ONE;
        // Both values are set once, so every call to getRatio and getTransitionSet returns the
        // same pair.
        ratioType5 = RatioType._9_16;
    }

    @Override
    public RatioType getRatio() {
        return ratioType5;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transitionType;
    }

    @Override
    public long getDuration(int position) {
        // The duration comes from the shared ModuloTimingW instance, which RatioPresetThree also
        // uses. The two therefore share their timing.
        return ModuloTimingW.INSTANCE.durationAt(position);
    }
}
