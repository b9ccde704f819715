/*
 * A preset transition group that reports the _12 preset with a duration pattern repeating every 12
 * indices.
 */
package app.transition.preset;

import app.pag.transition.PagThumbnailSource;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * 预设转场组
 * -----------------------------------
 */
public final class TransitionPresetThree extends PagThumbnailSource {

    private final TransitionPresets transition = TransitionPresets._12;


    @Override
    public TransitionPresets getTransitionSet() {
        return transition;
    }

    @Override
    public long getDuration(int index) {
        // Example: index 12 gives 0, so 2033; index 23 gives 11, so 3558; the rest give 3550.
        switch (index % 12) {
            case 0:
                return 2033L;
            case 11:
                return 3558L;
            default:
                return 3550L;
        }
    }

}
