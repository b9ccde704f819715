/*
 * Preset TIMING_C with durations on a seventeen-step cycle.
 */
package templateconfig;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import app.pag.transition.PagThumbnailSource;

public final class TransitionTimingConfigC extends PagThumbnailSource {
	private final TransitionPresets transition = TransitionPresets.TIMING_C;

	@Override
	public long getDuration(int index) {
		// Index 0 gives 1500, index 16 gives 2566, index 17 wraps to 1500, and the rest give 2300.
		switch ((index) % 17) {
			case 0:
				return 1500;
			case 16:
				return 2566;

			default:
				return 2300;
		}
	}

	@Override
	public TransitionPresets getTransitionSet() {
		return transition;
	}
}
