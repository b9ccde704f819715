/*
 * Transition source using preset D. Its per-clip duration comes from the shared ModuloTimingE
 * instance rather than being computed here.
 */
package gpu.transition;

import app.pag.transition.PagThumbnailSource;

import appwall.timing.ModuloTimingE;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * 时长交由共享计时配置计算的 PAG 预设转场。
 */
public final class DelegatingTransitionConfig extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.D;

    @Override
    public long getDuration(int clipIndex) {
        return ModuloTimingE.INSTANCE.getDuration(clipIndex);
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

}
