package com.zallador.talsec.security

import android.content.Context

class SecureStartupGuard(
    context: Context,
    bitArray: BitArray,
    listener: ScanListener
) : DetectionGuard(bitArray, listener) {

    val statusReader: ConfigHolder = ConfigHolder(context)

    override fun initialize(context: Context) {
        applyCheckResult()
    }

    /**
     * Reads the current status and enables or disables the guard accordingly.
     */
    fun applyCheckResult() {
        val enable = when (statusReader.state) {
            ConfigHolder.ThreatStatus.SECURE,
            ConfigHolder.ThreatStatus.ACTIVE -> true
            ConfigHolder.ThreatStatus.COMPROMISED,
            ConfigHolder.ThreatStatus.UNAVAILABLE -> false
        }
        store.updateFlag(SettingKey.BitPosition.DEVICE_LOCK, reportState(enable))
    }
}
