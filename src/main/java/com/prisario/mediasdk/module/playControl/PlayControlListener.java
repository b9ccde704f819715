package com.prisario.mediasdk.module.playControl;

/**
 * Callbacks for playback state changes; onProgress carries the current progress as a long.
 */
public interface PlayControlListener {

    /**
     * On progress.
     *
     * @param progress the progress
     */
    void onProgress(long progress);

    /**
     * On stop.
     */
    void onStop();

    /**
     * On play.
     */
    void onPlay();

    /**
     * On pause.
     */
    void onPause();
}
