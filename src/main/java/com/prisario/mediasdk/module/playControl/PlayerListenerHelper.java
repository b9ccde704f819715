package com.prisario.mediasdk.module.playControl;

/**
 * Default hook for {@link PlayControlListener} instances.
 */
public final class PlayerListenerHelper {

    /**
     * Does nothing with the given listener.
     */
    public static void notifyPlayerListener(PlayControlListener callback) {
        // no-op
    }
}
