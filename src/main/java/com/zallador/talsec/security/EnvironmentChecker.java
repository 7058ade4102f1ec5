package com.zallador.talsec.security;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Detects that the app runs in an automated environment: a test harness, or the monkey tool
 * sending it random input.
 */
public final class EnvironmentChecker extends SecurityCheck3 {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "automation";

    /**
     * @param eventReporter the run's reporter
     * @param reporter      listener told about a hit
     */
    public EnvironmentChecker(EventReporter eventReporter, ScanListener reporter) {
        super(eventReporter, reporter);
    }

    /**
     * Asks the activity manager whether a test harness or the monkey drives the device; when one
     * does, puts the finding into the report and tells the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        String found = null;
        if (ActivityManager.isUserAMonkey()) {
            found = "monkey";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ActivityManager.isRunningInUserTestHarness()
                : ActivityManager.isRunningInTestHarness()) {
            found = "testHarness";
        }
        if (found != null) {
            putDetail(LABEL, found);
            send(new CheckSettings(false, true, true));
        }
    }
}
