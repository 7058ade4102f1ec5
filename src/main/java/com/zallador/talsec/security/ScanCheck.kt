/*
 * Defines an abstract security check whose companion holds a byte-transforming routine, `run`,
 * that turns byte arrays into strings used as detail keys and messages. `run` is a state machine:
 * it processes the data in four-byte words and then handles the leftover tail bytes, combining
 * each data byte with the key byte at the same position. `reportEvent` first records the report
 * setting in `bitArray` and adds details through the inherited `putDetail`. Depending on
 * `CheckSettings`, it then adds the listener's result code as a detail and sends a code and
 * message to the listener. `isDetected` always answers false, and `isAvailable` evaluates to a
 * fixed value.
 */
package com.zallador.talsec.security

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

internal abstract class ScanCheck(
    mutableSet: EventReporter, @JvmField val bitArray: BitArray,
    @JvmField val listener: ScanListener) : BaseCheck(mutableSet) {

    companion object Marker {

        /**
         * `SEED` is a compile-time constant, so every expression built only from it in
         * `isAvailable` and `reportEvent` produces the same value on every call.
         */
        const val SEED: Int = 2

        @JvmField
        val LABEL: String

        /**
         * Runs once, when the companion is initialised; `LABEL` is fixed from then on and is
         * interned, so equal strings share one instance.
         */
        init {
            val encoded = byteArrayOf()
            val seedCopy = SEED
            run(encoded, byteArrayOf())
            val charset: Charset = StandardCharsets.UTF_8
            LABEL = String(encoded, charset).intern()
        }

        // Transforms [data] in place, mixing in [key].
        @JvmStatic
        private fun run(data: ByteArray, key: ByteArray) {
            // The key is read at the same indices as the data, and one branch writes into the key
            // array, so the caller's key array can change. A key shorter than the data makes
            // indexing throw ArrayIndexOutOfBoundsException.
            val source = data
            var keyBytes: ByteArray? = null
            var tailCount = 0
            var wordIndex = 0
            var remaining = 0
            // The starting state; each loop pass turns `state` into a dispatch value, and each
            // state constant selects exactly one branch.
            var state = -894652659
            var buffer: ByteArray? = null

            while (true) {
                val stateBit = (state and 0x1000000) * (state or 0x1000000) +
                        (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val stateShifted = state ushr 8
                val stateMixed = stateShifted + stateBit - (stateShifted and stateBit)
                val stateKey = (stateMixed xor 0x56e7650f) + (stateMixed and 0x56e7650f) * 2
                // `flag` is reset to 1 on every pass, so a branch only sees a 0 it set itself
                // during that pass.
                var flag = 1
                when (stateKey - 1434379843 + (stateKey.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        val size = buffer!!.size
                        val negTail = 0 - tailCount
                        val negTailInv = negTail.inv()
                        val target = (size or negTail) - (0x23ed3929 and negTailInv and size) +
                                ((negTail or 0x23ed3929) and size)
                        val current = keyBytes!![target]
                        val readSize = buffer.size
                        val other = keyBytes[(readSize xor negTailInv) + (negTail or readSize) * 2 + 1]
                        val negated = 0 - current
                        keyBytes[target] = ((2 * (other.toInt() and negated.inv()).toByte()).toByte() -
                                (other.toInt() xor negated).toByte()).toByte()
                        state = -34715366
                        continue
                    }
                    -1882653318 -> {
                        // For a word-aligned `wordIndex`, OR-ing with 0xfffffffc gives -4, so
                        // `byte3Index` is `wordIndex + 3`. Likewise, `byte2Index` works out to
                        // `wordIndex + 2`.
                        val byte3Index = wordIndex - 1 - (wordIndex or 0xfffffffc.toInt())
                        val keyHigh = keyBytes!![byte3Index]
                        val keyPart3 = (keyHigh.toInt() and 0x1000000) * (keyHigh.toInt() or 0x1000000) +
                                (keyHigh.toInt() and 0xfeffffff.toInt()) * (keyHigh.toInt().inv() and 0x1000000)
                        val byte2Index = wordIndex + 3 + ((-1 - wordIndex) or 0xfffffffd.toInt())
                        val keyByte2 = keyBytes[byte2Index].toInt() and 0xff
                        val keyPart2 = keyByte2 * (keyByte2.inv() and 0x10000)
                        val keyUpper = ((keyPart3 or (0x45bca602 or keyPart2.inv())) -
                                ((keyPart2 and 0x45bca602) or keyPart3)).inv()
                        val byte1Index = IntSumDifference.sumMinus(0x29123d34 and wordIndex, wordIndex, 1, 0x29123d35 and wordIndex)
                        val keyByte1 = keyBytes[byte1Index].toInt() and 0xff
                        val keyUpper3 = (keyUpper.inv() and (keyByte1 * (keyByte1.inv() and 0x100))) + keyUpper
                        val keyWord = keyUpper3 - 1 - ((keyBytes[wordIndex].toInt() and 0xff).inv() or keyUpper3)
                        // The data word is built from the four buffer bytes at the same positions
                        // used for the key word.
                        val dataHigh = buffer!![byte3Index]
                        val dataPart3 = (dataHigh.toInt() and 0x1000000) * (dataHigh.toInt() or 0x1000000) +
                                (0xfeffffff.toInt() and dataHigh.toInt()) * (dataHigh.toInt().inv() and 0x1000000)
                        val dataByte2 = buffer[byte2Index].toInt() and 0xff
                        val dataPart2 = dataByte2 * (dataByte2.inv() and 0x10000)
                        val dataUpper = ((dataPart3 or (dataPart2.inv() or 0xe56f6087.toInt())) -
                                ((dataPart2 and 0xe56f6087.toInt()) or dataPart3)).inv()
                        val dataByte1 = buffer[byte1Index].toInt() and 0xff
                        val dataPart1 = dataByte1 * (dataByte1.inv() and 0x100)
                        val dataByte0 = buffer[wordIndex].toInt() and 0xff
                        val dataWord = ((dataPart1 + dataUpper - (dataPart1 and dataUpper)) and dataByte0.inv()) + dataByte0
                        val keyWordDouble = keyWord.toDouble()
                        // Any comparison with NaN is false, so the sign term is 1 and `1 ushr 31`
                        // is 0; the key word is shifted by zero bits.
                        val shiftedKey = keyWord shl ((if (keyWordDouble < Double.NaN) -1
                                else if (keyWordDouble == Double.NaN) 0 else 1) ushr 31)
                        // `a + b - 2*(a and b)` equals `a xor b`, so `mixed` is the key word XOR
                        // the data word.
                        val mixed = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                        val result = 659933421 - ((mixed and 2) or (-1983400303 - mixed))
                        // The result is written back in place, low byte first, at the same four
                        // positions the word was read from.
                        buffer[wordIndex] = result.toByte()
                        buffer[byte1Index] = (result ushr 8).toByte()
                        buffer[byte2Index] = (result ushr 16).toByte()
                        buffer[byte3Index] = (result ushr 24).toByte()
                        // `(w xor 4) + 2*(w and 4)` equals `w + 4`, which advances to the next
                        // word.
                        wordIndex = (wordIndex xor 4) + (wordIndex and 4) * 2
                        val size = buffer.size
                        val negRemainder = 0 - buffer.size % 4
                        val indexLong = wordIndex.toLong()
                        // The limit is `size - size % 4`, the end of the last full word. For
                        // example, size 10 gives limit 8, so words start at 0 and 4 and two tail
                        // bytes remain.
                        val limit = ((size xor negRemainder) + (size and negRemainder) * 2).toLong()
                        // The comparison yields -1, 0 or 1, and `ushr 31` keeps only the sign bit,
                        // so `below` is 1 exactly when `wordIndex < limit`.
                        val below = ((if (indexLong < limit) -1 else if (indexLong == limit) 0 else 1) ushr 31) and 1
                        if (below != 0) {
                            state = 196573321
                        } else {
                            state = 145880015
                        }
                        // This overrides the assignment above: another full word goes to state
                        // -826922365, otherwise to 145880015.
                        if (below != 0) {
                            state = -826922365
                        }
                        continue
                    }
                    -625567707 -> return
                    // `value` is compared against NaN, which is always false, so `flag` stays 1
                    // and this branch always moves to -34715366.
                    172635213 -> {
                        val size = buffer!!.size
                        val negRemaining = 0 - remaining
                        val value = keyBytes!![(size xor negRemaining) + (size and negRemaining) * 2].toDouble()
                        if ((if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        if (flag != 0) {
                            state = -34715366
                        } else {
                            state = 196573321
                        }
                        // Copies the leftover count into `tailCount` so the tail branches count
                        // down from it.
                        tailCount = remaining
                        continue
                    }
                    614184219 -> {
                        // `readSize + negTail`, written in XOR/AND form, is `size - tailCount`, so
                        // the tail is taken from the end of the buffer. The key index below works
                        // out to the same position.
                        val size = buffer!!.size
                        val negTail = 0 - tailCount
                        val offset = IntBlending.blend(negTail, -4, 1, size)
                        val readSize = buffer.size
                        val current = buffer[(readSize xor negTail) + (readSize and negTail) * 2]
                        val keySize = buffer.size
                        val tail = 0 - negTail
                        val keyByte = keyBytes!![(tail.inv() and keySize) * 2 - (keySize xor tail)]
                        // `(k + c) - 2*(k and c)` is `k xor c`, so the written byte is the key
                        // byte XOR the data byte.
                        buffer[IntDifferenceSum.diffSum(0, (size and 2) or offset, negTail * 3, 1)] =
                            ((keyByte + current).toByte() -
                                    (2 * (keyByte.toInt() and current.toInt()).toByte()).toByte()).toByte()
                        // The two constants are bitwise complements, so this sum is `tailCount -
                        // 1`. For example, tailCount 2 leaves `remaining` at 1.
                        remaining = (0xebda5001.toInt() or tailCount) + (0x1425affe or tailCount)
                        val tailLong = tailCount.toLong()
                        val limit = 2L
                        // When fewer than two tail bytes were pending, the branch falls through to
                        // the shared state at the loop's end; otherwise it continues with state
                        // 1298988808.
                        val belowTwo = ((if (tailLong < limit) -1 else if (tailLong == limit) 0 else 1) ushr 31) and 1
                        state = if (belowTwo != 0) 196573321 else 1298988808
                        if (belowTwo == 0) {
                            continue
                        }
                    }
                    835516413 -> {
                        // `padding` is `size % 4`, and the XOR/AND form computes `size - padding`.
                        // `flag` becomes 0 when the data holds no full four-byte word, for example
                        // when size is 3.
                        val size = data.size
                        val padding = 0 - (0 - data.size % 4)
                        if ((size xor padding) - (size.inv() and padding) * 2 <= 0) {
                            flag = 0
                        }
                        // The same pair of next states as in the word branch is used: a full word
                        // goes to -826922365, and no full word goes to 145880015.
                        state = if (flag != 0) 196573321 else 145880015
                        if (flag != 0) {
                            state = -826922365
                        }
                        // Binds the working arrays only after the word test, which reads `data`
                        // directly.
                        keyBytes = key
                        buffer = source
                        wordIndex = 0
                        continue
                    }
                    1888416065 -> {
                        // `remaining` is the count of bytes after the last full word. When it is
                        // 0, `belowOne` is 1 and control falls through to the shared state at the
                        // loop's end; otherwise it continues with state 1298988808.
                        remaining = buffer!!.size % 4
                        val remainingLong = remaining.toLong()
                        val limit = 1L
                        val belowOne = ((if (remainingLong < limit) -1 else if (remainingLong == limit) 0 else 1) ushr 31) and 1
                        state = if (belowOne != 0) 196573321 else 1298988808
                        if (belowOne == 0) {
                            continue
                        }
                    }
                    else -> {
                        // Any state value without its own branch is sent to state 196573321.
                        state = 196573321
                        continue
                    }
                }
                // Reached only by the tail branches when they do not `continue`, and it replaces
                // the state they set just before.
                state = -518432968
            }
        }
    }

    /**
     * Reports no detection whatever the listener's result holds.
     */
    override fun isDetected(): Boolean {
        listener.getResult().getCode()
        return false
    }

    override fun isAvailable(): Boolean {
        // With `SEED` = 2, the AND/OR terms are 0x52060001 and 0x088030a0. Their sum is
        // 0x5a8630a1, and XOR with 0x5a8630a0 leaves 1, so this returns true.
        val seed = SEED
        // Constant-valued expression over SEED.
        return ((0x5a8630a0 xor (((seed.inv() or 0xd127cca1.toInt()) and 0x52060001) +
                ((seed and 0xa800080) or 0x88030a0))) and 1) != 0
    }

    /**
     * The steps run in a fixed order: flag update, settings detail, then the optional code detail,
     * then the optional listener message. Both optional steps depend on `CheckSettings`, and each
     * reads the listener's result again.
     */
    fun reportEvent(settings: CheckSettings) {
        val seed = SEED
        val invertedSeed = seed.inv()
        // Values derived from SEED that feed byte-array indices.
        val seedLong = seed.toLong()
        val seedSpreadLow = (((((((seedLong ushr 8) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 16) or
                (((((seedLong and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L)
        val seedSpreadMid = (((((((seedLong ushr 16) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 32)
        val seedSpreadHigh = (((((((seedLong ushr 24) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 48)
        val charset: Charset = StandardCharsets.UTF_8
        this.listener.getResult().getCode()
        // Stores `shouldReport()` into the bit array before any detail is added, so the flag is
        // set even when reporting is off.
        this.bitArray.updateFlag(SettingKey.BitPosition.REPORT_ENABLED, settings.shouldReport())
        // Derived from SEED; the results are not used.
        val seedComplement = seed - 1 - seed * 2
        val dummyBase = 1174547128L
        val dummyMask = (0xb1047b1c.toInt() or seedComplement).toLong()
        val dummySum = ((((((((dummyBase ushr 24) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 48) or
                (((((((((dummyBase ushr 16) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 32) +
                ((((((((dummyBase ushr 8) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 16) +
                (((((dummyBase and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L)))) +
                ((((((((dummyMask ushr 24) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 48) +
                ((((((((dummyMask ushr 16) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 32) or
                ((((((((dummyMask ushr 8) and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 16) +
                (((((dummyMask and 0xffL) * 72340172838076673L) and
                0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L)))))
        val dummyChunk3 = (dummySum ushr 48) and 0xaaaaL
        val dummyChunk3Pairs = ((dummyChunk3 ushr 2) or (dummyChunk3 ushr 1)) and 0x33333333L
        val dummyChunk3Nibbles = ((dummyChunk3Pairs ushr 2) or dummyChunk3Pairs) and 0xf0f0f0fL
        val dummyChunk2 = (dummySum ushr 32) and 0xaaaaL
        val dummyChunk2Pairs = ((dummyChunk2 ushr 2) or (dummyChunk2 ushr 1)) and 0x33333333L
        val dummyChunk2Nibbles = ((dummyChunk2Pairs ushr 2) or dummyChunk2Pairs) and 0xf0f0f0fL
        val dummyChunk1 = (dummySum ushr 16) and 0xaaaaL
        val dummyChunk1Pairs = ((dummyChunk1 ushr 2) or (dummyChunk1 ushr 1)) and 0x33333333L
        val dummyChunk1Nibbles = ((dummyChunk1Pairs ushr 2) or dummyChunk1Pairs) and 0xf0f0f0fL
        val dummyChunk0 = dummySum and 0xaaaaL
        val dummyChunk0Pairs = ((dummyChunk0 ushr 2) or (dummyChunk0 ushr 1)) and 0x33333333L
        val dummyChunk0Nibbles = (dummyChunk0Pairs or (dummyChunk0Pairs ushr 2)) and 0xf0f0f0fL
        // The detail key is the UTF-8 decoding of the array after `run` transforms it, interned
        // like `LABEL`.
        val settingsBytes = byteArrayOf()
        run(settingsBytes, byteArrayOf())
        putDetail(String(settingsBytes, charset).intern(), settings)
        // Adds the listener's current result code under a second key only when reporting is
        // enabled.
        if (settings.shouldReport()) {
            val codeBytes = byteArrayOf()
            // Holds eight bytes; slot 7 is not set explicitly, and the computed index below picks
            // the slot that receives -98.
            val codeKey = ByteArray(8)
            codeKey[0] = 63
            codeKey[1] = 53
            codeKey[2] = -9
            codeKey[3] = -52
            codeKey[4] = 7
            codeKey[5] = 122
            codeKey[6] = 33
            val indexBase = (0xb43e346b.toInt() or invertedSeed) and 0x3420910a
            val indexSeed = 143687968L
            val indexSum = (((((((indexSeed ushr 24) and 0xffL) * 72340172838076673L) and
                    0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 48) +
                    ((((((((indexSeed ushr 16) and 0xffL) * 72340172838076673L) and
                    0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 32) or
                    ((((((((indexSeed ushr 8) and 0xffL) * 72340172838076673L) and
                    0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L) shl 16) +
                    (((((indexSeed and 0xffL) * 72340172838076673L) and
                    0x8040201008040201UL.toLong()) * 72624976668147841L ushr 49) and 0x5555L))) +
                    (seedSpreadHigh or (seedSpreadMid + seedSpreadLow))
            val indexChunk3 = (indexSum ushr 48) and 0xaaaaL
            val indexChunk3Pairs = ((indexChunk3 ushr 2) or (indexChunk3 ushr 1)) and 0x33333333L
            val indexChunk3Nibbles = (indexChunk3Pairs or (indexChunk3Pairs ushr 2)) and 0xf0f0f0fL
            val indexChunk2 = (indexSum ushr 32) and 0xaaaaL
            val indexChunk2Pairs = ((indexChunk2 ushr 2) or (indexChunk2 ushr 1)) and 0x33333333L
            val indexChunk2Nibbles = (indexChunk2Pairs or (indexChunk2Pairs ushr 2)) and 0xf0f0f0fL
            val indexChunk1 = (indexSum ushr 16) and 0xaaaaL
            val indexChunk1Pairs = ((indexChunk1 ushr 2) or (indexChunk1 ushr 1)) and 0x33333333L
            val indexChunk1Nibbles = (indexChunk1Pairs or (indexChunk1Pairs ushr 2)) and 0xf0f0f0fL
            val indexChunk0 = indexSum and 0xaaaaL
            val indexChunk0Pairs = ((indexChunk0 ushr 2) or (indexChunk0 ushr 1)) and 0x33333333L
            val indexChunk0Nibbles = (indexChunk0Pairs or (indexChunk0Pairs ushr 2)) and 0xf0f0f0fL
            codeKey[(indexBase + ((((indexChunk0Nibbles or (indexChunk0Nibbles ushr 4)) and 0xff00ffL) or
                    ((((indexChunk1Nibbles or (indexChunk1Nibbles ushr 4)) and 0xff00ffL) shl 8) +
                    ((((indexChunk2Nibbles or (indexChunk2Nibbles ushr 4)) and 0xff00ffL) shl 16) +
                    (((indexChunk3Nibbles or (indexChunk3Nibbles ushr 4)) and 0xff00ffL) shl 24)))).toInt() or
                    0x8914820)) xor 0x3cb1d92d] = -98
            // Turns `codeBytes` into the detail key using `codeKey`; `run` may also change
            // `codeKey` itself.
            run(codeBytes, codeKey)
            putDetail(String(codeBytes, charset).intern(), this.listener.getResult().getCode())
        }
        // Sends the listener its own current code together with a message string, only when the
        // check is meant to run.
        if (settings.shouldRunCheck()) {
            val currentListener = this.listener
            val code = currentListener.getResult().getCode()
            val messageBytes = byteArrayOf()
            val messageKey = ByteArray(8)
            messageKey[0] = -124
            // With `SEED` = 2, `indexBase` is 0x02609200 and `indexOffset` is -0x60140530. The
            // index expression is `indexBase - indexOffset` = 0x62749730, and XOR with 0x62749731
            // gives 1, so slot 1 receives 127.
            val indexBase = (seed and 0x208510) or 0x2609200
            val indexOffset = -(0x60140530 and ((invertedSeed.inv() and seed and 0xf75ef8e9.toInt()) -
                    144770839 + invertedSeed - ((invertedSeed or seed) and 0xf75ef8e9.toInt())))
            messageKey[0x62749731 xor ((indexOffset.inv() and indexBase) * 2 - (indexBase xor indexOffset))] = 127
            messageKey[2] = 83
            messageKey[3] = -51
            messageKey[4] = -92
            messageKey[5] = 44
            messageKey[6] = 87
            messageKey[7] = 72
            // The message string comes from the bytes `run` produces with `messageKey`, decoded as
            // UTF-8 and interned before being sent.
            run(messageBytes, messageKey)
            currentListener.onCodeMessage(code, String(messageBytes, charset).intern())
        }
    }
}
