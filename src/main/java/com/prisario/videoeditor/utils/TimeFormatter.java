/*
 * Formats a millisecond count as seconds with one tenths digit, e.g. 12345 gives "12.3".
 */
package com.prisario.videoeditor.utils;

public final class TimeFormatter {

    public static final TimeFormatter INSTANCE = new TimeFormatter();

    private TimeFormatter() {
    }

    public final String formatSeconds(int duration) {
        return (duration / 1000) + "." + ((duration / 100) % 10);
    }
}
