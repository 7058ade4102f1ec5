package com.zallador.talsec.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;

public abstract class KeyStoreGuard implements KeyHandler {

    public final CheckConfig state;

    /**
     * Compares the name of the key store's provider with an encoded name.
     * The bit-spreading arithmetic below only works out constants at run time.
     */
    public final boolean verifyProvider(KeyStore trustStore) {
        // result stays 0 on every path except a matching provider name, so all early exits return
        // false.
        int result = 0;
        Provider trustStoreProvider;
        int offset;
        int nameLength;
        NullPointerException e;
        try {
            trustStoreProvider = trustStore.getProvider();
            // A key store without a provider counts as a failed check.
            if (trustStoreProvider == null) {
                return (result & 1) != 0;
            }
            // The literal's length feeds offset, so renaming that string changes the derived key
            // byte.
            int notLength = ~"com.zallador.talsec.security.C".length();
            offset = ~(("com.zallador.talsec.security.C".length() | 0x129f0a80 | notLength)
                    - (notLength | "com.zallador.talsec.security.C".length() & 0xed60f57f)) & 0x8069016;
            nameLength = "com.zallador.talsec.security.C".length();
        } catch (NullPointerException caught) {
            e = caught;
            return (result & 1) != 0;
        }
        long seedA = 822086152;
        long seedB = (nameLength | 0xfff9fdf7) - -393737;
        // Each (x & 0xff) * 72340172838076673L & 0x8040201008040201L, times 72624976668147841L,
        // >>> 49 & 0x5555L step spreads one byte's 8 bits into the even positions of a 16-bit
        // lane. Four lanes fill 64 bits.
        long spreadSum = LongSum4.sumFour((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((seedA >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // The 0xaaaa mask keeps the odd bits of each 16-bit lane. The pair, nibble and 0xff00ff
        // steps that follow pack those 8 bits back into one byte, and the four bytes are rebuilt
        // into an int.
        long part3 = spreadSum >>> 48 & 0xaaaaL;
        long part3Pairs = (part3 >>> 2 | part3 >>> 1) & 0x33333333L;
        long part3Nibbles = (part3Pairs >>> 2 | part3Pairs) & 0xf0f0f0fL;
        long part2 = spreadSum >>> 32 & 0xaaaaL;
        long part2Pairs = (part2 >>> 2 | part2 >>> 1) & 0x33333333L;
        long part2Nibbles = (part2Pairs >>> 2 | part2Pairs) & 0xf0f0f0fL;
        long part1 = spreadSum >>> 16 & 0xaaaaL;
        long part1Pairs = (part1 >>> 2 | part1 >>> 1) & 0x33333333L;
        long part1Nibbles = (part1Pairs >>> 2 | part1Pairs) & 0xf0f0f0fL;
        long part0 = spreadSum & 0xaaaaL;
        long part0Pairs = (part0 >>> 2 | part0 >>> 1) & 0x33333333L;
        long part0Nibbles = (part0Pairs >>> 2 | part0Pairs) & 0xf0f0f0fL;
        int keyByte = offset + (int) ((part0Nibbles >>> 4 | part0Nibbles) & 0xff00ffL | (((part1Nibbles >>> 4 | part1Nibbles) & 0xff00ffL) << 8)
                + ((((part2Nibbles >>> 4 | part2Nibbles) & 0xff00ffL) << 16) + (((part3Nibbles >>> 4 | part3Nibbles) & 0xff00ffL) << 24))) ^ 0xc6f965c0;
        try {
            // Slot 9 is the only byte that comes from the arithmetic above, so any change to
            // offset, the seeds or the string literal changes the name compared below.
            byte[] saveInDb = {-37, 34, -82, 66, 33, 41, 123, 28, -73, (byte) keyByte, 124, 70, -29, -70, 23};
            mixBytes(saveInDb, new byte[]{62, 121, 120, -106, 50, 126, -83, -79, -66, -71, -71, -112, -116, -56, 114});
            Charset charset = StandardCharsets.UTF_8;
            // If getName() returns null, equals gives false, so the check fails without throwing.
            if (new String(saveInDb, charset).intern().equals(trustStoreProvider.getName())) {
                int seedMask = ~"com.zallador.talsec.security.C".length() | 0x4d6db2d6;
                long base = -998244180;
                long addend = seedMask;
                long sum = ((((base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((base >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((base & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((addend
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((addend >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((addend >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((addend & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long sum3 = sum >>> 48 & 0xaaaaL;
                long sum3Pairs = (sum3 >>> 2 | sum3 >>> 1) & 0x33333333L;
                long sum3Nibbles = (sum3Pairs | sum3Pairs >>> 2) & 0xf0f0f0fL;
                long sum2 = sum >>> 32 & 0xaaaaL;
                long sum2Pairs = (sum2 >>> 2 | sum2 >>> 1) & 0x33333333L;
                long sum2Nibbles = (sum2Pairs | sum2Pairs >>> 2) & 0xf0f0f0fL;
                long sum1 = sum >>> 16 & 0xaaaaL;
                long sum1Pairs = (sum1 >>> 2 | sum1 >>> 1) & 0x33333333L;
                long sum1Nibbles = (sum1Pairs | sum1Pairs >>> 2) & 0xf0f0f0fL;
                long sum0 = sum & 0xaaaaL;
                long sum0Pairs = (sum0 >>> 2 | sum0 >>> 1) & 0x33333333L;
                long sum0Nibbles = (sum0Pairs | sum0Pairs >>> 2) & 0xf0f0f0fL;
                // Only bit 0 of result matters, because the method returns (result & 1) != 0.
                result = (int) ((sum0Nibbles | sum0Nibbles >>> 4) & 0xff00ffL | (((sum1Nibbles | sum1Nibbles >>> 4) & 0xff00ffL) << 8)
                        + (((sum3Nibbles | sum3Nibbles >>> 4) & 0xff00ffL) << 24 | ((sum2Nibbles | sum2Nibbles >>> 4) & 0xff00ffL) << 16))
                        + ("com.zallador.talsec.security.C".length() & 0x80c00138 | 0x440510) ^ 0xc4c405bd;
            }
        } catch (NullPointerException caught) {
            e = caught;
        }
        return (result & 1) != 0;
    }
}
