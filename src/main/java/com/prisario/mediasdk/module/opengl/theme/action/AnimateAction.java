package com.prisario.mediasdk.module.opengl.theme.action;

/** An animation step that yields float values from three float inputs and reports its flags. */
public interface AnimateAction {
    /**
     * The interface does not fix the returned array's length or how the inputs map into it.
     */
    float[] computeOffset(float x, float y, float z);

    boolean isFinished();

    boolean isInstant();

    boolean isRepeatable();

    boolean isReversed();
}
