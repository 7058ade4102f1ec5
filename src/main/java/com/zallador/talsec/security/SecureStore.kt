/*
 * Defines a check that is always available and never reports detection on its own. When
 * dispatched, it writes decoded detail entries and can pass a code plus a decoded message to the
 * scan listener. Text is held as byte arrays and becomes interned UTF-8 strings only after the
 * private decode routine rewrites each array in place against a key array. The companion builds
 * LABEL and DETAIL once, when the class is initialized, through the same routine. setEnabled only
 * toggles one bit of the shared settings.
 */
package com.zallador.talsec.security

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Subclasses share the settings bit set and the scan listener passed in here, while the event
 * reporter goes straight to BaseCheck.
 */
abstract class SecureStore(
    eventReporter: EventReporter,
    @JvmField val settings: BitArray,
    @JvmField val provider: ScanListener,
) : BaseCheck(eventReporter) {

    override fun isAvailable(): Boolean
        = true

    /**
     * Reads the listener's current result code and discards it, then returns false on every call,
     * so detection is never signalled from here.
     */
    override fun isDetected(): Boolean {
        provider.getResult().code
        return false
    }

    /**
     * Details are written in a fixed order: the test name first, then the result code only if
     * shouldReport() is true. The listener is notified last, and only if shouldRunCheck() is true.
     */
    fun dispatch(checkSettings: CheckSettings) {
        provider.getResult().code
        val charset: Charset = StandardCharsets.UTF_8

        // Report the test
        val testName = ByteArray(0)
        decode(testName, byteArrayOf(123, 11, 30, 126, -68, -87, 88, 69, 105, 27, 33, -89, -106, -85, -68))
        // Interning gives every dispatch the same String instance for identical decoded text.
        putDetail(String(testName, charset).intern(), checkSettings)

        // Report the result
        if (checkSettings.shouldReport()) {
            val messageName = ByteArray(0)
            decode(messageName, byteArrayOf(47, 52, 76, 103, 9, 120, 125, -56, 17, -90, 101, 57, -69, 88, 57))
            putDetail(String(messageName, charset).intern(), provider.getResult().code)
        }

        if (checkSettings.shouldRunCheck()) {
            // The result code is read once into code, so the value sent with the message is the
            // one fetched at this point.
            val listener = provider
            val code = listener.getResult().code
            val message = byteArrayOf(
                -74, 78, -77, 116, -103, -48, 106, 66, -51, 72, -47, 92, 11, 15, 68, 111, -109, -93, -85, 27,
                -25, -96, -58, -15, -75, -123, 25,
            )
            // The result of this call is not used
            LongSum4.sumFour(0x0050000000000000L, 0x0000004000414100L, 0L, 6148914691236517205L)
            decode(message, ByteArray(27))
            // The listener receives the decoded 27-byte message together with the code read above.
            listener.onCodeMessage(code, String(message, charset).intern())
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        // Only the SECURE_STORE bit position is changed, and the other flags in the shared
        // settings keep their values.
        settings.updateFlag(SettingKey.BitPosition.SECURE_STORE, isEnabled)
    }

    companion object {
        // Seed value of the string obfuscation
        @JvmField
        val MASK_SEED: Int = 32

        @JvmField
        val LABEL: String

        @JvmField
        val DETAIL: String

        /**
         * Runs once at class initialization, so LABEL and DETAIL are filled before any reader sees
         * them; detail and detailKey are both 27 bytes long.
         */
        init {
            val label = byteArrayOf(7, 43, -83, 83, 31, 27, 13, -116, 118, 109, -97, 43, 42, -23, 61)
            decode(label, ByteArray(15))
            val charset: Charset = StandardCharsets.UTF_8
            LABEL = String(label, charset).intern()
            val detail = byteArrayOf(
                0, -68, 33, 11, 68, 22, 1, -87, -10, 15, -57, 35, -27, -108, 47, 81, 34, 110, -38, -68,
                31, -62, -19, 45, 107, 91, 1,
            )
            val detailKey = byteArrayOf(
                117, -46, 85, 121, 49, 101, 117, -52, -110, 70, -87, 80, -111, -11, 67, 61, 67, 26, -77, -45,
                113, -111, -126, 88, 25, 56, 100,
            )
            decode(detail, detailKey)
            DETAIL = String(detail, charset).intern()
        }

        // Decodes the data buffer in place with the given key
        private fun decode(data: ByteArray, key: ByteArray) {
            val source = data
            var buffer: ByteArray? = null
            // Every pass computes next from state alone and picks a when branch by it. Each branch
            // stores the state for the following pass, and the loop ends only through the
            // 769572960 branch.
            var state = -585497720
            var tailIndex = 0
            var wordIndex = 0
            var nextTailIndex = 0
            var keyBuffer: ByteArray? = null
            while (true) {
                val stateBit = (state and 0x1000000) * (state or 0x1000000) +
                    (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val stateHigh = state ushr 8
                val folded = ((stateHigh.inv() or 0xf1cb17fb.toInt() or stateBit) -
                    (stateHigh and 0xf1cb17fb.toInt() or stateBit)).inv()
                val mixed = -1081514022 - ((folded and 2) or (-10362931 - folded))
                val next = MulSubSubInt.mulSubSub(mixed or 0xe67a7917.toInt(), 2, mixed, -428181225)
                // Default state for the next pass, kept when the chosen branch assigns nothing
                // else.
                state = -1057239115
                var flag = 1
                when (next) {
                    -1819084085 -> {
                        // dataByte is read at size - tailIndex, because (a and b.inv()) - (a.inv()
                        // and b) equals a - b; for size 7 and tailIndex 3 that is index 4.
                        val length = buffer!!.size
                        val negIndex = 0 - tailIndex
                        val length1 = buffer!!.size
                        val index = 0 - negIndex
                        val dataByte = buffer!![(length1 and index.inv()) - (length1.inv() and index)]
                        val length2 = buffer!!.size
                        val keyByte = keyBuffer!![(length2 or negIndex) -
                            (0x9bfb9859.toInt() and negIndex.inv() and length2) +
                            ((negIndex or 0x9bfb9859.toInt()) and length2)]
                        // The write goes to the same index, since 2*(a or b) - (a xor b) equals a
                        // + b. The stored value 2*(k or d) - k - d equals k xor d within a byte.
                        buffer!![(length or negIndex) * 2 - (length xor negIndex)] =
                            (((2 * (keyByte.toInt() or dataByte.toInt()).toByte()).toByte() - keyByte).toByte() -
                                dataByte).toByte()
                        // For tailIndex 1 to 3 this gives tailIndex - 1, e.g. 3 yields 4 - (2 or
                        // 2) = 2.
                        nextTailIndex = 4 - ((5 - tailIndex) or (tailIndex and 2))
                        val current = tailIndex.toLong()
                        val bound = 2L
                        // A comparison result of -1 shifted right by 31 leaves 1, while 0 or 1
                        // leave 0, so below is 1 only when current is less than bound.
                        val below = (if (current < bound) -1 else if (current == bound) 0 else 1) ushr 31 and 1
                        state = if (below != 0) 2100390411 else -897645243
                        if (below != 0) {
                            continue
                        }
                    }
                    -1350640889 -> {
                        // Setup branch: it binds buffer and keyBuffer to the arguments and starts
                        // the word walk at index 0.
                        val length = data.size
                        val negRemainder = 0 - data.size % 4
                        if ((length or negRemainder) - (0x3831aa16 and negRemainder.inv() and length) +
                            ((negRemainder or 0x3831aa16) and length) <= 0
                        ) {
                            flag = 0
                        }
                        state = if (flag != 0) -1469476344 else if (flag != 0) -897645243 else 1251644638
                        keyBuffer = key
                        buffer = source
                        wordIndex = 0
                        continue
                    }
                    -477594107 -> {
                        val length = buffer!!.size
                        val negIndex = 0 - tailIndex
                        val keyIndex = (length or negIndex) - (0xe14783f0.toInt() and negIndex.inv() and length) +
                            ((negIndex or 0xe14783f0.toInt()) and length)
                        val keyByte = keyBuffer!![keyIndex]
                        val length1 = buffer!!.size
                        // mirrorByte is read from keyBuffer at size - tailIndex, by the same a + b
                        // identity used in the tail branch.
                        val mirrorByte = keyBuffer!![(negIndex or length1) * 2 - (length1 xor negIndex)]
                        val negated = 0 - keyByte
                        val combined = negated or mirrorByte.toInt()
                        keyBuffer!![keyIndex] =
                            ((combined.toByte() - (2 * negated.toByte()).toByte()).toByte() +
                                (mirrorByte.toInt() xor negated xor combined).toByte()).toByte()
                        continue
                    }
                    769572960 -> return
                    783648904 -> {
                        // For a word-aligned wordIndex the three indices are wordIndex + 3, + 2
                        // and + 1, e.g. 4 gives 4 + 4 + (-5 or -4) = 7.
                        val index3 = wordIndex + 4 + ((-1 - wordIndex) or -4)
                        val keyHigh = keyBuffer!![index3].toInt()
                        val keyByte3 = (keyHigh and 0x1000000) * (keyHigh or 0x1000000) +
                            (keyHigh and 0xfeffffff.toInt()) * (keyHigh.inv() and 0x1000000)
                        val evenBit = wordIndex and 2
                        val index2 = wordIndex + 2 - evenBit
                        val keyByte2 = keyBuffer!![index2].toInt() and 0xff
                        val keyShift2 = keyByte2 * (keyByte2.inv() and 0x10000)
                        val keyUpper = ((0x1bdaa809 or keyShift2.inv() or keyByte3) -
                            (keyShift2 and 0x1bdaa809 or keyByte3)).inv()
                        val index1 = wordIndex + 1 - (wordIndex and 1)
                        val keyByte1 = keyBuffer!![index1].toInt() and 0xff
                        val keyShift1 = keyByte1 * (keyByte1.inv() and 0x100)
                        val keyPartial = ((keyUpper or (keyShift1.inv() or 0x4f34c9ef)) -
                            (keyShift1 and 0x4f34c9ef or keyUpper)).inv()
                        val keyByte0 = keyBuffer!![wordIndex].toInt() and 0xff
                        val keyWord = IntCombiner.combine(keyPartial, keyByte0, 1, (-1 - keyPartial) or (-1 - keyByte0))
                        val dataHigh = buffer!![index3].toInt()
                        val dataByte3 = (dataHigh and 0x1000000) * (dataHigh or 0x1000000) +
                            (0xfeffffff.toInt() and dataHigh) * (dataHigh.inv() and 0x1000000)
                        val dataByte2 = buffer!![index2].toInt() and 0xff
                        val dataShift2 = dataByte2 * (dataByte2.inv() and 0x10000)
                        val dataUpper = IntSumDifference.sumMinus(
                            dataByte3.inv() and 0x622bed86 and dataShift2,
                            dataShift2,
                            dataByte3,
                            (0x622bed86 or dataByte3) and dataShift2,
                        )
                        val dataByte1 = buffer!![index1].toInt() and 0xff
                        val dataShift1 = dataByte1 * (dataByte1.inv() and 0x100)
                        val dataPartial = ((dataUpper or (dataShift1.inv() or 0x853f6546.toInt())) -
                            (0x853f6546.toInt() and dataShift1 or dataUpper)).inv()
                        val dataByte0 = buffer!![wordIndex].toInt() and 0xff
                        val dataWord = IntCombiner.combine(dataPartial, dataByte0, 1, (-1 - dataPartial) or (-1 - dataByte0))
                        val keyWordAsDouble = keyWord.toDouble()
                        // Any comparison with NaN is false, so the comparator yields 1. Then 1
                        // ushr 31 is 0, the shift amount is always zero, and shiftedKey equals
                        // keyWord.
                        val shiftedKey = keyWord shl ((if (keyWordAsDouble < Double.NaN) -1
                        else if (keyWordAsDouble == Double.NaN) 0 else 1) ushr 31)
                        // a + b - 2*(a and b) equals a xor b, so the word is the key word xored
                        // with the data word, then written back low byte first.
                        val word = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                        buffer!![wordIndex] = word.toByte()
                        buffer!![index1] = (word ushr 8).toByte()
                        buffer!![index2] = (word ushr 16).toByte()
                        buffer!![index3] = (word ushr 24).toByte()
                        // With evenBit 0 this is -11 - (-15 - wordIndex) = wordIndex + 4, which
                        // moves to the next 4-byte group.
                        wordIndex = -11 - ((-15 - wordIndex) or evenBit)
                        val length = buffer!!.size
                        val alignment = ModuloAdjust.moduloAdjust(buffer!!.size, 4, 0, 0)
                        val position = wordIndex.toLong()
                        // limit equals length - alignment by the same subtraction identity, and
                        // more is 1 while wordIndex is still below it.
                        val limit = ((length and alignment.inv()) * 2 - (length xor alignment)).toLong()
                        val more = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        // The second check overrides the first, so state becomes -1469476344 while
                        // words remain and 1251644638 otherwise.
                        if (more != 0) {
                            state = -897645243
                        } else {
                            state = 1251644638
                        }
                        if (more != 0) {
                            state = -1469476344
                        }
                        continue
                    }
                    1758587480 -> {
                        val length = buffer!!.size
                        val negIndex = 0 - nextTailIndex
                        val probe = keyBuffer!![(length or negIndex) - (negIndex.inv() and 0x310b7971 and length) +
                            ((0x310b7971 or negIndex) and length)].toInt().toDouble()
                        // probe compared with NaN is never less, so flag stays 1 and this branch
                        // always sets state -1057239115 while moving tailIndex to nextTailIndex.
                        if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        if (flag != 0) {
                            state = -1057239115
                        } else {
                            state = -897645243
                        }
                        tailIndex = nextTailIndex
                        continue
                    }
                    2013813686 -> {
                        // The tail length is the byte count past the last full word. below is 1
                        // only when that remainder is 0, e.g. for size 8.
                        nextTailIndex = buffer!!.size % 4
                        val remainder = nextTailIndex.toLong()
                        val bound = 1L
                        val below = (if (remainder < bound) -1 else if (remainder == bound) 0 else 1) ushr 31 and 1
                        state = if (below != 0) 2100390411 else -897645243
                        if (below != 0) {
                            continue
                        }
                    }
                    else -> {
                        state = -897645243
                        continue
                    }
                }
                // Reached only from the two tail branches when below is 0, since every other
                // branch continues or returns first.
                state = -2079636786
            }
        }
    }
}
