package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single-slot store in the app's private SharedPreferences. It keeps the package that the root
 * check found last, so the next run can verify that one first.
 */
public class SecureStorage {
    private static final String PREFERENCES_NAME = "com.zallador.talsec.security.storage";
    private static final String KEY_VALUE = "value";

    private final SharedPreferences preferences;

    /**
     * SecureStorage constructor.
     *
     * @param context a {@link Context} whose private preferences hold the value
     */
    public SecureStorage(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value.
     *
     * @return the value last written, or null when none is stored
     */
    public String read() {
        return preferences.getString(KEY_VALUE, null);
    }

    /**
     * Stores a value in place of the one stored before.
     *
     * @param value the value to store
     */
    public void write(String value) {
        preferences.edit().putString(KEY_VALUE, value).apply();
    }

    /**
     * Removes the stored value.
     */
    public void clear() {
        preferences.edit().remove(KEY_VALUE).apply();
    }
}
