package com.prisario.mediasdk.module.playControl;

/**
 * Default hook for {@link FrameCallback} instances.
 */
public final class PlayControlCallbackHelper {

    /**
     * Does nothing with the given callback.
     */
    public static void notifyCaptureListener(FrameCallback callback) {
        // intentionally empty
    }
}
