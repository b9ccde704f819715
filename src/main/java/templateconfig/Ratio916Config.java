/*
 * Binds a 9:16 ratio to the RATIO_916 preset, with durations that repeat on a nine-step cycle.
 */
package templateconfig;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import app.pag.transition.LazyPagThumbnailSource;

public final class Ratio916Config extends LazyPagThumbnailSource {
	private final TransitionPresets transition = TransitionPresets.RATIO_916;

	private final RatioType ratioType2 = RatioType._9_16;


	@Override
	public RatioType getRatio() {
		return ratioType2;
	}

	@Override
	public TransitionPresets getTransitionSet() {
		return transition;
	}

	@Override
	public long getDuration(int index) {
		// Index 0 gives 1733, index 17 (17 % 9 = 8) gives 2345, and the rest give 3000.
		switch ((index) % 9) {
			case 0:
				return 1733;
			case 8:
				return 2345;

			default:
				return 3000;
		}
	}
}
