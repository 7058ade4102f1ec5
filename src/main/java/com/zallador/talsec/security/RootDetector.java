package com.zallador.talsec.security;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class RootDetector extends ThreatCheck3 {

    public final SecureStorage config;
    public CheckSettings callback;
    public final boolean debuggable;

    /**
     * Returns the hasPackage result for filePath. A threat is reported only when it is true, and
     * the decoded label is paired with the same filePath.
     */
    public final boolean reportSuspiciousFile(String filePath) {
        boolean exists = hasPackage(filePath);
        if (exists) {
            // The debuggable flag feeds the arithmetic below, so the mixed values depend on it as
            // well as on the literals.
            int flag = this.debuggable ? 1 : 0;
            int notFlag = ~flag;
            // Obfuscated bit arithmetic that yields the second byte of the encoded name.
            long seed = 378617511;
            long mask = (0x214ec108 | flag) - (0xad5ed1af | notFlag) + ((0x8c5650a7 | notFlag) - flag + (flag & 0x214ec108))
                    + (0x6908810a & flag | 0xc8200002);
            // Each byte of seed and mask is spread so its bits sit in the even positions of a
            // 16-bit lane. The two spread values are then added.
            long spread = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((mask >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((mask >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mask >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((mask & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Lines from here to the array literal gather the even bits of each lane back into one
            // byte per lane.
            long top = spread >>> 48 & 0x5555L;
            long topPairs = (top >>> 1 | top) & 0x33333333L;
            long topNibbles = (topPairs >>> 2 | topPairs) & 0xf0f0f0fL;
            long upper = spread >>> 32 & 0x5555L;
            long upperPairs = (upper >>> 1 | upper) & 0x33333333L;
            long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
            long lower = spread >>> 16 & 0x5555L;
            long lowerPairs = (lower >>> 1 | lower) & 0x33333333L;
            long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
            long bottom = spread & 0x5555L;
            long bottomPairs = (bottom | bottom >>> 1) & 0x33333333L;
            long bottomNibbles = (bottomPairs | bottomPairs >>> 2) & 0xf0f0f0fL;
            // This array has 17 entries, and key is sized 17 to match.
            byte[] encoded = {61,
                    (byte) (int) ((bottomNibbles | bottomNibbles >>> 4) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                    + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16 | ((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24)), 38, 80, 43, 30, -56,
                    58, 125, 61, -116, -30, 62, -26, 49, -63, 86};
            byte[] key = new byte[17];
            key[0] = 71;
            key[1] = -4;
            key[2] = 50;
            key[3] = 46;
            key[4] = 60;
            key[5] = -85;
            key[6] = -107;
            key[7] = 104;
            // Obfuscated bit arithmetic that yields the index of the next key byte.
            int mixed = 0x45860223 & 2134440318 - (~notFlag | 0x7f38f97f);
            int folded = SubMulAddInt.subMulAdd(mixed, 3, -IntBlending.blend(mixed, -4, 1, flag & 0x860304 | 0x1001090c), 1);
            long keySeed = 1434913575;
            long keyMask = folded;
            long keySpread = ((((0xffL & keySeed >>> 24) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((keySeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((keySeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((keySeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((keyMask >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((keyMask >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keyMask >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((keyMask & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long keyTop = keySpread >>> 48 & 0x5555L;
            long keyTopPairs = (keyTop | keyTop >>> 1) & 0x33333333L;
            long keyTopNibbles = (keyTopPairs | keyTopPairs >>> 2) & 0xf0f0f0fL;
            long keyUpper = keySpread >>> 32 & 0x5555L;
            long keyUpperPairs = (keyUpper | keyUpper >>> 1) & 0x33333333L;
            long keyUpperNibbles = (keyUpperPairs | keyUpperPairs >>> 2) & 0xf0f0f0fL;
            long keyLower = keySpread >>> 16 & 0x5555L;
            long keyLowerPairs = (keyLower | keyLower >>> 1) & 0x33333333L;
            long keyLowerNibbles = (keyLowerPairs | keyLowerPairs >>> 2) & 0xf0f0f0fL;
            long keyBottom = keySpread & 0x5555L;
            long keyBottomPairs = (keyBottom | keyBottom >>> 1) & 0x33333333L;
            long keyBottomNibbles = (keyBottomPairs >>> 2 | keyBottomPairs) & 0xf0f0f0fL;
            // The computed index must be 8, the only slot with no literal. Any other value leaves
            // key[8] at zero or writes out of bounds.
            key[(int) (((keyBottomNibbles | keyBottomNibbles >>> 4) & 0xff00ffL) + ((((keyLowerNibbles | keyLowerNibbles >>> 4) & 0xff00ffL) << 8)
                    + ((((keyUpperNibbles | keyUpperNibbles >>> 4) & 0xff00ffL) << 16) + (((keyTopNibbles | keyTopNibbles >>> 4) & 0xff00ffL) << 24))))] = -14;
            key[9] = -121;
            key[10] = -71;
            key[11] = -90;
            key[12] = 60;
            key[13] = -69;
            key[14] = 58;
            key[15] = -56;
            key[16] = 50;
            // Decoding must happen before the String is built, because decode runs on encoded in
            // place.
            decode(encoded, key);
            Charset charset = StandardCharsets.UTF_8;
            // The label is interned, so repeated reports share one String instance.
            reportThreat(new String(encoded, charset).intern(), filePath);
        }
        return exists;
    }

    // Flattened loop: true as soon as any listed name is found.
    public final boolean checkRootApps() {
        // Execution always enters at state 2143905344, which loads names. An empty list goes
        // straight to the false state.
        String[] names = null;
        int state = 2143905344;
        int index = 0;
        int count = 0;
        while (true) {
            switch (state) {
                case -2120915835:
                    return true;
                case -1755056951:
                    return false;
                case -233433714:
                    // When index reaches count, the loop falls through to the break, and the
                    // following assignment selects the false state.
                    if (index < count) {
                        state = 920611806;
                        continue;
                    }
                    break;
                case 464812599:
                    index++;
                    state = -233433714;
                    continue;
                case 920611806:
                    // Stops at the first name isBinaryPresent accepts, so later names are never
                    // checked.
                    state = isBinaryPresent(names[index]) ? -2120915835 : 464812599;
                    continue;
                case 2143905344:
                    names = DetectionLists.suspiciousNames;
                    count = names.length;
                    index = 0;
                    state = -233433714;
                    continue;
                default:
                    break;
            }
            // Every break, including the default case for an unknown state, ends in return false.
            state = -1755056951;
        }
    }

    public final boolean checkRootBinaries() {
        // Only the first existing path is reported. The method returns before checking the rest.
        for (String path : DetectionLists.binaryPaths) {
            if (new File(path).exists()) {
                int flag = this.debuggable ? 1 : 0;
                int notFlag = ~flag;
                int masked = 0x520324bb & flag;
                // This array has 15 entries, matching key. Its fourth byte depends on debuggable
                // through masked.
                byte[] encoded = {-128, -105, -99,
                        (byte) (0xadb45349 ^ masked + 9267 + (-masked - 1 | 0xffffdbcd) + ((0x15cfa62 | notFlag) & 0x524b88c9)), 127,
                        29, -120, 64, -1, -71, 25, -60, 42, 53, -26};
                byte[] key = new byte[15];
                key[0] = -54;
                key[1] = 21;
                key[2] = -29;
                key[3] = 13;
                key[4] = -1;
                key[5] = -96;
                key[6] = -41;
                key[7] = 76;
                key[8] = -104;
                key[9] = -5;
                key[10] = 102;
                // The computed index must be 11, the only slot with no literal, or key[11] stays
                // zero.
                key[0xda24cd1c ^ ((~notFlag & flag & 0x16f2551d) + 384980253 + notFlag - ((notFlag | flag) & 0x16f2551d) & 0xc2008d15)
                        + (0x18244002 | (flag | 0xd0008802) - (flag ^ 0xd0008802))] = -48;
                key[12] = 79;
                key[13] = 91;
                key[14] = -110;
                decode(encoded, key);
                Charset charset = StandardCharsets.UTF_8;
                reportThreat(new String(encoded, charset).intern(), path);
                return true;
            }
        }
        return false;
    }

    public final boolean checkWritableSystemPaths() {
        for (String path : DetectionLists.writablePaths) {
            // canWrite reflects access for this process. Only the first writable path is reported.
            if (new File(path).canWrite()) {
                int flag = this.debuggable ? 1 : 0;
                int notFlag = ~flag;
                // This array has 18 entries, matching key. Bytes 7 and 15 are computed from flag.
                byte[] encoded = {-86, 8, 46, -90, -9, 93, -14,
                        (byte) (((notFlag - flag + flag | 0x7fe6534b) & 0x844dcc19) + (0x81098c52 & flag | 0x10011e2) ^ 0x854dddd8),
                        -47, -56, 88, 118, 7, -111, -109,
                        (byte) (((0xefe8c557 | notFlag) & 0x84d7b260) + (0x373221 & flag | 0x42200483) ^ 0xc6f7b6c0), 103, -17};
                byte[] key = new byte[18];
                key[0] = -76;
                key[1] = -86;
                key[2] = 53;
                key[3] = -7;
                key[4] = -127;
                key[5] = 97;
                // key[6] is also computed, so both arrays mix literals with flag-dependent bytes.
                key[6] = (byte) (0x399543f ^ (0x9c40211e & flag | 0x40228030) - ~((0x21161af1 | notFlag) & 0xbc442b8f) - 1);
                key[7] = 95;
                key[8] = -116;
                key[9] = -21;
                key[10] = -7;
                key[11] = 28;
                key[12] = 87;
                // The computed index must be 13, the only slot with no literal, or key[13] stays
                // zero.
                key[0x7ae47a93 ^ ((0xb40b31de | notFlag) & 0x72e0221c) + (flag & 0x42e41a02 | 0x8045882)] = 21;
                key[14] = -35;
                key[15] = 90;
                key[16] = 11;
                key[17] = -118;
                decode(encoded, key);
                Charset charset = StandardCharsets.UTF_8;
                reportThreat(new String(encoded, charset).intern(), path);
                return true;
            }
        }
        return false;
    }
}
