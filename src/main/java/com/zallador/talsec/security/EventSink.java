package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent named values of the library, kept in the app's SharedPreferences.
 */
public class EventSink {
    /**
     * Name of the SharedPreferences file.
     */
    public static final String PREFERENCES_NAME = "com.zallador.talsec.security.events";

    public final SharedPreferences preferences;

    /**
     * Opens the values of the app the context belongs to.
     *
     * @param context Android context
     */
    public EventSink(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a value under a name, replacing the one before.
     *
     * @param name  name of the value
     * @param value value to store
     */
    public void put(String name, String value) {
        preferences.edit().putString(name, value).apply();
    }

    /**
     * @param name name of the value
     * @return whether a value is stored under the name
     */
    public boolean contains(String name) {
        return preferences.contains(name);
    }
}
