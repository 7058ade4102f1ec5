package com.zallador.talsec.security;

import android.content.Context;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds three strings that are rebuilt once, during class initialization, from byte arrays and
 * their paired key arrays. Each instance also owns one EventSink, built from the Context it was
 * given.
 */
public class ByteCipher {
    /**
     * These static finals are assigned in the static block, so they are not compile-time
     * constants. Callers do not inline them, and every read goes through this class's
     * initialization.
     */
    public static final String PRIMARY_STRING;
    public static final String SECONDARY_STRING;
    public static final String TERTIARY_STRING;
    /**
     * Final and assigned only by the constructor, so each ByteCipher keeps the same EventSink for
     * its whole lifetime.
     */
    public final EventSink storage;

    // Each constant is held as encrypted bytes plus a key; several indices and bytes are
    // computed by bit-interleaving arithmetic on the length of the class name string.
    static {
        // firstData has 23 slots, the same count as the literal slots 0 to 22 written into
        // firstKey below.
        byte[] firstData = new byte[23];
        firstData[0] = 103;
        firstData[1] = 108;
        // The same class-name literal appears throughout this block, and its length, 32, feeds
        // every computed index, array size and byte value. Editing any single occurrence changes
        // the decoded strings or throws here. An exception in this block surfaces as
        // ExceptionInInitializerError, and later uses of the class then fail with
        // NoClassDefFoundError.
        int nameLength = "com.zallador.talsec.security.p0".length();
        long ones = -1;
        long firstOperand = nameLength;
        // Spreads one byte into the even bit positions of a 16-bit field. The multiply by
        // 0x0101010101010101 copies the byte into all eight lanes, the mask keeps bit i of lane i,
        // and the second multiply gathers them so that bit i lands at position 2i. For the
        // all-ones byte of ones the result is 0x5555, and only the low 32 bits of ones are ever
        // spread.
        long onesLow = ((ones & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesLowMid = (((ones >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long onesHighMid = (((ones >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32;
        long onesHigh = (((ones >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48;
        // Adding two spread values puts, at each even position 2i, the XOR of bit i of both
        // inputs, and at the odd position 2i+1 their carry, which is the AND. Odd positions start
        // at zero, so no carry runs further. Example: spread(5) = 17 and spread(3) = 5 sum to 22 =
        // 0b10110; its even bits read 6 = 5 ^ 3 and its odd bits read 1 = 5 & 3. The four 16-bit
        // fields never overlap, so joining them with + or | gives the same value. Here the even
        // bits end up holding ~nameLength.
        long firstSum = (onesHigh | onesHighMid + (onesLowMid | onesLow)) + ((((firstOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((firstOperand >>> 16 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((firstOperand >>> 8 & 0xffL)
                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((firstOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        // Masking with 0x5555 keeps the even bits of each field, which is the XOR. The Pairs and
        // Nibbles steps and the final 0xff00ff mask pack those 8 bits back into one byte. The
        // shifts by 8, 16 and 24, where the four bytes are rejoined, rebuild a 32-bit value.
        long firstSumHigh = firstSum >>> 48 & 0x5555L;
        long firstSumHighPairs = (firstSumHigh >>> 1 | firstSumHigh) & 0x33333333L;
        long firstSumHighNibbles = (firstSumHighPairs >>> 2 | firstSumHighPairs) & 0xf0f0f0fL;
        long firstSumHighMid = firstSum >>> 32 & 0x5555L;
        long firstSumHighMidPairs = (firstSumHighMid >>> 1 | firstSumHighMid) & 0x33333333L;
        long firstSumHighMidNibbles = (firstSumHighMidPairs >>> 2 | firstSumHighMidPairs) & 0xf0f0f0fL;
        long firstSumLowMid = firstSum >>> 16 & 0x5555L;
        long firstSumLowMidPairs = (firstSumLowMid >>> 1 | firstSumLowMid) & 0x33333333L;
        long firstSumLowMidNibbles = (firstSumLowMidPairs >>> 2 | firstSumLowMidPairs) & 0xf0f0f0fL;
        long firstSumLow = firstSum & 0x5555L;
        long firstSumLowPairs = (firstSumLow >>> 1 | firstSumLow) & 0x33333333L;
        long firstSumLowNibbles = (firstSumLowPairs >>> 2 | firstSumLowPairs) & 0xf0f0f0fL;
        long secondSalt = -1595996650;
        // The int result is widened into a long with sign extension. Only bytes 0 to 3 of
        // secondOperand are spread below, so the upper 32 bits never reach the result.
        long secondOperand = (int) ((firstSumLowNibbles >>> 4 | firstSumLowNibbles) & 0xff00ffL | (((firstSumLowMidNibbles >>> 4 | firstSumLowMidNibbles) & 0xff00ffL) << 8)
                + (((firstSumHighMidNibbles >>> 4 | firstSumHighMidNibbles) & 0xff00ffL) << 16 | ((firstSumHighNibbles >>> 4 | firstSumHighNibbles) & 0xff00ffL) << 24)) | 0x8f4fb79d;
        long secondSum = ((((secondSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((secondSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((secondSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((secondOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((secondOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Masking with 0xaaaa keeps the odd carry bits, and the extra >>> 1 moves them to even
        // positions first. This block therefore yields the AND of the two spread inputs, not the
        // XOR.
        long secondSumHigh = secondSum >>> 48 & 0xaaaaL;
        long secondSumHighPairs = (secondSumHigh >>> 2 | secondSumHigh >>> 1) & 0x33333333L;
        long secondSumHighNibbles = (secondSumHighPairs >>> 2 | secondSumHighPairs) & 0xf0f0f0fL;
        long secondSumHighMid = secondSum >>> 32 & 0xaaaaL;
        long secondSumHighMidPairs = (secondSumHighMid >>> 2 | secondSumHighMid >>> 1) & 0x33333333L;
        long secondSumHighMidNibbles = (secondSumHighMidPairs >>> 2 | secondSumHighMidPairs) & 0xf0f0f0fL;
        long secondSumLowMid = secondSum >>> 16 & 0xaaaaL;
        long secondSumLowMidPairs = (secondSumLowMid >>> 2 | secondSumLowMid >>> 1) & 0x33333333L;
        long secondSumLowMidNibbles = (secondSumLowMidPairs >>> 2 | secondSumLowMidPairs) & 0xf0f0f0fL;
        long secondSumLow = secondSum & 0xaaaaL;
        long secondSumLowPairs = (secondSumLow >>> 2 | secondSumLow >>> 1) & 0x33333333L;
        long secondSumLowNibbles = (secondSumLowPairs >>> 2 | secondSumLowPairs) & 0xf0f0f0fL;
        // partialIndex is the AND of secondSalt and secondOperand, read from the odd carry bits.
        // It feeds fourthOperand through a plain addition, so carries there can cross bit
        // positions.
        int partialIndex = (int) (((secondSumLowNibbles >>> 4 | secondSumLowNibbles) & 0xff00ffL) + ((((secondSumLowMidNibbles >>> 4 | secondSumLowMidNibbles) & 0xff00ffL) << 8)
                + ((((secondSumHighMidNibbles >>> 4 | secondSumHighMidNibbles) & 0xff00ffL) << 16) + (((secondSumHighNibbles >>> 4 | secondSumHighNibbles) & 0xff00ffL) << 24))));
        int thirdNameLength = "com.zallador.talsec.security.p0".length();
        long thirdSalt = 1672511554;
        long thirdOperand = thirdNameLength;
        long thirdSum = ((((thirdSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((thirdSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((thirdSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((thirdOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((thirdOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((thirdOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long thirdSumHigh = thirdSum >>> 48 & 0xaaaaL;
        long thirdSumHighPairs = (thirdSumHigh >>> 2 | thirdSumHigh >>> 1) & 0x33333333L;
        long thirdSumHighNibbles = (thirdSumHighPairs >>> 2 | thirdSumHighPairs) & 0xf0f0f0fL;
        long thirdSumHighMid = thirdSum >>> 32 & 0xaaaaL;
        long thirdSumHighMidPairs = (thirdSumHighMid >>> 2 | thirdSumHighMid >>> 1) & 0x33333333L;
        long thirdSumHighMidNibbles = (thirdSumHighMidPairs >>> 2 | thirdSumHighMidPairs) & 0xf0f0f0fL;
        long thirdSumLowMid = thirdSum >>> 16 & 0xaaaaL;
        long thirdSumLowMidPairs = (thirdSumLowMid >>> 2 | thirdSumLowMid >>> 1) & 0x33333333L;
        long thirdSumLowMidNibbles = (thirdSumLowMidPairs >>> 2 | thirdSumLowMidPairs) & 0xf0f0f0fL;
        long thirdSumLow = thirdSum & 0xaaaaL;
        long thirdSumLowPairs = (thirdSumLow >>> 2 | thirdSumLow >>> 1) & 0x33333333L;
        // OR is commutative, so writing (pairs | pairs >>> 2) in this order, here and in the later
        // blocks that do so, gives the same value as the other order.
        long thirdSumLowNibbles = (thirdSumLowPairs | thirdSumLowPairs >>> 2) & 0xf0f0f0fL;
        long fourthSalt = -402661676;
        // The + here is integer addition, not a spread-field join, so a change to either term can
        // alter higher bits of fourthOperand.
        long fourthOperand = partialIndex + ((int) ((thirdSumLowNibbles | thirdSumLowNibbles >>> 4) & 0xff00ffL | (((thirdSumLowMidNibbles >>> 4 | thirdSumLowMidNibbles) & 0xff00ffL) << 8)
                + (((thirdSumHighMidNibbles >>> 4 | thirdSumHighMidNibbles) & 0xff00ffL) << 16 | ((thirdSumHighNibbles >>> 4 | thirdSumHighNibbles) & 0xff00ffL) << 24)) | 0x4720d8c0);
        long fourthSum = ((((fourthSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((fourthSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((fourthSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fourthSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((fourthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((fourthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fourthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long fourthSumHigh = fourthSum >>> 48 & 0x5555L;
        long fourthSumHighPairs = (fourthSumHigh >>> 1 | fourthSumHigh) & 0x33333333L;
        long fourthSumHighNibbles = (fourthSumHighPairs >>> 2 | fourthSumHighPairs) & 0xf0f0f0fL;
        long fourthSumHighMid = fourthSum >>> 32 & 0x5555L;
        long fourthSumHighMidPairs = (fourthSumHighMid >>> 1 | fourthSumHighMid) & 0x33333333L;
        long fourthSumHighMidNibbles = (fourthSumHighMidPairs >>> 2 | fourthSumHighMidPairs) & 0xf0f0f0fL;
        long fourthSumLowMid = fourthSum >>> 16 & 0x5555L;
        long fourthSumLowMidPairs = (fourthSumLowMid >>> 1 | fourthSumLowMid) & 0x33333333L;
        long fourthSumLowMidNibbles = (fourthSumLowMidPairs >>> 2 | fourthSumLowMidPairs) & 0xf0f0f0fL;
        long fourthSumLow = fourthSum & 0x5555L;
        long fourthSumLowPairs = (fourthSumLow >>> 1 | fourthSumLow) & 0x33333333L;
        long fourthSumLowNibbles = (fourthSumLowPairs >>> 2 | fourthSumLowPairs) & 0xf0f0f0fL;
        // Slot 2 is the only slot of firstData that no literal index assigns. If this index
        // evaluates to any other slot, slot 2 stays 0 and that other slot loses its literal byte.
        firstData[(int) ((fourthSumLowNibbles | fourthSumLowNibbles >>> 4) & 0xff00ffL | (((fourthSumLowMidNibbles >>> 4 | fourthSumLowMidNibbles) & 0xff00ffL) << 8)
                + ((((fourthSumHighMidNibbles >>> 4 | fourthSumHighMidNibbles) & 0xff00ffL) << 16) + (((fourthSumHighNibbles | fourthSumHighNibbles >>> 4) & 0xff00ffL) << 24)))] = -7;
        int invertedLength = ~"com.zallador.talsec.security.p0".length();
        firstData[3] = (byte) ((0xb400c1c6 & (0x4d24739b ^ invertedLength) + (invertedLength & 0x4d24739b))
                + (("com.zallador.talsec.security.p0".length() | 0x47f75f9b) - 1207394203 | 0x8083020) ^ 0xbc08f1ed);
        int fifthInput = ~"com.zallador.talsec.security.p0".length() | 0xded5ddb1;
        long fifthSalt = 73505192;
        long fifthOperand = fifthInput;
        long fifthSum = ((((fifthSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fifthSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fifthSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fifthSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((fifthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fifthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fifthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fifthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long fifthSumHigh = fifthSum >>> 48 & 0xaaaaL;
        long fifthSumHighPairs = (fifthSumHigh >>> 2 | fifthSumHigh >>> 1) & 0x33333333L;
        long fifthSumHighNibbles = (fifthSumHighPairs >>> 2 | fifthSumHighPairs) & 0xf0f0f0fL;
        long fifthSumHighMid = fifthSum >>> 32 & 0xaaaaL;
        long fifthSumHighMidPairs = (fifthSumHighMid >>> 2 | fifthSumHighMid >>> 1) & 0x33333333L;
        long fifthSumHighMidNibbles = (fifthSumHighMidPairs >>> 2 | fifthSumHighMidPairs) & 0xf0f0f0fL;
        long fifthSumLowMid = fifthSum >>> 16 & 0xaaaaL;
        long fifthSumLowMidPairs = (fifthSumLowMid >>> 2 | fifthSumLowMid >>> 1) & 0x33333333L;
        long fifthSumLowMidNibbles = (fifthSumLowMidPairs >>> 2 | fifthSumLowMidPairs) & 0xf0f0f0fL;
        long fifthSumLow = fifthSum & 0xaaaaL;
        long fifthSumLowPairs = (fifthSumLow >>> 2 | fifthSumLow >>> 1) & 0x33333333L;
        long fifthSumLowNibbles = (fifthSumLowPairs >>> 2 | fifthSumLowPairs) & 0xf0f0f0fL;
        int fifthResult = (int) (((fifthSumLowNibbles | fifthSumLowNibbles >>> 4) & 0xff00ffL) + (((fifthSumLowMidNibbles >>> 4 | fifthSumLowMidNibbles) & 0xff00ffL) << 8
                | (((fifthSumHighMidNibbles >>> 4 | fifthSumHighMidNibbles) & 0xff00ffL) << 16) + (((fifthSumHighNibbles >>> 4 | fifthSumHighNibbles) & 0xff00ffL) << 24)));
        int sixthInput = "com.zallador.talsec.security.p0".length() & 0xa0200208;
        long sixthSalt = -1558961600;
        long sixthOperand = sixthInput;
        long sixthSum = ((((sixthSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((sixthSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((sixthSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((sixthSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((sixthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((sixthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((sixthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long sixthSumHigh = sixthSum >>> 48 & 0xaaaaL;
        long sixthSumHighPairs = (sixthSumHigh >>> 2 | sixthSumHigh >>> 1) & 0x33333333L;
        long sixthSumHighNibbles = (sixthSumHighPairs >>> 2 | sixthSumHighPairs) & 0xf0f0f0fL;
        long sixthSumHighMid = sixthSum >>> 32 & 0xaaaaL;
        long sixthSumHighMidPairs = (sixthSumHighMid >>> 2 | sixthSumHighMid >>> 1) & 0x33333333L;
        long sixthSumHighMidNibbles = (sixthSumHighMidPairs >>> 2 | sixthSumHighMidPairs) & 0xf0f0f0fL;
        long sixthSumLowMid = sixthSum >>> 16 & 0xaaaaL;
        long sixthSumLowMidPairs = (sixthSumLowMid >>> 2 | sixthSumLowMid >>> 1) & 0x33333333L;
        long sixthSumLowMidNibbles = (sixthSumLowMidPairs >>> 2 | sixthSumLowMidPairs) & 0xf0f0f0fL;
        long sixthSumLow = sixthSum & 0xaaaaL;
        long sixthSumLowPairs = (sixthSumLow >>> 2 | sixthSumLow >>> 1) & 0x33333333L;
        long sixthSumLowNibbles = (sixthSumLowPairs | sixthSumLowPairs >>> 2) & 0xf0f0f0fL;
        long seventhSalt = 1485456454;
        long seventhOperand = fifthResult + (int) ((sixthSumLowNibbles | sixthSumLowNibbles >>> 4) & 0xff00ffL | (((sixthSumLowMidNibbles >>> 4 | sixthSumLowMidNibbles) & 0xff00ffL) << 8)
                + (((sixthSumHighMidNibbles >>> 4 | sixthSumHighMidNibbles) & 0xff00ffL) << 16 | ((sixthSumHighNibbles >>> 4 | sixthSumHighNibbles) & 0xff00ffL) << 24));
        long seventhSum = ((((seventhSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seventhSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seventhSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seventhSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((seventhOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seventhOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seventhOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seventhOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long seventhSumHigh = seventhSum >>> 48 & 0x5555L;
        long seventhSumHighPairs = (seventhSumHigh >>> 1 | seventhSumHigh) & 0x33333333L;
        long seventhSumHighNibbles = (seventhSumHighPairs >>> 2 | seventhSumHighPairs) & 0xf0f0f0fL;
        long seventhSumHighMid = seventhSum >>> 32 & 0x5555L;
        long seventhSumHighMidPairs = (seventhSumHighMid >>> 1 | seventhSumHighMid) & 0x33333333L;
        long seventhSumHighMidNibbles = (seventhSumHighMidPairs >>> 2 | seventhSumHighMidPairs) & 0xf0f0f0fL;
        long seventhSumLowMid = seventhSum >>> 16 & 0x5555L;
        long seventhSumLowMidPairs = (seventhSumLowMid >>> 1 | seventhSumLowMid) & 0x33333333L;
        long seventhSumLowMidNibbles = (seventhSumLowMidPairs >>> 2 | seventhSumLowMidPairs) & 0xf0f0f0fL;
        long seventhSumLow = seventhSum & 0x5555L;
        long seventhSumLowPairs = (seventhSumLow >>> 1 | seventhSumLow) & 0x33333333L;
        long seventhSumLowNibbles = (seventhSumLowPairs >>> 2 | seventhSumLowPairs) & 0xf0f0f0fL;
        // The (byte) cast discards everything above bit 7. Only the low field, the one built from
        // seventhSumLow, decides the stored byte.
        firstData[4] = (byte) (int) (((seventhSumLowMidNibbles >>> 4 | seventhSumLowMidNibbles) & 0xff00ffL) << 8
                | (((seventhSumHighMidNibbles >>> 4 | seventhSumHighMidNibbles) & 0xff00ffL) << 16) + (((seventhSumHighNibbles | seventhSumHighNibbles >>> 4) & 0xff00ffL) << 24)
                | (seventhSumLowNibbles | seventhSumLowNibbles >>> 4) & 0xff00ffL);
        firstData[5] = 36;
        firstData[6] = 67;
        firstData[7] = -11;
        long eighthOperand = "com.zallador.talsec.security.p0".length();
        // The four ones fields sit in disjoint bit ranges, so this is 0x5555555555555555. Adding
        // it to a spread value puts the complement of that value's low 32 bits in the even
        // positions.
        long onesSpread = onesHigh | onesLowMid + onesLow + onesHighMid;
        long eighthSum = ((((eighthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((eighthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((eighthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((eighthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + onesSpread;
        long eighthSumHigh = eighthSum >>> 48 & 0x5555L;
        long eighthSumHighPairs = (eighthSumHigh >>> 1 | eighthSumHigh) & 0x33333333L;
        long eighthSumHighNibbles = (eighthSumHighPairs >>> 2 | eighthSumHighPairs) & 0xf0f0f0fL;
        long eighthSumHighMid = eighthSum >>> 32 & 0x5555L;
        long eighthSumHighMidPairs = (eighthSumHighMid >>> 1 | eighthSumHighMid) & 0x33333333L;
        long eighthSumHighMidNibbles = (eighthSumHighMidPairs >>> 2 | eighthSumHighMidPairs) & 0xf0f0f0fL;
        long eighthSumLowMid = eighthSum >>> 16 & 0x5555L;
        long eighthSumLowMidPairs = (eighthSumLowMid >>> 1 | eighthSumLowMid) & 0x33333333L;
        long eighthSumLowMidNibbles = (eighthSumLowMidPairs >>> 2 | eighthSumLowMidPairs) & 0xf0f0f0fL;
        long eighthSumLow = eighthSum & 0x5555L;
        long eighthSumLowPairs = (eighthSumLow >>> 1 | eighthSumLow) & 0x33333333L;
        long eighthSumLowNibbles = (eighthSumLowPairs >>> 2 | eighthSumLowPairs) & 0xf0f0f0fL;
        // The (byte) cast keeps only the low 8 bits of the combined expression, so the three
        // higher fields of eighthSum do not affect the stored byte.
        firstData[8] = (byte) ((((int) ((eighthSumLowNibbles >>> 4 | eighthSumLowNibbles) & 0xff00ffL | (((eighthSumLowMidNibbles >>> 4 | eighthSumLowMidNibbles) & 0xff00ffL) << 8
                | (((eighthSumHighMidNibbles >>> 4 | eighthSumHighMidNibbles) & 0xff00ffL) << 16 | ((eighthSumHighNibbles >>> 4 | eighthSumHighNibbles) & 0xff00ffL) << 24))) | 0x46acf97e)
                & 0x423060c1) + ("com.zallador.talsec.security.p0".length() & 0xd002b3 | 0xc00236) ^ 0xbd0f9d57);
        firstData[9] = -5;
        firstData[10] = 94;
        firstData[11] = -14;
        firstData[12] = -106;
        firstData[13] = 9;
        int ninthInput = ~"com.zallador.talsec.security.p0".length() | 0xbc5bd233;
        long ninthSalt = 141165088;
        long ninthOperand = ninthInput;
        long ninthSum = ((((ninthSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((ninthSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((ninthSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((ninthSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((ninthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((ninthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((ninthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((ninthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long ninthSumHigh = ninthSum >>> 48 & 0xaaaaL;
        long ninthSumHighPairs = (ninthSumHigh >>> 2 | ninthSumHigh >>> 1) & 0x33333333L;
        long ninthSumHighNibbles = (ninthSumHighPairs >>> 2 | ninthSumHighPairs) & 0xf0f0f0fL;
        long ninthSumHighMid = ninthSum >>> 32 & 0xaaaaL;
        long ninthSumHighMidPairs = (ninthSumHighMid >>> 2 | ninthSumHighMid >>> 1) & 0x33333333L;
        long ninthSumHighMidNibbles = (ninthSumHighMidPairs >>> 2 | ninthSumHighMidPairs) & 0xf0f0f0fL;
        long ninthSumLowMid = ninthSum >>> 16 & 0xaaaaL;
        long ninthSumLowMidPairs = (ninthSumLowMid >>> 2 | ninthSumLowMid >>> 1) & 0x33333333L;
        long ninthSumLowMidNibbles = (ninthSumLowMidPairs >>> 2 | ninthSumLowMidPairs) & 0xf0f0f0fL;
        long ninthSumLow = ninthSum & 0xaaaaL;
        long ninthSumLowPairs = (ninthSumLow >>> 2 | ninthSumLow >>> 1) & 0x33333333L;
        long ninthSumLowNibbles = (ninthSumLowPairs >>> 2 | ninthSumLowPairs) & 0xf0f0f0fL;
        // Slot 14 is the only slot of firstData that no literal index assigns; if this index
        // misses it, slot 14 stays 0.
        firstData[(int) ((((ninthSumLowMidNibbles >>> 4 | ninthSumLowMidNibbles) & 0xff00ffL) << 8)
                + ((((ninthSumHighMidNibbles >>> 4 | ninthSumHighMidNibbles) & 0xff00ffL) << 16) + (((ninthSumHighNibbles >>> 4 | ninthSumHighNibbles) & 0xff00ffL) << 24))
                | (ninthSumLowNibbles >>> 4 | ninthSumLowNibbles) & 0xff00ffL)
                + ("com.zallador.talsec.security.p0".length() & 0x309040 | 0x40119044) ^ 0x487b926a] = 124;
        firstData[15] = 34;
        firstData[16] = 23;
        firstData[17] = 84;
        firstData[18] = -15;
        firstData[19] = -2;
        firstData[20] = -33;
        firstData[21] = -123;
        firstData[22] = 98;
        int tenthInput = ((~"com.zallador.talsec.security.p0".length() | 0x59b41f7d) & 0x582e63)
                + ("com.zallador.talsec.security.p0".length() & 0x844a3012 | 0x94021090);
        long tenthSalt = -1806024988;
        long tenthOperand = tenthInput;
        long tenthSum = ((((tenthSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((tenthSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((tenthSalt >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((tenthSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((tenthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((tenthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((tenthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((tenthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long tenthSumHigh = tenthSum >>> 48 & 0x5555L;
        long tenthSumHighPairs = (tenthSumHigh >>> 1 | tenthSumHigh) & 0x33333333L;
        long tenthSumHighNibbles = (tenthSumHighPairs >>> 2 | tenthSumHighPairs) & 0xf0f0f0fL;
        long tenthSumHighMid = tenthSum >>> 32 & 0x5555L;
        long tenthSumHighMidPairs = (tenthSumHighMid >>> 1 | tenthSumHighMid) & 0x33333333L;
        long tenthSumHighMidNibbles = (tenthSumHighMidPairs >>> 2 | tenthSumHighMidPairs) & 0xf0f0f0fL;
        long tenthSumLowMid = tenthSum >>> 16 & 0x5555L;
        long tenthSumLowMidPairs = (tenthSumLowMid >>> 1 | tenthSumLowMid) & 0x33333333L;
        long tenthSumLowMidNibbles = (tenthSumLowMidPairs >>> 2 | tenthSumLowMidPairs) & 0xf0f0f0fL;
        long tenthSumLow = tenthSum & 0x5555L;
        long tenthSumLowPairs = (tenthSumLow >>> 1 | tenthSumLow) & 0x33333333L;
        long tenthSumLowNibbles = (tenthSumLowPairs >>> 2 | tenthSumLowPairs) & 0xf0f0f0fL;
        // firstKey[22] is written below, so this computed length must be at least 23, or class
        // initialization fails.
        byte[] firstKey = new byte[(int) ((tenthSumLowNibbles >>> 4 | tenthSumLowNibbles) & 0xff00ffL | (((tenthSumLowMidNibbles >>> 4 | tenthSumLowMidNibbles) & 0xff00ffL) << 8
                | (((tenthSumHighMidNibbles >>> 4 | tenthSumHighMidNibbles) & 0xff00ffL) << 16) + (((tenthSumHighNibbles >>> 4 | tenthSumHighNibbles) & 0xff00ffL) << 24)))];
        firstKey[0] = 65;
        firstKey[1] = 80;
        firstKey[2] = -13;
        firstKey[3] = -128;
        firstKey[4] = -69;
        firstKey[5] = 13;
        firstKey[6] = -103;
        firstKey[7] = 11;
        firstKey[8] = -111;
        firstKey[9] = 97;
        firstKey[10] = -22;
        firstKey[11] = 43;
        firstKey[12] = -46;
        long eleventhOperand = "com.zallador.talsec.security.p0".length();
        long eleventhSum = ((((eleventhOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((eleventhOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((eleventhOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((eleventhOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + onesSpread;
        long eleventhSumHigh = eleventhSum >>> 48 & 0x5555L;
        long eleventhSumHighPairs = (eleventhSumHigh >>> 1 | eleventhSumHigh) & 0x33333333L;
        long eleventhSumHighNibbles = (eleventhSumHighPairs >>> 2 | eleventhSumHighPairs) & 0xf0f0f0fL;
        long eleventhSumHighMid = eleventhSum >>> 32 & 0x5555L;
        long eleventhSumHighMidPairs = (eleventhSumHighMid >>> 1 | eleventhSumHighMid) & 0x33333333L;
        long eleventhSumHighMidNibbles = (eleventhSumHighMidPairs >>> 2 | eleventhSumHighMidPairs) & 0xf0f0f0fL;
        long eleventhSumLowMid = eleventhSum >>> 16 & 0x5555L;
        long eleventhSumLowMidPairs = (eleventhSumLowMid >>> 1 | eleventhSumLowMid) & 0x33333333L;
        long eleventhSumLowMidNibbles = (eleventhSumLowMidPairs >>> 2 | eleventhSumLowMidPairs) & 0xf0f0f0fL;
        long eleventhSumLow = eleventhSum & 0x5555L;
        long eleventhSumLowPairs = (eleventhSumLow >>> 1 | eleventhSumLow) & 0x33333333L;
        long eleventhSumLowNibbles = (eleventhSumLowPairs >>> 2 | eleventhSumLowPairs) & 0xf0f0f0fL;
        int eleventhNameLength = "com.zallador.talsec.security.p0".length();
        // The inner (m | n) - (n ^ m) term reduces to eleventhNameLength & 0xe0050041. The (byte)
        // cast keeps only the low 8 bits of the whole sum.
        firstKey[13] = (byte) ((((int) (((eleventhSumLowMidNibbles >>> 4 | eleventhSumLowMidNibbles) & 0xff00ffL) << 8
                | (((eleventhSumHighMidNibbles >>> 4 | eleventhSumHighMidNibbles) & 0xff00ffL) << 16) + (((eleventhSumHighNibbles | eleventhSumHighNibbles >>> 4) & 0xff00ffL) << 24)
                | (eleventhSumLowNibbles | eleventhSumLowNibbles >>> 4) & 0xff00ffL) | 0x1fb4d938) & 0x12a1c810)
                + (0xe00410e1 | (0xe0050041 | eleventhNameLength) - (eleventhNameLength ^ 0xe0050041)) ^ 0xd5a271f);
        firstKey[14] = 15;
        firstKey[15] = 80;
        firstKey[16] = -124;
        firstKey[17] = 97;
        firstKey[18] = 28;
        firstKey[19] = -120;
        firstKey[20] = -102;
        firstKey[21] = -39;
        firstKey[22] = -28;
        // The String is built from firstData after this call. Any value decrypt returns is not
        // used, and firstKey is not read again.
        decrypt(firstData, firstKey);
        Charset charset = StandardCharsets.UTF_8;
        // The String constructor replaces malformed UTF-8 sequences with U+FFFD instead of
        // throwing. intern() returns the pooled instance, so this string is identical by reference
        // to any other interned string with the same content.
        PRIMARY_STRING = new String(firstData, charset).intern();
        // secondData and secondKey both have 18 slots.
        byte[] secondData = new byte[18];
        secondData[0] = 89;
        secondData[1] = 88;
        secondData[2] = 84;
        secondData[3] = -27;
        secondData[4] = 86;
        secondData[5] = -26;
        secondData[6] = -29;
        secondData[7] = -108;
        secondData[8] = 78;
        secondData[9] = -119;
        secondData[10] = 8;
        secondData[11] = -98;
        secondData[12] = 92;
        secondData[13] = 96;
        secondData[14] = 76;
        int sliceBase = (~"com.zallador.talsec.security.p0".length() | 0x4a1a384a) & 0xc05c2190;
        int sliceMask = "com.zallador.talsec.security.p0".length() & 0x81440190;
        // Slot 15 is the only slot of secondData that no literal index assigns; if this index
        // misses it, slot 15 stays 0.
        secondData[sliceBase + ~(("com.zallador.talsec.security.p0".length() | 0xf6fef7bf | sliceMask)
                - (sliceMask | "com.zallador.talsec.security.p0".length() & 0x9010840)) ^ 0xc95d29df] = -53;
        secondData[16] = -103;
        secondData[17] = -84;
        byte[] secondKey = new byte[18];
        secondKey[0] = 5;
        secondKey[1] = -43;
        secondKey[2] = -4;
        secondKey[3] = 99;
        int keyIndexBase = (~"com.zallador.talsec.security.p0".length() | 0xfd9ce373) & 0x14888035;
        int twelfthNameLength = "com.zallador.talsec.security.p0".length();
        long twelfthSalt = 1091635080;
        // (m | n) - (n ^ m) equals n & m, since OR and XOR differ exactly in the bits both share.
        // Example with n = 6 and m = 3: 7 - 5 = 2 = 6 & 3. So twelfthOperand is twelfthNameLength
        // & 0x11050c.
        long twelfthOperand = (0x11050c | twelfthNameLength) - (twelfthNameLength ^ 0x11050c);
        // LongMixer.mix receives the two spread parts of twelfthSalt, the spread twelfthOperand
        // and 0x5555555555555555. Its result is read back through the odd-bit extraction below.
        long twelfthSum = LongSum4.sumFour((((twelfthSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((twelfthSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + ((((twelfthSalt >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((twelfthSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((twelfthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((twelfthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((twelfthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((twelfthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                6148914691236517205L);
        long twelfthSumHigh = twelfthSum >>> 48 & 0xaaaaL;
        long twelfthSumHighPairs = (twelfthSumHigh >>> 2 | twelfthSumHigh >>> 1) & 0x33333333L;
        long twelfthSumHighNibbles = (twelfthSumHighPairs | twelfthSumHighPairs >>> 2) & 0xf0f0f0fL;
        long twelfthSumHighMid = twelfthSum >>> 32 & 0xaaaaL;
        long twelfthSumHighMidPairs = (twelfthSumHighMid >>> 2 | twelfthSumHighMid >>> 1) & 0x33333333L;
        long twelfthSumHighMidNibbles = (twelfthSumHighMidPairs | twelfthSumHighMidPairs >>> 2) & 0xf0f0f0fL;
        long twelfthSumLowMid = twelfthSum >>> 16 & 0xaaaaL;
        long twelfthSumLowMidPairs = (twelfthSumLowMid >>> 2 | twelfthSumLowMid >>> 1) & 0x33333333L;
        long twelfthSumLowMidNibbles = (twelfthSumLowMidPairs | twelfthSumLowMidPairs >>> 2) & 0xf0f0f0fL;
        long twelfthSumLow = twelfthSum & 0xaaaaL;
        long twelfthSumLowPairs = (twelfthSumLow >>> 2 | twelfthSumLow >>> 1) & 0x33333333L;
        long twelfthSumLowNibbles = (twelfthSumLowPairs | twelfthSumLowPairs >>> 2) & 0xf0f0f0fL;
        int keyIndex = keyIndexBase + (int) ((twelfthSumLowNibbles | twelfthSumLowNibbles >>> 4) & 0xff00ffL | (((twelfthSumLowMidNibbles | twelfthSumLowMidNibbles >>> 4) & 0xff00ffL) << 8)
                + (((twelfthSumHighNibbles | twelfthSumHighNibbles >>> 4) & 0xff00ffL) << 24 | ((twelfthSumHighMidNibbles | twelfthSumHighMidNibbles >>> 4) & 0xff00ffL) << 16));
        // (~k & M) - (M & k) + k equals k ^ M, because ~k & M is M - (k & M), and k + M - 2(k & M)
        // is k ^ M. So this index is keyIndex ^ 0x559987b9. Slot 4 is the only slot of secondKey
        // that no literal index assigns; if this index misses it, slot 4 stays 0.
        secondKey[(~keyIndex & 0x559987b9) - (0x559987b9 & keyIndex) + keyIndex] = -18;
        secondKey[5] = 48;
        secondKey[6] = 125;
        int keyIndexSeed = ((~"com.zallador.talsec.security.p0".length() | 0xc6927257) & 0x85914c84)
                + (("com.zallador.talsec.security.p0".length() | 0xfcf6f37f) + 50924673 | 0xa0c2020);
        // Slot 7 is the only slot of secondKey that no literal index assigns. The index comes from
        // IndexMixer.mix, so its value depends on that method as well as on the class-name length.
        secondKey[MulSubSubInt.mulSubSub(0x8f9d6ca3 | keyIndexSeed, 2, -1885508445, keyIndexSeed)] = -42;
        secondKey[8] = 53;
        secondKey[9] = -109;
        secondKey[10] = -104;
        secondKey[11] = 78;
        secondKey[12] = 53;
        secondKey[13] = 121;
        secondKey[14] = -105;
        secondKey[15] = -64;
        secondKey[16] = -84;
        secondKey[17] = 112;
        decrypt(secondData, secondKey);
        // Built from secondData after decrypt, decoded and interned the same way as
        // PRIMARY_STRING.
        SECONDARY_STRING = new String(secondData, charset).intern();
        // thirdData and thirdKey both have 18 slots.
        byte[] thirdData = new byte[18];
        thirdData[0] = -104;
        thirdData[1] = -48;
        thirdData[2] = -103;
        // Slots 3 and 4 are the only slots of thirdData that no literal index assigns. This index
        // and the next must land on those two, one each, or the slot that is missed stays 0.
        thirdData[((~"com.zallador.talsec.security.p0".length() | 0xa8ae9de5) & 0xdc450d20)
                + ("com.zallador.talsec.security.p0".length() & 0x54492080 | 0x2982082) ^ 0xdedd2da1] = -94;
        thirdData[((~"com.zallador.talsec.security.p0".length() | 0x64d7b951) & 0xa340c0)
                + ("com.zallador.talsec.security.p0".length() & 0x220c084 | 0x82008004) ^ 0x82a3c0c0] = 10;
        thirdData[5] = 110;
        thirdData[6] = 36;
        thirdData[7] = -18;
        thirdData[8] = -127;
        thirdData[9] = 107;
        thirdData[10] = -99;
        thirdData[11] = -9;
        thirdData[12] = -25;
        thirdData[13] = -73;
        thirdData[14] = 50;
        thirdData[15] = 26;
        thirdData[16] = -84;
        thirdData[17] = -65;
        byte[] thirdKey = new byte[18];
        thirdKey[0] = -41;
        thirdKey[1] = -37;
        thirdKey[2] = -59;
        thirdKey[3] = 26;
        thirdKey[4] = -32;
        thirdKey[5] = 71;
        thirdKey[6] = 37;
        thirdKey[7] = -46;
        thirdKey[8] = 103;
        thirdKey[9] = 86;
        thirdKey[10] = -35;
        int classMask = (ClassNameOffset.nameLengthOffset(ByteCipher.class, -1) | 0xd3243591) & 0x388e16c9;
        int maskNameLength = "com.zallador.talsec.security.p0".length();
        // Same identity as on twelfthOperand: (m | n) - (n ^ m) is n & m, so lengthMask is
        // maskNameLength & 0x2d8a0348.
        int lengthMask = (0x2d8a0348 | maskNameLength) - (maskNameLength ^ 0x2d8a0348);
        int adjustedMask = ("com.zallador.talsec.security.p0".length() & ~lengthMask & 0x85006104) - 2063572732 + lengthMask
                - ((lengthMask | "com.zallador.talsec.security.p0".length()) & 0x85006104);
        // Slot 11 is the only slot of thirdKey that no literal index assigns. Its index depends on
        // classMask, which is derived from ByteCipher.class through ClassMixer.mix, and on
        // adjustedMask.
        thirdKey[SubMulAddInt.subMulAdd(classMask, 3, -(IntBlending.blend(classMask, -4, 1, adjustedMask) | adjustedMask & 2), 1) ^ 0xbd8e77c6] = 27;
        thirdKey[12] = 35;
        thirdKey[13] = 75;
        thirdKey[14] = 47;
        thirdKey[15] = 122;
        thirdKey[16] = 22;
        // Slot 17 is the only slot of thirdKey that no literal index assigns; if this index misses
        // it, slot 17 stays 0.
        thirdKey[0x8a059e92 ^ ((~"com.zallador.talsec.security.p0".length() | 0xb666d0c1) & 0x80051603)
                + ("com.zallador.talsec.security.p0".length() & 0xa018e02 | 0xa008880)] = 100;
        decrypt(thirdData, thirdKey);
        // Built from thirdData after decrypt, decoded and interned the same way as PRIMARY_STRING.
        TERTIARY_STRING = new String(thirdData, charset).intern();
    }

    /**
     * Every instance creates its own EventSink. The context is passed straight to it and is not
     * kept in this class.
     */
    public ByteCipher(Context context) {
        storage = new EventSink(context);
    }
}
