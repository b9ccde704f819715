/*
 * Preset q transition repeating every 39 clips: 2050 at indexes 0 and 39, 1712 at 38 and 77, and
 * 1333 at all other indexes.
 */
package gpu.transition;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * PAG 预设转场，时长按 39 段循环。
 */
public final class TransitionConfig39 extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.q;

    @Override
    public long getDuration(int clipIndex) {
        return clipIndex % 39 == 0 ? 2050 : clipIndex % 39 == 38 ? 1712 : 1333;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

}
