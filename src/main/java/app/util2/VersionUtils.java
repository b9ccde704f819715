package app.util2;

import android.os.Build;

/**
 * Platform version checks.
 */
public class VersionUtils
{
    public static boolean isAtLeast(int sdkInt)
    {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static boolean isAtLeastN()
    {
        return isAtLeast(Build.VERSION_CODES.N);
    }

    /**
     * True when the platform has a system-wide dark theme (Android 10 and later).
     */
    public static boolean isDarkMode()
    {
        // Checks only the platform level; the user's current theme is not read.
        return isAtLeast(Build.VERSION_CODES.Q);
    }
}
