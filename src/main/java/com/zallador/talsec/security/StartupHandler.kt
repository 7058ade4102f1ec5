package com.zallador.talsec.security

import android.content.Context

class StartupHandler(
    @JvmField val checker: DeviceSecurityChecker,
    bits: BitArray,
    scanListener: ScanListener
) : StartupCheckBase(bits, scanListener) {

    override fun initialize(context: Context) {
        checkState(checker.isSecure)
    }

    fun start() {
        checkState(checker.isSecure)
    }
}
