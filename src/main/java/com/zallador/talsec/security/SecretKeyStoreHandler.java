/*
 * Keeps a secret key in an Android KeyStore in line with a KeyParams description: key size in
 * bytes, purpose flags, block mode and padding. SecretKeyStoreHandler builds the KeyProtection
 * used when the key is stored, reads the stored key's KeyInfo back through a SecretKeyFactory, and
 * checks size, purposes and algorithm against KeyParams. getKeyInfo chains the inherited getKey,
 * then buildKeyInfo, then validateKey, and isSecure answers from that KeyInfo. Every string the
 * class needs at run time, such as the factory's provider name, the cipher transformation and
 * exception messages, is rebuilt from a pair of byte arrays by the in-place routines
 * transformBytes and decodeBytes. Each routine is a switch-driven state machine: it expands the
 * key into a 16-bit table, transforms the data four bytes per pass, then XORs the leftover tail
 * bytes with key bytes.
 */
package com.zallador.talsec.security;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProtection;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

/**
 * Couples a KeyParams description with a KeyStore handed to the base constructor. The same
 * KeyParams object is also kept in keyParams, typed as KeyParams, so the overrides below can read
 * size, purposes, block mode and padding directly.
 */
public class SecretKeyStoreHandler extends KeyStoreEntryHandler {
    /**
     * Immutable description of the expected secret key. Both strings go to EntryConfig; of them,
     * getAlgorithm() is the value createEntry and validateKey treat as the key algorithm name. keySize
     * counts bytes, not bits: validateKey divides the bit size reported by KeyInfo by eight before
     * comparing, and createEntry uses keySize directly as an array length.
     */
    public static class KeyParams extends KeyStoreEntryHandler.EntryConfig {
        /**
         * Key length in bytes, always above zero once construction succeeds; for example 32
         * describes a 256-bit key.
         */
        public final int keySize;
        /**
         * Purpose bit flags passed unchanged to KeyProtection.Builder and compared for exact
         * equality with KeyInfo.getPurposes(), so the stored key must carry exactly these flags,
         * no more and no fewer.
         */
        public final int purposes;
        /**
         * One block mode name, handed to KeyProtection.Builder.setBlockModes; the constructor does
         * not check it and validateKey does not compare it.
         */
        public final String blockMode;
        /**
         * One padding name, handed to setEncryptionPaddings; like blockMode it is neither checked
         * on construction nor compared in validateKey.
         */
        public final String encryptionPadding;

        /**
         * Only keySize is validated here; purposes, blockMode and encryptionPadding are stored
         * exactly as given, null included. A keySize of zero or below never returns: the
         * constructor builds an error text and throws IllegalArgumentException, so no KeyParams
         * object with a non-positive size can exist.
         */
        public KeyParams(String alias, int keySize, String algorithm, int purposes, String blockMode, String encryptionPadding) {
            // Java runs the base constructor first, so anything EntryConfig does with the two
            // strings happens before keySize is looked at and can throw earlier.
            super(alias, algorithm);
            // Success path: all four final fields are assigned and the constructor returns.
            // Everything below this block runs only when keySize is zero or negative.
            if (keySize > 0) {
                this.keySize = keySize;
                this.purposes = purposes;
                this.blockMode = blockMode;
                this.encryptionPadding = encryptionPadding;
                return;
            }
            // notKeySize is ~keySize, that is -keySize - 1: a keySize of 0 gives -1, a keySize of
            // -5 gives 4. It feeds the length of message and one of the positions written in it.
            int notKeySize = ~keySize;
            // The array length is computed from keySize and notKeySize instead of being a literal,
            // so on this path the size depends on the rejected keySize value as well as on the
            // fixed constants.
            byte[] message = new byte[((0x7f1f248f | notKeySize) & 0x509e3010) + (0x2801012 & keySize | 0x6014023) ^ 0x569f7010];
            message[0] = 119;
            message[1] = -32;
            message[2] = 47;
            message[3] = 28;
            message[4] = 25;
            message[5] = -25;
            message[6] = -70;
            message[7] = -114;
            message[8] = -59;
            message[9] = 27;
            message[10] = 29;
            message[11] = 40;
            // msgLhs is a fixed operand and msgRhs is ~purposes. Each of their bytes is spread by
            // the multiply-and-mask sequence: multiplying by 0x0101010101010101 copies the byte
            // into all eight lanes, the 0x8040201008040201 mask keeps a different bit in each
            // lane, and the second multiply, shift by 49 and 0x5555 mask gather those bits into
            // the even positions of a 16-bit field. Four such fields sit at shifts 0, 16, 32 and
            // 48.
            long msgLhs = 206656827;
            long msgRhs = ~purposes;
            // Both spread operands and a mask of alternating bits go to LongSum4.sumFour, whose
            // packed result is unpacked field by field below.
            long msgSpread = LongSum4.sumFour((((msgLhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((msgLhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((msgLhs >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((msgLhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    ((((msgRhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((msgRhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((msgRhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((msgRhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            // Unpacking of the top field: masking with 0xaaaa keeps the odd bit positions, and the
            // pair and nibble steps squeeze those eight bits together; the same three steps repeat
            // for the fields at 32, 16 and 0.
            long msgBits48 = msgSpread >>> 48 & 0xaaaaL;
            // Shifting by one moves odd bits onto even slots and shifting by two moves the next
            // odd bit beside it, so the 0x33333333 mask leaves the bits packed two per four-bit
            // group.
            long msgPairs48 = (msgBits48 >>> 2 | msgBits48 >>> 1) & 0x33333333L;
            // Folding by two under 0x0f0f0f0f packs them four per byte, ready for the final fold
            // by four that joins each field into one byte.
            long msgNibbles48 = (msgPairs48 >>> 2 | msgPairs48) & 0xf0f0f0fL;
            long msgBits32 = msgSpread >>> 32 & 0xaaaaL;
            long msgPairs32 = (msgBits32 >>> 2 | msgBits32 >>> 1) & 0x33333333L;
            long msgNibbles32 = (msgPairs32 >>> 2 | msgPairs32) & 0xf0f0f0fL;
            long msgBits16 = msgSpread >>> 16 & 0xaaaaL;
            long msgPairs16 = (msgBits16 >>> 2 | msgBits16 >>> 1) & 0x33333333L;
            long msgNibbles16 = (msgPairs16 >>> 2 | msgPairs16) & 0xf0f0f0fL;
            long msgBits0 = msgSpread & 0xaaaaL;
            long msgPairs0 = (msgBits0 >>> 2 | msgBits0 >>> 1) & 0x33333333L;
            long msgNibbles0 = (msgPairs0 >>> 2 | msgPairs0) & 0xf0f0f0fL;
            // The four packed bytes are joined at shifts 0, 8, 16 and 24 into one int, which is
            // then masked and combined with purposes; the message position written here therefore
            // depends on the purposes value passed in.
            message[((int) (((msgNibbles0 >>> 4 | msgNibbles0) & 0xff00ffL) + (((msgNibbles16 >>> 4 | msgNibbles16) & 0xff00ffL) << 8
                    | (((msgNibbles32 >>> 4 | msgNibbles32) & 0xff00ffL) << 16 | ((msgNibbles48 >>> 4 | msgNibbles48) & 0xff00ffL) << 24))) & 0x68427004)
                    + (0x6006200c & purposes | 0x8004000a) ^ 0xe8467002] = 42;
            message[13] = -58;
            message[14] = 70;
            message[15] = -105;
            // This position is computed from keySize and notKeySize rather than written as a
            // literal, so it too depends on the rejected keySize.
            message[((0x1d41abd3 | notKeySize) & 0x44e782e4) + (0x5aa60024 & keySize | 0x3a182100) ^ 0x7effa3f4] = -37;
            message[17] = -78;
            message[18] = -61;
            message[19] = 26;
            message[20] = -124;
            message[21] = -52;
            // sumBase and sumBits are masks derived from keySize; MulAddInt.mulAdd receives their OR
            // and the XOR of the complement of one with the other, and only the low byte of the
            // result, after the fixed XOR, lands in message[22].
            int sumBase = (-1 - keySize | 0xf935502c) & 0x1d284218;
            int sumBits = 0x4588290 & keySize | 0x80508481;
            message[22] = (byte) (MulAddInt.mulAdd(sumBase | sumBits, 2, ~sumBase ^ sumBits, 1) ^ 0x9d78c6a6);
            message[23] = -25;
            message[24] = -122;
            message[25] = -48;
            message[26] = -41;
            message[27] = -115;
            message[28] = 92;
            message[29] = 106;
            message[30] = -101;
            message[31] = -5;
            message[32] = -80;
            message[33] = 60;
            message[34] = -50;
            // messageKey plays the key role for transformBytes: it is read by index while the
            // 16-bit table is built and again, modulo a computed divisor, when the tail bytes are
            // XORed.
            byte[] messageKey = new byte[35];
            messageKey[0] = -61;
            messageKey[1] = -2;
            messageKey[2] = 28;
            messageKey[3] = -34;
            messageKey[4] = 59;
            // indexBase and indexOffset come only from notKeySize and constants; indexOffset is
            // used below as an additive part of a messageKey position.
            int indexBase = ~notKeySize | 0xf8e0ceed;
            int indexOffset = 166217469 - indexBase - (0x11077811 | -119484692 - indexBase);
            long sizeLhs = 21442576;
            long sizeRhs = keySize;
            // sizeLhs is a constant and sizeRhs is keySize; their spread forms are added directly.
            // In each two-bit slot the two input bits sum to at most 2, so no carry leaves the
            // slot and no field overflows into the next: the even bit of each slot holds the XOR
            // and the odd bit holds the AND of the matching input bits.
            long sizeSpread = ((((sizeLhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((sizeLhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((sizeLhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((sizeLhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((sizeRhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((sizeRhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sizeRhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((sizeRhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Gathering the odd bits with 0xaaaa therefore yields, byte by byte, the bitwise AND
            // of 21442576 and keySize.
            long sizeBits48 = sizeSpread >>> 48 & 0xaaaaL;
            long sizePairs48 = (sizeBits48 >>> 2 | sizeBits48 >>> 1) & 0x33333333L;
            long sizeNibbles48 = (sizePairs48 >>> 2 | sizePairs48) & 0xf0f0f0fL;
            long sizeBits32 = sizeSpread >>> 32 & 0xaaaaL;
            long sizePairs32 = (sizeBits32 >>> 2 | sizeBits32 >>> 1) & 0x33333333L;
            long sizeNibbles32 = (sizePairs32 >>> 2 | sizePairs32) & 0xf0f0f0fL;
            long sizeBits16 = sizeSpread >>> 16 & 0xaaaaL;
            long sizePairs16 = (sizeBits16 >>> 2 | sizeBits16 >>> 1) & 0x33333333L;
            long sizeNibbles16 = (sizePairs16 >>> 2 | sizePairs16) & 0xf0f0f0fL;
            long sizeBits0 = sizeSpread & 0xaaaaL;
            long sizePairs0 = (sizeBits0 >>> 2 | sizeBits0 >>> 1) & 0x33333333L;
            long sizeNibbles0 = (sizePairs0 >>> 2 | sizePairs0) & 0xf0f0f0fL;
            // That AND is ORed with a constant, then indexOffset is added: ~-indexOffset + 1
            // equals indexOffset, because ~x is -x - 1, so ~(-i) + 1 = i - 1 + 1 = i.
            messageKey[((int) (((sizeNibbles16 >>> 4 | sizeNibbles16) & 0xff00ffL) << 8
                    | (((sizeNibbles32 >>> 4 | sizeNibbles32) & 0xff00ffL) << 16 | ((sizeNibbles48 >>> 4 | sizeNibbles48) & 0xff00ffL) << 24)
                    | (sizeNibbles0 >>> 4 | sizeNibbles0) & 0xff00ffL) | 0x20400460) + ~-indexOffset + 1 ^ 0x31477c74] = -49;
            messageKey[6] = -54;
            messageKey[7] = -29;
            messageKey[8] = -52;
            messageKey[9] = 8;
            messageKey[10] = -109;
            // purposeLhs is -1, so every byte of it is all ones; adding its spread form to that of
            // purposes and keeping the even bits gives the XOR of all ones with purposes, which is
            // ~purposes in the low 32 bits.
            long purposeLhs = -1;
            long purposeRhs = purposes;
            long purposeSpread = ((((purposeLhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((purposeLhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((purposeLhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((purposeLhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((purposeRhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((purposeRhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((purposeRhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((purposeRhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            // Even-bit unpacking: the 0x5555 mask keeps even positions, then (x | x >>> 1) under
            // 0x3333 and (x | x >>> 2) under 0x0f0f pack them, the reverse of the spreading above.
            long purposeBits48 = purposeSpread >>> 48 & 0x5555L;
            long purposePairs48 = (purposeBits48 >>> 1 | purposeBits48) & 0x33333333L;
            long purposeNibbles48 = (purposePairs48 >>> 2 | purposePairs48) & 0xf0f0f0fL;
            long purposeBits32 = purposeSpread >>> 32 & 0x5555L;
            long purposePairs32 = (purposeBits32 >>> 1 | purposeBits32) & 0x33333333L;
            long purposeNibbles32 = (purposePairs32 >>> 2 | purposePairs32) & 0xf0f0f0fL;
            long purposeBits16 = purposeSpread >>> 16 & 0x5555L;
            long purposePairs16 = (purposeBits16 >>> 1 | purposeBits16) & 0x33333333L;
            long purposeNibbles16 = (purposePairs16 >>> 2 | purposePairs16) & 0xf0f0f0fL;
            long purposeBits0 = purposeSpread & 0x5555L;
            long purposePairs0 = (purposeBits0 | purposeBits0 >>> 1) & 0x33333333L;
            long purposeNibbles0 = (purposePairs0 | purposePairs0 >>> 2) & 0xf0f0f0fL;
            // The packed ~purposes is ORed and masked with constants and then added to a second
            // term built from purposes itself, so which messageKey slot gets -88 depends on the
            // purposes flags.
            messageKey[(((int) (((purposeNibbles0 | purposeNibbles0 >>> 4) & 0xff00ffL) + ((((purposeNibbles16 >>> 4 | purposeNibbles16) & 0xff00ffL) << 8)
                    + (((purposeNibbles32 >>> 4 | purposeNibbles32) & 0xff00ffL) << 16 | ((purposeNibbles48 >>> 4 | purposeNibbles48) & 0xff00ffL) << 24))) | 0x4cf069dd)
                    & 0x82410149) + (purposes & 0x87018000 | 0x520c002) ^ 0x8761c140] = -88;
            messageKey[12] = -13;
            messageKey[13] = 30;
            messageKey[14] = -54;
            messageKey[15] = 37;
            messageKey[16] = -103;
            messageKey[17] = -78;
            messageKey[18] = -19;
            messageKey[19] = 20;
            messageKey[20] = 74;
            messageKey[21] = 105;
            messageKey[22] = -100;
            messageKey[23] = 82;
            messageKey[24] = -21;
            messageKey[25] = -27;
            messageKey[26] = 90;
            messageKey[27] = -71;
            messageKey[28] = -33;
            messageKey[29] = 78;
            messageKey[30] = -115;
            messageKey[31] = -54;
            messageKey[32] = -71;
            messageKey[33] = -5;
            messageKey[34] = 103;
            // message is rewritten in place using messageKey; only after this call is it read as
            // UTF-8 text, so the order of these two steps cannot be swapped.
            transformBytes(message, messageKey);
            Charset charset = StandardCharsets.UTF_8;
            // intern() returns the pooled instance of the rebuilt text, which becomes the
            // exception message.
            String text = new String(message, charset).intern();
            // Thrown for every keySize at or below zero, which is what makes getKeySize always
            // positive and keeps createEntry from allocating an empty key array.
            throw new IllegalArgumentException(text);
        }

        // Decodes the obfuscated bytes in place with the given key.
        public static void transformBytes(byte[] data, byte[] key) {
            // initNotLen is the complement of the length of the class-name string literal. Every
            // constant in this routine is derived from that length and fixed masks, so changing the
            // literal alters the starting state, every table index and every data offset.
            int initNotLen = ~"com.zallador.talsec.security.D$a".length();
            int index = (~(("com.zallador.talsec.security.D$a".length() | 0x42fdd19 | initNotLen)
                    - (initNotLen | "com.zallador.talsec.security.D$a".length() & 0xfbd022e6)) & 0x8a042208)
                    + ("com.zallador.talsec.security.D$a".length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
            // classOffset is -1 minus the literal's length and feeds only the initial
            // blockLimit; the block-setup phase later overwrites blockLimit from data.length.
            int classOffset = -1 - "com.zallador.talsec.security.D$a".length();
            int blockLimit = (classOffset | 0x954fecc5) - ((0x14decc5 | classOffset) ^ 0x9402a001)
                    + (("com.zallador.talsec.security.D$a".length() | 0x6bfdfffd) - 1811808253 | 0x20081002)
                    ^ 0xb40ab003;
            // word0 and word1 hold the two 16-bit halves of the current four-byte block; the
            // values computed here are overwritten whenever a block is loaded.
            int word0 = ((~"com.zallador.talsec.security.D$a".length() | 0xdda24923) & 0x10824042)
                    + ("com.zallador.talsec.security.D$a".length() & 0x9040 | 0x40019001) ^ 0x5083d043;
            int word1 = ((~"com.zallador.talsec.security.D$a".length() | 0xbafdfd77) & 0x68a830cc)
                    + ("com.zallador.talsec.security.D$a".length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
            int initSumMask = (~"com.zallador.talsec.security.D$a".length() | 0xe06fe760) & 0x1b3d9201;
            int initLen = "com.zallador.talsec.security.D$a".length();
            // sum is the running value mixed into word0 in each round. The load phase resets it
            // for every block, and each round updates it through SubtractMulInt.
            int sum = 0x9b7d9791 ^ (0x1b101411 & initLen ^ 0x80400590) + (initLen & 0x410) + initSumMask;
            // round counts rounds within one block: reset in the load phase, incremented at the
            // end of each round, and compared with a computed limit before the next round starts.
            int round = (~"com.zallador.talsec.security.D$a".length() | 0xffefbfff) + 689325073
                    + ("com.zallador.talsec.security.D$a".length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
            int initStateMask = (~"com.zallador.talsec.security.D$a".length() | 0x5776618) & 0xc02c8254;
            int stateLen = "com.zallador.talsec.security.D$a".length();
            // The starting state: (stateLen | C) - (stateLen ^ C) equals stateLen & C, so the
            // value depends only on the literal's length and the constants shown.
            int state = initStateMask + (0x905020 | (stateLen | 0xc088c064) - (stateLen ^ 0xc088c064)) ^ 0x58fd1772;
            // sBox is created in the table phase; any phase that reads it before that would throw
            // NullPointerException, so the state order must keep table creation first.
            short[] sBox = null;
            // Each pass runs the case whose label equals state. A case either sets state and
            // continues, or sets nextTerm and nextKey and breaks to the common update at the
            // bottom, which sets state to their XOR. The case that returns is the only way out.
            while (true) {
                int nextTerm;
                int nextKey;
                int addTerm;
                int addBase;
                int addMask;
                int xorTerm;
                int xorKey;
                int branchTerm;
                int branchKey;
                switch (state) {
                    // Block-loop test: while index is below blockLimit a further four-byte block
                    // is processed; once index reaches blockLimit, the state comes from nextTerm ^
                    // nextKey and the block loop ends.
                    case -2143294076:
                        {
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            if (index < blockLimit) {
                                int mask = "com.zallador.talsec.security.D$a".length() & 0x10001102 | 0x11001200;
                                int negTerm = -((notLen | 0xa365f19a) - ((0xa365f098 | notLen) ^ 0x20004192));
                                // (~a & b) * 2 - (a ^ b) equals b - a, so with a = negTerm this is
                                // mask plus the bracketed term, XORed with a constant.
                                state = (~negTerm & mask) * 2 - (negTerm ^ mask) ^ 0xa529586b;
                                continue;
                            }
                            nextTerm = ((notLen | 0xd3761f18) & 0x91010410)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x40010002 | 0x42900022);
                            nextKey = -375509041;
                            break;
                        }
                    // One round on the current block: word1 is changed using word0, sum and table
                    // entries, then word0 is changed using the new word1, then sum and round
                    // advance.
                    case -2038999444:
                        {
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            // shiftMask is derived only from the literal's length and masks; it
                            // and a constant go to MulSubSubInt.mulSubSub to give the left shift applied
                            // to word0.
                            int shiftMask = (("com.zallador.talsec.security.D$a".length() & ~notLen & 0x2f85c3d8) + 797295576
                                    + notLen - (("com.zallador.talsec.security.D$a".length() | notLen) & 0x2f85c3d8)
                                    & 0x9a04001)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x80200029 | 0x800000ac);
                            // mixed is word0 shifted left plus one sBox entry, cut to a short,
                            // then XORed with word0 + sum; Java evaluates + before ^, so word0 and
                            // sum are added first.
                            int mixed = (short) ((word0 << MulSubSubInt.mulSubSub(shiftMask | 0x89a040a9, 2, -1985986391, shiftMask))
                                    + sBox[((~"com.zallador.talsec.security.D$a".length() | 0xbf452a29) & 0x4045f890)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x6020d290 | 0x28300240)
                                    ^ 0x6875fad2]) ^ word0 + sum;
                            int notLen2 = ~"com.zallador.talsec.security.D$a".length();
                            // shifted is word0 moved right by a computed amount with >>>, which
                            // fills from the top with zeros.
                            int shifted = word0 >>> ((~(("com.zallador.talsec.security.D$a".length() | 0x255d135a | notLen2)
                                    - ("com.zallador.talsec.security.D$a".length() & 0xdaa2eca5 | notLen2)) & 0x3910d911)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x23183110 | 0x2282480)
                                    ^ 0x3b38fd94);
                            // keyWord is read from a fixed, computed sBox position and is paired
                            // with shifted in the next steps.
                            short keyWord = sBox[((~"com.zallador.talsec.security.D$a".length() | 0x4a6dd9e9) & 0x31422178)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x31032210 | 0x80894200)
                                    ^ 0xb1cb637b];
                            int negShifted = -shifted;
                            int orTerm = negShifted | keyWord;
                            // sumTerm reduces to keyWord + shifted: with n = negShifted and k =
                            // keyWord, (n | k) - 2n + (n ^ k ^ (n | k)) is (n | k) + (n & k) - 2n,
                            // which is k - n.
                            int sumTerm = orTerm - negShifted * 2 + (negShifted ^ keyWord ^ orTerm);
                            // SubMulSubInt combines sumTerm with mixed; the negated result,
                            // delta, is what word1 absorbs next.
                            int delta = -SubMulSubInt.subMulSub(sumTerm | ~mixed, 2, sumTerm - mixed, 2);
                            // word1 is updated from delta first, and the updated word1 then drives
                            // the change to word0, so these two statements cannot be reordered
                            // without changing the output.
                            word1 = (short) SubMulAddInt.subMulAdd(word1, 3, -(IntBlending.blend(word1, -4, 1, delta) | delta & 2), 1);
                            int shiftBase = (~"com.zallador.talsec.security.D$a".length() | 0xdf39fdfe) + 1624126210;
                            int shiftMask2 = "com.zallador.talsec.security.D$a".length() & 0x20c60649 | 0x401044a;
                            // word0 is reduced by a value formed from the new word1: a left shift
                            // plus an sBox entry, XORed with a combination of sum and word1, XORed
                            // again with a right shift plus another sBox entry. Both casts to
                            // short keep the result within 16 bits.
                            word0 = (short) (word0 - ((short) ((word1 << (0x64cf374f ^ (shiftMask2 & shiftBase) + (shiftBase | shiftMask2)))
                                    + sBox[((~"com.zallador.talsec.security.D$a".length() | 0xc40a2f76) & 0x9220045)
                                    + ("com.zallador.talsec.security.D$a".length() & 0xd200031 | 0x14000030)
                                    ^ 0x1d220075]) ^ (sum | word1)
                                    - ("com.zallador.talsec.security.D$a".length() & ~word1 & sum)
                                    + (("com.zallador.talsec.security.D$a".length() | word1) & sum) ^ (word1
                                    >>> (((~"com.zallador.talsec.security.D$a".length() | 0xfe323fd5) & 0xa4910442)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                    + sBox[((~"com.zallador.talsec.security.D$a".length() | 0xfe9977dc) & 0x314c5004)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x81c52010 | 0x808120d0)
                                    ^ 0xb1cd70d5]));
                            int sumMaskA = (~"com.zallador.talsec.security.D$a".length() | 0xe76c8087) & 0x8b301688;
                            int sumMaskB = "com.zallador.talsec.security.D$a".length() & 0x1812164e | 0x10024046;
                            int negSumMask = -sumMaskA;
                            // By the same identity as in the block-loop test, sumStep is sumMaskB
                            // + sumMaskA, a value that depends only on the literal's length.
                            int sumStep = (~negSumMask & sumMaskB) * 2 - (negSumMask ^ sumMaskB);
                            // sum is advanced through SubtractMulInt using sumStep and the previous
                            // sum, then cut to 16 bits.
                            sum = (short) SubtractMulInt.subtractMul(0x64cd3706 & sumStep, 2, -1691170567 - sumStep, sum);
                            // Counts this round so the round test can stop after the computed
                            // number of rounds.
                            round++;
                            nextTerm = ((~"com.zallador.talsec.security.D$a".length() | 0xc6ae4e15) & 0x18048cc)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x90000c9 | 0x8640001);
                            nextKey = 1965034008;
                            break;
                        }
                    // Loads one block: four bytes at index plus computed offsets are packed into
                    // word0 and word1, and sum and round are reset so every block starts from the
                    // same values.
                    case -1809249287:
                        {
                            // firstByte is data at index plus a computed offset; all four reads
                            // here sit at index plus an offset, so blockLimit has to keep index
                            // low enough for the largest offset to stay inside data.
                            byte firstByte = data[(((~"com.zallador.talsec.security.D$a".length() | 0x49851a55) & 0x7816f4a)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x2e24650a | 0x28340001)
                                    ^ 0x2fb56f4b) + index];
                            int byteMask = ((~"com.zallador.talsec.security.D$a".length() | 0xff938bda) & 0x18044242)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x20944030 | 0x20908030)
                                    ^ 0x3894c28d;
                            int offsetTerm = firstByte - "com.zallador.talsec.security.D$a".length()
                                    + ("com.zallador.talsec.security.D$a".length() & byteMask);
                            // firstBits combines firstByte with byteMask and the literal's length;
                            // it becomes the part of word0 not shifted.
                            int firstBits = ("com.zallador.talsec.security.D$a".length() | byteMask) - (firstByte | byteMask) + offsetTerm;
                            int offsetMask = ((~"com.zallador.talsec.security.D$a".length() | 0xfb29d7b9) & 0x1a244080)
                                    + ("com.zallador.talsec.security.D$a".length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                            // (m & i) * 2 + (m ^ i) equals m + i, so secondByte is data[index +
                            // offsetMask].
                            byte secondByte = data[(offsetMask & index) * 2 + (offsetMask ^ index)];
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            int classTerm = (0x21e66ae5 | notLen) - "com.zallador.talsec.security.D$a".length()
                                    + ("com.zallador.talsec.security.D$a".length() & 0x82840061);
                            // word0 is secondByte masked and shifted left by a computed amount,
                            // ORed with firstBits, and cut to a short.
                            word0 = (short) ((secondByte & (0x8b85418e ^ ("com.zallador.talsec.security.D$a".length() | 0x82840061)
                                    - (notLen | 0xa3e66ae5) + classTerm
                                    + ("com.zallador.talsec.security.D$a".length() & 0x83004100 | 0x9014110)))
                                    << (((~"com.zallador.talsec.security.D$a".length() | 0xa11abde7) & 0x8626115)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x8785410 | 0x189c00) ^ 0x87afd1d)
                                    | firstBits);
                            int notLen2 = ~"com.zallador.talsec.security.D$a".length();
                            int thirdOffset = 0x8ea7bb41 ^ ((~notLen2 & 0xde072d27) + notLen2 | 0x797d4fbc) - 2038255548
                                    + ("com.zallador.talsec.security.D$a".length() & 0x8a19240 | 0x8250b00);
                            int negIndex = -index;
                            int orIndex = negIndex | thirdOffset;
                            // The position reduces to index + thirdOffset: with n = -index and t =
                            // thirdOffset, (n | t) - 2n + (t ^ n ^ (n | t)) is (n | t) + (n & t) -
                            // 2n, which is t - n.
                            byte thirdByte = data[orIndex - negIndex * 2 + (thirdOffset ^ negIndex ^ orIndex)];
                            int notLen3 = ~"com.zallador.talsec.security.D$a".length();
                            int maskBase = (0xf41909d4 | notLen3) - 1591672428 - (notLen3 | 0xf53909d4);
                            int maskBits = "com.zallador.talsec.security.D$a".length() & 0x1601008 | 0x10401868;
                            int thirdBits = thirdByte & (0xb1611903 ^ (maskBits | maskBase)
                                    - ("com.zallador.talsec.security.D$a".length() & ~maskBase & maskBits)
                                    + (maskBits & (maskBase | "com.zallador.talsec.security.D$a".length())));
                            int fourthBase = (~"com.zallador.talsec.security.D$a".length() | 0xc3db662f) & 0x20844001;
                            int fourthBits = "com.zallador.talsec.security.D$a".length() & 0x20042840 | 0x2940;
                            // fourthPart is the masked byte at index plus a fixed computed offset;
                            // it is shifted and joined with thirdBits to form word1.
                            int fourthPart = data[(0x20846942 ^ (fourthBits & fourthBase) + (fourthBase | fourthBits)) + index]
                                    & (((~"com.zallador.talsec.security.D$a".length() | 0x47df7d9) & 0x4a0c04a9)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x4a801160 | 0xa0801940)
                                    ^ 0xea8c1d16);
                            int len = "com.zallador.talsec.security.D$a".length();
                            word1 = (short) (thirdBits | fourthPart << (((0x6a0f8294 | ~len - len + len) & 0x1ab35a6e)
                                    + ("com.zallador.talsec.security.D$a".length() & 0xb1b458fa | 0xe1040090)
                                    ^ 0xfbb75af6));
                            int notLen4 = ~"com.zallador.talsec.security.D$a".length();
                            // sum is reset for each block to a value derived only from the
                            // literal's length and constants.
                            sum = 0x2d2fd8ad ^ (0xafe615e4 | notLen4) + 311432716 - (notLen4 | 0xbff617ec)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x10500249 | 0xc0400841);
                            int notLen5 = ~"com.zallador.talsec.security.D$a".length();
                            int roundBase = 0x540a0512 & ("com.zallador.talsec.security.D$a".length() & ~notLen5 & 0x56e9daf)
                                    + 91135407 + notLen5
                                    - ((notLen5 | "com.zallador.talsec.security.D$a".length()) & 0x56e9daf);
                            int roundBits = "com.zallador.talsec.security.D$a".length() & 0xd0100010 | 0x833000a0;
                            int negRoundBase = -roundBase;
                            // (~a & b) - (a & ~b) equals b - a, so round restarts at 0xd73a05b2
                            // XOR (roundBits + roundBase).
                            round = 0xd73a05b2 ^ (~negRoundBase & roundBits) - (negRoundBase & ~roundBits);
                            addTerm = (~"com.zallador.talsec.security.D$a".length() | 0xdfefffff) - -806798471
                                    + ("com.zallador.talsec.security.D$a".length() & 0x28382801 | 0x9282829);
                            addBase = 1174056570 - addTerm;
                            addMask = -1174056571;
                            // addBase subtracts addTerm from a constant and addMask is that
                            // constant's complement; the sum picks the next state.
                            state = (addTerm & addMask) * 2 + addBase;
                            continue;
                        }
                    // Table phase: sBox is allocated with a computed length and index is set to
                    // its computed start before the fill loop begins.
                    case -1740520186:
                        {
                            sBox = new short[((~"com.zallador.talsec.security.D$a".length() | 0xe92fc1c9) & 0x61c8445)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                            index = ((~"com.zallador.talsec.security.D$a".length() | 0xffa3e21f) & 0x49804ea1)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x30401ca0 | 0x30419100)
                                    ^ 0x79c1dfa1;
                            int stateBase = (~"com.zallador.talsec.security.D$a".length() | 0x649dba54) & 0x34011001;
                            int stateBits = "com.zallador.talsec.security.D$a".length() & 0x10006009;
                            // branchTerm depends only on the literal's length and masks; XOR with
                            // branchKey selects the state after the table is allocated.
                            branchTerm = ("com.zallador.talsec.security.D$a".length() & ~stateBits & 0x406008) + 4218888 + stateBits
                                    - ((stateBits | "com.zallador.talsec.security.D$a".length()) & 0x406008) + stateBase;
                            branchKey = 434661073;
                            state = branchKey ^ branchTerm;
                            continue;
                        }
                    // Fills one sBox entry from two key bytes: one masked low part and one masked,
                    // shifted high part.
                    case -1489518479:
                        {
                            int len = "com.zallador.talsec.security.D$a".length();
                            int offsetMask = (0x85a08468 & 516782023 - len + (-(-1 - len) - 1 | 0xe1328838))
                                    + ("com.zallador.talsec.security.D$a".length() & 0xc121c028 | 0x40014001)
                                    ^ 0xc5a1c46b;
                            // The position uses the identity (~i & m) * (~m & i) + (m & i) * (m |
                            // i) = m * i, so lowPart is key[offsetMask * index] under a computed
                            // mask.
                            int lowPart = key[(~index & offsetMask) * (~offsetMask & index) + (offsetMask & index) * (offsetMask | index)]
                                    & (((~"com.zallador.talsec.security.D$a".length() | 0x8fb561ca) & 0xd4011a85)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x50101a05 | 0x20900108)
                                    ^ 0xf4911b72);
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            int factorBits = "com.zallador.talsec.security.D$a".length() & 0x2203110 | 0x200d300;
                            int negFactor = -(0x4622098 & (~notLen & 0x965780aa) + notLen);
                            // highByte is read at a computed factor times index plus a computed
                            // offset; key must be long enough for the largest such position or the
                            // read throws ArrayIndexOutOfBoundsException.
                            byte highByte = key[(0x662f39a ^ (~negFactor & factorBits) * 2 - (negFactor ^ factorBits)) * index
                                    + ((-1 - "com.zallador.talsec.security.D$a".length() | 0xfff7dfff) - -67641369
                                    + ("com.zallador.talsec.security.D$a".length() & 0x82042 | 0x642) ^ 0x408265b)];
                            int notLen2 = ~"com.zallador.talsec.security.D$a".length();
                            // highPart is highByte masked and shifted left by a computed amount,
                            // so it lands above lowPart within the 16-bit entry.
                            int highPart = (highByte & ((0x279022c0 & notLen2 + 1314070430 - (notLen2 & 0x4e531f9e))
                                    + ("com.zallador.talsec.security.D$a".length() & 0x31c02044 | 0x1040040c)
                                    ^ 0x37d02633)) << ((-1 - "com.zallador.talsec.security.D$a".length() | 0xfdfffffe) - -1107366402
                                    + ("com.zallador.talsec.security.D$a".length() & 0x82000041 | 0x80002140)
                                    ^ 0xc2013349);
                            // (h ^ l) + (l & h) equals h | l, so each entry is the shifted high
                            // part ORed with the low part, cut to a short.
                            sBox[index] = (short) ((highPart ^ lowPart) + (lowPart & highPart));
                            // Moves to the next entry; the fill test then decides whether another
                            // entry is needed.
                            index++;
                            xorTerm = ((-1 - "com.zallador.talsec.security.D$a".length() | 0xf60b90ce) & 0x4505ac40)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x9843d10 | 0x88801110);
                            xorKey = -533943416;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                    // Tail phase: one leftover byte past the full blocks is XORed with one key
                    // byte per pass.
                    case -473033593:
                        {
                            int dataLength = data.length;
                            int negIndex = -index;
                            int negLength = -dataLength;
                            int orTerm = negLength | negIndex;
                            // tailByte comes from data.length - index; index counts down from the
                            // remainder, so the leftover bytes are visited from the first one to
                            // the last.
                            byte tailByte = data[data.length - index];
                            int len = "com.zallador.talsec.security.D$a".length();
                            // The write position reduces to data.length - index, the slot tailByte
                            // came from: with n = -data.length and j = -index, (n | j) - 2n + (n ^
                            // j ^ (n | j)) is j - n. The key byte is chosen by index modulo a
                            // computed divisor.
                            data[orTerm - negLength * 2 + (negLength ^ negIndex ^ orTerm)] = (byte) (tailByte ^ key[index % (((0xcb9e47bd
                                    | len - 1 - len * 2) & 0x58d38068)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x10618843 | 0x21242803)
                                    ^ 0x79f7a863)]);
                            // Counts one tail byte done; the tail test stops when index reaches
                            // zero.
                            index--;
                            int branchBase = (-1 - "com.zallador.talsec.security.D$a".length() | 0x6d1bd13) & 0x468d5000;
                            int branchBits = "com.zallador.talsec.security.D$a".length() & 0x400c4082;
                            // IntCombiner produces the term that, XORed with xorKey, sends control
                            // back to the tail test.
                            xorTerm = IntCombiner.combine(branchBits, -branchBits - 1 | 0xeffdfb7c, 268567684, branchBase);
                            xorKey = 836032333;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                    // Fill test: while index is below a computed limit, another sBox entry is
                    // filled; otherwise the table is complete and the next phase starts.
                    case 766056152:
                        {
                            int limitBase = (~"com.zallador.talsec.security.D$a".length() | 0xcaf5a54f) & 0x4989824b;
                            int len = "com.zallador.talsec.security.D$a".length();
                            int limitBits = len + 84675108 - (len | 0x50c0a24);
                            if (index < (0x6dcd8f6b ^ (~limitBits & 0x24440d24) + limitBits + limitBase)) {
                                int sumBase = (~"com.zallador.talsec.security.D$a".length() | 0x6ffb14d6) & 0x72014033;
                                int sumBits = "com.zallador.talsec.security.D$a".length() & 0x10025821 | 0xa1888;
                                xorTerm = MulAddInt.mulAdd(sumBase | sumBits, 2, ~sumBase ^ sumBits, 1);
                                xorKey = -717449014;
                                state = xorTerm ^ xorKey;
                                continue;
                            }
                            xorTerm = ((~"com.zallador.talsec.security.D$a".length() | 0xa7e82fde) & 0xa0612419)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x40094861 | 0x50084862);
                            xorKey = -887872332;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                    // Sets up the tail: index becomes the count of leftover bytes.
                    case 974072829:
                        {
                            int dataLength = data.length;
                            int modBase = (~"com.zallador.talsec.security.D$a".length() | 0x65fe9ca7) & 0xa2648f6;
                            int modBits = "com.zallador.talsec.security.D$a".length() & 0xf006550 | 0x65003700;
                            int negModBase = -modBase;
                            // (~a & b) - (a & ~b) equals b - a, so the divisor is 0x6f267ff2 XOR
                            // (modBits + modBase). Example: a length of 10 with a divisor of 4
                            // gives index 2, so the tail phase handles data[8] and then data[9].
                            index = dataLength % (0x6f267ff2 ^ (~negModBase & modBits) - (negModBase & ~modBits));
                            xorTerm = ((~"com.zallador.talsec.security.D$a".length() | 0x3b134ac3) & 0x820c1403)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x900c5408 | 0x11004008);
                            xorKey = -195569723;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                    // Block setup: index gets its computed starting position for the first block.
                    case 998066383:
                        index = ((-1 - "com.zallador.talsec.security.D$a".length() | 0x12b95885) & 0x16208a48)
                                + (("com.zallador.talsec.security.D$a".length() | 0xfbff7da7) + 67142233 | 0x89000110)
                                ^ 0x9f208b58;
                        // blockLimit is data.length rounded down to a multiple of a computed
                        // divisor: a length of 10 with a divisor of 4 gives 10 - 2 = 8. An empty
                        // data array gives blockLimit 0.
                        blockLimit = data.length - data.length % (((~"com.zallador.talsec.security.D$a".length() | 0x15dacef5)
                                & 0x501e1a02) + ("com.zallador.talsec.security.D$a".length() & 0xc4049063 | 0x84008061)
                                ^ 0xd41e9a67);
                        xorTerm = ((~"com.zallador.talsec.security.D$a".length() | 0xaef59c61) & 0x2ec1453)
                                + ("com.zallador.talsec.security.D$a".length() & 0x91180012 | 0xb9102a00);
                        xorKey = 1002689495;
                        state = xorTerm ^ xorKey;
                        continue;
                    // The only exit: data has been rewritten in place and nothing is returned.
                    case 1314339506:
                        return;
                    // Tail test: index above zero means leftover bytes remain; at zero, state
                    // moves towards the return.
                    case 1734050766:
                        {
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            if (index > 0) {
                                int len = "com.zallador.talsec.security.D$a".length();
                                xorTerm = ((notLen | 0xeffadc8e) & 0x10d1006a)
                                        + (0xa086800 | len + 402735200 - (len | 0x18014060));
                                xorKey = -115901203;
                                state = xorTerm ^ xorKey;
                                continue;
                            }
                            int stateBits = "com.zallador.talsec.security.D$a".length() & 0x1120000 | 0x21004004;
                            int negStateBase = -((notLen | 0x5a0ddfdd) & 0x18120300);
                            // By the same identity, branchTerm is stateBits plus the masked notLen
                            // term, and branchKey ^ branchTerm gives the state after the tail is
                            // finished.
                            branchTerm = (~negStateBase & stateBits) - (negStateBase & ~stateBits);
                            branchKey = 2001041846;
                            state = branchKey ^ branchTerm;
                            continue;
                        }
                    // Stores the block: word0 is split into two bytes at index plus computed
                    // offsets, one masked directly and one after a right shift, then word1 is
                    // split the same way, and index advances by four.
                    case 1771480224:
                        {
                            data[(((~"com.zallador.talsec.security.D$a".length() | 0x422fd499) & 0x4a01800a)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x9000502 | 0x5082500)
                                    ^ 0x4f09a50a) + index] = (byte) ((((~"com.zallador.talsec.security.D$a".length()
                                    | 0x5f9a85fe) & 0x1808350) + (("com.zallador.talsec.security.D$a".length()
                                    | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d) & word0);
                            int secondIndex = (((~"com.zallador.talsec.security.D$a".length() | 0xad39fb88) & 0x2a212880)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x43020008 | 0x51428008)
                                    ^ 0x7b63a889) + index;
                            int shiftBase = (~"com.zallador.talsec.security.D$a".length() | 0x15e46274) & 0x20b53110;
                            int len = "com.zallador.talsec.security.D$a".length();
                            data[secondIndex] = (byte) (word0
                                    >> (shiftBase + (len + 558960896 - (len | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                    & (((~"com.zallador.talsec.security.D$a".length() | 0x7df43de4) & 0x3d300832)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                            int indexBase = ((~"com.zallador.talsec.security.D$a".length() | 0x2aa0b538) & 0x8230514)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x30024 | 0x801010e0);
                            // thirdIndex is computed by IntArithmetic from constants and index, so it
                            // moves with each block.
                            int thirdIndex = IntArithmetic.calculate(~indexBase | 0x883315f6, 2, -2009917962 - indexBase, 2, index);
                            int maskBase = (~"com.zallador.talsec.security.D$a".length() | 0xc3c2f477) & 0x2878811c;
                            int len2 = "com.zallador.talsec.security.D$a".length();
                            int maskBits = ~((len2 & 0x38b80309) + 276825601 - (len2 & 0x10800201));
                            int negMaskBase = -maskBase;
                            // DiffMulAddInt and the fixed XOR supply the mask that keeps the byte of
                            // word1 written here.
                            data[thirdIndex] = (byte) ((DiffMulAddInt.diffMulAdd(~negMaskBase, maskBits, 2, maskBits + negMaskBase + 1) ^ 0x38f887e2) & word1);
                            int fourthIndex = (((~"com.zallador.talsec.security.D$a".length() | 0xbf552bf4) & 0x1a230910)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x4228004 | 0x84048405)
                                    ^ 0x9e278d16) + index;
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            int classTerm = (0x4763fdfc | notLen) - "com.zallador.talsec.security.D$a".length()
                                    + ("com.zallador.talsec.security.D$a".length() & 0x2831c0e0);
                            // highBits is word1 shifted right by a computed amount; the mask below
                            // keeps the byte stored at fourthIndex.
                            int highBits = word1 >> (0x7cbdc0fa ^ ("com.zallador.talsec.security.D$a".length() | 0x2831c0e0)
                                    - (notLen | 0x6f73fdfc) + classTerm
                                    + ("com.zallador.talsec.security.D$a".length() & 0x68940010 | 0x548c0012));
                            int byteBase = (~"com.zallador.talsec.security.D$a".length() | 0x5f73b59c) & 0x55c844a4;
                            int byteBits = "com.zallador.talsec.security.D$a".length() & 0x20884062 | 0xaa028042;
                            int negByteBase = -byteBase;
                            data[fourthIndex] = (byte) (highBits & (0xffcac419 ^ (~negByteBase & byteBits) - (negByteBase & ~byteBits)));
                            // Four bytes were read and four written, so index moves by four to the
                            // next block.
                            index += 4;
                            xorTerm = ((~"com.zallador.talsec.security.D$a".length() | 0xf5bfd72f) & 0x13002210)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x2002010 | 0x21402);
                            xorKey = -1824662634;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                    // Round test: below the computed limit another round runs; otherwise the
                    // finished block is stored.
                    case 2093236949:
                        {
                            if (round < (((~"com.zallador.talsec.security.D$a".length() | 0xdb3ab245) & 0x4db02e10)
                                    + ("com.zallador.talsec.security.D$a".length() & 0x4800d19 | 0x2005010d)
                                    ^ 0x6db52f3d)) {
                                addTerm = ((~"com.zallador.talsec.security.D$a".length() | 0x4d5991b8) & 0x21320709)
                                        + ("com.zallador.talsec.security.D$a".length() & 0x34222601 | 0x14002004);
                                // addBase and addMask are chosen so the sum picks the round-body
                                // state.
                                addBase = -1287294623 - addTerm;
                                addMask = 1287294622;
                                state = (addTerm & addMask) * 2 + addBase;
                                continue;
                            }
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            xorTerm = (0x4411012e & -1207265904 + notLen + (-notLen - 1 | 0x47f56a70))
                                    + ("com.zallador.talsec.security.D$a".length() & 0x4d110460 | 0x9000440);
                            xorKey = 612868558;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                    // Any state not listed lands here; its next state depends only on the
                    // literal's length and the constants given to SubMulAddInt and IntBlending, not
                    // on which unlisted value arrived.
                    default:
                        {
                            int notLen = ~"com.zallador.talsec.security.D$a".length();
                            int offsetBase = (0xed53ecfc | notLen) + 45165696 - (notLen | 0xeff3ecfc);
                            nextTerm = SubMulAddInt.subMulAdd(offsetBase, 3,
                                    -IntBlending.blend(offsetBase, -4, 1,
                                    "com.zallador.talsec.security.D$a".length() & 0x2a00020 | 0x94020220), 1);
                            nextKey = -361272203;
                            break;
                        }
                }
                // Common transition for cases that break rather than continue.
                state = nextKey ^ nextTerm;
            }
        }

        /**
         * Returned as stored, possibly null, since the constructor does not check it.
         */
        public String getBlockMode() {
            return blockMode;
        }

        /**
         * Always positive: the constructor throws for zero or less.
         */
        public int getKeySize() {
            return keySize;
        }

        /**
         * Returned as stored, possibly null, since the constructor does not check it.
         */
        public String getEncryptionPadding() {
            return encryptionPadding;
        }

        /**
         * Purpose flags as given, compared for exact equality in validateKey.
         */
        public int getPurposes() {
            return purposes;
        }
    }

    /**
     * The object also passed to super; kept typed as KeyParams so the size, purpose, mode and
     * padding getters can be reached.
     */
    public final KeyParams keyParams;

    /**
     * keyParams goes to KeyStoreEntryHandler as its EntryConfig and is also kept locally; keyStore goes
     * only to the base class.
     */
    public SecretKeyStoreHandler(KeyParams keyParams, KeyStore keyStore) {
        super(keyParams, keyStore);
        this.keyParams = keyParams;
    }

    // Decodes the obfuscated bytes in place with the given key.
    public static void decodeBytes(byte[] data, byte[] key) {
        // Same state machine as transformBytes, but every constant is derived from the length of a
        // shorter class-name literal, so the two routines start in their own states and index their
        // own offsets. Changing either literal changes the bytes produced.
        int initNotLen = ~"com.zallador.talsec.security.D".length();
        int index = (~(("com.zallador.talsec.security.D".length() | 0x42fdd19 | initNotLen)
                - (initNotLen | "com.zallador.talsec.security.D".length() & 0xfbd022e6)) & 0x8a042208)
                + ("com.zallador.talsec.security.D".length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
        // classOffset feeds only the initial blockLimit, which block setup later replaces with a
        // value computed from data.length.
        int classOffset = -1 - "com.zallador.talsec.security.D".length();
        int blockLimit = (classOffset | 0x954fecc5) - ((0x14decc5 | classOffset) ^ 0x9402a001)
                + (("com.zallador.talsec.security.D".length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
        // Starting halves of the block; both are overwritten each time a block is loaded, so these
        // values do not reach the output through that path.
        int word0 = ((~"com.zallador.talsec.security.D".length() | 0xdda24923) & 0x10824042)
                + ("com.zallador.talsec.security.D".length() & 0x9040 | 0x40019001) ^ 0x5083d043;
        int word1 = ((~"com.zallador.talsec.security.D".length() | 0xbafdfd77) & 0x68a830cc)
                + ("com.zallador.talsec.security.D".length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
        int initSumMask = (~"com.zallador.talsec.security.D".length() | 0xe06fe760) & 0x1b3d9201;
        int initLen = "com.zallador.talsec.security.D".length();
        // sum starts from constants and the literal length; the load phase resets it for every
        // block.
        int sum = 0x9b7d9791 ^ (0x1b101411 & initLen ^ 0x80400590) + (initLen & 0x410) + initSumMask;
        // round starts from constants; the load phase resets it and the round test compares it
        // against a computed limit.
        int round = (~"com.zallador.talsec.security.D".length() | 0xffefbfff) + 689325073
                + ("com.zallador.talsec.security.D".length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
        int initStateMask = (~"com.zallador.talsec.security.D".length() | 0x5776618) & 0xc02c8254;
        int stateLen = "com.zallador.talsec.security.D".length();
        // (stateLen | C) - (stateLen ^ C) is stateLen & C, so the first state depends only on the
        // literal's length.
        int state = initStateMask + (0x905020 | (stateLen | 0xc088c064) - (stateLen ^ 0xc088c064)) ^ 0x58fd1772;
        // Created in the table phase; reading it earlier would throw NullPointerException.
        short[] sBox = null;
        // Each pass runs the case matching state; cases either set state and continue or break to
        // the shared update at the bottom, and one case returns.
        while (true) {
            int nextTerm;
            int nextKey;
            int addTerm;
            int addBase;
            int addMask;
            int xorTerm;
            int xorKey;
            int branchTerm;
            int branchKey;
            switch (state) {
                // Block-loop test: another four-byte block runs while index is below blockLimit;
                // otherwise state comes from nextTerm ^ nextKey and the block loop ends.
                case -2143294076:
                    {
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        if (index < blockLimit) {
                            int mask = "com.zallador.talsec.security.D".length() & 0x10001102 | 0x11001200;
                            int negTerm = -((notLen | 0xa365f19a) - ((0xa365f098 | notLen) ^ 0x20004192));
                            // (~a & b) * 2 - (a ^ b) is b - a, so this is mask plus the bracketed
                            // term, XORed with a constant.
                            state = (~negTerm & mask) * 2 - (negTerm ^ mask) ^ 0xa529586b;
                            continue;
                        }
                        nextTerm = ((notLen | 0xd3761f18) & 0x91010410)
                                + ("com.zallador.talsec.security.D".length() & 0x40010002 | 0x42900022);
                        nextKey = -375509041;
                        break;
                    }
                // One round: word1 changes from word0, sum and table entries, then word0 changes
                // from the new word1, then sum and round advance.
                case -2038999444:
                    {
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        int shiftMask = (("com.zallador.talsec.security.D".length() & ~notLen & 0x2f85c3d8) + 797295576 + notLen
                                - (("com.zallador.talsec.security.D".length() | notLen) & 0x2f85c3d8) & 0x9a04001)
                                + ("com.zallador.talsec.security.D".length() & 0x80200029 | 0x800000ac);
                        // word0 shifted left by MulSubSubInt's amount plus an sBox entry, as a
                        // short, XORed with word0 + sum, which Java adds before applying ^.
                        int mixed = (short) ((word0 << MulSubSubInt.mulSubSub(shiftMask | 0x89a040a9, 2, -1985986391, shiftMask))
                                + sBox[((~"com.zallador.talsec.security.D".length() | 0xbf452a29) & 0x4045f890)
                                + ("com.zallador.talsec.security.D".length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2])
                                ^ word0 + sum;
                        int notLen2 = ~"com.zallador.talsec.security.D".length();
                        int shifted = word0 >>> ((~(("com.zallador.talsec.security.D".length() | 0x255d135a | notLen2)
                                - ("com.zallador.talsec.security.D".length() & 0xdaa2eca5 | notLen2)) & 0x3910d911)
                                + ("com.zallador.talsec.security.D".length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
                        short keyWord = sBox[((~"com.zallador.talsec.security.D".length() | 0x4a6dd9e9) & 0x31422178)
                                + ("com.zallador.talsec.security.D".length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
                        int negShifted = -shifted;
                        int orTerm = negShifted | keyWord;
                        // Reduces to keyWord + shifted: (n | k) - 2n + (n ^ k ^ (n | k)) is (n |
                        // k) + (n & k) - 2n, which is k - n with n = -shifted.
                        int sumTerm = orTerm - negShifted * 2 + (negShifted ^ keyWord ^ orTerm);
                        int delta = -SubMulSubInt.subMulSub(sumTerm | ~mixed, 2, sumTerm - mixed, 2);
                        // word1 is updated before word0 because the word0 update reads the new
                        // word1.
                        word1 = (short) SubMulAddInt.subMulAdd(word1, 3, -(IntBlending.blend(word1, -4, 1, delta) | delta & 2), 1);
                        int shiftBase = (~"com.zallador.talsec.security.D".length() | 0xdf39fdfe) + 1624126210;
                        int shiftMask2 = "com.zallador.talsec.security.D".length() & 0x20c60649 | 0x401044a;
                        // word0 is reduced by a term built from the new word1, sum and two sBox
                        // entries, then cut to 16 bits by the cast.
                        word0 = (short) (word0 - ((short) ((word1 << (0x64cf374f ^ (shiftMask2 & shiftBase) + (shiftBase | shiftMask2)))
                                + sBox[((~"com.zallador.talsec.security.D".length() | 0xc40a2f76) & 0x9220045)
                                + ("com.zallador.talsec.security.D".length() & 0xd200031 | 0x14000030) ^ 0x1d220075])
                                ^ (sum | word1) - ("com.zallador.talsec.security.D".length() & ~word1 & sum)
                                + (("com.zallador.talsec.security.D".length() | word1) & sum) ^ (word1
                                >>> (((~"com.zallador.talsec.security.D".length() | 0xfe323fd5) & 0xa4910442)
                                + ("com.zallador.talsec.security.D".length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                + sBox[((~"com.zallador.talsec.security.D".length() | 0xfe9977dc) & 0x314c5004)
                                + ("com.zallador.talsec.security.D".length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
                        int sumMaskA = (~"com.zallador.talsec.security.D".length() | 0xe76c8087) & 0x8b301688;
                        int sumMaskB = "com.zallador.talsec.security.D".length() & 0x1812164e | 0x10024046;
                        int negSumMask = -sumMaskA;
                        // sumStep is sumMaskB + sumMaskA by the b - a identity.
                        int sumStep = (~negSumMask & sumMaskB) * 2 - (negSumMask ^ sumMaskB);
                        // sum advances through SubtractMulInt and stays within 16 bits.
                        sum = (short) SubtractMulInt.subtractMul(0x64cd3706 & sumStep, 2, -1691170567 - sumStep, sum);
                        // One more round done for this block.
                        round++;
                        nextTerm = ((~"com.zallador.talsec.security.D".length() | 0xc6ae4e15) & 0x18048cc)
                                + ("com.zallador.talsec.security.D".length() & 0x90000c9 | 0x8640001);
                        nextKey = 1965034008;
                        break;
                    }
                // Loads one block: four bytes at index plus computed offsets form word0 and word1,
                // and sum and round are reset.
                case -1809249287:
                    {
                        byte firstByte = data[(((~"com.zallador.talsec.security.D".length() | 0x49851a55) & 0x7816f4a)
                                + ("com.zallador.talsec.security.D".length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b)
                                + index];
                        int byteMask = ((~"com.zallador.talsec.security.D".length() | 0xff938bda) & 0x18044242)
                                + ("com.zallador.talsec.security.D".length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
                        int offsetTerm = firstByte - "com.zallador.talsec.security.D".length()
                                + ("com.zallador.talsec.security.D".length() & byteMask);
                        int firstBits = ("com.zallador.talsec.security.D".length() | byteMask) - (firstByte | byteMask) + offsetTerm;
                        int offsetMask = ((~"com.zallador.talsec.security.D".length() | 0xfb29d7b9) & 0x1a244080)
                                + ("com.zallador.talsec.security.D".length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                        // (m & i) * 2 + (m ^ i) equals m + i, so this reads data[index +
                        // offsetMask].
                        byte secondByte = data[(offsetMask & index) * 2 + (offsetMask ^ index)];
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        int classTerm = (0x21e66ae5 | notLen) - "com.zallador.talsec.security.D".length()
                                + ("com.zallador.talsec.security.D".length() & 0x82840061);
                        // word0 is the masked, left-shifted secondByte ORed with firstBits, cut to
                        // a short.
                        word0 = (short) ((secondByte & (0x8b85418e ^ ("com.zallador.talsec.security.D".length() | 0x82840061)
                                - (notLen | 0xa3e66ae5) + classTerm
                                + ("com.zallador.talsec.security.D".length() & 0x83004100 | 0x9014110)))
                                << (((~"com.zallador.talsec.security.D".length() | 0xa11abde7) & 0x8626115)
                                + ("com.zallador.talsec.security.D".length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | firstBits);
                        int notLen2 = ~"com.zallador.talsec.security.D".length();
                        int thirdOffset = 0x8ea7bb41 ^ ((~notLen2 & 0xde072d27) + notLen2 | 0x797d4fbc) - 2038255548
                                + ("com.zallador.talsec.security.D".length() & 0x8a19240 | 0x8250b00);
                        int negIndex = -index;
                        int orIndex = negIndex | thirdOffset;
                        // Reduces to data[index + thirdOffset] by the same OR and XOR identity as
                        // above.
                        byte thirdByte = data[orIndex - negIndex * 2 + (thirdOffset ^ negIndex ^ orIndex)];
                        int notLen3 = ~"com.zallador.talsec.security.D".length();
                        int maskBase = (0xf41909d4 | notLen3) - 1591672428 - (notLen3 | 0xf53909d4);
                        int maskBits = "com.zallador.talsec.security.D".length() & 0x1601008 | 0x10401868;
                        int thirdBits = thirdByte & (0xb1611903 ^ (maskBits | maskBase)
                                - ("com.zallador.talsec.security.D".length() & ~maskBase & maskBits)
                                + (maskBits & (maskBase | "com.zallador.talsec.security.D".length())));
                        int fourthBase = (~"com.zallador.talsec.security.D".length() | 0xc3db662f) & 0x20844001;
                        int fourthBits = "com.zallador.talsec.security.D".length() & 0x20042840 | 0x2940;
                        int fourthPart = data[(0x20846942 ^ (fourthBits & fourthBase) + (fourthBase | fourthBits)) + index]
                                & (((~"com.zallador.talsec.security.D".length() | 0x47df7d9) & 0x4a0c04a9)
                                + ("com.zallador.talsec.security.D".length() & 0x4a801160 | 0xa0801940) ^ 0xea8c1d16);
                        int len = "com.zallador.talsec.security.D".length();
                        // word1 joins thirdBits with fourthPart shifted left by a computed amount,
                        // as a short.
                        word1 = (short) (thirdBits | fourthPart << (((0x6a0f8294 | ~len - len + len) & 0x1ab35a6e)
                                + ("com.zallador.talsec.security.D".length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
                        int notLen4 = ~"com.zallador.talsec.security.D".length();
                        // sum restarts for each block from constants only.
                        sum = 0x2d2fd8ad ^ (0xafe615e4 | notLen4) + 311432716 - (notLen4 | 0xbff617ec)
                                + ("com.zallador.talsec.security.D".length() & 0x10500249 | 0xc0400841);
                        int notLen5 = ~"com.zallador.talsec.security.D".length();
                        int roundBase = 0x540a0512 & ("com.zallador.talsec.security.D".length() & ~notLen5 & 0x56e9daf)
                                + 91135407 + notLen5 - ((notLen5 | "com.zallador.talsec.security.D".length()) & 0x56e9daf);
                        int roundBits = "com.zallador.talsec.security.D".length() & 0xd0100010 | 0x833000a0;
                        int negRoundBase = -roundBase;
                        // (~a & b) - (a & ~b) is b - a, so round restarts at 0xd73a05b2 XOR
                        // (roundBits + roundBase).
                        round = 0xd73a05b2 ^ (~negRoundBase & roundBits) - (negRoundBase & ~roundBits);
                        addTerm = (~"com.zallador.talsec.security.D".length() | 0xdfefffff) - -806798471
                                + ("com.zallador.talsec.security.D".length() & 0x28382801 | 0x9282829);
                        addBase = 1174056570 - addTerm;
                        addMask = -1174056571;
                        state = (addTerm & addMask) * 2 + addBase;
                        continue;
                    }
                // Allocates sBox with a computed length and sets index to its computed start for
                // the fill loop.
                case -1740520186:
                    {
                        sBox = new short[((~"com.zallador.talsec.security.D".length() | 0xe92fc1c9) & 0x61c8445)
                                + ("com.zallador.talsec.security.D".length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                        index = ((~"com.zallador.talsec.security.D".length() | 0xffa3e21f) & 0x49804ea1)
                                + ("com.zallador.talsec.security.D".length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
                        int stateBase = (~"com.zallador.talsec.security.D".length() | 0x649dba54) & 0x34011001;
                        int stateBits = "com.zallador.talsec.security.D".length() & 0x10006009;
                        branchTerm = ("com.zallador.talsec.security.D".length() & ~stateBits & 0x406008) + 4218888 + stateBits
                                - ((stateBits | "com.zallador.talsec.security.D".length()) & 0x406008) + stateBase;
                        branchKey = 434661073;
                        state = branchKey ^ branchTerm;
                        continue;
                    }
                // Fills one sBox entry from two masked key bytes.
                case -1489518479:
                    {
                        int len = "com.zallador.talsec.security.D".length();
                        int offsetMask = (0x85a08468 & 516782023 - len + (-(-1 - len) - 1 | 0xe1328838))
                                + ("com.zallador.talsec.security.D".length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
                        // (~i & m) * (~m & i) + (m & i) * (m | i) equals m * i, so this reads
                        // key[offsetMask * index].
                        int lowPart = key[(~index & offsetMask) * (~offsetMask & index) + (offsetMask & index) * (offsetMask | index)]
                                & (((~"com.zallador.talsec.security.D".length() | 0x8fb561ca) & 0xd4011a85)
                                + ("com.zallador.talsec.security.D".length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        int factorBits = "com.zallador.talsec.security.D".length() & 0x2203110 | 0x200d300;
                        int negFactor = -(0x4622098 & (~notLen & 0x965780aa) + notLen);
                        // Reads key at a computed factor times index plus an offset; a key too
                        // short for the largest position throws ArrayIndexOutOfBoundsException.
                        byte highByte = key[(0x662f39a ^ (~negFactor & factorBits) * 2 - (negFactor ^ factorBits)) * index
                                + ((-1 - "com.zallador.talsec.security.D".length() | 0xfff7dfff)
                                - -67641369 + ("com.zallador.talsec.security.D".length() & 0x82042 | 0x642) ^ 0x408265b)];
                        int notLen2 = ~"com.zallador.talsec.security.D".length();
                        int highPart = (highByte & ((0x279022c0 & notLen2 + 1314070430 - (notLen2 & 0x4e531f9e))
                                + ("com.zallador.talsec.security.D".length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                                << ((-1 - "com.zallador.talsec.security.D".length() | 0xfdfffffe) - -1107366402
                                + ("com.zallador.talsec.security.D".length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
                        // (h ^ l) + (l & h) is h | l: the entry is the shifted high part ORed with
                        // the low part, as a short.
                        sBox[index] = (short) ((highPart ^ lowPart) + (lowPart & highPart));
                        index++;
                        xorTerm = ((-1 - "com.zallador.talsec.security.D".length() | 0xf60b90ce) & 0x4505ac40)
                                + ("com.zallador.talsec.security.D".length() & 0x9843d10 | 0x88801110);
                        xorKey = -533943416;
                        state = xorTerm ^ xorKey;
                        continue;
                    }
                // Tail phase: XORs one leftover byte with a key byte, then counts down.
                case -473033593:
                    {
                        int dataLength = data.length;
                        int negIndex = -index;
                        int negLength = -dataLength;
                        int orTerm = negLength | negIndex;
                        byte tailByte = data[data.length - index];
                        int len = "com.zallador.talsec.security.D".length();
                        // The write position reduces to data.length - index, the slot just read,
                        // so the byte is replaced in place; the key byte is picked by index modulo
                        // a computed divisor.
                        data[orTerm - negLength * 2 + (negLength ^ negIndex ^ orTerm)] = (byte) (tailByte ^ key[index % (((0xcb9e47bd
                                | len - 1 - len * 2) & 0x58d38068)
                                + ("com.zallador.talsec.security.D".length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
                        // One tail byte done; the tail test ends the phase at zero.
                        index--;
                        int branchBase = (-1 - "com.zallador.talsec.security.D".length() | 0x6d1bd13) & 0x468d5000;
                        int branchBits = "com.zallador.talsec.security.D".length() & 0x400c4082;
                        xorTerm = IntCombiner.combine(branchBits, -branchBits - 1 | 0xeffdfb7c, 268567684, branchBase);
                        xorKey = 836032333;
                        state = xorTerm ^ xorKey;
                        continue;
                    }
                // Fill test: another sBox entry is filled while index stays below the computed
                // limit.
                case 766056152:
                    {
                        int limitBase = (~"com.zallador.talsec.security.D".length() | 0xcaf5a54f) & 0x4989824b;
                        int len = "com.zallador.talsec.security.D".length();
                        int limitBits = len + 84675108 - (len | 0x50c0a24);
                        if (index < (0x6dcd8f6b ^ (~limitBits & 0x24440d24) + limitBits + limitBase)) {
                            int sumBase = (~"com.zallador.talsec.security.D".length() | 0x6ffb14d6) & 0x72014033;
                            int sumBits = "com.zallador.talsec.security.D".length() & 0x10025821 | 0xa1888;
                            xorTerm = MulAddInt.mulAdd(sumBase | sumBits, 2, ~sumBase ^ sumBits, 1);
                            xorKey = -717449014;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                        xorTerm = ((~"com.zallador.talsec.security.D".length() | 0xa7e82fde) & 0xa0612419)
                                + ("com.zallador.talsec.security.D".length() & 0x40094861 | 0x50084862);
                        xorKey = -887872332;
                        state = xorTerm ^ xorKey;
                        continue;
                    }
                // Tail setup: index becomes the number of leftover bytes.
                case 974072829:
                    {
                        int dataLength = data.length;
                        int modBase = (~"com.zallador.talsec.security.D".length() | 0x65fe9ca7) & 0xa2648f6;
                        int modBits = "com.zallador.talsec.security.D".length() & 0xf006550 | 0x65003700;
                        int negModBase = -modBase;
                        // The divisor is 0x6f267ff2 XOR (modBits + modBase); a length of 11 with a
                        // divisor of 4 gives index 3, covering data[8], data[9] and data[10].
                        index = dataLength % (0x6f267ff2 ^ (~negModBase & modBits) - (negModBase & ~modBits));
                        xorTerm = ((~"com.zallador.talsec.security.D".length() | 0x3b134ac3) & 0x820c1403)
                                + ("com.zallador.talsec.security.D".length() & 0x900c5408 | 0x11004008);
                        xorKey = -195569723;
                        state = xorTerm ^ xorKey;
                        continue;
                    }
                // Block setup: index gets its starting position and blockLimit is recomputed from
                // data.length.
                case 998066383:
                    index = ((-1 - "com.zallador.talsec.security.D".length() | 0x12b95885) & 0x16208a48)
                            + (("com.zallador.talsec.security.D".length() | 0xfbff7da7) + 67142233 | 0x89000110)
                            ^ 0x9f208b58;
                    // Rounds data.length down to a multiple of a computed divisor, e.g. 11 with a
                    // divisor of 4 gives 11 - 3 = 8.
                    blockLimit = data.length - data.length % (((~"com.zallador.talsec.security.D".length() | 0x15dacef5)
                            & 0x501e1a02) + ("com.zallador.talsec.security.D".length() & 0xc4049063 | 0x84008061)
                            ^ 0xd41e9a67);
                    xorTerm = ((~"com.zallador.talsec.security.D".length() | 0xaef59c61) & 0x2ec1453)
                            + ("com.zallador.talsec.security.D".length() & 0x91180012 | 0xb9102a00);
                    xorKey = 1002689495;
                    state = xorTerm ^ xorKey;
                    continue;
                // Only exit; data has been rewritten in place.
                case 1314339506:
                    return;
                // Tail test: continues the tail while index is above zero, otherwise heads for the
                // return.
                case 1734050766:
                    {
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        if (index > 0) {
                            int len = "com.zallador.talsec.security.D".length();
                            xorTerm = ((notLen | 0xeffadc8e) & 0x10d1006a)
                                    + (0xa086800 | len + 402735200 - (len | 0x18014060));
                            xorKey = -115901203;
                            state = xorTerm ^ xorKey;
                            continue;
                        }
                        int stateBits = "com.zallador.talsec.security.D".length() & 0x1120000 | 0x21004004;
                        int negStateBase = -((notLen | 0x5a0ddfdd) & 0x18120300);
                        branchTerm = (~negStateBase & stateBits) - (negStateBase & ~stateBits);
                        branchKey = 2001041846;
                        state = branchKey ^ branchTerm;
                        continue;
                    }
                // Stores the block: two bytes from word0 and two from word1, at index plus
                // computed offsets, then index advances by four.
                case 1771480224:
                    {
                        data[(((~"com.zallador.talsec.security.D".length() | 0x422fd499) & 0x4a01800a)
                                + ("com.zallador.talsec.security.D".length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a)
                                + index] = (byte) ((((~"com.zallador.talsec.security.D".length() | 0x5f9a85fe) & 0x1808350)
                                + (("com.zallador.talsec.security.D".length() | 0xffebfdfd) + 1311235 | 0x801400a2)
                                ^ 0x8194830d) & word0);
                        int secondIndex = (((~"com.zallador.talsec.security.D".length() | 0xad39fb88) & 0x2a212880)
                                + ("com.zallador.talsec.security.D".length() & 0x43020008 | 0x51428008) ^ 0x7b63a889)
                                + index;
                        int shiftBase = (~"com.zallador.talsec.security.D".length() | 0x15e46274) & 0x20b53110;
                        int len = "com.zallador.talsec.security.D".length();
                        data[secondIndex] = (byte) (word0
                                >> (shiftBase + (len + 558960896 - (len | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                & (((~"com.zallador.talsec.security.D".length() | 0x7df43de4) & 0x3d300832)
                                + ("com.zallador.talsec.security.D".length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                        int indexBase = ((~"com.zallador.talsec.security.D".length() | 0x2aa0b538) & 0x8230514)
                                + ("com.zallador.talsec.security.D".length() & 0x30024 | 0x801010e0);
                        // IntArithmetic derives the third write position from constants and index.
                        int thirdIndex = IntArithmetic.calculate(~indexBase | 0x883315f6, 2, -2009917962 - indexBase, 2, index);
                        int maskBase = (~"com.zallador.talsec.security.D".length() | 0xc3c2f477) & 0x2878811c;
                        int len2 = "com.zallador.talsec.security.D".length();
                        int maskBits = ~((len2 & 0x38b80309) + 276825601 - (len2 & 0x10800201));
                        int negMaskBase = -maskBase;
                        data[thirdIndex] = (byte) ((DiffMulAddInt.diffMulAdd(~negMaskBase, maskBits, 2, maskBits + negMaskBase + 1) ^ 0x38f887e2) & word1);
                        int fourthIndex = (((~"com.zallador.talsec.security.D".length() | 0xbf552bf4) & 0x1a230910)
                                + ("com.zallador.talsec.security.D".length() & 0x4228004 | 0x84048405) ^ 0x9e278d16)
                                + index;
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        int classTerm = (0x4763fdfc | notLen) - "com.zallador.talsec.security.D".length()
                                + ("com.zallador.talsec.security.D".length() & 0x2831c0e0);
                        int highBits = word1 >> (0x7cbdc0fa ^ ("com.zallador.talsec.security.D".length() | 0x2831c0e0)
                                - (notLen | 0x6f73fdfc) + classTerm
                                + ("com.zallador.talsec.security.D".length() & 0x68940010 | 0x548c0012));
                        int byteBase = (~"com.zallador.talsec.security.D".length() | 0x5f73b59c) & 0x55c844a4;
                        int byteBits = "com.zallador.talsec.security.D".length() & 0x20884062 | 0xaa028042;
                        int negByteBase = -byteBase;
                        data[fourthIndex] = (byte) (highBits & (0xffcac419 ^ (~negByteBase & byteBits) - (negByteBase & ~byteBits)));
                        // Advances past the four bytes just written.
                        index += 4;
                        xorTerm = ((~"com.zallador.talsec.security.D".length() | 0xf5bfd72f) & 0x13002210)
                                + ("com.zallador.talsec.security.D".length() & 0x2002010 | 0x21402);
                        xorKey = -1824662634;
                        state = xorTerm ^ xorKey;
                        continue;
                    }
                // Round test: runs another round below the computed limit, otherwise stores the
                // block.
                case 2093236949:
                    {
                        if (round < (((~"com.zallador.talsec.security.D".length() | 0xdb3ab245) & 0x4db02e10)
                                + ("com.zallador.talsec.security.D".length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
                            addTerm = ((~"com.zallador.talsec.security.D".length() | 0x4d5991b8) & 0x21320709)
                                    + ("com.zallador.talsec.security.D".length() & 0x34222601 | 0x14002004);
                            addBase = -1287294623 - addTerm;
                            addMask = 1287294622;
                            state = (addTerm & addMask) * 2 + addBase;
                            continue;
                        }
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        xorTerm = (0x4411012e & -1207265904 + notLen + (-notLen - 1 | 0x47f56a70))
                                + ("com.zallador.talsec.security.D".length() & 0x4d110460 | 0x9000440);
                        xorKey = 612868558;
                        state = xorTerm ^ xorKey;
                        continue;
                    }
                // Unlisted states get a next state built only from the literal length and
                // constants.
                default:
                    {
                        int notLen = ~"com.zallador.talsec.security.D".length();
                        int offsetBase = (0xed53ecfc | notLen) + 45165696 - (notLen | 0xeff3ecfc);
                        nextTerm = SubMulAddInt.subMulAdd(offsetBase, 3,
                                -IntBlending.blend(offsetBase, -4, 1, "com.zallador.talsec.security.D".length() & 0x2a00020 | 0x94020220),
                                1);
                        nextKey = -361272203;
                        break;
                    }
            }
            // Shared transition for cases that break.
            state = nextKey ^ nextTerm;
        }
    }

    /**
     * nextCheckDate is not used. The entry wraps a newly allocated array of keySize bytes under
     * the algorithm name from getAlgorithm(); keySize 32 gives a 32-byte SecretKeySpec. Because
     * keySize is always positive the array is never empty, which SecretKeySpec would reject with
     * IllegalArgumentException, as it would a null algorithm name.
     */
    @Override
    public KeyStore.Entry createEntry(Date nextCheckDate) {
        byte[] fakeKey = new byte[keyParams.getKeySize()];
        SecretKeySpec fakeSecret = new SecretKeySpec(fakeKey, keyParams.getAlgorithm());
        return new KeyStore.SecretKeyEntry(fakeSecret);
    }

    /**
     * Goes through getKeyInfo, so the key is loaded, described and validated first; a mismatch
     * throws TalsecException instead of returning false.
     */
    @Override
    public boolean isSecure() throws TalsecException {
        return getKeyInfo().isInsideSecureHardware();
    }

    /**
     * The entry type this handler produces in createEntry and expects in extractKey.
     */
    @Override
    public Class<? extends KeyStore.Entry> getEntryType() {
        return KeyStore.SecretKeyEntry.class;
    }

    /**
     * Order matters: validateKey needs both the loaded key, for its algorithm, and the KeyInfo
     * built from it. The cast throws ClassCastException if getKey returns a key that is not a
     * SecretKey.
     */
    public KeyInfo getKeyInfo() throws TalsecException {
        Key key = getKey();
        KeyInfo keyInfo = buildKeyInfo((SecretKey) key);
        validateKey(key, keyInfo);
        return keyInfo;
    }

    /**
     * Casts without a check; any entry other than a SecretKeyEntry throws ClassCastException.
     */
    @Override
    public Key extractKey(KeyStore.Entry entry) {
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    /**
     * Looks up a SecretKeyFactory for the key's own algorithm under a provider name rebuilt from
     * provider and providerKey, then asks that factory to describe the key as a KeyInfo.
     */
    public final KeyInfo buildKeyInfo(SecretKey key) throws TalsecException {
        try {
            String algorithm = key.getAlgorithm();
            // firstBase and firstBits depend only on the literal's length and masks; they give the
            // first provider byte.
            int firstBase = (~"com.zallador.talsec.security.D".length() | 0x4e4ec8fc) & 0x26199002;
            int len = "com.zallador.talsec.security.D".length();
            // (C | len) - (len ^ C) equals len & C, so firstBits is 0x8024140 ORed with len &
            // 0x20115042.
            int firstBits = 0x8024140 | (0x20115042 | len) - (len ^ 0x20115042);
            int negFirstBase = -firstBase;
            // (~a & b) * 2 - (a ^ b) is b - a, so firstByte is 0x2e1bd116 XOR (firstBits +
            // firstBase).
            int firstByte = 0x2e1bd116 ^ (~negFirstBase & firstBits) * 2 - (negFirstBase ^ firstBits);
            int notLen = ~"com.zallador.talsec.security.D".length();
            long lhs = -370430797;
            long rhs = notLen;
            // lhs is a constant and rhs is notLen; both are spread byte by byte and passed with an
            // alternating-bit mask to LongSum4.sumFour, whose result is unpacked below into
            // secondTerm.
            long spread = LongSum4.sumFour((((lhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((lhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((lhs >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((lhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    ((((rhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((rhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((rhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((rhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            // Odd-bit unpacking of each 16-bit field: 0xaaaa keeps odd positions and the pair and
            // nibble steps pack them into one byte per field.
            long bits48 = spread >>> 48 & 0xaaaaL;
            long pairs48 = (bits48 >>> 2 | bits48 >>> 1) & 0x33333333L;
            long nibbles48 = (pairs48 >>> 2 | pairs48) & 0xf0f0f0fL;
            long bits32 = spread >>> 32 & 0xaaaaL;
            long pairs32 = (bits32 >>> 2 | bits32 >>> 1) & 0x33333333L;
            long nibbles32 = (pairs32 >>> 2 | pairs32) & 0xf0f0f0fL;
            long bits16 = spread >>> 16 & 0xaaaaL;
            long pairs16 = (bits16 >>> 2 | bits16 >>> 1) & 0x33333333L;
            long nibbles16 = (pairs16 >>> 2 | pairs16) & 0xf0f0f0fL;
            long bits0 = spread & 0xaaaaL;
            long pairs0 = (bits0 >>> 2 | bits0 >>> 1) & 0x33333333L;
            long nibbles0 = (pairs0 | pairs0 >>> 2) & 0xf0f0f0fL;
            // The four packed bytes are joined at shifts 0, 8, 16 and 24 into secondTerm, which
            // forms the second provider byte.
            int secondTerm = (int) ((nibbles0 | nibbles0 >>> 4) & 0xff00ffL | (((nibbles16 >>> 4 | nibbles16) & 0xff00ffL) << 8)
                    + ((((nibbles32 >>> 4 | nibbles32) & 0xff00ffL) << 16) + (((nibbles48 >>> 4 | nibbles48) & 0xff00ffL) << 24)));
            int secondLen = "com.zallador.talsec.security.D".length();
            // secondLen and the next length are the same literal's length and cancel, leaving
            // secondBits = len & 0x14108002.
            int secondBits = secondLen - "com.zallador.talsec.security.D".length()
                    + ("com.zallador.talsec.security.D".length() & 0x14108002);
            // Fifteen bytes, the first two computed; decodeBytes rewrites the array in place using
            // providerKey of the same length.
            byte[] provider = {(byte) firstByte,
                    (byte) (0xeac60731 ^ 338241696 + secondTerm - (secondTerm | 0x142928a0) + (0x110d00a
                    | ("com.zallador.talsec.security.D".length() | 0x14108002) - (secondLen | 0x14108002) + secondBits)), -31,
                    -50, -94, 123, 7, 83, -3, -42, 122, 93, 94, 0, -3};
            byte[] providerKey = new byte[15];
            providerKey[0] = 127;
            providerKey[1] = -104;
            providerKey[2] = 114;
            providerKey[3] = 49;
            providerKey[4] = 6;
            providerKey[5] = 43;
            providerKey[6] = 75;
            providerKey[7] = 37;
            int indexLen = "com.zallador.talsec.security.D".length();
            long indexLhs = -1;
            long indexRhs = indexLen;
            // indexLhs is -1, so keeping the even bits of the summed spread forms gives the XOR of
            // all ones with indexLen, that is ~indexLen.
            long indexSpread = ((((0xffL & indexLhs >>> 24) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((indexLhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexLhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((indexLhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((indexRhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((indexRhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((indexRhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((indexRhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            // Even-bit unpacking: 0x5555 keeps even positions, then the pair and nibble folds pack
            // each field back into a byte.
            long indexBits48 = indexSpread >>> 48 & 0x5555L;
            long indexPairs48 = (indexBits48 | indexBits48 >>> 1) & 0x33333333L;
            long indexNibbles48 = (indexPairs48 | indexPairs48 >>> 2) & 0xf0f0f0fL;
            long indexBits32 = indexSpread >>> 32 & 0x5555L;
            long indexPairs32 = (indexBits32 >>> 1 | indexBits32) & 0x33333333L;
            long indexNibbles32 = (indexPairs32 >>> 2 | indexPairs32) & 0xf0f0f0fL;
            long indexBits16 = indexSpread >>> 16 & 0x5555L;
            long indexPairs16 = (indexBits16 >>> 1 | indexBits16) & 0x33333333L;
            long indexNibbles16 = (indexPairs16 >>> 2 | indexPairs16) & 0xf0f0f0fL;
            long indexBits0 = indexSpread & 0x5555L;
            long indexPairs0 = (indexBits0 | indexBits0 >>> 1) & 0x33333333L;
            long indexNibbles0 = (indexPairs0 | indexPairs0 >>> 2) & 0xf0f0f0fL;
            // indexBase therefore equals (~indexLen | 0xc311c05f) & 0xac894146.
            int indexBase = ((int) (((indexNibbles0 | indexNibbles0 >>> 4) & 0xff00ffL) + (((indexNibbles48 | indexNibbles48 >>> 4) & 0xff00ffL) << 24
                    | ((indexNibbles32 >>> 4 | indexNibbles32) & 0xff00ffL) << 16 | ((indexNibbles16 >>> 4 | indexNibbles16) & 0xff00ffL) << 8)) | 0xc311c05f)
                    & 0xac894146;
            int maskLen = "com.zallador.talsec.security.D".length();
            int indexMask = (0x6c8c0110 & maskLen ^ 0x404408b0) + (maskLen & 0x40040010);
            // The one providerKey slot not written as a literal is filled at the index produced by
            // SubMulAddInt and IntBlending.
            providerKey[SubMulAddInt.subMulAdd(indexBase, 3, -(indexMask & 2 | IntBlending.blend(indexBase, -4, 1, indexMask)), 1) ^ 0xeccd49fe] = 53;
            providerKey[9] = 107;
            providerKey[10] = -122;
            providerKey[11] = 121;
            providerKey[12] = -50;
            providerKey[13] = 16;
            providerKey[14] = -70;
            // provider becomes the text of the provider name only after this in-place call; it
            // must run before the String is built.
            decodeBytes(provider, providerKey);
            Charset charset = StandardCharsets.UTF_8;
            // getInstance throws NoSuchAlgorithmException or NoSuchProviderException when the
            // algorithm or provider is unavailable, and getKeySpec throws InvalidKeySpecException
            // when the key cannot be described as a KeyInfo.
            return (KeyInfo) SecretKeyFactory.getInstance(algorithm, new String(provider, charset).intern())
                    .getKeySpec(key, KeyInfo.class);
        } catch (InvalidKeySpecException e) {
            // A key spec the factory rejects goes through createFailure, whereas lookup and
            // provider errors below go through createError; new catch clauses should keep that
            // split.
            throw super.createFailure(e);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | ProviderException e) {
            // ProviderException is unchecked, so it is listed explicitly to route it through
            // createError as well.
            throw super.createError(e);
        }
    }

    /**
     * KeyInfo.getKeySize() reports bits, so dividing by 8 gives bytes: a 256-bit key gives 32,
     * which must equal keyParams.getKeySize(). Purposes must match exactly and the algorithm must
     * equal getAlgorithm(), compared case-sensitively.
     */
    public final void validateKey(Key key, KeyInfo keyInfo) throws TalsecException {
        int purposes = keyInfo.getPurposes();
        int keySizeBytes = keyInfo.getKeySize() / 8;
        String algorithm = key.getAlgorithm();
        // Any one mismatch is enough to reject the key; the checks run in order, so a purposes
        // mismatch is found first.
        if (purposes != keyParams.getPurposes() || keySizeBytes != keyParams.getKeySize() || !keyParams.getAlgorithm().equals(algorithm)) {
            // Error code -7779 with no message; callers cannot tell from it which of the three
            // checks failed.
            throw new TalsecException(-7779, null);
        }
    }

    /**
     * nextCheckDate is not used. The protection allows the stored key to be used for the
     * configured purposes with the one configured block mode and padding, and without user
     * authentication.
     */
    @Override
    public KeyStore.ProtectionParameter createProtection(Date nextCheckDate) throws TalsecException {
        try {
            int purposes = keyParams.getPurposes();
            // Builder and its setters are Android platform APIs; if the running platform lacks one
            // of them, the call fails with NoSuchMethodError, handled below.
            return new KeyProtection.Builder(purposes)
                    .setBlockModes(keyParams.getBlockMode())
                    .setEncryptionPaddings(keyParams.getEncryptionPadding())
                    .setUserAuthenticationRequired(false)
                    .setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE).build();
        } catch (NoSuchMethodError e) {
            // NoSuchMethodError path: a 44-byte message is rebuilt with decodeBytes and raised as
            // TalsecException -7780.
            byte[] message = new byte[44];
            message[0] = -12;
            int notLen = ~"com.zallador.talsec.security.D".length();
            // Position 1 is written through a computed index that depends only on the literal's
            // length and constants.
            message[(notLen + (-notLen - 1 | 0x461751aa) - 1175933354 & 0x12400a01)
                    + ("com.zallador.talsec.security.D".length() & 0x2082028 | 0x20082038) ^ 0x32482a38] = -89;
            message[2] = 86;
            message[3] = -11;
            message[4] = -101;
            message[5] = -3;
            message[6] = 76;
            message[7] = -29;
            message[8] = 72;
            message[9] = -109;
            message[10] = -79;
            message[11] = -19;
            message[12] = -88;
            message[13] = 22;
            message[14] = 29;
            message[15] = -76;
            message[16] = 116;
            message[17] = -36;
            message[18] = -4;
            message[19] = 97;
            message[20] = 109;
            message[21] = -123;
            message[22] = -20;
            int len = "com.zallador.talsec.security.D".length();
            long lhs = -1;
            long rhs = len;
            // lhs is -1 and rhs is len, so keeping the even bits of their summed spread forms
            // gives ~len.
            long spread = ((((lhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((lhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((lhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((lhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((rhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((rhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((rhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((rhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long bits48 = spread >>> 48 & 0x5555L;
            long pairs48 = (bits48 >>> 1 | bits48) & 0x33333333L;
            long nibbles48 = (pairs48 >>> 2 | pairs48) & 0xf0f0f0fL;
            long bits32 = spread >>> 32 & 0x5555L;
            long pairs32 = (bits32 >>> 1 | bits32) & 0x33333333L;
            long nibbles32 = (pairs32 >>> 2 | pairs32) & 0xf0f0f0fL;
            long bits16 = spread >>> 16 & 0x5555L;
            long pairs16 = (bits16 >>> 1 | bits16) & 0x33333333L;
            long nibbles16 = (pairs16 >>> 2 | pairs16) & 0xf0f0f0fL;
            long bits0 = spread & 0x5555L;
            long pairs0 = (bits0 >>> 1 | bits0) & 0x33333333L;
            long nibbles0 = (pairs0 >>> 2 | pairs0) & 0xf0f0f0fL;
            // spreadValue is therefore ~len in the low 32 bits, joined from four packed bytes.
            int spreadValue = (int) (((nibbles0 >>> 4 | nibbles0) & 0xff00ffL) + ((((nibbles16 >>> 4 | nibbles16) & 0xff00ffL) << 8)
                    + ((((nibbles32 >>> 4 | nibbles32) & 0xff00ffL) << 16) + (((nibbles48 >>> 4 | nibbles48) & 0xff00ffL) << 24))));
            int indexBits = "com.zallador.talsec.security.D".length() & 0x4e384401;
            // spreadValue and a length mask decide which message slot receives -97.
            message[0x4ebd6410 ^ (~indexBits & 0xb10400) + indexBits + (0x4e0c6007 & (~spreadValue & 0x8064a7ae) + spreadValue)] = -97;
            message[24] = -84;
            message[25] = 86;
            message[26] = 12;
            message[27] = 37;
            int byteBase = (~"com.zallador.talsec.security.D".length() | 0xfc6ab075) & 0xa0c20224;
            int byteBits = "com.zallador.talsec.security.D".length() & 0x800201;
            // message[28] is computed from the literal's length and masks rather than written as a
            // literal.
            message[28] = (byte) (byteBase + ~(("com.zallador.talsec.security.D".length() | 0xffcb3efe | byteBits)
                    - (byteBits | "com.zallador.talsec.security.D".length() & 0x34c101)) ^ 0x5f093cee);
            message[29] = 65;
            int notLen2 = ~"com.zallador.talsec.security.D".length();
            int indexBits2 = "com.zallador.talsec.security.D".length() & 0x6304248;
            // Another message position derived only from the literal's length and constants.
            message[0x47bd6654 ^ (~indexBits2 & 0x42090048) + indexBits2 + ((notLen2 | 0x2dfeee0a) - ((0x29ceac0a | notLen2) ^ 0x5b46602))] = -13;
            message[31] = 69;
            message[32] = -89;
            message[33] = -33;
            message[34] = -126;
            message[35] = -21;
            message[36] = 92;
            message[37] = -49;
            message[38] = -83;
            message[39] = -43;
            message[40] = -6;
            message[41] = 48;
            message[42] = -15;
            message[43] = -86;
            byte[] messageKey = new byte[44];
            messageKey[0] = -118;
            messageKey[1] = -109;
            messageKey[2] = -51;
            messageKey[3] = 21;
            messageKey[4] = 41;
            int keyByteBase = (~"com.zallador.talsec.security.D".length() | 0xb4fbd7aa) & 0x80a20e84;
            int keyLen = "com.zallador.talsec.security.D".length();
            // (0x1a806 | keyLen) - (keyLen ^ 0x1a806) equals keyLen & 0x1a806, so messageKey[5]
            // depends only on the literal's length.
            messageKey[5] = (byte) (keyByteBase + (0x4001f002 | (0x1a806 | keyLen) - (keyLen ^ 0x1a806)) ^ 0x3f5c0157);
            messageKey[6] = -100;
            messageKey[7] = -11;
            messageKey[8] = 127;
            messageKey[9] = 99;
            messageKey[10] = -21;
            messageKey[11] = 53;
            messageKey[12] = -78;
            messageKey[13] = 40;
            messageKey[14] = 102;
            messageKey[15] = -41;
            messageKey[16] = -94;
            messageKey[17] = 14;
            int keyIndexBase = (~"com.zallador.talsec.security.D".length() | 0xb123ec5f) & 0x5014072;
            int keyLen2 = "com.zallador.talsec.security.D".length();
            // 67108901 is 0x4000025, so 67108901 + x - (x | 0x4000025) equals x & 0x4000025, and
            // ~-keyIndexBase + 1 equals keyIndexBase.
            messageKey[0x8d454465 ^ (0x88440405 | 67108901 + keyLen2 - (keyLen2 | 0x4000025)) + ~-keyIndexBase + 1] = -83;
            messageKey[19] = -60;
            messageKey[20] = -23;
            messageKey[21] = -55;
            messageKey[22] = 38;
            messageKey[23] = -117;
            messageKey[24] = -17;
            messageKey[25] = -65;
            messageKey[26] = (byte) (((~"com.zallador.talsec.security.D".length() | 0xc9af18a5) & 0x3006a8)
                    + ("com.zallador.talsec.security.D".length() & 0x10060c | 0x8004004) ^ 0xf7cfb92b);
            messageKey[27] = 91;
            messageKey[28] = -68;
            messageKey[29] = -83;
            messageKey[30] = 46;
            messageKey[31] = 16;
            messageKey[32] = -121;
            messageKey[33] = -106;
            int lastByteBase = (~"com.zallador.talsec.security.D".length() | 0x9b8fac0f) & 0x32402502;
            // Subtracting -541131041 adds 541131041 to len ORed with 0xdfbefedf.
            int lastByteBits = ("com.zallador.talsec.security.D".length() | 0xdfbefedf) - -541131041;
            long keyLhs = 1114288;
            long keyRhs = lastByteBits;
            // Here a third term, 0x5555555555555555, adds one to every even position. Each two-bit
            // slot then sums a + b + 1, at most 3, so nothing carries out and the odd bit is set
            // when either input bit is set: the odd bits hold 1114288 OR lastByteBits.
            long keySpread = ((((keyLhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((keyLhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((keyLhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((keyLhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((keyRhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((keyRhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keyRhs >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((keyRhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long keyBits48 = keySpread >>> 48 & 0xaaaaL;
            long keyPairs48 = (keyBits48 >>> 2 | keyBits48 >>> 1) & 0x33333333L;
            long keyNibbles48 = (keyPairs48 | keyPairs48 >>> 2) & 0xf0f0f0fL;
            long keyBits32 = keySpread >>> 32 & 0xaaaaL;
            long keyPairs32 = (keyBits32 >>> 2 | keyBits32 >>> 1) & 0x33333333L;
            long keyNibbles32 = (keyPairs32 >>> 2 | keyPairs32) & 0xf0f0f0fL;
            long keyBits16 = keySpread >>> 16 & 0xaaaaL;
            long keyPairs16 = (keyBits16 >>> 2 | keyBits16 >>> 1) & 0x33333333L;
            long keyNibbles16 = (keyPairs16 >>> 2 | keyPairs16) & 0xf0f0f0fL;
            long keyBits0 = keySpread & 0xaaaaL;
            long keyPairs0 = (keyBits0 >>> 2 | keyBits0 >>> 1) & 0x33333333L;
            long keyNibbles0 = (keyPairs0 | keyPairs0 >>> 2) & 0xf0f0f0fL;
            // messageKey[34] is lastByteBase plus that OR, XORed with a constant and cut to a
            // byte.
            messageKey[34] = (byte) (lastByteBase + (int) (((keyNibbles16 >>> 4 | keyNibbles16) & 0xff00ffL) << 8
                    | (((keyNibbles32 >>> 4 | keyNibbles32) & 0xff00ffL) << 16) + (((keyNibbles48 >>> 4 | keyNibbles48) & 0xff00ffL) << 24)
                    | (keyNibbles0 | keyNibbles0 >>> 4) & 0xff00ffL) ^ 0xcdaeda31);
            messageKey[35] = 44;
            messageKey[36] = 21;
            messageKey[37] = 20;
            messageKey[38] = 94;
            messageKey[39] = 71;
            messageKey[40] = -62;
            messageKey[41] = -39;
            messageKey[42] = 23;
            messageKey[43] = 23;
            // message becomes readable text only after this in-place call with messageKey.
            decodeBytes(message, messageKey);
            Charset charset = StandardCharsets.UTF_8;
            String text = new String(message, charset).intern();
            // Error code -7780 carries the rebuilt text as its message.
            throw new TalsecException(-7780, text);
        }
    }

    /**
     * Rebuilds a cipher transformation name, creates a Cipher for it and initializes it with key
     * in Cipher.ENCRYPT_MODE through CipherInitializer. NoSuchAlgorithmException and
     * NoSuchPaddingException from Cipher.getInstance propagate to the caller.
     */
    @Override
    public void tryKey(Key key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException,
            UnsupportedOperationException {
        int firstBase = (~"com.zallador.talsec.security.D".length() | 0xe3e0f726) & 0x401eb038;
        int len = "com.zallador.talsec.security.D".length();
        // Seventeen bytes, of which only the second is computed, from the literal's length and
        // masks.
        byte[] transformation = {20, (byte) (0x26c10ff4 ^ (0x883e0018 & len) - 1725939712 - (len & 0x88200000) + firstBase), 89, -28,
                66, 44, 11, -59, 118, 72, -119, -59, 78, -105, 99, -22, -121};
        byte[] transformationKey = new byte[17];
        int rhsBase = (~"com.zallador.talsec.security.D".length() | 0xb5d8eaf1) & 0x441b2605;
        int classLen = "com.zallador.talsec.security.D".length();
        // classTerm adds classLen minus the literal's length to a masked length.
        int classTerm = classLen - "com.zallador.talsec.security.D".length() + ("com.zallador.talsec.security.D".length() & 0x43070524);
        // The two OR terms use the same literal length and cancel, leaving rhsTerm equal to
        // classTerm.
        int rhsTerm = ("com.zallador.talsec.security.D".length() | 0x43070524) - (classLen | 0x43070524) + classTerm;
        long lhs = 1201612581;
        // (a ^ b) + (a & b) equals a | b and -~c - 1 equals c, so rhs is (0x3840120 | rhsTerm) +
        // rhsBase.
        long rhs = (0x3840120 ^ rhsTerm) + (0x3840120 & rhsTerm) - ~rhsBase - 1;
        long spread = ((((lhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((lhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((lhs >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((lhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((rhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((rhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((rhs >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((rhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        // Keeping even bits of the summed spread forms gives the XOR of 1201612581 and rhs.
        long bits48 = spread >>> 48 & 0x5555L;
        long pairs48 = (bits48 >>> 1 | bits48) & 0x33333333L;
        long nibbles48 = (pairs48 >>> 2 | pairs48) & 0xf0f0f0fL;
        long bits32 = spread >>> 32 & 0x5555L;
        long pairs32 = (bits32 >>> 1 | bits32) & 0x33333333L;
        long nibbles32 = (pairs32 >>> 2 | pairs32) & 0xf0f0f0fL;
        long bits16 = spread >>> 16 & 0x5555L;
        long pairs16 = (bits16 >>> 1 | bits16) & 0x33333333L;
        long nibbles16 = (pairs16 >>> 2 | pairs16) & 0xf0f0f0fL;
        long bits0 = spread & 0x5555L;
        long pairs0 = (bits0 >>> 1 | bits0) & 0x33333333L;
        long nibbles0 = (pairs0 >>> 2 | pairs0) & 0xf0f0f0fL;
        // firstIndex is that XOR, joined from four packed bytes; it decides which
        // transformationKey slot gets the computed byte.
        int firstIndex = (int) (((nibbles0 >>> 4 | nibbles0) & 0xff00ffL) + (((nibbles16 >>> 4 | nibbles16) & 0xff00ffL) << 8
                | (((nibbles32 >>> 4 | nibbles32) & 0xff00ffL) << 16 | ((nibbles48 >>> 4 | nibbles48) & 0xff00ffL) << 24)));
        // secondBase depends only on the literal's length and masks.
        int secondBase = ((~"com.zallador.talsec.security.D".length() | 0x346e34b3) & 0xb09c9900)
                + ("com.zallador.talsec.security.D".length() & 0x80908908 | 0x4001200a);
        long valueLhs = 258098918;
        long valueRhs = secondBase;
        long valueSpread = ((((valueLhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((valueLhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((valueLhs >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((valueLhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((valueRhs >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((valueRhs >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((valueRhs >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((valueRhs & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Even bits again: the packed value is 258098918 XOR secondBase.
        long valueBits48 = valueSpread >>> 48 & 0x5555L;
        long valuePairs48 = (valueBits48 | valueBits48 >>> 1) & 0x33333333L;
        long valueNibbles48 = (valuePairs48 | valuePairs48 >>> 2) & 0xf0f0f0fL;
        long valueBits32 = valueSpread >>> 32 & 0x5555L;
        long valuePairs32 = (valueBits32 >>> 1 | valueBits32) & 0x33333333L;
        long valueNibbles32 = (valuePairs32 >>> 2 | valuePairs32) & 0xf0f0f0fL;
        long valueBits16 = valueSpread >>> 16 & 0x5555L;
        long valuePairs16 = (valueBits16 >>> 1 | valueBits16) & 0x33333333L;
        long valueNibbles16 = (valuePairs16 >>> 2 | valuePairs16) & 0xf0f0f0fL;
        long valueBits0 = valueSpread & 0x5555L;
        long valuePairs0 = (valueBits0 | valueBits0 >>> 1) & 0x33333333L;
        long valueNibbles0 = (valuePairs0 | valuePairs0 >>> 2) & 0xf0f0f0fL;
        // Only the low byte of that XOR is stored, as the computed transformationKey entry.
        transformationKey[firstIndex] = (byte) (int) ((((valueNibbles16 >>> 4 | valueNibbles16) & 0xff00ffL) << 8)
                + ((((valueNibbles32 >>> 4 | valueNibbles32) & 0xff00ffL) << 16) + (((valueNibbles48 | valueNibbles48 >>> 4) & 0xff00ffL) << 24))
                | (valueNibbles0 | valueNibbles0 >>> 4) & 0xff00ffL);
        transformationKey[1] = -32;
        transformationKey[2] = -102;
        transformationKey[3] = -119;
        transformationKey[4] = -65;
        transformationKey[5] = -107;
        transformationKey[6] = -35;
        transformationKey[7] = -78;
        transformationKey[8] = 43;
        transformationKey[9] = 89;
        transformationKey[10] = -31;
        transformationKey[11] = 10;
        transformationKey[12] = 59;
        transformationKey[13] = -9;
        transformationKey[14] = -17;
        transformationKey[15] = -15;
        transformationKey[16] = -76;
        // transformation becomes readable only after this in-place call, so it must precede
        // Cipher.getInstance.
        decodeBytes(transformation, transformationKey);
        Charset charset = StandardCharsets.UTF_8;
        // Throws NoSuchAlgorithmException or NoSuchPaddingException if the rebuilt transformation
        // is unavailable.
        Cipher cipher = Cipher.getInstance(new String(transformation, charset).intern());
        // The initialization itself is delegated to CipherInitializer.
        CipherInitializer.INSTANCE.initCipher(cipher, Cipher.ENCRYPT_MODE, key);
        // Trial run with the initialised cipher; any failure here is ignored.
        try {
            cipher.doFinal(new byte[0]);
        } catch (Exception e) {
        }
    }
}
