package com.prisario.mediasdk.module.playControl;

/**
 * The default bodies of FrameCallback, for implementors that call them explicitly.
 */
public final class FrameCallbackDefaults {

    /**
     * Static helpers only; the private constructor prevents instances.
     */
    private FrameCallbackDefaults() {
    }

    /** Nothing is left to do when frame delivery finishes. */
    public static void onFinish(FrameCallback callback) {
    }
}
