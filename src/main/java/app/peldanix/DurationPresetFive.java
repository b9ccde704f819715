/*
 * Pairs the fifth duration preset with per-position timings taken from the shared ModuloTimingB
 * instance.
 */
package app.peldanix;

import appwall.timing.ModuloTimingB;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class DurationPresetFive extends PagThumbnailSource {

    private final TransitionPresets transitionType;

    public DurationPresetFive() {
        // The preset is set once here, and getTransitionPreset returns it unchanged.
        this.transitionType = TransitionPresets.DURATION_PRESET_FIVE;
    }

    @Override
    public long getDuration(int position) {
        // The duration comes from the shared instance, so changing ModuloTimingB also changes
        // RatioPresetTwo, which reads the same instance.
        return ModuloTimingB.INSTANCE.durationAt(position);
    }

    @Override
    public TransitionPresets getTransitionPreset() {
        return transitionType;
    }
}
