package schedule;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.push.PushConfig;
import app.util2.Logger;

/**
 * Time arithmetic for the local push schedule. Delays are in milliseconds; a negative delay means
 * "do not schedule".
 */
public class PushTimeUtils {
    /**
     * Hour values are cast after multiplying, so fractional hours work: 1.5 h gives 5,400,000 ms.
     */
    private static final long HOUR = 60L * 60L * 1000L;
    /**
     * Longest pattern first: parse reads only a leading match, so the date-only pattern would
     * accept a full timestamp and drop its time.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Delay until the next config download: the update interval after the last download, or
     * now when that time has passed.
     */
    public static long computeLoadConfigDelay(String tag, PushConfig config, long lastTime) {
        long now = System.currentTimeMillis();
        long next = lastTime + (long) (config.getUpdateIntervalHour() * HOUR);
        // An overdue load (or lastTime 0, never loaded) runs at once instead of getting a negative
        // delay.
        long delay = Math.max(0, next - now);
        if (Logger.debug) {
            Log.i("PushManager", tag + "next config load " + formatDateTime(now + delay));
        }
        return delay;
    }

    /**
     * Delay until the next notification: the push interval after the last one, not before the
     * start date, moved past the silent hours; negative when push is off, has no items or the end
     * date is reached.
     */
    public static long computeNotificationDelay(String tag, PushConfig config, long lastTime) {
        if (!config.isEnable() || config.getPushItems().isEmpty()) {
            return -1;
        }
        long now = System.currentTimeMillis();
        long end = parseDateMillis(config.getPushEndDate());
        // Never in the past: an interval that has already run out gives now.
        long next = Math.max(now, lastTime + (long) (config.getPushIntervalHour() * HOUR));
        // -1 when unset, which never moves next.
        long start = parseDate(config.getPushStartDate());
        if (start > next) {
            next = start;
        }
        // Silent times are taken on the day of next, not of now, so a push moved to another day is
        // checked against that day's hours.
        long silentStart = parseTimeOfDay(next, config.getPushSilentStartTime());
        long silentEnd = parseTimeOfDay(next, config.getPushSilentEndTime());
        // E.g. silent 22:00 to 08:00: next at 23:30 moves to 08:00 tomorrow, next at 02:00 to
        // 08:00 the same day.
        if (isInSilentRange(next, silentStart, silentEnd)) {
            // The silent hours end at silentEnd today, or tomorrow when they wrap past midnight
            // and next lies before midnight.
            next = silentEnd > next ? silentEnd : silentEnd + 24 * HOUR;
        }
        // Checked last, so a push moved past the silent hours beyond the end date is dropped.
        if (next > end) {
            return -1;
        }
        if (Logger.debug) {
            Log.i("PushManager", tag + "next notification " + formatDateTime(next));
        }
        return next - now;
    }

    /**
     * The time in a date string ("yyyy-MM-dd", optionally with "HH:mm[:ss]"); Long.MAX_VALUE when
     * the string is empty or unreadable, so a missing end date never ends anything.
     */
    public static long parseDateMillis(String date) {
        long time = parseDate(date);
        return time < 0 ? Long.MAX_VALUE : time;
    }

    private static long parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return -1;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new formatter per call, as SimpleDateFormat is not thread-safe; the device's
                // default time zone applies.
                Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date.trim());
                if (parsed != null) {
                    return parsed.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /**
     * The time on the day of {@code now} at the given "HH:mm"; {@code now} itself when the text
     * cannot be read.
     */
    public static long parseTimeOfDay(long now, String hourMinute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        if (TextUtils.isEmpty(hourMinute)) {
            // Empty silent times both give now, so start equals end and no hours are silent.
            return now;
        }
        String[] parts = hourMinute.trim().split(":");
        try {
            // Calendar is lenient by default, so "25:00" rolls over to 01:00 the next day; "8"
            // alone means 08:00.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return now;
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Whether {@code now} lies in [start, end); when start is after end the range wraps past
     * midnight (e.g. 22:00 to 08:00).
     */
    public static boolean isInSilentRange(long now, long start, long end) {
        // Equal bounds mean no silent hours.
        if (start == end) {
            return false;
        }
        if (start < end) {
            return now >= start && now < end;
        }
        return now >= start || now < end;
    }

    public static String formatDuration(long millis) {
        if (millis < 0) {
            return "-";
        }
        // E.g. 90,061,000 ms gives "1d 01h 01m 01s".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%dd %02dh %02dm %02ds", seconds / 86400, (seconds / 3600) % 24,
                (seconds / 60) % 60, seconds % 60);
    }

    public static String formatDateTime(long millis) {
        // Formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
