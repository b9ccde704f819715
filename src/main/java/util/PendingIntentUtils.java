package util;

import android.app.PendingIntent;

/**
 * Flags for the app's PendingIntents.
 */
public class PendingIntentUtils {
    /**
     * Update the extras of an existing intent; immutable, as Android 12 requires a mutability
     * flag.
     */
    public static int getDefaultFlags() {
        // With FLAG_IMMUTABLE, the sender cannot fill in the intent's extras when firing it.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
