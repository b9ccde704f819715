/*
 * Preset H transition repeating every 29 clips: 3930 at indexes 0, 29 and 58, 4803 at 28 and 57,
 * and 3600 at all other indexes.
 */
package gpu.transition;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * PAG 预设转场，时长按 29 段循环。
 */
public final class TransitionConfig29 extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.H;

    @Override
    public long getDuration(int index) {
        return index % 29 == 0 ? 3930 : index % 29 == 28 ? 4803 : 3600;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

}
