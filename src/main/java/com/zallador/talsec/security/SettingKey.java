package com.zallador.talsec.security;

/**
 * Keys of the persisted settings.
 */
public final class SettingKey {

    private SettingKey() {
    }

    /**
     * Position of one flag bit in the {@link BitArray}: the byte {@link #index} and the bit within it.
     */
    public enum BitPosition {
        /** Written by {@link ThreatCheck}. */
        THREAT_FLAG(0, 0),
        /** Written by {@link ScanCheck}. */
        REPORT_ENABLED(0, 1),
        /** Written by {@link SecureStore}. */
        SECURE_STORE(0, 2),
        /** Written by {@link DetectionGuard}. */
        GUARD_STATE(0, 3),
        /** The device is rooted. */
        ROOT(0, 4),
        /** A hooking framework is in the process. */
        HOOK(0, 5),
        /** The app runs in an emulator. */
        EMULATOR(0, 6),
        /** A debugger is attached or the app is debuggable. */
        DEBUGGER(0, 7),
        /** The app's signing certificate is not an expected one. */
        SIGNATURE(1, 0),
        /** The app was installed from a store that is not allowed. */
        INSTALLER(1, 1),
        /** The key store is backed by secure hardware. */
        SECURE_HARDWARE(1, 2),
        /** The device has a screen lock. */
        DEVICE_LOCK(1, 3);

        /** Index of the byte in the buffer. */
        public final int index;
        /** Bit within the byte, 0 to 7. */
        public final int bit;

        BitPosition(int index, int bit) {
            this.index = index;
            this.bit = bit;
        }
    }
}
