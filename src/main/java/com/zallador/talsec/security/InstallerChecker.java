package com.zallador.talsec.security;

import android.content.Context;

import java.util.Arrays;

/**
 * Checks the store that installed the app against the allowed ones: the usual store and the
 * alternative stores of the config.
 */
public class InstallerChecker extends SecureStore {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "installer";
    private static final String USUAL_STORE = "com.android.vending";

    /**
     * The app's installer and the allowed alternative stores.
     */
    public final AppSignatureInfo appSignatureInfo;

    /**
     * Creates the installer check.
     *
     * @param reporter         report sink for the detail of a hit
     * @param bits             flags the result is written to
     * @param listener         listener told about a hit
     * @param appSignatureInfo the app's installer and the allowed alternative stores
     */
    public InstallerChecker(EventReporter reporter, BitArray bits, ScanListener listener, AppSignatureInfo appSignatureInfo) {
        super(reporter, bits, listener);
        this.appSignatureInfo = appSignatureInfo;
    }

    /**
     * Reports the installer when it is none of the allowed stores, also when the app was
     * installed by no store at all.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        String installer = appSignatureInfo.getInstaller();
        boolean allowed = USUAL_STORE.equals(installer) || (installer != null && Arrays.asList(appSignatureInfo.getAssets()).contains(installer));
        String detail = allowed ? null : String.valueOf(installer);
        settings.updateFlag(SettingKey.BitPosition.INSTALLER, detail != null);
        if (detail != null) {
            putDetail(FINDING, detail);
            dispatch(new CheckSettings(false, true, true));
        }
    }
}
