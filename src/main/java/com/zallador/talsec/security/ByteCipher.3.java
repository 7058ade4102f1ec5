package com.zallador.talsec.security;

import java.nio.charset.StandardCharsets;

/**
 * Each method rebuilds an entry name at run time from a byte table and a key table of equal
 * length, and only then touches storage. Every computed index and key byte depends on the length
 * of the literal "com.zallador.talsec.security.p0", which is 32, so editing that literal changes
 * the names.
 */
public class ByteCipher {
    public static final String LABEL_B;
    public final EventSink storage;

    // Decodes the entry name and stores the given value under it.
    public void store(String key) {
        // The data table and keyXor must both stay 23 entries long. Slots 5 and 7 are filled by
        // computed indices below.
        byte[] bytes = new byte[23];
        bytes[0] = 25;
        bytes[1] = 25;
        bytes[2] = -103;
        bytes[3] = 115;
        bytes[4] = 51;
        int nameLength = "com.zallador.talsec.security.p0".length();
        long seed = -1;
        long nameLengthWide = nameLength;
        // Multiplying by 0x0101010101010101, masking with 0x8040201008040201 and multiplying by
        // 0x0102040810204081 spreads the 8 bits of a byte onto the even bits of a 16-bit lane.
        // Adding two spread values leaves every even bit as XOR and every odd bit as AND of the
        // matching input bits, because odd bits start at zero and absorb the carry. For example,
        // 1+1 gives even 0 and odd 1.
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
        // Masking with 0x5555 keeps the XOR bits, and the shift-or steps pack them back to 8 bits
        // per lane. With seed -1, the packed value is ~32, which is -33.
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
        // ~(-33) is 32, and the expression then reduces to (-1 + 417595545 + 0x3104000) ^
        // 0x1bf4409d, which is 5.
        bytes[(0xe71bff67 | -980072354 - (~(int) ((bottomNibbles | bottomNibbles >>> 4) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16 | ((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24)) | 0xc595485f))
                + 417595545 + ("com.zallador.talsec.security.p0".length() & 0x1b600080 | 0x3104000) ^ 0x1bf4409d] = -35;
        bytes[6] = -71;
        // This index evaluates to 7 for a length of 32.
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
        byte[] keyXor = new byte[23];
        keyXor[0] = -101;
        keyXor[1] = 39;
        keyXor[2] = 45;
        // This index evaluates to 3 for a length of 32.
        keyXor[((~"com.zallador.talsec.security.p0".length() | 0x12a8fdc6) & 0x20a808c0)
                + ("com.zallador.talsec.security.p0".length() & 0xa000a100 | 0x8000b108) ^ 0xa0a8b9cb] = -89;
        keyXor[4] = 7;
        // ~32 | 0xfffdbfff is all ones, so bias is -1 - 2147323643 = -2147323644.
        int bias = (~"com.zallador.talsec.security.p0".length() | 0xfffdbfff) - 2147323643;
        int nameLength2 = "com.zallador.talsec.security.p0".length();
        long seed2 = 17973248;
        long nameLengthWide2 = nameLength2;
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
        // Masking with 0xaaaa keeps the AND bits, and the extra >>>1 moves them back onto even
        // positions before packing. 17973248 has no bit in common with 32, so the packed term at
        // keyXor[5] is 0.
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
        // + binds tighter than ^, and ^ tighter than |, so this is (0x76cd8e93 ^ (bias + packed))
        // | 0x9300002, cut to its low byte.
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
        // The return value is ignored, so the name comes from whatever xorDecrypt leaves in bytes.
        xorDecrypt(bytes, keyXor);
        // Decoding with a fixed UTF-8 charset keeps the name independent of the platform default.
        // intern() makes equal names share one String instance.
        storage.put(new String(bytes, StandardCharsets.UTF_8).intern(), key);
    }

    // Decodes the entry name and returns the storage's check for it.
    public boolean verify() {
        // Only the low 32 bits of ~32 reach the spread below, because each lane takes a byte from
        // bit 24 down.
        int notLength = ~"com.zallador.talsec.security.p0".length();
        long seed = 1226667170;
        long notLengthWide = notLength;
        // Adding 0x5555555555555555 puts one more 1 on each even bit, so each odd bit becomes the
        // OR rather than the AND of the two inputs. The top lane stays within 64 bits.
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
        // These steps pack the OR of 1226667170 and ~32.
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
        int maskedLength = "com.zallador.talsec.security.p0".length() & 0x62428201;
        long seed2 = 1077936648;
        // Only the bits in 0x22128421 of that OR are kept as mixMask.
        int mixMask = (int) ((bottomNibbles >>> 4 | bottomNibbles) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                + ((((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16) + (((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24))) & 0x22128421;
        long maskedLengthWide = maskedLength;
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
        // Both this table and the key below must stay 18 entries long. Entry 11 is computed from
        // mixed and mixMask through IntMix.combine, so changing either constant changes that byte.
        byte[] bytes = {-7, 111, -54, -72, 123, -9, 22, -93, -13, -68, 20,
                (byte) (MulAddInt.mulAdd(mixed | mixMask, 2, ~mixMask ^ mixed, 1) ^ 0x62528624), -114, 69, 105, -15, -6, -75};
        int notLength2 = ~"com.zallador.talsec.security.p0".length();
        // This key byte uses only constants and the length 32, so it is the same on every call.
        int keyByte4 = (notLength2 | 0xbaaa672d) + 516395073 - (notLength2 | 0xbeeff76d)
                + (("com.zallador.talsec.security.p0".length() | 0xbb924f9f) - -1148039265 | 0x40282422) ^ 0x5eefb47a;
        // Key byte 7 depends on the value ClassHash.hash returns for this class. Anything that
        // changes that value changes the decoded name.
        int classSeed = ClassNameOffset.nameLengthOffset(ByteCipher.class, -1);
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
        // Only the bits 0x8130b081 of the packed value survive. The added term is always
        // 0x4a810048, because 32 & 0xc0008000 is 0.
        int mixed2 = ((int) (((bottomNibbles3 | bottomNibbles3 >>> 4) & 0xff00ffL) + (((topNibbles3 | topNibbles3 >>> 4) & 0xff00ffL) << 24
                | ((upperNibbles3 >>> 4 | upperNibbles3) & 0xff00ffL) << 16 | ((lowerNibbles3 >>> 4 | lowerNibbles3) & 0xff00ffL) << 8)) & 0x8130b081)
                + ("com.zallador.talsec.security.p0".length() & 0xc0008000 | 0x4a810048);
        long seed4 = -877547364;
        long mixed2Wide = mixed2;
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
        // The 0x5555 mask here gives the XOR of -877547364 and mixed2. The (byte) cast below keeps
        // only its low 8 bits as key byte 7.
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
        xorDecrypt(bytes, new byte[]{-94, -47, -109, 64, (byte) keyByte4, 73, -17,
                (byte) (int) (((bottomNibbles4 | bottomNibbles4 >>> 4) & 0xff00ffL) + (((topNibbles4 | topNibbles4 >>> 4) & 0xff00ffL) << 24
                | ((upperNibbles4 | upperNibbles4 >>> 4) & 0xff00ffL) << 16 | ((lowerNibbles4 | lowerNibbles4 >>> 4) & 0xff00ffL) << 8)), -117, 27, 117, 18,
                -117, -26, -109, 65, -113, -34});
        // This looks up the name rebuilt here. It does not compare it with the name that store
        // writes.
        return storage.contains(new String(bytes, StandardCharsets.UTF_8).intern());
    }
}
