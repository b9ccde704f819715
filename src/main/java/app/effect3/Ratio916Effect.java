package app.effect3;

import app.pag.transition.LazyPagThumbnailSource;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class Ratio916Effect extends LazyPagThumbnailSource {

    /**
     * The ratio is fixed at 9:16, and getRatio does not depend on any runtime setting.
     */
    private final RatioType ratioType = RatioType._9_16;

    private final TransitionPresets transitionType = TransitionPresets.PORTRAIT_9_16;

    @Override // app.pag.transition.LazyPagThumbnailSource
    public long getDuration(int index) {
        // Durations repeat every 65 items. Slot 0 gets 2630 ms, slot 64 gets 3086 ms, and the rest
        // get 2450 ms. For example, index = 129 gives 64, so 3086 ms.
        int slot = index % 65;
        return slot != 0 ? slot != 64 ? 2450L : 3086L : 2630L;
    }

    @Override // app.pag.transition.LazyPagThumbnailSource
    public RatioType getRatio() {
        return this.ratioType;
    }

    @Override // app.pag.transition.LazyPagThumbnailSource
    public TransitionPresets getTransitionSet() {
        return this.transitionType;
    }
}
