package com.zallador.talsec.security;
import android.content.Context;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A ThreatCheck that looks for installed packages named in KnownPackages. check() reports nothing
 * itself, and execute() hands all the work to runChecks.
 */
public class RootDetector extends ThreatCheck {
    public CheckSettings callback;
    /**
     * Fixed for the instance's lifetime; it decides whether reports carry the installed package's
     * real name.
     */
    public final boolean debuggable;

    // Looks up the packages of the known lists and reports the first one that is installed.
    public final boolean detectInstalledApps(Context context, boolean extended) {
        // The threat name sent with every report is rebuilt from nameBytes and nameKey on each
        // call.
        byte[] nameBytes = new byte[27];
        nameBytes[0] = -26;
        // notFlag is -1 when extended is false and -2 when it is true. An OR with notFlag
        // therefore keeps every bit set except possibly bit 0, and an AND with (extended ? 1 : 0)
        // is either 0 or the mask's own bit 0.
        int notFlag = ~(extended ? 1 : 0);
        // The index expression must evaluate to a value within 0..26 for both values of extended.
        nameBytes[0xb9dc3ce5 ^ (0x894c18c4 & (extended ? 1 : 0)) + 9965700 - (0x81084 & (extended ? 1 : 0)) + ((0x7601e7a3 | notFlag) & 0xb9442c60)] = -41;
        nameBytes[2] = 71;
        nameBytes[3] = -35;
        nameBytes[((0xbfd103f7 | notFlag) & 0xa4b29006) + (0x23b180 & (extended ? 1 : 0) | 0x2052980) ^ 0xa6b7b982] = -123;
        nameBytes[5] = 7;
        nameBytes[6] = 14;
        nameBytes[7] = 86;
        nameBytes[8] = 30;
        nameBytes[9] = -121;
        nameBytes[10] = -47;
        nameBytes[11] = 93;
        nameBytes[(0xbffffdfd | notFlag) + 1091654420 + (0x40020222 & (extended ? 1 : 0) | 0xa228a8) ^ 0x41b37bb7] = -77;
        nameBytes[13] = 117;
        nameBytes[14] = -32;
        nameBytes[15] = 94;
        nameBytes[16] = 22;
        nameBytes[17] = -58;
        nameBytes[18] = -106;
        nameBytes[19] = 109;
        nameBytes[20] = -126;
        nameBytes[21] = -116;
        nameBytes[22] = 36;
        nameBytes[23] = -11;
        nameBytes[24] = 64;
        nameBytes[25] = 21;
        nameBytes[26] = 113;
        // nameKey matches nameBytes in length, 27 entries.
        byte[] nameKey = new byte[27];
        long allOnes = -1;
        // flag is 0 or 1, so flag >>> 24 is 0 and flagSpreadHigh is always 0. Only the lowest
        // field of flagSpreadLow can be non-zero.
        long flag = (long) (extended ? 1 : 0);
        // Each group multiplies one byte by 0x0101010101010101, keeps bit i of copy i, and
        // multiplies again so the eight bits land on the even positions of a 16-bit field. For
        // example, byte 0x05 becomes 0x0011 and byte 0xFF becomes 0x5555.
        long flagSpreadLow = (((flag >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((flag >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((flag & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
        long flagSpreadHigh = (((flag >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // Every byte of allOnes is 0xFF, so each of these four fields is 0x5555.
        long onesSpread0 = ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesSpread1 = (((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long onesSpread2 = (((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32;
        long onesSpread3 = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48;
        // Each spread value sits in its own 16-bit field with the odd bits clear, so + and | give
        // the same result when joining fields. Adding two spread values puts a XOR b in every even
        // bit and the carry, a AND b, in the odd bit above it. That carry never reaches the next
        // even bit.
        long key0Sum = onesSpread3 + (onesSpread2 + (onesSpread1 | onesSpread0)) + (flagSpreadHigh + flagSpreadLow);
        // Masking a field with 0x5555 keeps the XOR bits. The two compaction steps and the later
        // >>> 4 pack those eight even bits back into one byte, so the four lanes rebuild the low
        // 32 bits of the XOR of the two inputs.
        long key0Lane3 = key0Sum >>> 48 & 0x5555L;
        long key0Lane3Pairs = (key0Lane3 >>> 1 | key0Lane3) & 0x33333333L;
        long key0Lane3Nibbles = (key0Lane3Pairs >>> 2 | key0Lane3Pairs) & 0xf0f0f0fL;
        long key0Lane2 = key0Sum >>> 32 & 0x5555L;
        long key0Lane2Pairs = (key0Lane2 >>> 1 | key0Lane2) & 0x33333333L;
        long key0Lane2Nibbles = (key0Lane2Pairs >>> 2 | key0Lane2Pairs) & 0xf0f0f0fL;
        long key0Lane1 = key0Sum >>> 16 & 0x5555L;
        long key0Lane1Pairs = (key0Lane1 >>> 1 | key0Lane1) & 0x33333333L;
        long key0Lane1Nibbles = (key0Lane1Pairs >>> 2 | key0Lane1Pairs) & 0xf0f0f0fL;
        long key0Lane0 = key0Sum & 0x5555L;
        long key0Lane0Pairs = (key0Lane0 >>> 1 | key0Lane0) & 0x33333333L;
        long key0Lane0Nibbles = (key0Lane0Pairs >>> 2 | key0Lane0Pairs) & 0xf0f0f0fL;
        // Bit 0 of 0x20a42448 is clear, so OR and XOR with 0 or 1 give the same number, and
        // maskedFlag is always 0.
        int maskedFlag = (0x20a42448 | (extended ? 1 : 0)) - ((extended ? 1 : 0) ^ 0x20a42448);
        // With maskedFlag at 0, the leading (~maskedFlag & 0x28a42148) + maskedFlag is just
        // 0x28a42148. The byte cast keeps only the low 8 bits of the whole int.
        nameKey[0] = (byte) ((~maskedFlag & 0x28a42148) + maskedFlag + (((int) ((key0Lane0Nibbles >>> 4 | key0Lane0Nibbles) & 0xff00ffL | (((key0Lane1Nibbles >>> 4 | key0Lane1Nibbles)
                & 0xff00ffL) << 8 | (((key0Lane2Nibbles >>> 4 | key0Lane2Nibbles) & 0xff00ffL) << 16 | ((key0Lane3Nibbles >>> 4 | key0Lane3Nibbles) & 0xff00ffL) << 24)))
                | 0xfffffbff) - 1069527534) ^ 0xe8e46f2e);
        long key1Base = -1696949857;
        long key1Offset = notFlag;
        long key1Sum = ((((key1Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key1Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((key1Base >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((key1Base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((key1Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key1Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((key1Offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((key1Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        // Here 0x5555555555555555 is added as a third term, so each even position sums three bits
        // and the odd bit becomes a OR b. For example, 1+0+1 = 2 sets the odd bit, while 0+0+1 = 1
        // leaves it clear. Shifting the 0xaaaa field down by one before compacting rebuilds the OR
        // of key1Base and key1Offset.
        long key1Lane3 = key1Sum >>> 48 & 0xaaaaL;
        long key1Lane3Pairs = (key1Lane3 >>> 2 | key1Lane3 >>> 1) & 0x33333333L;
        long key1Lane3Nibbles = (key1Lane3Pairs >>> 2 | key1Lane3Pairs) & 0xf0f0f0fL;
        long key1Lane2 = key1Sum >>> 32 & 0xaaaaL;
        long key1Lane2Pairs = (key1Lane2 >>> 2 | key1Lane2 >>> 1) & 0x33333333L;
        long key1Lane2Nibbles = (key1Lane2Pairs >>> 2 | key1Lane2Pairs) & 0xf0f0f0fL;
        long key1Lane1 = key1Sum >>> 16 & 0xaaaaL;
        long key1Lane1Pairs = (key1Lane1 >>> 2 | key1Lane1 >>> 1) & 0x33333333L;
        long key1Lane1Nibbles = (key1Lane1Pairs >>> 2 | key1Lane1Pairs) & 0xf0f0f0fL;
        long key1Lane0 = key1Sum & 0xaaaaL;
        long key1Lane0Pairs = (key1Lane0 >>> 2 | key1Lane0 >>> 1) & 0x33333333L;
        long key1Lane0Nibbles = (key1Lane0Pairs | key1Lane0Pairs >>> 2) & 0xf0f0f0fL;
        nameKey[1] = (byte) (((int) ((key1Lane0Nibbles | key1Lane0Nibbles >>> 4) & 0xff00ffL | (((key1Lane1Nibbles >>> 4 | key1Lane1Nibbles) & 0xff00ffL) << 8)
                + (((key1Lane2Nibbles >>> 4 | key1Lane2Nibbles) & 0xff00ffL) << 16 | ((key1Lane3Nibbles >>> 4 | key1Lane3Nibbles) & 0xff00ffL) << 24)) & 0x6264a870)
                + (0xf0242063 & (extended ? 1 : 0) | 0x90000603) ^ 0xd9b5195);
        nameKey[2] = 30;
        nameKey[3] = -88;
        int key4Index = ((0x176b9449 | notFlag) & 0x64434c01) + (0x60204a00 & (extended ? 1 : 0) | 0x90208208);
        // (~k & C) - (C & k) + k equals k ^ C, since ~k & C and k share no bits. The index is
        // therefore key4Index ^ 0xf463ce0d, and it must land within 0..26.
        nameKey[(~key4Index & 0xf463ce0d) - (0xf463ce0d & key4Index) + key4Index] = -45;
        nameKey[5] = -104;
        int key6Mix = ((0x1f11b5b3 | notFlag) & 0x41194c8) + (0x200068 & (extended ? 1 : 0) | 0x1e02024);
        // (C | x) - (x & C) equals x ^ C, so nameKey[6] is the low byte of key6Mix ^ 0x5f1b488.
        nameKey[6] = (byte) ((0x5f1b488 | key6Mix) - (key6Mix & 0x5f1b488));
        nameKey[7] = 88;
        // Subtracting and then adding the same flag leaves notFlagCopy equal to notFlag.
        int notFlagCopy = notFlag - (extended ? 1 : 0) + (extended ? 1 : 0);
        int key8Mix = (0xeb3e9261 | notFlagCopy) + 9297312 - (notFlagCopy | 0xebbfdfe1);
        long key8Base = 606077008;
        long key8Offset = 0x24814d80 & (extended ? 1 : 0);
        long key8Sum = ((((key8Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key8Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((key8Base >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key8Base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((key8Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key8Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((key8Offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key8Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long key8Lane3 = key8Sum >>> 48 & 0xaaaaL;
        long key8Lane3Pairs = (key8Lane3 >>> 2 | key8Lane3 >>> 1) & 0x33333333L;
        long key8Lane3Nibbles = (key8Lane3Pairs >>> 2 | key8Lane3Pairs) & 0xf0f0f0fL;
        long key8Lane2 = key8Sum >>> 32 & 0xaaaaL;
        long key8Lane2Pairs = (key8Lane2 >>> 2 | key8Lane2 >>> 1) & 0x33333333L;
        long key8Lane2Nibbles = (key8Lane2Pairs >>> 2 | key8Lane2Pairs) & 0xf0f0f0fL;
        long key8Lane1 = key8Sum >>> 16 & 0xaaaaL;
        long key8Lane1Pairs = (key8Lane1 >>> 2 | key8Lane1 >>> 1) & 0x33333333L;
        long key8Lane1Nibbles = (key8Lane1Pairs >>> 2 | key8Lane1Pairs) & 0xf0f0f0fL;
        long key8Lane0 = key8Sum & 0xaaaaL;
        long key8Lane0Pairs = (key8Lane0 >>> 2 | key8Lane0 >>> 1) & 0x33333333L;
        long key8Lane0Nibbles = (key8Lane0Pairs | key8Lane0Pairs >>> 2) & 0xf0f0f0fL;
        // The computed index must stay within 0..26, the bounds of nameKey; anything outside that
        // range throws ArrayIndexOutOfBoundsException.
        nameKey[0x24adddf8 ^ key8Mix + (int) (((key8Lane0Nibbles | key8Lane0Nibbles >>> 4) & 0xff00ffL) + ((((key8Lane1Nibbles >>> 4 | key8Lane1Nibbles) & 0xff00ffL) << 8)
                + (((key8Lane2Nibbles >>> 4 | key8Lane2Nibbles) & 0xff00ffL) << 16 | ((key8Lane3Nibbles >>> 4 | key8Lane3Nibbles) & 0xff00ffL) << 24)))] = 89;
        nameKey[9] = 16;
        nameKey[10] = 108;
        nameKey[11] = 85;
        nameKey[12] = -71;
        nameKey[13] = 78;
        nameKey[14] = 107;
        nameKey[15] = 82;
        nameKey[16] = 92;
        nameKey[17] = -27;
        nameKey[18] = -55;
        int key19Mix = ((0xa351fc0a | notFlag) & 0xc4a388c) + (0x4e0a0084 & (extended ? 1 : 0) | 0x53010000);
        // As with slot 4, (~x & C) - (C & x) + x equals x ^ C, so only the low byte of key19Mix ^
        // 0x5f4b3890 is kept.
        nameKey[19] = (byte) ((~key19Mix & 0x5f4b3890) - (0x5f4b3890 & key19Mix) + key19Mix);
        nameKey[20] = -38;
        nameKey[21] = 40;
        nameKey[22] = 48;
        nameKey[23] = -78;
        long key24Base = 1337255086;
        long key24Offset = ((0x2f8336af | notFlag) & 0x4d906400) + (0x40144000 & (extended ? 1 : 0) | 0x2248082);
        long key24Sum = ((((key24Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key24Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((key24Base >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key24Base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((key24Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((key24Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((key24Offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key24Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        // No constant is added to key24Sum, so these 0x5555 fields hold the XOR of key24Base and
        // key24Offset, not the OR.
        long key24Lane3 = key24Sum >>> 48 & 0x5555L;
        long key24Lane3Pairs = (key24Lane3 | key24Lane3 >>> 1) & 0x33333333L;
        long key24Lane3Nibbles = (key24Lane3Pairs >>> 2 | key24Lane3Pairs) & 0xf0f0f0fL;
        long key24Lane2 = key24Sum >>> 32 & 0x5555L;
        long key24Lane2Pairs = (key24Lane2 >>> 1 | key24Lane2) & 0x33333333L;
        long key24Lane2Nibbles = (key24Lane2Pairs >>> 2 | key24Lane2Pairs) & 0xf0f0f0fL;
        long key24Lane1 = key24Sum >>> 16 & 0x5555L;
        long key24Lane1Pairs = (key24Lane1 >>> 1 | key24Lane1) & 0x33333333L;
        long key24Lane1Nibbles = (key24Lane1Pairs >>> 2 | key24Lane1Pairs) & 0xf0f0f0fL;
        long key24Lane0 = key24Sum & 0x5555L;
        long key24Lane0Pairs = (key24Lane0 | key24Lane0 >>> 1) & 0x33333333L;
        long key24Lane0Nibbles = (key24Lane0Pairs >>> 2 | key24Lane0Pairs) & 0xf0f0f0fL;
        nameKey[24] = (byte) (int) ((key24Lane0Nibbles >>> 4 | key24Lane0Nibbles) & 0xff00ffL | (((key24Lane1Nibbles >>> 4 | key24Lane1Nibbles) & 0xff00ffL) << 8)
                + ((((key24Lane2Nibbles >>> 4 | key24Lane2Nibbles) & 0xff00ffL) << 16) + (((key24Lane3Nibbles >>> 4 | key24Lane3Nibbles) & 0xff00ffL) << 24)));
        nameKey[25] = 112;
        nameKey[26] = 21;
        // nameKey is passed in here, so every key assignment above must stay before this call.
        transform(nameBytes, nameKey);
        Charset charset = StandardCharsets.UTF_8;
        // The bytes are read as UTF-8 and interned. The name is built once per call, before any
        // lookup, and the same String is used by both lists.
        String threatName = new String(nameBytes, charset).intern();
        // When extended is true, the optional list is searched first, and a hit there returns
        // before the standard list is read.
        if (extended) {
            for (String packageName : KnownPackages.optional) {
                // A non-null result from getApplicationInfo counts as installed. The first hit
                // ends the search, so at most one package is reported per call.
                if (getApplicationInfo(context, packageName) != null) {
                    // outside debug mode the package name is replaced by a fixed decoded text
                    if (!debuggable) {
                        byte[] packageBytes = {117, 106, -28, -100};
                        byte[] packageKey = new byte[8];
                        packageKey[0] = -22;
                        packageKey[1] = 71;
                        long mixed = LongSum5.sumFive(onesSpread1, onesSpread0, onesSpread2, onesSpread3, flagSpreadHigh | flagSpreadLow);
                        long mixedLane3 = mixed >>> 48 & 0x5555L;
                        long mixedLane3Pairs = (mixedLane3 | mixedLane3 >>> 1) & 0x33333333L;
                        long mixedLane3Nibbles = (mixedLane3Pairs | mixedLane3Pairs >>> 2) & 0xf0f0f0fL;
                        long mixedLane2 = mixed >>> 32 & 0x5555L;
                        long mixedLane2Pairs = (mixedLane2 >>> 1 | mixedLane2) & 0x33333333L;
                        long mixedLane2Nibbles = (mixedLane2Pairs >>> 2 | mixedLane2Pairs) & 0xf0f0f0fL;
                        long mixedLane1 = mixed >>> 16 & 0x5555L;
                        long mixedLane1Pairs = (mixedLane1 >>> 1 | mixedLane1) & 0x33333333L;
                        long mixedLane1Nibbles = (mixedLane1Pairs >>> 2 | mixedLane1Pairs) & 0xf0f0f0fL;
                        long mixedLane0 = mixed & 0x5555L;
                        long mixedLane0Pairs = (mixedLane0 | mixedLane0 >>> 1) & 0x33333333L;
                        long mixedLane0Nibbles = (mixedLane0Pairs | mixedLane0Pairs >>> 2) & 0xf0f0f0fL;
                        int mixedMasked = ((int) ((mixedLane0Nibbles | mixedLane0Nibbles >>> 4) & 0xff00ffL | (((mixedLane3Nibbles | mixedLane3Nibbles >>> 4) & 0xff00ffL) << 24
                                | ((mixedLane2Nibbles >>> 4 | mixedLane2Nibbles) & 0xff00ffL) << 16 | ((mixedLane1Nibbles >>> 4 | mixedLane1Nibbles) & 0xff00ffL) << 8))
                                | 0xdebf662a) & 0xa3c00a;
                        long mixBase = -1744303856;
                        long mixOffset = 0x98088100 & (extended ? 1 : 0);
                        long mixSum = LongSum4.sumFour((((mixBase >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48,
                                ((((mixBase >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L) << 32) + ((((mixBase >>> 8 & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((mixBase & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                                ((((mixOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L) << 48) + ((((mixOffset >>> 16 & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mixOffset >>> 8
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 16 | ((mixOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L)), 6148914691236517205L);
                        long mixSumLane3 = mixSum >>> 48 & 0xaaaaL;
                        long mixSumLane3Pairs = (mixSumLane3 >>> 2 | mixSumLane3 >>> 1) & 0x33333333L;
                        long mixSumLane3Nibbles = (mixSumLane3Pairs >>> 2 | mixSumLane3Pairs) & 0xf0f0f0fL;
                        long mixSumLane2 = mixSum >>> 32 & 0xaaaaL;
                        long mixSumLane2Pairs = (mixSumLane2 >>> 2 | mixSumLane2 >>> 1) & 0x33333333L;
                        long mixSumLane2Nibbles = (mixSumLane2Pairs >>> 2 | mixSumLane2Pairs) & 0xf0f0f0fL;
                        long mixSumLane1 = mixSum >>> 16 & 0xaaaaL;
                        long mixSumLane1Pairs = (mixSumLane1 >>> 2 | mixSumLane1 >>> 1) & 0x33333333L;
                        long mixSumLane1Nibbles = (mixSumLane1Pairs >>> 2 | mixSumLane1Pairs) & 0xf0f0f0fL;
                        long mixSumLane0 = mixSum & 0xaaaaL;
                        long mixSumLane0Pairs = (mixSumLane0 >>> 2 | mixSumLane0 >>> 1) & 0x33333333L;
                        long mixSumLane0Nibbles = (mixSumLane0Pairs | mixSumLane0Pairs >>> 2) & 0xf0f0f0fL;
                        int mixValue = (int) ((mixSumLane0Nibbles | mixSumLane0Nibbles >>> 4) & 0xff00ffL | (((mixSumLane1Nibbles >>> 4 | mixSumLane1Nibbles) & 0xff00ffL) << 8)
                                + (((mixSumLane2Nibbles >>> 4 | mixSumLane2Nibbles) & 0xff00ffL) << 16 | ((mixSumLane3Nibbles >>> 4 | mixSumLane3Nibbles) & 0xff00ffL) << 24));
                        int negMasked = -mixedMasked;
                        int combined = negMasked | mixValue;
                        long pkgKey2Base = -1733572255;
                        long pkgKey2Offset = combined - negMasked * 2 + (negMasked ^ mixValue ^ combined);
                        long pkgKey2Sum = ((((pkgKey2Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((pkgKey2Base >>> 16 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32
                                | ((((pkgKey2Base >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((pkgKey2Base & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((pkgKey2Offset >>> 24
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 48) + ((((pkgKey2Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((pkgKey2Offset >>> 8 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                                | ((pkgKey2Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L)));
                        // pkgKey2Sum has no added constant, so these fields yield the XOR of
                        // pkgKey2Base and pkgKey2Offset.
                        long pkgKey2Lane3 = pkgKey2Sum >>> 48 & 0x5555L;
                        long pkgKey2Lane3Pairs = (pkgKey2Lane3 | pkgKey2Lane3 >>> 1) & 0x33333333L;
                        long pkgKey2Lane3Nibbles = (pkgKey2Lane3Pairs | pkgKey2Lane3Pairs >>> 2) & 0xf0f0f0fL;
                        long pkgKey2Lane2 = pkgKey2Sum >>> 32 & 0x5555L;
                        long pkgKey2Lane2Pairs = (pkgKey2Lane2 >>> 1 | pkgKey2Lane2) & 0x33333333L;
                        long pkgKey2Lane2Nibbles = (pkgKey2Lane2Pairs >>> 2 | pkgKey2Lane2Pairs) & 0xf0f0f0fL;
                        long pkgKey2Lane1 = pkgKey2Sum >>> 16 & 0x5555L;
                        long pkgKey2Lane1Pairs = (pkgKey2Lane1 >>> 1 | pkgKey2Lane1) & 0x33333333L;
                        long pkgKey2Lane1Nibbles = (pkgKey2Lane1Pairs >>> 2 | pkgKey2Lane1Pairs) & 0xf0f0f0fL;
                        long pkgKey2Lane0 = pkgKey2Sum & 0x5555L;
                        long pkgKey2Lane0Pairs = (pkgKey2Lane0 | pkgKey2Lane0 >>> 1) & 0x33333333L;
                        long pkgKey2Lane0Nibbles = (pkgKey2Lane0Pairs | pkgKey2Lane0Pairs >>> 2) & 0xf0f0f0fL;
                        packageKey[2] = (byte) (int) ((pkgKey2Lane0Nibbles >>> 4 | pkgKey2Lane0Nibbles) & 0xff00ffL | (((pkgKey2Lane1Nibbles >>> 4 | pkgKey2Lane1Nibbles) & 0xff00ffL) << 8
                                | (((pkgKey2Lane2Nibbles >>> 4 | pkgKey2Lane2Nibbles) & 0xff00ffL) << 16) + (((pkgKey2Lane3Nibbles | pkgKey2Lane3Nibbles >>> 4) & 0xff00ffL) << 24)));
                        packageKey[3] = 18;
                        packageKey[4] = -92;
                        long pkgKey5Base = -834307417;
                        long pkgKey5Offset = ((notFlag | 0xbc5c645e) & 0xca441aa0) + ((extended ? 1 : 0) & 0x46015aa2 | 0x4016002);
                        long pkgKey5Sum = ((((pkgKey5Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((pkgKey5Base >>> 16 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32)
                                + (((((pkgKey5Base >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((pkgKey5Base & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((pkgKey5Offset >>> 24
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 48) + (((((pkgKey5Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((pkgKey5Offset >>> 8 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                                | ((pkgKey5Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L)));
                        long pkgKey5Lane3 = pkgKey5Sum >>> 48 & 0x5555L;
                        long pkgKey5Lane3Pairs = (pkgKey5Lane3 | pkgKey5Lane3 >>> 1) & 0x33333333L;
                        long pkgKey5Lane3Nibbles = (pkgKey5Lane3Pairs | pkgKey5Lane3Pairs >>> 2) & 0xf0f0f0fL;
                        long pkgKey5Lane2 = pkgKey5Sum >>> 32 & 0x5555L;
                        long pkgKey5Lane2Pairs = (pkgKey5Lane2 >>> 1 | pkgKey5Lane2) & 0x33333333L;
                        long pkgKey5Lane2Nibbles = (pkgKey5Lane2Pairs >>> 2 | pkgKey5Lane2Pairs) & 0xf0f0f0fL;
                        long pkgKey5Lane1 = pkgKey5Sum >>> 16 & 0x5555L;
                        long pkgKey5Lane1Pairs = (pkgKey5Lane1 >>> 1 | pkgKey5Lane1) & 0x33333333L;
                        long pkgKey5Lane1Nibbles = (pkgKey5Lane1Pairs >>> 2 | pkgKey5Lane1Pairs) & 0xf0f0f0fL;
                        long pkgKey5Lane0 = pkgKey5Sum & 0x5555L;
                        long pkgKey5Lane0Pairs = (pkgKey5Lane0 | pkgKey5Lane0 >>> 1) & 0x33333333L;
                        long pkgKey5Lane0Nibbles = (pkgKey5Lane0Pairs | pkgKey5Lane0Pairs >>> 2) & 0xf0f0f0fL;
                        // The computed index must stay within 0..7, the bounds of packageKey.
                        packageKey[(int) (((pkgKey5Lane0Nibbles | pkgKey5Lane0Nibbles >>> 4) & 0xff00ffL) + ((((pkgKey5Lane1Nibbles >>> 4 | pkgKey5Lane1Nibbles) & 0xff00ffL) << 8)
                                + ((((pkgKey5Lane2Nibbles >>> 4 | pkgKey5Lane2Nibbles) & 0xff00ffL) << 16) + (((pkgKey5Lane3Nibbles | pkgKey5Lane3Nibbles >>> 4) & 0xff00ffL) << 24))))] = -107;
                        packageKey[6] = -76;
                        packageKey[7] = -7;
                        // Every packageKey slot must be assigned before this call.
                        transform(packageBytes, packageKey);
                        Charset packageCharset = StandardCharsets.UTF_8;
                        // Assigning to the loop variable changes only the value reported; the list
                        // itself is left as it is.
                        packageName = new String(packageBytes, packageCharset).intern();
                    }
                    // Hits from the optional list go to reportDetection, while hits from the
                    // standard list go to reportFinding.
                    reportDetection(threatName, packageName);
                    return true;
                }
            }
        }
        for (String packageName : KnownPackages.standard) {
            if (getApplicationInfo(context, packageName) != null) {
                // outside debug mode the package name is replaced by a fixed decoded text
                if (!debuggable) {
                    byte[] packageBytes = {93, 97, -37, -77};
                    int pkgKey4Mask = (0x9b5bcf34 | notFlag) & 0x12550800;
                    long pkgKey4Base = 738214025;
                    long pkgKey4Offset = 134496257 + (extended ? 1 : 0) - ((extended ? 1 : 0) | 0x8044001);
                    long pkgKey4Sum = ((((pkgKey4Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((pkgKey4Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((pkgKey4Base >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((pkgKey4Base & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((pkgKey4Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((pkgKey4Offset >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((pkgKey4Offset >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                            | ((pkgKey4Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L))) + 6148914691236517205L;
                    // The 0x5555555555555555 added to pkgKey4Sum makes these odd-bit fields the OR
                    // of pkgKey4Base and pkgKey4Offset.
                    long pkgKey4Lane3 = pkgKey4Sum >>> 48 & 0xaaaaL;
                    long pkgKey4Lane3Pairs = (pkgKey4Lane3 >>> 2 | pkgKey4Lane3 >>> 1) & 0x33333333L;
                    long pkgKey4Lane3Nibbles = (pkgKey4Lane3Pairs | pkgKey4Lane3Pairs >>> 2) & 0xf0f0f0fL;
                    long pkgKey4Lane2 = pkgKey4Sum >>> 32 & 0xaaaaL;
                    long pkgKey4Lane2Pairs = (pkgKey4Lane2 >>> 2 | pkgKey4Lane2 >>> 1) & 0x33333333L;
                    long pkgKey4Lane2Nibbles = (pkgKey4Lane2Pairs >>> 2 | pkgKey4Lane2Pairs) & 0xf0f0f0fL;
                    long pkgKey4Lane1 = pkgKey4Sum >>> 16 & 0xaaaaL;
                    long pkgKey4Lane1Pairs = (pkgKey4Lane1 >>> 2 | pkgKey4Lane1 >>> 1) & 0x33333333L;
                    long pkgKey4Lane1Nibbles = (pkgKey4Lane1Pairs >>> 2 | pkgKey4Lane1Pairs) & 0xf0f0f0fL;
                    long pkgKey4Lane0 = pkgKey4Sum & 0xaaaaL;
                    long pkgKey4Lane0Pairs = (pkgKey4Lane0 >>> 2 | pkgKey4Lane0 >>> 1) & 0x33333333L;
                    long pkgKey4Lane0Nibbles = (pkgKey4Lane0Pairs | pkgKey4Lane0Pairs >>> 2) & 0xf0f0f0fL;
                    // The key array is built inline. Its fifth entry is the computed value cast to
                    // byte, keeping only its low 8 bits.
                    transform(packageBytes, new byte[]{18, 67, -104, -17,
                            (byte) (0xc1aab752 ^ pkgKey4Mask + (int) (((pkgKey4Lane0Nibbles | pkgKey4Lane0Nibbles >>> 4) & 0xff00ffL) + ((((pkgKey4Lane1Nibbles >>> 4 | pkgKey4Lane1Nibbles)
                            & 0xff00ffL) << 8)
                            + ((((pkgKey4Lane2Nibbles >>> 4 | pkgKey4Lane2Nibbles) & 0xff00ffL) << 16) + (((pkgKey4Lane3Nibbles | pkgKey4Lane3Nibbles >>> 4) & 0xff00ffL) << 24))))),
                            -98, 73, -124});
                    Charset packageCharset = StandardCharsets.UTF_8;
                    packageName = new String(packageBytes, packageCharset).intern();
                }
                reportFinding(threatName, packageName);
                return true;
            }
        }
        // Neither list held an installed package, so nothing was reported.
        return false;
    }

    @Override
    public boolean check() {
        // This only asks the ThreatMonitor singleton to refresh. The result is always false, so
        // this method never reports a threat by itself.
        ThreatMonitor.getInstance().refresh();
        return false;
    }

    @Override
    public void execute(Context context) {
        runChecks(context);
    }

    @Override
    public boolean isEnabled() {
        // This check is enabled unconditionally.
        return true;
    }
}
