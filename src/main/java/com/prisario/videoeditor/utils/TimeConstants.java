package com.prisario.videoeditor.utils;

/**
 * Durations in milliseconds used when media enters a project, and the time unit of the timeline
 * thumbnails (one thumbnail frame stands for one unit).
 */
public final class TimeConstants {
    /**
     * An image added to a project lasts 3 s. The two aliases below share this value.
     */
    public static final long DEFAULT_IMAGE_DURATION = 3000L;
    public static final long IMAGE_DURATION = DEFAULT_IMAGE_DURATION;
    public static final long DEFAULT_DURATION = DEFAULT_IMAGE_DURATION;
    /**
     * In ms, like the rest, so one thumbnail stands for one second.
     */
    public static final int unit = 1000;

    private TimeConstants() {
    }
}
