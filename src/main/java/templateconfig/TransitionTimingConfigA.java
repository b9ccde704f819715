/*
 * Preset TIMING_A with durations on a nine-step cycle.
 */
package templateconfig;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import app.pag.transition.PagThumbnailSource;

public final class TransitionTimingConfigA extends PagThumbnailSource {
	private final TransitionPresets transition = TransitionPresets.TIMING_A;

	@Override
	public long getDuration(int index) {
		// Index 0 gives 2866, index 8 gives 2262, index 9 wraps to 2866, and the rest give 2850.
		switch ((index) % 9) {
			case 0:
				return 2866;
			case 8:
				return 2262;

			default:
				return 2850;
		}
	}

	@Override
	public TransitionPresets getTransitionSet() {
		return transition;
	}
}
