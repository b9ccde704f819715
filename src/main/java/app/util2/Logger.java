package app.util2;

import android.util.Log;

/**
 * Debug switches and log helpers shared by the app. All switches are off in a release build;
 * they are plain static fields so a debug screen can turn them on at run time.
 */
public class Logger
{
    /**
     * Any of the first seven switches turns on log and d; strict, useTestServer and autoSwitch are
     * not read here.
     */
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean isDebug = false;
    public static boolean debugEnabled = false;
    public static boolean enabled = false;
    public static boolean LOG = false;
    public static boolean verbose = false;
    public static boolean strict = false;
    public static boolean useTestServer = false;
    public static boolean autoSwitch = false;

    private static boolean isOn()
    {
        return DEBUG || debug || isDebug || debugEnabled || enabled || LOG || verbose;
    }

    public static void log(String tag, String msg)
    {
        if (isOn())
        {
            // String.valueOf turns a null message into "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg)
    {
        if (isOn())
        {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg)
    {
        d(tag, msg);
    }

    /**
     * Warnings and errors are written whatever the switches are.
     */
    public static void warn(String tag, String msg)
    {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e)
    {
        // A null throwable is logged as the text "null"; a null message becomes "null" too.
        Log.e(tag, e == null ? "null" : String.valueOf(e.getMessage()), e);
    }

    public static void e(String tag, Throwable e)
    {
        error(tag, e);
    }

    public static void e(String tag, String msg)
    {
        error(tag, msg);
    }

    public static void logException(String tag, Throwable e)
    {
        error(tag, e);
    }
}
