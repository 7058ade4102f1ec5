package com.zallador.talsec.security;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds to the report which installed apps may draw over other apps. It tells no listener and
 * writes no flag: an overlay permission is a detail of the device, not a threat of its own.
 */
public class OverlayDetector extends BaseCheck {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "overlay";

    /**
     * Creates the overlay report.
     *
     * @param reporter report sink for the detail
     * @param context  the app's context
     */
    public OverlayDetector(EventReporter reporter, Context context) {
        super(reporter);
    }

    /**
     * Puts the packages granted the overlay permission into the report.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        List<String> packages = overlayPackages(context);
        if (!packages.isEmpty()) {
            putDetail(FINDING, String.join(",", packages));
        }
    }

    /**
     * The overlay report can run on every device.
     *
     * @return true
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The overlay report flags no threat.
     *
     * @return false
     */
    @Override
    public boolean isDetected() {
        return false;
    }

    /**
     * Returns the other installed packages that hold the granted overlay permission.
     */
    private static List<String> overlayPackages(Context context) {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.requestedPermissions == null || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(info.requestedPermissions[i])
                        && (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    packages.add(info.packageName);
                }
            }
        }
        return packages;
    }
}
