/*
 * Limits how often an extra detail is attached to security checks, while still running the checks
 * on every call. runCheck uses a DailyRunCounter: it clears the count once more than a day has
 * passed since the stored timestamp. It adds a detail and bumps the count only while under the
 * cap, then passes fixed settings to runChecks from the SecurityEventHandler base.
 */
package com.zallador.talsec.security

import android.content.Context
import java.nio.charset.StandardCharsets

class ThrottledScanner(
    reporter: EventReporter,
    listener: ScanListener,
    @JvmField val cache: DailyRunCounter
) : SecurityEventHandler(reporter, listener) {
    companion object {
        const val MAX_CHECKS = 10
        /**
         * One day in milliseconds, 86,400,000.
         */
        const val DAY_MILLIS: Long = 1000L * 60 * 60 * 24
        @JvmField
        val TEXT: String = decodeBytes(
            byteArrayOf(
                116.toByte(),
                (-106).toByte(),
                107.toByte(),
                87.toByte(),
                108.toByte(),
                (-113).toByte(),
                113.toByte(),
                (-91).toByte()
            ),
            byteArrayOf(
                16.toByte(),
                (-13).toByte(),
                31.toByte(),
                50.toByte(),
                15.toByte(),
                (-5).toByte(),
                20.toByte(),
                (-63).toByte()
            )
        ).intern()

        // XORs source in place with the key bytes in target and reads the result as UTF-8
        private fun decodeBytes(source: ByteArray, target: ByteArray): String {
            // Key bytes are read by the source index, so target must be at least as long as source
            // or indexing throws.
            for (index in source.indices) {
                source[index] = (source[index].toInt() xor target[index].toInt()).toByte()
            }
            return String(source, StandardCharsets.UTF_8)
        }
    }

    /**
     * Needs no setup from the context.
     */
    override fun initialize(context: Context) {}

    fun runCheck() {
        val currentTime = System.currentTimeMillis()
        val lastTimestamp = cache.readLastTimestamp()
        // A null timestamp skips the reset, and the strict comparison means that exactly one day
        // elapsed does not reset.
        if (lastTimestamp != null && currentTime - lastTimestamp > DAY_MILLIS) {
            cache.resetCount()
        }
        // With MAX_CHECKS at 10, counts 0 through 9 add a detail, so at most ten are added per
        // window.
        if (cache.readCount() < MAX_CHECKS) {
            cache.incrementCount()
            putDetail(
                decodeBytes(byteArrayOf(), byteArrayOf()).intern(), decodeBytes(
                    byteArrayOf(),
                    byteArrayOf(
                        0xA0.toByte(),
                        0x63.toByte(),
                        0x57.toByte(),
                        0xEC.toByte(),
                        0x00.toByte(),
                        0xF3.toByte(),
                        0xDE.toByte(),
                        0x4E.toByte()
                    )
                ).intern()
            )
        }
        // Runs whether or not the cap was reached.
        runChecks(CheckSettings(false, true, true))
    }
}
