package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.util2.AppHolder;

/**
 * The app wall's own preferences (update times, version, whether the old preferences still need
 * migrating).
 */
public class PreferenceStore {
    /**
     * Built at class load, but the preferences are looked up on each call, so AppHolder needs a
     * context only at first use.
     */
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // The file name; renaming it leaves all stored values behind.
        return AppHolder.getInstance().getContext().getSharedPreferences("appwall_preference", Context.MODE_PRIVATE);
    }

    /** True until a migration has stored "migration" = false. */
    public static boolean needsMigration() {
        return INSTANCE.preferences().getBoolean("migration", true);
    }

    public void putAll(Map<String, Object> items) {
        SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<String, Object> item : items.entrySet()) {
            Object value = item.getValue();
            // Stored by runtime type. Null removes the key, and any other type, such as Float or
            // Double, is stored as its toString and reads back as a String.
            if (value instanceof Boolean) {
                editor.putBoolean(item.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(item.getKey(), (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(item.getKey(), (Integer) value);
            } else if (value == null) {
                editor.remove(item.getKey());
            } else {
                editor.putString(item.getKey(), value.toString());
            }
        }
        // apply updates memory at once and writes to disk in the background; failures are not
        // reported.
        editor.apply();
    }

    /** An int of the app wall's preferences, 0 when none is stored (the wall's first gift index under "wall"). */
    public static int getInt(String key) {
        return INSTANCE.preferences().getInt(key, 0);
    }
}
