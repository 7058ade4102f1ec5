/*
 * Builds string and flag constants when the class loads. Each string is made by filling a byte
 * array, passing it with an 8-byte key to a(), which rewrites the array in place, and then turning
 * the bytes into a UTF-8 string that is interned. Some array slots and key bytes are not literals:
 * they are computed at run time from the flag fields a, i, k and n, partly with bit-spreading
 * arithmetic. The static block therefore has to assign those flags before it reads them. Inside
 * a(), a switch on a state value runs one step at a time. The steps fill a 16-bit key table,
 * transform the input in four-byte blocks, and XOR any leftover bytes at the end against the raw
 * key.
 */
package com.zallador.talsec.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants and strings decoded when the class is loaded.
 */
public final class a0 {
    /**
     * The fields a, g, i, k and n are assigned in the static block rather than in their
     * declarations, so they are not compile-time constants. They are read at run time, and the
     * index and byte arithmetic below depends on their exact values (a=false, i=1, k=0, n=false).
     */
    public static final boolean a;
    /**
     * The fields f, h, j, l and m have constant initializers, so the compiler inlines them into
     * any class that reads them. A changed value only reaches those classes after they are
     * recompiled.
     */
    public static final boolean f = true;
    public static final boolean g;
    public static final boolean h = true;
    public static final int i;
    public static final int j = 2;
    public static final int k;
    public static final int l = 3;
    public static final boolean m = false;
    public static final boolean n;
    /**
     * Each string field is assigned exactly once in the static block, always by the same fill,
     * a(), UTF-8, intern sequence. Any exception thrown in that block surfaces as
     * ExceptionInInitializerError, and the class then stays unusable for the life of the class
     * loader.
     */
    public static final String p;
    public static final String o;
    public static final String e;
    public static final String d;
    public static final String c;
    public static final String b;
    /**
     * All of these Integer fields end up null. Unboxing one of them, for example by using it where
     * an int is expected, throws NullPointerException.
     */
    public static final Integer q;
    public static final Integer r;
    public static final Integer s;
    public static final Integer t;
    public static final Integer u;
    public static final Integer v;
    public static final Integer w;
    public static final Integer x;
    public static final Integer y;
    public static final Integer z;
    public static final Integer A;
    public static final Integer B;
    public static final Integer C;
    public static final Integer D;
    public static final Integer E;
    public static final Integer F;
    public static final Integer G;
    public static final Integer H;

    static {
        // These flag assignments come first because the later index and byte computations read a,
        // i, k and n through the locals aBit, iValue, kValue and nBit.
        a = false;
        g = true;
        i = 1;
        k = 0;
        n = false;
        byte[] noise0 = {};
        // The boolean is turned into 0 or 1 so that it can take part in the bitwise and arithmetic
        // expressions further down.
        int aBit = a ? 1 : 0;
        int aInverted = ~aBit;
        int nBit = n ? 1 : 0;
        // a() returns nothing and changes the array it is given, so noise0 holds the transformed
        // bytes after this call. Each call gets its own key array.
        a(noise0, new byte[8]);
        Charset utfSet = StandardCharsets.UTF_8;
        // The decoding names UTF-8 explicitly, so the result does not depend on the platform's
        // default charset. intern() makes equal strings share one canonical instance.
        p = new String(noise0, utfSet).intern();
        byte[] noise1 = {};
        int gBit = g ? 1 : 0;
        a(noise1, new byte[8]);
        o = new String(noise1, utfSet).intern();
        byte[] blank = {};
        a(blank, new byte[8]);
        e = new String(blank, utfSet).intern();
        byte[] pad0 = {};
        // Every key slot gets a literal except slot 1, whose index is computed, and slot 2, whose
        // value is computed. Both computations depend on i.
        byte[] pad0Key = new byte[8];
        pad0Key[0] = 75;
        int iValue = i;
        int iInverted = ~iValue;
        // The computed index has to fall in 0..7. Otherwise ArrayIndexOutOfBoundsException aborts
        // class initialization. Slot 1 is the only slot of pad0Key that no literal index writes.
        pad0Key[(1728104694 + iInverted - (iInverted & 0x6700c8f6) & 0x43414010) + (iValue & 0x410088 | 0x2010e8) ^ 0x436150f9] = 92;
        // The cast to byte keeps only the low 8 bits of the masked int expression.
        pad0Key[2] = (byte) (((iInverted | 0x8345f288) & 0xa0439620) + (0x20020421 & iValue | 0x10900885) ^ 0x4f2c611d);
        pad0Key[3] = 28;
        pad0Key[4] = 48;
        pad0Key[5] = -31;
        pad0Key[6] = 41;
        pad0Key[7] = -123;
        // pad0 has no elements, but a() is still called with the partly computed key, so the call
        // runs whatever a() does for a zero-length input.
        a(pad0, pad0Key);
        d = new String(pad0, utfSet).intern();
        // Slots 0 to 3, 5 and 6 get literals. Slot 4 gets no literal and is presumably the slot
        // written by the computed index below.
        byte[] pad1 = new byte[7];
        pad1[0] = -41;
        pad1[1] = 79;
        pad1[2] = 61;
        pad1[3] = -22;
        int kValue = k;
        int kInverted = ~kValue;
        int kMasked = kValue & 0x62140a28;
        // The index is built from k (through kValue, kInverted and kMasked) and from aBit. It has
        // to land in 0..6, the bounds of pad1, or class initialization fails.
        pad1[0xe6555aba ^ (~kMasked & aBit & 0x64011204) + 1677791748 + kMasked - ((aBit | kMasked) & 0x64011204)
                + ((kInverted - 387878185 + (-kInverted - 1 | 0x171e8d29) | 0x7dabb745) - 2108405573)] = 1;
        pad1[5] = -101;
        pad1[6] = 38;
        a(pad1, new byte[8]);
        c = new String(pad1, utfSet).intern();
        // Slots 0 to 16 and 19 to 28 are literals. The remaining two slots come from the
        // interleaving arithmetic below.
        byte[] pad2 = new byte[29];
        pad2[0] = -19;
        pad2[1] = 126;
        pad2[2] = 126;
        pad2[3] = 127;
        pad2[4] = 75;
        pad2[5] = -28;
        pad2[6] = -4;
        pad2[7] = 107;
        pad2[8] = -62;
        pad2[9] = 15;
        pad2[10] = 123;
        pad2[11] = 4;
        pad2[12] = -58;
        pad2[13] = -110;
        pad2[14] = 59;
        pad2[15] = -81;
        pad2[16] = -45;
        // The index of byte 17 and the value of byte 18 are computed through bit-interleaved arithmetic.
        long firstConst = -1879653689;
        // firstVar is -1 - i, which equals the bitwise complement ~i.
        long firstVar = -1 - iValue;
        // Each byte of the 32-bit values is multiplied by 0x0101010101010101, masked with
        // 0x8040201008040201, multiplied again and shifted. This spreads the byte's eight bits
        // onto the even positions of a 16-bit lane, and the four lanes sit at shifts 48, 32, 16
        // and 0. LongSum4.sumFour then combines the spread operands with an all-0x5555 pattern.
        long firstSpread = LongSum4.sumFour((((firstConst >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((firstConst >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((firstConst >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((firstConst & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((firstVar >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((firstVar >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((firstVar >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((firstVar & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // Masking with 0xaaaa keeps the odd bit positions of each lane. The pair and nibble steps
        // then squeeze those bits back together so that each lane collapses to one byte.
        long firstTopBits = firstSpread >>> 48 & 0xaaaaL;
        long firstTopPairs = (firstTopBits >>> 2 | firstTopBits >>> 1) & 0x33333333L;
        long firstTopNibbles = (firstTopPairs >>> 2 | firstTopPairs) & 0xf0f0f0fL;
        long firstUpperBits = firstSpread >>> 32 & 0xaaaaL;
        long firstUpperPairs = (firstUpperBits >>> 2 | firstUpperBits >>> 1) & 0x33333333L;
        long firstUpperNibbles = (firstUpperPairs >>> 2 | firstUpperPairs) & 0xf0f0f0fL;
        long firstLowerBits = firstSpread >>> 16 & 0xaaaaL;
        long firstLowerPairs = (firstLowerBits >>> 2 | firstLowerBits >>> 1) & 0x33333333L;
        long firstLowerNibbles = (firstLowerPairs >>> 2 | firstLowerPairs) & 0xf0f0f0fL;
        long firstBottomBits = firstSpread & 0xaaaaL;
        long firstBottomPairs = (firstBottomBits >>> 2 | firstBottomBits >>> 1) & 0x33333333L;
        long firstBottomNibbles = (firstBottomPairs >>> 2 | firstBottomPairs) & 0xf0f0f0fL;
        // The four collapsed lanes are packed into an int, one byte per lane from the bottom lane
        // upward, and then masked with 0x8a8002 before feeding thirdVar.
        int firstPacked = (int) (((firstBottomNibbles >>> 4 | firstBottomNibbles) & 0xff00ffL) + (((firstLowerNibbles >>> 4 | firstLowerNibbles) & 0xff00ffL) << 8
                | (((firstUpperNibbles >>> 4 | firstUpperNibbles) & 0xff00ffL) << 16) + (((firstTopNibbles >>> 4 | firstTopNibbles) & 0xff00ffL) << 24))) & 0x8a8002;
        long secondConst = 537397248;
        long secondVar = iValue;
        // The two spread values are simply added. Because all their bits sit on even positions, a
        // carry out of a lane's even bit lands on the odd bit above it and goes no further. The
        // odd positions therefore hold the per-bit AND of the two operands.
        long secondSpread = ((((secondConst >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((secondConst >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((secondConst >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((secondConst & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((secondVar >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((secondVar >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondVar >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondVar & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long secondTopBits = secondSpread >>> 48 & 0xaaaaL;
        long secondTopPairs = (secondTopBits >>> 2 | secondTopBits >>> 1) & 0x33333333L;
        long secondTopNibbles = (secondTopPairs >>> 2 | secondTopPairs) & 0xf0f0f0fL;
        long secondUpperBits = secondSpread >>> 32 & 0xaaaaL;
        long secondUpperPairs = (secondUpperBits >>> 2 | secondUpperBits >>> 1) & 0x33333333L;
        long secondUpperNibbles = (secondUpperPairs >>> 2 | secondUpperPairs) & 0xf0f0f0fL;
        long secondLowerBits = secondSpread >>> 16 & 0xaaaaL;
        long secondLowerPairs = (secondLowerBits >>> 2 | secondLowerBits >>> 1) & 0x33333333L;
        long secondLowerNibbles = (secondLowerPairs >>> 2 | secondLowerPairs) & 0xf0f0f0fL;
        long secondBottomBits = secondSpread & 0xaaaaL;
        long secondBottomPairs = (secondBottomBits >>> 2 | secondBottomBits >>> 1) & 0x33333333L;
        long secondBottomNibbles = (secondBottomPairs >>> 2 | secondBottomPairs) & 0xf0f0f0fL;
        long thirdConst = 814385939;
        // thirdVar combines the first packed result with the second one, the second being the AND
        // of secondConst and i read from the odd positions. The sum is then forced to have the
        // bits 0x30000b00 set.
        long thirdVar = firstPacked + ((int) (((secondBottomNibbles >>> 4 | secondBottomNibbles) & 0xff00ffL) + ((((secondLowerNibbles >>> 4 | secondLowerNibbles) & 0xff00ffL) << 8)
                + ((((secondUpperNibbles >>> 4 | secondUpperNibbles) & 0xff00ffL) << 16) + (((secondTopNibbles >>> 4 | secondTopNibbles) & 0xff00ffL) << 24)))) | 0x30000b00);
        long thirdSpread = ((((thirdConst >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((thirdConst >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdConst >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdConst & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((thirdVar >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((thirdVar >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdVar >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdVar & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Here the mask is 0x5555, so the even positions are read. After adding two spread values,
        // each even bit equals the XOR of the two operand bits, because every carry goes to an odd
        // position. The packed value below is therefore thirdConst XOR thirdVar, computed bit by
        // bit.
        long thirdTopBits = thirdSpread >>> 48 & 0x5555L;
        long thirdTopPairs = (thirdTopBits | thirdTopBits >>> 1) & 0x33333333L;
        long thirdTopNibbles = (thirdTopPairs | thirdTopPairs >>> 2) & 0xf0f0f0fL;
        long thirdUpperBits = thirdSpread >>> 32 & 0x5555L;
        long thirdUpperPairs = (thirdUpperBits >>> 1 | thirdUpperBits) & 0x33333333L;
        long thirdUpperNibbles = (thirdUpperPairs >>> 2 | thirdUpperPairs) & 0xf0f0f0fL;
        long thirdLowerBits = thirdSpread >>> 16 & 0x5555L;
        long thirdLowerPairs = (thirdLowerBits >>> 1 | thirdLowerBits) & 0x33333333L;
        long thirdLowerNibbles = (thirdLowerPairs >>> 2 | thirdLowerPairs) & 0xf0f0f0fL;
        long thirdBottomBits = thirdSpread & 0x5555L;
        long thirdBottomPairs = (thirdBottomBits | thirdBottomBits >>> 1) & 0x33333333L;
        long thirdBottomNibbles = (thirdBottomPairs | thirdBottomPairs >>> 2) & 0xf0f0f0fL;
        // The packed XOR result is used directly as an array index. It has to fall within 0..28,
        // the bounds of pad2, or the static initializer throws.
        pad2[(int) (((thirdLowerNibbles >>> 4 | thirdLowerNibbles) & 0xff00ffL) << 8
                | (((thirdUpperNibbles >>> 4 | thirdUpperNibbles) & 0xff00ffL) << 16) + (((thirdTopNibbles | thirdTopNibbles >>> 4) & 0xff00ffL) << 24)
                | (thirdBottomNibbles | thirdBottomNibbles >>> 4) & 0xff00ffL)] = -20;
        // fourthConst is -1, so each of its bytes spreads to a full 0x5555 lane. fourthVar is 0 or
        // 1, depending on n.
        long fourthConst = -1;
        long fourthVar = nBit;
        long fourthSpread = ((((fourthConst >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((fourthConst >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthConst >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fourthConst & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((fourthVar >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((fourthVar >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((fourthVar >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fourthVar & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        // The even positions again give the per-bit XOR of the two operands. Since one operand is
        // all ones, this is the complement of nBit, limited to the 32 bits that were spread.
        long fourthTopBits = fourthSpread >>> 48 & 0x5555L;
        long fourthTopPairs = (fourthTopBits | fourthTopBits >>> 1) & 0x33333333L;
        long fourthTopNibbles = (fourthTopPairs | fourthTopPairs >>> 2) & 0xf0f0f0fL;
        long fourthUpperBits = fourthSpread >>> 32 & 0x5555L;
        long fourthUpperPairs = (fourthUpperBits | fourthUpperBits >>> 1) & 0x33333333L;
        long fourthUpperNibbles = (fourthUpperPairs | fourthUpperPairs >>> 2) & 0xf0f0f0fL;
        long fourthLowerBits = fourthSpread >>> 16 & 0x5555L;
        long fourthLowerPairs = (fourthLowerBits | fourthLowerBits >>> 1) & 0x33333333L;
        long fourthLowerNibbles = (fourthLowerPairs | fourthLowerPairs >>> 2) & 0xf0f0f0fL;
        long fourthBottomBits = fourthSpread & 0x5555L;
        long fourthBottomPairs = (fourthBottomBits | fourthBottomBits >>> 1) & 0x33333333L;
        long fourthBottomNibbles = (fourthBottomPairs | fourthBottomPairs >>> 2) & 0xf0f0f0fL;
        // nMask depends on n: with nBit equal to 0, the 0x95421802 term drops out and only
        // 0x1062088e remains.
        int nMask = 0x95421802 & nBit | 0x1062088e;
        int fourthPacked = -(((int) ((fourthBottomNibbles | fourthBottomNibbles >>> 4) & 0xff00ffL | (((fourthLowerNibbles | fourthLowerNibbles >>> 4) & 0xff00ffL) << 8)
                + ((((fourthUpperNibbles | fourthUpperNibbles >>> 4) & 0xff00ffL) << 16) + (((fourthTopNibbles | fourthTopNibbles >>> 4) & 0xff00ffL) << 24))) | 0x68b5a5fb)
                & 0xe5103560);
        // The byte cast keeps only the low 8 bits, so only the low byte of the long mixed
        // expression ends up in slot 18.
        pad2[18] = (byte) (0xa8dc269 ^ (nMask ^ fourthPacked) - (fourthPacked & ~nMask) * 2);
        pad2[19] = -37;
        pad2[20] = 74;
        pad2[21] = 54;
        pad2[22] = -114;
        pad2[23] = -119;
        pad2[24] = -42;
        pad2[25] = -87;
        pad2[26] = -116;
        pad2[27] = -65;
        pad2[28] = -99;
        // pad2 is transformed against a fresh 8-byte key before becoming field b.
        a(pad2, new byte[8]);
        b = new String(pad2, utfSet).intern();
        // These assignments come last, so every string field already has its value when the
        // Integer fields are set to null.
        q = null;
        r = null;
        s = null;
        t = null;
        u = null;
        v = null;
        w = null;
        x = null;
        y = null;
        z = null;
        A = null;
        B = null;
        C = null;
        D = null;
        E = null;
        F = null;
        G = null;
        H = null;
    }

    /**
     * XOR解码实现
     *
     * @param input 待解码的数据
     * @param key   密钥
     */
    public static void a(final byte[] input, final byte[] key) {
        // Every index, mask, shift, limit and state value in this method comes from the length of
        // the class-name literal and from ClassNameOffset.nameLengthOffset. Changing the literal's
        // length changes all of them and breaks the state dispatch. The local i shadows the static
        // field i, so the field is never touched here. input is modified in place, and both arrays
        // have to be long enough for every computed index.
        int invertedLength = ~"com.zallador.talsec.security.a0".length();
        // i is the shared cursor. Depending on the state it counts key-table entries, input block
        // offsets, or remaining tail bytes, and each phase resets it before use.
        int i = (~(("com.zallador.talsec.security.a0".length() | 0x42fdd19 | invertedLength)
                - (invertedLength | "com.zallador.talsec.security.a0".length() & 0xfbd022e6)) & 0x8a042208)
                + ("com.zallador.talsec.security.a0".length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
        int classOffset = ClassNameOffset.nameLengthOffset(a0.class, -1);
        // blockLimit gets a start value here, but the block setup state overwrites it with the
        // input length rounded down.
        int blockLimit = (classOffset | 0x954fecc5) - ((0x14decc5 | classOffset) ^ 0x9402a001)
                + (("com.zallador.talsec.security.a0".length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
        // left and right carry the two 16-bit halves of the block being transformed. They are cast
        // to short whenever they are reassigned.
        int left = ((~"com.zallador.talsec.security.a0".length() | 0xdda24923) & 0x10824042)
                + ("com.zallador.talsec.security.a0".length() & 0x9040 | 0x40019001) ^ 0x5083d043;
        int right = ((~"com.zallador.talsec.security.a0".length() | 0xbafdfd77) & 0x68a830cc)
                + ("com.zallador.talsec.security.a0".length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
        int sumMask = (~"com.zallador.talsec.security.a0".length() | 0xe06fe760) & 0x1b3d9201;
        int headerLength = "com.zallador.talsec.security.a0".length();
        // sum is the running value mixed into each round. The block-loading state resets it, so
        // every block starts from the same value.
        int sum = 0x9b7d9791 ^ (0x1b101411 & headerLength ^ 0x80400590) + (headerLength & 0x410) + sumMask;
        // round counts the rounds applied to the current block. The round-loop state compares it
        // against a fixed bound.
        int round = (~"com.zallador.talsec.security.a0".length() | 0xffefbfff) + 689325073
                + ("com.zallador.talsec.security.a0".length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
        int stateMask = (~"com.zallador.talsec.security.a0".length() | 0x5776618) & 0xc02c8254;
        int stateLength = "com.zallador.talsec.security.a0".length();
        // The starting state decides which case runs first. Every case then either sets state and
        // continues, or breaks and lets the combination after the switch pick the next state.
        int state = stateMask + (0x905020 | (stateLength | 0xc088c064) - (stateLength ^ 0xc088c064)) ^ 0x58fd1772;
        // keyT stays null until the table-allocation state runs. The round and block states index
        // into it, so they depend on the allocation and fill states running first, or they throw
        // NullPointerException.
        short[] keyT = null;
        // Flattened control flow: each case computes the next state.
        while (true) {
            // The break, add, xor and alt locals only carry the two parts of the next state from a
            // case to the assignment that uses them. Breaking cases set breakBase and breakMask
            // for the combination after the switch.
            int breakBase;
            int breakMask;
            int addBase;
            int addOffset;
            int addMask;
            int xorBase;
            int xorMask;
            int altBase;
            int altMask;
            switch (state) {
                // This is the block-loop test. While i is below blockLimit, the next state is
                // computed here and the loop continues. Once all full blocks are done, it falls
                // through to the break path.
                case -2143294076:
                    {
                        int notLen = ~"com.zallador.talsec.security.a0".length();
                        if (i < blockLimit) {
                            int lowPart = "com.zallador.talsec.security.a0".length() & 0x10001102 | 0x11001200;
                            int highPart = -((notLen | 0xa365f19a) - ((0xa365f098 | notLen) ^ 0x20004192));
                            state = (~highPart & lowPart) * 2 - (highPart ^ lowPart) ^ 0xa529586b;
                            continue;
                        }
                        // This path runs only when i has reached blockLimit. The next state comes
                        // from breakMask ^ breakBase after the switch.
                        breakBase = ((notLen | 0xd3761f18) & 0x91010410)
                                + ("com.zallador.talsec.security.a0".length() & 0x40010002 | 0x42900022);
                        breakMask = -375509041;
                        break;
                    }
                // This state applies one round to the current block. It first reads left, then
                // updates right, then updates left using the new right, and finally advances sum
                // and round. The casts to short keep both halves at 16 bits throughout.
                case -2038999444:
                    {
                        int notLen = ~"com.zallador.talsec.security.a0".length();
                        int shiftBase = (("com.zallador.talsec.security.a0".length() & ~notLen & 0x2f85c3d8) + 797295576 + notLen
                                - (("com.zallador.talsec.security.a0".length() | notLen) & 0x2f85c3d8) & 0x9a04001)
                                + ("com.zallador.talsec.security.a0".length() & 0x80200029 | 0x800000ac);
                        // mixedLeft combines left shifted by a helper-computed amount plus one
                        // keyT entry, XORed with left + sum, and cast to short.
                        int mixedLeft = (short) ((left << MulSubSubInt.mulSubSub(shiftBase | 0x89a040a9, 2, -1985986391, shiftBase))
                                + keyT[((~"com.zallador.talsec.security.a0".length() | 0xbf452a29) & 0x4045f890)
                                + ("com.zallador.talsec.security.a0".length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2])
                                ^ left + sum;
                        int notLenShift = ~"com.zallador.talsec.security.a0".length();
                        // shiftedLeft is an unsigned right shift of left. Because left was
                        // sign-extended from a short, a negative left shifts ones in from the top
                        // of the int.
                        int shiftedLeft = left >>> ((~(("com.zallador.talsec.security.a0".length() | 0x255d135a | notLenShift)
                                - ("com.zallador.talsec.security.a0".length() & 0xdaa2eca5 | notLenShift)) & 0x3910d911)
                                + ("com.zallador.talsec.security.a0".length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
                        short keyWord = keyT[((~"com.zallador.talsec.security.a0".length() | 0x4a6dd9e9) & 0x31422178)
                                + ("com.zallador.talsec.security.a0".length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
                        int negShifted = -shiftedLeft;
                        int orTerm = negShifted | keyWord;
                        // With a = negShifted and b = keyWord, this works as (a|b) - 2a + ((a|b) ^
                        // a ^ b). The last term equals a & b, so the whole expression reduces to b
                        // - a. That makes rightSum equal to keyWord + shiftedLeft.
                        int rightSum = orTerm - negShifted * 2 + (negShifted ^ keyWord ^ orTerm);
                        int delta = -SubMulSubInt.subMulSub(rightSum | ~mixedLeft, 2, rightSum - mixedLeft, 2);
                        // right is recomputed from its old value and delta through the helper
                        // classes, and the cast to short keeps it at 16 bits.
                        right = (short) SubMulAddInt.subMulAdd(right, 3, -(IntBlending.blend(right, -4, 1, delta) | delta & 2), 1);
                        int sumLow = (~"com.zallador.talsec.security.a0".length() | 0xdf39fdfe) + 1624126210;
                        int sumHigh = "com.zallador.talsec.security.a0".length() & 0x20c60649 | 0x401044a;
                        // left is reduced by a short built from the new right, which is shifted
                        // and combined with two keyT entries and with sum. The update has to come
                        // after right's, since it reads the fresh value.
                        left = (short) (left - ((short) ((right << (0x64cf374f ^ (sumHigh & sumLow) + (sumLow | sumHigh)))
                                + keyT[((~"com.zallador.talsec.security.a0".length() | 0xc40a2f76) & 0x9220045)
                                + ("com.zallador.talsec.security.a0".length() & 0xd200031 | 0x14000030) ^ 0x1d220075])
                                ^ (sum | right) - ("com.zallador.talsec.security.a0".length() & ~right & sum)
                                + (("com.zallador.talsec.security.a0".length() | right) & sum) ^ (right
                                >>> (((~"com.zallador.talsec.security.a0".length() | 0xfe323fd5) & 0xa4910442)
                                + ("com.zallador.talsec.security.a0".length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                + keyT[((~"com.zallador.talsec.security.a0".length() | 0xfe9977dc) & 0x314c5004)
                                + ("com.zallador.talsec.security.a0".length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
                        int sumMaskLow = (~"com.zallador.talsec.security.a0".length() | 0xe76c8087) & 0x8b301688;
                        int sumMaskHigh = "com.zallador.talsec.security.a0".length() & 0x1812164e | 0x10024046;
                        int negSumMask = -sumMaskLow;
                        // With a = -sumMaskLow, the pattern (~a & b) * 2 - (a ^ b) is used to
                        // derive the step for sum from two constants based on the literal's
                        // length.
                        int sumDelta = (~negSumMask & sumMaskHigh) * 2 - (negSumMask ^ sumMaskHigh);
                        // sum is advanced through SubtractMulInt, and the short cast wraps it to
                        // 16 bits, so overflow wraps rather than growing.
                        sum = (short) SubtractMulInt.subtractMul(0x64cd3706 & sumDelta, 2, -1691170567 - sumDelta, sum);
                        // Each completed round increments round. The round-loop test compares the
                        // count against its bound.
                        round++;
                        breakBase = ((~"com.zallador.talsec.security.a0".length() | 0xc6ae4e15) & 0x18048cc)
                                + ("com.zallador.talsec.security.a0".length() & 0x90000c9 | 0x8640001);
                        breakMask = 1965034008;
                        break;
                    }
                // This state loads one block. The four bytes are read at fixed offsets from i, and
                // each pair of bytes forms one 16-bit half. sum and round are reset at the end so
                // every block starts the same way.
                case -1809249287:
                    {
                        byte firstByte = input[(((~"com.zallador.talsec.security.a0".length() | 0x49851a55) & 0x7816f4a)
                                + ("com.zallador.talsec.security.a0".length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b)
                                + i];
                        int byteMask = ((~"com.zallador.talsec.security.a0".length() | 0xff938bda) & 0x18044242)
                                + ("com.zallador.talsec.security.a0".length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
                        int maskedOffset = ClassNameOffset.nameLengthOffset(a0.class, firstByte) + ("com.zallador.talsec.security.a0".length() & byteMask);
                        int maskedFirst = ("com.zallador.talsec.security.a0".length() | byteMask) - (firstByte | byteMask) + maskedOffset;
                        int step = ((~"com.zallador.talsec.security.a0".length() | 0xfb29d7b9) & 0x1a244080)
                                + ("com.zallador.talsec.security.a0".length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                        // By the identity (x & y) * 2 + (x ^ y) = x + y, this index is step + i.
                        byte secondByte = input[(step & i) * 2 + (step ^ i)];
                        Class<a0> owner = a0.class;
                        int notLenOwner = ~"com.zallador.talsec.security.a0".length();
                        int ownerOffset = ClassNameOffset.nameLengthOffset(owner, 0x21e66ae5 | notLenOwner) + ("com.zallador.talsec.security.a0".length() & 0x82840061);
                        // left takes one masked byte shifted up by a computed amount, ORed with a
                        // value built from firstByte and masks. The result is stored as a short.
                        left = (short) ((secondByte & (0x8b85418e ^ ("com.zallador.talsec.security.a0".length() | 0x82840061)
                                - (notLenOwner | 0xa3e66ae5) + ownerOffset
                                + ("com.zallador.talsec.security.a0".length() & 0x83004100 | 0x9014110)))
                                << (((~"com.zallador.talsec.security.a0".length() | 0xa11abde7) & 0x8626115)
                                + ("com.zallador.talsec.security.a0".length() & 0x8785410 | 0x189c00) ^ 0x87afd1d)
                                | maskedFirst);
                        int notLenThird = ~"com.zallador.talsec.security.a0".length();
                        int thirdStep = 0x8ea7bb41 ^ ((~notLenThird & 0xde072d27) + notLenThird | 0x797d4fbc) - 2038255548
                                + ("com.zallador.talsec.security.a0".length() & 0x8a19240 | 0x8250b00);
                        int negIndex = -i;
                        int orIndex = negIndex | thirdStep;
                        // With a = -i, the expression (a|t) - 2a + (t ^ a ^ (a|t)) reduces to t -
                        // a, so the index is thirdStep + i.
                        byte thirdByte = input[orIndex - negIndex * 2 + (thirdStep ^ negIndex ^ orIndex)];
                        int notLenThirdMask = ~"com.zallador.talsec.security.a0".length();
                        int thirdMaskLow = (0xf41909d4 | notLenThirdMask) - 1591672428 - (notLenThirdMask | 0xf53909d4);
                        int thirdMaskHigh = "com.zallador.talsec.security.a0".length() & 0x1601008 | 0x10401868;
                        int maskedThird = thirdByte & (0xb1611903 ^ (thirdMaskHigh | thirdMaskLow)
                                - ("com.zallador.talsec.security.a0".length() & ~thirdMaskLow & thirdMaskHigh)
                                + (thirdMaskHigh & (thirdMaskLow | "com.zallador.talsec.security.a0".length())));
                        int fourthStepLow = (~"com.zallador.talsec.security.a0".length() | 0xc3db662f) & 0x20844001;
                        int fourthStepHigh = "com.zallador.talsec.security.a0".length() & 0x20042840 | 0x2940;
                        int maskedFourth = input[(0x20846942 ^ (fourthStepHigh & fourthStepLow) + (fourthStepLow | fourthStepHigh)) + i]
                                & (((~"com.zallador.talsec.security.a0".length() | 0x47df7d9) & 0x4a0c04a9)
                                + ("com.zallador.talsec.security.a0".length() & 0x4a801160 | 0xa0801940) ^ 0xea8c1d16);
                        int nameLength = "com.zallador.talsec.security.a0".length();
                        // right is the masked third byte ORed with the masked fourth byte shifted
                        // up by a computed amount. Together they form the block's second 16-bit
                        // half.
                        right = (short) (maskedThird | maskedFourth << (((0x6a0f8294 | ~nameLength - nameLength + nameLength) & 0x1ab35a6e)
                                + ("com.zallador.talsec.security.a0".length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
                        int notLenSum = ~"com.zallador.talsec.security.a0".length();
                        sum = 0x2d2fd8ad ^ (0xafe615e4 | notLenSum) + 311432716 - (notLenSum | 0xbff617ec)
                                + ("com.zallador.talsec.security.a0".length() & 0x10500249 | 0xc0400841);
                        int notLenRound = ~"com.zallador.talsec.security.a0".length();
                        int roundLow = 0x540a0512 & ("com.zallador.talsec.security.a0".length() & ~notLenRound & 0x56e9daf)
                                + 91135407 + notLenRound - ((notLenRound | "com.zallador.talsec.security.a0".length()) & 0x56e9daf);
                        int roundHigh = "com.zallador.talsec.security.a0".length() & 0xd0100010 | 0x833000a0;
                        int negRoundLow = -roundLow;
                        // round is reset before the rounds of the new block begin.
                        round = 0xd73a05b2 ^ (~negRoundLow & roundHigh) - (negRoundLow & ~roundHigh);
                        addBase = (~"com.zallador.talsec.security.a0".length() | 0xdfefffff) - -806798471
                                + ("com.zallador.talsec.security.a0".length() & 0x28382801 | 0x9282829);
                        addOffset = 1174056570 - addBase;
                        addMask = -1174056571;
                        // (addBase & addMask) * 2 + addOffset picks the next state. addOffset is
                        // itself defined from addBase.
                        state = (addBase & addMask) * 2 + addOffset;
                        continue;
                    }
                // This state allocates keyT and resets i to its start value before the key-table
                // fill loop runs.
                case -1740520186:
                    {
                        // The table length is a constant derived from the literal's length. The
                        // fill loop's bound has to stay within it.
                        keyT = new short[((~"com.zallador.talsec.security.a0".length() | 0xe92fc1c9) & 0x61c8445)
                                + ("com.zallador.talsec.security.a0".length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                        i = ((~"com.zallador.talsec.security.a0".length() | 0xffa3e21f) & 0x49804ea1)
                                + ("com.zallador.talsec.security.a0".length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
                        int lowPart = (~"com.zallador.talsec.security.a0".length() | 0x649dba54) & 0x34011001;
                        int maskedLength = "com.zallador.talsec.security.a0".length() & 0x10006009;
                        altBase = ("com.zallador.talsec.security.a0".length() & ~maskedLength & 0x406008) + 4218888 + maskedLength
                                - ((maskedLength | "com.zallador.talsec.security.a0".length()) & 0x406008) + lowPart;
                        altMask = 434661073;
                        state = altMask ^ altBase;
                        continue;
                    }
                // Each visit builds one keyT entry from two bytes of key and advances i. Before
                // any round uses the table, the loop test repeats this state until i reaches its
                // limit.
                case -1489518479:
                    {
                        int nameLength = "com.zallador.talsec.security.a0".length();
                        int stride = (0x85a08468 & 516782023 - nameLength + (-(-1 - nameLength) - 1 | 0xe1328838))
                                + ("com.zallador.talsec.security.a0".length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
                        // The identity x * y = (x & y) * (x | y) + (x & ~y) * (~x & y) reduces
                        // this index to i * stride. key therefore needs at least i * stride + 1
                        // bytes for every i the loop reaches.
                        int lowByte = key[(~i & stride) * (~stride & i) + (stride & i) * (stride | i)]
                                & (((~"com.zallador.talsec.security.a0".length() | 0x8fb561ca) & 0xd4011a85)
                                + ("com.zallador.talsec.security.a0".length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
                        int notLen = ~"com.zallador.talsec.security.a0".length();
                        int scaleHigh = "com.zallador.talsec.security.a0".length() & 0x2203110 | 0x200d300;
                        int negScaleLow = -(0x4622098 & (~notLen & 0x965780aa) + notLen);
                        // The index of this key byte is a constant multiple of i plus a constant
                        // offset. It is computed partly through nameLengthOffset.
                        byte highByte = key[(0x662f39a ^ (~negScaleLow & scaleHigh) * 2 - (negScaleLow ^ scaleHigh)) * i + ((ClassNameOffset.nameLengthOffset(a0.class, -1)
                                | 0xfff7dfff) - -67641369
                                + ("com.zallador.talsec.security.a0".length() & 0x82042 | 0x642) ^ 0x408265b)];
                        int notLenShift = ~"com.zallador.talsec.security.a0".length();
                        int shiftedHigh = (highByte & ((0x279022c0 & notLenShift + 1314070430 - (notLenShift & 0x4e531f9e))
                                + ("com.zallador.talsec.security.a0".length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                                << ((ClassNameOffset.nameLengthOffset(a0.class, -1) | 0xfdfffffe) - -1107366402
                                + ("com.zallador.talsec.security.a0".length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
                        // (x ^ y) + (x & y) equals x | y. The entry is therefore the shifted high
                        // byte ORed with the masked low byte, cast to short.
                        keyT[i] = (short) ((shiftedHigh ^ lowByte) + (lowByte & shiftedHigh));
                        i++;
                        xorBase = ((ClassNameOffset.nameLengthOffset(a0.class, -1) | 0xf60b90ce) & 0x4505ac40)
                                + ("com.zallador.talsec.security.a0".length() & 0x9843d10 | 0x88801110);
                        xorMask = -533943416;
                        state = xorBase ^ xorMask;
                        continue;
                    }
                // This state handles leftover bytes that do not fill a whole block. It works from
                // the end of input, with i counting down.
                case -473033593:
                    {
                        int inputLength = input.length;
                        int negIndex = -i;
                        int negLength = -inputLength;
                        int orTerm = negLength | negIndex;
                        // Indexing input.length - i works only while i is between 1 and
                        // input.length. The i > 0 test in the tail-loop state enforces the lower
                        // bound.
                        byte current = input[input.length - i];
                        int nameLength = "com.zallador.talsec.security.a0".length();
                        // With a = -input.length and b = -i, the write index reduces to b - a,
                        // which is input.length - i, the same byte that was just read. The key
                        // index wraps through i % K.
                        input[orTerm - negLength * 2 + (negLength ^ negIndex ^ orTerm)] = (byte) (current ^ key[i % (((0xcb9e47bd
                                | nameLength - 1 - nameLength * 2) & 0x58d38068)
                                + ("com.zallador.talsec.security.a0".length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
                        // i counts down, and the tail-loop test ends this phase once i reaches
                        // zero.
                        i--;
                        int stateLow = (ClassNameOffset.nameLengthOffset(a0.class, -1) | 0x6d1bd13) & 0x468d5000;
                        int stateHigh = "com.zallador.talsec.security.a0".length() & 0x400c4082;
                        xorBase = IntCombiner.combine(stateHigh, -stateHigh - 1 | 0xeffdfb7c, 268567684, stateLow);
                        xorMask = 836032333;
                        state = xorBase ^ xorMask;
                        continue;
                    }
                // This is the key-table loop test. It returns to the fill state while i is below
                // the limit and moves on once the table is full.
                case 766056152:
                    {
                        int limitLow = (~"com.zallador.talsec.security.a0".length() | 0xcaf5a54f) & 0x4989824b;
                        int nameLength = "com.zallador.talsec.security.a0".length();
                        int limitHigh = nameLength + 84675108 - (nameLength | 0x50c0a24);
                        if (i < (0x6dcd8f6b ^ (~limitHigh & 0x24440d24) + limitHigh + limitLow)) {
                            int branchLow = (~"com.zallador.talsec.security.a0".length() | 0x6ffb14d6) & 0x72014033;
                            int branchHigh = "com.zallador.talsec.security.a0".length() & 0x10025821 | 0xa1888;
                            xorBase = MulAddInt.mulAdd(branchLow | branchHigh, 2, ~branchLow ^ branchHigh, 1);
                            xorMask = -717449014;
                            state = xorBase ^ xorMask;
                            continue;
                        }
                        xorBase = ((~"com.zallador.talsec.security.a0".length() | 0xa7e82fde) & 0xa0612419)
                                + ("com.zallador.talsec.security.a0".length() & 0x40094861 | 0x50084862);
                        xorMask = -887872332;
                        state = xorBase ^ xorMask;
                        continue;
                    }
                // i is set to input.length modulo the block size, which is the number of trailing
                // bytes the block phase left untouched.
                case 974072829:
                    {
                        int inputLength = input.length;
                        int divisorLow = (~"com.zallador.talsec.security.a0".length() | 0x65fe9ca7) & 0xa2648f6;
                        int divisorHigh = "com.zallador.talsec.security.a0".length() & 0xf006550 | 0x65003700;
                        int negDivisorLow = -divisorLow;
                        i = inputLength % (0x6f267ff2 ^ (~negDivisorLow & divisorHigh) - (negDivisorLow & ~divisorHigh));
                        xorBase = ((~"com.zallador.talsec.security.a0".length() | 0x3b134ac3) & 0x820c1403)
                                + ("com.zallador.talsec.security.a0".length() & 0x900c5408 | 0x11004008);
                        xorMask = -195569723;
                        state = xorBase ^ xorMask;
                        continue;
                    }
                // This state prepares the block phase: it sets i to its start offset and
                // blockLimit to the end of the last full block.
                case 998066383:
                    i = ((ClassNameOffset.nameLengthOffset(a0.class, -1) | 0x12b95885) & 0x16208a48)
                            + (("com.zallador.talsec.security.a0".length() | 0xfbff7da7) + 67142233 | 0x89000110)
                            ^ 0x9f208b58;
                    // Subtracting input.length % B rounds the length down to a multiple of B. For
                    // example, with B = 4 a 29-byte input gives 28, so the last byte goes to the
                    // tail phase.
                    blockLimit = input.length - input.length % (((~"com.zallador.talsec.security.a0".length() | 0x15dacef5)
                            & 0x501e1a02) + ("com.zallador.talsec.security.a0".length() & 0xc4049063 | 0x84008061)
                            ^ 0xd41e9a67);
                    xorBase = ((~"com.zallador.talsec.security.a0".length() | 0xaef59c61) & 0x2ec1453)
                            + ("com.zallador.talsec.security.a0".length() & 0x91180012 | 0xb9102a00);
                    xorMask = 1002689495;
                    state = xorBase ^ xorMask;
                    continue;
                // This is the only exit. All work on input has happened in place before control
                // gets here.
                case 1314339506:
                    return;
                // This is the tail-loop test. With i > 0 it goes to the tail XOR state again.
                // Otherwise it computes the exit route, and an input with no leftover bytes skips
                // the tail XOR entirely.
                case 1734050766:
                    {
                        int notLen = ~"com.zallador.talsec.security.a0".length();
                        if (i > 0) {
                            int nameLength = "com.zallador.talsec.security.a0".length();
                            xorBase = ((notLen | 0xeffadc8e) & 0x10d1006a)
                                    + (0xa086800 | nameLength + 402735200 - (nameLength | 0x18014060));
                            xorMask = -115901203;
                            state = xorBase ^ xorMask;
                            continue;
                        }
                        int exitHigh = "com.zallador.talsec.security.a0".length() & 0x1120000 | 0x21004004;
                        int negExitLow = -((notLen | 0x5a0ddfdd) & 0x18120300);
                        altBase = (~negExitLow & exitHigh) - (negExitLow & ~exitHigh);
                        altMask = 2001041846;
                        state = altMask ^ altBase;
                        continue;
                    }
                // This state writes the finished block back into input. left and right each give
                // two bytes: one masked, one shifted then masked. i then advances to the next
                // block.
                case 1771480224:
                    {
                        input[(((~"com.zallador.talsec.security.a0".length() | 0x422fd499) & 0x4a01800a)
                                + ("com.zallador.talsec.security.a0".length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a)
                                + i] = (byte) ((((~"com.zallador.talsec.security.a0".length() | 0x5f9a85fe)
                                & 0x1808350)
                                + (("com.zallador.talsec.security.a0".length() | 0xffebfdfd) + 1311235 | 0x801400a2)
                                ^ 0x8194830d) & left);
                        int secondIndex = (((~"com.zallador.talsec.security.a0".length() | 0xad39fb88) & 0x2a212880)
                                + ("com.zallador.talsec.security.a0".length() & 0x43020008 | 0x51428008) ^ 0x7b63a889)
                                + i;
                        int shiftLow = (~"com.zallador.talsec.security.a0".length() | 0x15e46274) & 0x20b53110;
                        int nameLength = "com.zallador.talsec.security.a0".length();
                        input[secondIndex] = (byte) (left
                                >> (shiftLow + (nameLength + 558960896 - (nameLength | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                & (((~"com.zallador.talsec.security.a0".length() | 0x7df43de4) & 0x3d300832)
                                + ("com.zallador.talsec.security.a0".length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                        int thirdIndexBase = ((~"com.zallador.talsec.security.a0".length() | 0x2aa0b538) & 0x8230514)
                                + ("com.zallador.talsec.security.a0".length() & 0x30024 | 0x801010e0);
                        // The third write index comes from IntArithmetic.calculate applied to i
                        // and some constants, so its offset from i is not a literal.
                        int thirdIndex = IntArithmetic.calculate(~thirdIndexBase | 0x883315f6, 2, -2009917962 - thirdIndexBase, 2, i);
                        int thirdMaskLow = (~"com.zallador.talsec.security.a0".length() | 0xc3c2f477) & 0x2878811c;
                        int lengthCopy = "com.zallador.talsec.security.a0".length();
                        int thirdMaskHigh = ~((lengthCopy & 0x38b80309) + 276825601 - (lengthCopy & 0x10800201));
                        int negThirdMaskLow = -thirdMaskLow;
                        input[thirdIndex] = (byte) ((DiffMulAddInt.diffMulAdd(~negThirdMaskLow, thirdMaskHigh, 2, thirdMaskHigh + negThirdMaskLow + 1) ^ 0x38f887e2) & right);
                        int fourthIndex = (((~"com.zallador.talsec.security.a0".length() | 0xbf552bf4) & 0x1a230910)
                                + ("com.zallador.talsec.security.a0".length() & 0x4228004 | 0x84048405) ^ 0x9e278d16)
                                + i;
                        Class<a0> owner = a0.class;
                        int notLen = ~"com.zallador.talsec.security.a0".length();
                        int ownerOffset = ClassNameOffset.nameLengthOffset(owner, 0x4763fdfc | notLen) + ("com.zallador.talsec.security.a0".length() & 0x2831c0e0);
                        // The arithmetic shift keeps right's sign bit. The mask applied before the
                        // store limits what ends up in the byte.
                        int shiftedRight = right >> (0x7cbdc0fa ^ ("com.zallador.talsec.security.a0".length() | 0x2831c0e0)
                                - (notLen | 0x6f73fdfc) + ownerOffset
                                + ("com.zallador.talsec.security.a0".length() & 0x68940010 | 0x548c0012));
                        int byteMaskLow = (~"com.zallador.talsec.security.a0".length() | 0x5f73b59c) & 0x55c844a4;
                        int byteMaskHigh = "com.zallador.talsec.security.a0".length() & 0x20884062 | 0xaa028042;
                        int negByteMaskLow = -byteMaskLow;
                        input[fourthIndex] = (byte) (shiftedRight & (0xffcac419 ^ (~negByteMaskLow & byteMaskHigh) - (negByteMaskLow & ~byteMaskHigh)));
                        // The cursor moves by one block of four bytes, matching the four bytes
                        // loaded and stored per block.
                        i += 4;
                        xorBase = ((~"com.zallador.talsec.security.a0".length() | 0xf5bfd72f) & 0x13002210)
                                + ("com.zallador.talsec.security.a0".length() & 0x2002010 | 0x21402);
                        xorMask = -1824662634;
                        state = xorBase ^ xorMask;
                        continue;
                    }
                // This is the round-loop test. While round is below its bound, the next state
                // comes from the add formula, and once the bound is reached the code moves on.
                case 2093236949:
                    {
                        if (round < (((~"com.zallador.talsec.security.a0".length() | 0xdb3ab245) & 0x4db02e10)
                                + ("com.zallador.talsec.security.a0".length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
                            addBase = ((~"com.zallador.talsec.security.a0".length() | 0x4d5991b8) & 0x21320709)
                                    + ("com.zallador.talsec.security.a0".length() & 0x34222601 | 0x14002004);
                            addOffset = -1287294623 - addBase;
                            addMask = 1287294622;
                            state = (addBase & addMask) * 2 + addOffset;
                            continue;
                        }
                        int notLen = ~"com.zallador.talsec.security.a0".length();
                        xorBase = (0x4411012e & -1207265904 + notLen + (-notLen - 1 | 0x47f56a70))
                                + ("com.zallador.talsec.security.a0".length() & 0x4d110460 | 0x9000440);
                        xorMask = 612868558;
                        state = xorBase ^ xorMask;
                        continue;
                    }
                // Any state value without its own case ends up here. It sets breakBase and
                // breakMask, and the code after the switch combines them into the next state.
                default:
                    {
                        int notLen = ~"com.zallador.talsec.security.a0".length();
                        int resetBase = (0xed53ecfc | notLen) + 45165696 - (notLen | 0xeff3ecfc);
                        breakBase = SubMulAddInt.subMulAdd(resetBase, 3,
                                -IntBlending.blend(resetBase, -4, 1, "com.zallador.talsec.security.a0".length() & 0x2a00020 | 0x94020220),
                                1);
                        breakMask = -361272203;
                        break;
                    }
            }
            // Only the cases that break reach this assignment. Every case that continues has
            // already set state itself.
            state = breakMask ^ breakBase;
        }
    }
}
