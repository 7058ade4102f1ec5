package com.zallador.talsec.security

/**
 * Tells whether the device keeps the library's key in secure hardware.
 */
interface DeviceSecurityChecker {
    val isSecure: Boolean
}
