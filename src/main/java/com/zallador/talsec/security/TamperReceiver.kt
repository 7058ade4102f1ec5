/*
 * Schedules a delayed action for each reported result string and cancels it if an acknowledgement
 * broadcast naming the same string arrives first. onResult stores a Runnable keyed by the string
 * and posts it on the main looper after POST_DELAY_MS. onReceive, registered with the local
 * broadcast manager under ackAction() at construction, unposts and removes the matching Runnable.
 * A Runnable that does run calls killApp when killOnTamper is set. The companion turns stored byte
 * arrays into action, extra and text strings with decodeInPlace.
 */
package com.zallador.talsec.security

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import kotlin.system.exitProcess

/**
 * The instance is both the acknowledgement listener and the StringCallback that reports results,
 * so both paths share the same map and handler.
 */
class TamperReceiver(
    private val killOnTamper: Boolean,
    private val context: Context,
) : BroadcastReceiver(), StringCallback {

    /**
     * ConcurrentHashMap allows onResult to be called from any thread, while the Runnables and
     * cancellations act on it from the main looper.
     */
    internal val pendingTasks = ConcurrentHashMap<String, Runnable>()
    private val broadcastManager = LocalBroadcastManager.getInstance(context)
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Each instance registers itself here and stays registered until dispose is called.
        broadcastManager.registerReceiver(this, IntentFilter(ackAction()))
    }

    fun killApp() {
        val enc = byteArrayOf()
        decodeInPlace(enc, byteArrayOf(-103, 109, 32, -77, 43, -14, 50, 121))
        // The service name is decoded at call time; the safe cast yields null on a mismatch, and
        // the task step is then skipped.
        val activityManager = context.getSystemService(String(enc, StandardCharsets.UTF_8).intern()) as? ActivityManager
        // Finishing each app task removes it from recents before the process is ended.
        activityManager?.appTasks?.forEach { it.finishAndRemoveTask() }
        // Whatever exitProcess does, the process gets killed afterwards
        try {
            exitProcess(0)
        } catch (e: Exception) {
        } finally {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * Call this when the instance is no longer needed. The null token removes every callback this
     * handler posted, so no pending kill can fire afterwards.
     */
    fun dispose() {
        broadcastManager.unregisterReceiver(this)
        handler.removeCallbacksAndMessages(null)
        pendingTasks.clear()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        // Intents without the extra are ignored.
        val cancelId = intent.getStringExtra(ackExtra()) ?: return
        // Unknown ids, or ids whose task already ran, change nothing.
        pendingTasks[cancelId]?.let {
            handler.removeCallbacks(it)
            pendingTasks.remove(cancelId)
        }
    }

    override fun onResult(str: String) {
        val runnable = Runnable {
            if (killOnTamper) killApp()
            pendingTasks.remove(str)
        }
        // A repeated string replaces and unposts the earlier Runnable, restarting the timer.
        // Reports at 0 ms and 2000 ms fire only at 5000 ms.
        pendingTasks.put(str, runnable)?.let { handler.removeCallbacks(it) }
        handler.postDelayed(runnable, POST_DELAY_MS)
    }

    companion object {
        const val POST_DELAY_MS = 3000L

        // Added to every decoded 4-byte word
        private const val WORD_OFFSET = -0x6271EDA4

        /**
         * Returns the action under which the app acknowledges a result.
         */
        @JvmStatic
        fun ackAction(): String {
            val enc = byteArrayOf(37, 41, 27, -118, -42, 34, -32, -42, 22, -44, 21)
            decodeInPlace(enc, ByteArray(11))
            return String(enc, StandardCharsets.UTF_8).intern()
        }

        /**
         * Returns the name of the extra that carries the acknowledged result.
         */
        @JvmStatic
        fun ackExtra(): String {
            val enc = byteArrayOf()
            decodeInPlace(enc, byteArrayOf())
            return String(enc, StandardCharsets.UTF_8).intern()
        }

        @JvmStatic
        fun decodeInPlace(data: ByteArray, key: ByteArray) {
            // For 11 bytes, wordEnd is 8, so offsets 0 and 4 are decoded as words and bytes 8 to
            // 10 are XORed singly.
            val wordEnd = data.size - data.size % 4
            var offset = 0
            // Whole 4-byte words, little-endian: XOR with the key word, then add a fixed offset
            while (offset < wordEnd) {
                // The top byte needs no mask because shifting it left by 24 discards its sign
                // extension.
                val keyWord = (key[offset + 3].toInt() shl 24) or
                    ((key[offset + 2].toInt() and 0xFF) shl 16) or
                    ((key[offset + 1].toInt() and 0xFF) shl 8) or
                    (key[offset].toInt() and 0xFF)
                val dataWord = (data[offset + 3].toInt() shl 24) or
                    ((data[offset + 2].toInt() and 0xFF) shl 16) or
                    ((data[offset + 1].toInt() and 0xFF) shl 8) or
                    (data[offset].toInt() and 0xFF)
                // The addition wraps around on Int overflow, and only the low 32 bits are written
                // back.
                val word = (keyWord xor dataWord) + WORD_OFFSET
                data[offset] = word.toByte()
                data[offset + 1] = (word ushr 8).toByte()
                data[offset + 2] = (word ushr 16).toByte()
                data[offset + 3] = (word ushr 24).toByte()
                offset += 4
            }
            // Trailing bytes: plain XOR with the key byte at the same index
            var remaining = data.size % 4
            while (remaining > 0) {
                val index = data.size - remaining
                // The key must be at least as long as the data, because it is indexed at the same
                // position.
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }

        /**
         * Decoded once, when the companion object is initialized.
         */
        private val PRIMARY_TEXT: String = run {
            val enc = byteArrayOf(-96, -33, 86, 57, -73, 107, 109, 75, 49, -52, -78, -62)
            val mask = byteArrayOf(88, -22, -110, -98, 82, 42, -68, -2, -55, -30, 7, 111)
            decodeInPlace(enc, mask)
            String(enc, StandardCharsets.UTF_8).intern()
        }

        private val SECONDARY_TEXT: String = run {
            val enc = byteArrayOf(-96, -40, 85, -107, 106, -14, 43, -24, -107)
            decodeInPlace(enc, ByteArray(9))
            String(enc, StandardCharsets.UTF_8).intern()
        }

        private val TERTIARY_TEXT: String = run {
            val enc = byteArrayOf(89, 69, 44, -36, 21, 39, -124, -69, -120, 73, 36)
            decodeInPlace(enc, ByteArray(11))
            String(enc, StandardCharsets.UTF_8).intern()
        }
    }
}
