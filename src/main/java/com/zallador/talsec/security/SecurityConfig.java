package com.zallador.talsec.security;

import java.security.PublicKey;
import java.util.Map;

public interface SecurityConfig extends Initializer {

    /**
     * Interface fields are implicitly public, static and final. This compile-time constant is
     * copied from Constants.DEFAULT_TIMEOUT.
     */
    long DEFAULT_TIMEOUT = Constants.DEFAULT_TIMEOUT;

    Constants CONSTANTS = Constants.INSTANCE;

    /**
     * Holder for the defaults. Its single INSTANCE is exposed through the CONSTANTS field.
     */
    final class Constants {
        public static final Constants INSTANCE = new Constants();

        public static final long DEFAULT_TIMEOUT = 60L;
    }

    NumericInfo getSecurityFlags();

    MapInfo getRuntimeInfo();

    VersionInfo getVersionInfo();

    /**
     * Return library and app_signature values.
     * @return library and app_signature values.
     */
    StringLists getStringLists();

    /**
     * Return Talsec signing key info.
     * @return Talsec signing key info.
     */
    SigningKeyInfo getSigningKeyInfo();

    /**
     * Return security mechanisms' timeout.
     * @return security mechanisms' timeout.
     */
    long getTimeout();

    TimingInfo getMapInfo();

    AppInfo getAppInfo();

    /**
     * Return package name.
     * @return package name.
     */
    String getPackageName();

    /**
     * All values are boxed and may be null. Unboxing a null into an int throws
     * NullPointerException, so callers must check first.
     */
    interface NumericInfo {
        /**
         * Result code the checks hand to their listener; may be null.
         * @return result code
         */
        Integer getCode();

        Integer getValue19();

        Integer getValue18();

        Integer getValue17();

        Integer getValue16();

        Integer getValue15();

        Integer getValue14();

        Integer getValue13();

        Integer getValue12();

        Integer getValue11();

        Integer getValue10();

        Integer getValue9();

        Integer getValue8();

        Integer getValue7();

        Integer getValue6();

        Integer getValue5();

        Integer getValue4();

        Integer getValue3();

        Integer getValue2();

        Integer getLimit();

        Integer getCount();
    }

    interface MapInfo {
        Integer getCount();

        Map<String, String> getValues();
    }

    /**
     * getCode returns a boxed Long, which may be null, for the same reason.
     */
    interface VersionInfo {
        Long getCode();

        String getName();

        String getVersion();
    }

    interface StringLists {
        String[] getHashes();

        String[] getAssets();

        String[] getLibraries();
    }

    interface SigningKeyInfo {
        String getAlgorithm();

        PublicKey getPublicKey();
    }

    interface TimingInfo {
        String[] getNames();

        Long getTimeout();
    }

    interface AppInfo {
        String getInstaller();

        StringPair getKeyInfo();

        boolean isRooted();

        boolean isEnabled();

        boolean isDebug();

        String getName();
    }
}
