/*
 * Exposes static entry points that tie an app to a TalsecGuard reference held in the companion,
 * and keeps local flags for screen-capture state. After start stores a guard and until stop clears
 * it, screenshot and recording reports go to that guard; while none is held they only set cached
 * flags that callers can read later. Masked byte arrays become strings by unmasking little-endian
 * 32-bit words with a key and a fixed offset. These strings supply the external ID pattern and
 * error messages, and an external ID must match that pattern before ConfigSource saves it.
 */
package com.zallador.talsec_security.security.api

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.zallador.talsec.security.ConfigSource
import com.zallador.talsec.security.PackageWhitelist
import com.zallador.talsec.security.TalsecGuard
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlin.text.Regex

abstract class TalsecBridge {
    companion object {
        // Offset applied to every 32-bit word of a masked string
        private const val WORD_OFFSET = 1651633572

        /**
         * Stays null until start runs and is reset to null by stop. The null checks in
         * getTalsecFlags and the incident handlers choose their fallback from this value.
         */
        internal var instance: TalsecGuard? = null
        /**
         * The pattern is built once, when the companion initializes. decodePattern overwrites the
         * array it is given, so each call passes freshly created literal arrays.
         */
        private val externalIdPattern: Regex = Regex(
            decodePattern(
                byteArrayOf(),
                byteArrayOf(
                    30, -110, 99, -48, -29, -27, 88, 38, 81, 61, 54,
                    -66, -85, 31, -30, -17, -28, 37, 95, -1, 64
                )
            )
        )

        /**
         * Mirrors the last value passed to a blockScreenCapture call that completed. It does not
         * track flag changes made to the window elsewhere.
         */
        private var screenCaptureBlocked: Boolean = false
        /**
         * The two incident flags are only ever set to true here, and nothing in this class resets
         * them.
         */
        private var screenshotIncidentCached = false
        private var screenRecordingIncidentCached = false

        // Reads a little-endian 32-bit word starting at index
        private fun readWord(bytes: ByteArray, index: Int): Int =
            ((bytes[index + 3].toInt() and 0xff) shl 24) or
                ((bytes[index + 2].toInt() and 0xff) shl 16) or
                ((bytes[index + 1].toInt() and 0xff) shl 8) or
                (bytes[index].toInt() and 0xff)

        // Writes a 32-bit word in little-endian order starting at index
        private fun writeWord(bytes: ByteArray, index: Int, value: Int) {
            // toByte keeps the low 8 bits, so the value 0x11223344 is written as 0x44, 0x33, 0x22,
            // 0x11. readWord masks with 0xff so that a byte of -1 contributes 255 and is not
            // sign-extended.
            bytes[index] = value.toByte()
            bytes[index + 1] = (value ushr 8).toByte()
            bytes[index + 2] = (value ushr 16).toByte()
            bytes[index + 3] = (value ushr 24).toByte()
        }

        // Unmasks the pattern bytes in place: whole words get the offset added and are XORed with the key,
        // the remaining bytes are XORed with the key
        private fun decodePattern(data: ByteArray, key: ByteArray): String {
            // Rounds the size down to a multiple of 4. For a size of 21 this gives 20: five whole
            // words, then one tail byte.
            val wordEnd = data.size - data.size % 4
            var index = 0
            while (index < wordEnd) {
                val keyWord = readWord(key, index)
                // Adds the offset and then XORs, which undoes decodeString's XOR-then-subtract.
                // Int arithmetic wraps on overflow, so the two operations stay exact inverses.
                writeWord(data, index, keyWord xor (readWord(data, index) + WORD_OFFSET))
                index += 4
            }
            // The key must be at least as long as data. For a size of 31, remaining runs 3, 2, 1,
            // which visits positions 28, 29 and 30.
            for (remaining in data.size % 4 downTo 1) {
                val position = data.size - remaining
                data[position] = (data[position].toInt() xor key[position].toInt()).toByte()
            }
            // The unmasked bytes are read as UTF-8, and intern returns the pooled canonical
            // String.
            return String(data, StandardCharsets.UTF_8).intern()
        }

        // Unmasks the bytes in place: whole words are XORed with the key and get the offset subtracted,
        // the remaining bytes are XORed with the key
        private fun decodeString(data: ByteArray, key: ByteArray): String {
            val wordEnd = data.size - data.size % 4
            var index = 0
            while (index < wordEnd) {
                val keyWord = readWord(key, index)
                writeWord(data, index, (keyWord xor readWord(data, index)) - WORD_OFFSET)
                index += 4
            }
            for (remaining in data.size % 4 downTo 1) {
                val position = data.size - remaining
                data[position] = (data[position].toInt() xor key[position].toInt()).toByte()
            }
            return String(data, StandardCharsets.UTF_8).intern()
        }

        /**
         * Starts the library for the app of [context].
         */
        @JvmStatic
        fun start(context: Context, config: TalsecConfig, mode: TalsecMode) {
            // Stores whatever getOrCreate returns, replacing any reference held before.
            instance = TalsecGuard.getOrCreate(context, config, mode)
        }

        @JvmStatic
        fun stop() {
            // The safe call makes stop a no-op when nothing is held, so calling it twice does not
            // fail.
            instance?.shutdown()
            instance = null
        }

        @JvmStatic
        fun removeExternalId(context: Context) {
            // Works on a fresh ConfigSource and does not need start to have run.
            ConfigSource(context).clearExternalId()
        }

        @JvmStatic
        fun getTalsecFlags(): ByteBuffer {
            val g = instance
            // With no guard, callers get a zero-capacity buffer instead of null.
            return g?.dataBuffer ?: ByteBuffer.wrap(ByteArray(0))
        }

        @JvmStatic
        fun isScreenCaptureBlocked(): Boolean {
            return screenCaptureBlocked
        }

        @JvmStatic
        fun isScreenRecordingIncidentCached(): Boolean {
            return screenRecordingIncidentCached
        }

        @JvmStatic
        fun isScreenshotIncidentCached(): Boolean {
            return screenshotIncidentCached
        }

        @JvmStatic
        fun setIsScreenRecordingIncidentCached() {
            screenRecordingIncidentCached = true
        }

        @JvmStatic
        fun setIsScreenshotIncidentCached() {
            screenshotIncidentCached = true
        }

        @JvmStatic
        fun onScreenshotDetected() {
            val g = instance
            // The local copy keeps the null check and the call on the same reference, even if
            // instance changes between them.
            if (g != null) {
                g.onScreenshotIncident()
            } else {
                screenshotIncidentCached = true
            }
        }

        @JvmStatic
        fun onScreenRecordingDetected() {
            val g = instance
            if (g != null) {
                g.onScreenRecordingIncident()
            } else {
                screenRecordingIncidentCached = true
            }
        }

        @JvmStatic
        fun blockScreenCapture(activity: Activity, block: Boolean) {
            // Set FLAG_SECURE on activity window
            val window = activity.window
            if (window != null) {
                if (block) {
                    // Uses FLAG_SECURE as both value and mask, so the other window flags are left
                    // unchanged.
                    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                   WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }

                // Updated only after the window call. When the window is null, the exception
                // leaves this flag as it was.
                screenCaptureBlocked = block
            } else {
                throw IllegalStateException(
                    decodeString(
                        byteArrayOf(
                            58, -3, -64, 62, -21, 37, 90, -23, 90, -90, 52, -78, -94,
                            -65, -59, 12, 109, 43, -38, 52, 94, 122, -102, 99, 93, -58, 125,
                            41, -6, -124, 34, 56, 9
                        ),
                        ByteArray(33)
                    )
                )
            }
        }

        @JvmStatic
        fun addToWhitelist(context: Context, packageName: String) {
            // start is called with the context each time, before add.
            PackageWhitelist.start(context)
            PackageWhitelist.add(packageName)
        }

        /**
         * Regex.matches requires the whole ID to match, not just a substring. A rejected ID is
         * returned inside an Error result and is not thrown.
         */
        @JvmStatic
        fun storeExternalId(context: Context, externalId: String): ExternalIdResult {
            // Validate external ID format
            return if (externalIdPattern.matches(externalId)) {
                // Store the external ID using ConfigSource
                val configSource = ConfigSource(context)
                configSource.saveExternalId(externalId)
                ExternalIdResult.Success()
            } else {
                val prefix = decodeString(byteArrayOf(), byteArrayOf())
                val suffix = decodeString(
                    byteArrayOf(
                        111, -41, -44, -109, -60, 51, -96, -84, -5, 37, -58, 92, -119, 11, -105,
                        123, 54, 89, 76, 121, -25, -23, 123, 108, 83, 52, -47, 15, 92
                    ),
                    byteArrayOf(
                        -85, -121, 53, 67, -36, 124, 123, 124, -20, 43, 29, -116, -109, 68, 73,
                        -80, 62, 87, -103, -77, -30, -119, -88, -87, 75, 103, 53, -38, 114
                    )
                )
                // The error message embeds the rejected ID between the two decoded pieces.
                ExternalIdResult.Error(prefix + externalId + suffix)
            }
        }
    }
}
