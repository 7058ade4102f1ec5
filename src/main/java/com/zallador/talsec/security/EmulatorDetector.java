package com.zallador.talsec.security;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Detects that the app runs in an emulator, from the build properties of the device.
 */
public class EmulatorDetector extends ScanCheck {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "emulator";
    private static final String[] FINGERPRINT_PREFIXES = {"generic", "unknown"};
    private static final String[] HARDWARE_NAMES = {"goldfish", "ranchu", "vbox86"};
    private static final String[] MODEL_MARKERS = {"google_sdk", "emulator", "android sdk built for"};
    private static final String[] PRODUCT_MARKERS = {"sdk_gphone", "google_sdk", "sdk_x86", "vbox86p", "emulator", "simulator"};
    private static final String MANUFACTURER_MARKER = "genymotion";

    /**
     * Creates the emulator check.
     *
     * @param reporter report sink for the detail of a hit
     * @param bits     flags the result is written to
     * @param listener listener told about a hit
     */
    public EmulatorDetector(EventReporter reporter, BitArray bits, ScanListener listener) {
        super(reporter, bits, listener);
    }

    /**
     * Checks the build properties and reports the first one that names an emulator.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        String detail = findEmulatorProperty();
        bitArray.updateFlag(SettingKey.BitPosition.EMULATOR, detail != null);
        if (detail != null) {
            putDetail(FINDING, detail);
            reportEvent(new CheckSettings(false, true, true));
        }
    }

    /**
     * Returns the first build property that names an emulator as {@code name=value}, or null.
     */
    private static String findEmulatorProperty() {
        String fingerprint = lower(Build.FINGERPRINT);
        for (String prefix : FINGERPRINT_PREFIXES) {
            if (fingerprint.startsWith(prefix)) {
                return "fingerprint=" + Build.FINGERPRINT;
            }
        }
        String hardware = lower(Build.HARDWARE);
        for (String name : HARDWARE_NAMES) {
            if (hardware.equals(name)) {
                return "hardware=" + Build.HARDWARE;
            }
        }
        String model = lower(Build.MODEL);
        for (String marker : MODEL_MARKERS) {
            if (model.contains(marker)) {
                return "model=" + Build.MODEL;
            }
        }
        String product = lower(Build.PRODUCT);
        for (String marker : PRODUCT_MARKERS) {
            if (product.contains(marker)) {
                return "product=" + Build.PRODUCT;
            }
        }
        if (lower(Build.MANUFACTURER).contains(MANUFACTURER_MARKER)) {
            return "manufacturer=" + Build.MANUFACTURER;
        }
        return null;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
