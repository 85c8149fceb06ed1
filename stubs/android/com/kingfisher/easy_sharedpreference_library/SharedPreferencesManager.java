// A stand-in for the easy_sharedpreference library's SharedPreferencesManager, not the real
// library: a small one over Android SharedPreferences (one file named after the package).
package com.kingfisher.easy_sharedpreference_library;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    private static SharedPreferencesManager instance;
    private final SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    // The app always passes true; the stand-in does not use the flag.
    public static void init(Context context, boolean flag) {
        instance = new SharedPreferencesManager(context.getApplicationContext());
    }

    // Null until init is called.
    public static SharedPreferencesManager getInstance() {
        return instance;
    }

    // Keeps a String, Integer, Long or Boolean.
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            throw new IllegalArgumentException("Unsupported type for " + key);
        }
        editor.apply();
    }

    // The stored value, or defaultValue when the key holds none. type names the value's type.
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> type, T defaultValue) {
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : (T) value;
    }
}
