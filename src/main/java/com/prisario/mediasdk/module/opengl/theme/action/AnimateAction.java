package com.prisario.mediasdk.module.opengl.theme.action;

/** An animation step that yields float values from three float inputs and reports its flags. */
public interface AnimateAction {
    /**
     * The interface does not fix the returned array's length or how the inputs map into it. The
     * easing actions read the inputs as (duration in ms, from, to) and return one value per frame.
     */
    float[] computeOffset(float x, float y, float z);

    boolean isLooped();

    boolean isMirrored();

    boolean isBounced();

    boolean isReversed();
}
