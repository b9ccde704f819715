/*
 * Binds a 9:16 ratio to the RATIO_916_FIXED preset and hands every duration query to the shared
 * ModuloTimingW instance, so its timing changes with that object.
 */
package templateconfig;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import appwall.timing.ModuloTimingW;

import app.pag.transition.LazyPagThumbnailSource;

public final class Ratio916FixedConfig extends LazyPagThumbnailSource {
    private final TransitionPresets transition = TransitionPresets.RATIO_916_FIXED;

    private final RatioType ratioType3 = RatioType._9_16;


    @Override
    public RatioType getRatio() {
        return ratioType3;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public long getDuration(int index) {
        // Negative or out-of-range indexes are passed on unchanged, so their handling depends on
        // ModuloTimingW.
        return  ModuloTimingW.INSTANCE.getDuration(index);
    }
}
