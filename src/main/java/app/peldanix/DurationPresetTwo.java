/*
 * Pairs the second duration preset with per-position timings taken from the shared ModuloTimingC
 * instance.
 */
package app.peldanix;

import appwall.timing.ModuloTimingC;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class DurationPresetTwo extends PagThumbnailSource {

    private final TransitionPresets transitionType;

    public DurationPresetTwo() {
        // The preset is set once here, and getTransitionPreset returns it unchanged.
        this.transitionType = TransitionPresets.DURATION_PRESET_TWO;
    }

    @Override
    public long getDuration(int position) {
        // This calls durationAt, while PagFileSource calls getDuration on the same ModuloTimingC
        // instance.
        return ModuloTimingC.INSTANCE.durationAt(position);
    }

    @Override
    public TransitionPresets getTransitionPreset() {
        return transitionType;
    }
}
