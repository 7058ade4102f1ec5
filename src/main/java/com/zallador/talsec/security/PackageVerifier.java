package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zallador.talsec_security.security.api.SuspiciousAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Scans the installed apps against the lists of the config: blacklisted package names,
 * blacklisted signing certificate hashes, and groups of permissions that together make an app
 * suspicious unless a whitelisted store installed it. Whitelisted packages are left out. The
 * suspicious apps go to the listener and into a report; when asked to report, the report also
 * lists every installed package and is sent at once.
 */
public class PackageVerifier extends BaseSecurityCheck {

    /**
     * Result key of the suspicious-app list given to the listener.
     */
    public static final String RESULT = "suspiciousApps";
    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "malware";
    private static final String REASON_NAME = "blacklistedPackageName";
    private static final String REASON_HASH = "blacklistedHash";
    private static final String REASON_PERMISSIONS = "suspiciousPermissions";
    private static final String INSTALLED = "installedPackages";

    /**
     * The config's lists, or null.
     */
    public final StringListSource lists;
    /**
     * Running state of the scan.
     */
    public final MonitorControl monitorControl;
    /**
     * Whether the scan reports every installed package at once.
     */
    public final boolean report;

    /**
     * Creates the scan.
     *
     * @param reporter       report sink
     * @param listener       listener given the suspicious apps
     * @param lists          the config's lists; null when the scan only reports the installed packages
     * @param monitorControl running state of the scan
     * @param report         whether the report lists every installed package and is sent at once
     */
    public PackageVerifier(EventReporter reporter, ScanListener listener, StringListSource lists, MonitorControl monitorControl, boolean report) {
        super(reporter, listener);
        this.lists = lists;
        this.monitorControl = monitorControl;
        this.report = report;
    }

    /**
     * Scans the installed apps and hands on what it found, unless a scan is already running.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        if (monitorControl.isActive()) {
            return;
        }
        monitorControl.start();
        try {
            scan(context);
        } finally {
            monitorControl.stop();
        }
    }

    /**
     * Scans the installed apps: a hit goes to the listener, into the report details and to the
     * base's listener call; the package lists go into a report section.
     */
    private void scan(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Set<String> whitelist = PackageWhitelist.whitelist(context);
        List<String> installed = new ArrayList<>();
        List<String> suspiciousNames = new ArrayList<>();
        Map<String, List<String>> byReason = new LinkedHashMap<>();
        ArrayList<SuspiciousAppInfo> suspicious = new ArrayList<>();
        for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.packageName.equals(context.getPackageName()) || whitelist.contains(info.packageName)) {
                continue;
            }
            installed.add(info.packageName);
            String reason = lists == null ? null : findReason(packageManager, info);
            if (reason != null) {
                suspicious.add(new SuspiciousAppInfo(info, reason));
                suspiciousNames.add(info.packageName);
                byReason.computeIfAbsent(reason, key -> new ArrayList<>()).add(info.packageName);
            }
        }
        String found = String.join(",", suspiciousNames);
        if (!suspicious.isEmpty()) {
            putDetail(FINDING, found);
            performCheck(new CheckSettings(false, true, true));
            logger.onSuspiciousApps(RESULT, suspicious);
        }
        List<JsonWriter> suspiciousEntries = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : byReason.entrySet()) {
            suspiciousEntries.add(new StringListEntry(entry.getKey(), entry.getValue()));
        }
        if (report) {
            eventReporter.reportPackages(found, suspiciousEntries, Collections.singletonList(new StringListEntry(INSTALLED, installed)));
        } else if (!suspicious.isEmpty()) {
            eventReporter.queuePackages(found, suspiciousEntries, Collections.emptyList());
        }
    }

    /**
     * Returns why the package is suspicious, or null when it is not.
     */
    private String findReason(PackageManager packageManager, PackageInfo info) {
        if (lists.getKeys().contains(info.packageName)) {
            return REASON_NAME;
        }
        if (!lists.getValues().isEmpty()) {
            for (String hash : SignatureVerifier.certificateHashes(packageManager, info.packageName)) {
                if (lists.getValues().contains(hash)) {
                    return REASON_HASH;
                }
            }
        }
        String installer = installerOf(packageManager, info.packageName);
        if (installer != null && lists.getFilters().contains(installer)) {
            return null;
        }
        for (List<String> group : lists.getNestedValues()) {
            if (!group.isEmpty() && grantedPermissions(info).containsAll(group)) {
                return REASON_PERMISSIONS;
            }
        }
        return null;
    }

    /**
     * Returns the package name of the store that installed the package, or null when unknown.
     */
    private static String installerOf(PackageManager packageManager, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            }
            return packageManager.getInstallerPackageName(packageName);
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Returns the permissions the package requested and was granted.
     */
    private static List<String> grantedPermissions(PackageInfo info) {
        List<String> granted = new ArrayList<>();
        if (info.requestedPermissions == null) {
            return granted;
        }
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                granted.add(info.requestedPermissions[i]);
            }
        }
        return granted;
    }
}
