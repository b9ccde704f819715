/*
 * Routes work onto the main thread through one shared Handler bound to the main Looper, held by a
 * lazily built singleton. Tasks can be posted now, posted after a delay, or cancelled while still
 * pending; AppHolder uses post to move listener changes onto the main thread.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private volatile static ThreadUtils instance;

    private Handler handler;

    private ThreadUtils() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static ThreadUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                if (instance == null) {
                    instance = new ThreadUtils();
                }
            }
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Removes every pending post of this exact Runnable instance; a run already finished or in
     * progress is unaffected.
     */
    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void remove(Runnable task) {
        cancel(task);
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /**
     * Exposes the shared main-thread Handler for callers that need it directly.
     */
    public static Handler getHandler() {
        return getInstance().handler;
    }

    public static ThreadUtils getScheduler() {
        return getInstance();
    }
}
