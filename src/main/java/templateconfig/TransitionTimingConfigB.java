/*
 * Preset TIMING_B with durations on a twelve-step cycle.
 */
package templateconfig;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import app.pag.transition.PagThumbnailSource;

public final class TransitionTimingConfigB extends PagThumbnailSource {
	private final TransitionPresets transition = TransitionPresets.TIMING_B;

	@Override
	public long getDuration(int index) {
		// Index 0 gives 1566, index 11 gives 3012, index 12 wraps to 1566, and the rest give 2050.
		switch ((index) % 12) {
			case 0:
				return 1566;
			case 11:
				return 3012;

			default:
				return 2050;
		}
	}

	@Override
	public TransitionPresets getTransitionSet() {
		return transition;
	}
}
