package com.prisario.mediasdk.module.ffmpeg;

import com.prisario.mediasdk.module.mediacodec.MediaCodecManager;

/**
 * Listener of one cut job (a command line or a batch of them): progress 0-100, then next() when
 * the output is ready, or error(message). It is also the task callback the codec manager reports
 * to, so a screen can hand it straight to MediaCodecManager.execute.
 */
public interface SingleCmdListener extends MediaCodecManager.TaskCallback {

    void onProgress(int progress);

    void error(String error);

    /** The output is ready; the screen goes on with it. */
    void next();

    /** One command of a batch finished. */
    void onInnerFinish();

    /** The job ended without running ffmpeg (nothing to cut) or was stopped; code 0 is no error. */
    default void onStop(int code) {
    }

    /**
     * These defaults map the codec manager's callbacks onto this interface, so a screen only
     * writes onProgress, error, next and onInnerFinish.
     */
    @Override
    default void progress(int progress) {
        onProgress(progress);
    }

    @Override
    default void finish() {
        next();
    }

    @Override
    default void onFailed() {
        // The manager passes no reason, so every failure reports the same text.
        error("ffmpeg failed");
    }
}
