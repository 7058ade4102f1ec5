/*
 * Builds short text values from fixed byte tables and a matching key table, decodes them in place
 * with one shared routine, and hands the results to the base check and to a scan listener. The
 * companion's init block runs first and fills classTag. Each scan call decodes a label and passes
 * it to putDetail with the settings. The settings then decide whether a second label with the
 * listener's current code goes to putDetail, and whether a third message is sent to the listener.
 * Every table is rebuilt on each call, because decoding overwrites its input.
 */
package com.zallador.talsec.security

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Abstract check whose scan method reads the listener's result code and may call back into the
 * listener's onCodeMessage; the event reporter is passed unchanged to BaseCheck.
 */
abstract class IntegrityChecker(
    eventReporter: EventReporter,
    @JvmField val reporter: ScanListener
) : BaseCheck(eventReporter) {

    /**
     * Fixed answer: this check never reports a detection, whatever state the object is in.
     */
    override fun isDetected(): Boolean {
        return false
    }

    /**
     * Fixed answer: the check always reports itself unavailable.
     */
    override fun isAvailable(): Boolean {
        return false
    }

    /**
     * Logs the scan and, depending on [options], logs the listener's current id
     * and reports it back to the listener.
     */
    fun scan(options: CheckSettings) {
        val charset: Charset = StandardCharsets.UTF_8
        reporter.result.code
        // Each byte table is filled slot by slot; any slot whose index is computed instead of
        // written as a literal takes its value from the length of a fixed string literal, so it
        // lands on the same slot at every call.
        val message = ByteArray(13)
        message[0] = 105
        message[1] = 51
        message[2] = 11
        message[3] = 29
        message[4] = -61
        val messageMask = "com.zallador.talsec.security.r".length.inv() or 0xa34c1d4f.toInt()
        val messageBits = (-2113883903 and messageMask) +
            (("com.zallador.talsec.security.r".length and 0x2a200) or 0x120e10)
        message[-2112700652 xor messageBits] = -62
        message[6] = 4
        message[7] = 81
        message[8] = 37
        message[9] = 48
        message[10] = 60
        message[11] = -43
        message[12] = 94
        val spareSum = ((("com.zallador.talsec.security.r".length.inv() or 0x3270dbcd) and 0x1825813) +
            (("com.zallador.talsec.security.r".length and 0x1820012) or 0x84100200.toInt())) xor 0x7a6da5a8
        val spareMask = ("com.zallador.talsec.security.r".length.inv() or 0x8d41cd4c.toInt()) and 0x90682068.toInt()
        val spareBits = "com.zallador.talsec.security.r".length and 0x30282020
        // Decodes the message table in place, using a freshly allocated key array of the same
        // length as the mask, before it is turned into text.
        decodeBytes(message, ByteArray(13))
        // The decoded bytes are read as UTF-8 and interned, then passed together with the settings
        // object to putDetail.
        putDetail(String(message, charset).intern(), options)
        // Optional step: only when shouldReport is true is a second label decoded and paired with
        // the listener's current result code.
        if (options.shouldReport()) {
            val negLength = "com.zallador.talsec.security.r".length.inv()
            // The array size is computed from the same string-literal length, so it is a constant
            // for every call; the index writes below assume it holds at least 13 slots.
            val idLabel = ByteArray(
                (((("com.zallador.talsec.security.r".length or 0x6a120be3 or negLength) -
                    (negLength or ("com.zallador.talsec.security.r".length and 0x95edf41c.toInt()))).inv() and 0x75a20010) +
                    (("com.zallador.talsec.security.r".length and 0x68031040) or 0x8511040)) xor 0x7df3105d
            )
            idLabel[0] = 86
            idLabel[1] = 117
            val labelMask = ("com.zallador.talsec.security.r".length.inv() or 0x897c61d2.toInt()) and 0x60a64b0a
            val labelBits = 2059536968 and "com.zallador.talsec.security.r".length
            val labelSum = 441450560 + labelBits - (labelBits and 0x1a500040) + labelMask
            idLabel[2] = ((0x8509b49c.toInt() or labelSum) - (0x8509b49c.toInt() and labelSum)).toByte()
            idLabel[3] = -34
            idLabel[4] = 37
            idLabel[5] = -18
            idLabel[6] = -60
            idLabel[7] = -102
            idLabel[8] = -2
            idLabel[9] = -60
            idLabel[10] = -111
            idLabel[11] = -62
            idLabel[12] = -26
            val idKey = ByteArray(13)
            idKey[0] = 36
            idKey[1] = 48
            val nameLength = "com.zallador.talsec.security.r".length
            idKey[2] = ((((0xee318a78.toInt() or (nameLength.inv() - nameLength + nameLength)) and 0x1bf920a3) +
                (("com.zallador.talsec.security.r".length and 0x11cc6183) or 0x65308)) xor 0xe4008c0f.toInt()).toByte()
            val ownClass = IntegrityChecker::class.java
            val negName = "com.zallador.talsec.security.r".length.inv()
            val nameSeed = (0xd3b247cc.toInt() xor negName) + (negName and 0xd3b247cc.toInt())
            val classHash = nameSeed - "com.zallador.talsec.security.r".length +
                ("com.zallador.talsec.security.r".length and 0x8442ab60.toInt())
            val hashSum = (("com.zallador.talsec.security.r".length or 0x8442ab60.toInt()) -
                (nameSeed or 0x8442ab60.toInt())) + classHash
            val sameClass = IntegrityChecker::class.java
            val lengthAgain = "com.zallador.talsec.security.r".length
            val classHashAgain = lengthAgain - "com.zallador.talsec.security.r".length +
                ("com.zallador.talsec.security.r".length and 0x650b8a4)
            idKey[0x8656bbe7.toInt() xor (hashSum + (0x2141084 or
                ((("com.zallador.talsec.security.r".length or 0x650b8a4) - (lengthAgain or 0x650b8a4)) + classHashAgain)))] = -61
            idKey[4] = 53
            idKey[5] = -41
            idKey[6] = -108
            val negLengthAgain = "com.zallador.talsec.security.r".length.inv()
            val mergedBits = 963325791 or negLengthAgain
            val offsetBase = -1341896536 -
                (("com.zallador.talsec.security.r".length and 0x92044088.toInt()).inv() or 0xb00448a9.toInt())
            val negMerged = -(mergedBits and 0xb090706)
            val combined = negMerged or offsetBase
            val spread = combined - negMerged * 2 + (negMerged xor offsetBase xor combined)
            // This slot's index comes from SubMulSubInt.subMulSub over values derived from the
            // literal length, so the slot is the same on every call.
            idKey[SubMulSubInt.subMulSub(spread.inv() or 0xbb0d4fa8.toInt(), 2, -1156755544 - spread, 2)] = 2
            idKey[8] = 115
            idKey[9] = -43
            idKey[10] = -23
            idKey[11] = -70
            idKey[12] = -125
            // Key and label have the same length, so the word and tail passes in decodeBytes stay
            // inside both arrays.
            decodeBytes(idLabel, idKey)
            // Records the decoded label against the code read from the listener at this moment,
            // not the code read at the top of scan.
            putDetail(String(idLabel, charset).intern(), reporter.result.code)
        }
        // Runs independently of shouldReport: when shouldRunCheck is true, the listener gets its
        // own current code back together with a decoded message.
        if (options.shouldRunCheck()) {
            val listener = reporter
            // The code is read once into id, so the value that is sent back is the one seen before
            // the message is decoded.
            val id = listener.result.code
            val text = ByteArray(13)
            text[0] = -83
            text[1] = 48
            text[2] = -41
            text[3] = -86
            text[4] = 21
            text[5] = 122
            text[6] = 120
            text[7] = 110
            text[8] = 36
            text[9] = 4
            text[10] = -78
            text[11] = -121
            text[((("com.zallador.talsec.security.r".length.inv() or 0x5ac552d4) and 0x53441000) +
                (("com.zallador.talsec.security.r".length and 0x21800004) or 0x20804505)) xor 0x73c45509] = -91
            val textKey = ByteArray(13)
            textKey[0] = -87
            textKey[1] = 117
            val ownClass = IntegrityChecker::class.java
            val baseHash = -1 - "com.zallador.talsec.security.r".length
            val classHash = (0x6d5a08f4 or baseHash) - "com.zallador.talsec.security.r".length +
                ("com.zallador.talsec.security.r".length and 0x884f3d82.toInt())
            textKey[0x9d5f7da1.toInt() xor (((("com.zallador.talsec.security.r".length or 0x884f3d82.toInt()) -
                (baseHash or 0xed5f3df6.toInt())) + classHash) +
                (("com.zallador.talsec.security.r".length and 0x91157523.toInt()) or 0x15104021))] = -91
            textKey[3] = -9
            textKey[4] = 101
            textKey[5] = 99
            textKey[6] = 0
            textKey[7] = 54
            textKey[8] = 57
            textKey[9] = -107
            textKey[10] = -58
            textKey[11] = -3
            textKey[12] = -64
            // Decodes text in place with textKey; both arrays hold 13 bytes.
            decodeBytes(text, textKey)
            // Delivers the decoded UTF-8 message to the same listener whose code was read above.
            listener.onCodeMessage(id, String(text, charset).intern())
        }
    }

    companion object {
        /**
         * Text decoded once when the class is first initialised, interned, and exposed as a static
         * field for Java callers.
         */
        @JvmField
        val classTag: String

        /**
         * Builds an encoded table and a key table, decodes the table, and assigns classTag; this
         * block must run before any other use of classTag.
         */
        init {
            val encoded = ByteArray(13)
            encoded[0] = 1
            val negLength = "com.zallador.talsec.security.r".length.inv()
            val folded = (0x8d1e0d33.toInt() xor negLength) + (negLength and 0x8d1e0d33.toInt())
            val slotSeed = ((0xa9040b50.toInt() or folded) - (folded xor 0xa9040b50.toInt())) +
                (("com.zallador.talsec.security.r".length and 0x204002c1) or 0x45180a1)
            // Index chosen by MulSubSubInt.mulSubSub over a seed derived from the literal length,
            // so it is fixed across runs.
            encoded[MulSubSubInt.mulSubSub(0xad558bf0.toInt() or slotSeed, 2, -1386902544, slotSeed)] = -81
            encoded[2] = 36
            encoded[3] = 100
            encoded[4] = 125
            val lowMask = ("com.zallador.talsec.security.r".length.inv() or 0x5b59b252) and 0x4a08216e
            val lengthBits = 53549 and "com.zallador.talsec.security.r".length
            // This byte is computed through IntCombiner.combine and a final XOR, and truncated to
            // its low 8 bits.
            encoded[5] = (IntCombiner.combine(lengthBits, (-lengthBits - 1) or 0xfecf2bfe.toInt(), 19977218, lowMask) xor 0x4b38f55d).toByte()
            encoded[6] = -102
            val highMask = (("com.zallador.talsec.security.r".length.inv() or 0xd253025b.toInt()) and 0x8c488e43.toInt()) +
                ((("com.zallador.talsec.security.r".length or 0xf3f7737f.toInt()) - -201886849) or 0x41160080)
            encoded[7] = (849441025 xor highMask).toByte()
            encoded[8] = 53
            encoded[9] = -64
            encoded[10] = -32
            encoded[11] = 28
            encoded[12] = -117
            val key = ByteArray(13)
            key[0] = 85
            val keyMask = "com.zallador.talsec.security.r".length.inv() or 0x9daf6490.toInt()
            key[((-2004872664 and keyMask) +
                (("com.zallador.talsec.security.r".length and 0x5228) or 0x40104000)) xor 0xc8905229.toInt()] = 10
            key[2] = 51
            key[3] = 41
            key[4] = -3
            key[5] = -86
            key[6] = -34
            key[7] = -54
            key[8] = 42
            key[9] = -47
            key[10] = 120
            key[11] = -104
            key[12] = -18
            // decodeBytes is called from inside the companion, so the private helper is already
            // defined when init runs.
            decodeBytes(encoded, key)
            val charset: Charset = StandardCharsets.UTF_8
            classTag = String(encoded, charset).intern()
        }

        /** Decodes [data] in place, using [key] as the mask. */
        private fun decodeBytes(data: ByteArray, key: ByteArray) {
            val target = data
            var keyBytes: ByteArray? = null
            var tail = 0
            var offset = 0
            var tailIndex = 0
            // Starting state; the selector computed from it determines which branch runs first.
            var state = 1180709023
            var dataBytes: ByteArray? = null
            while (true) {
                val topBit = (state and 0x1000000) * (state or 0x1000000) +
                    (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                var proceed = 1
                // Selector derivation: the state is split into shifted and high-bit parts,
                // combined through IntCombiner.combine, offset by constants, and then compared
                // against the branch labels below.
                val mixed = IntCombiner.combine(shifted, topBit, 1, (-1 - shifted) or (-1 - topBit))
                val rotated = (mixed xor 0xf3f8baed.toInt()) + (mixed and 0xf3f8baed.toInt()) * 2
                when (rotated - 814310662 - (rotated and 0xcf769afa.toInt()) * 2) {
                    -2000520841 -> {
                        val size = dataBytes!!.size
                        val position = 0 - (0 - tail)
                        val probe = keyBytes!![(size and position.inv()) * 2 - (size xor position)].toDouble()
                        // Any comparison with NaN is false, so the sign selector is always 1,
                        // proceed stays 1, and the state becomes 1565752577.
                        if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
                            proceed = 0
                        }
                        state = if (proceed != 0) 1565752577 else 1621215041
                        if (proceed == 0) {
                            state = -1164716566
                        }
                        tailIndex = tail
                        continue
                    }
                    -870579640 -> {
                        val third = offset - 1 - (offset or 0xfffffffc.toInt())
                        val keyHigh = keyBytes!![third].toInt()
                        // Sign-safe shift: a negative byte has bit 24 set after widening, and both
                        // terms reduce to keyHigh shl 24 for any byte value.
                        val keyHighBits = (keyHigh and 0x1000000) * (keyHigh or 0x1000000) +
                            (keyHigh and 0xfeffffff.toInt()) * (keyHigh.inv() and 0x1000000)
                        // When offset is a multiple of 4 this works out to offset + 2; for
                        // example, offset 4 gives 4 + 3 + (-5 or -3) = 4 + 3 - 1 = 6.
                        val second = offset + 3 + ((-1 - offset) or 0xfffffffd.toInt())
                        val keySecond = keyBytes!![second].toInt() and 0xff
                        val keySecondBits = keySecond * (keySecond.inv() and 0x10000)
                        val keyUpper = ((0xb46b5cf6.toInt() or keySecondBits.inv() or keyHighBits) -
                            ((keySecondBits and 0xb46b5cf6.toInt()) or keyHighBits)).inv()
                        val first = IntSumDifference.sumMinus(0xf821c5cc.toInt() and offset, offset, 1, 0xf821c5cd.toInt() and offset)
                        val keyFirst = keyBytes!![first].toInt() and 0xff
                        val keyFirstBits = keyFirst * (keyFirst.inv() and 0x100)
                        val keyLow = keyBytes!![offset].toInt() and 0xff
                        val keyWord = ((keyFirstBits + keyUpper - (keyFirstBits and keyUpper)) and keyLow.inv()) + keyLow
                        val dataHigh = dataBytes!![third].toInt()
                        val dataHighBits = (dataHigh and 0x1000000) * (dataHigh or 0x1000000) +
                            (0xfeffffff.toInt() and dataHigh) * (dataHigh.inv() and 0x1000000)
                        val dataSecond = dataBytes!![second].toInt() and 0xff
                        val dataSecondBits = dataSecond * (dataSecond.inv() and 0x10000)
                        val dataUpper = ((dataHighBits or (dataSecondBits.inv() or 0xaf2f3113.toInt())) -
                            ((dataSecondBits and 0xaf2f3113.toInt()) or dataHighBits)).inv()
                        val dataFirst = dataBytes!![first].toInt() and 0xff
                        val dataFirstBits = dataFirst * (dataFirst.inv() and 0x100)
                        val dataMixed = IntCombiner.combine(dataFirstBits, dataUpper, 1, (-1 - dataFirstBits) or (-1 - dataUpper))
                        val dataWord = dataMixed - 1 - ((dataBytes!![offset].toInt() and 0xff).inv() or dataMixed)
                        val keyWordValue = keyWord.toDouble()
                        // The shift amount is 1 ushr 31, which is 0, because NaN comparisons yield
                        // 1; shiftedKey therefore equals keyWord.
                        val shiftedKey = keyWord shl
                            ((if (keyWordValue < Double.NaN) -1 else if (keyWordValue == Double.NaN) 0 else 1) ushr 31)
                        // x xor c plus twice x and c equals x + c, so salted is keyWord plus the
                        // constant, wrapping on overflow.
                        val salted = (shiftedKey xor 0xe715d017.toInt()) + (shiftedKey and 0xe715d017.toInt()) * 2
                        // a + b - 2(a and b) is a xor b; for example, 0x0F and 0x0A give 15 + 10 -
                        // 20 = 5 = 0x05.
                        val result = salted + dataWord - (salted and dataWord) * 2
                        dataBytes!![offset] = result.toByte()
                        dataBytes!![first] = (result ushr 8).toByte()
                        dataBytes!![second] = (result ushr 16).toByte()
                        dataBytes!![third] = (result ushr 24).toByte()
                        // Adds 4 when offset is a multiple of 4: 4 xor 4 = 0 plus (4 and 4)*2 = 8
                        // gives 8.
                        offset = (offset xor 4) + (offset and 4) * 2
                        val size = dataBytes!!.size
                        val alignedTail = ModuloAdjust.moduloAdjust(dataBytes!!.size, 4, 0, 0)
                        val current = offset.toLong()
                        // The loop bound is size minus the value returned by
                        // ModuloAdjust.moduloAdjust(size, 4, 0, 0); word steps continue while
                        // offset is below it.
                        val limit = ((size and alignedTail.inv()) * 2 - (size xor alignedTail)).toLong()
                        if ((((if (current < limit) -1 else if (current == limit) 0 else 1) ushr 31) and 1) != 0) {
                            state = 1910359311
                            continue
                        }
                    }
                    -97532338 -> {
                        // Counts the bytes left over after the whole words; 13 bytes give a tail
                        // of 1.
                        tail = dataBytes!!.size % 4
                        val current = tail.toLong()
                        val one = 1L
                        // With tail 0 the next state is 986083301; otherwise it is -1138188205,
                        // which leads toward the byte-by-byte handling.
                        val below = ((if (current < one) -1 else if (current == one) 0 else 1) ushr 31) and 1
                        state = if (below != 0) 986083301 else 1621215041
                        if (below != 0) {
                            continue
                        }
                        state = -1138188205
                        continue
                    }
                    // Key-update step: adds one key byte into another using xor plus twice and,
                    // wrapping to 8 bits; for example, 3 and 5 give 6 + 2 = 8. The slot indices
                    // come from IntDifferenceSum.diffSum and SubMulAddInt.subMulAdd, so the
                    // caller's key array is changed in place.
                    298177592 -> {
                        val size = dataBytes!!.size
                        val negIndex = 0 - tailIndex
                        val slot = IntDifferenceSum.diffSum(0, (size and 2) or IntBlending.blend(negIndex, -4, 1, size), negIndex * 3, 1)
                        val current = keyBytes!![slot]
                        val sizeAgain = dataBytes!!.size
                        val index = 0 - negIndex
                        val combined = index or sizeAgain
                        val other = keyBytes!![SubMulAddInt.subMulAdd(index, 2, combined, sizeAgain xor index xor combined)]
                        keyBytes!![slot] = ((other.toInt() xor current.toInt()).toByte() +
                            (2 * (other.toInt() and current.toInt()).toByte()).toByte()).toByte()
                        state = 1565752577
                        continue
                    }
                    373627814 -> return
                    // Tail byte step: handles the byte at index size - tailIndex in both arrays,
                    // since (s or n)*2 - (s xor n) equals s + n with n = -tailIndex.
                    975213712 -> {
                        val size = dataBytes!!.size
                        val negIndex = 0 - tailIndex
                        val sizeAgain = dataBytes!!.size
                        val inverted = negIndex.inv()
                        val dataByte = dataBytes!![(sizeAgain or negIndex) -
                            (0xd8e528c6.toInt() and inverted and sizeAgain) + ((0xd8e528c6.toInt() or negIndex) and sizeAgain)]
                        val sizeThird = dataBytes!!.size
                        val keyByte = keyBytes!![(sizeThird xor inverted) + (sizeThird or negIndex) * 2 + 1]
                        // keyByte - dataByte + 2(keyByte.inv() and dataByte) equals keyByte xor
                        // dataByte; for example, 6 and 3 give 3 + 2 = 5.
                        dataBytes!![(size or negIndex) * 2 - (size xor negIndex)] =
                            ((keyByte - dataByte).toByte() +
                                (2 * (keyByte.toInt().inv() and dataByte.toInt()).toByte()).toByte()).toByte()
                        // Decrements the count: -tailIndex - 1 + 2*tailIndex, so 3 becomes 2.
                        tail = tailIndex.inv() + tailIndex * 2
                        val current = tailIndex.toLong()
                        val two = 2L
                        // Once the last trailing byte has been handled (tailIndex below 2), the
                        // state moves to 986083301; otherwise it goes round for the next byte.
                        val below = ((if (current < two) -1 else if (current == two) 0 else 1) ushr 31) and 1
                        state = if (below != 0) 986083301 else 1621215041
                        if (below != 0) {
                            continue
                        }
                        state = -1138188205
                        continue
                    }
                    // Setup step: binds the working arrays and resets offset to 0. (size and
                    // rest.inv()) - (size.inv() and rest) is size - rest, so data shorter than 4
                    // bytes skips the word loop entirely.
                    1548321255 -> {
                        val size = data.size
                        val rest = 0 - (0 - data.size % 4)
                        if ((size and rest.inv()) - (size.inv() and rest) <= 0) {
                            proceed = 0
                        }
                        if (proceed != 0) {
                            state = 1910359311
                        } else {
                            state = 1621215041
                        }
                        keyBytes = key
                        dataBytes = target
                        offset = 0
                        continue
                    }
                    else -> {
                    }
                }
                // Any selector without a matching branch, and the word step once its loop bound is
                // reached, fall through to this fixed state.
                state = 1621215041
            }
        }
    }
}
