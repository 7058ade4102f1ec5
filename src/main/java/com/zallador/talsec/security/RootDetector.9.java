package com.zallador.talsec.security;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class RootDetector extends ThreatCheck {
    public CheckSettings callback;
    public final boolean debuggable;

    /**
     * Runs one shell probe per entry in CheckConstants.packageNames and stops at the first probe
     * that returns a result. An empty list returns false without running anything.
     */
    public final boolean verifyHook(String hookName) {
        for (String packageName : CheckConstants.packageNames) {
            // A new one-byte array on each pass is needed because the result of transform is read
            // back from this same array. A reused array would be transformed again.
            byte[] separator = new byte[1];
            int separatorFlag = this.debuggable ? 1 : 0;
            // The array has one slot, so this index must come out as 0 for both values of
            // debuggable. Any other value throws ArrayIndexOutOfBoundsException.
            separator[0x1bb0521f ^ ((~separatorFlag | 0x4c0d11ae) & 0xab05016) + (separatorFlag & 0x13b04010 | 0x11000209)] = -95;
            transform(separator, new byte[]{-127, -100, 96, -125, -86, 101, 112, 23});
            Charset charset = StandardCharsets.UTF_8;
            // Only null counts as no hit. Any non-null result, even empty output, marks the hook
            // as found.
            if (ShellUtils.execSafely(packageName + new String(separator, charset).intern() + hookName) != null) {
                int flag = this.debuggable ? 1 : 0;
                int invertedFlag = ~flag;
                int keyByte11 = ((0x9fae4b1f | invertedFlag) & 0x84024c0c) + (0x408410 & flag | 0x10408132) ^ 0x6bbd32ec;
                int keyMask = ~((0xe84e9aab | flag | invertedFlag) - (0x17b16554 & flag | invertedFlag)) & 0xacc77081;
                // Bits of both operands are spread to even positions, added and folded back
                long keyA = 1075841360;
                long keyB = 0xa8461081 & flag;
                // 72340172838076673 is 0x0101010101010101 and copies a byte into all eight lanes.
                // The mask keeps bit i of lane i, and the second multiply with the shift by 49
                // moves bit i to bit 2i. For example, byte 0x03 becomes 0x0005. The lanes of one
                // operand never overlap, so + and | give the same result there. The final constant
                // is 0x5555555555555555.
                long keySpread = ((((keyA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((keyA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((keyA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                        | ((keyA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                        + ((((keyB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((keyB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keyB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((keyB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                // The odd-position bits (mask 0xaaaa) of each 16-bit lane are packed back into
                // adjacent bits. First they are joined in pairs, then in nibbles, then in bytes.
                long keyHi = keySpread >>> 48 & 0xaaaaL;
                long keyHiPairs = (keyHi >>> 2 | keyHi >>> 1) & 0x33333333L;
                long keyHiNibbles = (keyHiPairs >>> 2 | keyHiPairs) & 0xf0f0f0fL;
                long keyMidHi = keySpread >>> 32 & 0xaaaaL;
                long keyMidHiPairs = (keyMidHi >>> 2 | keyMidHi >>> 1) & 0x33333333L;
                long keyMidHiNibbles = (keyMidHiPairs >>> 2 | keyMidHiPairs) & 0xf0f0f0fL;
                long keyMidLo = keySpread >>> 16 & 0xaaaaL;
                long keyMidLoPairs = (keyMidLo >>> 2 | keyMidLo >>> 1) & 0x33333333L;
                long keyMidLoNibbles = (keyMidLoPairs >>> 2 | keyMidLoPairs) & 0xf0f0f0fL;
                long keyLo = keySpread & 0xaaaaL;
                long keyLoPairs = (keyLo >>> 2 | keyLo >>> 1) & 0x33333333L;
                long keyLoNibbles = (keyLoPairs >>> 2 | keyLoPairs) & 0xf0f0f0fL;
                // This array must stay the same length as commandKey (27), since both go to
                // transform together.
                byte[] command = {104, -17, 67, 54, 114, 93, -88, -82, -65, 52, -113, (byte) keyByte11, -44, 34, -48,
                        (byte) (0xece779ac ^ keyMask + (int) (((keyLoNibbles >>> 4 | keyLoNibbles) & 0xff00ffL) + (((keyMidLoNibbles >>> 4 | keyMidLoNibbles)
                        & 0xff00ffL) << 8 | (((keyMidHiNibbles >>> 4 | keyMidHiNibbles) & 0xff00ffL) << 16 | ((keyHiNibbles >>> 4 | keyHiNibbles) & 0xff00ffL) << 24)))),
                        -118, -55,
                        (byte) (((flag - 1 - flag * 2 | 0xae22e888) & 0x24626001) + (0x400111 & flag | 0x50008112)
                        ^ 0x7462e129), 34, 20, -12, -114, 28, -48, -8, -97};
                // Slots 13, 20 and 25 get no literal value. Any slot that no computed index
                // reaches stays zero.
                byte[] commandKey = new byte[27];
                commandKey[0] = -12;
                commandKey[1] = -67;
                commandKey[2] = 23;
                commandKey[3] = -116;
                commandKey[4] = -13;
                commandKey[5] = 103;
                commandKey[6] = -75;
                commandKey[7] = -12;
                commandKey[8] = -76;
                commandKey[9] = -127;
                commandKey[10] = -74;
                commandKey[11] = -42;
                commandKey[12] = -94;
                // This index depends on debuggable, so it has to land inside 0..26 for both flag
                // values, or the store throws.
                commandKey[((invertedFlag | 0x37a1d499) & 0xa4ac2104) + (0x820d2104 & flag | 0x2010022) ^ 0xa6ad212b] = 127;
                commandKey[14] = -101;
                commandKey[15] = 44;
                commandKey[16] = -41;
                commandKey[17] = -52;
                commandKey[18] = 51;
                commandKey[19] = 100;
                int indexMask = (invertedFlag | 0xfc7c6438) & 0x75840403;
                long indexA = 159399963;
                long indexB = flag;
                long indexSpread = ((((indexA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + ((((indexA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((indexA & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + ((((indexB
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((indexB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((indexB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long indexHi = indexSpread >>> 48 & 0xaaaaL;
                long indexHiPairs = (indexHi >>> 2 | indexHi >>> 1) & 0x33333333L;
                long indexHiNibbles = (indexHiPairs >>> 2 | indexHiPairs) & 0xf0f0f0fL;
                long indexMidHi = indexSpread >>> 32 & 0xaaaaL;
                long indexMidHiPairs = (indexMidHi >>> 2 | indexMidHi >>> 1) & 0x33333333L;
                long indexMidHiNibbles = (indexMidHiPairs >>> 2 | indexMidHiPairs) & 0xf0f0f0fL;
                long indexMidLo = indexSpread >>> 16 & 0xaaaaL;
                long indexMidLoPairs = (indexMidLo >>> 2 | indexMidLo >>> 1) & 0x33333333L;
                long indexMidLoNibbles = (indexMidLoPairs >>> 2 | indexMidLoPairs) & 0xf0f0f0fL;
                long indexLo = indexSpread & 0xaaaaL;
                long indexLoPairs = (indexLo >>> 2 | indexLo >>> 1) & 0x33333333L;
                long indexLoNibbles = (indexLoPairs | indexLoPairs >>> 2) & 0xf0f0f0fL;
                int indexBase = (int) ((indexLoNibbles | indexLoNibbles >>> 4) & 0xff00ffL | (((indexMidLoNibbles >>> 4 | indexMidLoNibbles) & 0xff00ffL) << 8)
                        + (((indexMidHiNibbles >>> 4 | indexMidHiNibbles) & 0xff00ffL) << 16 | ((indexHiNibbles >>> 4 | indexHiNibbles) & 0xff00ffL) << 24)) | 0xa006218;
                // The same bounds rule applies here. Changing indexMask or the 0xa006218 term
                // moves the target slot.
                commandKey[(indexBase & indexMask) * 2 + (indexBase ^ indexMask) ^ 0x7f84660f] = 99;
                commandKey[21] = -61;
                commandKey[22] = -61;
                commandKey[23] = -115;
                commandKey[24] = -71;
                commandKey[0x348b2977
                        ^ (invertedFlag + 1607142735 - (invertedFlag & 0x5fcb0d4f) & 0x4812868) + ((flag | 0xffffdedb) + 8485 | 0x300a0106)] = -101;
                commandKey[26] = -9;
                // Only the contents of command are read afterward, so the whole decode depends on
                // transform working on the array in place.
                transform(command, commandKey);
                String message = new String(command, charset).intern();
                byte[] suffix = {105};
                // Slot 5 is filled only through the computed index, and slot 6 and slot 7 are
                // literal. If that index misses 5, slot 5 stays zero.
                byte[] suffixKey = new byte[8];
                suffixKey[0] = 73;
                suffixKey[1] = -100;
                suffixKey[2] = 109;
                suffixKey[3] = -84;
                suffixKey[4] = -42;
                int suffixFlag = this.debuggable ? 1 : 0;
                long suffixA = -1293941734;
                long suffixB = ~suffixFlag | 0x325bb1f0;
                long suffixSpread = ((((suffixA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((suffixA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((suffixA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((suffixA & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((suffixB
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((suffixB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((suffixB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((suffixB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long suffixHi = suffixSpread >>> 48 & 0xaaaaL;
                long suffixHiPairs = (suffixHi >>> 2 | suffixHi >>> 1) & 0x33333333L;
                long suffixHiNibbles = (suffixHiPairs >>> 2 | suffixHiPairs) & 0xf0f0f0fL;
                long suffixMidHi = suffixSpread >>> 32 & 0xaaaaL;
                long suffixMidHiPairs = (suffixMidHi >>> 2 | suffixMidHi >>> 1) & 0x33333333L;
                long suffixMidHiNibbles = (suffixMidHiPairs >>> 2 | suffixMidHiPairs) & 0xf0f0f0fL;
                long suffixMidLo = suffixSpread >>> 16 & 0xaaaaL;
                long suffixMidLoPairs = (suffixMidLo >>> 2 | suffixMidLo >>> 1) & 0x33333333L;
                long suffixMidLoNibbles = (suffixMidLoPairs >>> 2 | suffixMidLoPairs) & 0xf0f0f0fL;
                long suffixLo = suffixSpread & 0xaaaaL;
                long suffixLoPairs = (suffixLo >>> 2 | suffixLo >>> 1) & 0x33333333L;
                long suffixLoNibbles = (suffixLoPairs | suffixLoPairs >>> 2) & 0xf0f0f0fL;
                // This index uses the same spread-add-fold steps as commandKey. It must fall
                // within 0..7 whether debuggable is true or false.
                suffixKey[0xbbe21d1f ^ (int) (((suffixLoNibbles | suffixLoNibbles >>> 4) & 0xff00ffL) + (((suffixMidLoNibbles >>> 4 | suffixMidLoNibbles) & 0xff00ffL) << 8
                        | (((suffixMidHiNibbles >>> 4 | suffixMidHiNibbles) & 0xff00ffL) << 16) + (((suffixHiNibbles >>> 4 | suffixHiNibbles) & 0xff00ffL) << 24)))
                        + (suffixFlag & 0x89a2040a | 0x9021900)] = 57;
                suffixKey[6] = -45;
                suffixKey[7] = 64;
                transform(suffix, suffixKey);
                // The logged string uses suffix in place of the separator used by the probe, so
                // the reported value is built separately from the executed one.
                logSuspicious(message, packageName + new String(suffix, charset).intern() + hookName);
                // Returning here skips the remaining package names, so at most one hit is logged
                // per call.
                return true;
            }
        }
        // This is reached only when every probe returned null.
        return false;
    }
}
