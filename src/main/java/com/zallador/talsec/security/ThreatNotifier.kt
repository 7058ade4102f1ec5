/*
 * Turns scan callbacks into in-process broadcasts. onFinished, onCodeMessage and onSuspiciousApps
 * end in broadcastMessage or broadcastSuspiciousApps, which first pass any non-null text to the
 * logger and then send an Intent through LocalBroadcastManager. The Intent actions and extra names
 * are not stored as plain text. Each is rebuilt on demand by a companion helper, which fills a
 * byte array, sometimes patches single bytes with computed values, runs decipher over it with a
 * key array and interns the UTF-8 result. decipher works in place, so every helper creates fresh
 * arrays on each call, and the companion's text fields decode theirs once when the companion is
 * initialized.
 */
package com.zallador.talsec.security

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zallador.talsec_security.security.api.SuspiciousAppInfo
import java.nio.charset.StandardCharsets

/**
 * Notifies the application's layer about the results of a scan and about suspicious applications
 * by local broadcasts. Every broadcast result is also handed to the logger.
 */
class ThreatNotifier(
    context: Context,
    private val config: SecurityConfig.NumericInfo,
    private val logger: TamperReceiver
) : ScanListener {
    /**
     * Obtained once from the constructor's context. LocalBroadcastManager keeps delivery inside
     * this process, so receivers must register with this same manager instance to see these
     * Intents.
     */
    private val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Returns the configuration passed to the constructor.
     */
    override fun getResult(): SecurityConfig.NumericInfo {
        // The object given at construction is returned as is; nothing in this class changes it.
        return config
    }

    /**
     * Broadcasts a fixed encoded message to the application's layer.
     */
    override fun onFinished() {
        // The array is built anew on each call, so the in-place decoding below never affects a
        // later call. It and its key both hold 17 bytes, which meets decipher's need for a key at
        // least as long as the data.
        val message = byteArrayOf(109, -34, 69, 12, -42, 33, -97, 3, 17, 71, 109, -31, 0, 98, 36, -36, -89)
        // Byte 12 is replaced with a computed value before decoding, so the literal at that index
        // is not the one that gets decoded.
        message[12] = ((0xd804404a.toInt()
                + (0x81a124 or ((32 - 32) + 32))) xor 0x277a1ee5).toByte()
        val messageKey = byteArrayOf(112, -96, -37, 45, 18, 106, 114, 13, -58, 114, -74, 45, 70, 35, -2, 91, -61)
        decipher(message, messageKey)
        // Going through broadcastMessage means the decoded text is logged as well as broadcast.
        broadcastMessage(String(message, StandardCharsets.UTF_8).intern())
    }

    /**
     * Notifies the application's layer about suspicious applications.
     * @param result Indicates result code
     * @param suspiciousAppInfos ArrayList of potentially suspicious applications.
     */
    override fun onSuspiciousApps(
        result: String,
        suspiciousAppInfos: ArrayList<SuspiciousAppInfo>
    ) {
        // Delegates straight to broadcastSuspiciousApps, so a non-null result is logged before the
        // broadcast is sent.
        broadcastSuspiciousApps(result, suspiciousAppInfos)
    }

    /**
     * Ignores the code.
     * @param code indicates type of threat or result code of the detected threat.
     */
    override fun onCode(code: Int?) {
        // no implementation
    }

    /**
     * Broadcasts the message when there is no code or the code is 1. For other codes except 0
     * two encoded texts are decoded and left unused.
     * @param code indicates type of threat or result code of the detected threat.
     * @param msg  returns suitable message for the detected threat.
     * @see .broadcastMessage
     */
    override fun onCodeMessage(code: Int?, msg: String) {
        // Code 0 passes neither test and produces neither a log entry nor a broadcast; null and 1
        // take the same path.
        if (code == null || code == 1) {
            broadcastMessage(msg)
        } else if (code != 0) {
            val firstText = byteArrayOf(22, 104, 112, 24, 84, -37, -29, 67)
            decipher(firstText, ByteArray(8))
            String(firstText, StandardCharsets.UTF_8).intern()
            val secondText = byteArrayOf(
                -77, -28, 110, 7, -47, -30, -82, 0, 55, 13, 88,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            )
            secondText[7] = (IntCombiner.combine(0x20, -1, -1979645886, 0x1180518c) xor 0x647eae0e).toByte()
            secondText[0x43ade8d9 xor (0x43ade913 + (-33 - 32))] = -47
            secondText[12] = 73
            secondText[13] = 64
            secondText[14] = 83
            secondText[15] = -55
            secondText[16] = 63
            secondText[17] = -126
            secondText[18] = -29
            secondText[19] = 76
            val combined = LongSum4.sumFour(
                0x1404000000000000L,
                0x0000500511010454L,
                0x5555555555555155L,
                0x5555555555555555L
            )
            // collects the odd bits of every 16-bit block into one byte each
            var oddBits = 0
            for (block in 0..3) {
                var bits = (combined ushr (block * 16)) and 0xaaaaL
                bits = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
                bits = ((bits ushr 2) or bits) and 0x0f0f0f0fL
                bits = ((bits ushr 4) or bits) and 0xff00ffL
                oddBits = oddBits or (bits.toInt() shl (block * 8))
            }
            val seed = (oddBits and 0x347850c9) + 0x0a002024
            secondText[20] = MulSubSubInt.mulSubSub(0xc1878f6c.toInt() or seed, 2, -1048080532, seed).toByte()
            secondText[21] = -117
            val secondKey = byteArrayOf(
                2, -68, -117, 7, 26, -89, 78, 102, -87, -97, -88,
                80, -103, 68, -86, 69, -61, 27, 44, -33, -28, -91
            )
            decipher(secondText, secondKey)
            String(secondText, StandardCharsets.UTF_8).intern()
        }
    }

    /**
     * Passes the result to the logger and broadcasts it together with the suspicious applications.
     * @param result Indicates result code
     * @param suspiciousAppInfos ArrayList of potentially suspicious applications.
     * @see Intent#putParcelableArrayListExtra(String, ArrayList)
     */
    fun broadcastSuspiciousApps(result: String?,
                                suspiciousAppInfos: ArrayList<SuspiciousAppInfo>?) {
        // log the status
        if (result != null) logger.onResult(result)

        // broadcast message
        val i = Intent(suspiciousAppsAction())
        // A null result is still put into the Intent; only the logging step is skipped for it.
        i.putExtra(resultExtra(), result)
        // The list is stored as a Parcelable list extra, so receivers read it back with
        // getParcelableArrayListExtra under the same name.
        i.putParcelableArrayListExtra(suspiciousAppsExtra(), suspiciousAppInfos)
        // sendBroadcast queues the Intent and returns; registered receivers run afterwards on the
        // main thread.
        broadcastManager.sendBroadcast(i)
    }

    /**
     * Passes the message to the logger and broadcasts it.
     *
     * @see Intent.putExtra
     */
    fun broadcastMessage(msg: String?) {
        // write to the ack data:
        if (msg != null) logger.onResult(msg)

        // broadcast message
        val i = Intent(messageAction())
        // The extra name comes from messageExtra, which is decoded again on every call.
        i.putExtra(messageExtra(), msg)
        broadcastManager.sendBroadcast(i)
    }

    companion object Decoder {
        /**
         * Returns the action of the suspicious-apps broadcast.
         */
        @JvmStatic
        fun suspiciousAppsAction(): String {
            // Data and key are fresh arrays on every call, so repeated calls decode the same
            // bytes, and intern hands back one shared String instance.
            val action = byteArrayOf(125, -48, 51, -100, 103, 65, 5, -12, 52, -34, 21)
            decipher(action, ByteArray(11))
            return String(action, StandardCharsets.UTF_8).intern()
        }

        /**
         * Returns the name of the extra that carries the result of the suspicious-apps broadcast.
         */
        @JvmStatic
        fun resultExtra(): String {
            val resultName = byteArrayOf(-46, 49, -13, -105, 23, -118, -80, 45, 72)
            decipher(resultName, ByteArray(9))
            return String(resultName, StandardCharsets.UTF_8).intern()
        }

        /**
         * Returns the name of the extra that carries the suspicious applications.
         */
        @JvmStatic
        fun suspiciousAppsExtra(): String {
        val appsName = ByteArray(0)
        // Bytes 2, 9, 10 and 11 and one computed slot are written before decoding, so the key is
        // only complete after these writes.
        val appsNameKey = byteArrayOf(-120, 102, 0, -41, 41, -117, -77, -18, 0, 0, 0, 0)
        val left = 0x5294ba58
        val right = 0xa5204082.toInt()
        appsNameKey[2] = (MulAddInt.mulAdd(left or right, 2, left.inv() xor right, 1) xor 0x84b0544).toByte()
        // The slot that receives 110 is a helper result xored with a constant. If these constants
        // change so that the index leaves 0..11, the write throws ArrayIndexOutOfBoundsException.
        appsNameKey[DiffMulAddInt.diffMulAdd(0x40001222, 0x09006580.inv(), 2, 0x40001222.inv() - 0x09006580 - 1)
                xor 0x490077aa] = 110
        appsNameKey[9] = 22
        appsNameKey[10] = 68
        appsNameKey[11] = 11
        decipher(appsName, appsNameKey)
        return String(appsName, StandardCharsets.UTF_8).intern()
        }

        /**
         * Returns the action of the message broadcast.
         */
        @JvmStatic
        fun messageAction(): String {
        val action = ByteArray(0)
        val actionKey = byteArrayOf(-35, 0, 70, -25, 45, 50, 32, 51, -63, -6, -47)
        val combined = LongSum4.sumFour(
            0x5541000000000000L,
            0x0000514000000500L,
            0x5555555555555155L,
            0x5555555555555555L
        )
        // collects the odd bits of every 16-bit block into one byte each
        var oddBits = 0
        for (block in 0..3) {
            // Masking with 0xaaaa keeps bits 1, 3, …, 15 of the current block. The three
            // shift-or-mask steps then pull those bits together, halving the gaps each time, until
            // the eight kept bits sit in bits 0..7.
            var bits = (combined ushr (block * 16)) and 0xaaaaL
            bits = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
            bits = ((bits ushr 2) or bits) and 0x0f0f0f0fL
            bits = ((bits ushr 4) or bits) and 0xff00ffL
            // oddBits ends up holding four packed bytes, with block 0 in the lowest. For example,
            // a block of 0x8000 gives 0x80 and a block of 0x0002 gives 0x01, since bit 15 is the
            // eighth odd bit and bit 1 is the first.
            oddBits = oddBits or (bits.toInt() shl (block * 8))
        }
        // Only key byte 1 depends on oddBits, and the conversion to a byte keeps just the low
        // eight bits of the xor.
        actionKey[1] = (0x72661a81 xor ((oddBits and 0x706612d8) + 0x02000825)).toByte()
        decipher(action, actionKey)
        return String(action, StandardCharsets.UTF_8).intern()
        }

        /**
         * Returns the name of the extra that carries the message.
         */
        @JvmStatic
        fun messageExtra(): String {
            val messageName = ByteArray(0)
            decipher(messageName, ByteArray(0))
            return String(messageName, StandardCharsets.UTF_8).intern()
        }

        /**
         * Decoded once, when the companion is initialized. Key byte 6 is first replaced with a
         * value computed from seed, so the literal at that index is not used.
         */
        @JvmField
        val longText: String = run {
            val data = byteArrayOf(72, 67, -74, -54, -102, -115, 16, 82, -4, 73, -123, -11, -81, -49, -122, 86, 29)
            val key = byteArrayOf(-115, 92, 68, 110, 86, 30, 0, -33, -45, 113, -98, 57, 58, -50, -112, -35, 121)
            val seed = 0x64e143e8
            key[6] = MulSubSubInt.mulSubSub(0x9b1ebc09.toInt() or seed, 2, -1692484599, seed).toByte()
            decipher(data, key)
            String(data, StandardCharsets.UTF_8).intern()
        }

        @JvmField
        val shortText: String = run {
            val data = byteArrayOf(105, 31, -4, -83, -119, -41, 21, -106, -57)
            decipher(data, ByteArray(9))
            String(data, StandardCharsets.UTF_8).intern()
        }

        @JvmField
        val emptyText: String = run {
            val data = ByteArray(0)
            val key = byteArrayOf(57, -76, 0, -31, -55, 45, 12, 69, -8, 5, 20)
            decipher(data, key)
            String(data, StandardCharsets.UTF_8).intern()
        }

        /**
         * Data and key are both 12 bytes long, so decipher's key reads stay inside the key array.
         */
        @JvmField
        val mediumText: String = run {
            val data = byteArrayOf(54, -112, -92, 95, -59, -74, 126, 70, -105, 100, 6, 36)
            val key = byteArrayOf(-105, 60, 90, -107, 40, -10, -75, -9, 114, 28, 62, -55)
            decipher(data, key)
            String(data, StandardCharsets.UTF_8).intern()
        }

        @JvmStatic
        fun noop() {}

        /**
         * Decodes [data] in place with [key]; the key array is changed as well.
         */
        @JvmStatic
        fun decipher(data: ByteArray, key: ByteArray) {
            // Runs as a state machine. Each pass turns state into a dispatch value and runs the
            // matching branch, which does one step and picks the next state. The steps are: keep
            // the arrays and test for whole 4-byte words, transform the words one at a time, then
            // transform the one to three leftover bytes one by one. The word and leftover steps
            // read key only at indexes below data.size, so key must be at least as long as data or
            // an ArrayIndexOutOfBoundsException is thrown.
            var keyBytes: ByteArray? = null
            var state = -1003175592
            var pending = 0
            var tail = 0
            var position = 0
            var dataBytes: ByteArray? = null
            while (true) {
                // shifted, high and folded are derived from state alone, so a given state value
                // always selects the same branch.
                val shifted = (state and 0x1000000) * (state or 0x1000000) +
                        (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val high = state ushr 8
                val folded = ((high.inv() or 0xbeb383ec.toInt() or shifted) -
                        ((high and 0xbeb383ec.toInt()) or shifted)).inv()
                val selector = -1171264002 - ((folded and 2) or (-130029571 - folded))
                // A dispatch value that matches no branch falls to the end of the loop body, where
                // state is reset.
                when (0xbdd888e4.toInt() xor (selector.inv() + (selector or 1) * 2)) {
                    -1922532006 -> {
                        val length = dataBytes!!.size
                        val negated = 0 - pending
                        val probe = keyBytes!![IntDifferenceSum.diffSum(
                            0,
                            (length and 2) or IntBlending.blend(negated, -4, 1, length),
                            negated * 3,
                            1
                        )].toDouble()
                        val comparison = if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1
                        state = if ((if (comparison <= -1) 0 else 1) != 0) 935800592 else -1671996003
                        // tail takes over pending, the number of leftover bytes still to be
                        // processed.
                        tail = pending
                        continue
                    }
                    -1486048729 -> {
                        val length = data.size
                        // rest equals data.size % 4, and the test below reduces to data.size -
                        // rest > 0. For 17 bytes that is 16, so the word step starts. For 3 bytes
                        // it is 0, so state goes straight to -10521562, the same value the word
                        // step sets after its last word.
                        val rest = 0 - (0 - data.size % 4)
                        val hasWords = if ((length and rest.inv()) - (length.inv() and rest) <= 0) 0 else 1
                        state = if (hasWords != 0) -1515449616 else 935800592
                        if (hasWords == 0) {
                            state = -10521562
                        }
                        // Both arrays are kept by reference, so all later writes land in the
                        // caller's arrays.
                        keyBytes = key
                        dataBytes = data
                        position = 0
                        continue
                    }
                    -497756741 -> {
                        val length = dataBytes!!.size
                        val negated = 0 - tail
                        // target and the index used for other both reduce to dataBytes.size -
                        // tail, so current and other are the same byte x. The key byte there
                        // becomes 2x truncated to a byte; for x = 0x41 it becomes 0x82.
                        val target = (length or negated) * 2 - (length xor negated)
                        val current = keyBytes!![target]
                        val length1 = dataBytes!!.size
                        val other = keyBytes!![(negated or length1) - (0x45569591 and negated.inv() and length1) +
                                ((negated or 0x45569591) and length1)]
                        val flipped = (other.toInt() xor current.toInt().inv()).toByte()
                        val doubled = (2 * (other.toInt() or current.toInt()).toByte()).toByte()
                        keyBytes!![target] = ((flipped + doubled).toByte() + 1).toByte()
                    }
                    256719606 -> {
                        // For a position that is a multiple of 4, third, second and first reduce
                        // to position + 3, position + 2 and position + 1. The step therefore reads
                        // one 4-byte group from key and the same group from data.
                        val third = position - 1 - (position or 0xfffffffc.toInt())
                        val keyByte3 = keyBytes!![third].toInt()
                        val keyTop = (keyByte3 and 0x1000000) * (keyByte3 or 0x1000000) +
                                (keyByte3 and 0xfeffffff.toInt()) * (keyByte3.inv() and 0x1000000)
                        val afterNext = position + 2
                        val second = afterNext - (position and 2)
                        val keyByte2 = keyBytes!![second].toInt() and 0xff
                        val keyMid = keyByte2 * (keyByte2.inv() and 0x10000)
                        val keyUpper = IntCombiner.combine(keyMid, keyTop, 1, (-1 - keyMid) or (-1 - keyTop))
                        val first = afterNext + ((-1 - position) or 0xfffffffe.toInt())
                        val keyByte1 = keyBytes!![first].toInt() and 0xff
                        val keyLow = keyByte1 * (keyByte1.inv() and 0x100)
                        val keyHigh = keyLow - 1 - (keyUpper.inv() or keyLow)
                        val keyByte0 = keyBytes!![position].toInt() and 0xff
                        val keyWord = ((keyByte0 or (keyHigh.inv() or 0xd2faa664.toInt())) -
                                ((keyHigh and 0xd2faa664.toInt()) or keyByte0)).inv()
                        val dataByte3 = dataBytes!![third].toInt()
                        val dataTop = (dataByte3 and 0x1000000) * (dataByte3 or 0x1000000) +
                                (0xfeffffff.toInt() and dataByte3) * (dataByte3.inv() and 0x1000000)
                        val dataByte2 = dataBytes!![second].toInt() and 0xff
                        val dataByte1 = dataBytes!![first].toInt() and 0xff
                        val dataLow = dataByte1 * (dataByte1.inv() and 0x100)
                        val dataByte0 = dataBytes!![position].toInt() and 0xff
                        val dataMid = dataByte2 * (dataByte2.inv() and 0x10000)
                        val keyAsDouble = keyWord.toDouble()
                        val shiftedKey = keyWord shl
                                ((if (keyAsDouble < Double.NaN) -1 else if (keyAsDouble == Double.NaN) 0 else 1) ushr 31)
                        val withTop = -659933419 - ((dataTop and 2) or (1983400305 - dataTop))
                        val withMid = (withTop xor dataMid.inv()) + (withTop or dataMid) * 2 + 1
                        val withLowest = (withMid xor dataByte0) + (withMid and dataByte0) * 2
                        val dataWord = (withLowest or dataLow) -
                                (0x8249843b.toInt() and dataLow.inv() and withLowest) +
                                ((dataLow or 0x8249843b.toInt()) and withLowest)
                        // The key word and data word are merged by mulSubSub, and the result is
                        // written back little-endian, lowest byte at position.
                        val mixed = MulSubSubInt.mulSubSub(shiftedKey or dataWord, 2, shiftedKey, dataWord)
                        dataBytes!![position] = mixed.toByte()
                        dataBytes!![first] = (mixed ushr 8).toByte()
                        dataBytes!![second] = (mixed ushr 16).toByte()
                        dataBytes!![third] = (mixed ushr 24).toByte()
                        // xor plus twice the and equals addition, so position advances by exactly
                        // 4.
                        position = (position xor 4) + (position and 4) * 2
                        val length = dataBytes!!.size
                        val negatedRest = 0 - dataBytes!!.size % 4
                        // limit equals length - length % 4, the end of the last whole word. For 17
                        // bytes the words start at 0, 4, 8 and 12, and the loop leaves once
                        // position reaches 16.
                        val limit = ((length or negatedRest) * 2 - (length xor negatedRest)).toLong()
                        // The unsigned shift takes the sign bit of compareTo, so below is 1 only
                        // when position < limit.
                        val below = (position.toLong().compareTo(limit) ushr 31) and 1
                        state = if (below != 0) -1515449616 else 935800592
                        if (below != 0) {
                            continue
                        }
                        state = -10521562
                        continue
                    }
                    1429728656 -> {
                        // pending is the number of leftover bytes. A value of 0 gives state
                        // -1216566512, the same value set after the final leftover byte; values 1
                        // to 3 continue with state -1058029970.
                        pending = dataBytes!!.size % 4
                        val none = (pending.toLong().compareTo(1L) ushr 31) and 1
                        state = if (none != 0) -1216566512 else 935800592
                        if (none != 0) {
                            continue
                        }
                        state = -1058029970
                        continue
                    }
                    // The only return from the loop; by this point data holds the transformed
                    // bytes.
                    1870596681 -> return
                    1879000533 -> {
                        val length = dataBytes!!.size
                        val negated = 0 - tail
                        // index is tail itself, and the read index, key index and write index all
                        // reduce to length - tail. With 17 bytes and tail 1, the byte at index 16
                        // is processed.
                        val index = 0 - negated
                        val combined = index or length
                        val length1 = dataBytes!!.size
                        val dataByte = dataBytes!![(index xor length1) - (length1.inv() and index) * 2]
                        val length2 = dataBytes!!.size
                        val keyByte = keyBytes!![(negated or length2) * 2 - (length2 xor negated)]
                        // (~k) + 2 * (k or 1) equals k xor 1, and the second xor 1 cancels it. The
                        // data byte therefore ends up xored with the key byte at the same index.
                        dataBytes!![combined - index * 2 + (length xor index xor combined)] =
                            ((keyByte.toInt().inv().toByte() + (2 * (keyByte.toInt() or 1).toByte()).toByte())
                                    xor dataByte.toInt() xor 1).toByte()
                        // ~tail + 2 * tail equals tail - 1. When tail was 1, state -1216566512
                        // follows; otherwise -1058029970 handles the next byte. With 7 bytes, the
                        // leftover indexes 4, 5 and 6 are processed in that order.
                        pending = tail.inv() + tail * 2
                        val more = (tail.toLong().compareTo(2L) ushr 31) and 1
                        state = if (more != 0) -1216566512 else 935800592
                        if (more != 0) {
                            continue
                        }
                        state = -1058029970
                        continue
                    }
                    else -> {}
                }
                // Reached after a branch that ends without continue, and after an unmatched
                // dispatch value; resets state for the next pass.
                state = 935800592
            }
        }
    }
}
