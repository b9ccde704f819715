/*
 * Preset F2 transition whose durations repeat every 12 clips: 2033 at indexes 0, 12 and 24, 3558
 * at 11 and 23, and 3550 elsewhere.
 */
package gpu.transition;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * PAG 预设转场，时长按 12 段循环。
 */
public final class TransitionConfig12 extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.F2;

    @Override
    public long getDuration(int clipIndex) {

        return clipIndex % 12 == 0 ? 2033 : clipIndex % 12 == 11 ? 3558 : 3550;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

}
