/*
 * Stores a guard flag and, when the guard is inactive, sends a coded message through a listener.
 * The companion builds a key array at class load using bit arithmetic, runs decodeBytes over an
 * encoded array with that key, and interns the result as DESCRIPTOR. decodeBytes is a loop around
 * one integer state: each pass scrambles the state into a case label, and each case does one step
 * and picks the next state. The same decodeBytes is used by both the class initializer and
 * reportState, and it can rewrite the key array as well as the data.
 */
package com.zallador.talsec.security

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Subclasses share one BitArray and one ScanListener. Both detection and availability answer false
 * here, so a subclass that does real checks must override both methods.
 */
abstract class DetectionGuard(@JvmField val store: BitArray, @JvmField val logger: ScanListener) : ContextualDetector {
    override fun isDetected(): Boolean {
        return false
    }

    override fun isAvailable(): Boolean {
        return false
    }

    /**
     * Stores the flag before anything else, so the stored value matches the argument even if
     * building or sending the message throws. The argument itself is returned unchanged.
     */
    fun reportState(active: Boolean): Boolean {
        logger.getResult().javaClass
        // A true argument only updates this flag, and no message is built or sent.
        store.updateFlag(SettingKey.BitPosition.GUARD_STATE, active)
        if (!active) {
            logger.getResult().javaClass
            val message = ByteArray(12)
            message[0] = 126
            // In this branch active is false, so inverted is -1, and both computed indices below
            // depend on that.
            val inverted = (if (active) 1 else 0).inv()
            // With inverted -1, the OR gives -1 and the AND gives 0x844800c0. The right part is
            // 0x106014, the sum is 0x845860d4, and XOR 0x845860d5 gives 1, so this store fills
            // index 1.
            message[(((0x959df18a.toInt() or inverted) and 0x844800c0.toInt()) +
                    ((0x406044 and (if (active) 1 else 0)) or 0x106014)) xor 0x845860d5.toInt()] = 55
            message[2] = 23
            message[3] = -16
            message[4] = -9
            message[5] = 27
            message[6] = 58
            // Same pattern: the AND gives 0x88553900, adding 0x50224626 gives 0xd8777f26, and XOR
            // 0xd8777f21 leaves 7. So each index from 0 to 11 is written exactly once.
            message[(((inverted or 0xadd1bbf5.toInt()) and 0x88553900.toInt()) +
                    ((0x40264600 and (if (active) 1 else 0)) or 0x50224626)) xor 0xd8777f21.toInt()] = -47
            message[8] = -30
            message[9] = 58
            message[10] = 18
            message[11] = -72
            // decodeBytes rewrites message in place. The key is a fresh array of the same length
            // because the transform reads the key at the positions it rewrites.
            decodeBytes(message, ByteArray(12))
            val charset: Charset = StandardCharsets.UTF_8
            // The decoded bytes are read as UTF-8 and interned, and the text is passed with code
            // 1.
            logger.onCodeMessage(1, String(message, charset).intern())
        }
        return active
    }

    companion object {
        /**
         * Set once by the initializer below. As a JvmField it is a plain static field that Java
         * can read without a getter.
         */
        @JvmField
        val DESCRIPTOR: String

        // Builds the key bytes and decodes DESCRIPTOR with them.
        init {
            // decodeBytes works on encoded in place, and its contents after that call become
            // DESCRIPTOR.
            val encoded = byteArrayOf()
            // The seed is the length of the package-name string literal, inverted and ORed with a
            // constant.
            val sizeBaseSeed = "com.zallador.talsec.security.p".length.inv() or 0x84d62dfe.toInt()
            val sizeBaseConstant = -2138177132L
            val sizeBaseSeedLong = sizeBaseSeed.toLong()
            // The multiply, mask and multiply steps spread each byte of the constant and of the
            // seed into the even bits of its own 16-bit lane, with byte k in lane k. Adding the
            // two spread values leaves the carry of each column in the odd bit above it. That
            // carry is 1 only where both inputs have a 1, so the odd bits hold the bitwise AND of
            // the two numbers.
            val sizeBaseSum = (((((((sizeBaseConstant ushr 24) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    (((((((sizeBaseConstant ushr 16) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                    (((((((sizeBaseConstant ushr 8) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                    ((((sizeBaseConstant and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L)))))))) +
                    (((((((sizeBaseSeedLong ushr 24) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                    (((((((sizeBaseSeedLong ushr 16) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                    (((((((sizeBaseSeedLong ushr 8) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                    ((((sizeBaseSeedLong and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L))))))))
            // For each lane, 0xaaaa picks the odd bits, and the pairs and nibbles steps squeeze
            // them back into one byte.
            val sizeBaseLane3 = (sizeBaseSum ushr 48) and 0xaaaaL
            val sizeBaseLane3Pairs = ((sizeBaseLane3 ushr 2) or (sizeBaseLane3 ushr 1)) and 0x33333333L
            val sizeBaseLane3Nibbles = ((sizeBaseLane3Pairs ushr 2) or sizeBaseLane3Pairs) and 0xf0f0f0fL
            val sizeBaseLane2 = (sizeBaseSum ushr 32) and 0xaaaaL
            val sizeBaseLane2Pairs = ((sizeBaseLane2 ushr 2) or (sizeBaseLane2 ushr 1)) and 0x33333333L
            val sizeBaseLane2Nibbles = ((sizeBaseLane2Pairs ushr 2) or sizeBaseLane2Pairs) and 0xf0f0f0fL
            val sizeBaseLane1 = (sizeBaseSum ushr 16) and 0xaaaaL
            val sizeBaseLane1Pairs = ((sizeBaseLane1 ushr 2) or (sizeBaseLane1 ushr 1)) and 0x33333333L
            val sizeBaseLane1Nibbles = ((sizeBaseLane1Pairs ushr 2) or sizeBaseLane1Pairs) and 0xf0f0f0fL
            val sizeBaseLane0 = sizeBaseSum and 0xaaaaL
            val sizeBaseLane0Pairs = ((sizeBaseLane0 ushr 2) or (sizeBaseLane0 ushr 1)) and 0x33333333L
            val sizeBaseLane0Nibbles = (sizeBaseLane0Pairs or (sizeBaseLane0Pairs ushr 2)) and 0xf0f0f0fL
            // The four squeezed bytes go back to their original byte positions, giving the low 32
            // bits of constant AND seed.
            val sizeBase = (((sizeBaseLane0Nibbles or (sizeBaseLane0Nibbles ushr 4)) and 0xff00ffL) or
                    (((((sizeBaseLane1Nibbles ushr 4) or sizeBaseLane1Nibbles) and 0xff00ffL) shl 8) +
                    (((((sizeBaseLane2Nibbles ushr 4) or sizeBaseLane2Nibbles) and 0xff00ffL) shl 16) or
                    ((((sizeBaseLane3Nibbles ushr 4) or sizeBaseLane3Nibbles) and 0xff00ffL) shl 24)))).toInt()
            // This seed is the literal length masked with a constant.
            val sizeOffsetSeed = "com.zallador.talsec.security.p".length and 0x44490040
            val sizeOffsetConstant = 1683030082L
            val sizeOffsetSeedLong = sizeOffsetSeed.toLong()
            // This uses the same spread, but adding 0x5555555555555555 first puts a 1 in every
            // even bit. A column then carries whenever either input bit is 1, so the odd bits now
            // hold the bitwise OR.
            val sizeOffsetSum = (((((((sizeOffsetConstant ushr 24) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    (((((((sizeOffsetConstant ushr 16) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                    (((((((sizeOffsetConstant ushr 8) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                    ((((sizeOffsetConstant and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L)))))))) +
                    (((((((sizeOffsetSeedLong ushr 24) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                    (((((((sizeOffsetSeedLong ushr 16) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                    (((((((sizeOffsetSeedLong ushr 8) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                    ((((sizeOffsetSeedLong and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L)))))))) +
                    6148914691236517205L
            val sizeOffsetLane3 = (sizeOffsetSum ushr 48) and 0xaaaaL
            val sizeOffsetLane3Pairs = ((sizeOffsetLane3 ushr 2) or (sizeOffsetLane3 ushr 1)) and 0x33333333L
            val sizeOffsetLane3Nibbles = ((sizeOffsetLane3Pairs ushr 2) or sizeOffsetLane3Pairs) and 0xf0f0f0fL
            val sizeOffsetLane2 = (sizeOffsetSum ushr 32) and 0xaaaaL
            val sizeOffsetLane2Pairs = ((sizeOffsetLane2 ushr 2) or (sizeOffsetLane2 ushr 1)) and 0x33333333L
            val sizeOffsetLane2Nibbles = ((sizeOffsetLane2Pairs ushr 2) or sizeOffsetLane2Pairs) and 0xf0f0f0fL
            val sizeOffsetLane1 = (sizeOffsetSum ushr 16) and 0xaaaaL
            val sizeOffsetLane1Pairs = ((sizeOffsetLane1 ushr 2) or (sizeOffsetLane1 ushr 1)) and 0x33333333L
            val sizeOffsetLane1Nibbles = ((sizeOffsetLane1Pairs ushr 2) or sizeOffsetLane1Pairs) and 0xf0f0f0fL
            val sizeOffsetLane0 = sizeOffsetSum and 0xaaaaL
            val sizeOffsetLane0Pairs = ((sizeOffsetLane0 ushr 2) or (sizeOffsetLane0 ushr 1)) and 0x33333333L
            val sizeOffsetLane0Nibbles = ((sizeOffsetLane0Pairs ushr 2) or sizeOffsetLane0Pairs) and 0xf0f0f0fL
            // The key length is the AND term plus the OR term, XORed with a constant. It must
            // cover every index written below and every key index decodeBytes reads.
            val keyData = ByteArray((sizeBase + ((((sizeOffsetLane0Nibbles ushr 4) or sizeOffsetLane0Nibbles) and 0xff00ffL) +
                    (((((sizeOffsetLane1Nibbles ushr 4) or sizeOffsetLane1Nibbles) and 0xff00ffL) shl 8) or
                    (((((sizeOffsetLane2Nibbles ushr 4) or sizeOffsetLane2Nibbles) and 0xff00ffL) shl 16) or
                    ((((sizeOffsetLane3Nibbles ushr 4) or sizeOffsetLane3Nibbles) and 0xff00ffL) shl 24)))).toInt()) xor 0xe4df01da.toInt())
            // Key bytes are set by fixed values at known indices, except for one slot whose index
            // is computed below.
            keyData[0] = -87
            keyData[1] = -119
            keyData[2] = 121
            // This seed is the inverted literal length. The spread lanes of the constant, the
            // spread seed and the 0x5555… pattern go to LongSum4.sumFour, and its result is
            // unpacked the same way as the sums above.
            val indexSeed = "com.zallador.talsec.security.p".length.inv()
            val indexConstant = 1794598046L
            val indexSeedLong = indexSeed.toLong()
            val indexSum = LongSum4.sumFour(
                ((((indexConstant ushr 24) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 48,
                (((((((indexConstant ushr 16) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        (((((((indexConstant ushr 8) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                        ((((indexConstant and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L)))))),
                (((((((indexSeedLong ushr 24) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        (((((((indexSeedLong ushr 16) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        (((((((indexSeedLong ushr 8) and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                        ((((indexSeedLong and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49 and 0x5555L)))))))),
                6148914691236517205L
            )
            val indexLane3 = (indexSum ushr 48) and 0xaaaaL
            val indexLane3Pairs = ((indexLane3 ushr 2) or (indexLane3 ushr 1)) and 0x33333333L
            val indexLane3Nibbles = (indexLane3Pairs or (indexLane3Pairs ushr 2)) and 0xf0f0f0fL
            val indexLane2 = (indexSum ushr 32) and 0xaaaaL
            val indexLane2Pairs = ((indexLane2 ushr 2) or (indexLane2 ushr 1)) and 0x33333333L
            val indexLane2Nibbles = (indexLane2Pairs or (indexLane2Pairs ushr 2)) and 0xf0f0f0fL
            val indexLane1 = (indexSum ushr 16) and 0xaaaaL
            val indexLane1Pairs = ((indexLane1 ushr 2) or (indexLane1 ushr 1)) and 0x33333333L
            val indexLane1Nibbles = (indexLane1Pairs or (indexLane1Pairs ushr 2)) and 0xf0f0f0fL
            val indexLane0 = indexSum and 0xaaaaL
            val indexLane0Pairs = ((indexLane0 ushr 2) or (indexLane0 ushr 1)) and 0x33333333L
            val indexLane0Nibbles = (indexLane0Pairs or (indexLane0Pairs ushr 2)) and 0xf0f0f0fL
            // indexLeft and indexRight feed the computed index on the store below. indexRight is
            // the negated unpacked value, masked with 0xa204a87e.
            val indexLeft = ("com.zallador.talsec.security.p".length and 0x8042dae0.toInt()) or 0x18425280
            val indexRight = -((((indexLane0Nibbles or (indexLane0Nibbles ushr 4)) and 0xff00ffL) or
                    ((((indexLane1Nibbles or (indexLane1Nibbles ushr 4)) and 0xff00ffL) shl 8) or
                    ((((indexLane2Nibbles or (indexLane2Nibbles ushr 4)) and 0xff00ffL) shl 16) +
                    (((indexLane3Nibbles or (indexLane3Nibbles ushr 4)) and 0xff00ffL) shl 24)))).toInt() and 0xa204a87e.toInt())
            // For any ints, (l and not r) - (not l and r) equals l - r, so the index is the
            // constant XOR (indexLeft - indexRight). It must fall inside keyData.
            keyData[0xba46fafd.toInt() xor ((indexRight.inv() and indexLeft) - (indexLeft.inv() and indexRight))] = 73
            keyData[4] = 76
            keyData[5] = 86
            keyData[6] = -114
            keyData[7] = -126
            keyData[8] = 20
            keyData[9] = -86
            keyData[10] = 86
            keyData[11] = 5
            // decodeBytes can also write into keyData, and keyData is not read again after this
            // call.
            decodeBytes(encoded, keyData)
            val charset: Charset = StandardCharsets.UTF_8
            // Interning lets equal strings share one instance.
            DESCRIPTOR = String(encoded, charset).intern()
        }

        // Transforms data in place, word by word, with the key bytes.
        @JvmStatic
        fun decodeBytes(data: ByteArray, keyBytes: ByteArray) {
            // source is bound to buffer in the start case, so every data write lands in the
            // caller's array.
            val source = data
            // key and buffer start as null and are bound in the start case. Every other case
            // dereferences them with !!, so that case must run first.
            var key: ByteArray? = null
            // remainder first holds size % 4 and later carries the next tail counter. tailIndex
            // counts the tail bytes still to process, and wordIndex walks the whole 4-byte words.
            var remainder = 0
            var wordIndex = 0
            var tailIndex = 0
            var state = 1180709023
            var buffer: ByteArray? = null
            // Each pass maps state to a case label. Cases that end with continue skip the shared
            // assignment after the when.
            while (true) {
                // spread equals state shl 24. When bit 24 is set the first product supplies it;
                // otherwise the second does.
                val spread = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                var flag = 1
                val mixed = IntCombiner.combine(shifted, spread, 1, (-1 - shifted) or (-1 - spread))
                // (m xor c) + 2 * (m and c) equals m + c with wraparound, so folded is mixed plus
                // the constant.
                val folded = (mixed xor 0xf3f8baed.toInt()) + (mixed and 0xf3f8baed.toInt()) * 2
                // Only the listed labels do work. Any other value lands in the empty branch.
                when (folded - 814310662 - (folded and 0xcf769afa.toInt()) * 2) {
                    -2000520841 -> {
                        // The key index is (a and not b)*2 - (a xor b), which equals a - b, so the
                        // read is at size - remainder and the key must have that index.
                        val length = buffer!!.size
                        val negated = 0 - (0 - remainder)
                        val value = key!![(length and negated.inv()) * 2 - (length xor negated)].toDouble()
                        if ((if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        state = if (flag != 0) 1565752577 else 1621215041
                        if (flag == 0) {
                            state = -1164716566
                        }
                        // tailIndex takes the counter left in remainder, so each pass through the
                        // tail moves it on by one.
                        tailIndex = remainder
                        continue
                    }
                    -870579640 -> {
                        // For a multiple of 4, highIndex is wordIndex + 3 and thirdIndex below is
                        // wordIndex + 2. For example, wordIndex 8 gives 11 and 10.
                        val highIndex = wordIndex - 1 - (wordIndex or 0xfffffffc.toInt())
                        val keyHigh = key!![highIndex].toInt()
                        // As with spread, this is the sign-extended key byte shifted left by 24.
                        // The third and second bytes are masked to 0..255 and shifted by 16 and 8,
                        // because the clear bit of their inverse multiplies them by 65536 or 256.
                        val keyHighMix = (keyHigh and 0x1000000) * (keyHigh or 0x1000000) + (keyHigh and 0xfeffffff.toInt()) * (keyHigh.inv() and 0x1000000)
                        val thirdIndex = wordIndex + 3 + ((-1 - wordIndex) or 0xfffffffd.toInt())
                        val keyThird = key[thirdIndex].toInt() and 0xff
                        val keyThirdMix = keyThird * (keyThird.inv() and 0x10000)
                        val keyUpper = ((0xb46b5cf6.toInt() or keyThirdMix.inv() or keyHighMix) - ((keyThirdMix and 0xb46b5cf6.toInt()) or keyHighMix)).inv()
                        val secondIndex = IntSumDifference.sumMinus(0xf821c5cc.toInt() and wordIndex, wordIndex, 1, 0xf821c5cd.toInt() and wordIndex)
                        val keySecond = key[secondIndex].toInt() and 0xff
                        val keySecondMix = keySecond * (keySecond.inv() and 0x100)
                        val keyLow = key[wordIndex].toInt() and 0xff
                        // (x and not keyLow) + keyLow equals x or keyLow, so key[wordIndex] is
                        // ORed in as the lowest byte.
                        val keyWord = ((keySecondMix + keyUpper - (keySecondMix and keyUpper)) and keyLow.inv()) + keyLow
                        val dataHigh = buffer!![highIndex].toInt()
                        val dataHighMix = (dataHigh and 0x1000000) * (dataHigh or 0x1000000) + (0xfeffffff.toInt() and dataHigh) * (dataHigh.inv() and 0x1000000)
                        val dataThird = buffer[thirdIndex].toInt() and 0xff
                        val dataThirdMix = dataThird * (dataThird.inv() and 0x10000)
                        val dataUpper = ((dataHighMix or (dataThirdMix.inv() or 0xaf2f3113.toInt())) - ((dataThirdMix and 0xaf2f3113.toInt()) or dataHighMix)).inv()
                        val dataSecond = buffer[secondIndex].toInt() and 0xff
                        val dataSecondMix = dataSecond * (dataSecond.inv() and 0x100)
                        val dataMixed = IntCombiner.combine(dataSecondMix, dataUpper, 1, (-1 - dataSecondMix) or (-1 - dataUpper))
                        // m - 1 - (not b or m) equals m or b, so buffer[wordIndex] is ORed in as
                        // the low byte of the data word.
                        val dataWord = dataMixed - 1 - ((buffer[wordIndex].toInt() and 0xff).inv() or dataMixed)
                        val keyWordValue = keyWord.toDouble()
                        // Any comparison with NaN is false, so the expression gives 1, and 1 ushr
                        // 31 is 0. The key word is not shifted.
                        val shiftedKey = keyWord shl ((if (keyWordValue < Double.NaN) -1 else if (keyWordValue == Double.NaN) 0 else 1) ushr 31)
                        // maskedKey is keyWord plus 0xe715d017. Since a + b - 2*(a and b) equals a
                        // xor b, the next line makes word equal maskedKey XOR dataWord.
                        val maskedKey = (shiftedKey xor 0xe715d017.toInt()) + (shiftedKey and 0xe715d017.toInt()) * 2
                        val word = maskedKey + dataWord - (maskedKey and dataWord) * 2
                        // The word is written back over the same four bytes, lowest byte at
                        // wordIndex and top byte at highIndex.
                        buffer[wordIndex] = word.toByte()
                        buffer[secondIndex] = (word ushr 8).toByte()
                        buffer[thirdIndex] = (word ushr 16).toByte()
                        buffer[highIndex] = (word ushr 24).toByte()
                        // For a multiple of 4, (w xor 4) + 2*(w and 4) equals w + 4. For example,
                        // 4 gives 0 + 8 = 8.
                        wordIndex = (wordIndex xor 4) + (wordIndex and 4) * 2
                        val length = buffer.size
                        val tail = ModuloAdjust.moduloAdjust(buffer.size, 4, 0, 0)
                        val position = wordIndex.toLong()
                        // By the same identity as above, limit is length minus tail. With 14 bytes
                        // and a tail of 2, words at 0, 4 and 8 are processed, and the loop stops
                        // once wordIndex reaches 12.
                        val limit = ((length and tail.inv()) * 2 - (length xor tail)).toLong()
                        // The sign bit of the -1/0/1 comparison is set only when position < limit.
                        // In that case the next state is the same one the start case picks when
                        // whole words exist.
                        if (((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1) != 0) {
                            state = 1910359311
                            continue
                        }
                    }
                    -97532338 -> {
                        // remainder is the number of bytes after the last whole word, from 0 to 3.
                        // Whether it is below 1 decides between the two follow-on states.
                        remainder = buffer!!.size % 4
                        val current = remainder.toLong()
                        val one = 1L
                        val below = (if (current < one) -1 else if (current == one) 0 else 1) ushr 31 and 1
                        state = if (below != 0) 986083301 else 1621215041
                        if (below != 0) {
                            continue
                        }
                        state = -1138188205
                        continue
                    }
                    298177592 -> {
                        val length = buffer!!.size
                        val negated = 0 - tailIndex
                        val target = IntDifferenceSum.diffSum(0, (length and 2) or IntBlending.blend(negated, -4, 1, length), negated * 3, 1)
                        val first = key!![target]
                        val length1 = buffer.size
                        val restored = 0 - negated
                        val combined = restored or length1
                        val second = key[SubMulAddInt.subMulAdd(restored, 2, combined, length1 xor restored xor combined)]
                        // (a xor b) + 2*(a and b) equals a + b, so key[target] becomes the byte
                        // sum of the two key bytes, wrapping mod 256. This write goes into the
                        // caller's key array.
                        key[target] = ((second.toInt() xor first.toInt()).toByte() + (2 * (second.toInt() and first.toInt()).toByte()).toByte()).toByte()
                        state = 1565752577
                        continue
                    }
                    // This is the only exit. Every other case either continues or falls through to
                    // the shared assignment.
                    373627814 -> return
                    975213712 -> {
                        val length = buffer!!.size
                        val negated = 0 - tailIndex
                        val length1 = buffer.size
                        val inverted = negated.inv()
                        // All three indices in this case work out to size - tailIndex, so one tail
                        // byte is paired with the key byte at the same position.
                        val dataByte = buffer[(length1 or negated) - (0xd8e528c6.toInt() and inverted and length1) + ((0xd8e528c6.toInt() or negated) and length1)]
                        val length2 = buffer.size
                        val keyByte = key!![(length2 xor inverted) + (length2 or negated) * 2 + 1]
                        // (k - d) + 2*(not k and d) equals k xor d, so the tail byte is XORed with
                        // that key byte.
                        buffer[(length or negated) * 2 - (length xor negated)] =
                            ((keyByte - dataByte).toByte() + (2 * (keyByte.toInt().inv() and dataByte.toInt()).toByte()).toByte()).toByte()
                        // not t + 2t equals t - 1. For example, tailIndex 3 leaves 2, which the
                        // -2000520841 case copies back into tailIndex.
                        remainder = tailIndex.inv() + tailIndex * 2
                        val current = tailIndex.toLong()
                        val two = 2L
                        // tailIndex below 2 means this was the last tail byte to handle, and the
                        // next state depends on that.
                        val below = (if (current < two) -1 else if (current == two) 0 else 1) ushr 31 and 1
                        state = if (below != 0) 986083301 else 1621215041
                        if (below != 0) {
                            continue
                        }
                        state = -1138188205
                        continue
                    }
                    1548321255 -> {
                        val length = data.size
                        val tail = 0 - (0 - data.size % 4)
                        // (a and not b) - (not a and b) equals a - b. So flag drops to 0 when size
                        // - size % 4 is not positive, which means fewer than 4 bytes, and the word
                        // loop is skipped. For example, 3 bytes gives 3 - 3 = 0, and an empty
                        // array gives 0.
                        if ((length and tail.inv()) - (length.inv() and tail) <= 0) {
                            flag = 0
                        }
                        if (flag != 0) {
                            state = 1910359311
                        } else {
                            state = 1621215041
                        }
                        // key and buffer are bound here, before any case that reads them.
                        key = keyBytes
                        buffer = source
                        wordIndex = 0
                        continue
                    }
                    else -> {}
                }
                // Reached when the word loop ends and for any unmatched label. Both continue in
                // state 1621215041, the same state other cases choose on their alternate branch.
                state = 1621215041
            }
        }
    }
}
