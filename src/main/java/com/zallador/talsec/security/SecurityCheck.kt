/*
 * Defines an abstract check that records its outcome and notifies a ScanListener. Every string it
 * emits is held as a masked byte array and only becomes a String after unmask has run. dispatch
 * does three things: it stores a detail for the CheckSettings passed in, it may store the
 * listener's result code, and, when the settings ask for the check to run, it builds a message and
 * hands it to the listener with that code. The companion builds the shared label once at class
 * load and provides unmask, which rewrites a byte array in place against a key. Both dispatch and
 * the companion derive indexes and bytes from the length of a fixed class-name literal, using a
 * bit-spreading routine built on SPREAD, SPREAD_MASK and GATHER.
 */
package com.zallador.talsec.security

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Holds the ScanListener as a public JVM field, so Java callers read it directly. dispatch reads
 * its result code and sends messages to it; the EventReporter is only passed on to BaseCheck.
 */
abstract class SecurityCheck(rtCtx: EventReporter, @JvmField val sink: ScanListener) :
    BaseCheck(rtCtx) {

    /**
     * Records the outcome for one CheckSettings value, in a fixed order. The named detail for
     * result is always stored first. The listener's code is added only when shouldReport is true,
     * and the message is sent only when shouldRunCheck is true. The two flags are read
     * independently, so either branch, both or neither can run.
     */
    fun dispatch(result: CheckSettings) {
        sink.result.code
        // Ten masked bytes of the detail name. Every slot from 0 to 9 must be written before
        // unmask runs.
        val reportName = ByteArray(10)
        reportName[0] = 33
        reportName[1] = -23
        reportName[2] = 4
        // The slot index is derived from the length of the class-name literal. If that literal
        // changes, the computed index changes too: it can leave a slot unset, or fall outside 0..9
        // and throw.
        reportName[(((("com.zallador.talsec.security.e".length.inv() or 0xdef6beb3.toInt()) and 0x81823952.toInt()) +
            ((("com.zallador.talsec.security.e".length or 0xfeb7febf.toInt()) - -21496129) or 0x70498008)) xor
            0xf1cbb959.toInt())] = -109
        reportName[4] = 68
        reportName[5] = 118
        reportName[6] = 98
        reportName[7] = -105
        reportName[8] = 118
        reportName[9] = -37
        // Unmasks reportName in place. The bytes only form the detail name after this call, so it
        // must come before the String construction below.
        unmask(reportName, ByteArray(10))
        val charset: Charset = StandardCharsets.UTF_8
        // intern() returns a canonical String instance, so equal names unmasked by separate calls
        // share one object.
        putDetail(String(reportName, charset).intern(), result)
        if (result.shouldReport()) {
            val codeName = byteArrayOf()
            unmask(codeName, byteArrayOf())
            putDetail(String(codeName, charset).intern(), sink.result.code)
        }
        // Only this branch reaches the listener. It sends the code captured here together with the
        // unmasked message.
        if (result.shouldRunCheck()) {
            val listener = sink
            val code = listener.result.code
            val messageBytes = ByteArray(10)
            messageBytes[0] = 116
            val length = "com.zallador.talsec.security.e".length
            val allOnes = -1L
            val lengthBits = length.toLong()
            // onesMix takes each of the low four bytes of -1 and spreads its eight bits onto the
            // even positions of a 16-bit field. Multiplying by SPREAD copies the byte, SPREAD_MASK
            // keeps one bit per copy, and GATHER with ushr 49 collects the bits. The four fields
            // are stacked at shifts 48, 32, 16 and 0, and secondMix reuses this value.
            val onesMix = (((((((allOnes ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((allOnes ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((allOnes ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((allOnes and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L))
            // firstMix adds the spread form of the literal's length to onesMix. Carries from the
            // even positions spill into the odd ones, so the result is not just the two spread
            // values laid side by side.
            val firstMix = (((((((lengthBits ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((lengthBits ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((lengthBits ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((lengthBits and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L)) +
                onesMix
            // Each of the next four groups takes one 16-bit slot, keeps its even bits with 0x5555
            // and folds them back together. An or with a shift of 1, masked by 0x33333333, packs
            // pairs; a shift of 2 with 0x0f0f0f0f packs nibbles; the final shift of 4 with
            // 0x00ff00ff packs a byte.
            val firstTop = firstMix ushr 48 and 0x5555L
            val firstTopPairs = ((firstTop ushr 1) or firstTop) and 0x33333333L
            val firstTopNibbles = ((firstTopPairs ushr 2) or firstTopPairs) and 0xf0f0f0fL
            val firstUpper = firstMix ushr 32 and 0x5555L
            val firstUpperPairs = ((firstUpper ushr 1) or firstUpper) and 0x33333333L
            val firstUpperNibbles = ((firstUpperPairs ushr 2) or firstUpperPairs) and 0xf0f0f0fL
            val firstLower = firstMix ushr 16 and 0x5555L
            val firstLowerPairs = ((firstLower ushr 1) or firstLower) and 0x33333333L
            val firstLowerNibbles = ((firstLowerPairs ushr 2) or firstLowerPairs) and 0xf0f0f0fL
            val firstLow = firstMix and 0x5555L
            val firstLowPairs = ((firstLow ushr 1) or firstLow) and 0x33333333L
            val firstLowNibbles = ((firstLowPairs ushr 2) or firstLowPairs) and 0xf0f0f0fL
            // Joins the four packed bytes into one 32-bit value, then sets and clears fixed bits
            // with the two constants to give firstSeed.
            val firstSeed = (((((firstLowNibbles ushr 4) or firstLowNibbles) and 0xff00ffL) or
                (((((firstLowerNibbles ushr 4) or firstLowerNibbles) and 0xff00ffL) shl 8) +
                (((((firstUpperNibbles ushr 4) or firstUpperNibbles) and 0xff00ffL) shl 16) or
                ((((firstTopNibbles ushr 4) or firstTopNibbles) and 0xff00ffL) shl 24)))).toInt() or
                0xa23f8e45.toInt()) and 0x26186021
            val firstSalt = ("com.zallador.talsec.security.e".length and 0x15206020) or 0x11221000
            val firstSum = MulAddInt.mulAdd(firstSeed or firstSalt, 2, firstSeed.inv() xor firstSalt, 1)
            // The index for this byte comes from firstSum through MulSubSubInt and must land in
            // 0..9 for this array.
            messageBytes[MulSubSubInt.mulSubSub(0x373a7020 or firstSum, 2, 926576672, firstSum)] = -39
            messageBytes[2] = 51
            messageBytes[3] = -9
            messageBytes[4] = 7
            messageBytes[5] = -115
            messageBytes[6] = -83
            messageBytes[7] = 60
            messageBytes[8] = 94
            messageBytes[9] = 36
            // Key for messageBytes. Unlike the key used for the detail name, this one is filled
            // slot by slot before unmask runs.
            val messageKey = ByteArray(10)
            messageKey[0] = 44
            val nameBits = "com.zallador.talsec.security.e".length.toLong()
            // Built the same way as firstMix with the operands swapped. Addition does not depend
            // on order, so secondMix equals firstMix.
            val secondMix = onesMix +
                (((((((nameBits ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((nameBits ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((nameBits ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((nameBits and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L))
            val secondTop = secondMix ushr 48 and 0x5555L
            val secondTopPairs = ((secondTop ushr 1) or secondTop) and 0x33333333L
            val secondTopNibbles = ((secondTopPairs ushr 2) or secondTopPairs) and 0xf0f0f0fL
            val secondUpper = secondMix ushr 32 and 0x5555L
            val secondUpperPairs = ((secondUpper ushr 1) or secondUpper) and 0x33333333L
            val secondUpperNibbles = ((secondUpperPairs ushr 2) or secondUpperPairs) and 0xf0f0f0fL
            val secondLower = secondMix ushr 16 and 0x5555L
            val secondLowerPairs = ((secondLower ushr 1) or secondLower) and 0x33333333L
            val secondLowerNibbles = ((secondLowerPairs ushr 2) or secondLowerPairs) and 0xf0f0f0fL
            val secondLow = secondMix and 0x5555L
            val secondLowPairs = ((secondLow ushr 1) or secondLow) and 0x33333333L
            val secondLowNibbles = ((secondLowPairs ushr 2) or secondLowPairs) and 0xf0f0f0fL
            // Key byte 1. The packed value is combined with fixed constants and the literal's
            // length, and toByte() keeps only its low eight bits.
            messageKey[1] = (((((((secondLowNibbles ushr 4) or secondLowNibbles) and 0xff00ffL) +
                (((((secondLowerNibbles ushr 4) or secondLowerNibbles) and 0xff00ffL) shl 8) or
                (((((secondUpperNibbles ushr 4) or secondUpperNibbles) and 0xff00ffL) shl 16) or
                ((((secondTopNibbles ushr 4) or secondTopNibbles) and 0xff00ffL) shl 24)))).toInt() or
                0xc9bffffd.toInt()) - -1044381912 +
                (("com.zallador.talsec.security.e".length and 0x36402002) or 0x353000)) xor 0x3e7530ab).toByte()
            messageKey[2] = 93
            messageKey[3] = 127
            messageKey[4] = -127
            messageKey[5] = -68
            messageKey[6] = -17
            messageKey[7] = 60
            messageKey[8] = 49
            // The third chain works on the inverted literal length together with a fixed base.
            val invLength = "com.zallador.talsec.security.e".length.inv()
            val thirdBase = -546247179L
            val invBits = invLength.toLong()
            // Adds the spread forms of thirdBase and invBits, plus 0x5555555555555555, which has
            // every even bit set. The odd bits of the sum are read below.
            val thirdMix = (((((((thirdBase ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((thirdBase ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((thirdBase ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((thirdBase and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L)) +
                (((((((invBits ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((invBits ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((invBits ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((invBits and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L)) +
                6148914691236517205L
            // This chain masks with 0xaaaa, so it keeps the odd bits. The pair step shifts by both
            // 2 and 1, which drops each odd bit into the packed layout the nibble and byte steps
            // expect.
            val thirdTop = thirdMix ushr 48 and 0xaaaaL
            val thirdTopPairs = ((thirdTop ushr 2) or (thirdTop ushr 1)) and 0x33333333L
            val thirdTopNibbles = ((thirdTopPairs ushr 2) or thirdTopPairs) and 0xf0f0f0fL
            val thirdUpper = thirdMix ushr 32 and 0xaaaaL
            val thirdUpperPairs = ((thirdUpper ushr 2) or (thirdUpper ushr 1)) and 0x33333333L
            val thirdUpperNibbles = ((thirdUpperPairs ushr 2) or thirdUpperPairs) and 0xf0f0f0fL
            val thirdLower = thirdMix ushr 16 and 0xaaaaL
            val thirdLowerPairs = ((thirdLower ushr 2) or (thirdLower ushr 1)) and 0x33333333L
            val thirdLowerNibbles = ((thirdLowerPairs ushr 2) or thirdLowerPairs) and 0xf0f0f0fL
            val thirdLow = thirdMix and 0xaaaaL
            val thirdLowPairs = ((thirdLow ushr 2) or (thirdLow ushr 1)) and 0x33333333L
            val thirdLowNibbles = ((thirdLowPairs ushr 2) or thirdLowPairs) and 0xf0f0f0fL
            // lastIndex chooses which messageKey slot receives the byte computed at the end of
            // this branch. It must be in 0..9, or the write throws ArrayIndexOutOfBoundsException.
            val lastIndex = (((((((thirdLowerNibbles ushr 4) or thirdLowerNibbles) and 0xff00ffL) shl 8) or
                (((((thirdUpperNibbles ushr 4) or thirdUpperNibbles) and 0xff00ffL) shl 16) +
                ((((thirdTopNibbles ushr 4) or thirdTopNibbles) and 0xff00ffL) shl 24)) or
                (((thirdLowNibbles ushr 4) or thirdLowNibbles) and 0xff00ffL)).toInt() and 0x20636080) +
                (("com.zallador.talsec.security.e".length and 0xb0030120.toInt()) or 0x90000124.toInt())) xor
                0xb06361ad.toInt()
            // The last chain mixes a fixed base with the inverted length, or-ed with a constant.
            val lastSalt = "com.zallador.talsec.security.e".length.inv() or 0x86fb17d9.toInt()
            val lastBase = 1100236033L
            val saltBits = lastSalt.toLong()
            val lastMix = (((((((lastBase ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((lastBase ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((lastBase ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((lastBase and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L)) +
                (((((((saltBits ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((saltBits ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((saltBits ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((saltBits and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L))
            val lastTop = lastMix ushr 48 and 0xaaaaL
            val lastTopPairs = ((lastTop ushr 2) or (lastTop ushr 1)) and 0x33333333L
            val lastTopNibbles = ((lastTopPairs ushr 2) or lastTopPairs) and 0xf0f0f0fL
            val lastUpper = lastMix ushr 32 and 0xaaaaL
            val lastUpperPairs = ((lastUpper ushr 2) or (lastUpper ushr 1)) and 0x33333333L
            val lastUpperNibbles = ((lastUpperPairs ushr 2) or lastUpperPairs) and 0xf0f0f0fL
            val lastLower = lastMix ushr 16 and 0xaaaaL
            val lastLowerPairs = ((lastLower ushr 2) or (lastLower ushr 1)) and 0x33333333L
            val lastLowerNibbles = ((lastLowerPairs ushr 2) or lastLowerPairs) and 0xf0f0f0fL
            val lastLow = lastMix and 0xaaaaL
            val lastLowPairs = ((lastLow ushr 2) or (lastLow ushr 1)) and 0x33333333L
            val lastLowNibbles = (lastLowPairs or (lastLowPairs ushr 2)) and 0xf0f0f0fL
            // lastSeed is passed through MulSubSubInt, and the low byte of the result is stored at
            // messageKey[lastIndex].
            val lastSeed = ((((lastLowNibbles ushr 4) or lastLowNibbles) and 0xff00ffL) +
                (((((lastLowerNibbles ushr 4) or lastLowerNibbles) and 0xff00ffL) shl 8) or
                (((((lastUpperNibbles ushr 4) or lastUpperNibbles) and 0xff00ffL) shl 16) or
                ((((lastTopNibbles ushr 4) or lastTopNibbles) and 0xff00ffL) shl 24)))).toInt() +
                (("com.zallador.talsec.security.e".length and 0x49044010) or 0x38080014)
            messageKey[lastIndex] = MulSubSubInt.mulSubSub(0x799c455f or lastSeed, 2, 2040284511, lastSeed).toByte()
            // Unmasks messageBytes in place. unmask may also change bytes of messageKey, which is
            // not read again afterwards.
            unmask(messageBytes, messageKey)
            // Sends the result code read at the start of this branch, not a fresh read, together
            // with the unmasked message.
            listener.onCodeMessage(code, String(messageBytes, charset).intern())
        }
    }

    /**
     * Returns false on every call, whatever dispatch has recorded.
     */
    override fun isDetected(): Boolean {
        return false
    }

    /**
     * Also returns false on every call, independent of any field.
     */
    override fun isAvailable(): Boolean {
        return false
    }

    companion object {
        /**
         * These three constants work as a set. A byte times SPREAD is repeated in all eight byte
         * lanes. SPREAD_MASK (0x8040201008040201) keeps a different single bit in each lane.
         * GATHER (0x0102040810204081) with ushr 49 lines the kept bits up, so masking with 0x5555
         * puts the byte's bits on even positions.
         */
        private const val SPREAD = 72340172838076673L
        private const val SPREAD_MASK = -0x7fbfdfeff7fbfdffL
        private const val GATHER = 72624976668147841L

        /**
         * Shared label, set once by the init block when the class loads. Java code reads it as a
         * static field.
         */
        @JvmField
        val label: String

        /**
         * Builds the label bytes with the same spread-and-pack steps as dispatch, then unmasks
         * them once. An exception thrown here fails class initialization.
         */
        init {
            val nameLength = "com.zallador.talsec.security.e".length
            val allOnes = -1L
            val lengthBits = nameLength.toLong()
            val sizeMix = (((((((allOnes ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((allOnes ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((allOnes ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((allOnes and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L)) +
                (((((((lengthBits ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((lengthBits ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((lengthBits ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((lengthBits and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L))
            val sizeTop = sizeMix ushr 48 and 0x5555L
            val sizeTopPairs = ((sizeTop ushr 1) or sizeTop) and 0x33333333L
            val sizeTopNibbles = ((sizeTopPairs ushr 2) or sizeTopPairs) and 0xf0f0f0fL
            val sizeUpper = sizeMix ushr 32 and 0x5555L
            val sizeUpperPairs = ((sizeUpper ushr 1) or sizeUpper) and 0x33333333L
            val sizeUpperNibbles = ((sizeUpperPairs ushr 2) or sizeUpperPairs) and 0xf0f0f0fL
            val sizeLower = sizeMix ushr 16 and 0x5555L
            val sizeLowerPairs = ((sizeLower ushr 1) or sizeLower) and 0x33333333L
            val sizeLowerNibbles = ((sizeLowerPairs ushr 2) or sizeLowerPairs) and 0xf0f0f0fL
            val sizeLow = sizeMix and 0x5555L
            val sizeLowPairs = ((sizeLow ushr 1) or sizeLow) and 0x33333333L
            val sizeLowNibbles = ((sizeLowPairs ushr 2) or sizeLowPairs) and 0xf0f0f0fL
            val sizeSeed = ((((sizeLowNibbles ushr 4) or sizeLowNibbles) and 0xff00ffL) +
                (((((sizeLowerNibbles ushr 4) or sizeLowerNibbles) and 0xff00ffL) shl 8) +
                (((((sizeUpperNibbles ushr 4) or sizeUpperNibbles) and 0xff00ffL) shl 16) +
                ((((sizeTopNibbles ushr 4) or sizeTopNibbles) and 0xff00ffL) shl 24)))).toInt()
            // sizeKey combines the packed seed with constants and with the literal's length.
            val sizeKey = (0x9da4627c.toInt() or sizeSeed) + 153928204 - (sizeSeed or 0x9dace27c.toInt()) +
                (("com.zallador.talsec.security.e".length and 0xa008b140.toInt()) or 0xa0003551.toInt())
            // (a or c) - (a and c) equals a xor c, so the array length is sizeKey xor 0xa92cf757.
            // It must be at least 10, because slots 0..9 are written below.
            val bytes = ByteArray((sizeKey or 0xa92cf757.toInt()) - (0xa92cf757.toInt() and sizeKey))
            // The index for this byte depends on what ClassNameOffset.nameLengthOffset returns for
            // SecurityCheck::class.java, and it must fall in 0..9.
            val firstSalt = ((ClassNameOffset.nameLengthOffset(SecurityCheck::class.java, -1) or 0x9c0e6574.toInt()) and 0x1c102070) +
                (("com.zallador.talsec.security.e".length and 0x108400) or 0xc1c500)
            bytes[MulSubSubInt.mulSubSub(firstSalt or 0x1cd1e570, 2, 483517808, firstSalt)] = 60
            // Byte 1 is computed from the literal's length; toByte() keeps only the low eight
            // bits.
            bytes[1] = (((("com.zallador.talsec.security.e".length.inv() or 0xffb77530.toInt()) and 0x612c005a) +
                (("com.zallador.talsec.security.e".length and 0xc8404a) or 0xd1c004)) xor 0x61fdc02f).toByte()
            bytes[2] = 46
            bytes[3] = 8
            bytes[4] = -88
            bytes[5] = 78
            bytes[6] = -116
            val invLength = "com.zallador.talsec.security.e".length.inv()
            // (-invLength - 1) is the bitwise inverse of invLength, which is the length itself;
            // that value is or-ed with a constant before masking.
            val lastSalt = ((invLength + ((-invLength - 1) or 0xb838acef.toInt()) + 1204245265) and 0x55245600) +
                (("com.zallador.talsec.security.e".length and 0x10380400) or 0xa2180090.toInt())
            val lastBase = 147040615L
            val lastBits = lastSalt.toLong()
            val lastMix = (((((((lastBase ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((lastBase ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((lastBase ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((lastBase and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L)) +
                (((((((lastBits ushr 24) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 48) +
                ((((((lastBits ushr 16) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 32) +
                ((((((lastBits ushr 8) and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L) shl 16) +
                ((((lastBits and 0xffL) * SPREAD and SPREAD_MASK) * GATHER ushr 49) and 0x5555L))
            // Packs the even bits of each slot as in dispatch. Here the or operands are written in
            // the other order, which gives the same result.
            val lastTop = lastMix ushr 48 and 0x5555L
            val lastTopPairs = (lastTop or (lastTop ushr 1)) and 0x33333333L
            val lastTopNibbles = (lastTopPairs or (lastTopPairs ushr 2)) and 0xf0f0f0fL
            val lastUpper = lastMix ushr 32 and 0x5555L
            val lastUpperPairs = (lastUpper or (lastUpper ushr 1)) and 0x33333333L
            val lastUpperNibbles = (lastUpperPairs or (lastUpperPairs ushr 2)) and 0xf0f0f0fL
            val lastLower = lastMix ushr 16 and 0x5555L
            val lastLowerPairs = (lastLower or (lastLower ushr 1)) and 0x33333333L
            val lastLowerNibbles = (lastLowerPairs or (lastLowerPairs ushr 2)) and 0xf0f0f0fL
            val lastLow = lastMix and 0x5555L
            val lastLowPairs = (lastLow or (lastLow ushr 1)) and 0x33333333L
            val lastLowNibbles = (lastLowPairs or (lastLowPairs ushr 2)) and 0xf0f0f0fL
            // Slot 7 takes only the low byte of the joined 32-bit value.
            bytes[7] = (((lastLowNibbles or (lastLowNibbles ushr 4)) and 0xff00ffL) +
                ((((lastLowerNibbles or (lastLowerNibbles ushr 4)) and 0xff00ffL) shl 8) or
                ((((lastUpperNibbles or (lastUpperNibbles ushr 4)) and 0xff00ffL) shl 16) +
                (((lastTopNibbles or (lastTopNibbles ushr 4)) and 0xff00ffL) shl 24)))).toInt().toByte()
            bytes[8] = 83
            bytes[9] = 110
            // Unmasks the label bytes before they become a string. The result is interned, so
            // there is one shared instance.
            unmask(bytes, ByteArray(10))
            val charset: Charset = StandardCharsets.UTF_8
            label = String(bytes, charset).intern()
        }

        // Unmasks [data] in place using [key].
        @JvmStatic
        fun unmask(data: ByteArray, key: ByteArray) {
            // Runs as a loop over an integer state. Each pass scrambles the state, and the value
            // after xor 0x3962f1ef selects one case. The setup case binds keyBytes and target, the
            // word case rewrites four bytes per pass, the tail cases handle bytes after the last
            // full group of four, and one case returns. Every other case dereferences target and
            // keyBytes with !!, so setup has to run first.
            val source = data
            var keyBytes: ByteArray? = null
            var tail = 0
            var offset = 0
            var remainder = 0
            // The starting state. Later states are assigned as constants inside the cases, but a
            // case is picked by the scrambled value, not by the constant itself.
            var state = 1516727821
            var target: ByteArray? = null
            while (true) {
                // stateMix, stateSum and stateNext scramble the state on each pass. Changing any
                // assigned state constant therefore changes which case runs next.
                val stateMix = (state and 0x1000000) * (state or 0x1000000) +
                    (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val stateHigh = state ushr 8
                val stateSum = IntSumDifference.sumMinus(
                    0x26cc2060 and stateMix.inv() and stateHigh,
                    stateHigh,
                    stateMix,
                    (stateMix or 0x26cc2060) and stateHigh
                )
                val stateNext = (stateSum xor 0x264c5215) + (stateSum and 0x264c5215) * 2
                // flag is reset to 1 on every pass. Only the setup case and the key-check case
                // clear it.
                var flag = 1
                when ((stateNext.inv() + (stateNext or 1) * 2) xor 0x3962f1ef) {
                    -1896910703 -> {
                        // pos is size - tail, since (a xor b) + (a and b)*2 equals a + b, here
                        // with b = -tail.
                        val size = target!!.size
                        val negTail = 0 - tail
                        val pos = (size xor negTail) + (size and negTail) * 2
                        val current = keyBytes!![pos]
                        val otherSize = target!!.size
                        val back = 0 - negTail
                        val backOr = back or otherSize
                        val other = keyBytes!![SubMulAddInt.subMulAdd(back, 2, backOr, otherSize xor back xor backOr)]
                        // 2*(o or c) - (o xor c) equals o + c. The key byte at pos becomes the sum
                        // of itself and the other key byte, truncated to a byte. This writes into
                        // the caller's key array.
                        keyBytes!![pos] = ((2 * (other.toInt() or current.toInt()).toByte()).toByte() -
                            (other.toInt() xor current.toInt()).toByte()).toByte()
                        state = -746753280
                        continue
                    }
                    -1725904394 -> {
                        // remainder is the number of bytes after the last full group of four; for
                        // example, 10 bytes give 2.
                        remainder = target!!.size % 4
                        val rem = remainder.toLong()
                        val one = 1L
                        // The three-way compare yields -1, 0 or 1, and ushr 31 and 1 gives 1 only
                        // for -1. Since remainder is never negative here, this branch runs only
                        // when remainder is 0.
                        if ((((if (rem < one) -1 else if (rem == one) 0 else 1) ushr 31) and 1) != 0) {
                            state = -458924450
                            continue
                        }
                    }
                    -1399959314 -> {
                        // hiPos, midPos and lowPos address the other three bytes of the group at
                        // offset. offset starts at 0 and grows by 4, so its bits 0 and 1 stay
                        // clear. That makes midPos work out to offset + 2 and lowPos to offset +
                        // 1.
                        val hiPos = IntSumDifference.sumMinus(0xb82b9fa4.toInt() and offset, offset, 3, 0xb82b9fa7.toInt() and offset)
                        val keyHi = keyBytes!![hiPos].toInt()
                        val keyHiMix = (keyHi and 0x1000000) * (keyHi or 0x1000000) +
                            (keyHi and 0xfeffffff.toInt()) * (keyHi.inv() and 0x1000000)
                        val prev = offset - 1
                        val midPos = prev - (offset or 0xfffffffd.toInt())
                        val keyMid = keyBytes!![midPos].toInt() and 0xff
                        val keyMidMix = keyMid * (keyMid.inv() and 0x10000)
                        // keyPart, keyUpper and keyWord fold the four key bytes of the group into
                        // one 32-bit word, using IntCombiner.combine for two of the joins.
                        val keyPart = IntCombiner.combine(keyMidMix, keyHiMix, 1, (-1 - keyMidMix) or (-1 - keyHiMix))
                        val lowPos = prev - (offset or 0xfffffffe.toInt())
                        val keyLow = keyBytes!![lowPos].toInt() and 0xff
                        val keyLowMix = keyLow * (keyLow.inv() and 0x100)
                        val keyUpper = keyLowMix - 1 - (keyPart.inv() or keyLowMix)
                        val keyByte = keyBytes!![offset].toInt() and 0xff
                        val keyWord = IntCombiner.combine(keyUpper, keyByte, 1, (-1 - keyUpper) or (-1 - keyByte))
                        // dataWord is assembled the same way from the four data bytes at the same
                        // positions.
                        val dataHi = target!![hiPos].toInt()
                        val dataHiMix = (0x1000000 and dataHi) * (dataHi or 0x1000000) +
                            (0xfeffffff.toInt() and dataHi) * (dataHi.inv() and 0x1000000)
                        val dataMid = target!![midPos].toInt() and 0xff
                        val dataUpper = ((dataMid * (dataMid.inv() and 0x10000)) and dataHiMix.inv()) + dataHiMix
                        val dataLow = target!![lowPos].toInt() and 0xff
                        val dataLowMix = dataLow * (dataLow.inv() and 0x100)
                        val dataPart = ((dataLowMix.inv() or 0x3652d953 or dataUpper) -
                            ((dataLowMix and 0x3652d953) or dataUpper)).inv()
                        val dataByte = target!![offset].toInt() and 0xff
                        val dataWord = ((dataPart.inv() or 0x557285b4 or dataByte) -
                            ((dataPart and 0x557285b4) or dataByte)).inv()
                        val keyWordValue = keyWord.toDouble()
                        val shiftedKey = keyWord shl
                            ((if (keyWordValue < Double.NaN) -1 else if (keyWordValue == Double.NaN) 0 else 1) ushr 31)
                        val keyTerm = -1254002618 - ((shiftedKey and 2) or (-1672003491 - shiftedKey))
                        // a + b - 2*(a and b) equals a xor b. So word is the data word xor-ed with
                        // keyTerm, which is derived from the key word.
                        val word = keyTerm + dataWord - (keyTerm and dataWord) * 2
                        // Writes the word back with its low byte at offset, then lowPos and
                        // midPos, and its top byte at hiPos, so the group keeps the same byte
                        // layout.
                        target!![offset] = word.toByte()
                        target!![lowPos] = (word ushr 8).toByte()
                        target!![midPos] = (word ushr 16).toByte()
                        target!![hiPos] = (word ushr 24).toByte()
                        // (x xor 4) + (x and 4)*2 equals x + 4, which moves offset to the next
                        // group.
                        offset = (offset xor 4) + (offset and 4) * 2
                        val size = target!!.size
                        val negRemainder = 0 - target!!.size % 4
                        val pos = offset.toLong()
                        // limit is computed from the size and its remainder through
                        // IntDifferenceSum and IntBlending. While offset is below limit the word
                        // pass repeats; otherwise control moves on to the tail handling.
                        val limit = IntDifferenceSum.diffSum(
                            0,
                            (size and 2) or IntBlending.blend(negRemainder, -4, 1, size),
                            negRemainder * 3,
                            1
                        ).toLong()
                        // The compare gives 1 only when pos < limit.
                        val below = ((if (pos < limit) -1 else if (pos == limit) 0 else 1) ushr 31) and 1
                        state = if (below != 0) -1605440657 else -365117735
                        if (below != 0) {
                            continue
                        }
                        state = -169475207
                        continue
                    }
                    -1135475043 -> return
                    180635757 -> {
                        // The test below reduces to size - size % 4, the number of bytes in full
                        // groups of four. For example, 10 bytes give 8, so the word pass runs
                        // first. 3 bytes give 0, so flag drops to 0 and the word pass is skipped.
                        val size = data.size
                        val negRemainder = 0 - data.size % 4
                        if ((size xor negRemainder.inv()) + (size or negRemainder) * 2 + 1 <= 0) {
                            flag = 0
                        }
                        state = if (flag != 0) -1605440657 else -365117735
                        if (flag == 0) {
                            state = -169475207
                        }
                        // Binds the key and data arrays after the next state is chosen. offset
                        // restarts at 0 for the word pass.
                        keyBytes = key
                        target = source
                        offset = 0
                        continue
                    }
                    511524454 -> {
                        val size = target!!.size
                        val negTail = 0 - tail
                        val back = 0 - negTail
                        val dataSize = target!!.size
                        // Both data and key are read at size - tail. The index forms (a or b)*2 -
                        // (a xor b) and (a xor b) + (a and b)*2 each equal a + b with b = -tail,
                        // so the key must have an element at that index.
                        val dataByte = target!![(dataSize or negTail) * 2 - (dataSize xor negTail)]
                        val keySize = target!!.size
                        val keyByte = keyBytes!![(negTail xor keySize) + (keySize and negTail) * 2]
                        // (k - d) + 2*(~k and d) equals k xor d. The tail byte becomes key xor
                        // data and is stored back at the same index.
                        target!![(size xor back) - (size.inv() and back) * 2] = ((keyByte - dataByte).toByte() +
                            (2 * (keyByte.toInt().inv() and dataByte.toInt()).toByte()).toByte()).toByte()
                        // remainder is recomputed from tail through MulAddInt before the next tail
                        // step reads it.
                        remainder = MulAddInt.mulAdd(tail, 3, tail.inv() * 2, 1)
                        val cur = tail.toLong()
                        val two = 2L
                        // The compare gives 1 only when tail < 2. That case picks its own next
                        // state; otherwise the shared state after the when applies.
                        if ((((if (cur < two) -1 else if (cur == two) 0 else 1) ushr 31) and 1) != 0) {
                            state = -458924450
                            continue
                        }
                    }
                    961838909 -> {
                        val size = target!!.size
                        val negRemainder = 0 - remainder
                        // Reads the key at an index built from size and -remainder.
                        val keyValue = keyBytes!![(size or negRemainder) - (0x9dab291 and negRemainder.inv() and size) +
                            ((negRemainder or 0x9dab291) and size)].toDouble()
                        if ((if (keyValue < Double.NaN) -1 else if (keyValue == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        state = if (flag != 0) -365117735 else 1093626513
                        if (flag != 0) {
                            state = -746753280
                        }
                        // tail takes the remainder computed earlier, which positions the next tail
                        // step.
                        tail = remainder
                        continue
                    }
                    else -> {
                        // Any value without its own case resets to this state. Cases that finish
                        // without continue also reach the same state through the assignment below.
                        state = -365117735
                        continue
                    }
                }
                state = -365117735
            }
        }
    }
}
