package com.zallador.talsec.security;

/**
 * Shell tools the root check runs to locate a binary on the search path.
 */
public final class CheckConstants {

    /**
     * Locations of the tool that prints where a command is found.
     */
    public static final String[] packageNames = {
            "/system/bin/which",
            "/system/xbin/which",
    };

    private CheckConstants() {
    }
}
