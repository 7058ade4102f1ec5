package com.zallador.talsec.security;

import android.content.Context;
import android.provider.Settings;

/**
 * Detects that the device's developer options are switched on.
 */
public final class DeveloperOptionsCheck extends AbstractSecurityCheck {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "developerOptions";

    /**
     * @param eventReporter the run's reporter
     * @param reporter      listener told about a hit
     */
    public DeveloperOptionsCheck(EventReporter eventReporter, ScanListener reporter) {
        super(eventReporter, reporter);
    }

    /**
     * Reads the developer options switch; when it is on, puts the finding into the report and
     * tells the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        int enabled = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        if (enabled != 0) {
            putDetail(LABEL, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
            check(new CheckSettings(false, true, true));
        }
    }
}
