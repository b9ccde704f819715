// Stand-in for the lb library's LogUtils: debug logging, done by app.util2.Logger.
package com.lb.library;

import app.util2.Logger;

public class LogUtils {
    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
