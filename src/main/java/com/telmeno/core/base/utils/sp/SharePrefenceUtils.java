/*
 * Wraps one private SharedPreferences file named at construction. The putters write asynchronously
 * with apply, and the getters go through a type-checked lookup that falls back to a default
 * instead of throwing.
 */
package com.telmeno.core.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefenceUtils {
    private final SharedPreferences prefs;

    public SharePrefenceUtils(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing or non-string value reads as the empty string.
        return get(key, String.class, "");
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return get(key, Integer.class, 0);
    }

    /** The value kept under key, or defaultValue when there is none of that type (keys can be shared). */
    private <T> T get(String key, Class<T> type, T defaultValue) {
        // Reads the whole map instead of calling getInt or getString, which throw
        // ClassCastException when the key holds another type. Example: key a stored as the string
        // x makes getInt(a) return 0.
        Object value = prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
