/*
 * A preset transition group that reports the DEFAULT preset with a duration pattern repeating
 * every 9 indices.
 */
package app.transition.preset;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * 预设转场组
 * -----------------------------------
 */
public final class TransitionPresetOne extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets.DEFAULT;


    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public long getDuration(int index) {
        // Example: index 17 gives 17 % 9 = 8, so 2345; index 9 gives 0, so 1733; the rest give
        // 3000.
        switch (index % 9) {
            case 0:
                return 1733L;
            case 8:
                return 2345L;
            default:
                return 3000L;
        }
    }

}
