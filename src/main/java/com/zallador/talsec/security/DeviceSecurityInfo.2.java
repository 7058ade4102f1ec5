/*
 * Holds a set of final device-related values and rebuilds a string from two fixed 23-byte tables
 * each time decodeKey is called. decodeKey fills one table, computing a few entries by bit
 * arithmetic on biometricAvailable and secureFlag, and builds a second table the same way from
 * biometricAvailable. It hands both tables to flipByteBits, then turns the first one into an
 * interned UTF-8 string and passes that through resolveOrDecode. The two getters just return
 * stored fields, and since every field is final, all results depend only on the values given at
 * construction.
 */
package com.zallador.talsec.security;

import androidx.biometric.BiometricManager;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DeviceSecurityInfo {
    public final BiometricManager biometricManager;
    public final String label;
    /**
     * decodeKey turns this into bioBit, 1 for true and 0 for false.
     */
    public final boolean biometricAvailable;
    /**
     * decodeKey turns this into secureBit, 1 for true and 0 for false.
     */
    public final boolean secureFlag;
    public final String label2;
    public final String key;

    /**
     * Returns key, not label or label2.
     */
    public String getTag() {
        return key;
    }

    // Assembles the obfuscated key bytes from the two flags and decodes them into a string.
    public final String decodeKey() {
        // Has 23 entries, the same count as the second table given to flipByteBits.
        byte[] keyDirect = new byte[23];
        int bioBit = this.biometricAvailable ? 1 : 0;
        int notBioBit = ~bioBit;
        // The index always evaluates to 0. OR-ing with notBioBit (all ones, or all ones but bit 0)
        // then AND-ing gives 0x8200e681, and the right term is 0x14891040 since 0x96000 has bit 0
        // clear. Their sum is 0x9689f6c1, which XORed with itself is 0.
        keyDirect[((0xde8a9799 | notBioBit) & 0x8200e681) + (0x96000 & bioBit | 0x14891040) ^ 0x9689f6c1] = -35;
        keyDirect[1] = 81;
        keyDirect[2] = 126;
        keyDirect[3] = -9;
        keyDirect[4] = 14;
        keyDirect[5] = -64;
        keyDirect[6] = -104;
        keyDirect[7] = -66;
        keyDirect[8] = 94;
        int secureBit = this.secureFlag ? 1 : 0;
        // Works out the same for either secureBit. ~secureBit OR 0x9662d6f5 is all ones both ways,
        // and -2105530296 is 0x82802848 plus 2, so the subtraction leaves 2 whether or not bit 0
        // is set.
        keyDirect[9] = (byte) (((~secureBit | 0x9662d6f5) & 0x10822e89) + (-2105530296 + secureBit - (0x82802848 | secureBit) | 0xab004040)
                ^ 0xbb826e9a);
        keyDirect[10] = -117;
        keyDirect[11] = -100;
        keyDirect[12] = -103;
        keyDirect[13] = 95;
        keyDirect[14] = -72;
        keyDirect[15] = 80;
        keyDirect[16] = 8;
        long allBits = -1;
        long secureBits = secureBit;
        // Each byte of a value is spread by the multiply, mask, multiply, shift-by-49 pattern so
        // its 8 bits land in the even positions of a 16-bit lane, four lanes per value. Adding two
        // spread values leaves each bit pair's sum in an even position, with any carry in the odd
        // position just above it and moving no further.
        long interleaved = ((((allBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((allBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((allBits >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((allBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((secureBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((secureBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secureBits >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secureBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Masking with 0x5555 keeps only even positions, so each lane holds the XOR of the two
        // inputs' bytes; the shift-and-mask steps then squeeze those 8 bits back together.
        long lane3 = interleaved >>> 48 & 0x5555L;
        long lane3Pairs = (lane3 >>> 1 | lane3) & 0x33333333L;
        long lane3Nibbles = (lane3Pairs >>> 2 | lane3Pairs) & 0xf0f0f0fL;
        long lane2 = interleaved >>> 32 & 0x5555L;
        long lane2Pairs = (lane2 >>> 1 | lane2) & 0x33333333L;
        long lane2Nibbles = (lane2Pairs >>> 2 | lane2Pairs) & 0xf0f0f0fL;
        long lane1 = interleaved >>> 16 & 0x5555L;
        long lane1Pairs = (lane1 >>> 1 | lane1) & 0x33333333L;
        long lane1Nibbles = (lane1Pairs >>> 2 | lane1Pairs) & 0xf0f0f0fL;
        long lane0 = interleaved & 0x5555L;
        long lane0Pairs = (lane0 >>> 1 | lane0) & 0x33333333L;
        long lane0Nibbles = (lane0Pairs >>> 2 | lane0Pairs) & 0xf0f0f0fL;
        // evenBits is the low 32 bits of allBits XOR secureBits, that is ~secureBit. For secureBit
        // 1, lane 0 is 0x5555 plus 1 = 0x5556, masked to 0x5554, which compacts to 0xFE and gives
        // -2.
        int evenBits = (int) ((((lane1Nibbles >>> 4 | lane1Nibbles) & 0xff00ffL) << 8)
                + ((((lane2Nibbles >>> 4 | lane2Nibbles) & 0xff00ffL) << 16) + (((lane3Nibbles >>> 4 | lane3Nibbles) & 0xff00ffL) << 24))
                | (lane0Nibbles >>> 4 | lane0Nibbles) & 0xff00ffL);
        // Also the same for either secureBit. With evenBits equal to ~secureBit the subtraction
        // yields secureBit, whose complement ANDed with 0xd84c8000 drops bit 0. 0x80020081 &
        // secureBit can only set bit 0 of 0x29200a1, which is already set.
        keyDirect[17] = (byte) ((~((0xa4120783 | secureBit | evenBits) - (evenBits | 0x5bedf87c & secureBit)) & 0xd84c8000) + (0x80020081 & secureBit | 0x29200a1)
                ^ 0xdade80a6);
        keyDirect[18] = -70;
        keyDirect[19] = -87;
        keyDirect[20] = -108;
        keyDirect[21] = -39;
        keyDirect[22] = -86;
        long constBits = -2081947616;
        // The int OR sign-extends to a long, so maskedBio is -1 when bioBit is 0 and -2 when it is
        // 1.
        long maskedBio = 0x976908f0 | notBioBit;
        // The same spreading and adding as above, but here the odd positions are read, and those
        // hold the carries, marking where both inputs have a 1.
        long interleaved2 = ((((constBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((constBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((constBits >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((maskedBio >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((maskedBio >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskedBio >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskedBio & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        // Masking with 0xaaaa keeps the carries. The extra shift by 1 in each first compaction
        // step moves them to even positions, so the combined lanes give constBits AND maskedBio.
        long oddLane3 = interleaved2 >>> 48 & 0xaaaaL;
        long oddLane3Pairs = (oddLane3 >>> 2 | oddLane3 >>> 1) & 0x33333333L;
        long oddLane3Nibbles = (oddLane3Pairs >>> 2 | oddLane3Pairs) & 0xf0f0f0fL;
        long oddLane2 = interleaved2 >>> 32 & 0xaaaaL;
        long oddLane2Pairs = (oddLane2 >>> 2 | oddLane2 >>> 1) & 0x33333333L;
        long oddLane2Nibbles = (oddLane2Pairs >>> 2 | oddLane2Pairs) & 0xf0f0f0fL;
        long oddLane1 = interleaved2 >>> 16 & 0xaaaaL;
        long oddLane1Pairs = (oddLane1 >>> 2 | oddLane1 >>> 1) & 0x33333333L;
        long oddLane1Nibbles = (oddLane1Pairs >>> 2 | oddLane1Pairs) & 0xf0f0f0fL;
        long oddLane0 = interleaved2 & 0xaaaaL;
        long oddLane0Pairs = (oddLane0 >>> 2 | oddLane0 >>> 1) & 0x33333333L;
        long oddLane0Nibbles = (oddLane0Pairs | oddLane0Pairs >>> 2) & 0xf0f0f0fL;
        // Neither computed entry depends on bioBit. Bit 0 of constBits is clear, so the AND is the
        // same for both values, and 8438864 equals 0x80c450 and is even, so that difference is 0.
        // In the next entry, bit 0 is clear in 0xa6770f8a, 0x6c4aa036 and 0x480da434.
        flipByteBits(keyDirect, new byte[]{-70, 52, 10, -121, 124, -81, -24, -98, 44, 60, -91, -2, -10, 48, -52, 126, 123, 98,
                (byte) ((int) ((oddLane0Nibbles | oddLane0Nibbles >>> 4) & 0xff00ffL | (((oddLane1Nibbles >>> 4 | oddLane1Nibbles) & 0xff00ffL) << 8)
                + (((oddLane2Nibbles >>> 4 | oddLane2Nibbles) & 0xff00ffL) << 16 | ((oddLane3Nibbles >>> 4 | oddLane3Nibbles) & 0xff00ffL) << 24))
                + (8438864 + bioBit - (0x80c450 | bioBit) | 0xe551) ^ 0x7c171aa7),
                (byte) (((-1 - bioBit | 0xa6770f8a) & 0x6c4aa036) + (bioBit & 0x480da434 | 0x50481) ^ 0x93b05b77), -6, -84, -46});
        // The String constructor turns byte sequences that are not valid UTF-8 into replacement
        // characters; intern returns the pooled instance for equal content.
        Charset charset = StandardCharsets.UTF_8;
        return resolveOrDecode(new String(keyDirect, charset).intern());
    }

    /**
     * Returns label2 as stored.
     */
    public String getToken2() {
        return label2;
    }
}
