/*
 * Keeps two running counters in a private preferences file. Each report adds one to the shown
 * count, and adds one to the skip count as well when showSkip is true. getShownCount returns 0
 * until init has run; report calls init itself, so a first report also makes later reads work.
 */
package app.gift;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often the app-wall/rating dialog was shown, in the app's preferences.
 */
public class GiftManager {
    private static final String PREFS = "gift_manager";
    private static final String KEY_SHOWN = "dialog_shown_count";
    private static final String KEY_SKIP = "dialog_skip_count";
    private SharedPreferences preferences;

    public void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public void report(Activity activity, boolean showSkip) {
        init(activity);
        SharedPreferences.Editor editor = preferences.edit();
        // Read-then-write: a stored 4 becomes 5, and both counters are written by the one apply
        // below.
        editor.putInt(KEY_SHOWN, preferences.getInt(KEY_SHOWN, 0) + 1);
        if (showSkip) editor.putInt(KEY_SKIP, preferences.getInt(KEY_SKIP, 0) + 1);
        editor.apply();
    }

    public int getShownCount() {
        return preferences == null ? 0 : preferences.getInt(KEY_SHOWN, 0);
    }
}
