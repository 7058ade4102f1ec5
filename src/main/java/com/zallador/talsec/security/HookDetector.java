package com.zallador.talsec.security;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Detects a hooking framework in the process: its classes on the system class loader or its
 * libraries mapped into the process memory.
 */
public class HookDetector extends SignatureCheckBase {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "hook";
    private static final String MAPS_PATH = "/proc/self/maps";
    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers",
            "com.saurik.substrate.MS"
    };
    private static final String[] HOOK_LIBRARIES = {"frida", "xposed", "substrate", "libriru", "liblspd", "libedxp"};

    /**
     * Creates the hook check.
     *
     * @param reporter report sink for the detail of a hit
     * @param bits     flags the result is written to
     * @param listener listener told about a hit
     */
    public HookDetector(EventReporter reporter, BitArray bits, ScanListener listener) {
        super(reporter, bits, listener);
    }

    /**
     * Looks for the known hooking classes, then for their libraries in the process memory map.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        String detail = findHookClass();
        if (detail == null) {
            detail = findHookLibrary();
        }
        setHookEnabled(detail != null);
        if (detail != null) {
            putDetail(FINDING, detail);
            runChecks(new CheckSettings(false, true, true));
        }
    }

    /**
     * Returns the first known hooking class the system class loader can load, or null.
     */
    private static String findHookClass() {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, loader);
                return name;
            } catch (ClassNotFoundException | LinkageError e) {
                // not loaded in this process
            }
        }
        return null;
    }

    /**
     * Returns the path of the first mapping in the process memory that names a known hooking
     * library, or null, also when the map cannot be read.
     */
    private static String findHookLibrary() {
        try (BufferedReader reader = new BufferedReader(new FileReader(MAPS_PATH))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase(Locale.ROOT);
                for (String library : HOOK_LIBRARIES) {
                    if (lower.contains(library)) {
                        return line.substring(line.lastIndexOf(' ') + 1);
                    }
                }
            }
        } catch (IOException e) {
            // no map to read
        }
        return null;
    }
}
