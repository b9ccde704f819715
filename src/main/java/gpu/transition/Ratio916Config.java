/*
 * Portrait 9:16 transition using preset D1, with durations repeating in 13-clip cycles.
 */
package gpu.transition;

import app.pag.transition.LazyPagThumbnailSource;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * 竖屏（9:16）预设转场配置。
 */
public final class Ratio916Config extends LazyPagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.D1;
    private final RatioType ratioType = RatioType._9_16;

    @Override
    public RatioType getRatio() {
        return ratioType;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public long getDuration(int index) {

        // Indexes 0, 13 and 26 get 2000, indexes 12 and 25 get 3128, and all others get 1835. A
        // negative index has a non-positive remainder, so it gets 2000 at multiples of 13 and 1835
        // otherwise.
        switch (index % 13) {
            case 0:
                return 2000;
            case 12:
                return 3128;
            default:
                return 1835;
        }
    }

}
