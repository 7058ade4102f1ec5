package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * The identity of the running app and the state the checks and report sections share.
 */
public interface CheckState {

    /**
     * Name of the application meta-data entry that {@link #readWatcherMail(Context)} reads.
     */
    String WATCHER_MAIL_META_DATA = "com.zallador.talsec.security.watcherMail";

    /**
     * @return the device's manufacturer, brand, model and serial
     */
    DeviceInfoProvider getStorageInfo();

    /**
     * @return the app's package name
     */
    String getPackageName();

    /**
     * @return the app's identity as the signature and installer checks read it
     */
    AppSignatureInfo getAppSignatureInfo();

    /**
     * @return the registry the checks record their details in
     */
    RecordRegistry getRecordRegistry();

    /**
     * @return the installer value of this runtime
     */
    String getInstaller();

    /**
     * @return the name read from the storage names source
     */
    String getStorageName();

    /**
     * @return the address the reports are filed under
     */
    String getWatcherMail();

    /**
     * Reads the package name of the app that installed this app.
     *
     * @param context Android app context
     * @return the installer's package name, or null when unknown
     */
    static String readInstaller(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            }
            return packageManager.getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the watcher mail from the app's manifest meta-data entry {@link #WATCHER_MAIL_META_DATA}.
     *
     * @param context Android app context
     * @return the watcher mail, or null when the entry is missing
     */
    static String readWatcherMail(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(WATCHER_MAIL_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
