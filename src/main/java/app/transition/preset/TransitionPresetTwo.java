/*
 * A preset transition group that reports the _53 preset with a duration pattern repeating every 53
 * indices.
 */
package app.transition.preset;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * 预设转场组
 * -----------------------------------
 */
public final class TransitionPresetTwo extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets._53;


    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public long getDuration(int index) {
        // Example: index 105 gives 105 % 53 = 52, so 2536; index 53 gives 0, so 1780; the rest
        // give 1800.
        switch (index % 53) {
            case 0:
                return 1780L;
            case 52:
                return 2536L;
            default:
                return 1800L;
        }
    }
}
