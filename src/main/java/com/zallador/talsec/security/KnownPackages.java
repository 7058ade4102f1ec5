package com.zallador.talsec.security;

/**
 * Packages of apps that manage or hide root access.
 */
public final class KnownPackages {

    /**
     * Root-management apps.
     */
    public static final String[] standard = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "me.weishu.kernelsu",
            "me.bmax.apatch",
    };

    /**
     * Apps that hide root or need it to work, searched only in the extended check.
     */
    public static final String[] optional = {
            "com.devadvance.rootcloak",
            "com.devadvance.rootcloakplus",
            "com.amphoras.hidemyroot",
            "com.amphoras.hidemyrootadfree",
            "com.formyhm.hideroot",
            "com.zachspong.temprootremovejb",
            "com.ramdroid.appquarantine",
            "com.koushikdutta.rommanager",
            "com.chelpus.lackypatch",
            "com.dimonvideo.luckypatcher",
            "com.ramdroid.appquarantinepro",
    };

    private KnownPackages() {
    }
}
