package com.zallador.talsec.security;

import androidx.security.BNatives;
import java.nio.charset.StandardCharsets;

import kotlin.collections.ArraysKt;
import kotlin.random.Random;

/**
 * This check runs a native routine with two random bytes and reports any detection codes it
 * returns.
 */
public class RootDetector extends ThreatCheck3 {

    public CheckSettings callback;

    public final boolean debuggable;

    /**
     * Returns true only when runNativeCheck hands back a non-null, non-empty array. A null or
     * empty result counts as nothing found.
     */
    public final boolean verifyNativeLibrary() {

        Random random = Random.Default;
        // A fresh pair of random bytes is drawn on each call. The same two values go to
        // BNatives.a.l and to runNativeCheck, so they must not be redrawn between those calls.
        byte rando3 = ArraysKt.first(random.nextBytes(1));
        byte rando4 = ArraysKt.first(random.nextBytes(1));

        byte[] output = BNatives.a.l(rando3, rando4);
        boolean result = false;

        byte[] libBytes = new byte[]{-40, -73, 124, -122, -87, -114, 50, -46, -25, 97, 69, 91, -119, -51, 69, 21, 25, 65, 68, -85, -1, 25, -1, -123, -54, -87, -85, -99, 40, 77, 3, -66};

        // key for libBytes; byte 0 and the indices of bytes 10, 17 and 30 are derived from the debuggable flag
        byte[] arr = new byte[32];
        // intDetect is 0 or 1, so notDetect is -1 or -2. The masks below depend on nothing else
        // about the flag.
        int intDetect = this.debuggable ? 1 : 0;
        int notDetect = ~intDetect;
        int mixedFirst = (notDetect - intDetect + intDetect | 0x1fdfd26f) & 0x2805820e;
        int maskFirst = 0x21822000 & intDetect | 0x11a220c0;
        arr[0] = (byte) (DiffMulAddInt.diffMulAdd(maskFirst, ~mixedFirst, 2, ~maskFirst - mixedFirst - 1) ^ 0xc6585d54);
        arr[1] = -12;
        arr[2] = 34;
        arr[3] = -4;
        arr[4] = -56;
        arr[5] = 23;
        arr[6] = 60;
        arr[7] = -48;
        arr[8] = -98;
        arr[9] = 62;
        // bit-interleaved arithmetic: bits of each byte are spread apart, combined and packed back together
        long baseTen = 830620288;
        long maskTen = notDetect | 0xbeda9338;
        // Each byte is multiplied by 0x0101010101010101, masked to the diagonal and multiplied
        // again, which puts its 8 bits on the even bits of a 16-bit lane. When two such spreads
        // are added, each bit pair's carry lands in the odd bit. That carry is a AND b, so
        // compacting the odd bits below yields baseTen & maskTen.
        long spreadTen = ((((baseTen >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((baseTen >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((baseTen >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((baseTen & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((maskTen >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((maskTen >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskTen >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskTen & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long tenLane3 = spreadTen >>> 48 & 0xaaaaL;
        long tenLane3Pairs = (tenLane3 >>> 2 | tenLane3 >>> 1) & 0x33333333L;
        long tenLane3Nibbles = (tenLane3Pairs >>> 2 | tenLane3Pairs) & 0xf0f0f0fL;
        long tenLane2 = spreadTen >>> 32 & 0xaaaaL;
        long tenLane2Pairs = (tenLane2 >>> 2 | tenLane2 >>> 1) & 0x33333333L;
        long tenLane2Nibbles = (tenLane2Pairs >>> 2 | tenLane2Pairs) & 0xf0f0f0fL;
        long tenLane1 = spreadTen >>> 16 & 0xaaaaL;
        long tenLane1Pairs = (tenLane1 >>> 2 | tenLane1 >>> 1) & 0x33333333L;
        long tenLane1Nibbles = (tenLane1Pairs >>> 2 | tenLane1Pairs) & 0xf0f0f0fL;
        long tenLane0 = spreadTen & 0xaaaaL;
        long tenLane0Pairs = (tenLane0 >>> 2 | tenLane0 >>> 1) & 0x33333333L;
        long tenLane0Nibbles = (tenLane0Pairs >>> 2 | tenLane0Pairs) & 0xf0f0f0fL;
        // This equals baseTen & maskTen. maskTen can clear only bit 0, and baseTen is even, so the
        // result is 830620288 whatever the flag.
        int packedTen = (int) (((tenLane1Nibbles >>> 4 | tenLane1Nibbles) & 0xff00ffL) << 8
                | (((tenLane2Nibbles >>> 4 | tenLane2Nibbles) & 0xff00ffL) << 16 | ((tenLane3Nibbles >>> 4 | tenLane3Nibbles) & 0xff00ffL) << 24)
                | (tenLane0Nibbles >>> 4 | tenLane0Nibbles) & 0xff00ffL);
        long baseTenOffset = 67705088;
        long maskTenOffset = 0x5015980 & intDetect;
        // Adding the 0x5555... constant sets every even bit, so each pair holds a + b + 1, which
        // never exceeds 3. The pair's odd bit is then a OR b, so this packs baseTenOffset |
        // maskTenOffset.
        long spreadTenOffset = ((((baseTenOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((baseTenOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((baseTenOffset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((baseTenOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((maskTenOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((maskTenOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskTenOffset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskTenOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long offLane3 = spreadTenOffset >>> 48 & 0xaaaaL;
        long offLane3Pairs = (offLane3 >>> 2 | offLane3 >>> 1) & 0x33333333L;
        long offLane3Nibbles = (offLane3Pairs >>> 2 | offLane3Pairs) & 0xf0f0f0fL;
        long offLane2 = spreadTenOffset >>> 32 & 0xaaaaL;
        long offLane2Pairs = (offLane2 >>> 2 | offLane2 >>> 1) & 0x33333333L;
        long offLane2Nibbles = (offLane2Pairs >>> 2 | offLane2Pairs) & 0xf0f0f0fL;
        long offLane1 = spreadTenOffset >>> 16 & 0xaaaaL;
        long offLane1Pairs = (offLane1 >>> 2 | offLane1 >>> 1) & 0x33333333L;
        long offLane1Nibbles = (offLane1Pairs >>> 2 | offLane1Pairs) & 0xf0f0f0fL;
        long offLane0 = spreadTenOffset & 0xaaaaL;
        long offLane0Pairs = (offLane0 >>> 2 | offLane0 >>> 1) & 0x33333333L;
        long offLane0Nibbles = (offLane0Pairs >>> 2 | offLane0Pairs) & 0xf0f0f0fL;
        // maskTenOffset has bit 0 clear, so the offset stays 67705088. 830620288 + 67705088 =
        // 898325376 (0x358B5B80), and XOR with 0x358B5B8A gives index 10 in both cases.
        arr[0x358b5b8a ^ packedTen + (int) ((((offLane1Nibbles >>> 4 | offLane1Nibbles) & 0xff00ffL) << 8)
                + ((((offLane2Nibbles >>> 4 | offLane2Nibbles) & 0xff00ffL) << 16) + (((offLane3Nibbles >>> 4 | offLane3Nibbles) & 0xff00ffL) << 24))
                | (offLane0Nibbles >>> 4 | offLane0Nibbles) & 0xff00ffL)] = 20;
        arr[11] = 72;
        arr[12] = -43;
        arr[13] = -39;
        arr[14] = -19;
        arr[15] = -120;
        arr[16] = 97;
        long allOnes = -1;
        long detectWide = intDetect;
        long detectSpread0 = ((detectWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long detectSpread1 = (((detectWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16;
        long detectSpread2 = (((detectWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long detectSpread3 = (((detectWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        long detectSpread = detectSpread3 | detectSpread2 + (detectSpread1 + detectSpread0);
        long onesSpread0 = ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesSpread1 = (((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16;
        long onesSpread2 = (((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long onesSpread3 = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // spread(-1) sets every even bit. Adding the flag's spread leaves each even bit as 1 XOR
        // d, so compacting the even bits below yields ~intDetect.
        long sumSeventeen = onesSpread3 + (onesSpread2 + (onesSpread1 + onesSpread0)) + detectSpread;
        long sevLane3 = sumSeventeen >>> 48 & 0x5555L;
        long sevLane3Pairs = (sevLane3 >>> 1 | sevLane3) & 0x33333333L;
        long sevLane3Nibbles = (sevLane3Pairs >>> 2 | sevLane3Pairs) & 0xf0f0f0fL;
        long sevLane2 = sumSeventeen >>> 32 & 0x5555L;
        long sevLane2Pairs = (sevLane2 >>> 1 | sevLane2) & 0x33333333L;
        long sevLane2Nibbles = (sevLane2Pairs >>> 2 | sevLane2Pairs) & 0xf0f0f0fL;
        long sevLane1 = sumSeventeen >>> 16 & 0x5555L;
        long sevLane1Pairs = (sevLane1 >>> 1 | sevLane1) & 0x33333333L;
        long sevLane1Nibbles = (sevLane1Pairs >>> 2 | sevLane1Pairs) & 0xf0f0f0fL;
        long sevLane0 = sumSeventeen & 0x5555L;
        long sevLane0Pairs = (sevLane0 >>> 1 | sevLane0) & 0x33333333L;
        long sevLane0Nibbles = (sevLane0Pairs >>> 2 | sevLane0Pairs) & 0xf0f0f0fL;
        int maskSeventeen = 0xb801610 & intDetect;
        // FoldOps.fold picks this index from the packed ~intDetect. Any result outside 0..31
        // throws ArrayIndexOutOfBoundsException.
        arr[IntCombiner.combine(maskSeventeen, -maskSeventeen - 1 | 0xffddae7f, 2249089,
                ((int) ((sevLane0Nibbles >>> 4 | sevLane0Nibbles) & 0xff00ffL | (((sevLane1Nibbles >>> 4 | sevLane1Nibbles) & 0xff00ffL) << 8
                | (((sevLane2Nibbles >>> 4 | sevLane2Nibbles) & 0xff00ffL) << 16) + (((sevLane3Nibbles >>> 4 | sevLane3Nibbles) & 0xff00ffL) << 24))) | 0xf45c996f)
                & 0x4bc48611) ^ 0x4be6d780] = 101;
        arr[18] = 27;
        arr[19] = -14;
        arr[20] = -125;
        arr[21] = 125;
        arr[22] = -124;
        arr[23] = 15;
        arr[24] = -89;
        arr[25] = -16;
        arr[26] = -81;
        arr[27] = 19;
        arr[28] = 84;
        arr[29] = 92;
        long sumThirty = onesSpread3 + (onesSpread2 | (onesSpread1 | onesSpread0)) + detectSpread;
        long thirtyLane3 = sumThirty >>> 48 & 0x5555L;
        long thirtyLane3Pairs = (thirtyLane3 >>> 1 | thirtyLane3) & 0x33333333L;
        long thirtyLane3Nibbles = (thirtyLane3Pairs >>> 2 | thirtyLane3Pairs) & 0xf0f0f0fL;
        long thirtyLane2 = sumThirty >>> 32 & 0x5555L;
        long thirtyLane2Pairs = (thirtyLane2 >>> 1 | thirtyLane2) & 0x33333333L;
        long thirtyLane2Nibbles = (thirtyLane2Pairs >>> 2 | thirtyLane2Pairs) & 0xf0f0f0fL;
        long thirtyLane1 = sumThirty >>> 16 & 0x5555L;
        long thirtyLane1Pairs = (thirtyLane1 >>> 1 | thirtyLane1) & 0x33333333L;
        long thirtyLane1Nibbles = (thirtyLane1Pairs >>> 2 | thirtyLane1Pairs) & 0xf0f0f0fL;
        long thirtyLane0 = sumThirty & 0x5555L;
        long thirtyLane0Pairs = (thirtyLane0 >>> 1 | thirtyLane0) & 0x33333333L;
        long thirtyLane0Nibbles = (thirtyLane0Pairs | thirtyLane0Pairs >>> 2) & 0xf0f0f0fL;
        // This packs ~intDetect, so packedThirty is 0xC854AD81 when not debuggable and 0xC854AD80
        // when debuggable.
        int packedThirty = ((int) ((thirtyLane0Nibbles >>> 4 | thirtyLane0Nibbles) & 0xff00ffL | (((thirtyLane1Nibbles >>> 4 | thirtyLane1Nibbles) & 0xff00ffL) << 8)
                + (((thirtyLane2Nibbles >>> 4 | thirtyLane2Nibbles) & 0xff00ffL) << 16 | ((thirtyLane3Nibbles >>> 4 | thirtyLane3Nibbles) & 0xff00ffL) << 24)) | 0x763646bc)
                & 0xc854ad81;
        long baseThirty = -2009028319;
        // The odd bits of spread(baseThirty) + spread(intDetect) give baseThirty & intDetect.
        // baseThirty is odd, so packedThirtyOffset equals intDetect.
        long spreadThirty = ((((baseThirty >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((baseThirty >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((baseThirty >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((baseThirty & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (detectSpread3 | detectSpread2 + (detectSpread1 | detectSpread0));
        long thirtyOffLane3 = spreadThirty >>> 48 & 0xaaaaL;
        long thirtyOffLane3Pairs = (thirtyOffLane3 >>> 2 | thirtyOffLane3 >>> 1) & 0x33333333L;
        long thirtyOffLane3Nibbles = (thirtyOffLane3Pairs | thirtyOffLane3Pairs >>> 2) & 0xf0f0f0fL;
        long thirtyOffLane2 = spreadThirty >>> 32 & 0xaaaaL;
        long thirtyOffLane2Pairs = (thirtyOffLane2 >>> 2 | thirtyOffLane2 >>> 1) & 0x33333333L;
        long thirtyOffLane2Nibbles = (thirtyOffLane2Pairs >>> 2 | thirtyOffLane2Pairs) & 0xf0f0f0fL;
        long thirtyOffLane1 = spreadThirty >>> 16 & 0xaaaaL;
        long thirtyOffLane1Pairs = (thirtyOffLane1 >>> 2 | thirtyOffLane1 >>> 1) & 0x33333333L;
        long thirtyOffLane1Nibbles = (thirtyOffLane1Pairs >>> 2 | thirtyOffLane1Pairs) & 0xf0f0f0fL;
        long thirtyOffLane0 = spreadThirty & 0xaaaaL;
        long thirtyOffLane0Pairs = (thirtyOffLane0 >>> 2 | thirtyOffLane0 >>> 1) & 0x33333333L;
        long thirtyOffLane0Nibbles = (thirtyOffLane0Pairs | thirtyOffLane0Pairs >>> 2) & 0xf0f0f0fL;
        int packedThirtyOffset = (int) ((thirtyOffLane0Nibbles | thirtyOffLane0Nibbles >>> 4) & 0xff00ffL | (((thirtyOffLane1Nibbles >>> 4 | thirtyOffLane1Nibbles) & 0xff00ffL) << 8
                | (((thirtyOffLane2Nibbles >>> 4 | thirtyOffLane2Nibbles) & 0xff00ffL) << 16) + (((thirtyOffLane3Nibbles | thirtyOffLane3Nibbles >>> 4) & 0xff00ffL) << 24)));
        // (x ^ p) + (x & p) equals x | p, here 0x805228 | intDetect. Adding packedThirty gives
        // 0xC8D4FFA9 either way, and XOR with 0xC8D4FFB7 gives index 30.
        arr[0xc8d4ffb7 ^ (0x805228 ^ packedThirtyOffset) + (packedThirtyOffset & 0x805228) + packedThirty] = 89;
        arr[31] = -21;
        // Every slot of arr must be set before this call. A slot left unwritten keeps its default
        // 0.
        transform(libBytes, arr);

        // The transformed bytes are read as UTF-8 and interned, so equal strings share one
        // instance.
        int[] d = runNativeCheck(output, rando3, rando4, new String(libBytes, StandardCharsets.UTF_8).intern());

        // Any non-empty array counts as a detection, whatever codes it holds.
        if (d != null && d.length > 0) {
            reportDetections(d);
            result = true;
        }
        return result;

    }
}
