package com.prisario.mediasdk.module.playControl;

import android.graphics.Bitmap;

/**
 * Receives captured frames as an int and a Bitmap, then a signal when capturing finishes.
 * Callers deliver through onFrame; implementors override whichever of the frame methods they
 * use (onFrameCaptured, onFrameAvailable, onBitmapReady, onThumbnail), each default passing the
 * frame on to the next.
 */
public interface FrameCallback {
    /**
     * On frame captured.
     *
     * @param i the i
     * @param b the b
     */
    default void onFrameCaptured(int i, Bitmap b) {
        onFrameAvailable(i, b);
    }

    default void onFrame(int i, Bitmap b) {
        onFrameCaptured(i, b);
    }

    default void onFrameAvailable(int i, Bitmap b) {
        onBitmapReady(i, b);
    }

    default void onBitmapReady(int i, Bitmap b) {
        onThumbnail(i, b);
    }

    default void onThumbnail(int i, Bitmap b) {
    }

    /**
     * On finish.
     */
    default void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }
}
