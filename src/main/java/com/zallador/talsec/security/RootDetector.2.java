package com.zallador.talsec.security;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Check whose one method reads a value under a computed key and reports a detection when it
 * matches a computed expected value. The final debuggable flag is mixed into every derived byte
 * and index. In each case worked below, its contribution cancels, so the result is the same
 * whether it is true or false.
 */
public class RootDetector extends ThreatCheck3 {

    /**
     * Final, so the four separate reads in verifyIntegrity always see the same value.
     */
    public final boolean debuggable;
    public CheckSettings callback;

    /**
     * Decodes an obfuscated lookup key, reads its value and compares it with an obfuscated expected value.
     * On a match a decoded label and detail are reported and true is returned, otherwise false.
     */
    public boolean verifyIntegrity() {
        // All 44 slots must be set before decode runs. Slots 31 and 34 are written through
        // computed indices, and slots 36 and 37 through computed values. Every other slot gets a
        // literal.
        byte[] encoded = new byte[44];
        encoded[0] = -125;
        encoded[1] = -13;
        encoded[2] = -50;
        encoded[3] = -62;
        encoded[4] = -72;
        encoded[5] = -96;
        encoded[6] = -76;
        encoded[7] = 52;
        encoded[8] = -27;
        encoded[9] = 95;
        encoded[10] = -112;
        encoded[11] = -6;
        encoded[12] = -123;
        encoded[13] = -92;
        encoded[14] = -71;
        encoded[15] = -90;
        encoded[16] = -82;
        encoded[17] = 122;
        encoded[18] = 16;
        encoded[19] = 35;
        encoded[20] = 39;
        encoded[21] = -88;
        encoded[22] = 111;
        encoded[23] = -76;
        encoded[24] = -28;
        encoded[25] = -37;
        encoded[26] = -70;
        encoded[27] = 102;
        encoded[28] = -105;
        encoded[29] = 98;
        encoded[30] = 89;
        // flag is 0 or 1, and notFlag is -1 or -2. Masks are paired so that bit 0 and the other
        // flag-driven bits drop out of each result.
        int flag = this.debuggable ? 1 : 0;
        int notFlag = ~flag;
        long seedA = 1157705800;
        long maskA = 0x6f567bef | notFlag;
        // Each byte of seedA and maskA is spread so that its bit i lands at bit 2i of a 16-bit
        // lane. Adding two spread values sets odd bit 2i+1 exactly when both inputs have bit i
        // set, and no carry goes further. Keeping the odd bits therefore yields seedA & maskA.
        // Lanes never overlap, so mixing + and | between them gives the same value.
        long spreadA = ((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((maskA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((maskA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((maskA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // These steps gather the odd bits of each 16-bit lane back into one byte: shift into even
        // places, then pack pairs, nibbles and bytes. The four lanes are reassembled into a 32-bit
        // int at bit offsets 0, 8, 16 and 24.
        long topA = spreadA >>> 48 & 0xaaaaL;
        long topPairsA = (topA >>> 2 | topA >>> 1) & 0x33333333L;
        long topNibblesA = (topPairsA >>> 2 | topPairsA) & 0xf0f0f0fL;
        long highA = spreadA >>> 32 & 0xaaaaL;
        long highPairsA = (highA >>> 2 | highA >>> 1) & 0x33333333L;
        long highNibblesA = (highPairsA >>> 2 | highPairsA) & 0xf0f0f0fL;
        long midA = spreadA >>> 16 & 0xaaaaL;
        long midPairsA = (midA >>> 2 | midA >>> 1) & 0x33333333L;
        long midNibblesA = (midPairsA >>> 2 | midPairsA) & 0xf0f0f0fL;
        long lowA = spreadA & 0xaaaaL;
        long lowPairsA = (lowA >>> 2 | lowA >>> 1) & 0x33333333L;
        long lowNibblesA = (lowPairsA | lowPairsA >>> 2) & 0xf0f0f0fL;
        // This index must come out as 31, the only slot below 32 not set by a literal. With flag
        // 0, maskA is -1, so the AND gives 0x45013048. (0xf7feff7f + 134283393) wraps to 0, and OR
        // 0x820c1b0 gives 0x0820c1b0. The sum is 0x4D21F1F8, and XOR 0x4d21f1e7 gives 31. With
        // flag 1, both masks still have bit 0 set, so the result is again 31.
        encoded[(int) ((lowNibblesA >>> 4 | lowNibblesA) & 0xff00ffL | (((midNibblesA >>> 4 | midNibblesA) & 0xff00ffL) << 8)
                + (((highNibblesA >>> 4 | highNibblesA) & 0xff00ffL) << 16 | ((topNibblesA >>> 4 | topNibblesA) & 0xff00ffL) << 24))
                + ((0xf7feff7f | flag) + 134283393 | 0x820c1b0) ^ 0x4d21f1e7] = (byte) (((0xbce70acc | notFlag) & 0x94a68028)
                + (0x211d020 & flag | 0x2a115010) ^ 0x41482fa9);
        encoded[32] = 113;
        encoded[33] = 54;
        long seedB = -1047070789;
        long maskB = notFlag;
        // The extra 0x5555555555555555 adds 1 at every even bit. The odd bit above is then set
        // when either input bit is set, so the odd bits yield seedB | maskB rather than the AND of
        // the block above.
        long spreadB = ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((maskB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((maskB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long topB = spreadB >>> 48 & 0xaaaaL;
        long topPairsB = (topB >>> 2 | topB >>> 1) & 0x33333333L;
        long topNibblesB = (topPairsB >>> 2 | topPairsB) & 0xf0f0f0fL;
        long highB = spreadB >>> 32 & 0xaaaaL;
        long highPairsB = (highB >>> 2 | highB >>> 1) & 0x33333333L;
        long highNibblesB = (highPairsB >>> 2 | highPairsB) & 0xf0f0f0fL;
        long midB = spreadB >>> 16 & 0xaaaaL;
        long midPairsB = (midB >>> 2 | midB >>> 1) & 0x33333333L;
        long midNibblesB = (midPairsB >>> 2 | midPairsB) & 0xf0f0f0fL;
        long lowB = spreadB & 0xaaaaL;
        long lowPairsB = (lowB >>> 2 | lowB >>> 1) & 0x33333333L;
        long lowNibblesB = (lowPairsB >>> 2 | lowPairsB) & 0xf0f0f0fL;
        // This index must come out as 34, the only gap between 32 and 35. seedB | notFlag is
        // 0xffffffff for both flag values, because seedB is odd. AND 0x6a80225b, plus the wrapped
        // sum OR 0x152e1004, gives 0x7FAE325F. XOR 0x7fae327d gives 34.
        encoded[((int) (((lowNibblesB >>> 4 | lowNibblesB) & 0xff00ffL) + (((midNibblesB >>> 4 | midNibblesB) & 0xff00ffL) << 8
                | (((highNibblesB >>> 4 | highNibblesB) & 0xff00ffL) << 16) + (((topNibblesB >>> 4 | topNibblesB) & 0xff00ffL) << 24))) & 0x6a80225b)
                + ((0xd0dfffbf | flag) - -790626369 | 0x152e1004) ^ 0x7fae327d] = 55;
        encoded[35] = -85;
        int byte36Left = (flag | 0xfffff677) + 2441 | 0xa490a;
        int byte36Right = -((0xfde92e01 | notFlag) & 0x88802281);
        // (l ^ r) - 2 * (r & ~l) equals l - r, so this byte is 0x888a6bc8 ^ (byte36Left -
        // byte36Right). Both operands are the same for either flag value: left is 0x000A490A and
        // right is 0x777FDD7F.
        encoded[36] = (byte) (0x888a6bc8 ^ (byte36Left ^ byte36Right) - (byte36Right & ~byte36Left) * 2);
        long seedC = 268440593;
        int byte37Mask = (~notFlag & flag & 0xf6ccd08a) - 154349430 + notFlag - ((flag | notFlag) & 0xf6ccd08a) & 0x873420a;
        long maskC = 0x8330200 & flag;
        // Same OR form as spreadB, giving seedC | maskC.
        long spreadC = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((maskC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((maskC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((maskC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long topC = spreadC >>> 48 & 0xaaaaL;
        long topPairsC = (topC >>> 2 | topC >>> 1) & 0x33333333L;
        long topNibblesC = (topPairsC >>> 2 | topPairsC) & 0xf0f0f0fL;
        long highC = spreadC >>> 32 & 0xaaaaL;
        long highPairsC = (highC >>> 2 | highC >>> 1) & 0x33333333L;
        long highNibblesC = (highPairsC >>> 2 | highPairsC) & 0xf0f0f0fL;
        long midC = spreadC >>> 16 & 0xaaaaL;
        long midPairsC = (midC >>> 2 | midC >>> 1) & 0x33333333L;
        long midNibblesC = (midPairsC >>> 2 | midPairsC) & 0xf0f0f0fL;
        long lowC = spreadC & 0xaaaaL;
        long lowPairsC = (lowC >>> 2 | lowC >>> 1) & 0x33333333L;
        long lowNibblesC = (lowPairsC >>> 2 | lowPairsC) & 0xf0f0f0fL;
        int packedC = (int) (((lowNibblesC >>> 4 | lowNibblesC) & 0xff00ffL) + (((midNibblesC >>> 4 | midNibblesC) & 0xff00ffL) << 8
                | (((highNibblesC >>> 4 | highNibblesC) & 0xff00ffL) << 16) + (((topNibblesC >>> 4 | topNibblesC) & 0xff00ffL) << 24)));
        // (a & b) + (a | b) equals a + b, so this is 0xe78ca991 ^ (packedC + byte37Mask).
        encoded[37] = (byte) (0xe78ca991 ^ (packedC & byte37Mask) + (packedC | byte37Mask));
        encoded[38] = 55;
        encoded[39] = -86;
        encoded[40] = -93;
        encoded[41] = -73;
        encoded[42] = 17;
        encoded[43] = -120;
        // The length must be at least 44, because key[43] is written below. With flag 0:
        // 0x294043b8 + 0x40301047 = 0x697053FF, and XOR 0x697053d3 gives 44. With flag 1, the
        // masked bit 0 is clear in both constants, so the length is again 44.
        byte[] key = new byte[((0xa983abf4 | notFlag) & 0x294043b8) + (0x40504049 & flag | 0x40301047) ^ 0x697053d3];
        key[0] = -51;
        key[1] = -58;
        key[2] = -92;
        key[3] = -53;
        key[4] = -77;
        key[5] = -1;
        key[6] = -82;
        key[7] = 45;
        key[8] = 126;
        key[9] = 106;
        key[10] = -52;
        key[11] = -94;
        key[12] = -43;
        key[13] = 7;
        key[14] = -72;
        key[15] = -95;
        key[16] = -58;
        key[17] = 51;
        key[18] = 77;
        key[19] = 38;
        key[20] = 58;
        // notFlag - flag + flag is just notFlag.
        int key21Mask = (notFlag - flag + flag | 0xe769c55e) & 0x4e4a5c4;
        long seedD = 1343756291;
        long maskD = 0x40843881 & flag;
        // Unlike the other blocks, the spread values here are combined by LongMixer.mix, so the
        // bit rule above is not assumed for it.
        long spreadD = LongSum4.sumFour((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((seedD >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((maskD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((maskD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((((maskD >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((maskD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        long topD = spreadD >>> 48 & 0xaaaaL;
        long topPairsD = (topD >>> 2 | topD >>> 1) & 0x33333333L;
        long topNibblesD = (topPairsD >>> 2 | topPairsD) & 0xf0f0f0fL;
        long highD = spreadD >>> 32 & 0xaaaaL;
        long highPairsD = (highD >>> 2 | highD >>> 1) & 0x33333333L;
        long highNibblesD = (highPairsD >>> 2 | highPairsD) & 0xf0f0f0fL;
        long midD = spreadD >>> 16 & 0xaaaaL;
        long midPairsD = (midD >>> 2 | midD >>> 1) & 0x33333333L;
        long midNibblesD = (midPairsD >>> 2 | midPairsD) & 0xf0f0f0fL;
        long lowD = spreadD & 0xaaaaL;
        long lowPairsD = (lowD >>> 2 | lowD >>> 1) & 0x33333333L;
        long lowNibblesD = (lowPairsD >>> 2 | lowPairsD) & 0xf0f0f0fL;
        key[21] = (byte) (0xab034230 ^ key21Mask + (int) (((lowNibblesD >>> 4 | lowNibblesD) & 0xff00ffL) + (((midNibblesD >>> 4 | midNibblesD) & 0xff00ffL)
                << 8 | (((highNibblesD >>> 4 | highNibblesD) & 0xff00ffL) << 16) + (((topNibblesD >>> 4 | topNibblesD) & 0xff00ffL) << 24))));
        key[22] = -19;
        key[23] = -24;
        key[24] = -92;
        key[25] = -22;
        int key26Mask = (0x4b880486 | notFlag) & 0x10820684;
        long seedE = 33673216;
        long maskE = 0x10020200 & flag;
        // Same OR form as spreadB, giving seedE | maskE.
        long spreadE = ((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedE >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((maskE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((maskE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskE >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long topE = spreadE >>> 48 & 0xaaaaL;
        long topPairsE = (topE >>> 2 | topE >>> 1) & 0x33333333L;
        long topNibblesE = (topPairsE >>> 2 | topPairsE) & 0xf0f0f0fL;
        long highE = spreadE >>> 32 & 0xaaaaL;
        long highPairsE = (highE >>> 2 | highE >>> 1) & 0x33333333L;
        long highNibblesE = (highPairsE >>> 2 | highPairsE) & 0xf0f0f0fL;
        long midE = spreadE >>> 16 & 0xaaaaL;
        long midPairsE = (midE >>> 2 | midE >>> 1) & 0x33333333L;
        long midNibblesE = (midPairsE >>> 2 | midPairsE) & 0xf0f0f0fL;
        long lowE = spreadE & 0xaaaaL;
        long lowPairsE = (lowE >>> 2 | lowE >>> 1) & 0x33333333L;
        long lowNibblesE = (lowPairsE >>> 2 | lowPairsE) & 0xf0f0f0fL;
        key[26] = (byte) (key26Mask + (int) (((lowNibblesE >>> 4 | lowNibblesE) & 0xff00ffL) + (((midNibblesE >>> 4 | midNibblesE) & 0xff00ffL) << 8
                | (((highNibblesE >>> 4 | highNibblesE) & 0xff00ffL) << 16) + (((topNibblesE >>> 4 | topNibblesE) & 0xff00ffL) << 24))) ^ 0xed7c2930);
        key[27] = 47;
        key[28] = -79;
        int key29Mix = ((0x87697d65 | notFlag) & 0x45143000) + (0x40140040 & flag | 0x20210840);
        // (~x & c) - (c & x) + x equals x ^ c, so key[29] is key29Mix ^ 0x65353807.
        key[29] = (byte) ((~key29Mix & 0x65353807) - (0x65353807 & key29Mix) + key29Mix);
        key[30] = 33;
        key[31] = 21;
        key[32] = 7;
        key[33] = 115;
        key[34] = 67;
        key[35] = -8;
        key[36] = 5;
        key[37] = 31;
        int index38Left = ~(flag & 0x3185d28d | 0x5814101);
        int index38Right = -((0xc3610c53 | notFlag) & 0xf2449a8e);
        // This index must land on slot 38, the only key slot not otherwise set.
        key[DiffMulAddInt.diffMulAdd(~index38Right, index38Left, 2, index38Left + index38Right + 1) ^ 0xf7c5dba9] = 68;
        key[39] = -28;
        key[40] = -86;
        key[41] = 11;
        key[42] = 95;
        key[43] = 5;
        // Runs only after every slot of both arrays is filled. encoded is read straight
        // afterwards, so decode must leave its output in that array.
        decode(encoded, key);
        // Bytes are turned into text as UTF-8. Malformed sequences become replacement characters
        // instead of throwing.
        Charset charset = StandardCharsets.UTF_8;
        // A null result ends the check with false, and nothing is reported.
        String lookedUp = ValueLookup.get(new String(encoded, charset).intern());
        if (lookedUp != null) {
            // expected is one byte, with an eight-byte key. Only expected is read after decode.
            byte[] expected = {113};
            byte[] expectedKey = new byte[8];
            expectedKey[0] = 64;
            int flag2 = this.debuggable ? 1 : 0;
            long seedF = 479029154;
            long maskF = ~flag2;
            // Same OR form as spreadB, applied to seedF and maskF.
            long spreadF = ((((seedF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedF >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedF & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((maskF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((maskF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskF >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((maskF & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long topF = spreadF >>> 48 & 0xaaaaL;
            long topPairsF = (topF >>> 2 | topF >>> 1) & 0x33333333L;
            long topNibblesF = (topPairsF >>> 2 | topPairsF) & 0xf0f0f0fL;
            long highF = spreadF >>> 32 & 0xaaaaL;
            long highPairsF = (highF >>> 2 | highF >>> 1) & 0x33333333L;
            long highNibblesF = (highPairsF >>> 2 | highPairsF) & 0xf0f0f0fL;
            long midF = spreadF >>> 16 & 0xaaaaL;
            long midPairsF = (midF >>> 2 | midF >>> 1) & 0x33333333L;
            long midNibblesF = (midPairsF >>> 2 | midPairsF) & 0xf0f0f0fL;
            long lowF = spreadF & 0xaaaaL;
            long lowPairsF = (lowF >>> 2 | lowF >>> 1) & 0x33333333L;
            long lowNibblesF = (lowPairsF | lowPairsF >>> 2) & 0xf0f0f0fL;
            int packedF = (int) ((lowNibblesF | lowNibblesF >>> 4) & 0xff00ffL | (((midNibblesF >>> 4 | midNibblesF) & 0xff00ffL) << 8)
                    + (((highNibblesF >>> 4 | highNibblesF) & 0xff00ffL) << 16 | ((topNibblesF >>> 4 | topNibblesF) & 0xff00ffL) << 24));
            expectedKey[1] = (byte) (0xb22e5c34 ^ (0x5512282 | flag2) - (packedF | 0x5512282) + (packedF - flag2 + (0x5512282 & flag2))
                    + (0x41d08008 & flag2 | 0x48808109));
            expectedKey[2] = 82;
            expectedKey[3] = 22;
            expectedKey[4] = 65;
            expectedKey[5] = -95;
            expectedKey[6] = 18;
            // With flag2 0: 0x80282a38 + 0x05500106 = 0x85782B3E, and XOR 0x85782b39 gives 7. With
            // flag2 1, bit 0 is clear in both masks, so the result is again 7, the one slot not
            // set by a literal.
            expectedKey[0x85782b39 ^ ((-1 - flag2 | 0x2cdfdefa) & 0x80282a38) + (flag2 & 0x81202006 | 0x5500106)] = -15;
            decode(expected, expectedKey);
            // equals compares content, so the intern calls do not change the outcome. The label
            // and detail below are built only on a match.
            if (lookedUp.equals(new String(expected, charset).intern())) {
                byte[] label = new byte[19];
                label[0] = -78;
                label[1] = -52;
                label[2] = -83;
                label[3] = 26;
                label[4] = 36;
                int flag3 = this.debuggable ? 1 : 0;
                int notFlag3 = ~flag3;
                // notFlag3 - flag3 + flag3 is just notFlag3.
                int notFlagCopy = notFlag3 - flag3 + flag3;
                long seedG = -144642891;
                long maskG = (notFlagCopy + (-notFlagCopy - 1 | 0x1e2cdaa7) - 506256039 & 0xe400ec90) + (0x400c8a0 & flag3 | 0x13600020);
                long spreadG = ((((seedG >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + ((((seedG >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedG >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedG & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((maskG
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((maskG >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskG >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskG & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
                // Even bits are already in place, so compaction starts with a one-bit shift rather
                // than two.
                long topG = spreadG >>> 48 & 0x5555L;
                long topPairsG = (topG >>> 1 | topG) & 0x33333333L;
                long topNibblesG = (topPairsG >>> 2 | topPairsG) & 0xf0f0f0fL;
                long highG = spreadG >>> 32 & 0x5555L;
                long highPairsG = (highG >>> 1 | highG) & 0x33333333L;
                long highNibblesG = (highPairsG >>> 2 | highPairsG) & 0xf0f0f0fL;
                long midG = spreadG >>> 16 & 0x5555L;
                long midPairsG = (midG >>> 1 | midG) & 0x33333333L;
                long midNibblesG = (midPairsG >>> 2 | midPairsG) & 0xf0f0f0fL;
                long lowG = spreadG & 0x5555L;
                long lowPairsG = (lowG >>> 1 | lowG) & 0x33333333L;
                long lowNibblesG = (lowPairsG >>> 2 | lowPairsG) & 0xf0f0f0fL;
                // This index must be 5, the only slot between 4 and 6 left open.
                label[(int) (((lowNibblesG >>> 4 | lowNibblesG) & 0xff00ffL) + ((((midNibblesG >>> 4 | midNibblesG) & 0xff00ffL) << 8)
                        + (((topNibblesG >>> 4 | topNibblesG) & 0xff00ffL) << 24 | ((highNibblesG >>> 4 | highNibblesG) & 0xff00ffL) << 16)))] = 11;
                label[6] = -40;
                label[7] = -41;
                label[8] = 62;
                label[9] = -92;
                label[10] = 20;
                long seedH = 1619047497;
                long maskH = 0xb2f3545a | notFlag3;
                // Same AND form as spreadA.
                long spreadH = ((((seedH >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((seedH >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedH >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seedH & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((maskH
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((maskH >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskH >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((maskH & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long topH = spreadH >>> 48 & 0xaaaaL;
                long topPairsH = (topH >>> 2 | topH >>> 1) & 0x33333333L;
                long topNibblesH = (topPairsH >>> 2 | topPairsH) & 0xf0f0f0fL;
                long highH = spreadH >>> 32 & 0xaaaaL;
                long highPairsH = (highH >>> 2 | highH >>> 1) & 0x33333333L;
                long highNibblesH = (highPairsH >>> 2 | highPairsH) & 0xf0f0f0fL;
                long midH = spreadH >>> 16 & 0xaaaaL;
                long midPairsH = (midH >>> 2 | midH >>> 1) & 0x33333333L;
                long midNibblesH = (midPairsH >>> 2 | midPairsH) & 0xf0f0f0fL;
                long lowH = spreadH & 0xaaaaL;
                long lowPairsH = (lowH >>> 2 | lowH >>> 1) & 0x33333333L;
                long lowNibblesH = (lowPairsH >>> 2 | lowPairsH) & 0xf0f0f0fL;
                int index11Left = ~(0x4008a003 & flag3 | 0x1a090002);
                int index11Right = -(int) (((lowNibblesH >>> 4 | lowNibblesH) & 0xff00ffL) + (((midNibblesH >>> 4 | midNibblesH) & 0xff00ffL) << 8
                        | (((highNibblesH >>> 4 | highNibblesH) & 0xff00ffL) << 16 | ((topNibblesH >>> 4 | topNibblesH) & 0xff00ffL) << 24)));
                // This index must be 11, the gap between label[10] and label[12].
                label[DiffMulAddInt.diffMulAdd(~index11Right, index11Left, 2, index11Left + index11Right + 1) ^ 0x7a89b440] = -97;
                label[12] = 83;
                label[13] = 96;
                label[14] = 116;
                label[15] = 62;
                int index16Mask = (0xd79a38ae | notFlag3) & 0x920d8438;
                long seedI = 67470416;
                long maskI = flag3;
                // Same AND form as spreadA.
                long spreadI = ((((seedI >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((seedI >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedI >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedI & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((maskI
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((maskI >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskI >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((maskI & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long topI = spreadI >>> 48 & 0xaaaaL;
                long topPairsI = (topI >>> 2 | topI >>> 1) & 0x33333333L;
                long topNibblesI = (topPairsI >>> 2 | topPairsI) & 0xf0f0f0fL;
                long highI = spreadI >>> 32 & 0xaaaaL;
                long highPairsI = (highI >>> 2 | highI >>> 1) & 0x33333333L;
                long highNibblesI = (highPairsI >>> 2 | highPairsI) & 0xf0f0f0fL;
                long midI = spreadI >>> 16 & 0xaaaaL;
                long midPairsI = (midI >>> 2 | midI >>> 1) & 0x33333333L;
                long midNibblesI = (midPairsI >>> 2 | midPairsI) & 0xf0f0f0fL;
                long lowI = spreadI & 0xaaaaL;
                long lowPairsI = (lowI >>> 2 | lowI >>> 1) & 0x33333333L;
                long lowNibblesI = (lowPairsI >>> 2 | lowPairsI) & 0xf0f0f0fL;
                // This index must be 16, the gap between label[15] and label[17].
                label[index16Mask + ((int) (((lowNibblesI >>> 4 | lowNibblesI) & 0xff00ffL) + (((midNibblesI >>> 4 | midNibblesI) & 0xff00ffL) << 8
                        | (((highNibblesI >>> 4 | highNibblesI) & 0xff00ffL) << 16) + (((topNibblesI >>> 4 | topNibblesI) & 0xff00ffL) << 24)))
                        | 0x2c000842) ^ 0xbe0d8c6a] = 50;
                label[17] = 108;
                label[18] = -112;
                byte[] labelKey = new byte[19];
                labelKey[0] = -70;
                // -1 - flag3 equals ~flag3.
                int negFlag3 = -1 - flag3;
                // (a ^ b) + (a & b) equals a | b, so this is 0x74441645 & (0x4d8a247e | negFlag3).
                // The + binds tighter than &.
                int labelKey1Mask = 0x74441645 & (0x4d8a247e ^ negFlag3) + (negFlag3 & 0x4d8a247e);
                long seedJ = 167911560;
                long maskJ = 0x3a461201 & flag3;
                long spreadJ = LongSum4.sumFour((((seedJ >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48,
                        ((((seedJ >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 32) + (((((seedJ >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seedJ & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                        ((((maskJ >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((maskJ >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskJ >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskJ & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                        6148914691236517205L);
                long topJ = spreadJ >>> 48 & 0xaaaaL;
                long topPairsJ = (topJ >>> 2 | topJ >>> 1) & 0x33333333L;
                long topNibblesJ = (topPairsJ >>> 2 | topPairsJ) & 0xf0f0f0fL;
                long highJ = spreadJ >>> 32 & 0xaaaaL;
                long highPairsJ = (highJ >>> 2 | highJ >>> 1) & 0x33333333L;
                long highNibblesJ = (highPairsJ >>> 2 | highPairsJ) & 0xf0f0f0fL;
                long midJ = spreadJ >>> 16 & 0xaaaaL;
                long midPairsJ = (midJ >>> 2 | midJ >>> 1) & 0x33333333L;
                long midNibblesJ = (midPairsJ >>> 2 | midPairsJ) & 0xf0f0f0fL;
                long lowJ = spreadJ & 0xaaaaL;
                long lowPairsJ = (lowJ >>> 2 | lowJ >>> 1) & 0x33333333L;
                long lowNibblesJ = (lowPairsJ >>> 2 | lowPairsJ) & 0xf0f0f0fL;
                labelKey[1] = (byte) (labelKey1Mask + (int) ((lowNibblesJ >>> 4 | lowNibblesJ) & 0xff00ffL | (((midNibblesJ >>> 4 | midNibblesJ) & 0xff00ffL) << 8)
                        + ((((highNibblesJ >>> 4 | highNibblesJ) & 0xff00ffL) << 16) + (((topNibblesJ >>> 4 | topNibblesJ) & 0xff00ffL) << 24)))
                        ^ 0x81b9c919);
                labelKey[2] = -78;
                labelKey[3] = -110;
                labelKey[4] = 56;
                labelKey[5] = -114;
                labelKey[6] = -96;
                labelKey[7] = -45;
                labelKey[8] = 58;
                labelKey[9] = 1;
                int index10Mask = flag3 & 0xb8002088;
                // This index must be 10, the only labelKey slot not set by a literal.
                labelKey[0xb8a83090 ^ 805314585 + index10Mask + (-index10Mask - 1 | 0xcfffdfe7)
                        + ((0x17af5013 | notFlag3) - 2002251646 - (notFlag3 | 0x9faf5093))] = 101;
                labelKey[11] = 4;
                labelKey[12] = -1;
                labelKey[13] = 61;
                labelKey[14] = -1;
                labelKey[15] = 116;
                labelKey[16] = 94;
                labelKey[17] = 9;
                labelKey[18] = -12;
                // label and labelKey are both 19 bytes. label is read after decode, so its output
                // must be written back into label.
                decode(label, labelKey);
                String labelText = new String(label, charset).intern();
                int flag4 = this.debuggable ? 1 : 0;
                int notFlag4 = ~flag4;
                int detail2Mix = 0xefdfee7f | flag4;
                // Only byte 2 of detail depends on the flag. The other three are literals.
                byte[] detail = {83, 100,
                        (byte) (0x4146664f
                        ^ detail2Mix - -851972834 + (-(detail2Mix - -270537089) - 1 | 0xdd57fe9f) + ((0xae178e25 | notFlag4) & 0x9c119884)),
                        66};
                byte[] detailKey = new byte[8];
                detailKey[0] = 16;
                detailKey[1] = 70;
                detailKey[2] = -56;
                long seedK = -955895931;
                long maskK = notFlag4;
                // Same OR form as spreadB. Its packed result becomes maskL for the AND block that
                // follows.
                long spreadK = ((((seedK >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((seedK >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedK >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedK & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((maskK
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((maskK >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskK >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskK & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long topK = spreadK >>> 48 & 0xaaaaL;
                long topPairsK = (topK >>> 2 | topK >>> 1) & 0x33333333L;
                long topNibblesK = (topPairsK >>> 2 | topPairsK) & 0xf0f0f0fL;
                long highK = spreadK >>> 32 & 0xaaaaL;
                long highPairsK = (highK >>> 2 | highK >>> 1) & 0x33333333L;
                long highNibblesK = (highPairsK >>> 2 | highPairsK) & 0xf0f0f0fL;
                long midK = spreadK >>> 16 & 0xaaaaL;
                long midPairsK = (midK >>> 2 | midK >>> 1) & 0x33333333L;
                long midNibblesK = (midPairsK >>> 2 | midPairsK) & 0xf0f0f0fL;
                long lowK = spreadK & 0xaaaaL;
                long lowPairsK = (lowK >>> 2 | lowK >>> 1) & 0x33333333L;
                long lowNibblesK = (lowPairsK >>> 2 | lowPairsK) & 0xf0f0f0fL;
                // The cast to int sign-extends into the long. Only the low 32 bits are spread, so
                // the upper half has no effect.
                long seedL = -2009067307;
                long maskL = (int) ((lowNibblesK >>> 4 | lowNibblesK) & 0xff00ffL | (((midNibblesK >>> 4 | midNibblesK) & 0xff00ffL) << 8
                        | (((highNibblesK >>> 4 | highNibblesK) & 0xff00ffL) << 16 | ((topNibblesK >>> 4 | topNibblesK) & 0xff00ffL) << 24)));
                long spreadL = ((((seedL >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 32 | ((((seedL >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedL & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) | (((seedL >>> 24 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48)
                        + (((((maskL >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((maskL >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskL >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskL & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
                long topL = spreadL >>> 48 & 0xaaaaL;
                long topPairsL = (topL >>> 2 | topL >>> 1) & 0x33333333L;
                long topNibblesL = (topPairsL >>> 2 | topPairsL) & 0xf0f0f0fL;
                long highL = spreadL >>> 32 & 0xaaaaL;
                long highPairsL = (highL >>> 2 | highL >>> 1) & 0x33333333L;
                long highNibblesL = (highPairsL >>> 2 | highPairsL) & 0xf0f0f0fL;
                long midL = spreadL >>> 16 & 0xaaaaL;
                long midPairsL = (midL >>> 2 | midL >>> 1) & 0x33333333L;
                long midNibblesL = (midPairsL >>> 2 | midPairsL) & 0xf0f0f0fL;
                long lowL = spreadL & 0xaaaaL;
                long lowPairsL = (lowL >>> 2 | lowL >>> 1) & 0x33333333L;
                long lowNibblesL = (lowPairsL | lowPairsL >>> 2) & 0xf0f0f0fL;
                int index3Mix = (int) ((lowNibblesL | lowNibblesL >>> 4) & 0xff00ffL | (((midNibblesL >>> 4 | midNibblesL) & 0xff00ffL) << 8)
                        + ((((highNibblesL >>> 4 | highNibblesL) & 0xff00ffL) << 16) + (((topNibblesL >>> 4 | topNibblesL) & 0xff00ffL) << 24)))
                        + (0x8401050 & flag4 | 0x20a208);
                // (~x & c) - (c & x) + x equals x ^ c, so the index is index3Mix ^ 0x8860b2de. It
                // must be 3, the only gap among the first four slots.
                detailKey[(~index3Mix & 0x8860b2de) - (0x8860b2de & index3Mix) + index3Mix] = 64;
                detailKey[4] = 75;
                detailKey[5] = 75;
                int index6Mask = 0x80062241 & flag4;
                // This index must be 6, the gap between detailKey[5] and detailKey[7].
                detailKey[0x9aae22eb ^ (~index6Mask & flag4 & 0x90a40240) - 1868299712 + index6Mask - ((flag4 | index6Mask) & 0x90a40240)
                        + ((notFlag4 | 0xfffddffe) - -168435886)] = -86;
                detailKey[7] = 85;
                // detail is four bytes and detailKey is eight. Only detail is read back.
                decode(detail, detailKey);
                // Reached only when the looked-up value equals the expected text. Reporting
                // happens before true is returned.
                reportDetection(labelText, new String(detail, charset).intern());
                return true;
            }
        }
        // Returned both when the lookup gives null and when its value differs from the expected
        // text.
        return false;
    }

}
