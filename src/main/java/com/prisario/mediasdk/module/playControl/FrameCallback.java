package com.prisario.mediasdk.module.playControl;

import android.graphics.Bitmap;

/**
 * Receives captured frames as an int and a Bitmap, then a signal when capturing finishes.
 */
public interface FrameCallback {
    /**
     * On frame captured.
     *
     * @param i the i
     * @param b the b
     */
    void onFrameCaptured(int i, Bitmap b);

    /**
     * On finish.
     */
    void onFinish();
}
