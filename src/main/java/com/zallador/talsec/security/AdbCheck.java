package com.zallador.talsec.security;

import android.content.Context;
import android.provider.Settings;

/**
 * Detects that USB debugging (ADB) is switched on, which lets a connected computer install,
 * inspect and drive the app.
 */
public final class AdbCheck extends SecurityCheck {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "adbEnabled";

    /**
     * @param eventReporter the run's reporter
     * @param sink          listener told about a hit
     */
    public AdbCheck(EventReporter eventReporter, ScanListener sink) {
        super(eventReporter, sink);
    }

    /**
     * Reads the USB debugging switch; when it is on, puts the finding into the report and tells
     * the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        int enabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        if (enabled != 0) {
            putDetail(LABEL, Settings.Global.ADB_ENABLED);
            dispatch(new CheckSettings(false, true, true));
        }
    }
}
