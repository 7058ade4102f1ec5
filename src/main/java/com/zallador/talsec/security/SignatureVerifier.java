package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the app's signing certificates against the hashes the config expects: the app counts as
 * re-signed when none of its certificates has an expected hash.
 */
public class SignatureVerifier extends ScanCheck {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "signature";

    /**
     * The app whose certificates are checked.
     */
    public final AppSignatureInfo appSignatureInfo;
    /**
     * The config holding the expected certificate hashes.
     */
    public final SecurityConfig securityConfig;

    /**
     * Creates the signature check.
     *
     * @param reporter         report sink for the detail of a hit
     * @param bits             flags the result is written to
     * @param listener         listener told about a hit
     * @param appSignatureInfo the app's package name
     * @param securityConfig   the expected signing certificate hashes
     */
    public SignatureVerifier(EventReporter reporter, BitArray bits, ScanListener listener, AppSignatureInfo appSignatureInfo, SecurityConfig securityConfig) {
        super(reporter, bits, listener);
        this.appSignatureInfo = appSignatureInfo;
        this.securityConfig = securityConfig;
    }

    /**
     * Hashes the app's signing certificates and reports them when none is expected.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        List<String> actual = certificateHashes(context.getPackageManager(), appSignatureInfo.getPackageName());
        List<String> expected = Arrays.asList(securityConfig.getStringLists().getHashes());
        String detail = null;
        if (!containsAny(expected, actual)) {
            detail = String.join(",", actual);
        }
        bitArray.updateFlag(SettingKey.BitPosition.SIGNATURE, detail != null);
        if (detail != null) {
            putDetail(FINDING, detail);
            reportEvent(new CheckSettings(false, true, true));
        }
    }

    private static boolean containsAny(List<String> expected, List<String> actual) {
        for (String hash : actual) {
            if (expected.contains(hash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the Base64 SHA-256 hash of each signing certificate of the package; empty when the
     * package or its certificates cannot be read.
     */
    static List<String> certificateHashes(PackageManager packageManager, String packageName) {
        List<String> hashes = new ArrayList<>();
        Signature[] signatures;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = signingInfo == null ? null : signingInfo.getApkContentsSigners();
            } else {
                signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return hashes;
        }
        if (signatures == null) {
            return hashes;
        }
        try {
            for (Signature signature : signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                hashes.add(Base64.encodeToString(digest, Base64.NO_WRAP));
            }
        } catch (NoSuchAlgorithmException e) {
            hashes.clear();
        }
        return hashes;
    }
}
