package com.zallador.talsec.security;

/**
 * Holds values taken at construction. The arrays are stored and returned without copying here.
 */
public class AppSignatureInfo {

    public final String packageName;
    public final String[] signatures;
    public final String installer;
    public final String[] libraries;
    public final String[] assets;
    public final String watcherMail;
    public final String firstLibrary;

    public AppSignatureInfo(String packageName, SecurityConfig.StringLists lists, String installer, String watcherMail) {
        this.packageName = packageName;
        this.signatures = lists.getHashes();
        this.installer = installer;
        this.libraries = lists.getLibraries();
        // A null asset list becomes an empty array, so callers can iterate without a null check.
        this.assets = lists.getAssets() == null ? new String[0] : lists.getAssets();
        this.watcherMail = watcherMail;
        // lists.getLibraries() must not return null, because its length is read. An empty array
        // leaves firstLibrary null.
        this.firstLibrary = libraries.length > 0 ? libraries[0] : null;
    }

    /**
     * Get signatures.
     * @return signatures.
     */
    public String[] getSignatures() {
        return signatures;
    }

    /**
     * Get libraries.
     * @return libraries.
     */
    public String[] getLibraries() {
        return libraries;
    }

    /**
     * Get asset.
     * @return asset.
     */
    public String[] getAssets() {
        return assets;
    }

    /**
     * Get Talsec watcher mail.
     * @return Talsec watcher mail.
     */
    public String getWatcherMail() {
        return watcherMail;
    }

    /**
     * Get package name.
     * @return package name.
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Get first library.
     * @return first library.
     */
    public String getFirstLibrary() {
        return firstLibrary;
    }

    /**
     * Get installer.
     * @return installer.
     */
    public String getInstaller() {
        return this.installer;
    }
}
