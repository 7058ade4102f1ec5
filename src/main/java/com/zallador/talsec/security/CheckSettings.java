/*
 * Holds the three flags and an optional timestamp that decide whether a check reports and runs.
 */
package com.zallador.talsec.security;

public class CheckSettings {

    public final boolean checkEnabled;
    public final boolean failFast;
    public final boolean reportOnly;
    /**
     * Stays null until setTimestamp is called, so getTimestamp can return null.
     */
    public Long timestamp = null;

    public CheckSettings(boolean checkEnabled, boolean failFast, boolean reportOnly) {
        this.checkEnabled = checkEnabled;
        this.failFast = failFast;
        this.reportOnly = reportOnly;
    }

    public boolean getReportOnly() {
        return this.reportOnly;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public boolean shouldRunCheck() {
        return !checkEnabled;
    }

    /**
     * Returns false only when all three flags are true. For example, (true, true, true) gives
     * false and (true, false, true) gives true.
     */
    public boolean shouldReport() {
        return !checkEnabled || !failFast || !reportOnly;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
