/*
 * Sends log lines to the Android log through one shared instance. Each caller tag is prefixed with
 * this printer's own tag, and a stack trace is appended when a throwable is given. Level filtering
 * is only exposed through isLoggable. The print methods themselves write without checking, so
 * callers check the level first.
 */
package app.log2;

import android.util.Log;

public class AndroidLogPrinter implements LogPrinter {
    /**
     * Prepended to every caller tag, giving "unknown:Tag"; when set to null, the caller's tag is
     * used alone.
     */
    private String tag = "unknown";
    /**
     * Lowest priority that isLoggable accepts: with WARN (5), DEBUG (3) and VERBOSE (2) report
     * false while WARN and ERROR report true.
     */
    private int level = Log.WARN;

    private AndroidLogPrinter() {

    }

    public static AndroidLogPrinter getInstance() {
        return instance;
    }

    private static String formatMessage(String msg, Throwable tr) {
        // A newline always follows the message, so a null throwable leaves the output ending in an
        // empty line.
        return msg + "\n" + stackTraceOf(tr);
    }

    private static String stackTraceOf(Throwable tr) {
        return tr == null ? "" : Log.getStackTraceString(tr);
    }

    private String prefixTag(String tag) {
        return this.tag != null ? this.tag + ":" + tag : tag;
    }

    private void printLine(int level, String tag, String format) {
        Log.println(level, prefixTag(tag), format);
    }

    private void printWithThrowable(int level, String tag, String msg, Throwable tr) {
        Log.println(level, prefixTag(tag), formatMessage(msg, tr));
    }

    public void warn(String tag, String format) {
        printLine(Log.WARN, tag, format);
    }

    public void error(String tag, String format) {
        printLine(Log.ERROR, tag, format);
    }

    public void verbose(String tag, String format) {
        printLine(Log.VERBOSE, tag, format);
    }

    public void debugThrowable(String tag, String msg, Throwable tr) {
        printWithThrowable(Log.DEBUG, tag, msg, tr);
    }

    public void debug(String tag, String format) {
        printLine(Log.DEBUG, tag, format);
    }

    /**
     * The wtf variants print at ERROR priority through Log.println rather than going through
     * Log.wtf.
     */
    public void wtfThrowable(String tag, String msg, Throwable tr) {
        printWithThrowable(Log.ERROR, tag, msg, tr);
    }

    @Override
    public boolean isLoggable(int level) {
        return this.level <= level;
    }

    public void warnThrowable(String tag, String msg, Throwable tr) {
        printWithThrowable(Log.WARN, tag, msg, tr);
    }

    public void wtf(String tag, String s) {
        printLine(Log.ERROR, tag, s);
    }

    public void errorThrowable(String tag, String msg, Throwable tr) {
        printWithThrowable(Log.ERROR, tag, msg, tr);
    }

    /**
     * Created when the class loads; getInstance returns this same object every time.
     */
    public static final AndroidLogPrinter instance = new AndroidLogPrinter();
}
