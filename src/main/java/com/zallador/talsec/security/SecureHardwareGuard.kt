/*
 * Sets the SECURE_HARDWARE flag from checker.isSecure, passed through reportState, and does
 * exactly the same whether reached through initialize or through start.
 */
package com.zallador.talsec.security

import android.content.Context

class SecureHardwareGuard(
    @JvmField val checker: DeviceSecurityChecker,
    bits: BitArray,
    scanListener: ScanListener
) : DetectionGuard(bits, scanListener) {

    override fun initialize(context: Context) {
        store.updateFlag(SettingKey.BitPosition.SECURE_HARDWARE, reportState(checker.isSecure))
    }

    fun start() {
        store.updateFlag(SettingKey.BitPosition.SECURE_HARDWARE, reportState(checker.isSecure))
    }
}
