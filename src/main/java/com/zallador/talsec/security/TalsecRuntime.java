/*
 * Single shared CheckState that fixes, on first use, the package name, storage names, installer,
 * app signature info, watcher mail, device info and a fresh RecordRegistry. getInstance builds it
 * once with double-checked locking, and the overrides only return those fields.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.api.TalsecConfig;

public class TalsecRuntime implements CheckState {
    /**
     * volatile lets a thread that skips the lock see a fully built instance once another thread
     * has published it.
     */
    public static volatile TalsecRuntime instance = null;

    public final String packageName;
    public final StorageNames storage;
    public final String installer;
    public final AppSignatureInfo appSignatureInfo;
    public final String watcherMail;
    public final RecordRegistry cache;
    public final DeviceInfoProvider storageInfo;

    public TalsecRuntime(String packageName, StorageNames storage, String installer, AppSignatureInfo appSignatureInfo, String watcherMail, DeviceInfoProvider storageInfo) {
        this.packageName = packageName;
        this.storage = storage;
        this.installer = installer;
        this.appSignatureInfo = appSignatureInfo;
        this.watcherMail = watcherMail;
        this.storageInfo = storageInfo;
        this.cache = new RecordRegistry();
    }

    /**
     * Only the first successful call's arguments are used; later calls ignore them and return the
     * same instance.
     */
    public static TalsecRuntime getInstance(StorageHolder attestationStorage, TalsecConfig config, Context context, SecurityConfig.StringLists strings) {
        if (instance == null) {
            synchronized (TalsecRuntime.class) {
                if (instance == null) {
                    FingerprintCollector storageInfo = FingerprintCollector.Companion.fromContext(context);
                    String installer = CheckState.readInstaller(context);
                    String watcherMail = CheckState.readWatcherMail(context);
                    // AppSignatureInfo takes the package name from the Context and the watcher
                    // mail read from it, whereas the runtime takes the package name from the
                    // attestation storage and the watcher mail from the TalsecConfig, so the two
                    // getters can differ.
                    AppSignatureInfo appSignatureInfo = new AppSignatureInfo(context.getPackageName(), strings, installer, watcherMail);
                    instance = new TalsecRuntime(attestationStorage.getStorage().packageName, attestationStorage.getPreferences(), installer, appSignatureInfo, config.getWatcherMail(), storageInfo);
                }
            }
        }
        return instance;
    }

    @Override
    public DeviceInfoProvider getStorageInfo() {
        return this.storageInfo;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public AppSignatureInfo getAppSignatureInfo() {
        return appSignatureInfo;
    }

    @Override
    public RecordRegistry getRecordRegistry() {
        return cache;
    }

    @Override
    public String getInstaller() {
        return installer;
    }

    @Override
    public String getStorageName() {
        return storage.getName();
    }

    @Override
    public String getWatcherMail() {
        return watcherMail;
    }
}
