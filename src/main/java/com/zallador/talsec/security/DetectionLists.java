package com.zallador.talsec.security;

/**
 * Files, directories, processes and packages the root check looks for.
 */
public final class DetectionLists {

    /**
     * Names of binaries found on rooted devices.
     */
    public static final String[] suspiciousNames = {
            "su",
            "busybox",
            "magisk",
            "daemonsu",
            "supolicy",
    };

    /**
     * Full paths of su binaries and root-management packages.
     */
    public static final String[] binaryPaths = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/su/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/cache/su",
            "/data/su",
            "/dev/su",
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk",
    };

    /**
     * System directories that are read-only unless the device is rooted.
     */
    public static final String[] writablePaths = {
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
    };

    /**
     * Directories where su binaries are placed. Each ends with a separator, because the binary
     * name is appended as it is.
     */
    public static final String[] binaryDirectories = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/",
    };

    /**
     * Parts of the names of processes that root tools run.
     */
    public static final String[] processNames = {
            "magiskd",
            "daemonsu",
            "supersu",
    };

    /**
     * Packages whose running processes mark a rooted device.
     */
    public static final String[] packageNames = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "me.weishu.kernelsu",
    };

    private DetectionLists() {
    }
}
