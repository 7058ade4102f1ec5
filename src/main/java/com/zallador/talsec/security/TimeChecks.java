package com.zallador.talsec.security;

import android.content.Context;
import android.provider.Settings;

/**
 * Detects that the device's time is set by hand rather than taken from the network.
 */
public final class TimeChecks extends BaseSecurityCheck {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "manualTime";

    /**
     * @param eventReporter the run's reporter
     * @param logger        listener told about a hit
     */
    public TimeChecks(EventReporter eventReporter, ScanListener logger) {
        super(eventReporter, logger);
    }

    /**
     * Reads the automatic time switch (on when the setting is missing); when it is off, puts the
     * finding into the report and tells the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        int automatic = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        if (automatic == 0) {
            putDetail(LABEL, Settings.Global.AUTO_TIME);
            performCheck(new CheckSettings(false, true, true));
        }
    }
}
