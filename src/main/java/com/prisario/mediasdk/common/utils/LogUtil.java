/*
 * Wraps android.util.Log behind one static debug switch: info, debug and verbose output is dropped
 * while it is off, but both error methods write regardless of it. Several method names forward to
 * the same call.
 */
package com.prisario.mediasdk.common.utils;

import android.util.Log;

/**
 * Tagged logging; every level goes to android.util.Log while debug output is on.
 */
public class LogUtil {

    /**
     * Shared by every caller, and starts on, so non-error messages are written until
     * setDebug(false) is called.
     */
    private static boolean debug = true;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    /**
     * Unlike i, debug and verbose, this ignores the debug switch.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        // The throwable's toString is the message, and its stack trace is logged after it.
        Log.e(tag, String.valueOf(t), t);
    }
}
