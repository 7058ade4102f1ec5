package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the external id the app sets in the app's SharedPreferences; the runtime reports it as its
 * storage name.
 */
public class ConfigSource implements StorageNames {
    /**
     * Name of the SharedPreferences file.
     */
    public static final String PREFERENCES_NAME = "com.zallador.talsec.security.config";
    static final String KEY_EXTERNAL_ID = "externalId";

    /**
     * The preferences the external id is kept in.
     */
    public final SharedPreferences preferences;

    /**
     * Opens the preferences of the app the context belongs to.
     *
     * @param context Android app context
     */
    public ConfigSource(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the external id, replacing any earlier one.
     *
     * @param externalId the app's id for this installation
     */
    public void saveExternalId(String externalId) {
        preferences.edit().putString(KEY_EXTERNAL_ID, externalId).apply();
    }

    /**
     * Removes the stored external id.
     */
    public void clearExternalId() {
        preferences.edit().remove(KEY_EXTERNAL_ID).apply();
    }

    /**
     * @return the stored external id, or null when none is stored
     */
    @Override
    public String getName() {
        return preferences.getString(KEY_EXTERNAL_ID, null);
    }
}
