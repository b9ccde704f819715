/*
 * The first call installs a single default handler and keeps the one it replaced; later calls only
 * change the forwarding target. The installed handler records the thread name and stack trace
 * under the pending lock. It then forwards to the handler field read once into a local, so a
 * concurrent change cannot turn it null between the check and the call.
 */
package vk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.util2.StackTraceUtils;

/**
 * Process-wide uncaught exception hook. The handler set last receives every uncaught exception;
 * without one the previous default handler runs. Crash reports are kept until {@link #flush()}
 * writes them to the log.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final List<String> pending = new ArrayList<>();
    private static volatile Thread.UncaughtExceptionHandler handler;
    private static Thread.UncaughtExceptionHandler previous;
    private static boolean installed;

    public static synchronized void setUncaughtHandler(Thread.UncaughtExceptionHandler uncaughtHandler) {
        handler = uncaughtHandler;
        if (!installed) {
            installed = true;
            // Captured only once, so it never refers to this class's own handler.
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                synchronized (pending) {
                    pending.add(thread.getName() + ": " + StackTraceUtils.getStackTraceString(throwable));
                }
                Thread.UncaughtExceptionHandler h = handler;
                if (h != null) {
                    h.uncaughtException(thread, throwable);
                } else if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }

    public static void flush() {
        List<String> reports;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // Copied and cleared under the lock so that logging runs outside it and new crashes
            // can still be recorded meanwhile.
            reports = new ArrayList<>(pending);
            pending.clear();
        }
        for (String report : reports) {
            Log.e(TAG, report);
        }
    }
}
