/*
 * Lazy PAG thumbnail source for 9:16 projects, using the RATIO_916 transition preset and a 19-clip
 * timing cycle.
 */
package app.template.preset;

import app.pag.transition.LazyPagThumbnailSource;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class Ratio916Template extends LazyPagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.RATIO_916;

    // 项目比例为 9:16
    private final RatioType ratio = RatioType._9_16;

    // 每个片段持续 2.7s，每 19 个片段中的最后一个（索引 18）为 1.85s
    @Override
    public long getDuration(int index) {
        // Index 37 gives 37 % 19 = 18, so 1850 ms; index 19 gives 0, so 2700 ms.
        return (index % 19 == 18) ? 1850 : 2700;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public RatioType getRatio() {
        return ratio;
    }
}
