/*
 * Reads the device's screen-lock state and turns it into a yes/no result, which `initialize`
 * writes to the DEVICE_LOCK flag of the inherited store.
 */
package com.zallador.talsec.security

import android.content.Context

class DeviceLockGuard(
    context: Context,
    bitArray: BitArray,
    listener: ScanListener
) : DetectionGuard(bitArray, listener) {

    val statusReader: ScreenLockReader = ScreenLockReader(context)

    override fun initialize(context: Context) {
        applyCheckResult()
    }

    /**
     * Reads the current status and enables or disables the guard accordingly.
     */
    fun applyCheckResult() {
        // The `when` has no `else`, so a new `LockState` value stops compiling until it is sorted
        // here.
        val enable = when (statusReader.state) {
            ScreenLockReader.LockState.SECURE,
            ScreenLockReader.LockState.ACTIVE -> true
            ScreenLockReader.LockState.COMPROMISED,
            ScreenLockReader.LockState.UNAVAILABLE -> false
        }
        // The value stored is what `reportState` returns, not `enable` itself.
        store.updateFlag(SettingKey.BitPosition.DEVICE_LOCK, reportState(enable))
    }
}
