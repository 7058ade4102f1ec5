package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

/**
 * Binds the library's stored data to the device on the first run and detects, on later runs, that
 * the data now lies on another device (restored from a backup or copied).
 */
public class StorageChecker extends IntegrityChecker {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "deviceBinding";
    private static final String PREFERENCES_NAME = "device_binding";
    private static final String[] KEYS = {"manufacturer", "brand", "model", "serial"};

    /**
     * The stored values of the device the data is bound to.
     */
    public final SharedPreferences binding;
    /**
     * This device.
     */
    public final DeviceInfoProvider device;

    /**
     * Creates the binding check.
     *
     * @param reporter report sink for the detail of a hit
     * @param listener listener told about a hit
     * @param context  the app's context, for the stored binding
     * @param device   this device
     */
    public StorageChecker(EventReporter reporter, ScanListener listener, Context context, DeviceInfoProvider device) {
        super(reporter, listener);
        this.binding = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.device = device;
    }

    /**
     * Binds the data to this device when no binding is stored yet, else reports the first value
     * in which the bound device differs from this one.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        String[] values = {device.getManufacturer(), device.getBrand(), device.getModel(), device.getSerial()};
        if (binding.getAll().isEmpty()) {
            SharedPreferences.Editor editor = binding.edit();
            for (int i = 0; i < KEYS.length; i++) {
                editor.putString(KEYS[i], values[i]);
            }
            editor.apply();
            return;
        }
        String detail = null;
        for (int i = 0; i < KEYS.length && detail == null; i++) {
            String bound = binding.getString(KEYS[i], null);
            if (!Objects.equals(bound, values[i])) {
                detail = KEYS[i] + "=" + bound;
            }
        }
        if (detail != null) {
            putDetail(FINDING, detail);
            scan(new CheckSettings(false, true, true));
        }
    }
}
