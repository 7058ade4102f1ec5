package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Arrays;

/**
 * Persists the flag bytes (Base64-encoded) and the "reported" marker in the app's SharedPreferences.
 */
public class DeviceIdentityStore {
    /**
     * Name of the SharedPreferences file.
     */
    public static final String PREFERENCES_NAME = "com.zallador.talsec.security.identity";
    static final String KEY_FLAGS = "flags";
    static final String KEY_REPORTED = "reported";

    /**
     * Package name of the app the store belongs to.
     */
    public final String packageName;
    /**
     * The preferences the values are kept in.
     */
    public final SharedPreferences preferences;

    /**
     * Opens the store of the app the context belongs to.
     *
     * @param context Android app context
     */
    public DeviceIdentityStore(Context context) {
        this.packageName = context.getPackageName();
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored flag bytes. The array holds at least one byte for each
     * {@link SettingKey.BitPosition} index; bytes never stored are 0.
     *
     * @return the decoded flag bytes
     */
    public byte[] readDecodedBytes() {
        int size = 0;
        for (SettingKey.BitPosition position : SettingKey.BitPosition.values()) {
            size = Math.max(size, position.index + 1);
        }
        String encoded = preferences.getString(KEY_FLAGS, null);
        byte[] stored = new byte[0];
        if (encoded != null) {
            try {
                stored = Base64.decode(encoded, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                stored = new byte[0];
            }
        }
        return stored.length >= size ? stored : Arrays.copyOf(stored, size);
    }

    /**
     * Stores the flag bytes, Base64-encoded.
     *
     * @param bytes flag bytes to store
     */
    public void storeEncoded(byte[] bytes) {
        preferences.edit().putString(KEY_FLAGS, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
    }

    /**
     * @return whether {@link #markReported()} was called before
     */
    public boolean isReported() {
        return preferences.getBoolean(KEY_REPORTED, false);
    }

    /**
     * Marks this device as reported.
     */
    public void markReported() {
        preferences.edit().putBoolean(KEY_REPORTED, true).apply();
    }
}
