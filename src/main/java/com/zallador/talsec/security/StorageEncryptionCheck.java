package com.zallador.talsec.security;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

/**
 * Detects that the device's storage is not encrypted, so that the app's data can be read off
 * the memory chip.
 */
public final class StorageEncryptionCheck extends SecurityCheck3 {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "storageNotEncrypted";

    /**
     * @param eventReporter the run's reporter
     * @param reporter      listener told about a hit
     */
    public StorageEncryptionCheck(EventReporter eventReporter, ScanListener reporter) {
        super(eventReporter, reporter);
    }

    /**
     * Reads the storage encryption status; when encryption is off or not supported, puts the
     * status into the report and tells the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (policy == null) {
            return;
        }
        int status = policy.getStorageEncryptionStatus();
        if (status == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE
                || status == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED) {
            putDetail(LABEL, String.valueOf(status));
            send(new CheckSettings(false, true, true));
        }
    }
}
