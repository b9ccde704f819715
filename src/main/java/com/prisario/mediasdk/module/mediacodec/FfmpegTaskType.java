package com.prisario.mediasdk.module.mediacodec;

/**
 * Kinds of ffmpeg task; COMMON_TASK is a plain command run to its end.
 */
public enum FfmpegTaskType {
    /**
     * The only kind; BackroundTask carries it, but the manager never reads it.
     */
    COMMON_TASK
}
