/*
 * Static logging entry point that asks the shared printer's isLoggable before each call. As a
 * result, format strings are expanded and class tags computed only when the priority would be
 * printed. Overloads take either a string tag or a Class whose simple name becomes the tag, and
 * the argument-taking forms go through String.format. With the default printer set to WARN, debug
 * and verbose calls are dropped while warn, error and wtf calls pass.
 */
package app.log2;

import android.util.Log;

public class LogFacade {
    /**
     * Read on every call, so each method uses whichever printer is set at that moment.
     */
    private static LogPrinter printer = AndroidLogPrinter.getInstance();

    public static void wtf(String tag, String fmt, Object... args) {
        // wtf is gated at ERROR priority, the same priority the printer writes it at.
        if (printer.isLoggable(Log.ERROR)) printer.wtf(tag, format(fmt, args));
    }

    public static void debug(Class<?> clazz, String fmt, Object format1) {
        // The argument is formatted only after the level check passes, so a discarded message
        // costs nothing beyond the check.
        if (printer.isLoggable(Log.DEBUG)) {
            printer.debug(tagOf(clazz), format(fmt, format1));
        }
    }

    public static void debug(String tag, String msg) {
        if (printer.isLoggable(Log.DEBUG)) printer.debug(tag, msg);
    }

    public static void debugThrowable(String tag, String msg, Throwable tr) {
        if (printer.isLoggable(Log.DEBUG)) printer.debugThrowable(tag, msg, tr);
    }

    /**
     * The text is passed as is, without String.format, so a literal % in it is printed unchanged.
     */
    public static void error(Class<?> clazz, String fmt) {
        if (printer.isLoggable(Log.ERROR)) printer.error(tagOf(clazz), fmt);
    }

    public static void errorThrowable(Class<?> clazz, String msg, Throwable e) {
        if (printer.isLoggable(Log.ERROR)) printer.errorThrowable(tagOf(clazz), msg, e);
    }

    public static void error(Class<?> clazz, String fmt, Object... args) {
        if (printer.isLoggable(Log.ERROR)) printer.error(tagOf(clazz), format(fmt, args));
    }

    /**
     * The throwable comes before the format string so that it is not absorbed into the varargs
     * array.
     */
    public static void error(Class<?> clazz, Throwable tr, String fmt, Object... args) {
        if (printer.isLoggable(Log.ERROR)) printer.errorThrowable(tagOf(clazz), format(fmt, args), tr);
    }

    public static void error(String tag, String fmt) {
        if (printer.isLoggable(Log.ERROR)) printer.error(tag, fmt);
    }

    public static void errorThrowable(String tag, String msg, Throwable tr) {
        if (printer.isLoggable(Log.ERROR)) printer.errorThrowable(tag, msg, tr);
    }

    public static void error(String tag, String fmt, Object... args) {
        if (printer.isLoggable(Log.ERROR)) printer.error(tag, format(fmt, args));
    }

    /**
     * A null Locale makes String.format apply no localization. For example, format("%d items", 3)
     * gives "3 items". A specifier without a matching argument throws
     * MissingFormatArgumentException back to the logging caller.
     */
    private static String format(String format, Object... args) {
        return String.format(null, format, args);
    }

    private static String tagOf(Class<?> clazz) {
        // Only the simple name is used, so classes with the same name in different packages share
        // a tag.
        return clazz.getSimpleName();
    }

    public static boolean isLoggable(int level) {
        return printer.isLoggable(level);
    }

    public static void verbose(Class<?> clazz, String fmt) {
        if (printer.isLoggable(Log.VERBOSE)) printer.verbose(tagOf(clazz), fmt);
    }

    public static void verbose(Class<?> clazz, String fmt, Object format1) {
        if (printer.isLoggable(Log.VERBOSE)) {
            printer.verbose(tagOf(clazz), format(fmt, format1));
        }
    }

    public static void verbose(Class<?> clazz, String fmt, Object format1, Object format2) {
        if (printer.isLoggable(Log.VERBOSE)) {
            printer.verbose(tagOf(clazz), format(fmt, format1, format2));
        }
    }

    public static void verbose(Class<?> clazz, String fmt, Object format1, Object format2, Object format3) {
        // This overload goes back through isLoggable and the two-argument verbose, so the level is
        // checked twice before printing.
        if (isLoggable(Log.VERBOSE)) {
            verbose(clazz, format(fmt, format1, format2, format3));
        }
    }

    public static void verbose(Class<?> clazz, String fmt, Object format1, Object format2, Object format3, Object format4) {
        if (printer.isLoggable(Log.VERBOSE)) {
            printer.verbose(tagOf(clazz), format(fmt, format1, format2, format3, format4));
        }
    }

    /**
     * The varargs form the compiler picks when more than four format arguments are passed.
     */
    public static void verbose(Class<?> clazz, String format, Object... args) {
        if (printer.isLoggable(Log.VERBOSE)) {
            printer.verbose(tagOf(clazz), format(format, args));
        }
    }

    public static void verbose(String tag, String format, Object... args) {
        if (printer.isLoggable(Log.VERBOSE)) printer.verbose(tag, format(format, args));
    }

    public static void warn(Class<?> clazz, String fmt) {
        if (printer.isLoggable(Log.WARN)) printer.warn(tagOf(clazz), fmt);
    }

    /**
     * The text is printed literally; there is no formatting in this overload.
     */
    public static void warnThrowable(Class<?> clazz, String fmt, Throwable tr) {
        if (printer.isLoggable(Log.WARN)) printer.warnThrowable(tagOf(clazz), fmt, tr);
    }

    public static void warn(Class<?> clazz, String format, Object... args) {
        if (printer.isLoggable(Log.WARN)) printer.warn(tagOf(clazz), format(format, args));
    }

    public static void warnThrowable(Class<?> clazz, Throwable tr, String format, Object... args) {
        // Formats first, then delegates to warnThrowable(Class, String, Throwable), which checks
        // the level again.
        if (isLoggable(Log.WARN)) warnThrowable(clazz, format(format, args), tr);
    }

    public static void warn(String tag, String format, Object... args) {
        if (printer.isLoggable(Log.WARN)) printer.warn(tag, format(format, args));
    }

    public static void wtfThrowable(Class<?> clazz, String fmt, Throwable tr) {
        if (printer.isLoggable(Log.ERROR)) printer.wtfThrowable(tagOf(clazz), fmt, tr);
    }
}
