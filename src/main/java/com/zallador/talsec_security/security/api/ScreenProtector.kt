/*
 * Sets up screen-capture and screen-recording protection for an activity, and builds strings from
 * byte arrays at runtime. On the first call to registerScreenCallbacks, initialized becomes true,
 * two byte buffers are filled and run through decodeBytes, and the resulting strings go to
 * getInstance to create primaryListener and secondaryListener. Every call then registers both
 * listeners on the given activity, and unregisterScreenCallbacks removes them again. The bit
 * helpers at the end spread 32-bit values onto the even bits of a Long and pull odd or even bits
 * back out, so a sum of two spread values yields the AND, OR or XOR of the inputs.
 */
package com.zallador.talsec_security.security.api

import android.app.Activity
import com.zallador.talsec.security.IntBlending
import com.zallador.talsec.security.LongSum4
import com.zallador.talsec.security.ScreenCaptureGuard
import com.zallador.talsec.security.ScreenRecordingDetector
import com.zallador.talsec.security.SubMulAddInt
import com.zallador.talsec.security.SubMulSubInt
import java.nio.charset.StandardCharsets

/**
 * Holds process-wide state: the listeners are created once and then shared by every activity
 * passed in afterwards.
 */
object ScreenProtector {
    @JvmField
    var primaryListener: ScreenCaptureGuard? = null

    @JvmField
    var secondaryListener: ScreenRecordingDetector? = null

    /**
     * Guards one-time listener creation. It is also read as a 0/1 flag inside the index and key
     * arithmetic, so its value at each read changes the results.
     */
    @JvmField
    var initialized: Boolean = false

    @JvmField
    val decodedString: String

    /**
     * Runs once, when the object is first used. initialized is declared above this block, so it is
     * false here: flag is 0 and flagInverted is -1 in every expression below.
     */
    init {
        val flag = if (initialized) 1 else 0
        val flagInverted = flag.inv()
        val secretBytes = byteArrayOf()
        val keyBytes = ByteArray(21)
        keyBytes[0] = -69
        keyBytes[1] = -113
        keyBytes[2] = -47
        keyBytes[3] = 61
        keyBytes[4] = -109
        val firstSeed = 1236655615L
        val firstMask = flagInverted.toLong()
        // The first two arguments together equal interleaveBits(firstSeed), split at bit 48.
        val firstSum = LongSum4.sumFour(
            spreadByte(firstSeed ushr 24) shl 48,
            spreadByte(firstSeed ushr 16) shl 32 or (spreadByte(firstSeed ushr 8) shl 16) or spreadByte(firstSeed),
            interleaveBits(firstMask),
            6148914691236517205L
        )
        val firstValue = oddBitsToInt(firstSum)
        keyBytes[5] = (0xd38f5f30.toInt() xor (1384449800 + firstValue - (firstValue or 0x52850708) +
                ((0x13084a01 and flag) or 0x810a5801.toInt()))).toByte()
        keyBytes[6] = -84
        // With flag 0 and flagInverted -1, the index is (0x77406002 + 0xa10220) xor 0x77e16225 =
        // 0x77e16222 xor 0x77e16225 = 7, which fills the slot between 6 and 8.
        keyBytes[(((0x1aff5a49 or flagInverted) and 0x77406002) + ((0x65212202 and flag) or 0xa10220)) xor 0x77e16225] = 89
        keyBytes[8] = 83
        keyBytes[9] = 28
        keyBytes[10] = 70
        keyBytes[11] = (((0x8ba063e4.toInt() or flagInverted) + 7344335 - (0x8bf073ef.toInt() or flagInverted) +
                ((0x2055100b and flag) or 0x20058200)) xor 0x2075929e).toByte()
        val secondSeed = -2058086230L
        val secondMask = (flagInverted or 0xe26192de.toInt()).toLong()
        // Adding two spread values never carries between 2-bit pairs, because each pair holds at
        // most 2. The odd bit of each pair is therefore a_i AND b_i, so secondValue is secondSeed
        // and secondMask over their low 32 bits.
        val secondValue = oddBitsToInt(interleaveBits(secondSeed) + interleaveBits(secondMask))
        val thirdSeed = 277012544L
        val thirdMask = (flag and 0x15164860).toLong()
        // Adding 0x5555555555555555 raises every pair by one, so its odd bit becomes a_i OR b_i.
        // The term is thirdSeed or thirdMask, which is thirdSeed alone because flag is 0.
        val thirdValue = secondValue +
                oddBitsToInt(interleaveBits(thirdSeed) + interleaveBits(thirdMask) + 6148914691236517205L)
        keyBytes[12] = ((thirdValue and 0x95d6f8cf.toInt()) * 2 + (1781073712 - thirdValue)).toByte()
        keyBytes[13] = -100
        keyBytes[14] = 4
        keyBytes[15] = -119
        keyBytes[16] = -115
        keyBytes[17] = -91
        keyBytes[18] = 25
        keyBytes[19] = -104
        keyBytes[20] = -23
        decodeBytes(secretBytes, keyBytes)
        val charset = StandardCharsets.UTF_8
        // intern() returns the pooled String instance for these characters.
        decodedString = String(secretBytes, charset).intern()
    }

    /**
     * Register the screen protection mechanisms on the provided activity.
     *
     * @param activity Activity to protect
     */
    fun registerScreenCallbacks(activity: Activity) {
        val charset = StandardCharsets.UTF_8
        // Listeners are created only on the first call. Later calls, with any activity, reuse the
        // listeners that were built with the first activity.
        if (!initialized) {
            initialized = true
            // initialized was set on the line above, so guardFlag is always 1 and
            // guardFlagInverted is -2 in this block.
            val guardFlag = if (initialized) 1 else 0
            val guardSeed = 1803308457L
            val guardMask = ((((guardFlag - 1 - guardFlag * 2) or 0xa2051ed8.toInt()) and 0x8704dbc) +
                    ((0x28744124 and guardFlag) or 0x630c0000)).toLong()
            // The even bit of each summed pair is a_i XOR b_i, so the buffer length is guardSeed
            // xor guardMask over the low 32 bits.
            val guardBytes = ByteArray(evenBitsToInt(interleaveBits(guardSeed) + interleaveBits(guardMask)))
            guardBytes[0] = 14
            val guardFlagInverted = guardFlag.inv()
            val firstIndexMask = 0x10601e and guardFlag
            // firstIndexMask is 0, so the index is 0x41271bf xor (0x120082 + 0x400713c) =
            // 0x41271bf xor 0x41271be = 1.
            guardBytes[0x41271bf xor ((firstIndexMask.inv() and guardFlag and 0x120082) + 1179778 + firstIndexMask -
                    ((firstIndexMask or guardFlag) and 0x120082) + ((0x57241da2 or guardFlagInverted) and 0x400713c))] = 107
            guardBytes[2] = -36
            val secondIndexMask = 0x800454a and guardFlag
            // secondIndexMask is 0 and the last term is 0x10504db, so the index is 0x29154df8 xor
            // (0x28104920 + 0x10504db) = 0x29154df8 xor 0x29154dfb = 3.
            guardBytes[0x29154df8 xor ((secondIndexMask.inv() and 0x28104920) + secondIndexMask +
                    (((-1 - guardFlag) or 0xab8518b1.toInt()) and 0x10504db))] = 44
            guardBytes[4] = 75
            guardBytes[5] = -64
            guardBytes[6] = -74
            guardBytes[7] = -90
            guardBytes[8] = 114
            guardBytes[9] = -125
            guardBytes[10] = 74
            guardBytes[11] = -82
            guardBytes[12] = 21
            guardBytes[13] = -52
            guardBytes[14] = -1
            guardBytes[15] = -91
            guardBytes[16] = -32
            val thirdIndexMask = (0x7e1bff4f or guardFlagInverted) and 0x43c18614
            val indexSeed = 424000L
            val indexMask = (0x1c24010 and guardFlag).toLong()
            // thirdIndexMask is 0x43c18614 and the odd-bits term is indexSeed OR 0 = 0x67840. The
            // index is therefore 0x43c7fe45 xor 0x43c7fe54 = 17.
            guardBytes[0x43c7fe45 xor (thirdIndexMask +
                    oddBitsToInt(interleaveBits(indexSeed) + interleaveBits(indexMask) + 6148914691236517205L))] = -8
            guardBytes[18] = -61
            guardBytes[19] = 58
            val lastSeed = 436238796L
            val lastMask = guardFlagInverted.toLong()
            guardBytes[20] = (0x6bfa7174 xor (((0x61fa0006 and guardFlag) xor 0xc01046) + (0xc00006 and guardFlag) +
                    (oddBitsToInt(interleaveBits(lastSeed) + interleaveBits(lastMask) + 6148914691236517205L)
                            and 0x6b3a6108))).toByte()
            decodeBytes(guardBytes, ByteArray(8))
            primaryListener = ScreenCaptureGuard.getInstance(activity, String(guardBytes, charset).intern())

            // initialized is still true, so detectorFlag is 1 and detectorFlagInverted is -2.
            val detectorFlag = if (initialized) 1 else 0
            val detectorFlagInverted = detectorFlag.inv()
            val detectorMask = ((0x4048a00 and detectorFlag) or 0x1008420) -
                    (((((0x1fac3aaa or detectorFlag or detectorFlagInverted) -
                            ((0xe053c555.toInt() and detectorFlag) or detectorFlagInverted)).inv())
                            and 0xc4140a00.toInt()).inv())
            val detectorSecret = byteArrayOf()
            val detectorKey = ByteArray(21)
            detectorKey[0] = 41
            detectorKey[1] = -122
            detectorKey[2] = 11
            detectorKey[3] = 117
            detectorKey[4] = -119
            detectorKey[5] = ((((0x8663fd10.toInt() or detectorFlagInverted) and 0x421dc62) +
                    ((0xa400063 and detectorFlag) or 0xbc80205)) xor 0xf01621d5.toInt()).toByte()
            detectorKey[6] = 102
            detectorKey[7] = -18
            detectorKey[8] = -3
            detectorKey[9] = -43
            detectorKey[10] = 28
            detectorKey[11] = -66
            detectorKey[12] = 74
            detectorKey[13] = 16
            // With detectorFlag 1, the terms are 0x81405caa and 0x20012050. Their sum, 0xa1417cfa,
            // xored with 0xa1417cf4 gives index 14.
            detectorKey[(((0x4b37ad1b or detectorFlagInverted) and 0x81405caa.toInt()) +
                    ((0xa04150b0.toInt() and detectorFlag) or 0x20012050)) xor 0xa1417cf4.toInt()] = -116
            detectorKey[15] = 76
            // offsetBase works out to 0x1fbe3f63 - 1 - 0x1fbe3f64 = -2. Since -2 or 0x75240a02 is
            // -2, offsetValue is 1965296130.
            val offsetBase = 532561763 - detectorFlag - ((-1 - detectorFlag) and 0x1fbe3f64)
            val offsetValue = 1965296130 + offsetBase - (offsetBase or 0x75240a02)
            val detectorSeed = -2138012663L
            val detectorMaskBits = (detectorFlag and 0xe080800b.toInt()).toLong()
            val detectorSum = LongSum4.sumFour(
                spreadByte(detectorSeed ushr 24) shl 48,
                spreadByte(detectorSeed ushr 16) shl 32 or
                        (spreadByte(detectorSeed) or (spreadByte(detectorSeed ushr 8) shl 16)),
                interleaveBits(detectorMaskBits),
                6148914691236517205L
            )
            val positionSeed = -172716517L
            val positionOffset = (offsetValue + oddBitsToInt(detectorSum)).toLong()
            // The index is positionSeed xor positionOffset over the low 32 bits, by the same
            // even-bit rule used for the guardBytes length.
            detectorKey[evenBitsToInt(interleaveBits(positionSeed) + interleaveBits(positionOffset))] = -97
            detectorKey[17] = 78
            detectorKey[18] = -34
            detectorKey[19] = -38
            detectorKey[20] = -22
            decodeBytes(detectorSecret, detectorKey)
            secondaryListener = ScreenRecordingDetector.getInstance(activity, String(detectorSecret, charset).intern())
        }
        // Registration runs on every call, including the first. The ?. calls skip any listener
        // that was never created.
        primaryListener?.registerCallback(activity)
        secondaryListener?.registerCallback(activity)
    }

    /**
     * Unregister the screen protection mechanisms on the provided activity.
     *
     * @param activity Activity to protect
     */
    fun unregisterScreenCallbacks(activity: Activity) {
        // The listeners are not cleared here, so a later registerScreenCallbacks reuses them.
        primaryListener?.unregisterCallback(activity)
        secondaryListener?.unregisterCallback(activity)
    }

    // Decrypts whole 4-byte blocks in place with a 32-round cipher, then XORs the trailing bytes with the key
    @JvmStatic
    fun decodeBytes(inputBytes: ByteArray, keyBytes: ByteArray) {
        // Builds four 16-bit key words, little-endian, from keyBytes[0..7]. keyBytes needs at
        // least 8 entries.
        val key = ShortArray(4)
        for (i in 0 until 4) {
            // The first index expression reduces to 2*i. For example, i=1 gives 2*1+0 = 2, and i=3
            // gives 0+2*3 = 6.
            key[i] = ((keyBytes[(2 and i.inv()) * (i and 2.inv()) + (i and 2) * (i or 2)].toInt() and 0xff) xor
                    ((keyBytes[i * 2 + 1].toInt() and 0xff) shl 8)).toShort()
        }
        // alignedSize leaves out the 0 to 3 trailing bytes. For example, 10 bytes give 8 bytes of
        // blocks and 2 left over.
        val alignedSize = inputBytes.size - inputBytes.size % 4

        var offset = 0
        while (offset < alignedSize) {
            val lowByte = inputBytes[offset].toInt()
            // offset is a multiple of 4, so the index is offset+1. The low-byte term equals
            // lowByte and 0xff: lowByte -1 gives 255 - (-1) + (-1) = 255.
            var block0 = (((inputBytes[(offset and 1) * 2 + (offset xor 1)].toInt() and 0xff) shl 8) or
                    (255 - (lowByte or 0xff) + lowByte)).toShort()
            val negOffset = -offset
            val negOffsetOr2 = negOffset or 2
            // With n = -offset, (n or 2) + (n and 2) = n + 2, so the index is 2 - n = offset + 2.
            // block1 is bytes offset+2 and offset+3, little-endian.
            var block1 = ((inputBytes[negOffsetOr2 - negOffset * 2 + (negOffset xor 2 xor negOffsetOr2)].toInt()
                    and 0xff) or ((inputBytes[offset + 3].toInt() and 0xff) shl 8)).toShort()
            // sum starts at -14624 and falls by 40503 each round, wrapping in 16 bits. Each
            // half-step uses the other block's freshly updated value, so the order inside a round
            // matters.
            var sum: Short = -14624
            var round = 0
            while (round < 32) {
                val leftMix = ((block0.toInt() shl 4) + key[2]).toShort().toInt() xor (block0 + sum)
                val key3 = key[3].toInt()
                val negShift = -(block0.toInt() ushr 5)
                val negShiftOrKey = negShift or key3
                // This reduces to key3 - negShift, which is (block0 ushr 5) + key[3]. block0 is
                // sign-extended to Int before the shift.
                val rightMix = negShiftOrKey - negShift * 2 + (negShift xor key3 xor negShiftOrKey)
                val mixed = -SubMulSubInt.subMulSub(rightMix or leftMix.inv(), 2, rightMix - leftMix, 2)
                block1 = SubMulAddInt.subMulAdd(
                    block1.toInt(), 3,
                    -(IntBlending.blend(block1.toInt(), -4, 1, mixed) or (mixed and 2)), 1
                ).toShort()
                // The middle term reduces to sum + block1. ((block1 or 0x3a) and sum) equals
                // (block1 and sum) + (0x3a and sum and not block1), which cancels the subtraction
                // and leaves (sum or block1) + (sum and block1).
                block0 = (block0 - (((block1.toInt() shl 4) + key[0]).toShort().toInt() xor
                        ((sum.toInt() or block1.toInt()) - (block1.toInt().inv() and 0x3a and sum.toInt()) +
                                ((block1.toInt() or 0x3a) and sum.toInt())) xor
                        ((block1.toInt() ushr 5) + key[1]))).toShort()
                sum = (sum - 40503).toShort()
                round++
            }
            // Results are written back in place, in the same little-endian layout they were read
            // from.
            inputBytes[offset] = (block0.toInt() and 0xff).toByte()
            inputBytes[offset + 1] = ((block0.toInt() shr 8) and 0xff).toByte()
            inputBytes[offset + 2] = (block1.toInt() and 0xff).toByte()
            inputBytes[offset + 3] = ((block1.toInt() shr 8) and 0xff).toByte()

            offset += 4
        }
        // Leftover bytes are only XORed with the key; they do not go through the rounds.
        var remaining = inputBytes.size % 4
        while (remaining > 0) {
            val negRemaining = -remaining
            val negLength = -inputBytes.size
            val combined = negLength or negRemaining
            // The index reduces to size - remaining. For example, with size 6, byte 4 is XORed
            // with keyBytes[2], then byte 5 with keyBytes[1].
            inputBytes[combined - negLength * 2 + (negLength xor negRemaining xor combined)] =
                    (inputBytes[inputBytes.size - remaining].toInt() xor keyBytes[remaining % 8].toInt()).toByte()
            remaining--
        }
    }

    // Spreads the low byte of the value onto the even bits of a 16-bit word
    private fun spreadByte(value: Long): Long =
        ((value and 0xffL) * 0x0101010101010101L and -0x7fbfdfeff7fbfdffL) * 0x0102040810204081L ushr 49 and 0x5555L

    // Spreads the low 32 bits of the value onto the even bits of a 64-bit word
    private fun interleaveBits(value: Long): Long =
        spreadByte(value ushr 24) shl 48 or (spreadByte(value ushr 16) shl 32) or
                (spreadByte(value ushr 8) shl 16) or spreadByte(value)

    /**
     * Packs the odd bits of the low 16 bits of chunk into 8 bits, moving bit 2i+1 down to bit i.
     * For example, 0xaaaa gives 0xff and 0x0002 gives 1.
     */
    private fun compactOddBits(chunk: Long): Long {
        val oddBits = chunk and 0xaaaaL
        val pairs = (oddBits ushr 2 or (oddBits ushr 1)) and 0x33333333L
        val nibbles = (pairs ushr 2 or pairs) and 0xf0f0f0fL
        return (nibbles ushr 4 or nibbles) and 0xff00ffL
    }

    /**
     * Packs the even bits the same way and undoes spreadByte. For example, 0x5555 gives 0xff.
     */
    private fun compactEvenBits(chunk: Long): Long {
        val evenBits = chunk and 0x5555L
        val pairs = (evenBits ushr 1 or evenBits) and 0x33333333L
        val nibbles = (pairs ushr 2 or pairs) and 0xf0f0f0fL
        return (nibbles ushr 4 or nibbles) and 0xff00ffL
    }

    /**
     * Rebuilds a 32-bit Int from the odd bits of the four 16-bit lanes, with the lowest lane in
     * the low byte.
     */
    private fun oddBitsToInt(value: Long): Int =
        (compactOddBits(value ushr 48) shl 24 or (compactOddBits(value ushr 32) shl 16) or
                (compactOddBits(value ushr 16) shl 8) or compactOddBits(value)).toInt()

    /**
     * The even-bit counterpart of oddBitsToInt, so evenBitsToInt(interleaveBits(x)) returns the
     * low 32 bits of x.
     */
    private fun evenBitsToInt(value: Long): Int =
        (compactEvenBits(value ushr 48) shl 24 or (compactEvenBits(value ushr 32) shl 16) or
                (compactEvenBits(value ushr 16) shl 8) or compactEvenBits(value)).toInt()
}
