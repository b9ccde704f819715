package com.prisario.videoeditor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses times. A pattern made of H, m, s and S is a duration: HH hours, mm minutes,
 * ss seconds and S tenths of a second, e.g. 90500 ms with "mm:ss.S" is "01:30.5". A pattern with
 * any other letter (y, M, d, ...) is a calendar date in the device's time zone.
 */
public class TimeFormatUtils {

    /**
     * Characters other than letters are separators. An empty pattern counts as a duration.
     */
    private static boolean isDurationPattern(String pattern) {
        for (char c : pattern.toCharArray()) {
            if (Character.isLetter(c) && c != 'H' && c != 'm' && c != 's' && c != 'S') {
                return false;
            }
        }
        return true;
    }

    public static String format(long ms, String pattern) {
        if (!isDurationPattern(pattern)) {
            return formatDate(ms, pattern);
        }
        // Negative times show as zero.
        if (ms < 0) {
            ms = 0;
        }
        // Hours do not wrap at 24.
        long hours = ms / 3600000L;
        // Without an hour field the minutes carry the hours, so 61 minutes shows as "61:00".
        long minutes = pattern.contains("H") ? (ms / 60000L) % 60 : ms / 60000L;
        long seconds = (ms / 1000L) % 60;
        // Truncated, not rounded: 90590 ms gives tenths 5.
        long tenths = (ms % 1000L) / 100;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int run = 1;
            // The run length is the minimum width. "m" shows 5 minutes as "5", "mm" as "05". A
            // longer value is never cut: 125 minutes with "mm" is "125".
            while (i + run < pattern.length() && pattern.charAt(i + run) == c) {
                run++;
            }
            switch (c) {
                case 'H':
                    out.append(pad(hours, run));
                    break;
                case 'm':
                    out.append(pad(minutes, run));
                    break;
                case 's':
                    out.append(pad(seconds, run));
                    break;
                case 'S':
                    // "S" and "SS" both give one digit of tenths. "SSS" gives the full
                    // milliseconds padded to 3 digits.
                    out.append(run >= 3 ? pad(ms % 1000L, 3) : String.valueOf(tenths));
                    break;
                default:
                    for (int k = 0; k < run; k++) {
                        out.append(c);
                    }
            }
            i += run;
        }
        return out.toString();
    }

    /** Minutes, seconds and tenths, e.g. 90500 ms is "01:30.5". */
    public static String format(long ms) {
        return format(ms, "mm:ss.S");
    }

    public static String format(float ms) {
        // The cast truncates toward zero, so 999.9 ms counts as 999.
        return format((long) ms);
    }

    private static String pad(long value, int width) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder();
        for (int k = s.length(); k < width; k++) {
            out.append('0');
        }
        return out.append(s).toString();
    }

    public static String formatTime(long ms, String pattern) {
        return format(ms, pattern);
    }

    public static String formatDuration(long ms, String pattern) {
        return format(ms, pattern);
    }

    public static String formatDuration(long ms) {
        return format(ms, "mm:ss");
    }

    public static String formatWithHours(long ms, String pattern) {
        return format(ms, pattern);
    }

    public static String formatWithHour(long ms) {
        return format(ms, "HH:mm:ss");
    }

    public static String formatHms(long ms) {
        return format(ms, "HH:mm:ss");
    }

    public static String formatLongDuration(long ms) {
        return format(ms, "HH:mm:ss");
    }

    public static String formatHourTime(long ms) {
        return format(ms, "HH:mm:ss");
    }

    public static String formatLongTime(long ms) {
        return format(ms, "HH:mm:ss.S");
    }

    public static String formatHours(long ms) {
        return format(ms, "HH:mm:ss.S");
    }

    public static String formatHourDuration(long ms) {
        return format(ms, "HH:mm:ss.S");
    }

    /** "HH:mm:ss" from one hour on, "mm:ss" below. */
    public static String formatTotal(long ms) {
        // 3600000 ms is one hour.
        return format(ms, ms >= 3600000L ? "HH:mm:ss" : "mm:ss");
    }

    public static String formatShortTime(long ms, boolean showTenths) {
        return format(ms, showTenths ? "mm:ss.S" : "mm:ss");
    }

    public static String formatSeconds(float seconds) {
        // Example: 1.5 s is 1500 ms, which gives "00:01.5".
        return format((long) (seconds * 1000), "mm:ss.S");
    }

    /** The time as ffmpeg reads it; see toFfmpegTime. */
    public static String formatTime(long ms) {
        return toFfmpegTime(ms);
    }

    /** The time as ffmpeg reads it, e.g. 61500 ms is "00:01:01.500". */
    public static String toFfmpegTime(long ms) {
        return format(ms, "HH:mm:ss.SSS");
    }

    /** Minutes, seconds and tenths as three strings, e.g. 90500 ms is {"1", "30", "5"}. */
    public static String[] splitTime(long ms) {
        // Minutes are not wrapped into hours and no field is padded: 3725000 ms gives {"62", "5",
        // "0"}.
        return new String[]{String.valueOf(ms / 60000L), String.valueOf((ms / 1000L) % 60), String.valueOf((ms % 1000L) / 100)};
    }

    public static String formatDate(long time, String pattern) {
        // A new SimpleDateFormat per call, since one instance must not be shared between threads.
        // It uses the device locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Reads a time written in the pattern back to ms, e.g. "01:30.5" with "mm:ss.S" is 90500. A
     * date pattern gives the epoch time; text that does not fit gives 0.
     */
    public static long parse(String text, String pattern) {
        // Null text reads as 0, the same as text that does not parse.
        if (text == null) {
            return 0L;
        }
        if (!isDurationPattern(pattern)) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
                return date == null ? 0L : date.getTime();
            } catch (ParseException e) {
                return 0L;
            }
        }
        long total = 0;
        int p = 0;
        int t = 0;
        try {
            while (p < pattern.length()) {
                char c = pattern.charAt(p);
                // A literal is skipped in the text only where it matches. A missing separator is
                // passed over and not treated as an error.
                if (c != 'H' && c != 'm' && c != 's' && c != 'S') {
                    if (t < text.length() && text.charAt(t) == c) {
                        t++;
                    }
                    p++;
                    continue;
                }
                int run = 1;
                while (p + run < pattern.length() && pattern.charAt(p + run) == c) {
                    run++;
                }
                int start = t;
                // Digits are read greedily, whatever the run length. With "mmss", the text "0130"
                // is read as 130 minutes, and the seconds field finds no digits.
                while (t < text.length() && Character.isDigit(text.charAt(t))) {
                    t++;
                }
                String digits = text.substring(start, t);
                // An empty field counts as 0.
                long value = digits.isEmpty() ? 0 : Long.parseLong(digits);
                switch (c) {
                    case 'H':
                        total += value * 3600000L;
                        break;
                    case 'm':
                        total += value * 60000L;
                        break;
                    case 's':
                        total += value * 1000L;
                        break;
                    // "5" gives 500 ms and "25" gives 250 ms. With "SSS", "025" gives 25 ms.
                    default:
                        // Tenths for "S"; for "SSS" the digits are milliseconds.
                        total += run >= 3 ? value : (digits.isEmpty() ? 0 : Math.round(Double.parseDouble("0." + digits) * 1000));
                }
                p += run;
            }
        } catch (NumberFormatException e) {
            return 0L;
        }
        return total;
    }

    public static long parseTime(String text, String pattern) {
        return parse(text, pattern);
    }
}
