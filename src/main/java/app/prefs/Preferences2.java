/*
 * Wraps one named, app-private SharedPreferences file behind typed getters and setters. The file
 * is reached through the application context from AppHolder the first time any method needs it.
 * Each single-value setter makes its own edit. putValues, putAll, putAllRemoving and removeKeys
 * gather their changes into one edit. Every write ends in apply, so it returns before the data
 * reaches disk.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.util2.AppHolder;

/**
 * A named SharedPreferences file of the application; writes are applied asynchronously.
 */
public class Preferences2 {
    private final String name;
    /**
     * Null until prefs() first runs, so building an instance needs no Context.
     */
    private SharedPreferences preferences;

    public Preferences2(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            preferences = AppHolder.getInstance().getContext()
                    .getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * Each call is its own edit and apply, so setting several keys this way queues several writes;
     * putValues groups them instead.
     */
    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Writes every entry in one edit. Integer, Long, Float, Boolean and String values are stored
     * under their type; a null value removes the key; other values are stored as their string.
     */
    public void putValues(Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs().edit();
        putInto(editor, values);
        editor.apply();
    }

    public void putAll(Map<String, ?> values) {
        putValues(values);
    }

    /**
     * Writes the entries and removes the given keys in the same edit.
     */
    public void putAllRemoving(Map<String, ?> values, String... removeKeys) {
        SharedPreferences.Editor editor = prefs().edit();
        putInto(editor, values);
        // Removals go on the same editor as the puts above, so both reach the file in a single
        // apply.
        for (String key : removeKeys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void removeKeys(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Checks run in order and the first match wins. A Double of 1.5 or a Short of 7 falls to the
     * last branch and is stored as the string "1.5" or "7", so reading it back needs getString,
     * not a numeric getter.
     */
    private static void putInto(SharedPreferences.Editor editor, Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
    }
}
