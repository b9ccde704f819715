package com.prisario.mediasdk.module.opengl.theme.action;

/**
 * A renderer whose progress (0..1) is set from outside each frame.
 */
public interface ProgressFormOutSide {
    /**
     * Called each frame with a value in 0..1.
     */
    void setProgress(float progress);
}
