package com.zallador.talsec.security;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

public class ByteCipher {
    public final EventSink storage;

    /**
     * Decrypts the report key in place and forwards the given detection value under it.
     */
    public void reportDetection(String d) {
        EventSink es = this.storage;
        // The constant string is 32 characters long, so seed is -33.
        int seed = ~"com.zallador.talsec.security.p0".length();
        // A fresh array is built on every call because it is decrypted in place.
        byte[] reportName = {19, 117, 90, -83, 66,
                (byte) ((~(("com.zallador.talsec.security.p0".length() | 0x3d74caf | seed)
                - (seed | "com.zallador.talsec.security.p0".length() & 0xfc28b350)) & 0x8820a041)
                + ("com.zallador.talsec.security.p0".length() & 0x60820205 | 0x608a0204) ^ 0x17555dff), -79, -20, 89,
                -97, 97, 18, 4, -106, -12, -66, 62, -39};
        int lengthComplement = ~"com.zallador.talsec.security.p0".length();
        long base = 46052182;
        long operand = lengthComplement;
        // Only the low 32 bits of base and operand are spread, so the sign bits of the negative
        // operand never take part.
        long spread = LongSum4.sumFour((((base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((base >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((operand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48) + ((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((operand >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((operand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // Compact the odd bits of each 16-bit quarter back into a byte
        long q3 = spread >>> 48 & 0xaaaaL;
        // Shifting by 1 and 2 and masking with 0x33333333 packs each pair of odd bits into a 2-bit
        // group. The nibble and byte steps repeat this at doubling widths, so each quarter yields
        // eight bits.
        long q3Pairs = (q3 >>> 2 | q3 >>> 1) & 0x33333333L;
        long q3Nibbles = (q3Pairs >>> 2 | q3Pairs) & 0xf0f0f0fL;
        long q2 = spread >>> 32 & 0xaaaaL;
        long q2Pairs = (q2 >>> 2 | q2 >>> 1) & 0x33333333L;
        long q2Nibbles = (q2Pairs >>> 2 | q2Pairs) & 0xf0f0f0fL;
        long q1 = spread >>> 16 & 0xaaaaL;
        long q1Pairs = (q1 >>> 2 | q1 >>> 1) & 0x33333333L;
        long q1Nibbles = (q1Pairs >>> 2 | q1Pairs) & 0xf0f0f0fL;
        long q0 = spread & 0xaaaaL;
        long q0Pairs = (q0 >>> 2 | q0 >>> 1) & 0x33333333L;
        long q0Nibbles = (q0Pairs >>> 2 | q0Pairs) & 0xf0f0f0fL;
        // key must hold at least 18 bytes, because slots up to 17 are written below. A shorter
        // length throws ArrayIndexOutOfBoundsException.
        byte[] key = new byte[((int) (((q0Nibbles >>> 4 | q0Nibbles) & 0xff00ffL) + (((q1Nibbles >>> 4 | q1Nibbles) & 0xff00ffL) << 8
                | (((q2Nibbles >>> 4 | q2Nibbles) & 0xff00ffL) << 16 | ((q3Nibbles >>> 4 | q3Nibbles) & 0xff00ffL) << 24))) & 0x5a1199a1)
                + ("com.zallador.talsec.security.p0".length() & 0x780108a1 | 0xa0442040) ^ 0xfa55b9f3];
        key[0] = 103;
        key[1] = -67;
        key[2] = 87;
        key[3] = 33;
        key[4] = 10;
        key[5] = 102;
        key[6] = -41;
        key[7] = -41;
        key[8] = 39;
        key[9] = -15;
        key[10] = -124;
        key[11] = 82;
        key[12] = -112;
        key[13] = -49;
        int indexSeed = ~"com.zallador.talsec.security.p0".length();
        long indexBase = 200996477;
        long indexOperand = indexSeed;
        // Each byte term spreads the eight bits of one byte onto the even positions of a 16-bit
        // quarter. Multiplying by 0x0101010101010101 copies the byte into every lane, the
        // 0x8040201008040201 mask keeps a different bit per lane, and multiplying by
        // 0x0102040810204081 then shifting by 49 gathers them. For example, 5 (101b) becomes 17
        // (10001b). Adding both spread values and 0x5555555555555555 leaves a+b+1 at each even
        // position, which carries into the odd bit above exactly when either bit is set. So the
        // odd bits hold indexBase | indexOperand, and no carry reaches the next pair.
        long indexSpread = ((((indexBase >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((indexBase >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexBase >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((indexBase & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((indexOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((indexOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((indexOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((indexOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long r3 = indexSpread >>> 48 & 0xaaaaL;
        long r3Pairs = (r3 >>> 2 | r3 >>> 1) & 0x33333333L;
        long r3Nibbles = (r3Pairs >>> 2 | r3Pairs) & 0xf0f0f0fL;
        long r2 = indexSpread >>> 32 & 0xaaaaL;
        long r2Pairs = (r2 >>> 2 | r2 >>> 1) & 0x33333333L;
        long r2Nibbles = (r2Pairs >>> 2 | r2Pairs) & 0xf0f0f0fL;
        long r1 = indexSpread >>> 16 & 0xaaaaL;
        long r1Pairs = (r1 >>> 2 | r1 >>> 1) & 0x33333333L;
        long r1Nibbles = (r1Pairs >>> 2 | r1Pairs) & 0xf0f0f0fL;
        long r0 = indexSpread & 0xaaaaL;
        long r0Pairs = (r0 >>> 1 | r0 >>> 2) & 0x33333333L;
        long r0Nibbles = (r0Pairs | r0Pairs >>> 2) & 0xf0f0f0fL;
        // This computed slot is the only write outside 0 to 13 and 15 to 17. An index past the
        // array throws, and a repeated slot leaves one key byte at zero.
        key[((int) ((r0Nibbles | r0Nibbles >>> 4) & 0xff00ffL | (((r1Nibbles >>> 4 | r1Nibbles) & 0xff00ffL) << 8)
                + (((r2Nibbles >>> 4 | r2Nibbles) & 0xff00ffL) << 16 | ((r3Nibbles >>> 4 | r3Nibbles) & 0xff00ffL) << 24)) & 0x4a208224)
                + ("com.zallador.talsec.security.p0".length() & 0x60810000 | 0x208b2408) ^ 0x6aaba622] = 62;
        key[15] = (byte) (0xea5382e0 ^ ((~"com.zallador.talsec.security.p0".length() | 0xd53b5c22) & 0xa20382a1)
                + ("com.zallador.talsec.security.p0".length() & 0x62508281 | 0x48500008));
        key[16] = 107;
        key[17] = -124;
        // Decryption has to finish before the String is built from these bytes. intern() makes
        // equal names share one instance.
        xorDecrypt(reportName, key);
        es.put(new String(reportName, StandardCharsets.UTF_8).intern(), d);
    }

    /**
     * Decrypts the report key in place and forwards the Base64 form of the public key under it.
     */
    public void reportPublicKey(PublicKey publicKey) {
        // NO_WRAP keeps the text on one line with no trailing newline. Key.getEncoded returns null
        // for keys without an encoding, which makes this call throw.
        String pk = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
        EventSink es = this.storage;
        int maskedComplement = (~"com.zallador.talsec.security.p0".length() | 0x71aab70e) & 0xa82454a4;
        int lengthBits = "com.zallador.talsec.security.p0".length() & 0x880440e0;
        int firstByte = maskedComplement + ~(("com.zallador.talsec.security.p0".length() | 0xff7ed7bf | lengthBits)
                - (lengthBits | "com.zallador.talsec.security.p0".length() & 0x812840)) ^ 0xa8a57cb4;
        int length = "com.zallador.talsec.security.p0".length();
        long allOnes = -1;
        long lengthOperand = length;
        // Here spread(-1) is 0x5555555555555555, so each even position holds 1+b. That keeps NOT b
        // and sends any carry into the odd bit above, never further. The even bits therefore give
        // ~length, so with length 32, packed is -33.
        long spread = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((lengthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((lengthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((lengthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((lengthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Compact the even bits of each 16-bit quarter back into a byte
        long q3 = spread >>> 48 & 0x5555L;
        long q3Pairs = (q3 | q3 >>> 1) & 0x33333333L;
        long q3Nibbles = (q3Pairs | q3Pairs >>> 2) & 0xf0f0f0fL;
        long q2 = spread >>> 32 & 0x5555L;
        long q2Pairs = (q2 >>> 1 | q2) & 0x33333333L;
        long q2Nibbles = (q2Pairs >>> 2 | q2Pairs) & 0xf0f0f0fL;
        long q1 = spread >>> 16 & 0x5555L;
        long q1Pairs = (q1 >>> 1 | q1) & 0x33333333L;
        long q1Nibbles = (q1Pairs >>> 2 | q1Pairs) & 0xf0f0f0fL;
        long q0 = spread & 0x5555L;
        long q0Pairs = (q0 >>> 1 | q0) & 0x33333333L;
        long q0Nibbles = (q0Pairs | q0Pairs >>> 2) & 0xf0f0f0fL;
        int packed = (int) (((q0Nibbles | q0Nibbles >>> 4) & 0xff00ffL) + (((q1Nibbles >>> 4 | q1Nibbles) & 0xff00ffL) << 8
                | (((q2Nibbles >>> 4 | q2Nibbles) & 0xff00ffL) << 16) + (((q3Nibbles >>> 4 | q3Nibbles) & 0xff00ffL) << 24)));
        byte[] reportName = {(byte) firstByte, -6, -10, -27, -62, 95, 100, 2, 117, -114, 15, 100,
                (byte) (0xa3e1de88 ^ (packed + (-packed - 1 | 0x36855f83) - 914710403 & 0x5002210a)
                + ("com.zallador.talsec.security.p0".length() & 0x14080102 | 0xc1c0000)), 60, -38, 67, 34, 91};
        // The name must be decrypted in place before it is read as UTF-8 below.
        xorDecrypt(reportName, new byte[]{60, 34, 71, -12, -79, 53, -103, 124, 81, 36, 127, -25, -39, -20, 113, -120, -65, -8});
        es.put(new String(reportName, StandardCharsets.UTF_8).intern(), pk);
    }
}
