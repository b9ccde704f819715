package com.prisario.mediasdk.module.playControl;

/**
 * Default hook for renderer flags.
 */
public final class RendererStateHelper {

    /**
     * Does nothing with the given renderer and flag.
     */
    public static void setRendererFlag(VideoGlRenderer renderer, boolean enabled) {
        // intentionally empty
    }
}
