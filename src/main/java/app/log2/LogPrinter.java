/*
 * Contract for a log sink: one print method per priority, with or without a throwable. It also has
 * isLoggable, so callers can skip building messages for priorities that would be dropped.
 */
package app.log2;

public interface LogPrinter {
    void warn(String tag, String format);

    void error(String tag, String format);

    void verbose(String tag, String fmt);

    void debugThrowable(String tag, String msg, Throwable tr);

    void debug(String tag, String fmt);

    void errorThrowable(String tag, String msg, Throwable e);

    void wtfThrowable(String tag, String msg, Throwable tr);

    boolean isLoggable(int priority);

    void warnThrowable(String tag, String msg, Throwable tr);

    void wtf(String tag, String msg);

}
