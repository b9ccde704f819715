/*
 * Sends log messages at debug, error or info level, each through the same tag rule and gated by
 * one static switch. The shorter names log, debug and info only forward to the longer methods.
 */
package com.prisario.videoeditor.utils;

import android.util.Log;

/**
 * 日志工具类，封装不同级别的日志输出
 */
public class LogUtils {
    /**
     * The field is private and nothing in this class assigns it, so it stays false and every
     * method returns without logging.
     */
    private static boolean debugEnabled; // 调试模式开关

    // 输出调试信息
    public static void logDebug(Object logger, String message) {
        if (debugEnabled) {
            String tag;
            // A String logger is used as the tag itself; any other object gives its class's simple
            // name, so an Activity subclass named MainActivity gives "MainActivity". A null logger
            // would throw at getClass().
            if (logger instanceof String) {
                tag = logger.toString();
            } else {
                tag = logger.getClass().getSimpleName();
            }
            Log.d(tag, message);
        }
    }

    // 输出错误信息
    public static void logError(Object logger, String message) {
        if (debugEnabled) {
            String tag;
            if (logger instanceof String) {
                tag = logger.toString();
            } else {
                tag = logger.getClass().getSimpleName();
            }
            Log.e(tag, message);
        }
    }

    // 输出普通信息
    public static void logInfo(Object logger, String message) {
        if (debugEnabled) {
            String tag;
            if (logger instanceof String) {
                tag = logger.toString();
            } else {
                tag = logger.getClass().getSimpleName();
            }
            Log.i(tag, message);
        }
    }

    // Short names the callers use: log and debug go to the debug level, info to the info level.
    public static void log(Object logger, String message) {
        logDebug(logger, message);
    }

    public static void debug(Object logger, String message) {
        logDebug(logger, message);
    }

    public static void info(Object logger, String message) {
        logInfo(logger, message);
    }
}
