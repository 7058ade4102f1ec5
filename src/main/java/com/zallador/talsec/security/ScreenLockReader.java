package com.zallador.talsec.security;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Reads how the device's screen lock protects it.
 */
public class ScreenLockReader {

    /**
     * State of the device's screen lock.
     */
    public enum LockState {
        /** A PIN, pattern or password locks the device. */
        SECURE,
        /** Only a SIM lock guards the lock screen. */
        ACTIVE,
        /** Nothing locks the device. */
        COMPROMISED,
        /** The lock state cannot be read. */
        UNAVAILABLE
    }

    public final Context context;

    /**
     * @param context Android context
     */
    public ScreenLockReader(Context context) {
        this.context = context;
    }

    /**
     * Reads the current state of the screen lock.
     *
     * @return the state
     */
    public LockState getState() {
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        if (keyguard == null) {
            return LockState.UNAVAILABLE;
        }
        if (keyguard.isDeviceSecure()) {
            return LockState.SECURE;
        }
        return keyguard.isKeyguardSecure() ? LockState.ACTIVE : LockState.COMPROMISED;
    }
}
