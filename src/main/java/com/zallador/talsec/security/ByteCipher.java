/*
 * Decodes byte arrays into strings and entry names at run time with one shared routine, then uses
 * those names to write to or query an EventSink. The static initializer rebuilds three pairs of
 * ciphertext and key arrays, runs xorDecrypt on each and interns the UTF-8 results into the three
 * public constants before any instance can exist. Each instance method builds one entry name the
 * same way and hands it to the storage created by the constructor: store, reportDetection and
 * reportPublicKey put a value, and verify asks whether the name is present. Many indexes and bytes
 * are derived from the length of a fixed package-name literal through interleaved-bit arithmetic
 * rather than written out, so that literal must not be edited.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

/**
 * The three static constants are filled once, in declaration order, during class initialization,
 * and storage is the only per-instance state. xorDecrypt changes its input array in place, so
 * every caller builds a fresh local array and turns it into a String only after the call returns.
 */
public class ByteCipher {
    /**
     * Decoded from the 23-byte firstData with the 23-byte firstKey and interned, so it is the
     * canonical pooled instance of its text.
     */
    public static final String PRIMARY_STRING;
    /**
     * Decoded from secondData and secondKey, both 18 bytes, after PRIMARY_STRING in the same
     * static block.
     */
    public static final String SECONDARY_STRING;
    /**
     * Decoded from thirdData and thirdKey, 18 bytes each; the last value the static block assigns.
     */
    public static final String TERTIARY_STRING;
    /**
     * Built once per instance from the Context given to the constructor; store, verify,
     * reportDetection and reportPublicKey all go through it, and being public it can also be
     * reached directly.
     */
    public final EventSink storage;

    // Each constant is held as encrypted bytes plus a key; several indices and bytes are
    // computed by bit-interleaving arithmetic on the length of the class name string.
    static {
        // Ciphertext for PRIMARY_STRING. Slots 2 and 14 are the only ones no literal index fills;
        // the long computations below produce exactly those indexes, traced at their assignments,
        // and slots 3, 4 and 8 receive computed values.
        byte[] firstData = new byte[23];
        firstData[0] = 103;
        firstData[1] = 108;
        // The literal has 31 characters, so every use of its length in this block sees 31.
        int nameLength = "com.zallador.talsec.security.p0".length();
        // Spreading -1 sets every even bit, giving 0x5555555555555555; onesLow through onesHigh
        // hold its four 16-bit quarters and are reused later as onesSpread.
        long ones = -1;
        long firstOperand = nameLength;
        // Bit spreading: multiplying one byte by 0x0101010101010101 copies it into all eight
        // bytes, the mask 0x8040201008040201 keeps bit k only in byte k, and multiplying by
        // 0x0102040810204081, shifting right by 49 and masking with 0x5555 moves bit k to bit 2k.
        // The byte 5 (101) becomes 17 (10001).
        long onesLow = ((ones & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesLowMid = (((ones >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long onesHighMid = (((ones >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32;
        long onesHigh = (((ones >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48;
        // Adding two spread values keeps each bit pair separate: a pair's even bit ends up as a
        // XOR b and its odd carry bit as a AND b. With 5 and 3, spread to 17 and 5, the sum 22 is
        // 10110; its even bits give 110 = 6 = 5 ^ 3 and its odd bit gives 1 = 5 & 3. The four
        // shifted quarters occupy disjoint bit ranges, so mixing + and | among them does not
        // change the value.
        long firstSum = (onesHigh | onesHighMid + (onesLowMid | onesLow)) + ((((firstOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((firstOperand >>> 16 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((firstOperand >>> 8 & 0xffL)
                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((firstOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        // Reading the even bits (mask 0x5555) of each quarter and packing them with the pairs and
        // nibbles shifts turns firstSum into -1 XOR 31, which is ~31 = 0xFFFFFFE0.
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
        // The (int) cast applies before the OR, so secondOperand = 0xFFFFFFE0 | 0x8f4fb79d =
        // 0xFFFFFFFD, which is -3; only its low 32 bits are spread below.
        long secondOperand = (int) ((firstSumLowNibbles >>> 4 | firstSumLowNibbles) & 0xff00ffL | (((firstSumLowMidNibbles >>> 4 | firstSumLowMidNibbles) & 0xff00ffL) << 8)
                + (((firstSumHighMidNibbles >>> 4 | firstSumHighMidNibbles) & 0xff00ffL) << 16 | ((firstSumHighNibbles >>> 4 | firstSumHighNibbles) & 0xff00ffL) << 24)) | 0x8f4fb79d;
        // secondSum adds spread(secondSalt) and spread(secondOperand), and the odd-bit read below
        // recovers secondSalt AND -3. secondSalt is 0xA0DF0616 in 32 bits, so partialIndex becomes
        // 0xA0DF0614.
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
        // Odd-bit read: masking with 0xaaaa and shifting right by one more place moves each odd
        // bit to an even position, then the same pairs and nibbles packing yields one byte per
        // quarter.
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
        int partialIndex = (int) (((secondSumLowNibbles >>> 4 | secondSumLowNibbles) & 0xff00ffL) + ((((secondSumLowMidNibbles >>> 4 | secondSumLowMidNibbles) & 0xff00ffL) << 8)
                + ((((secondSumHighMidNibbles >>> 4 | secondSumHighMidNibbles) & 0xff00ffL) << 16) + (((secondSumHighNibbles >>> 4 | secondSumHighNibbles) & 0xff00ffL) << 24))));
        // The third pair yields thirdSalt AND 31 through the same odd-bit read: 0x63B08042 & 0x1F
        // = 2.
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
        long thirdSumLowNibbles = (thirdSumLowPairs | thirdSumLowPairs >>> 2) & 0xf0f0f0fL;
        long fourthSalt = -402661676;
        // fourthOperand = 0xA0DF0614 + (2 | 0x4720d8c0) = 0xA0DF0614 + 0x4720D8C2 = 0xE7FFDED6 in
        // 32 bits.
        long fourthOperand = partialIndex + ((int) ((thirdSumLowNibbles | thirdSumLowNibbles >>> 4) & 0xff00ffL | (((thirdSumLowMidNibbles >>> 4 | thirdSumLowMidNibbles) & 0xff00ffL) << 8)
                + (((thirdSumHighMidNibbles >>> 4 | thirdSumHighMidNibbles) & 0xff00ffL) << 16 | ((thirdSumHighNibbles >>> 4 | thirdSumHighNibbles) & 0xff00ffL) << 24)) | 0x4720d8c0);
        // An even-bit read follows, so the result is fourthSalt XOR fourthOperand: 0xE7FFDED4 ^
        // 0xE7FFDED6 = 2.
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
        // The index is the 2 traced above; changing any salt or mask in that chain moves this byte
        // to another slot or past the end of the array.
        firstData[(int) ((fourthSumLowNibbles | fourthSumLowNibbles >>> 4) & 0xff00ffL | (((fourthSumLowMidNibbles >>> 4 | fourthSumLowMidNibbles) & 0xff00ffL) << 8)
                + ((((fourthSumHighMidNibbles >>> 4 | fourthSumHighMidNibbles) & 0xff00ffL) << 16) + (((fourthSumHighNibbles | fourthSumHighNibbles >>> 4) & 0xff00ffL) << 24)))] = -7;
        // firstData[3] uses only 31 and fixed masks, so it is the same on every run.
        int invertedLength = ~"com.zallador.talsec.security.p0".length();
        firstData[3] = (byte) ((0xb400c1c6 & (0x4d24739b ^ invertedLength) + (invertedLength & 0x4d24739b))
                + (("com.zallador.talsec.security.p0".length() | 0x47f75f9b) - 1207394203 | 0x8083020) ^ 0xbc08f1ed);
        // fifthInput = ~31 | 0xded5ddb1 = 0xFFFFFFF1, and the odd-bit read below makes fifthResult
        // = fifthSalt AND that value, 0x046199A0.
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
        // sixthInput = 31 & 0xa0200208 = 8. Here 0x5555555555555555 is added as a third term, so
        // each pair holds a + b + 1 and its odd bit is a OR b. With 5 and 3, 17 + 5 + 21 = 43 =
        // 101011, whose odd bits give 111 = 7 = 5 | 3.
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
        // seventhOperand adds fifthResult to sixthSalt OR 8; the even-bit read below XORs it with
        // seventhSalt, and only the low byte of that survives the (byte) cast into firstData[4].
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
        firstData[4] = (byte) (int) (((seventhSumLowMidNibbles >>> 4 | seventhSumLowMidNibbles) & 0xff00ffL) << 8
                | (((seventhSumHighMidNibbles >>> 4 | seventhSumHighMidNibbles) & 0xff00ffL) << 16) + (((seventhSumHighNibbles | seventhSumHighNibbles >>> 4) & 0xff00ffL) << 24)
                | (seventhSumLowNibbles | seventhSumLowNibbles >>> 4) & 0xff00ffL);
        firstData[5] = 36;
        firstData[6] = 67;
        firstData[7] = -11;
        // eighthSum pairs spread(31) with onesSpread from the first chain, so its even bits again
        // give ~31 before the masks and 31 turn it into firstData[8].
        long eighthOperand = "com.zallador.talsec.security.p0".length();
        // onesSpread is spread(-1) rebuilt from the four quarters computed at the top; + and |
        // agree here because the quarters do not overlap.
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
        firstData[8] = (byte) ((((int) ((eighthSumLowNibbles >>> 4 | eighthSumLowNibbles) & 0xff00ffL | (((eighthSumLowMidNibbles >>> 4 | eighthSumLowMidNibbles) & 0xff00ffL) << 8
                | (((eighthSumHighMidNibbles >>> 4 | eighthSumHighMidNibbles) & 0xff00ffL) << 16 | ((eighthSumHighNibbles >>> 4 | eighthSumHighNibbles) & 0xff00ffL) << 24))) | 0x46acf97e)
                & 0x423060c1) + ("com.zallador.talsec.security.p0".length() & 0xd002b3 | 0xc00236) ^ 0xbd0f9d57);
        firstData[9] = -5;
        firstData[10] = 94;
        firstData[11] = -14;
        firstData[12] = -106;
        firstData[13] = 9;
        // ninthInput = ~31 | 0xbc5bd233 = 0xFFFFFFF3, and the odd-bit read gives ninthSalt AND
        // that value: 0x086A0220.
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
        // Index trace: 0x086A0220 + (31 & 0x309040 | 0x40119044) = 0x086A0220 + 0x40119044 =
        // 0x487B9264, and 0x487B9264 ^ 0x487b926a = 14, the second slot no literal index fills.
        // Since + binds tighter than ^, the XOR applies to the whole sum.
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
        // tenthInput = (0xFFFFFFFD & 0x582e63) + (0x12 | 0x94021090) = 0x582E61 + 0x94021092 =
        // 0x945A3EF3.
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
        // The even-bit read gives tenthSalt XOR tenthInput = 0x945A3EE4 ^ 0x945A3EF3 = 0x17, so
        // firstKey has 23 slots, the same length as firstData.
        byte[] firstKey = new byte[(int) ((tenthSumLowNibbles >>> 4 | tenthSumLowNibbles) & 0xff00ffL | (((tenthSumLowMidNibbles >>> 4 | tenthSumLowMidNibbles) & 0xff00ffL) << 8
                | (((tenthSumHighMidNibbles >>> 4 | tenthSumHighMidNibbles) & 0xff00ffL) << 16) + (((tenthSumHighNibbles >>> 4 | tenthSumHighNibbles) & 0xff00ffL) << 24)))];
        // Slot 13 is the only firstKey slot not set from a literal; it receives a computed value
        // below.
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
        // eleventhSum is built like eighthSum, spread(31) plus onesSpread, so its even bits are
        // again ~31 before masking into firstKey[13].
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
        // (0xe0050041 | 31) - (31 ^ 0xe0050041) equals 31 AND 0xe0050041, which is 1, because (a |
        // b) - (a ^ b) is always a & b.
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
        // Decrypts firstData in place; 23 bytes give five 4-byte blocks and a 3-byte tail inside
        // xorDecrypt.
        xorDecrypt(firstData, firstKey);
        Charset charset = StandardCharsets.UTF_8;
        // UTF-8 decoding of this String constructor replaces malformed sequences instead of
        // throwing, so a wrong key byte yields a different string rather than an exception.
        PRIMARY_STRING = new String(firstData, charset).intern();
        // Ciphertext for SECONDARY_STRING; slot 15 is the only one filled through a computed
        // index.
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
        // sliceBase = 0xFFFFFFEA & 0xc05c2190 = 0xc05c2180 and sliceMask = 31 & 0x81440190 = 0x10.
        // In the index below, (31 | 0xf6fef7bf | 0x10) - (0x10 | 0) = 0xF6FEF7AF, its complement
        // is 0x09010850, 0xc05c2180 + 0x09010850 = 0xC95D29D0, and XOR 0xc95d29df gives 15.
        int sliceBase = (~"com.zallador.talsec.security.p0".length() | 0x4a1a384a) & 0xc05c2190;
        int sliceMask = "com.zallador.talsec.security.p0".length() & 0x81440190;
        secondData[sliceBase + ~(("com.zallador.talsec.security.p0".length() | 0xf6fef7bf | sliceMask)
                - (sliceMask | "com.zallador.talsec.security.p0".length() & 0x9010840)) ^ 0xc95d29df] = -53;
        secondData[16] = -103;
        secondData[17] = -84;
        // Slots 4 and 7 of secondKey are filled through computed indexes; every other slot has a
        // literal index.
        byte[] secondKey = new byte[18];
        secondKey[0] = 5;
        secondKey[1] = -43;
        secondKey[2] = -4;
        secondKey[3] = 99;
        // keyIndexBase = 0xFFFFFFF3 & 0x14888035 = 0x14888031.
        int keyIndexBase = (~"com.zallador.talsec.security.p0".length() | 0xfd9ce373) & 0x14888035;
        int twelfthNameLength = "com.zallador.talsec.security.p0".length();
        long twelfthSalt = 1091635080;
        // (a | b) - (a ^ b) equals a & b, so twelfthOperand = 31 & 0x11050c = 0x0C.
        long twelfthOperand = (0x11050c | twelfthNameLength) - (twelfthNameLength ^ 0x11050c);
        // LongSum4.sumFour receives the two spread parts of twelfthSalt, the spread twelfthOperand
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
        // The index mixes keyIndex with 0x559987b9 through ~, & and -; slot 4 is the only
        // secondKey slot left without a literal index besides slot 7.
        secondKey[(~keyIndex & 0x559987b9) - (0x559987b9 & keyIndex) + keyIndex] = -18;
        secondKey[5] = 48;
        secondKey[6] = 125;
        // keyIndexSeed depends only on 31 and fixed masks and is passed twice to
        // MulSubSubInt.mulSubSub below.
        int keyIndexSeed = ((~"com.zallador.talsec.security.p0".length() | 0xc6927257) & 0x85914c84)
                + (("com.zallador.talsec.security.p0".length() | 0xfcf6f37f) + 50924673 | 0xa0c2020);
        // Slot 7 is the only slot of secondKey that no literal index assigns. The index comes from
        // MulSubSubInt.mulSubSub, so its value depends on that method as well as on the class-name length.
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
        // 18 bytes give four 4-byte blocks and a 2-byte tail inside xorDecrypt.
        xorDecrypt(secondData, secondKey);
        SECONDARY_STRING = new String(secondData, charset).intern();
        // Slots 3 and 4 of thirdData are filled through computed indexes, traced at each
        // assignment.
        byte[] thirdData = new byte[18];
        thirdData[0] = -104;
        thirdData[1] = -48;
        thirdData[2] = -103;
        // (0xFFFFFFE5 & 0xdc450d20) + (0 | 0x02982082) = 0xdc450d20 + 0x02982082 = 0xDEDD2DA2, and
        // XOR 0xdedd2da1 gives 3.
        thirdData[((~"com.zallador.talsec.security.p0".length() | 0xa8ae9de5) & 0xdc450d20)
                + ("com.zallador.talsec.security.p0".length() & 0x54492080 | 0x2982082) ^ 0xdedd2da1] = -94;
        // (0xFFFFFFF1 & 0x00a340c0) + (4 | 0x82008004) = 0x82A3C0C4, and XOR 0x82a3c0c0 gives 4.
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
        // Slots 11 and 17 of thirdKey take computed indexes; slot 17 is traced at its assignment.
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
        // classMask and adjustedMask depend only on 31 and fixed masks; lengthMask = 31 &
        // 0x2d8a0348 = 8 by the (a | b) - (a ^ b) = a & b identity.
        int classMask = (-1 - "com.zallador.talsec.security.p0".length() | 0xd3243591) & 0x388e16c9;
        int maskNameLength = "com.zallador.talsec.security.p0".length();
        int lengthMask = (0x2d8a0348 | maskNameLength) - (maskNameLength ^ 0x2d8a0348);
        int adjustedMask = ("com.zallador.talsec.security.p0".length() & ~lengthMask & 0x85006104) - 2063572732 + lengthMask
                - ((lengthMask | "com.zallador.talsec.security.p0".length()) & 0x85006104);
        // Slot 11 is the only slot of thirdKey that no literal index assigns. Its index depends on
        // classMask, which is derived from the literal's length, and on
        // adjustedMask.
        thirdKey[SubMulAddInt.subMulAdd(classMask, 3, -(IntBlending.blend(classMask, -4, 1, adjustedMask) | adjustedMask & 2), 1) ^ 0xbd8e77c6] = 27;
        thirdKey[12] = 35;
        thirdKey[13] = 75;
        thirdKey[14] = 47;
        thirdKey[15] = 122;
        thirdKey[16] = 22;
        // (0xFFFFFFE1 & 0x80051603) + (2 | 0x0a008880) = 0x80051601 + 0x0A008882 = 0x8A059E83, and
        // 0x8a059e92 XOR that is 17.
        thirdKey[0x8a059e92 ^ ((~"com.zallador.talsec.security.p0".length() | 0xb666d0c1) & 0x80051603)
                + ("com.zallador.talsec.security.p0".length() & 0xa018e02 | 0xa008880)] = 100;
        xorDecrypt(thirdData, thirdKey);
        TERTIARY_STRING = new String(thirdData, charset).intern();
    }

    /**
     * Each instance gets its own EventSink over the given Context; the static constants are
     * already decoded by then because class initialization completes before any constructor body
     * runs.
     */
    public ByteCipher(Context context) {
        storage = new EventSink(context);
    }

    // xorDecrypt is static and works only on its arguments and locals, so the fields play no part in
    // it.
    // Decodes input in place with key. The control flow is flattened into a state machine:
    // key is read into 16-bit words, each 4-byte block runs TEA-style decryption rounds on its
    // two 16-bit halves, and the remaining tail bytes are XORed with key.
    public static void xorDecrypt(byte[] input, byte[] key) {
        // index, blockEnd, left, right, sum and round start from values derived from 31, but the
        // first state reached resets index to 0, and case -1809249287 assigns left, right, sum and
        // round for every block it loads.
        int notLength = ~"com.zallador.talsec.security.p0".length();
        int index = (~(("com.zallador.talsec.security.p0".length() | 0x42fdd19 | notLength)
                - (notLength | "com.zallador.talsec.security.p0".length() & 0xfbd022e6)) & 0x8a042208)
                + ("com.zallador.talsec.security.p0".length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
        // Some values also mix in -1 minus the literal's length, so that value feeds the computed
        // states and indexes.
        int offset = -1 - "com.zallador.talsec.security.p0".length();
        int blockEnd = (offset | 0x954fecc5) - ((0x14decc5 | offset) ^ 0x9402a001)
                + (("com.zallador.talsec.security.p0".length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
        int left = ((~"com.zallador.talsec.security.p0".length() | 0xdda24923) & 0x10824042)
                + ("com.zallador.talsec.security.p0".length() & 0x9040 | 0x40019001) ^ 0x5083d043;
        int right = ((~"com.zallador.talsec.security.p0".length() | 0xbafdfd77) & 0x68a830cc)
                + ("com.zallador.talsec.security.p0".length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
        int sumMask = (~"com.zallador.talsec.security.p0".length() | 0xe06fe760) & 0x1b3d9201;
        int length = "com.zallador.talsec.security.p0".length();
        int sum = 0x9b7d9791 ^ (0x1b101411 & length ^ 0x80400590) + (length & 0x410) + sumMask;
        int round = (~"com.zallador.talsec.security.p0".length() | 0xffefbfff) + 689325073
                + ("com.zallador.talsec.security.p0".length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
        int stateMask = (~"com.zallador.talsec.security.p0".length() | 0x5776618) & 0xc02c8254;
        int nameLength = "com.zallador.talsec.security.p0".length();
        // Starting state: 31 & 0xc088c064 = 4 by (a | b) - (a ^ b) = a & b, stateMask =
        // 0xc02c8250, and (0xc02c8250 + 0x905024) ^ 0x58fd1772 = 0x9841C506, which is -1740520186,
        // the case that allocates keyWords.
        int state = stateMask + (0x905020 | (nameLength | 0xc088c064) - (nameLength ^ 0xc088c064)) ^ 0x58fd1772;
        // Stays null until case -1740520186 allocates it, so the round and key-loading cases rely
        // on that case having run first.
        short[] keyWords = null;
        // Each pass runs one case, which either sets state and continues, returns, or breaks out
        // of the switch so that state is recomputed from fallKey and fallBase at the bottom of the
        // loop.
        while (true) {
            int fallBase;
            int fallKey;
            int addBase;
            int addRest;
            int addMask;
            int jumpBase;
            int jumpKey;
            int altBase;
            int altKey;
            switch (state) {
                // Block loop test: while index < blockEnd another 4-byte block is loaded;
                // otherwise control moves on to tail handling through fallBase and fallKey.
                case -2143294076:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        if (index < blockEnd) {
                            int lenBits = "com.zallador.talsec.security.p0".length() & 0x10001102 | 0x11001200;
                            int neg = -((notLen | 0xa365f19a) - ((0xa365f098 | notLen) ^ 0x20004192));
                            // (~neg & lenBits) * 2 - (neg ^ lenBits) always equals lenBits - neg,
                            // an identity used for several other state and index values in this
                            // method.
                            state = (~neg & lenBits) * 2 - (neg ^ lenBits) ^ 0xa529586b;
                            continue;
                        }
                        fallBase = ((notLen | 0xd3761f18) & 0x91010410)
                                + ("com.zallador.talsec.security.p0".length() & 0x40010002 | 0x42900022);
                        fallKey = -375509041;
                        break;
                    }
                // One round on the current block: right is reduced using left with keyWords[2] and
                // keyWords[3], then left is reduced using the new right with keyWords[0] and
                // keyWords[1], then sum and round advance.
                case -2038999444:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int shiftBase = (("com.zallador.talsec.security.p0".length() & ~notLen & 0x2f85c3d8) + 797295576 + notLen
                                - (("com.zallador.talsec.security.p0".length() | notLen) & 0x2f85c3d8) & 0x9a04001)
                                + ("com.zallador.talsec.security.p0".length() & 0x80200029 | 0x800000ac);
                        // The key-word index is (0xFFFFFFE9 & 0x4045f890) + (0x10 | 0x28300240) =
                        // 0x6875FAD0, XOR 0x6875fad2 = 2. The (short) cast covers the shifted left
                        // plus keyWords[2], and since + binds tighter than ^ the XOR is taken with
                        // left + sum.
                        int leftTerm = (short) ((left << MulSubSubInt.mulSubSub(shiftBase | 0x89a040a9, 2, -1985986391, shiftBase))
                                + keyWords[((~"com.zallador.talsec.security.p0".length() | 0xbf452a29) & 0x4045f890)
                                + ("com.zallador.talsec.security.p0".length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2])
                                ^ left + sum;
                        int notLen2 = ~"com.zallador.talsec.security.p0".length();
                        // The shift count is 5: the bracketed part gives 0xFFFFFFE5 & 0x3910d911 =
                        // 0x3910d901, plus 0x02282490 is 0x3B38FD91, and XOR 0x3b38fd94 leaves 5.
                        int leftShifted = left >>> ((~(("com.zallador.talsec.security.p0".length() | 0x255d135a | notLen2)
                                - ("com.zallador.talsec.security.p0".length() & 0xdaa2eca5 | notLen2)) & 0x3910d911)
                                + ("com.zallador.talsec.security.p0".length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
                        // The index is 0x31422168 + 0x80894210 = 0xB1CB6378, XOR 0xb1cb637b = 3.
                        short keyWord = keyWords[((~"com.zallador.talsec.security.p0".length() | 0x4a6dd9e9) & 0x31422178)
                                + ("com.zallador.talsec.security.p0".length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
                        int negShifted = -leftShifted;
                        int orTerm = negShifted | keyWord;
                        // With a = negShifted and b = keyWord, (a | b) - 2a + (a ^ b ^ (a | b)) =
                        // (a | b) + (a & b) - 2a = b - a, so rightTerm is leftShifted +
                        // keyWords[3].
                        int rightTerm = orTerm - negShifted * 2 + (negShifted ^ keyWord ^ orTerm);
                        // mixed and the new right come from SubMulSubInt, SubMulAddInt and
                        // IntBlending, so the exact update depends on those helpers; right is
                        // truncated to 16 bits either way.
                        int mixed = -SubMulSubInt.subMulSub(rightTerm | ~leftTerm, 2, rightTerm - leftTerm, 2);
                        right = (short) SubMulAddInt.subMulAdd(right, 3, -(IntBlending.blend(right, -4, 1, mixed) | mixed & 2), 1);
                        int shiftLow = (~"com.zallador.talsec.security.p0".length() | 0xdf39fdfe) + 1624126210;
                        int shiftHigh = "com.zallador.talsec.security.p0".length() & 0x20c60649 | 0x401044a;
                        // Key words 0 and 1 feed left: the first index is 0x09220044 + 0x14000031
                        // = 0x1D220075, XOR the same constant giving 0, and the last is 0x314c5004
                        // + 0x808120D0 = 0xB1CD70D4, XOR 0xb1cd70d5 giving 1. This uses right
                        // after its update, so swapping the two statements would change the
                        // output.
                        left = (short) (left - ((short) ((right << (0x64cf374f ^ (shiftHigh & shiftLow) + (shiftLow | shiftHigh)))
                                + keyWords[((~"com.zallador.talsec.security.p0".length() | 0xc40a2f76) & 0x9220045)
                                + ("com.zallador.talsec.security.p0".length() & 0xd200031 | 0x14000030) ^ 0x1d220075])
                                ^ (sum | right) - ("com.zallador.talsec.security.p0".length() & ~right & sum)
                                + (("com.zallador.talsec.security.p0".length() | right) & sum) ^ (right
                                >>> (((~"com.zallador.talsec.security.p0".length() | 0xfe323fd5) & 0xa4910442)
                                + ("com.zallador.talsec.security.p0".length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                + keyWords[((~"com.zallador.talsec.security.p0".length() | 0xfe9977dc) & 0x314c5004)
                                + ("com.zallador.talsec.security.p0".length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
                        // delta = deltaHigh - (-deltaLow) = 0x1002404E + 0x8b301680 = 0x9B3256CE
                        // through (~a & b) * 2 - (a ^ b) = b - a; sum is then updated by
                        // SubtractMulInt and cut to 16 bits.
                        int deltaLow = (~"com.zallador.talsec.security.p0".length() | 0xe76c8087) & 0x8b301688;
                        int deltaHigh = "com.zallador.talsec.security.p0".length() & 0x1812164e | 0x10024046;
                        int negDelta = -deltaLow;
                        int delta = (~negDelta & deltaHigh) * 2 - (negDelta ^ deltaHigh);
                        sum = (short) SubtractMulInt.subtractMul(0x64cd3706 & delta, 2, -1691170567 - delta, sum);
                        // Counts rounds for the test in case 2093236949, which keeps looping while
                        // round is below 32.
                        round++;
                        fallBase = ((~"com.zallador.talsec.security.p0".length() | 0xc6ae4e15) & 0x18048cc)
                                + ("com.zallador.talsec.security.p0".length() & 0x90000c9 | 0x8640001);
                        fallKey = 1965034008;
                        break;
                    }
                // Loads one block: left from input[index] and input[index + 1] and right from
                // input[index + 2] and input[index + 3], each as a little-endian 16-bit value,
                // then resets sum and round for this block.
                case -1809249287:
                    {
                        // The offset is (0xFFFFFFF5 & 0x07816f4a) + 0x2834000B = 0x2FB56F4B, XOR
                        // the same constant giving 0, so this reads input[index].
                        byte low = input[(((~"com.zallador.talsec.security.p0".length() | 0x49851a55) & 0x7816f4a)
                                + ("com.zallador.talsec.security.p0".length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b)
                                + index];
                        int lowMask = ((~"com.zallador.talsec.security.p0".length() | 0xff938bda) & 0x18044242)
                                + ("com.zallador.talsec.security.p0".length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
                        // lowMask works out to 0xFF, so lowOffset is just low, and lowPart = 0xFF
                        // - (low | 0xFF) + low equals low for non-negative bytes and 256 + low for
                        // negative ones, i.e. low & 0xFF. For low = -3: 255 + 1 - 3 = 253.
                        int lowOffset = low - "com.zallador.talsec.security.p0".length() + ("com.zallador.talsec.security.p0".length() & lowMask);
                        int lowPart = ("com.zallador.talsec.security.p0".length() | lowMask) - (low | lowMask) + lowOffset;
                        int oneMask = ((~"com.zallador.talsec.security.p0".length() | 0xfb29d7b9) & 0x1a244080)
                                + ("com.zallador.talsec.security.p0".length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                        // oneMask is 1, and (a & b) * 2 + (a ^ b) = a + b, so this reads
                        // input[index + 1].
                        byte high = input[(oneMask & index) * 2 + (oneMask ^ index)];
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int maskOffset = (0x21e66ae5 | notLen) - "com.zallador.talsec.security.p0".length() + ("com.zallador.talsec.security.p0".length() & 0x82840061);
                        // The mask and the shift evaluate to 0xFF and 8, placing the second byte
                        // in the high half of left.
                        left = (short) ((high & (0x8b85418e ^ ("com.zallador.talsec.security.p0".length() | 0x82840061)
                                - (notLen | 0xa3e66ae5) + maskOffset
                                + ("com.zallador.talsec.security.p0".length() & 0x83004100 | 0x9014110)))
                                << (((~"com.zallador.talsec.security.p0".length() | 0xa11abde7) & 0x8626115)
                                + ("com.zallador.talsec.security.p0".length() & 0x8785410 | 0x189c00) ^ 0x87afd1d)
                                | lowPart);
                        int notLen2 = ~"com.zallador.talsec.security.p0".length();
                        int twoOffset = 0x8ea7bb41 ^ ((~notLen2 & 0xde072d27) + notLen2 | 0x797d4fbc) - 2038255548
                                + ("com.zallador.talsec.security.p0".length() & 0x8a19240 | 0x8250b00);
                        // twoOffset evaluates to 2, and the index expression below reduces to
                        // twoOffset - negIndex, so it reads input[index + 2].
                        int negIndex = -index;
                        int orIndex = negIndex | twoOffset;
                        byte secondLowByte = input[orIndex - negIndex * 2 + (twoOffset ^ negIndex ^ orIndex)];
                        int notLen3 = ~"com.zallador.talsec.security.p0".length();
                        int maskBase = (0xf41909d4 | notLen3) - 1591672428 - (notLen3 | 0xf53909d4);
                        int maskBits = "com.zallador.talsec.security.p0".length() & 0x1601008 | 0x10401868;
                        int secondLow = secondLowByte & (0xb1611903 ^ (maskBits | maskBase)
                                - ("com.zallador.talsec.security.p0".length() & ~maskBase & maskBits)
                                + (maskBits & (maskBase | "com.zallador.talsec.security.p0".length())));
                        int offsetBase = (~"com.zallador.talsec.security.p0".length() | 0xc3db662f) & 0x20844001;
                        int offsetBits = "com.zallador.talsec.security.p0".length() & 0x20042840 | 0x2940;
                        // The offset is 0x20846941 ^ 0x20846942 = 3, so this reads input[index +
                        // 3].
                        int secondHigh = input[(0x20846942 ^ (offsetBits & offsetBase) + (offsetBase | offsetBits)) + index]
                                & (((~"com.zallador.talsec.security.p0".length() | 0x47df7d9) & 0x4a0c04a9)
                                + ("com.zallador.talsec.security.p0".length() & 0x4a801160 | 0xa0801940) ^ 0xea8c1d16);
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        right = (short) (secondLow | secondHigh << (((0x6a0f8294 | ~nameLen - nameLen + nameLen) & 0x1ab35a6e)
                                + ("com.zallador.talsec.security.p0".length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
                        int notLen4 = ~"com.zallador.talsec.security.p0".length();
                        // Each block starts with sum = 0xD2D01E4D ^ 0x2d2fd8ad = 0xFFFFC6E0.
                        sum = 0x2d2fd8ad ^ (0xafe615e4 | notLen4) + 311432716 - (notLen4 | 0xbff617ec)
                                + ("com.zallador.talsec.security.p0".length() & 0x10500249 | 0xc0400841);
                        int notLen5 = ~"com.zallador.talsec.security.p0".length();
                        int roundBase = 0x540a0512 & ("com.zallador.talsec.security.p0".length() & ~notLen5 & 0x56e9daf)
                                + 91135407 + notLen5 - ((notLen5 | "com.zallador.talsec.security.p0".length()) & 0x56e9daf);
                        int roundBits = "com.zallador.talsec.security.p0".length() & 0xd0100010 | 0x833000a0;
                        int negRound = -roundBase;
                        // roundBase = 0x540a0512 & 0xFFFFFFEF = 0x540a0502 and roundBits =
                        // 0x833000B0; (~a & b) - (a & ~b) equals b - a, so the XOR operand is
                        // 0xD73A05B2 and round restarts at 0.
                        round = 0xd73a05b2 ^ (~negRound & roundBits) - (negRound & ~roundBits);
                        addBase = (~"com.zallador.talsec.security.p0".length() | 0xdfefffff) - -806798471
                                + ("com.zallador.talsec.security.p0".length() & 0x28382801 | 0x9282829);
                        addRest = 1174056570 - addBase;
                        addMask = -1174056571;
                        state = (addBase & addMask) * 2 + addRest;
                        continue;
                    }
                // First case reached. keyWords gets (0xFFFFFFE9 & 0x061c8445) + 0x401234 =
                // 0x065C9675, XOR 0x065c9671 = 4 slots, index becomes 0, and altBase 0x34417009
                // XOR altKey 0x19E866D1 = 0x2DA916D8 sends control to case 766056152.
                case -1740520186:
                    {
                        keyWords = new short[((~"com.zallador.talsec.security.p0".length() | 0xe92fc1c9) & 0x61c8445)
                                + ("com.zallador.talsec.security.p0".length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                        index = ((~"com.zallador.talsec.security.p0".length() | 0xffa3e21f) & 0x49804ea1)
                                + ("com.zallador.talsec.security.p0".length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
                        int maskLow = (~"com.zallador.talsec.security.p0".length() | 0x649dba54) & 0x34011001;
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x10006009;
                        altBase = ("com.zallador.talsec.security.p0".length() & ~lenBits & 0x406008) + 4218888 + lenBits
                                - ((lenBits | "com.zallador.talsec.security.p0".length()) & 0x406008) + maskLow;
                        altKey = 434661073;
                        state = altKey ^ altBase;
                        continue;
                    }
                // Builds keyWords[index] from key[2 * index] and key[2 * index + 1], low byte
                // first: two evaluates to 2, and (~i & 2) * (~2 & i) + (2 & i) * (2 | i) equals 2
                // * i. Both bytes are masked with 0xFF and the second is shifted left by 8, so key
                // needs at least 8 bytes or this throws.
                case -1489518479:
                    {
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        int two = (0x85a08468 & 516782023 - nameLen + (-(-1 - nameLen) - 1 | 0xe1328838))
                                + ("com.zallador.talsec.security.p0".length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
                        int lowKey = key[(~index & two) * (~two & index) + (two & index) * (two | index)]
                                & (((~"com.zallador.talsec.security.p0".length() | 0x8fb561ca) & 0xd4011a85)
                                + ("com.zallador.talsec.security.p0".length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x2203110 | 0x200d300;
                        int negMask = -(0x4622098 & (~notLen & 0x965780aa) + notLen);
                        byte highByte = key[(0x662f39a ^ (~negMask & lenBits) * 2 - (negMask ^ lenBits)) * index + ((-1 - "com.zallador.talsec.security.p0".length()
                                | 0xfff7dfff) - -67641369
                                + ("com.zallador.talsec.security.p0".length() & 0x82042 | 0x642) ^ 0x408265b)];
                        int notLen2 = ~"com.zallador.talsec.security.p0".length();
                        int highKey = (highByte & ((0x279022c0 & notLen2 + 1314070430 - (notLen2 & 0x4e531f9e))
                                + ("com.zallador.talsec.security.p0".length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                                << ((-1 - "com.zallador.talsec.security.p0".length() | 0xfdfffffe) - -1107366402
                                + ("com.zallador.talsec.security.p0".length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
                        // (h ^ l) + (l & h) equals h | l; the two halves share no bits here, so it
                        // is also their sum.
                        keyWords[index] = (short) ((highKey ^ lowKey) + (lowKey & highKey));
                        index++;
                        jumpBase = ((-1 - "com.zallador.talsec.security.p0".length() | 0xf60b90ce) & 0x4505ac40)
                                + ("com.zallador.talsec.security.p0".length() & 0x9843d10 | 0x88801110);
                        jumpKey = -533943416;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                // Tail step: the write index reduces to input.length - index, so as index counts
                // down the last bytes are handled front to back, each XORed with key[index % 8].
                // For 23 bytes index starts at 3: input[20] ^= key[3], input[21] ^= key[2],
                // input[22] ^= key[1].
                case -473033593:
                    {
                        int inputLength = input.length;
                        int negIndex = -index;
                        int negLength = -inputLength;
                        int orValue = negLength | negIndex;
                        byte value = input[input.length - index];
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        // The modulus is (0xFFFFFFFD & 0x58d38068) + 0x21242803 = 0x79F7A86B, XOR
                        // 0x79f7a863 = 8; while index comes from input.length % 4 it stays below
                        // 4, so the remainder never wraps.
                        input[orValue - negLength * 2 + (negLength ^ negIndex ^ orValue)] = (byte) (value ^ key[index % (((0xcb9e47bd
                                | nameLen - 1 - nameLen * 2) & 0x58d38068)
                                + ("com.zallador.talsec.security.p0".length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
                        index--;
                        int maskLow = (-1 - "com.zallador.talsec.security.p0".length() | 0x6d1bd13) & 0x468d5000;
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x400c4082;
                        jumpBase = IntCombiner.combine(lenBits, -lenBits - 1 | 0xeffdfb7c, 268567684, maskLow);
                        jumpKey = 836032333;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                // Key-word loop test: limitBase = 31 + 0x050C0A24 - 0x050C0A3F = 4, and the bound
                // is 0x6DCD8F6F ^ 0x6dcd8f6b = 4, so all four keyWords slots are filled before
                // moving on.
                case 766056152:
                    {
                        int maskLow = (~"com.zallador.talsec.security.p0".length() | 0xcaf5a54f) & 0x4989824b;
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        int limitBase = nameLen + 84675108 - (nameLen | 0x50c0a24);
                        if (index < (0x6dcd8f6b ^ (~limitBase & 0x24440d24) + limitBase + maskLow)) {
                            int branchLow = (~"com.zallador.talsec.security.p0".length() | 0x6ffb14d6) & 0x72014033;
                            int branchHigh = "com.zallador.talsec.security.p0".length() & 0x10025821 | 0xa1888;
                            jumpBase = MulAddInt.mulAdd(branchLow | branchHigh, 2, ~branchLow ^ branchHigh, 1);
                            jumpKey = -717449014;
                            state = jumpBase ^ jumpKey;
                            continue;
                        }
                        jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0xa7e82fde) & 0xa0612419)
                                + ("com.zallador.talsec.security.p0".length() & 0x40094861 | 0x50084862);
                        jumpKey = -887872332;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                // index = input.length % 4, the divisor being (0x0a2648e6 + 0x65003710) ^
                // 0x6f267ff2 = 0x6F267FF6 ^ 0x6f267ff2 = 4; this counts the 0 to 3 bytes after the
                // last full block.
                case 974072829:
                    {
                        int inputLength = input.length;
                        int divisorLow = (~"com.zallador.talsec.security.p0".length() | 0x65fe9ca7) & 0xa2648f6;
                        int divisorHigh = "com.zallador.talsec.security.p0".length() & 0xf006550 | 0x65003700;
                        int negDivisor = -divisorLow;
                        index = inputLength % (0x6f267ff2 ^ (~negDivisor & divisorHigh) - (negDivisor & ~divisorHigh));
                        jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0x3b134ac3) & 0x820c1403)
                                + ("com.zallador.talsec.security.p0".length() & 0x900c5408 | 0x11004008);
                        jumpKey = -195569723;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                // Prepares the block pass: index resets to 0 and blockEnd = input.length -
                // input.length % 4, with divisor 0xD41E9A63 ^ 0xd41e9a67 = 4. For 23 bytes
                // blockEnd is 20; for an input shorter than 4 it is 0 and no block runs.
                case 998066383:
                    index = ((-1 - "com.zallador.talsec.security.p0".length() | 0x12b95885) & 0x16208a48)
                            + (("com.zallador.talsec.security.p0".length() | 0xfbff7da7) + 67142233 | 0x89000110)
                            ^ 0x9f208b58;
                    blockEnd = input.length - input.length % (((~"com.zallador.talsec.security.p0".length() | 0x15dacef5)
                            & 0x501e1a02) + ("com.zallador.talsec.security.p0".length() & 0xc4049063 | 0x84008061)
                            ^ 0xd41e9a67);
                    jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0xaef59c61) & 0x2ec1453)
                            + ("com.zallador.talsec.security.p0".length() & 0x91180012 | 0xb9102a00);
                    jumpKey = 1002689495;
                    state = jumpBase ^ jumpKey;
                    continue;
                // The method's only exit; input now holds the decoded bytes.
                case 1314339506:
                    return;
                // index > 0 means tail bytes remain; at 0 control heads for the exit.
                case 1734050766:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        if (index > 0) {
                            int nameLen = "com.zallador.talsec.security.p0".length();
                            jumpBase = ((notLen | 0xeffadc8e) & 0x10d1006a)
                                    + (0xa086800 | nameLen + 402735200 - (nameLen | 0x18014060));
                            jumpKey = -115901203;
                            state = jumpBase ^ jumpKey;
                            continue;
                        }
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x1120000 | 0x21004004;
                        int negMask = -((notLen | 0x5a0ddfdd) & 0x18120300);
                        altBase = (~negMask & lenBits) - (negMask & ~lenBits);
                        altKey = 2001041846;
                        state = altKey ^ altBase;
                        continue;
                    }
                // Writes the block back where it was read: input[index] takes left's low byte,
                // input[index + 1] takes left shifted right by 8 (offsets 0 and 1 and shift 8 by
                // the same arithmetic), the slot from IntArithmetic.calculate a masked copy of
                // right, and input[index + 3] right shifted; then index moves to the next block.
                case 1771480224:
                    {
                        input[(((~"com.zallador.talsec.security.p0".length() | 0x422fd499) & 0x4a01800a)
                                + ("com.zallador.talsec.security.p0".length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a)
                                + index] = (byte) ((((~"com.zallador.talsec.security.p0".length() | 0x5f9a85fe)
                                & 0x1808350)
                                + (("com.zallador.talsec.security.p0".length() | 0xffebfdfd) + 1311235 | 0x801400a2)
                                ^ 0x8194830d) & left);
                        int secondIndex = (((~"com.zallador.talsec.security.p0".length() | 0xad39fb88) & 0x2a212880)
                                + ("com.zallador.talsec.security.p0".length() & 0x43020008 | 0x51428008) ^ 0x7b63a889)
                                + index;
                        int shiftLow = (~"com.zallador.talsec.security.p0".length() | 0x15e46274) & 0x20b53110;
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        input[secondIndex] = (byte) (left
                                >> (shiftLow + (nameLen + 558960896 - (nameLen | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                & (((~"com.zallador.talsec.security.p0".length() | 0x7df43de4) & 0x3d300832)
                                + ("com.zallador.talsec.security.p0".length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                        int indexMask = ((~"com.zallador.talsec.security.p0".length() | 0x2aa0b538) & 0x8230514)
                                + ("com.zallador.talsec.security.p0".length() & 0x30024 | 0x801010e0);
                        int thirdIndex = IntArithmetic.calculate(~indexMask | 0x883315f6, 2, -2009917962 - indexMask, 2, index);
                        int maskLow = (~"com.zallador.talsec.security.p0".length() | 0xc3c2f477) & 0x2878811c;
                        int nameLen2 = "com.zallador.talsec.security.p0".length();
                        int notMask = ~((nameLen2 & 0x38b80309) + 276825601 - (nameLen2 & 0x10800201));
                        int negMask = -maskLow;
                        input[thirdIndex] = (byte) ((DiffMulAddInt.diffMulAdd(~negMask, notMask, 2, notMask + negMask + 1) ^ 0x38f887e2) & right);
                        int fourthIndex = (((~"com.zallador.talsec.security.p0".length() | 0xbf552bf4) & 0x1a230910)
                                + ("com.zallador.talsec.security.p0".length() & 0x4228004 | 0x84048405) ^ 0x9e278d16)
                                + index;
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int shiftOffset = (0x4763fdfc | notLen) - "com.zallador.talsec.security.p0".length() + ("com.zallador.talsec.security.p0".length() & 0x2831c0e0);
                        int rightHigh = right >> (0x7cbdc0fa ^ ("com.zallador.talsec.security.p0".length() | 0x2831c0e0)
                                - (notLen | 0x6f73fdfc) + shiftOffset
                                + ("com.zallador.talsec.security.p0".length() & 0x68940010 | 0x548c0012));
                        int byteMaskLow = (~"com.zallador.talsec.security.p0".length() | 0x5f73b59c) & 0x55c844a4;
                        int byteMaskHigh = "com.zallador.talsec.security.p0".length() & 0x20884062 | 0xaa028042;
                        int negByteMask = -byteMaskLow;
                        input[fourthIndex] = (byte) (rightHigh & (0xffcac419 ^ (~negByteMask & byteMaskHigh) - (negByteMask & ~byteMaskHigh)));
                        index += 4;
                        jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0xf5bfd72f) & 0x13002210)
                                + ("com.zallador.talsec.security.p0".length() & 0x2002010 | 0x21402);
                        jumpKey = -1824662634;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                // Round loop test: the bound is 0x6DB52F1D ^ 0x6db52f3d = 32, so each block gets
                // 32 rounds before it is written back.
                case 2093236949:
                    {
                        if (round < (((~"com.zallador.talsec.security.p0".length() | 0xdb3ab245) & 0x4db02e10)
                                + ("com.zallador.talsec.security.p0".length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
                            addBase = ((~"com.zallador.talsec.security.p0".length() | 0x4d5991b8) & 0x21320709)
                                    + ("com.zallador.talsec.security.p0".length() & 0x34222601 | 0x14002004);
                            addRest = -1287294623 - addBase;
                            addMask = 1287294622;
                            state = (addBase & addMask) * 2 + addRest;
                            continue;
                        }
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        jumpBase = (0x4411012e & -1207265904 + notLen + (-notLen - 1 | 0x47f56a70))
                                + ("com.zallador.talsec.security.p0".length() & 0x4d110460 | 0x9000440);
                        jumpKey = 612868558;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                // Handles any state value not listed above; its fallBase comes from SubMulAddInt
                // and IntBlending.
                default:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int base = (0xed53ecfc | notLen) + 45165696 - (notLen | 0xeff3ecfc);
                        fallBase = SubMulAddInt.subMulAdd(base, 3,
                                -IntBlending.blend(base, -4, 1, "com.zallador.talsec.security.p0".length() & 0x2a00020 | 0x94020220),
                                1);
                        fallKey = -361272203;
                        break;
                    }
            }
            // Only paths that break out of the switch land here; continue paths have already set
            // state.
            state = fallKey ^ fallBase;
        }
    }

    // Each of store and verify rebuilds an entry name at run time from a byte table and a key table of equal
    // length, and only then touches storage. Every computed index and key byte depends on the length
    // of the literal "com.zallador.talsec.security.p0", which is 31, so editing that literal changes
    // the names.
    // Decodes the entry name and stores the given value under it.
    public void store(String key) {
        // Ciphertext for the entry name; slots 5 and 7 are the only ones filled through computed
        // indexes.
        byte[] bytes = new byte[23];
        bytes[0] = 25;
        bytes[1] = 25;
        bytes[2] = -103;
        bytes[3] = 115;
        bytes[4] = 51;
        int nameLength = "com.zallador.talsec.security.p0".length();
        long seed = -1;
        long nameLengthWide = nameLength;
        // spread(-1) + spread(31) read at the even bits is -1 XOR 31 = ~31 = 0xFFFFFFE0, as in the
        // static block.
        long spreadSum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((nameLengthWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((nameLengthWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((nameLengthWide >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((nameLengthWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long topBits = spreadSum >>> 48 & 0x5555L;
        long topPairs = (topBits >>> 1 | topBits) & 0x33333333L;
        long topNibbles = (topPairs >>> 2 | topPairs) & 0xf0f0f0fL;
        long upperBits = spreadSum >>> 32 & 0x5555L;
        long upperPairs = (upperBits >>> 1 | upperBits) & 0x33333333L;
        long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
        long lowerBits = spreadSum >>> 16 & 0x5555L;
        long lowerPairs = (lowerBits >>> 1 | lowerBits) & 0x33333333L;
        long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
        long bottomBits = spreadSum & 0x5555L;
        long bottomPairs = (bottomBits | bottomBits >>> 1) & 0x33333333L;
        long bottomNibbles = (bottomPairs | bottomPairs >>> 2) & 0xf0f0f0fL;
        // Index trace: ~0xFFFFFFE0 | 0xc595485f = 0xC595485F, and -980072354 is 0xC595485E, so the
        // difference is -1; OR 0xe71bff67 keeps -1; -1 + 417595545 + 0x03104000 = 0x1BF44098, and
        // XOR 0x1bf4409d gives 5.
        bytes[(0xe71bff67 | -980072354 - (~(int) ((bottomNibbles | bottomNibbles >>> 4) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16 | ((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24)) | 0xc595485f))
                + 417595545 + ("com.zallador.talsec.security.p0".length() & 0x1b600080 | 0x3104000) ^ 0x1bf4409d] = -35;
        bytes[6] = -71;
        // (0xFFFFFFF3 & 0x202a04f3) is 0x202a04f3; (31 | 0xdbffdf97) + 603988073 wraps to 8, OR
        // 0x55c0a008 is 0x55c0a008; their sum 0x75EAA4FB XOR 0x75eaa4fc gives 7.
        bytes[((~"com.zallador.talsec.security.p0".length() | 0x4a6e7e93) & 0x202a04f3)
                + (("com.zallador.talsec.security.p0".length() | 0xdbffdf97) + 603988073 | 0x55c0a008) ^ 0x75eaa4fc] = -26;
        bytes[8] = -123;
        bytes[9] = 53;
        bytes[10] = 5;
        bytes[11] = 91;
        bytes[12] = -55;
        bytes[13] = -80;
        bytes[14] = -70;
        bytes[15] = 8;
        bytes[16] = 5;
        bytes[17] = -40;
        bytes[18] = -43;
        bytes[19] = 64;
        bytes[20] = -8;
        bytes[21] = 91;
        bytes[22] = 21;
        // Key of the same 23 bytes; slot 3 has a computed index and slot 5 a computed value.
        byte[] keyXor = new byte[23];
        keyXor[0] = -101;
        keyXor[1] = 39;
        keyXor[2] = 45;
        // (0xFFFFFFE6 & 0x20a808c0) + (0 | 0x8000b108) = 0xA0A8B9C8, and XOR 0xa0a8b9cb gives 3.
        keyXor[((~"com.zallador.talsec.security.p0".length() | 0x12a8fdc6) & 0x20a808c0)
                + ("com.zallador.talsec.security.p0".length() & 0xa000a100 | 0x8000b108) ^ 0xa0a8b9cb] = -89;
        keyXor[4] = 7;
        int bias = (~"com.zallador.talsec.security.p0".length() | 0xfffdbfff) - 2147323643;
        int nameLength2 = "com.zallador.talsec.security.p0".length();
        long seed2 = 17973248;
        long nameLengthWide2 = nameLength2;
        // seed2 is 0x01124000, whose low five bits are zero, so the odd-bit read (seed2 AND 31) is
        // 0 and keyXor[5] depends only on bias and the fixed constants.
        long spreadSum2 = ((((seed2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((seed2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seed2 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seed2 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((nameLengthWide2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((nameLengthWide2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((nameLengthWide2 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((nameLengthWide2 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long topBits2 = spreadSum2 >>> 48 & 0xaaaaL;
        long topPairs2 = (topBits2 >>> 2 | topBits2 >>> 1) & 0x33333333L;
        long topNibbles2 = (topPairs2 >>> 2 | topPairs2) & 0xf0f0f0fL;
        long upperBits2 = spreadSum2 >>> 32 & 0xaaaaL;
        long upperPairs2 = (upperBits2 >>> 2 | upperBits2 >>> 1) & 0x33333333L;
        long upperNibbles2 = (upperPairs2 >>> 2 | upperPairs2) & 0xf0f0f0fL;
        long lowerBits2 = spreadSum2 >>> 16 & 0xaaaaL;
        long lowerPairs2 = (lowerBits2 >>> 2 | lowerBits2 >>> 1) & 0x33333333L;
        long lowerNibbles2 = (lowerPairs2 >>> 2 | lowerPairs2) & 0xf0f0f0fL;
        long bottomBits2 = spreadSum2 & 0xaaaaL;
        long bottomPairs2 = (bottomBits2 >>> 2 | bottomBits2 >>> 1) & 0x33333333L;
        long bottomNibbles2 = (bottomPairs2 >>> 2 | bottomPairs2) & 0xf0f0f0fL;
        keyXor[5] = (byte) (0x76cd8e93 ^ bias + ((int) ((bottomNibbles2 | bottomNibbles2 >>> 4) & 0xff00ffL | (((lowerNibbles2 >>> 4 | lowerNibbles2) & 0xff00ffL) << 8)
                + ((((upperNibbles2 >>> 4 | upperNibbles2) & 0xff00ffL) << 16) + (((topNibbles2 >>> 4 | topNibbles2) & 0xff00ffL) << 24))) | 0x9300002));
        keyXor[6] = -94;
        keyXor[7] = 97;
        keyXor[8] = 63;
        keyXor[9] = -48;
        keyXor[10] = -25;
        keyXor[11] = 120;
        keyXor[12] = -107;
        keyXor[13] = -83;
        keyXor[14] = -112;
        keyXor[15] = -9;
        keyXor[16] = -60;
        keyXor[17] = -102;
        keyXor[18] = -103;
        keyXor[19] = 41;
        keyXor[20] = -118;
        keyXor[21] = -92;
        keyXor[22] = 120;
        // 23 bytes give five blocks and a 3-byte tail; both arrays are local, so nothing is shared
        // between calls.
        xorDecrypt(bytes, keyXor);
        // The parameter key becomes the stored value, while the decoded bytes form the name it is
        // stored under.
        storage.put(new String(bytes, StandardCharsets.UTF_8).intern(), key);
    }

    // Decodes the entry name and returns the storage's check for it.
    public boolean verify() {
        // spread(seed) + spread(~31) + 0x5555555555555555 read at the odd bits is seed OR ~31;
        // masking that with 0x22128421 gives mixMask.
        int notLength = ~"com.zallador.talsec.security.p0".length();
        long seed = 1226667170;
        long notLengthWide = notLength;
        long spreadSum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((notLengthWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((notLengthWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((notLengthWide >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((notLengthWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long topBits = spreadSum >>> 48 & 0xaaaaL;
        long topPairs = (topBits >>> 2 | topBits >>> 1) & 0x33333333L;
        long topNibbles = (topPairs >>> 2 | topPairs) & 0xf0f0f0fL;
        long upperBits = spreadSum >>> 32 & 0xaaaaL;
        long upperPairs = (upperBits >>> 2 | upperBits >>> 1) & 0x33333333L;
        long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
        long lowerBits = spreadSum >>> 16 & 0xaaaaL;
        long lowerPairs = (lowerBits >>> 2 | lowerBits >>> 1) & 0x33333333L;
        long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
        long bottomBits = spreadSum & 0xaaaaL;
        long bottomPairs = (bottomBits >>> 2 | bottomBits >>> 1) & 0x33333333L;
        long bottomNibbles = (bottomPairs >>> 2 | bottomPairs) & 0xf0f0f0fL;
        // maskedLength = 31 & 0x62428201 = 1.
        int maskedLength = "com.zallador.talsec.security.p0".length() & 0x62428201;
        long seed2 = 1077936648;
        int mixMask = (int) ((bottomNibbles >>> 4 | bottomNibbles) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                + ((((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16) + (((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24))) & 0x22128421;
        long maskedLengthWide = maskedLength;
        // As with twelfthSum in the static block, the four arguments go to LongSum4.sumFour and
        // the odd-bit read below turns its result into mixed.
        long spreadSum2 = LongSum4.sumFour((((seed2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((seed2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + ((((seed2 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seed2 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((maskedLengthWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((maskedLengthWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskedLengthWide >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((maskedLengthWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                6148914691236517205L);
        long topBits2 = spreadSum2 >>> 48 & 0xaaaaL;
        long topPairs2 = (topBits2 >>> 2 | topBits2 >>> 1) & 0x33333333L;
        long topNibbles2 = (topPairs2 >>> 2 | topPairs2) & 0xf0f0f0fL;
        long upperBits2 = spreadSum2 >>> 32 & 0xaaaaL;
        long upperPairs2 = (upperBits2 >>> 2 | upperBits2 >>> 1) & 0x33333333L;
        long upperNibbles2 = (upperPairs2 >>> 2 | upperPairs2) & 0xf0f0f0fL;
        long lowerBits2 = spreadSum2 >>> 16 & 0xaaaaL;
        long lowerPairs2 = (lowerBits2 >>> 2 | lowerBits2 >>> 1) & 0x33333333L;
        long lowerNibbles2 = (lowerPairs2 >>> 2 | lowerPairs2) & 0xf0f0f0fL;
        long bottomBits2 = spreadSum2 & 0xaaaaL;
        long bottomPairs2 = (bottomBits2 >>> 2 | bottomBits2 >>> 1) & 0x33333333L;
        long bottomNibbles2 = (bottomPairs2 >>> 2 | bottomPairs2) & 0xf0f0f0fL;
        int mixed = (int) ((bottomNibbles2 >>> 4 | bottomNibbles2) & 0xff00ffL | (((lowerNibbles2 >>> 4 | lowerNibbles2) & 0xff00ffL) << 8)
                + ((((upperNibbles2 >>> 4 | upperNibbles2) & 0xff00ffL) << 16) + (((topNibbles2 >>> 4 | topNibbles2) & 0xff00ffL) << 24)));
        // Only element 11 is computed at run time, from mixed and mixMask through
        // MulAddInt.mulAdd; the other 17 elements are literal.
        byte[] bytes = {-7, 111, -54, -72, 123, -9, 22, -93, -13, -68, 20,
                (byte) (MulAddInt.mulAdd(mixed | mixMask, 2, ~mixMask ^ mixed, 1) ^ 0x62528624), -114, 69, 105, -15, -6, -75};
        int notLength2 = ~"com.zallador.talsec.security.p0".length();
        // keyByte4 depends only on 31 and fixed constants.
        int keyByte4 = (notLength2 | 0xbaaa672d) + 516395073 - (notLength2 | 0xbeeff76d)
                + (("com.zallador.talsec.security.p0".length() | 0xbb924f9f) - -1148039265 | 0x40282422) ^ 0x5eefb47a;
        // Key byte 7 depends on -1 minus the literal's length. Anything that changes that value
        // changes the decoded name.
        int classSeed = -1 - "com.zallador.talsec.security.p0".length();
        long seed3 = 1106931855;
        long classSeedWide = classSeed;
        long spreadSum3 = LongSum4.sumFour((((seed3 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((seed3 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + ((((seed3 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seed3 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((classSeedWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((classSeedWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((classSeedWide >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((classSeedWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        long topBits3 = spreadSum3 >>> 48 & 0xaaaaL;
        long topPairs3 = (topBits3 >>> 2 | topBits3 >>> 1) & 0x33333333L;
        long topNibbles3 = (topPairs3 | topPairs3 >>> 2) & 0xf0f0f0fL;
        long upperBits3 = spreadSum3 >>> 32 & 0xaaaaL;
        long upperPairs3 = (upperBits3 >>> 2 | upperBits3 >>> 1) & 0x33333333L;
        long upperNibbles3 = (upperPairs3 >>> 2 | upperPairs3) & 0xf0f0f0fL;
        long lowerBits3 = spreadSum3 >>> 16 & 0xaaaaL;
        long lowerPairs3 = (lowerBits3 >>> 2 | lowerBits3 >>> 1) & 0x33333333L;
        long lowerNibbles3 = (lowerPairs3 >>> 2 | lowerPairs3) & 0xf0f0f0fL;
        long bottomBits3 = spreadSum3 & 0xaaaaL;
        long bottomPairs3 = (bottomBits3 >>> 2 | bottomBits3 >>> 1) & 0x33333333L;
        long bottomNibbles3 = (bottomPairs3 | bottomPairs3 >>> 2) & 0xf0f0f0fL;
        // mixed2 masks the LongSum4 result with 0x8130b081 and adds 31 & 0xc0008000 | 0x4a810048,
        // which is 0x4a810048.
        int mixed2 = ((int) (((bottomNibbles3 | bottomNibbles3 >>> 4) & 0xff00ffL) + (((topNibbles3 | topNibbles3 >>> 4) & 0xff00ffL) << 24
                | ((upperNibbles3 >>> 4 | upperNibbles3) & 0xff00ffL) << 16 | ((lowerNibbles3 >>> 4 | lowerNibbles3) & 0xff00ffL) << 8)) & 0x8130b081)
                + ("com.zallador.talsec.security.p0".length() & 0xc0008000 | 0x4a810048);
        long seed4 = -877547364;
        long mixed2Wide = mixed2;
        // The even-bit read of spread(seed4) + spread(mixed2) gives seed4 XOR mixed2, and its low
        // byte becomes key element 7.
        long spreadSum4 = ((((seed4 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((seed4 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed4 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seed4 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((mixed2Wide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((mixed2Wide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mixed2Wide >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((mixed2Wide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long topBits4 = spreadSum4 >>> 48 & 0x5555L;
        long topPairs4 = (topBits4 | topBits4 >>> 1) & 0x33333333L;
        long topNibbles4 = (topPairs4 | topPairs4 >>> 2) & 0xf0f0f0fL;
        long upperBits4 = spreadSum4 >>> 32 & 0x5555L;
        long upperPairs4 = (upperBits4 | upperBits4 >>> 1) & 0x33333333L;
        long upperNibbles4 = (upperPairs4 | upperPairs4 >>> 2) & 0xf0f0f0fL;
        long lowerBits4 = spreadSum4 >>> 16 & 0x5555L;
        long lowerPairs4 = (lowerBits4 | lowerBits4 >>> 1) & 0x33333333L;
        long lowerNibbles4 = (lowerPairs4 | lowerPairs4 >>> 2) & 0xf0f0f0fL;
        long bottomBits4 = spreadSum4 & 0x5555L;
        long bottomPairs4 = (bottomBits4 | bottomBits4 >>> 1) & 0x33333333L;
        long bottomNibbles4 = (bottomPairs4 | bottomPairs4 >>> 2) & 0xf0f0f0fL;
        // The 18-byte key has elements 4 and 7 computed; bytes is decoded in place like the other
        // names.
        xorDecrypt(bytes, new byte[]{-94, -47, -109, 64, (byte) keyByte4, 73, -17,
                (byte) (int) (((bottomNibbles4 | bottomNibbles4 >>> 4) & 0xff00ffL) + (((topNibbles4 | topNibbles4 >>> 4) & 0xff00ffL) << 24
                | ((upperNibbles4 | upperNibbles4 >>> 4) & 0xff00ffL) << 16 | ((lowerNibbles4 | lowerNibbles4 >>> 4) & 0xff00ffL) << 8)), -117, 27, 117, 18,
                -117, -26, -109, 65, -113, -34});
        // Returns storage.contains for the decoded name, so the answer depends only on what the
        // EventSink holds.
        return storage.contains(new String(bytes, StandardCharsets.UTF_8).intern());
    }

    /**
     * Decrypts the report key in place and forwards the given detection value under it.
     */
    public void reportDetection(String d) {
        // es is a local alias of storage.
        EventSink es = this.storage;
        int seed = ~"com.zallador.talsec.security.p0".length();
        // 18 bytes with element 5 computed from 31 alone.
        byte[] reportName = {19, 117, 90, -83, 66,
                (byte) ((~(("com.zallador.talsec.security.p0".length() | 0x3d74caf | seed)
                - (seed | "com.zallador.talsec.security.p0".length() & 0xfc28b350)) & 0x8820a041)
                + ("com.zallador.talsec.security.p0".length() & 0x60820205 | 0x608a0204) ^ 0x17555dff), -79, -20, 89,
                -97, 97, 18, 4, -106, -12, -66, 62, -39};
        int lengthComplement = ~"com.zallador.talsec.security.p0".length();
        long base = 46052182;
        long operand = lengthComplement;
        // The key length comes from the LongSum4.sumFour result; indexes 0 to 17 are all written
        // below, so the array needs at least 18 slots for those writes to succeed.
        long spread = LongSum4.sumFour((((base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((base >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((operand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48) + ((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((operand >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((operand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // Compact the odd bits of each 16-bit quarter back into a byte
        long q3 = spread >>> 48 & 0xaaaaL;
        long q3Pairs = (q3 >>> 2 | q3 >>> 1) & 0x33333333L;
        long q3Nibbles = (q3Pairs >>> 2 | q3Pairs) & 0xf0f0f0fL;
        long q2 = spread >>> 32 & 0xaaaaL;
        long q2Pairs = (q2 >>> 2 | q2 >>> 1) & 0x33333333L;
        long q2Nibbles = (q2Pairs >>> 2 | q2Pairs) & 0xf0f0f0fL;
        long q1 = spread >>> 16 & 0xaaaaL;
        long q1Pairs = (q1 >>> 2 | q1 >>> 1) & 0x33333333L;
        long q1Nibbles = (q1Pairs >>> 2 | q1Pairs) & 0xf0f0f0fL;
        long q0 = spread & 0xaaaaL;
        long q0Pairs = (q0 >>> 2 | q0 >>> 1) & 0x33333333L;
        long q0Nibbles = (q0Pairs >>> 2 | q0Pairs) & 0xf0f0f0fL;
        byte[] key = new byte[((int) (((q0Nibbles >>> 4 | q0Nibbles) & 0xff00ffL) + (((q1Nibbles >>> 4 | q1Nibbles) & 0xff00ffL) << 8
                | (((q2Nibbles >>> 4 | q2Nibbles) & 0xff00ffL) << 16 | ((q3Nibbles >>> 4 | q3Nibbles) & 0xff00ffL) << 24))) & 0x5a1199a1)
                + ("com.zallador.talsec.security.p0".length() & 0x780108a1 | 0xa0442040) ^ 0xfa55b9f3];
        key[0] = 103;
        key[1] = -67;
        key[2] = 87;
        key[3] = 33;
        key[4] = 10;
        key[5] = 102;
        key[6] = -41;
        key[7] = -41;
        key[8] = 39;
        key[9] = -15;
        key[10] = -124;
        key[11] = 82;
        key[12] = -112;
        key[13] = -49;
        int indexSeed = ~"com.zallador.talsec.security.p0".length();
        long indexBase = 200996477;
        long indexOperand = indexSeed;
        // The odd-bit read with the extra 0x5555555555555555 gives indexBase OR ~31 = 0x0BFAF67D |
        // 0xFFFFFFE0 = 0xFFFFFFFD.
        long indexSpread = ((((indexBase >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((indexBase >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexBase >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((indexBase & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((indexOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((indexOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((indexOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((indexOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long r3 = indexSpread >>> 48 & 0xaaaaL;
        long r3Pairs = (r3 >>> 2 | r3 >>> 1) & 0x33333333L;
        long r3Nibbles = (r3Pairs >>> 2 | r3Pairs) & 0xf0f0f0fL;
        long r2 = indexSpread >>> 32 & 0xaaaaL;
        long r2Pairs = (r2 >>> 2 | r2 >>> 1) & 0x33333333L;
        long r2Nibbles = (r2Pairs >>> 2 | r2Pairs) & 0xf0f0f0fL;
        long r1 = indexSpread >>> 16 & 0xaaaaL;
        long r1Pairs = (r1 >>> 2 | r1 >>> 1) & 0x33333333L;
        long r1Nibbles = (r1Pairs >>> 2 | r1Pairs) & 0xf0f0f0fL;
        long r0 = indexSpread & 0xaaaaL;
        long r0Pairs = (r0 >>> 1 | r0 >>> 2) & 0x33333333L;
        long r0Nibbles = (r0Pairs | r0Pairs >>> 2) & 0xf0f0f0fL;
        // 0xFFFFFFFD & 0x4a208224 = 0x4a208224, plus 0x208b2408 is 0x6AABA62C, and XOR 0x6aaba622
        // gives 14, the only slot up to 17 without a literal index.
        key[((int) ((r0Nibbles | r0Nibbles >>> 4) & 0xff00ffL | (((r1Nibbles >>> 4 | r1Nibbles) & 0xff00ffL) << 8)
                + (((r2Nibbles >>> 4 | r2Nibbles) & 0xff00ffL) << 16 | ((r3Nibbles >>> 4 | r3Nibbles) & 0xff00ffL) << 24)) & 0x4a208224)
                + ("com.zallador.talsec.security.p0".length() & 0x60810000 | 0x208b2408) ^ 0x6aaba622] = 62;
        // key[15] depends only on 31 and fixed constants.
        key[15] = (byte) (0xea5382e0 ^ ((~"com.zallador.talsec.security.p0".length() | 0xd53b5c22) & 0xa20382a1)
                + ("com.zallador.talsec.security.p0".length() & 0x62508281 | 0x48500008));
        key[16] = 107;
        key[17] = -124;
        // 18 bytes give four blocks and a 2-byte tail.
        xorDecrypt(reportName, key);
        // Puts d under the decoded name.
        es.put(new String(reportName, StandardCharsets.UTF_8).intern(), d);
    }

    /**
     * Decrypts the report key in place and forwards the Base64 form of the public key under it.
     */
    public void reportPublicKey(PublicKey publicKey) {
        // NO_WRAP keeps the Base64 text on one line without line breaks; a null publicKey throws
        // here, before anything is decoded or stored.
        String pk = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
        EventSink es = this.storage;
        int maskedComplement = (~"com.zallador.talsec.security.p0".length() | 0x71aab70e) & 0xa82454a4;
        int lengthBits = "com.zallador.talsec.security.p0".length() & 0x880440e0;
        // firstByte derives from 31 and fixed masks only and becomes reportName[0].
        int firstByte = maskedComplement + ~(("com.zallador.talsec.security.p0".length() | 0xff7ed7bf | lengthBits)
                - (lengthBits | "com.zallador.talsec.security.p0".length() & 0x812840)) ^ 0xa8a57cb4;
        int length = "com.zallador.talsec.security.p0".length();
        long allOnes = -1;
        long lengthOperand = length;
        // spread(-1) + spread(31), read at the even bits below, is ~31 = 0xFFFFFFE0, which becomes
        // packed.
        long spread = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((lengthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((lengthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((lengthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((lengthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Compact the even bits of each 16-bit quarter back into a byte
        long q3 = spread >>> 48 & 0x5555L;
        long q3Pairs = (q3 | q3 >>> 1) & 0x33333333L;
        long q3Nibbles = (q3Pairs | q3Pairs >>> 2) & 0xf0f0f0fL;
        long q2 = spread >>> 32 & 0x5555L;
        long q2Pairs = (q2 >>> 1 | q2) & 0x33333333L;
        long q2Nibbles = (q2Pairs >>> 2 | q2Pairs) & 0xf0f0f0fL;
        long q1 = spread >>> 16 & 0x5555L;
        long q1Pairs = (q1 >>> 1 | q1) & 0x33333333L;
        long q1Nibbles = (q1Pairs >>> 2 | q1Pairs) & 0xf0f0f0fL;
        long q0 = spread & 0x5555L;
        long q0Pairs = (q0 >>> 1 | q0) & 0x33333333L;
        long q0Nibbles = (q0Pairs | q0Pairs >>> 2) & 0xf0f0f0fL;
        int packed = (int) (((q0Nibbles | q0Nibbles >>> 4) & 0xff00ffL) + (((q1Nibbles >>> 4 | q1Nibbles) & 0xff00ffL) << 8
                | (((q2Nibbles >>> 4 | q2Nibbles) & 0xff00ffL) << 16) + (((q3Nibbles >>> 4 | q3Nibbles) & 0xff00ffL) << 24)));
        // Elements 0 and 12 are computed; the other 16 are literal.
        byte[] reportName = {(byte) firstByte, -6, -10, -27, -62, 95, 100, 2, 117, -114, 15, 100,
                (byte) (0xa3e1de88 ^ (packed + (-packed - 1 | 0x36855f83) - 914710403 & 0x5002210a)
                + ("com.zallador.talsec.security.p0".length() & 0x14080102 | 0xc1c0000)), 60, -38, 67, 34, 91};
        // The 18-byte key is fully literal here; 18 bytes give four blocks and a 2-byte tail.
        xorDecrypt(reportName, new byte[]{60, 34, 71, -12, -79, 53, -103, 124, 81, 36, 127, -25, -39, -20, 113, -120, -65, -8});
        // Puts the Base64 text under the decoded name.
        es.put(new String(reportName, StandardCharsets.UTF_8).intern(), pk);
    }
}
