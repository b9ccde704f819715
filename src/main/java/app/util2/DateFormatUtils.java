/*
 * Formats epoch milliseconds as text, reusing one SimpleDateFormat per thread so that formatters
 * are never shared between threads.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils
{
    private static final ThreadLocal<SimpleDateFormat> formatters = new ThreadLocal<>();

    public static String formatDate(long date, String format)
    {
        // A null pattern falls back to year-month-day with 24-hour time.
        if (format == null)
            format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = formatters.get();
        // The first call on a thread creates and stores a formatter; later calls re-apply the
        // pattern only when it differs from the last one.
        if (formatter == null)
        {
            formatter = new SimpleDateFormat(format, Locale.getDefault());
            formatters.set(formatter);
        } else if (!ValueUtils.safeEquals(formatter.toPattern(), format))
            formatter.applyPattern(format);

        return formatter.format(new Date(date));
    }
}
