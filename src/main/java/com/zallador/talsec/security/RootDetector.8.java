package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.security.BNatives;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class RootDetector extends ThreatCheck4 {
    public CheckSettings config;
    public final boolean strictMode;
    public final SecureStorage secureStorage;

    // Decodes a name with the native key and verifies it; on success decodes and records a key/value pair.
    public final boolean checkSuperuserPackage() {
        // The same keyFirst and keySecond pair goes to BNatives.a.m and to verifyKey, so both
        // calls must receive it unchanged.
        byte keyFirst = readByte();
        byte keySecond = readByte();
        byte[] nativeKey = BNatives.a.m(keyFirst, keySecond);
        byte[] nameBytes = new byte[22];
        nameBytes[0] = -63;
        nameBytes[1] = -43;
        nameBytes[2] = 23;
        // flag is 0 or 1, so notFlag is -1 or -2. Every computed index below must stay inside its
        // array for both values, or the write throws ArrayIndexOutOfBoundsException.
        int flag = this.strictMode ? 1 : 0;
        int notFlag = ~flag;
        nameBytes[3] = (byte) (((0x8dbe1dce | notFlag) & 0x46446b00) + (0x43406201 & flag | 0x1000089) ^ 0xb8bb9465);
        nameBytes[4] = 43;
        nameBytes[5] = 9;
        nameBytes[6] = 55;
        nameBytes[7] = -39;
        nameBytes[8] = -53;
        nameBytes[9] = 96;
        nameBytes[10] = 28;
        nameBytes[11] = -77;
        nameBytes[12] = -128;
        nameBytes[13] = 76;
        nameBytes[14] = 64;
        nameBytes[15] = -7;
        long allOnes = -1;
        long flagBits = flag;
        // Bits are spread to the even positions of each 16-bit lane, summed, then packed back
        long spreadLow = ((((flagBits >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((flagBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
        long spreadMid = (((flagBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long spreadHigh = (((flagBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        long spreadOnes = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L) << 16
                | ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        // Adding bytes spread to even bit positions sends every carry into an odd position, and
        // the 0x5555 mask drops it, so the even bits hold the XOR of the inputs. With spreadOnes
        // that gives ~flag: for flag 1 the low lane is 0x5555 + 0x0001 = 0x5556, whose even bits
        // pack to 0xFE, so the 32-bit result is 0xFFFFFFFE. The lanes of spreadMid and spreadLow
        // do not overlap, so | and + agree here.
        long spreadSum = spreadOnes + (spreadHigh + (spreadMid | spreadLow));
        long sumLane3 = spreadSum >>> 48 & 0x5555L;
        long sumPairs3 = (sumLane3 >>> 1 | sumLane3) & 0x33333333L;
        long sumNibbles3 = (sumPairs3 >>> 2 | sumPairs3) & 0xf0f0f0fL;
        long sumLane2 = spreadSum >>> 32 & 0x5555L;
        long sumPairs2 = (sumLane2 >>> 1 | sumLane2) & 0x33333333L;
        long sumNibbles2 = (sumPairs2 >>> 2 | sumPairs2) & 0xf0f0f0fL;
        long sumLane1 = spreadSum >>> 16 & 0x5555L;
        long sumPairs1 = (sumLane1 >>> 1 | sumLane1) & 0x33333333L;
        long sumNibbles1 = (sumPairs1 >>> 2 | sumPairs1) & 0xf0f0f0fL;
        long sumLane0 = spreadSum & 0x5555L;
        long sumPairs0 = (sumLane0 >>> 1 | sumLane0) & 0x33333333L;
        long sumNibbles0 = (sumPairs0 >>> 2 | sumPairs0) & 0xf0f0f0fL;
        // The packed value is ~flag and bit 0 of 0x904a243a is clear, so the index is 0x904a243a +
        // 0x20840205 = 0xb0ce263f, then ^ 0xb0ce262f = 16, for either strictMode value.
        nameBytes[(((int) ((sumNibbles0 >>> 4 | sumNibbles0) & 0xff00ffL | (((sumNibbles1 >>> 4 | sumNibbles1) & 0xff00ffL) << 8)
                + (((sumNibbles2 >>> 4 | sumNibbles2) & 0xff00ffL) << 16 | ((sumNibbles3 >>> 4 | sumNibbles3) & 0xff00ffL) << 24)) | 0xeb9c7b36)
                & 0x904a243a) + (0x10420608 & flag | 0x20840205) ^ 0xb0ce262f] = 127;
        int lowMask = (notFlag | 0x5834fced) & 0x44508080;
        int highMask = (0xfbbebfff | flag) - -71385089 | 0x2014804;
        nameBytes[(lowMask & highMask) * 2 + (highMask ^ lowMask) ^ 0x4651c895] = -47;
        nameBytes[18] = -88;
        nameBytes[19] = -29;
        nameBytes[20] = -23;
        nameBytes[21] = 127;
        byte[] nameMask = new byte[22];
        nameMask[0] = -101;
        // spreadTotal adds the same terms as spreadSum in another order, so packedTotal below is
        // also ~flag.
        long spreadTotal = spreadHigh + (spreadMid + spreadLow) + spreadOnes;
        long totalLane3 = spreadTotal >>> 48 & 0x5555L;
        long totalPairs3 = (totalLane3 >>> 1 | totalLane3) & 0x33333333L;
        long totalNibbles3 = (totalPairs3 >>> 2 | totalPairs3) & 0xf0f0f0fL;
        long totalLane2 = spreadTotal >>> 32 & 0x5555L;
        long totalPairs2 = (totalLane2 >>> 1 | totalLane2) & 0x33333333L;
        long totalNibbles2 = (totalPairs2 >>> 2 | totalPairs2) & 0xf0f0f0fL;
        long totalLane1 = spreadTotal >>> 16 & 0x5555L;
        long totalPairs1 = (totalLane1 >>> 1 | totalLane1) & 0x33333333L;
        long totalNibbles1 = (totalPairs1 >>> 2 | totalPairs1) & 0xf0f0f0fL;
        long totalLane0 = spreadTotal & 0x5555L;
        long totalPairs0 = (totalLane0 >>> 1 | totalLane0) & 0x33333333L;
        long totalNibbles0 = (totalPairs0 >>> 2 | totalPairs0) & 0xf0f0f0fL;
        long seed = 1300283570;
        long packedTotal = (int) ((totalNibbles0 >>> 4 | totalNibbles0) & 0xff00ffL | (((totalNibbles1 >>> 4 | totalNibbles1) & 0xff00ffL) << 8
                | (((totalNibbles2 >>> 4 | totalNibbles2) & 0xff00ffL) << 16) + (((totalNibbles3 >>> 4 | totalNibbles3) & 0xff00ffL) << 24)));
        // Each even position adds two input bits plus the 1 from the 0x5555... term, so the carry
        // into the odd bit above is set when either input bit is set. Reading the odd bits
        // (0xaaaa) therefore gives seed | packedTotal, and since seed is even this is again ~flag.
        long biasedSum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((packedTotal >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((packedTotal >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((packedTotal >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((packedTotal & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long biasedLane3 = biasedSum >>> 48 & 0xaaaaL;
        long biasedPairs3 = (biasedLane3 >>> 2 | biasedLane3 >>> 1) & 0x33333333L;
        long biasedNibbles3 = (biasedPairs3 >>> 2 | biasedPairs3) & 0xf0f0f0fL;
        long biasedLane2 = biasedSum >>> 32 & 0xaaaaL;
        long biasedPairs2 = (biasedLane2 >>> 2 | biasedLane2 >>> 1) & 0x33333333L;
        long biasedNibbles2 = (biasedPairs2 >>> 2 | biasedPairs2) & 0xf0f0f0fL;
        long biasedLane1 = biasedSum >>> 16 & 0xaaaaL;
        long biasedPairs1 = (biasedLane1 >>> 2 | biasedLane1 >>> 1) & 0x33333333L;
        long biasedNibbles1 = (biasedPairs1 >>> 2 | biasedPairs1) & 0xf0f0f0fL;
        long biasedLane0 = biasedSum & 0xaaaaL;
        long biasedPairs0 = (biasedLane0 >>> 2 | biasedLane0 >>> 1) & 0x33333333L;
        long biasedNibbles0 = (biasedPairs0 | biasedPairs0 >>> 2) & 0xf0f0f0fL;
        long offset = 50644096;
        long packedBiased = (int) (((biasedNibbles0 >>> 4 | biasedNibbles0) & 0xff00ffL) + ((((biasedNibbles1 >>> 4 | biasedNibbles1) & 0xff00ffL) << 8)
                + (((biasedNibbles2 >>> 4 | biasedNibbles2) & 0xff00ffL) << 16 | ((biasedNibbles3 >>> 4 | biasedNibbles3) & 0xff00ffL) << 24)));
        // Without the 0x5555... term the carry into each odd bit is set only when both bits are
        // set, so the odd bits give offset & packedBiased. offset is even, so the result equals
        // offset for both flag values.
        long offsetSum = ((((offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((packedBiased >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((packedBiased >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((packedBiased >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((packedBiased & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long offsetLane3 = offsetSum >>> 48 & 0xaaaaL;
        long offsetPairs3 = (offsetLane3 >>> 2 | offsetLane3 >>> 1) & 0x33333333L;
        long offsetNibbles3 = (offsetPairs3 >>> 2 | offsetPairs3) & 0xf0f0f0fL;
        long offsetLane2 = offsetSum >>> 32 & 0xaaaaL;
        long offsetPairs2 = (offsetLane2 >>> 2 | offsetLane2 >>> 1) & 0x33333333L;
        long offsetNibbles2 = (offsetPairs2 >>> 2 | offsetPairs2) & 0xf0f0f0fL;
        long offsetLane1 = offsetSum >>> 16 & 0xaaaaL;
        long offsetPairs1 = (offsetLane1 >>> 2 | offsetLane1 >>> 1) & 0x33333333L;
        long offsetNibbles1 = (offsetPairs1 >>> 2 | offsetPairs1) & 0xf0f0f0fL;
        long offsetLane0 = offsetSum & 0xaaaaL;
        long offsetPairs0 = (offsetLane0 >>> 2 | offsetLane0 >>> 1) & 0x33333333L;
        long offsetNibbles0 = (offsetPairs0 >>> 2 | offsetPairs0) & 0xf0f0f0fL;
        int flagMask = 0x42040402 & flag | 0x4001000a;
        int negated = -(int) (((offsetNibbles0 >>> 4 | offsetNibbles0) & 0xff00ffL) + ((((offsetNibbles1 >>> 4 | offsetNibbles1) & 0xff00ffL) << 8)
                + ((((offsetNibbles2 >>> 4 | offsetNibbles2) & 0xff00ffL) << 16) + (((offsetNibbles3 >>> 4 | offsetNibbles3) & 0xff00ffL) << 24))));
        // negated is -offset and flagMask is the same for both flag values, because bit 0 of
        // 0x42040402 is clear; the index resolves to 1.
        nameMask[0x4305c48b ^ (~negated & flagMask) * 2 - (negated ^ flagMask)] = -19;
        nameMask[2] = 96;
        nameMask[3] = -102;
        nameMask[4] = 43;
        nameMask[5] = -110;
        int sixthLeft = (-1 - flag | 0x5da18fec) & 0x25208480;
        int sixthRight = 0x20002000 & flag | 0x88012810;
        nameMask[6] = (byte) (0xad21acd2 ^ (sixthRight & sixthLeft) + (sixthLeft | sixthRight));
        nameMask[7] = -86;
        nameMask[8] = -117;
        nameMask[9] = 52;
        nameMask[10] = 99;
        nameMask[11] = -38;
        nameMask[12] = -73;
        nameMask[13] = 93;
        nameMask[14] = 30;
        nameMask[15] = -87;
        nameMask[16] = -14;
        nameMask[17] = -29;
        nameMask[18] = -43;
        nameMask[19] = -101;
        nameMask[20] = -123;
        // (0x14201410 | flag) - (flag ^ 0x14201410) is 0 for flag 0 or 1, so the index is
        // 0x520472c + 0x100018d1 = 0x15205ffd, then ^ 0x15205fe8 = 21.
        nameMask[0x15205fe8 ^ ((notFlag | 0x5b41d37f) & 0x520472c) + (0x100018d1 | (0x14201410 | flag) - (flag ^ 0x14201410))] = 19;
        // nameBytes becomes a String only after transform has run with nameMask; both arrays are
        // 22 bytes long.
        transform(nameBytes, nameMask);
        Charset charset = StandardCharsets.UTF_8;
        Boolean verified = verifyKey(nativeKey, keyFirst, keySecond, new String(nameBytes, charset).intern());
        // A null result from verifyKey counts as not verified, and nothing is recorded.
        if (verified != null && verified) {
            byte[] pairKeyBytes = new byte[18];
            pairKeyBytes[0] = -119;
            pairKeyBytes[1] = 70;
            pairKeyBytes[2] = 75;
            pairKeyBytes[3] = -28;
            pairKeyBytes[4] = -7;
            int flagValue = this.strictMode ? 1 : 0;
            int indexLeft = (-1 - flagValue | 0x842f576e) & 0x84880046;
            int indexRight = 0x901000 & flagValue | 0x10321200;
            // (a | b) * 2 - (a ^ b) equals a + b. These masks share no bits, so the sum is
            // 0x94ba1246 and the index is 5 for either flag value.
            pairKeyBytes[0x94ba1243 ^ (indexRight | indexLeft) * 2 - (indexLeft ^ indexRight)] = -6;
            int notFlagValue = ~flagValue;
            // This is 0x4181926 + 0x41454000 = 0x455d5926, then ^ 0x455d5920 = 6, for both flag
            // values.
            pairKeyBytes[((0x612995e7 | notFlagValue) & 0x4181926) + (0x45114800 & flagValue | 0x41454000) ^ 0x455d5920] = -80;
            pairKeyBytes[7] = 9;
            pairKeyBytes[8] = -94;
            pairKeyBytes[9] = 28;
            pairKeyBytes[10] = 13;
            pairKeyBytes[11] = 56;
            pairKeyBytes[12] = 121;
            pairKeyBytes[13] = 43;
            pairKeyBytes[14] = -8;
            pairKeyBytes[15] = 6;
            pairKeyBytes[16] = 36;
            int mixLeft = ~(0x200089f1 & flagValue | 0x2a200420);
            int mixRight = -((0xdc962006 | notFlagValue) & 0x412a9d3);
            int mixed = DiffMulAddInt.diffMulAdd(~mixRight, mixLeft, 2, mixLeft + mixRight + 1);
            pairKeyBytes[17] = (byte) ((0xd1cd5219 | mixed) - (mixed & 0xd1cd5219));
            byte[] pairKeyMask = new byte[18];
            pairKeyMask[0] = -29;
            pairKeyMask[1] = 94;
            pairKeyMask[2] = 20;
            pairKeyMask[3] = -94;
            pairKeyMask[4] = 121;
            pairKeyMask[5] = -63;
            pairKeyMask[6] = -55;
            pairKeyMask[7] = 90;
            pairKeyMask[8] = -76;
            pairKeyMask[9] = (byte) (((0xd9b7cb2b | notFlagValue) & 0x83c14289) + (0xa4090b0 & flagValue | 0x58009032) ^ 0x243e2d13);
            long base = -2013987854;
            long inverted = notFlagValue;
            // The same carry trick with the 0x5555... term applies, so the odd bits of baseSum
            // hold base | notFlagValue.
            long baseSum = ((((base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((base >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((inverted >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((inverted >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((inverted >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((inverted & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long baseLane3 = baseSum >>> 48 & 0xaaaaL;
            long basePairs3 = (baseLane3 >>> 2 | baseLane3 >>> 1) & 0x33333333L;
            long baseNibbles3 = (basePairs3 | basePairs3 >>> 2) & 0xf0f0f0fL;
            long baseLane2 = baseSum >>> 32 & 0xaaaaL;
            long basePairs2 = (baseLane2 >>> 2 | baseLane2 >>> 1) & 0x33333333L;
            long baseNibbles2 = (basePairs2 | basePairs2 >>> 2) & 0xf0f0f0fL;
            long baseLane1 = baseSum >>> 16 & 0xaaaaL;
            long basePairs1 = (baseLane1 >>> 2 | baseLane1 >>> 1) & 0x33333333L;
            long baseNibbles1 = (basePairs1 | basePairs1 >>> 2) & 0xf0f0f0fL;
            long baseLane0 = baseSum & 0xaaaaL;
            long basePairs0 = (baseLane0 >>> 2 | baseLane0 >>> 1) & 0x33333333L;
            long baseNibbles0 = (basePairs0 | basePairs0 >>> 2) & 0xf0f0f0fL;
            int tenthMask = 0x20418428 & flagValue | 0x408420;
            int tenthNegated = -((int) ((baseNibbles0 | baseNibbles0 >>> 4) & 0xff00ffL | (((baseNibbles1 >>> 4 | baseNibbles1) & 0xff00ffL) << 8)
                    + (((baseNibbles3 | baseNibbles3 >>> 4) & 0xff00ffL) << 24 | ((baseNibbles2 >>> 4 | baseNibbles2) & 0xff00ffL) << 16)) & 0x2001018a);
            pairKeyMask[10] = (byte) (0x204185f8 ^ (~tenthNegated & tenthMask) * 2 - (tenthNegated ^ tenthMask));
            pairKeyMask[11] = 99;
            pairKeyMask[12] = (byte) (((0x3df6d3d3 | notFlagValue) & 0x29151314) + (0x838084 & flagValue | 0x40c2c083) ^ 0x69d7d3b7);
            pairKeyMask[0xcaf51ed3 ^ 1216417343 - (~((flagValue | 0xf76bf9f5) + 143918603) | 0x48810e40)
                    + ((0x7d8bef61 | -1763172908 - (~notFlagValue | 0x96e81dd5)) - 2106322785)] = 122;
            pairKeyMask[14] = 118;
            pairKeyMask[15] = -120;
            pairKeyMask[16] = 82;
            pairKeyMask[17] = -113;
            // The key String is built from pairKeyBytes as left by transform; the 4-byte value
            // below is paired with an 8-byte mask.
            transform(pairKeyBytes, pairKeyMask);
            String pairKey = new String(pairKeyBytes, charset).intern();
            byte[] pairValueBytes = {-32, -15, 126, 63};
            transform(pairValueBytes, new byte[]{125, -77, -11, 114, -42, 56, 111, -3});
            // recordPair runs only after a successful verification. The method then returns true,
            // and it returns false on every other path.
            recordPair(pairKey, new String(pairValueBytes, charset).intern());
            return true;
        }
        return false;
    }

    // Collects the source directories of the given packages that are installed
    public final String[] getSourceDirs(Context context, String[] packageNames) {
        // Output order follows packageNames. Names without ApplicationInfo or without a sourceDir
        // are skipped, duplicate names give duplicate entries, and an empty input yields an empty
        // array.
        ArrayList list = new ArrayList<>();
        for (String packageName : packageNames) {
            ApplicationInfo info = findApplicationInfo(context, packageName);
            if (info != null) {
                String sourceDir = info.sourceDir;
                if (sourceDir != null) {
                    list.add(sourceDir);
                }
            }
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    // Checks the stored package first; a stale entry is cleared before the full check runs
    public final boolean checkStoredPackage(PackageManager manager) {
        // With no PackageManager, neither the stored entry nor the full check is consulted, and
        // storage is left untouched.
        if (manager == null) {
            return false;
        }
        String storedPackage = this.secureStorage.read();
        if (storedPackage != null) {
            // A stored package that still verifies returns true without running
            // hasSuspiciousActivity.
            if (verifyPackage(manager, storedPackage)) {
                return true;
            }
            // The stored entry is cleared only when it fails verification, and the full check
            // still runs afterwards.
            this.secureStorage.clear();
        }
        return hasSuspiciousActivity(manager);
    }
}
