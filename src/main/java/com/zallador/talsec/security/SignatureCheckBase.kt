/*
 * Turns fixed byte arrays into interned UTF-8 strings with the private mixBytes routine and passes
 * them to putDetail or to the ScanListener. The two setters write hook and root switches into the
 * shared BitArray store. runChecks works in a fixed order: it records one detail tied to the
 * settings, then optionally a second detail carrying the listener's result code, then optionally a
 * message sent to the listener. The companion decodes its two labels once, when the class is first
 * loaded. isDetected always answers false and isAvailable always answers true.
 */
package com.zallador.talsec.security

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

abstract class SignatureCheckBase(
    eventReporter: EventReporter,
    @JvmField val store: BitArray,
    @JvmField val reporter: ScanListener
) : BaseCheck(eventReporter) {

    /**
     * Writes the HOOK bit of the shared store, so every holder of the same BitArray sees the
     * change.
     */
    fun setHookEnabled(enabled: Boolean) {
        store.updateFlag(SettingKey.BitPosition.HOOK, enabled)
    }

    fun setRootEnabled(enabled: Boolean) {
        store.updateFlag(SettingKey.BitPosition.ROOT, enabled)
    }

    /**
     * Each string is decoded from a fresh array literal just before use, because mixBytes
     * overwrites its first argument in place.
     */
    fun runChecks(talsecConfiguration: CheckSettings) {
        reporter.result.code
        val checkName = byteArrayOf(30, -49, -91, 53, 76, -122, 92, -77, -99, 97, -90, -42)
        // With BLOCK_SIZE = 16 this is -17, or 0xFFFFFFEF.
        val inverted = BLOCK_SIZE.inv()
        // The key here is twelve zero bytes, the same length as the data.
        mixBytes(checkName, ByteArray(12))
        val charset: Charset = StandardCharsets.UTF_8
        putDetail(String(checkName, charset).intern(), talsecConfiguration)
        if (talsecConfiguration.shouldReport()) {
            val eventName = byteArrayOf(1, 24, -86, -71, 0, 124, 48, -79, 91, -61, -43, -74)
            // 0xFFFFFFEF or 0x5b2bdfb3 is all ones, so high is just 0x34221240.
            val high = (inverted or 0x5b2bdfb3) and 0x34221240
            // 0x24810042 and 16 is zero, so low equals 0x80890006.
            val low = (0x24810042 and BLOCK_SIZE) or 0x80890006.toInt()
            // Byte 4 is replaced before decoding, so the decoded text depends on the result of
            // MulAddInt.mulAdd as well as on the literal.
            eventName[4] = (MulAddInt.mulAdd(high or low, 2, high.inv() xor low, 1) xor 0xb4ab1202.toInt()).toByte()
            mixBytes(eventName, ByteArray(12))
            putDetail(String(eventName, charset).intern(), reporter.result.code)
        }
        if (talsecConfiguration.shouldRunCheck()) {
            val listener = reporter
            val code = listener.result.code
            // The message comes from an empty array and an empty key, so mixBytes gets no whole
            // words and no trailing bytes to work on.
            val message = byteArrayOf()
            mixBytes(message, byteArrayOf())
            listener.onCodeMessage(code, String(message, charset).intern())
        }
    }

    override fun isDetected(): Boolean {
        reporter.result.code
        return false
    }

    override fun isAvailable(): Boolean {
        return true
    }

    companion object {

        const val BLOCK_SIZE = 16

        @JvmField
        val firstLabel: String

        @JvmField
        val secondLabel: String

        /**
         * Runs once per class load, which fixes both labels before any instance can use them.
         */
        init {
            val firstBytes = byteArrayOf(115, 100, 16, -18, 68, 99, -113, 76, 105, -107, -60, 72)
            val firstKey = byteArrayOf(118, 58, -14, 69, 86, 1, 88, -123, 127, -62, 34, -109)
            mixBytes(firstBytes, firstKey)
            val charset: Charset = StandardCharsets.UTF_8
            firstLabel = String(firstBytes, charset).intern()
            val secondBytes = byteArrayOf()
            // secondBytes is empty, so this key is never read for its bytes.
            val secondKey = byteArrayOf(114, -25, 118, -37, 58, 18, 102, 47)
            mixBytes(secondBytes, secondKey)
            secondLabel = String(secondBytes, charset).intern()
        }

        // Decodes s1 in place with the key s2: whole four-byte words first, then the trailing bytes.
        // The steps run as a flattened state machine whose branch is derived from the state value.
        private fun mixBytes(s1: ByteArray, s2: ByteArray) {
            val target = s1
            var key: ByteArray? = null
            var tail = 0
            var offset = 0
            var remainder = 0
            var state = -894652659
            var buffer: ByteArray? = null
            while (true) {
                // For any int x, this expression equals x times 2^24 modulo 2^32, which leaves
                // only the low byte of x in the top byte.
                val shiftedHigh = (state and 0x1000000) * (state or 0x1000000) +
                        (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shiftedLow = state ushr 8
                val rotated = shiftedLow + shiftedHigh - (shiftedLow and shiftedHigh)
                val shiftedState = (rotated xor 0x56e7650f) + (rotated and 0x56e7650f) * 2
                var flag = 1
                // Each case label is a separate step. The -625567707 branch holds the only return,
                // and any other value falls through to state 196573321.
                when (shiftedState - 1434379843 + (shiftedState.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        // This step rewrites a byte of the key array, so the caller's s2 is
                        // changed as well as s1.
                        val buf = buffer!!
                        val k = key!!
                        val length = buf.size
                        val negTail = 0 - tail
                        val notNegTail = negTail.inv()
                        val index = (length or negTail) - (0x23ed3929 and notNegTail and length) +
                                ((negTail or 0x23ed3929) and length)
                        val first = k[index]
                        val length1 = buf.size
                        val second = k[(length1 xor notNegTail) + (length1 or negTail) * 2 + 1]
                        val negFirst = 0 - first
                        k[index] = ((2 * (second.toInt() and negFirst.inv()).toByte()).toByte() -
                                (second.toInt() xor negFirst).toByte()).toByte()
                        state = -34715366
                    }
                    -1882653318 -> {
                        val buf = buffer!!
                        val k = key!!
                        // For an offset that is a multiple of 4, (offset or 0xfffffffc) is -4, so
                        // index3 = offset + 3.
                        val index3 = offset - 1 - (offset or 0xfffffffc.toInt())
                        val keyByte3 = k[index3].toInt()
                        val keyPart3 = (keyByte3 and 0x1000000) * (keyByte3 or 0x1000000) +
                                (keyByte3 and 0xfeffffff.toInt()) * (keyByte3.inv() and 0x1000000)
                        // (-1 - offset) equals offset.inv(), and ORing it with 0xfffffffd gives -1
                        // while bit 1 of offset is clear, so index2 = offset + 2.
                        val index2 = offset + 3 + ((-1 - offset) or 0xfffffffd.toInt())
                        val keyByte2 = k[index2].toInt() and 0xff
                        val keyPart2 = keyByte2 * (keyByte2.inv() and 0x10000)
                        val keyHigh = ((keyPart3 or (0x45bca602 or keyPart2.inv())) -
                                ((keyPart2 and 0x45bca602) or keyPart3)).inv()
                        val index1 = IntSumDifference.sumMinus(0x29123d34 and offset, offset, 1, 0x29123d35 and offset)
                        val keyByte1 = k[index1].toInt() and 0xff
                        val keyUpper = (keyHigh.inv() and keyByte1 * (keyByte1.inv() and 0x100)) + keyHigh
                        // x - 1 - (y.inv() or x) simplifies to x or y, so keyWord is keyUpper with
                        // the byte at offset ORed into its low bits.
                        val keyWord = keyUpper - 1 - ((k[offset].toInt() and 0xff).inv() or keyUpper)
                        val dataByte3 = buf[index3].toInt()
                        val dataPart3 = (dataByte3 and 0x1000000) * (dataByte3 or 0x1000000) +
                                (0xfeffffff.toInt() and dataByte3) * (dataByte3.inv() and 0x1000000)
                        val dataByte2 = buf[index2].toInt() and 0xff
                        val dataPart2 = dataByte2 * (dataByte2.inv() and 0x10000)
                        val dataHigh = ((dataPart3 or (dataPart2.inv() or 0xe56f6087.toInt())) -
                                ((dataPart2 and 0xe56f6087.toInt()) or dataPart3)).inv()
                        val dataByte1 = buf[index1].toInt() and 0xff
                        // A byte value from 0 to 255 never has bit 8 set, so this product is
                        // dataByte1 shifted left by 8.
                        val dataPart1 = dataByte1 * (dataByte1.inv() and 0x100)
                        val dataByte0 = buf[offset].toInt() and 0xff
                        val dataWord = ((dataPart1 + dataHigh - (dataPart1 and dataHigh)) and dataByte0.inv()) + dataByte0
                        // Every comparison with NaN is false, so the sign expression is 1, the
                        // shift amount is 1 ushr 31 = 0, and shiftedKey equals keyWord.
                        val keyAsDouble = keyWord.toDouble()
                        val shiftedKey = keyWord shl
                                ((if (keyAsDouble < Double.NaN) -1 else if (keyAsDouble == Double.NaN) 0 else 1) ushr 31)
                        // a + b - 2(a and b) is a xor b, so the key word and the data word are
                        // combined by XOR before the final adjustment.
                        val mixed = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                        val result = 659933421 - ((mixed and 2) or (-1983400303 - mixed))
                        // The result is stored low byte first at offset and high byte last at
                        // index3, the same order the data word was read in.
                        buf[offset] = result.toByte()
                        buf[index1] = (result ushr 8).toByte()
                        buf[index2] = (result ushr 16).toByte()
                        buf[index3] = (result ushr 24).toByte()
                        // XOR plus twice AND is ordinary addition, so this advances offset by 4.
                        offset = (offset xor 4) + (offset and 4) * 2
                        val length = buf.size
                        val negRemainder = 0 - buf.size % 4
                        val current = offset.toLong()
                        // limit = size - size % 4, the end of the last whole word. For a 12-byte
                        // array the limit is 12, so after the word at offset 4 the loop goes on to
                        // offset 8.
                        val limit = ((length xor negRemainder) + (length and negRemainder) * 2).toLong()
                        val more = (if (current < limit) -1 else if (current == limit) 0 else 1) ushr 31 and 1
                        state = if (more != 0) 196573321 else 145880015
                        if (more != 0) {
                            state = -826922365
                        }
                    }
                    -625567707 -> return
                    172635213 -> {
                        val buf = buffer!!
                        val length = buf.size
                        val negRemainder = 0 - remainder
                        // This index is size - remainder, the first trailing byte. The NaN
                        // comparison below is never true, so flag stays 1 and the next state is
                        // -34715366.
                        val keyAsDouble = key!![(length xor negRemainder) + (length and negRemainder) * 2].toDouble()
                        if ((if (keyAsDouble < Double.NaN) -1 else if (keyAsDouble == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        state = if (flag != 0) -34715366 else 196573321
                        tail = remainder
                    }
                    614184219 -> {
                        val buf = buffer!!
                        val k = key!!
                        val length = buf.size
                        val negTail = 0 - tail
                        val tailOffset = IntBlending.blend(negTail, -4, 1, length)
                        val length1 = buf.size
                        // (a xor b) + 2(a and b) is a + b, so the data byte is read at size -
                        // tail.
                        val dataByte = buf[(length1 xor negTail) + (length1 and negTail) * 2]
                        val length2 = buf.size
                        val tailCount = 0 - negTail
                        // Twice (a and not b) minus (a xor b) equals a - b, so the key byte comes
                        // from the same index, size - tail.
                        val keyByte = k[(tailCount.inv() and length2) * 2 - (length2 xor tailCount)]
                        buf[IntDifferenceSum.diffSum(0, (length and 2) or tailOffset, negTail * 3, 1)] =
                            ((keyByte + dataByte).toByte() -
                                    (2 * (keyByte.toInt() and dataByte.toInt()).toByte()).toByte()).toByte()
                        // For tail 1, 2 or 3 the sum overflows to tail - 1. For example, tail = 3
                        // gives 0xebda5003 + 0x1425afff, which wraps to 2.
                        remainder = (0xebda5001.toInt() or tail) + (0x1425affe or tail)
                        val current = tail.toLong()
                        val last = 2L
                        // Processing stops after the tail value 1 has been handled, since 1 < 2.
                        val done = (if (current < last) -1 else if (current == last) 0 else 1) ushr 31 and 1
                        state = if (done != 0) -518432968 else 1298988808
                    }
                    835516413 -> {
                        val length = s1.size
                        val fullLength = 0 - (0 - s1.size % 4)
                        // (a xor b) - 2(a.inv() and b) is a - b, so this tests whether size - size
                        // % 4 is at most 0, meaning the array holds no whole four-byte word.
                        // Arrays of length 0 to 3 clear flag.
                        if ((length xor fullLength) - (length.inv() and fullLength) * 2 <= 0) {
                            flag = 0
                        }
                        state = if (flag != 0) 196573321 else 145880015
                        if (flag != 0) {
                            state = -826922365
                        }
                        // Key, buffer and offset are set only in this step, and later steps
                        // dereference them with !!, so this step must run before any of them.
                        key = s2
                        buffer = target
                        offset = 0
                    }
                    1888416065 -> {
                        // A remainder of 0 means there are no trailing bytes, and the none test
                        // below then picks the finishing state.
                        remainder = buffer!!.size % 4
                        val current = remainder.toLong()
                        val first = 1L
                        val none = (if (current < first) -1 else if (current == first) 0 else 1) ushr 31 and 1
                        state = if (none != 0) -518432968 else 1298988808
                    }
                    else -> state = 196573321
                }
            }
        }
    }
}
