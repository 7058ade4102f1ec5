/*
 * Derives a string at run time from two 24-byte tables and two boolean flags, and exposes a few
 * device fields through getters. buildKey fills keyHi and keyLo mostly with literal bytes, while
 * some entries and indices are computed from biometricAvailable and secureFlag through
 * bit-interleaving arithmetic. Once both tables are complete they go to xorInPlace, and the bytes
 * of keyHi are decoded as UTF-8, interned and passed to resolveOrDecode. The other methods return
 * fields directly, except describeStatus, which delegates to config.
 */
package com.zallador.talsec.security;

import androidx.biometric.BiometricManager;
import java.nio.charset.StandardCharsets;

/**
 * All fields are final and no shown method writes to any of them, so buildKey depends only on the
 * two flags it reads plus whatever xorInPlace and resolveOrDecode do.
 */
public class DeviceSecurityInfo {
    public final BiometricManager biometricManager;
    public final ConfigHolder config;
    public final String deviceId;
    /**
     * buildKey reads this as bioBit (1 or 0), and it feeds several computed bytes and indices, so
     * changing its meaning changes the derived string.
     */
    public final boolean biometricAvailable;
    /**
     * buildKey reads this as secureBit, and isBiometricEnrolled returns it, so both uses see the
     * same flag.
     */
    public final boolean secureFlag;
    public final String keyAlias;
    public final String hardwareInfo;
    public final String bootloaderInfo;
    public final String label;
    public final String label2;

    // Builds two masked byte arrays from the flag values, XORs them together and resolves the result.
    public final String buildKey() {
        byte[] keyHi = new byte[24];
        keyHi[0] = -112;
        keyHi[1] = 53;
        keyHi[2] = -9;
        keyHi[3] = -6;
        keyHi[4] = -63;
        keyHi[5] = -59;
        keyHi[6] = 21;
        keyHi[7] = -127;
        // The flags become 0 or 1 so they can enter integer arithmetic; notBioBit is then -1 or
        // -2, and it feeds the OR-then-AND masks below.
        int bioBit = this.biometricAvailable ? 1 : 0;
        int notBioBit = ~bioBit;
        int maskA = (0xb4bf51c8 | notBioBit) & 0x8a9041a8;
        long constA = 235218978;
        long bioLong = bioBit;
        // Each byte of a 32-bit value is spread onto the even bits of a 16-bit lane: multiplying
        // by 0x0101010101010101 copies the byte, the 0x8040201008040201 mask keeps one bit per
        // copy, and the second multiply with >>> 49 & 0x5555 gathers them. For byte 3 (binary 11)
        // the lane becomes binary 0101. The four lanes never overlap, which is why + and | are
        // used interchangeably when joining them.
        long bioSpreadLow = (((bioLong >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16 | ((bioLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long bioSpreadMid = (((bioLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long bioSpreadHigh = (((bioLong >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // Adding two spread values never carries past an odd bit, because each even position holds
        // at most 1+1. The even bit keeps the XOR of the two inputs and the odd bit above it
        // receives their AND. Example: spread(1)+spread(1) is 01+01 = 10, giving XOR 0 and AND 1.
        long sumA = ((((constA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((constA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((constA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (bioSpreadHigh + (bioSpreadMid + bioSpreadLow));
        // Masking with 0xaaaa keeps the odd (AND) bits of a lane. The >>> 1 and >>> 2 pair packs
        // them into two-bit groups, the next line packs those into nibbles, and a later >>> 4 step
        // makes a byte. The net result is constA & bioBit, bit by bit.
        long partA3 = sumA >>> 48 & 0xaaaaL;
        long pairsA3 = (partA3 >>> 2 | partA3 >>> 1) & 0x33333333L;
        long nibblesA3 = (pairsA3 >>> 2 | pairsA3) & 0xf0f0f0fL;
        long partA2 = sumA >>> 32 & 0xaaaaL;
        long pairsA2 = (partA2 >>> 2 | partA2 >>> 1) & 0x33333333L;
        long nibblesA2 = (pairsA2 >>> 2 | pairsA2) & 0xf0f0f0fL;
        long partA1 = sumA >>> 16 & 0xaaaaL;
        long pairsA1 = (partA1 >>> 2 | partA1 >>> 1) & 0x33333333L;
        long nibblesA1 = (pairsA1 >>> 2 | pairsA1) & 0xf0f0f0fL;
        long partA0 = sumA & 0xaaaaL;
        long pairsA0 = (partA0 >>> 2 | partA0 >>> 1) & 0x33333333L;
        long nibblesA0 = (pairsA0 >>> 2 | pairsA0) & 0xf0f0f0fL;
        // -1 - secureBit equals ~secureBit, so secureInverted is -1 or -2.
        int secureBit = this.secureFlag ? 1 : 0;
        int secureInverted = -1 - secureBit;
        // The index comes from maskA and the compacted AND, and the stored byte depends on
        // secureBit. A result outside 0..23 throws ArrayIndexOutOfBoundsException, so no constant
        // in this expression can be edited on its own.
        keyHi[0x8eb569a2 ^ ((int) ((nibblesA0 >>> 4 | nibblesA0) & 0xff00ffL | (((nibblesA1 >>> 4 | nibblesA1) & 0xff00ffL) << 8)
                + (((nibblesA2 >>> 4 | nibblesA2) & 0xff00ffL) << 16 | ((nibblesA3 >>> 4 | nibblesA3) & 0xff00ffL) << 24)) | 0x4252802) + ~-maskA + 1] = (byte) ((secureInverted
                | 0xdf5f1fdb) - -632610854 + (secureBit & 0xa0e8e02c | 0x80480488) ^ 0xa5fce49f);
        keyHi[9] = -42;
        keyHi[10] = -64;
        int notSecureBit = ~secureBit;
        // Only the low eight bits survive the byte cast, and since + carries only upward, bits
        // above them cannot affect the stored value.
        keyHi[11] = (byte) ((secureBit & 0x38b10400 ^ 0xb40020) + (secureBit & 0xb00000) + ((notSecureBit | 0x45647b5c) & 0x38013608) ^ 0x38b53647);
        keyHi[12] = -123;
        keyHi[13] = 51;
        keyHi[14] = 111;
        keyHi[15] = -13;
        keyHi[16] = 105;
        long constB = -982030916;
        // mixB depends only on secureBit, so keyHi[17] varies with that flag alone.
        long mixB = ((notSecureBit | 0x3bf00613) & 0xc1616582) + ((secureBit | 0x3fec9e7f) - 1072471679 | 0x4160004);
        long sumB = ((((constB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((constB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((constB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((mixB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((mixB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mixB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((mixB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // The 0x5555 mask selects the even bits, so the compacted value is constB XOR mixB rather
        // than an AND. The single >>> 1 step suits bits that already sit on even positions.
        long partB3 = sumB >>> 48 & 0x5555L;
        long pairsB3 = (partB3 >>> 1 | partB3) & 0x33333333L;
        long nibblesB3 = (pairsB3 >>> 2 | pairsB3) & 0xf0f0f0fL;
        long partB2 = sumB >>> 32 & 0x5555L;
        long pairsB2 = (partB2 >>> 1 | partB2) & 0x33333333L;
        long nibblesB2 = (pairsB2 >>> 2 | pairsB2) & 0xf0f0f0fL;
        long partB1 = sumB >>> 16 & 0x5555L;
        long pairsB1 = (partB1 >>> 1 | partB1) & 0x33333333L;
        long nibblesB1 = (pairsB1 >>> 2 | pairsB1) & 0xf0f0f0fL;
        long partB0 = sumB & 0x5555L;
        long pairsB0 = (partB0 >>> 1 | partB0) & 0x33333333L;
        long nibblesB0 = (pairsB0 >>> 2 | pairsB0) & 0xf0f0f0fL;
        // The long is narrowed to int and then to byte, so only its lowest eight bits are stored.
        keyHi[17] = (byte) (int) (((nibblesB0 >>> 4 | nibblesB0) & 0xff00ffL) + (((nibblesB1 >>> 4 | nibblesB1) & 0xff00ffL) << 8
                | (((nibblesB2 >>> 4 | nibblesB2) & 0xff00ffL) << 16) + (((nibblesB3 >>> 4 | nibblesB3) & 0xff00ffL) << 24)));
        keyHi[18] = -69;
        keyHi[19] = 54;
        keyHi[20] = 77;
        int maskC = (0xa259303a | notBioBit) & 0x2095052;
        long constC = 3162212;
        // The same AND pattern as sumA, now between constC and bioBit. bioSpreadMid | bioSpreadLow
        // equals their sum because the lanes are disjoint.
        long sumC = ((((constC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((constC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((constC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((constC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (bioSpreadHigh + (bioSpreadMid | bioSpreadLow));
        long partC3 = sumC >>> 48 & 0xaaaaL;
        long pairsC3 = (partC3 >>> 2 | partC3 >>> 1) & 0x33333333L;
        long nibblesC3 = (pairsC3 >>> 2 | pairsC3) & 0xf0f0f0fL;
        long partC2 = sumC >>> 32 & 0xaaaaL;
        long pairsC2 = (partC2 >>> 2 | partC2 >>> 1) & 0x33333333L;
        long nibblesC2 = (pairsC2 >>> 2 | pairsC2) & 0xf0f0f0fL;
        long partC1 = sumC >>> 16 & 0xaaaaL;
        long pairsC1 = (partC1 >>> 2 | partC1 >>> 1) & 0x33333333L;
        long nibblesC1 = (pairsC1 >>> 2 | pairsC1) & 0xf0f0f0fL;
        long partC0 = sumC & 0xaaaaL;
        long pairsC0 = (partC0 >>> 2 | partC0 >>> 1) & 0x33333333L;
        long nibblesC0 = (pairsC0 >>> 2 | pairsC0) & 0xf0f0f0fL;
        keyHi[21] = (byte) (maskC + ((int) (((nibblesC0 >>> 4 | nibblesC0) & 0xff00ffL) + (((nibblesC1 >>> 4 | nibblesC1) & 0xff00ffL) << 8
                | (((nibblesC2 >>> 4 | nibblesC2) & 0xff00ffL) << 16 | ((nibblesC3 >>> 4 | nibblesC3) & 0xff00ffL) << 24))) | 0x348824)
                ^ 0x23dd86c);
        // mix22a combines both flags; mix22b depends on bioBit only.
        int mix22a = ~((0xf097e65f | secureBit | notBioBit) - (0xf6819a0 & secureBit | notBioBit)) & 0x6a8b1116;
        int mix22b = 0x60930017 & bioBit | 0x4140081;
        // (a & b) * 2 + (a ^ b) equals a + b, since the AND terms are the carries and the XOR is
        // the carry-less sum. With a=3 and b=5 this gives 1*2+6 = 8. The stored byte is therefore
        // (mix22a + mix22b) ^ 0x9160ee00.
        keyHi[22] = (byte) ((mix22a & mix22b) * 2 + (mix22b ^ mix22a) ^ 0x9160ee00);
        int mix23a = (0xf8fda1b7 | notSecureBit) & 0xc0218045;
        int mix23b = 0x32002440 & secureBit | 0x32003620;
        // (~a ^ b) + 1 is -(a ^ b), and 2(a | b) - (a ^ b) is a + b, so the index is 0xf221b672 ^
        // (mix23a + mix23b). That value must land in 0..23.
        keyHi[0xf221b672 ^ (~mix23a ^ mix23b) + (mix23a | mix23b) * 2 + 1] = -82;
        byte[] keyLo = new byte[24];
        int lowIdxA = ~(0x600d1204 & bioBit | 0x48060200);
        int lowIdxB = -((0x5ee2e52a | notBioBit) & 0x3209310c);
        // With ~B = -B-1, the sum A+B+1+2(~B-A) reduces to -A-B-1, which is ~(lowIdxA + lowIdxB);
        // the constant is XORed with that value.
        keyLo[0x7a0f330c ^ lowIdxA + lowIdxB + 1 + (~lowIdxB - lowIdxA) * 2] = -9;
        keyLo[1] = 80;
        keyLo[2] = -125;
        keyLo[3] = -118;
        keyLo[4] = -77;
        keyLo[5] = -86;
        keyLo[6] = 101;
        keyLo[7] = -95;
        long constD = -688142370;
        // notSecureLong sign-extends ~secureBit, but only its low 32 bits are spread below.
        long notSecureLong = notSecureBit;
        // This is a three-way sum whose last term, 0x5555555555555555, adds 1 at every even bit.
        // Each even position then holds x+y+1, at most 3, so its odd bit is set exactly when x or
        // y is 1. The 0xaaaa extraction below therefore yields constD | notSecureBit.
        long sumD = ((((constD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((constD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((constD >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((constD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((notSecureLong >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((notSecureLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((notSecureLong >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((notSecureLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long partD3 = sumD >>> 48 & 0xaaaaL;
        long pairsD3 = (partD3 >>> 2 | partD3 >>> 1) & 0x33333333L;
        long nibblesD3 = (pairsD3 >>> 2 | pairsD3) & 0xf0f0f0fL;
        long partD2 = sumD >>> 32 & 0xaaaaL;
        long pairsD2 = (partD2 >>> 2 | partD2 >>> 1) & 0x33333333L;
        long nibblesD2 = (pairsD2 >>> 2 | pairsD2) & 0xf0f0f0fL;
        long partD1 = sumD >>> 16 & 0xaaaaL;
        long pairsD1 = (partD1 >>> 2 | partD1 >>> 1) & 0x33333333L;
        long nibblesD1 = (pairsD1 >>> 2 | pairsD1) & 0xf0f0f0fL;
        long partD0 = sumD & 0xaaaaL;
        long pairsD0 = (partD0 >>> 2 | partD0 >>> 1) & 0x33333333L;
        long nibblesD0 = (pairsD0 | pairsD0 >>> 2) & 0xf0f0f0fL;
        long constE = 72876580;
        // The cast through int makes the upper half a sign extension, but only the low 32 bits
        // reach sumE.
        long compactD = (int) (((nibblesD0 | nibblesD0 >>> 4) & 0xff00ffL) + ((((nibblesD1 >>> 4 | nibblesD1) & 0xff00ffL) << 8)
                + (((nibblesD2 >>> 4 | nibblesD2) & 0xff00ffL) << 16 | ((nibblesD3 >>> 4 | nibblesD3) & 0xff00ffL) << 24)));
        // sumE ANDs constE with compactD, so keyLo's computed index depends on secureBit through
        // the OR above.
        long sumE = ((((constE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((constE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((constE >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((compactD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((compactD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((compactD >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((compactD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        long partE3 = sumE >>> 48 & 0xaaaaL;
        long pairsE3 = (partE3 >>> 2 | partE3 >>> 1) & 0x33333333L;
        long nibblesE3 = (pairsE3 >>> 2 | pairsE3) & 0xf0f0f0fL;
        long partE2 = sumE >>> 32 & 0xaaaaL;
        long pairsE2 = (partE2 >>> 2 | partE2 >>> 1) & 0x33333333L;
        long nibblesE2 = (pairsE2 >>> 2 | pairsE2) & 0xf0f0f0fL;
        long partE1 = sumE >>> 16 & 0xaaaaL;
        long pairsE1 = (partE1 >>> 2 | partE1 >>> 1) & 0x33333333L;
        long nibblesE1 = (pairsE1 >>> 2 | pairsE1) & 0xf0f0f0fL;
        long partE0 = sumE & 0xaaaaL;
        long pairsE0 = (partE0 >>> 2 | partE0 >>> 1) & 0x33333333L;
        long nibblesE0 = (pairsE0 >>> 2 | pairsE0) & 0xf0f0f0fL;
        // A secureBit mask is added to the compacted AND before the XOR. Because + binds tighter
        // than ^, the constant applies to the whole sum, and the result must fall in 0..23.
        keyLo[(int) (((nibblesE0 >>> 4 | nibblesE0) & 0xff00ffL) + ((((nibblesE1 >>> 4 | nibblesE1) & 0xff00ffL) << 8)
                + ((((nibblesE2 >>> 4 | nibblesE2) & 0xff00ffL) << 16) + (((nibblesE3 >>> 4 | nibblesE3) & 0xff00ffL) << 24))))
                + (0x41028021 & secureBit | 0x51228001) ^ 0x557a822d] = 64;
        keyLo[9] = -71;
        keyLo[10] = -18;
        keyLo[11] = 13;
        keyLo[12] = -16;
        keyLo[13] = 90;
        int mix14 = ((0x38484709 | notBioBit) & 0x4dc4640c) + (0x45842004 & bioBit | 0x19150);
        // The index arithmetic depends only on mix14, which in turn depends only on bioBit.
        keyLo[1304819026 - mix14 + (mix14 & 0xb23a0aad) * 2] = 3;
        keyLo[15] = -105;
        keyLo[16] = 71;
        keyLo[17] = 73;
        keyLo[18] = -34;
        int mix19a = (0x25b60ccb | notBioBit) & 0x222b2bf;
        int mix19b = 0x208b234 & bioBit | 0x30980400;
        // ~b - a - 1 is -a-b-2 and (b - ~a) * 2 is 2a+2b+2, so the stored byte is 0x32bab6e5 ^
        // (mix19a + mix19b), cut to eight bits.
        keyLo[19] = (byte) (0x32bab6e5 ^ ~mix19b - mix19a - 1 + (mix19b - ~mix19a) * 2);
        keyLo[20] = 36;
        keyLo[21] = 116;
        keyLo[22] = -30;
        // & binds looser than + and -, so 0x4218e110 masks the whole arithmetic result, not just
        // the first term. The value mixes both flags.
        int mix23Low = 0x4218e110 & (~secureInverted & bioBit & 0x9b3d9d31) - 1690460879 + secureInverted - ((bioBit | secureInverted) & 0x9b3d9d31);
        long constF = 1895854084;
        long secureLong = secureBit;
        // The same AND pattern again, between constF and secureBit. Only the order in which its
        // lanes are joined differs, and that order has no effect because the lanes never overlap.
        long sumF = ((((constF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((constF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((constF & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L | (((constF >>> 8 & 0xffL)
                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)) + ((((secureLong
                >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48
                | ((((secureLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((secureLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L | (((secureLong >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16));
        long partF3 = sumF >>> 48 & 0xaaaaL;
        long pairsF3 = (partF3 >>> 2 | partF3 >>> 1) & 0x33333333L;
        long nibblesF3 = (pairsF3 | pairsF3 >>> 2) & 0xf0f0f0fL;
        long partF2 = sumF >>> 32 & 0xaaaaL;
        long pairsF2 = (partF2 >>> 2 | partF2 >>> 1) & 0x33333333L;
        long nibblesF2 = (pairsF2 | pairsF2 >>> 2) & 0xf0f0f0fL;
        long partF1 = sumF >>> 16 & 0xaaaaL;
        long pairsF1 = (partF1 >>> 2 | partF1 >>> 1) & 0x33333333L;
        long nibblesF1 = (pairsF1 | pairsF1 >>> 2) & 0xf0f0f0fL;
        long partF0 = sumF & 0xaaaaL;
        long pairsF0 = (partF0 >>> 2 | partF0 >>> 1) & 0x33333333L;
        long nibblesF0 = (pairsF0 | pairsF0 >>> 2) & 0xf0f0f0fL;
        // The constant is XORed with mix23Low plus the compacted AND ORed with a mask, and the
        // result must land in 0..23.
        keyLo[0x7398f103 ^ mix23Low + ((int) ((nibblesF0 | nibblesF0 >>> 4) & 0xff00ffL | (((nibblesF3 | nibblesF3 >>> 4) & 0xff00ffL) << 24
                | ((nibblesF2 | nibblesF2 >>> 4) & 0xff00ffL) << 16 | ((nibblesF1 | nibblesF1 >>> 4) & 0xff00ffL) << 8)) | 0x31801004)] = -42;

        // Every store above must come before this call, because the string is built from keyHi
        // immediately afterwards.
        xorInPlace(keyHi, keyLo);
        // The String constructor replaces malformed UTF-8 with U+FFFD instead of failing. intern()
        // returns the pooled instance, so equal results share one object.
        return resolveOrDecode(new String(keyHi, StandardCharsets.UTF_8).intern());
    }

    public boolean isBiometricAvailable() {
        return biometricAvailable;
    }

    /**
     * Returns secureFlag, the same flag buildKey reads as secureBit.
     */
    public boolean isBiometricEnrolled() {
        return secureFlag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Throws NullPointerException if config or the state it returns is null, and the text is
     * whatever the state's toString produces.
     */
    public String describeStatus() {
        return config.getState().toString();
    }
}
