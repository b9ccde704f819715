package app.template.preset;

import app.pag.transition.LazyPagThumbnailSource;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

public final class Ratio916AltTemplate extends LazyPagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.RATIO_916_ALT;

    // 该模板使用 _9_16 比例（竖屏项目）
    private final RatioType ratio = RatioType._9_16;

    @Override
    public RatioType getRatio() {
        return ratio;
    }

    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public long getDuration(int index) {
        // The timing matches PeldaNixTemplate: a 32-clip cycle with 1600 ms at index 0, 1750
        // ms at index 31, and 1380 ms otherwise.
        switch (index % 32) {
            case 0:  return 1600;
            case 31: return 1750;
            default: return 1380;
        }
    }
}
