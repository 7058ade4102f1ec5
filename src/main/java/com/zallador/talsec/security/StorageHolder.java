package com.zallador.talsec.security;

import android.content.Context;

/**
 * Class that holds {@link DeviceIdentityStore} and {@link ConfigSource} instances
 */
public class StorageHolder {
    public final DeviceIdentityStore storage;
    public final ConfigSource preferences;

    /**
     * Each holder creates its own DeviceIdentityStore and ConfigSource from the context, so two
     * holders never share instances.
     */
    public StorageHolder(Context mCtx) {
        storage = new DeviceIdentityStore(mCtx);
        preferences = new ConfigSource(mCtx);
    }

    /**
     * Returns {@link ConfigSource} instance
     *
     * @return {@link ConfigSource}
     */
    public ConfigSource getPreferences() {
        return preferences;
    }

    /**
     * Returns {@link DeviceIdentityStore} instance
     *
     * @return {@link DeviceIdentityStore}
     */
    public DeviceIdentityStore getStorage() {
        return storage;
    }
}
