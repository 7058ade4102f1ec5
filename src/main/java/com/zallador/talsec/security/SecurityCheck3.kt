/*
 * Holds a check base class whose companion turns fixed byte arrays into strings at run time, and
 * whose send method reports those strings. Strings are built by filling ten-byte arrays with
 * literal bytes, writing one slot in each at an index computed from the length of CLASS_NAME
 * through the bit spread and gather helpers, then calling decode, which overwrites the text in
 * place. decode runs a loop over a state integer, handling four-byte words first and then the
 * leftover tail bytes. send stores details through putDetail and, when CheckSettings allows,
 * passes a decoded string and the result code to the ScanListener.
 */
package com.zallador.talsec.security

import java.nio.charset.StandardCharsets

/**
 * Subclasses inherit isDetected, which returns a constant false, and send; reporter is the
 * listener that send reads the result code from and delivers a message to.
 */
abstract class SecurityCheck3(
    eventReporter: EventReporter,
    @JvmField val reporter: ScanListener) : BaseCheck(eventReporter) {

    companion object {
        /**
         * Only the length of this string is used, as input to the index and flag arithmetic in the
         * companion, isAvailable and send; its characters are never read.
         */
        private const val CLASS_NAME = "com.zallador.talsec.security.v"

        // 0x8040201008040201 as a signed long
        private const val BYTE_DIAGONAL = -0x7fbfdfeff7fbfdffL

        /**
         * Set once by the companion init block from the decoded bytes and interned.
         */
        @JvmField
        val TAG: String

        /**
         * Nine key bytes are literals and the tenth write goes to an index computed from
         * CLASS_NAME.length, so decode has to come after that write.
         */
        init {
            val text = byteArrayOf()
            val key = ByteArray(10)
            key[0] = -42
            key[1] = -79
            key[2] = -25
            key[3] = -101
            key[4] = 15
            key[5] = 100
            key[6] = 74
            key[7] = 44
            key[8] = -62
            // mask and lengthBits depend only on the constant CLASS_NAME.length, so the key index
            // computed below is the same on every run.
            val mask = (CLASS_NAME.length.inv() or 0x73655439) and 0xa082422f.toInt()
            val lengthBits = CLASS_NAME.length and 0x80820286.toInt()
            val base = 302056592L
            val seed = lengthBits.toLong()
            // spreadByte copies a byte into all eight bytes with 0x0101010101010101, keeps bit j
            // of byte j with BYTE_DIAGONAL, and a second multiply lines these bits up so that ushr
            // 49 leaves bit j at bit 2j; for example 3 becomes 0b101 and 0xff becomes 0x5555. The
            // LongSum4 result is read back from its odd bits by gatherWord.
            val mixed = LongSum4.sumFour(
                spreadByte(base, 24) shl 48,
                (spreadByte(base, 16) shl 32) or (spreadByte(base, 8) shl 16) or spreadByte(base, 0),
                spreadWord(seed),
                6148914691236517205L)
            // The index must fall in 0..9 because key has ten slots; any other value throws
            // ArrayIndexOutOfBoundsException before TAG is set.
            key[0xb28346b6.toInt() xor (mask + gatherWord(mixed))] = 55
            decode(text, key)
            // decode overwrites text in place, so these are the decoded bytes, read as UTF-8.
            TAG = String(text, StandardCharsets.UTF_8).intern()
        }

        // Spreads the bits of one byte of the value onto the even bits of a 16-bit lane
        private fun spreadByte(value: Long, shift: Int): Long =
            ((value ushr shift and 0xffL) * 72340172838076673L and BYTE_DIAGONAL) * 72624976668147841L ushr 49 and 0x5555L

        // Spreads the four low bytes of the value into four 16-bit lanes
        private fun spreadWord(value: Long): Long =
            (spreadByte(value, 24) shl 48) or (spreadByte(value, 16) shl 32) or
                    (spreadByte(value, 8) shl 16) or spreadByte(value, 0)

        // Collects the odd bits of one 16-bit lane back into a byte
        private fun gatherOddBits(value: Long, shift: Int): Long {
            // Masking with 0xaaaa keeps the odd positions of one 16-bit lane; the next three
            // rounds pull the bits together in pairs, then nibbles, then a byte.
            val lane = value ushr shift and 0xaaaaL
            val pairs = (lane ushr 2 or (lane ushr 1)) and 0x33333333L
            val nibbles = (pairs ushr 2 or pairs) and 0xf0f0f0fL
            return (nibbles ushr 4 or nibbles) and 0xff00ffL
        }

        // Collects the odd bits of all four lanes back into an int
        private fun gatherWord(value: Long): Int =
            ((gatherOddBits(value, 48) shl 24) or (gatherOddBits(value, 32) shl 16) or
                    (gatherOddBits(value, 16) shl 8) or gatherOddBits(value, 0)).toInt()

        // Collects the even bits of one 16-bit lane into nibbles
        private fun gatherEvenBits(value: Long, shift: Int): Long {
            // Unlike gatherOddBits, this stops after the pair and nibble rounds, so the result
            // stays split across two nibbles.
            val lane = value ushr shift and 0x5555L
            val pairs = (lane ushr 1 or lane) and 0x33333333L
            return (pairs ushr 2 or pairs) and 0xf0f0f0fL
        }

        /**
         * Util method for decoding strings from cipher text, based on a key.
         * @param cipherText Content of this param will be overwritten with the decoded bytes
         * @param key Content of this param is used and rewritten as well
         */
        @JvmStatic
        private fun decode(cipherText: ByteArray, key: ByteArray) {
            // These locals carry the arrays, the word index k and the tail indices across loop
            // passes; i is the state, reset to a default at the start of each pass and possibly
            // replaced inside the chosen branch.
            var cipherLocal: ByteArray? = null
            var i = -585497720
            var tailIndex = 0
            var k = 0
            var nextTailIndex = 0
            var keyLocal: ByteArray? = null
            while (true) {
                // stateHigh, stateShifted, stateMixed and stateSeed fold i into one value, and
                // mulSubSub turns that value into branch; only the listed case values do any work.
                val stateHigh = (i and 0x1000000) * (i or 0x1000000) +
                        (i and 0xfeffffff.toInt()) * (i.inv() and 0x1000000)
                val stateShifted = i ushr 8
                val stateMixed = ((stateShifted.inv() or 0xf1cb17fb.toInt() or stateHigh) -
                        ((stateShifted and 0xf1cb17fb.toInt()) or stateHigh)).inv()
                val stateSeed = -1081514022 - ((stateMixed and 2) or (-10362931 - stateMixed))
                val branch = MulSubSubInt.mulSubSub(stateSeed or 0xe67a7917.toInt(), 2, stateSeed, -428181225)
                i = -1057239115
                var flag = 1
                // Because i is set before the when, a branch that leaves i alone, such as the key
                // rewrite step, moves on to whatever step that default value selects.
                when (branch) {
                    -1819084085 -> {
                        val data = cipherLocal!!
                        val keyBytes = keyLocal!!
                        val length = data.size
                        val negIndex = 0 - tailIndex
                        val readLength = data.size
                        val index = 0 - negIndex
                        // Tail step: (readLength and index.inv()) - (readLength.inv() and index)
                        // equals readLength - index, so this reads the byte at data.size -
                        // tailIndex.
                        val dataByte = data[(readLength and index.inv()) - (readLength.inv() and index)]
                        val keyLength = data.size
                        val keyByte = keyBytes[(keyLength or negIndex) -
                                (0x9bfb9859.toInt() and negIndex.inv() and keyLength) +
                                ((negIndex or 0x9bfb9859.toInt()) and keyLength)]
                        // The write index reduces to length - tailIndex, the same slot, and 2*(key
                        // or data) - key - data equals key xor data, so the byte is xored with a
                        // key byte.
                        data[(length or negIndex) * 2 - (length xor negIndex)] =
                            (((2 * (keyByte.toInt() or dataByte.toInt()).toByte()).toByte() - keyByte).toByte() -
                                    dataByte).toByte()
                        nextTailIndex = 4 - ((5 - tailIndex) or (tailIndex and 2))
                        val lhs = tailIndex.toLong()
                        val rhs = 2L
                        // Shifting the signum right by 31 leaves 1 only for -1, so more is 1
                        // exactly when tailIndex < 2.
                        val more = (if (lhs < rhs) -1 else if (lhs == rhs) 0 else 1) ushr 31 and 1
                        i = if (more != 0) 2100390411 else -897645243
                        if (more == 0) {
                            i = -2079636786
                        }
                    }
                    -1350640889 -> {
                        // Setup step: stores the arguments and resets k; a flag computed from the
                        // length and the remainder mod 4 chooses between two next states.
                        val length = cipherText.size
                        val negRemainder = 0 - cipherText.size % 4
                        if ((length or negRemainder) - (0x3831aa16 and negRemainder.inv() and length) +
                            ((negRemainder or 0x3831aa16) and length) <= 0) {
                            flag = 0
                        }
                        i = if (flag != 0) -1469476344 else if (flag != 0) -897645243 else 1251644638
                        keyLocal = key
                        cipherLocal = cipherText
                        k = 0
                    }
                    -477594107 -> {
                        // Key rewrite step: replaces keyBytes[keyIndex] with a value built from
                        // its current byte and keyBytes[data.size - tailIndex], which is how the
                        // key passed to decode gets overwritten.
                        val data = cipherLocal!!
                        val keyBytes = keyLocal!!
                        val length = data.size
                        val negIndex = 0 - tailIndex
                        val keyIndex = (length or negIndex) - (0xe14783f0.toInt() and negIndex.inv() and length) +
                                ((negIndex or 0xe14783f0.toInt()) and length)
                        val keyByte = keyBytes[keyIndex]
                        val otherLength = data.size
                        val otherByte = keyBytes[(negIndex or otherLength) * 2 - (otherLength xor negIndex)]
                        val negated = 0 - keyByte
                        val merged = negated or otherByte.toInt()
                        keyBytes[keyIndex] = ((merged.toByte() - (2 * negated.toByte()).toByte()).toByte() +
                                (otherByte.toInt() xor negated xor merged).toByte()).toByte()
                    }
                    // The only return from the loop; decode hands its result back through the two
                    // arrays it was given.
                    769572960 -> return
                    783648904 -> {
                        val data = cipherLocal!!
                        val keyBytes = keyLocal!!
                        // Word step: top, third and second reduce to k+3-(k and 3), k+2-(k and 2)
                        // and k+1-(k and 1), so for k = 4 the step uses bytes 4 through 7.
                        val top = k + 4 + ((-1 - k) or 0xfffffffc.toInt())
                        val keyTop = keyBytes[top].toInt()
                        val keyTopBits = (keyTop and 0x1000000) * (keyTop or 0x1000000) +
                                (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
                        val evenBit = k and 2
                        val third = k + 2 - evenBit
                        val keyThird = keyBytes[third].toInt() and 0xff
                        val keyThirdBits = keyThird * (keyThird.inv() and 0x10000)
                        val keyUpper = ((0x1bdaa809 or keyThirdBits.inv() or keyTopBits) -
                                ((keyThirdBits and 0x1bdaa809) or keyTopBits)).inv()
                        val second = k + 1 - (k and 1)
                        val keySecond = keyBytes[second].toInt() and 0xff
                        val keySecondBits = keySecond * (keySecond.inv() and 0x100)
                        val keyHigh = ((keyUpper or (keySecondBits.inv() or 0x4f34c9ef)) -
                                ((keySecondBits and 0x4f34c9ef) or keyUpper)).inv()
                        val keyFirst = keyBytes[k].toInt() and 0xff
                        // keyWord and dataWord are assembled from the four key and data bytes at k
                        // through top.
                        val keyWord = IntCombiner.combine(keyHigh, keyFirst, 1, (-1 - keyHigh) or (-1 - keyFirst))
                        val dataTop = data[top].toInt()
                        val dataTopBits = (dataTop and 0x1000000) * (dataTop or 0x1000000) +
                                (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
                        val dataThird = data[third].toInt() and 0xff
                        val dataThirdBits = dataThird * (dataThird.inv() and 0x10000)
                        val dataUpper = IntSumDifference.sumMinus(
                            dataTopBits.inv() and 0x622bed86 and dataThirdBits,
                            dataThirdBits,
                            dataTopBits,
                            (0x622bed86 or dataTopBits) and dataThirdBits)
                        val dataSecond = data[second].toInt() and 0xff
                        val dataSecondBits = dataSecond * (dataSecond.inv() and 0x100)
                        val dataHigh = ((dataUpper or (dataSecondBits.inv() or 0x853f6546.toInt())) -
                                ((0x853f6546.toInt() and dataSecondBits) or dataUpper)).inv()
                        val dataFirst = data[k].toInt() and 0xff
                        val dataWord = IntCombiner.combine(dataHigh, dataFirst, 1, (-1 - dataHigh) or (-1 - dataFirst))
                        val keyWordAsDouble = keyWord.toDouble()
                        // Comparisons with NaN are always false, so the signum is 1, ushr 31 gives
                        // 0 and keyWord is shifted by zero.
                        val shiftedKey = keyWord shl ((if (keyWordAsDouble < Double.NaN) -1
                                else if (keyWordAsDouble == Double.NaN) 0 else 1) ushr 31)
                        // a + b - 2*(a and b) equals a xor b, so word is the data word xored with
                        // the key word; it is written back low byte first, at k.
                        val word = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                        data[k] = word.toByte()
                        data[second] = (word ushr 8).toByte()
                        data[third] = (word ushr 16).toByte()
                        data[top] = (word ushr 24).toByte()
                        // With k a multiple of four, evenBit is 0 and this reduces to k + 4, so k
                        // goes from 0 to 4 to 8.
                        k = -11 - ((-15 - k) or evenBit)
                        val length = data.size
                        val remainder = ModuloAdjust.moduloAdjust(data.size, 4, 0, 0)
                        val lhs = k.toLong()
                        val rhs = ((length and remainder.inv()) * 2 - (length xor remainder)).toLong()
                        // rhs reduces to data.size minus the ModuloAdjust result; the second if
                        // overrides the first, so more = 1 ends with i = -1469476344 and more = 0
                        // ends with 1251644638.
                        val more = (if (lhs < rhs) -1 else if (lhs == rhs) 0 else 1) ushr 31 and 1
                        if (more != 0) {
                            i = -897645243
                        } else {
                            i = 1251644638
                        }
                        if (more != 0) {
                            i = -1469476344
                        }
                    }
                    1758587480 -> {
                        // Tail advance step: commits nextTailIndex as tailIndex; because probe is
                        // compared with NaN, the comparison yields 1, flag stays 1 and i becomes
                        // -1057239115.
                        val data = cipherLocal!!
                        val keyBytes = keyLocal!!
                        val length = data.size
                        val negStart = 0 - nextTailIndex
                        val probe = keyBytes[(length or negStart) - (negStart.inv() and 0x310b7971 and length) +
                                ((0x310b7971 or negStart) and length)].toDouble()
                        if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        if (flag != 0) {
                            i = -1057239115
                        } else {
                            i = -897645243
                        }
                        tailIndex = nextTailIndex
                    }
                    2013813686 -> {
                        // For a non-negative size this gives the 0 to 3 bytes past the last full
                        // word; more is 1 only when that count is 0.
                        nextTailIndex = cipherLocal!!.size % 4
                        val lhs = nextTailIndex.toLong()
                        val rhs = 1L
                        val more = (if (lhs < rhs) -1 else if (lhs == rhs) 0 else 1) ushr 31 and 1
                        i = if (more != 0) 2100390411 else -897645243
                        if (more == 0) {
                            i = -2079636786
                        }
                    }
                    else -> i = -897645243
                }
            }
        }
    }

    override fun isDetected(): Boolean
        = false

    override fun isAvailable(): Boolean
        {
            // The result is bit 0 of an expression built only from CLASS_NAME.length and
            // constants, so it is the same on every call.
            val inverted = CLASS_NAME.length.inv()
            val length = CLASS_NAME.length
            return ((0xacb8bac8.toInt() xor ((0x6b7456f7 or inverted) - 1472712184 -
                    (inverted or 0xeb7c76ff.toInt()) +
                    (0x48088c0 or ((length or 0x80082088.toInt()) - (length xor 0x80082088.toInt()))))) and 1) != 0
        }

    /**
     * Always decodes one string and stores it with putDetail against settings, then decodes and
     * reports a second string when shouldReport is true, and a third to the listener when
     * shouldRunCheck is true.
     */
    fun send(settings: CheckSettings) {
        reporter.result.code
        val message = byteArrayOf()
        val messageKey = ByteArray(10)
        messageKey[0] = -68
        messageKey[1] = 48
        messageKey[2] = 8
        messageKey[3] = 66
        messageKey[4] = -88
        messageKey[5] = -49
        // salted, offset, mask and negOffset feed only the index of the one messageKey slot not
        // set on its own line; that index must fall in 0..9.
        val inverted = CLASS_NAME.length.inv()
        val salted = (0x659324af or inverted) - CLASS_NAME.length + (CLASS_NAME.length and 0x64ac4f18)
        val offset = (CLASS_NAME.length or 0x64ac4f18) - (inverted or 0x65bf6fbf) + salted
        val mask = (CLASS_NAME.length and 0x82ecb10) or 0xa02a020
        val negOffset = -offset
        messageKey[0x6eaeef3e xor ((mask xor negOffset) - (mask.inv() and negOffset) * 2)] = -14
        messageKey[7] = -37
        messageKey[8] = 29
        messageKey[9] = 34
        // Per its documentation, decode rewrites messageKey as well, so that array cannot be
        // reused for another string.
        decode(message, messageKey)
        putDetail(String(message, StandardCharsets.UTF_8).intern(), settings)

        // Here the literal bytes go into valueText itself and decode gets a fresh ten-byte array
        // as key; mixed, gathered and secondMixed only compute the index of the slot that receives
        // 18.
        if (settings.shouldReport()) {
            val valueText = ByteArray(10)
            valueText[0] = 43
            valueText[1] = 58
            valueText[2] = 19
            valueText[3] = 114
            valueText[4] = -10
            valueText[5] = 93
            val invertedLength = CLASS_NAME.length.inv()
            val base = 1640721217L
            val seed = invertedLength.toLong()
            val mixed = spreadWord(base) + spreadWord(seed) + 6148914691236517205L
            val lengthBits = CLASS_NAME.length and 0x8610169c.toInt()
            val secondBase = -2147483065L
            val gathered = gatherWord(mixed) and 0x26507c98
            val secondSeed = lengthBits.toLong()
            val secondMixed = spreadWord(secondBase) + spreadWord(secondSeed) + 6148914691236517205L
            valueText[0xa6507ed9.toInt() xor (gathered + gatherWord(secondMixed))] = 18
            valueText[7] = 44
            valueText[8] = -69
            valueText[9] = -115
            decode(valueText, ByteArray(10))
            // Unlike the first putDetail call, this one passes the listener's result code instead
            // of settings.
            putDetail(String(valueText, StandardCharsets.UTF_8).intern(), reporter.result.code)
        }

        if (settings.shouldRunCheck()) {
            val listener = reporter
            val messageId = listener.result.code
            val forkText = ByteArray(10)
            forkText[0] = 70
            forkText[1] = 118
            forkText[2] = 67
            forkText[3] = 1
            forkText[4] = 88
            // The index of this one slot comes from CLASS_NAME.length and constants; it must land
            // on a slot between 0 and 9.
            forkText[(((-1 - CLASS_NAME.length) or 0xfbfffffb.toInt()) - -77730117 +
                    ((CLASS_NAME.length and 0x84180404.toInt()) or 0x82180e00.toInt())) xor 0x86ba1f41.toInt()] = -123
            forkText[6] = -46
            forkText[7] = -100
            forkText[8] = -81
            forkText[9] = 92
            val lengthBits = (CLASS_NAME.length.inv() or 0x6f4a6412) and 0x1484430
            val lengthFlags = (CLASS_NAME.length and 0x200020) or 0x20248902
            val combined = (lengthFlags or lengthBits) - (CLASS_NAME.length and lengthBits.inv() and lengthFlags) +
                    ((CLASS_NAME.length or lengthBits) and lengthFlags)
            val base = -560778510L
            val seed = combined.toLong()
            val spreadSum = spreadWord(base) + spreadWord(seed)
            gatherEvenBits(spreadSum, 48)
            gatherEvenBits(spreadSum, 32)
            gatherEvenBits(spreadSum, 16)
            gatherEvenBits(spreadSum, 0)
            decode(forkText, ByteArray(10))
            // The listener receives the result code read before decoding, together with the
            // decoded forkText.
            listener.onCodeMessage(messageId, String(forkText, StandardCharsets.UTF_8).intern())
        }
    }
}
