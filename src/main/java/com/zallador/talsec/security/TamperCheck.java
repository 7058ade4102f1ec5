package com.zallador.talsec.security;

import android.content.Context;

/**
 * Detects a repackaged app: the package it runs as differs from the one the config names.
 */
public class TamperCheck extends IntegrityChecker {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "tamper";

    /**
     * Creates the tamper check.
     *
     * @param reporter report sink for the detail of a hit; holds the config
     * @param listener listener told about a hit
     */
    public TamperCheck(EventReporter reporter, ScanListener listener) {
        super(reporter, listener);
    }

    /**
     * Compares the running package name with the configured one.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        String expected = eventReporter.dataProvider.getPackageName();
        String actual = context.getPackageName();
        if (!actual.equals(expected)) {
            putDetail(FINDING, actual);
            scan(new CheckSettings(false, true, true));
        }
    }
}
