/*
 * Gates repeated actions with one process-wide timer that all four methods share.
 */
package app.util2;

import android.os.SystemClock;

public class ClickThrottle {

    /**
     * Rate limiter: allows at most one call per 680 ms of elapsed realtime, and only allowed calls
     * reset the timer.
     */
    public static boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        long duration = now - lastCheckTime;
        // The test is strictly greater, so a call exactly 680 ms after the last allowed one is
        // still refused.
        if (duration > 680L) {
            lastCheckTime = now;
            return true;
        }
        return false;
    }

    /**
     * isAvailable, canProceed and canClick share this timer, so an allowed call through any one of
     * them blocks all of them for the window.
     */
    public static boolean isAvailable() {
        return isAllowed();
    }

    public static boolean canProceed() {
        return isAllowed();
    }

    public static boolean canClick() {
        return isAllowed();
    }

    private static long lastCheckTime;
}
