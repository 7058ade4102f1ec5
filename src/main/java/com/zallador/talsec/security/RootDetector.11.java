package com.zallador.talsec.security;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class RootDetector extends ThreatCheck3 {

    public final boolean debuggable;
    public CheckSettings callback;

    /**
     * Returns true at the first directory that holds the file, and false only when none do.
     */
    public final boolean isBinaryPresent(String binaryName) {
        for (String path : DetectionLists.binaryDirectories) {
            // The name is appended with no separator, so each directory entry must end with its
            // own slash.
            if (new File(path + binaryName).exists()) {
                // Encoded detection name; bytes 2 and 12 are derived from the flag
                byte[] encodedName = new byte[18];
                encodedName[0] = -18;
                encodedName[1] = -127;
                int flag = this.debuggable ? 1 : 0;
                long seed = -1214708187;
                long invertedFlag = ~flag;
                long spreadSum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((invertedFlag
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + ((((invertedFlag >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((invertedFlag >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((invertedFlag & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long hiBits = spreadSum >>> 48 & 0xaaaaL;
                long hiPairs = (hiBits >>> 2 | hiBits >>> 1) & 0x33333333L;
                long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
                long midHiBits = spreadSum >>> 32 & 0xaaaaL;
                long midHiPairs = (midHiBits >>> 2 | midHiBits >>> 1) & 0x33333333L;
                long midHiNibbles = (midHiPairs >>> 2 | midHiPairs) & 0xf0f0f0fL;
                long midLoBits = spreadSum >>> 16 & 0xaaaaL;
                long midLoPairs = (midLoBits >>> 2 | midLoBits >>> 1) & 0x33333333L;
                long midLoNibbles = (midLoPairs >>> 2 | midLoPairs) & 0xf0f0f0fL;
                long loBits = spreadSum & 0xaaaaL;
                long loPairs = (loBits >>> 2 | loBits >>> 1) & 0x33333333L;
                long loNibbles = (loPairs | loPairs >>> 2) & 0xf0f0f0fL;
                encodedName[((int) ((loNibbles | loNibbles >>> 4) & 0xff00ffL | (((midLoNibbles >>> 4 | midLoNibbles) & 0xff00ffL) << 8
                        | (((midHiNibbles >>> 4 | midHiNibbles) & 0xff00ffL) << 16 | ((hiNibbles >>> 4 | hiNibbles) & 0xff00ffL) << 24))) & 0xa0407831)
                        + (0x1407814 & flag | 0x11200204) ^ 0xb1607a37] = -26;
                encodedName[3] = 40;
                encodedName[4] = 75;
                encodedName[5] = 95;
                encodedName[6] = -60;
                encodedName[7] = -108;
                encodedName[8] = -95;
                encodedName[9] = -23;
                encodedName[10] = -43;
                encodedName[11] = 126;
                long allOnes = -1;
                long flagValue = flag;
                long spreadSum2 = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((allOnes & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((flagValue
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((flagValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((flagValue >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((flagValue & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long hiBits2 = spreadSum2 >>> 48 & 0x5555L;
                long hiPairs2 = (hiBits2 | hiBits2 >>> 1) & 0x33333333L;
                long hiNibbles2 = (hiPairs2 | hiPairs2 >>> 2) & 0xf0f0f0fL;
                long midHiBits2 = spreadSum2 >>> 32 & 0x5555L;
                long midHiPairs2 = (midHiBits2 >>> 1 | midHiBits2) & 0x33333333L;
                long midHiNibbles2 = (midHiPairs2 >>> 2 | midHiPairs2) & 0xf0f0f0fL;
                long midLoBits2 = spreadSum2 >>> 16 & 0x5555L;
                long midLoPairs2 = (midLoBits2 >>> 1 | midLoBits2) & 0x33333333L;
                long midLoNibbles2 = (midLoPairs2 >>> 2 | midLoPairs2) & 0xf0f0f0fL;
                long loBits2 = spreadSum2 & 0x5555L;
                long loPairs2 = (loBits2 | loBits2 >>> 1) & 0x33333333L;
                long loNibbles2 = (loPairs2 | loPairs2 >>> 2) & 0xf0f0f0fL;
                int packed = (int) ((((midLoNibbles2 >>> 4 | midLoNibbles2) & 0xff00ffL) << 8)
                        + ((((midHiNibbles2 >>> 4 | midHiNibbles2) & 0xff00ffL) << 16) + (((hiNibbles2 | hiNibbles2 >>> 4) & 0xff00ffL) << 24))
                        | (loNibbles2 | loNibbles2 >>> 4) & 0xff00ffL);
                int maskedFlag = flag & 0xa0080904 | 0x2158;
                int negated = -(0xa008d824 & (0x4602d430 ^ packed) + (packed & 0x4602d430));
                encodedName[0xa008f970 ^ (maskedFlag ^ negated) - (~maskedFlag & negated) * 2] = 126;
                encodedName[13] = -25;
                encodedName[14] = 19;
                encodedName[15] = -40;
                encodedName[16] = -41;
                encodedName[17] = 67;
                // The key literal is 18 bytes, the same length as the buffer. decode also changes
                // the key array, which here is a fresh temporary.
                decode(encodedName, new byte[]{120, 35, 110, -125, 11, 97, -113, -1, -79, -68, -112, 71, -11, -79, 74, -42, -71, 55});
                Charset charset = StandardCharsets.UTF_8;
                // Runs after decode has rewritten encodedName in place. The result of
                // matchesDigest is not used, so the method reports true for any path that exists.
                matchesDigest(new String(encodedName, charset).intern(), path + binaryName);
                return true;
            }
        }
        return false;
    }

    public final boolean hasPackage(String packageName) {
        // A non-null result from execCommand counts as found. Any exception gives false rather
        // than propagating.
        try  { return CommandRunner.execCommand(packageName) != null; } catch (Exception bug) { return false; }
    }

    /**
     * Returns null when info, its activityInfo, or the ApplicationInfo is null.
     */
    public static String getAppSourcePath(android.content.pm.ResolveInfo info){
        String path = null;
        if (info!=null && info.activityInfo != null){
            final android.content.pm.ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            if (applicationInfo != null) {
                path = applicationInfo.sourceDir;
            }
        }
        return path;
    }

    // Decodes data in place with the given key; control flow is flattened into states
    private static void decode(byte[] data, byte[] key) {
        byte[] dataRef = data;
        byte[] keyBytes = null;
        int tail = 0;
        int offset = 0;
        int tailIndex = 0;
        int state = 1180709023;
        byte[] out = null;
        while (true) {
            int stateMix = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int stateShift = state >>> 8;
            int flag = 1;
            int mixed = IntCombiner.combine(stateShift, stateMix, 1, -1 - stateShift | -1 - stateMix);
            int step = (mixed ^ 0xf3f8baed) + (mixed & 0xf3f8baed) * 2;
            switch (step - 814310662 - (step & 0xcf769afa) * 2) {
                case -2000520841:
                    {
                        int length = out.length;
                        int index = 0 - (0 - tail);
                        double value = (byte) keyBytes[(length & ~index) * 2 - (length ^ index)];
                        // A comparison with NaN is false both ways, so this yields 1 and flag is
                        // never cleared; the next state is always 1565752577. The key read above
                        // still runs, so key must have an index out.length - tail.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        state = flag != 0 ? 1565752577 : 1621215041;
                        if (flag == 0) {
                            state = -1164716566;
                        }
                        tailIndex = tail;
                        continue;
                    }
                case -870579640:
                    {
                        // With offset a multiple of 4 this is offset + 3, and index2 below is
                        // offset + 2. Words are read and written back little-endian, with the
                        // lowest byte at offset.
                        int index3 = offset - 1 - (offset | 0xfffffffc);
                        byte keyHigh = (byte) keyBytes[index3];
                        int keyHighMix = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                        int index2 = offset + 3 + (-1 - offset | 0xfffffffd);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        int keyMid2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((0xb46b5cf6 | ~keyMid2 | keyHighMix) - (keyMid2 & 0xb46b5cf6 | keyHighMix));
                        int index1 = IntSumDifference.sumMinus(0xf821c5cc & offset, offset, 1, 0xf821c5cd & offset);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyMid1 = keyByte1 * (~keyByte1 & 0x100);
                        int keyByte0 = keyBytes[offset] & 0xff;
                        int keyWord = (keyMid1 + keyUpper - (keyMid1 & keyUpper) & ~keyByte0) + keyByte0;
                        byte dataHigh = (byte) out[index3];
                        int dataHighMix = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (0xfeffffff & dataHigh) * (~dataHigh & 0x1000000);
                        int dataByte2 = out[index2] & 0xff;
                        int dataMid2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataUpper = ~((dataHighMix | (~dataMid2 | 0xaf2f3113)) - (dataMid2 & 0xaf2f3113 | dataHighMix));
                        int dataByte1 = out[index1] & 0xff;
                        int dataMid1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataUpperMix = IntCombiner.combine(dataMid1, dataUpper, 1, -1 - dataMid1 | -1 - dataUpper);
                        int dataWord = dataUpperMix - 1 - (~(out[offset] & 0xff) | dataUpperMix);
                        double keyWordValue = keyWord;
                        // Every comparison with NaN is false, so the ternary always yields 1, and
                        // 1 >>> 31 is 0. The key word is therefore shifted by zero.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        // (x ^ c) + (x & c) * 2 equals x + c, so this adds 0xe715d017 to the key
                        // word with 32-bit wraparound.
                        int keyTerm = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
                        // a + b - (a & b) * 2 equals a ^ b, so the stored word is the key term
                        // XORed with the data word.
                        int word = keyTerm + dataWord - (keyTerm & dataWord) * 2;
                        out[offset] = (byte) word;
                        out[index1] = (byte) (word >>> 8);
                        out[index2] = (byte) (word >>> 16);
                        out[index3] = (byte) (word >>> 24);
                        // Equals offset + 4, because offset stays a multiple of 4 and bit 2 is its
                        // only carry.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = out.length;
                        int limitMix = ModuloAdjust.moduloAdjust(out.length, 4, 0, 0);
                        long offsetValue = offset;
                        // (a & ~b) * 2 - (a ^ b) equals a - b, so the loop continues while offset
                        // is below out.length minus the LengthMixer result.
                        long limit = (length & ~limitMix) * 2 - (length ^ limitMix);
                        if (((offsetValue < limit ? -1 : offsetValue == limit ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1910359311;
                            continue;
                        }
                        break;
                    }
                case -97532338:
                    {
                        // Only the out.length % 4 trailing bytes are handled byte by byte; a
                        // remainder of 0 is tested here.
                        tail = out.length % 4;
                        long tailValue = tail;
                        long one = 1;
                        int below = (tailValue < one ? -1 : tailValue == one ? 0 : 1) >>> 31 & 1;
                        state = below != 0 ? 986083301 : 1621215041;
                        if (below != 0) {
                            continue;
                        }
                        state = -1138188205;
                        continue;
                    }
                case 298177592:
                    {
                        int length = out.length;
                        int negIndex = 0 - tailIndex;
                        int targetIndex = IntDifferenceSum.diffSum(0, length & 2 | IntBlending.blend(negIndex, -4, 1, length), negIndex * 3, 1);
                        byte current = keyBytes[targetIndex];
                        int otherLength = out.length;
                        int posIndex = 0 - negIndex;
                        int lengthMix = posIndex | otherLength;
                        byte neighbor = keyBytes[SubMulAddInt.subMulAdd(posIndex, 2, lengthMix, otherLength ^ posIndex ^ lengthMix)];
                        // (n ^ c) + 2 * (n & c) equals n + c, so this adds a neighbouring key byte
                        // into the key array itself. The caller's key array is modified by decode.
                        keyBytes[targetIndex] = (byte) ((byte) (neighbor ^ current) + (byte) ((byte) 2 * (byte) (neighbor & current)));
                        state = 1565752577;
                        continue;
                    }
                case 373627814:
                    return;
                case 975213712:
                    {
                        int length = out.length;
                        int negIndex = 0 - tailIndex;
                        int otherLength = out.length;
                        int notNeg = ~negIndex;
                        byte dataByte = out[(otherLength | negIndex) - (0xd8e528c6 & notNeg & otherLength) + ((0xd8e528c6 | negIndex) & otherLength)];
                        int thirdLength = out.length;
                        byte keyByte = keyBytes[(thirdLength ^ notNeg) + (thirdLength | negIndex) * 2 + 1];
                        // The right side reduces to keyByte ^ dataByte, written at out.length -
                        // tailIndex. Each trailing byte past the last whole word is XORed with one
                        // key byte.
                        out[(length | negIndex) * 2 - (length ^ negIndex)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                                + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
                        // ~t + 2 * t equals t - 1, so the trailing count steps down once per byte,
                        // and the byte walk ends after tailIndex 1.
                        tail = ~tailIndex + tailIndex * 2;
                        long tailValue = tailIndex;
                        long two = 2;
                        int below = (tailValue < two ? -1 : tailValue == two ? 0 : 1) >>> 31 & 1;
                        state = below != 0 ? 986083301 : 1621215041;
                        if (below != 0) {
                            continue;
                        }
                        state = -1138188205;
                        continue;
                    }
                case 1548321255:
                    {
                        int length = data.length;
                        int remainder = 0 - (0 - data.length % 4);
                        // (a & ~b) - (~a & b) equals a - b, so data shorter than 4 bytes has no
                        // whole word and skips the word loop. For example, length 3 gives 3 - 3 =
                        // 0.
                        if ((length & ~remainder) - (~length & remainder) <= 0) {
                            flag = 0;
                        }
                        if (flag != 0) {
                            state = 1910359311;
                        } else {
                            state = 1621215041;
                        }
                        keyBytes = key;
                        // out aliases data, so decoding overwrites the caller's array in place and
                        // nothing is returned.
                        out = dataRef;
                        offset = 0;
                        continue;
                    }
                default:
                    break;
            }
            // Any step value without a case falls back to state 1621215041. This includes leaving
            // the word loop after its last word.
            state = 1621215041;
        }
    }
}
