package com.zallador.talsec.security;

import android.text.TextUtils;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class RootDetector extends ThreatCheck {
    public ThreatCallback callback;
    public final boolean debuggable;
    public final DetectorConfig config;

    // Reads a system property whose name is decoded at runtime and reports its value when it matches.
    public final boolean checkSystemProperty() {
        try {
            byte[] findKey = new byte[10];
            int flag = this.debuggable ? 1 : 0;
            findKey[0xce8bc33c ^ ((~flag | 0xf38db0e8) & 0xc6890124) + ((flag | 0xf3fd3eeb) + 201507093 | 0x802c218)] = -120;
            findKey[1] = 68;
            findKey[2] = -17;
            findKey[3] = -31;
            findKey[4] = -5;
            findKey[5] = -32;
            findKey[6] = 84;
            findKey[7] = 88;
            findKey[8] = 23;
            findKey[9] = -66;
            transform(findKey, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            String findKeyS = new String(findKey, charset).intern();

            String res = System.getProperty(findKeyS);
            if (!TextUtils.isEmpty(res)) {
                String lowerRes = res.toLowerCase(Locale.ROOT);
                int flagBit = this.debuggable ? 1 : 0;
                int notFlagBit = ~flagBit;
                long baseA = 1107376208;
                long flagA = notFlagBit | 0xd41e9278;
                long mixedA = ((((baseA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((baseA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((baseA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                        | ((baseA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                        + ((((flagA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((flagA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((flagA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((flagA & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long quarter3A = mixedA >>> 48 & 0xaaaaL;
                long pairs3A = (quarter3A >>> 2 | quarter3A >>> 1) & 0x33333333L;
                long nibbles3A = (pairs3A >>> 2 | pairs3A) & 0xf0f0f0fL;
                long quarter2A = mixedA >>> 32 & 0xaaaaL;
                long pairs2A = (quarter2A >>> 2 | quarter2A >>> 1) & 0x33333333L;
                long nibbles2A = (pairs2A >>> 2 | pairs2A) & 0xf0f0f0fL;
                long quarter1A = mixedA >>> 16 & 0xaaaaL;
                long pairs1A = (quarter1A >>> 2 | quarter1A >>> 1) & 0x33333333L;
                long nibbles1A = (pairs1A >>> 2 | pairs1A) & 0xf0f0f0fL;
                long quarter0A = mixedA & 0xaaaaL;
                long pairs0A = (quarter0A >>> 2 | quarter0A >>> 1) & 0x33333333L;
                long nibbles0A = (pairs0A >>> 2 | pairs0A) & 0xf0f0f0fL;
                int decodedA = (int) ((nibbles0A >>> 4 | nibbles0A) & 0xff00ffL | (((nibbles1A >>> 4 | nibbles1A) & 0xff00ffL) << 8)
                        + ((((nibbles2A >>> 4 | nibbles2A) & 0xff00ffL) << 16) + (((nibbles3A >>> 4 | nibbles3A) & 0xff00ffL) << 24)))
                        + (0x2812800 & flagBit | 0x8800480);
                byte[] markerBytes = {};
                long baseB = 2009707017;
                long flagB = ((0x65ccdfba | notFlagBit) & 0x55091211) + (809574433 + flagBit - (0x30412021 | flagBit) | 0x22c0a028);
                long mixedB = ((((baseB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + ((((baseB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((baseB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((baseB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + ((((flagB
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((flagB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((flagB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((flagB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long quarter3B = mixedB >>> 48 & 0x5555L;
                long pairs3B = (quarter3B >>> 1 | quarter3B) & 0x33333333L;
                long nibbles3B = (pairs3B >>> 2 | pairs3B) & 0xf0f0f0fL;
                long quarter2B = mixedB >>> 32 & 0x5555L;
                long pairs2B = (quarter2B >>> 1 | quarter2B) & 0x33333333L;
                long nibbles2B = (pairs2B >>> 2 | pairs2B) & 0xf0f0f0fL;
                long quarter1B = mixedB >>> 16 & 0x5555L;
                long pairs1B = (quarter1B >>> 1 | quarter1B) & 0x33333333L;
                long nibbles1B = (pairs1B >>> 2 | pairs1B) & 0xf0f0f0fL;
                long quarter0B = mixedB & 0x5555L;
                long pairs0B = (quarter0B | quarter0B >>> 1) & 0x33333333L;
                long nibbles0B = (pairs0B | pairs0B >>> 2) & 0xf0f0f0fL;
                transform(markerBytes, new byte[]{});
                if (lowerRes.contains(new String(markerBytes, charset).intern())) {
                    byte[] resultBytes = new byte[28];
                    resultBytes[0] = -39;
                    resultBytes[1] = 16;
                    resultBytes[2] = -121;
                    resultBytes[3] = 95;
                    resultBytes[4] = -32;
                    int flagBit2 = this.debuggable ? 1 : 0;
                    int notFlagBit2 = ~flagBit2;
                    resultBytes[5] = (byte) (((0x7bbb434e | notFlagBit2) & 0x218348) + (0x8048000 & flagBit2 | 0x84c3004) ^ 0xf7924ce8);
                    resultBytes[6] = 83;
                    resultBytes[7] = 17;
                    resultBytes[8] = 80;
                    resultBytes[9] = 42;
                    resultBytes[10] = -15;
                    resultBytes[11] = 59;
                    resultBytes[12] = -91;
                    long baseC = -1746939352;
                    long flagC = ((0xbbbb4547 | notFlagBit2) & 0x1742d005) + (0x84489220 & flagBit2 | 0x809d0220);
                    long mixedC = ((((baseC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((baseC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((baseC >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((baseC & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((flagC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((flagC >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((flagC >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                            | ((flagC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L)));
                    long quarter3C = mixedC >>> 48 & 0x5555L;
                    long pairs3C = (quarter3C >>> 1 | quarter3C) & 0x33333333L;
                    long nibbles3C = (pairs3C >>> 2 | pairs3C) & 0xf0f0f0fL;
                    long quarter2C = mixedC >>> 32 & 0x5555L;
                    long pairs2C = (quarter2C >>> 1 | quarter2C) & 0x33333333L;
                    long nibbles2C = (pairs2C >>> 2 | pairs2C) & 0xf0f0f0fL;
                    long quarter1C = mixedC >>> 16 & 0x5555L;
                    long pairs1C = (quarter1C >>> 1 | quarter1C) & 0x33333333L;
                    long nibbles1C = (pairs1C >>> 2 | pairs1C) & 0xf0f0f0fL;
                    long quarter0C = mixedC & 0x5555L;
                    long pairs0C = (quarter0C >>> 1 | quarter0C) & 0x33333333L;
                    long nibbles0C = (pairs0C >>> 2 | pairs0C) & 0xf0f0f0fL;
                    resultBytes[(int) (((nibbles0C >>> 4 | nibbles0C) & 0xff00ffL) + (((nibbles1C >>> 4 | nibbles1C) & 0xff00ffL) << 8
                            | (((nibbles2C >>> 4 | nibbles2C) & 0xff00ffL) << 16) + (((nibbles3C >>> 4 | nibbles3C) & 0xff00ffL) << 24)))] = 23;
                    resultBytes[14] = -8;
                    resultBytes[15] = -50;
                    resultBytes[16] = 24;
                    resultBytes[17] = 13;
                    resultBytes[18] = -104;
                    resultBytes[19] = 52;
                    resultBytes[20] = -86;
                    resultBytes[21] = -43;
                    resultBytes[22] = 2;
                    resultBytes[23] = 41;
                    resultBytes[24] = -106;
                    resultBytes[25] = -71;
                    resultBytes[26] = -126;
                    resultBytes[27] = -124;
                    byte[] resultKey = new byte[28];
                    resultKey[0] = -88;
                    resultKey[1] = -87;
                    resultKey[2] = -45;
                    resultKey[3] = 84;
                    int highBits = 0x40001090 & flagBit2 | 0x62004200;
                    int negLow = -((0x3afbcd2c | notFlagBit2) & 0x5118b0);
                    int combined = negLow | highBits;
                    resultKey[combined - negLow * 2 + (negLow ^ highBits ^ combined) ^ 0x62515ab4] = -100;
                    resultKey[5] = 1;
                    resultKey[6] = 11;
                    resultKey[7] = 122;
                    resultKey[8] = 34;
                    resultKey[9] = 121;
                    resultKey[10] = -126;
                    resultKey[11] = 109;
                    resultKey[12] = -71;
                    resultKey[13] = -108;
                    int flagMask = 0x4200000 & flagBit2;
                    resultKey[14] = (byte) (0x29d4c687
                            ^ 2308355 + flagMask + (-flagMask - 1 | 0xffdcc6fd) + ((0xf2b83b9a | notFlagBit2) & 0xd6080018));
                    resultKey[15] = -60;
                    resultKey[16] = 83;
                    resultKey[17] = -109;
                    resultKey[18] = -25;
                    resultKey[19] = 113;
                    resultKey[20] = -27;
                    resultKey[21] = -32;
                    resultKey[0xe6ecd629 ^ ((notFlagBit2 | 0x5d85d653) & 0x64c4c416) + (flagBit2 & 0xa060022d | 0x82281229)] = 90;
                    resultKey[23] = 115;
                    resultKey[24] = -24;
                    resultKey[25] = 6;
                    resultKey[26] = -41;
                    resultKey[27] = 16;
                    transform(resultBytes, resultKey);
                    String resultName = new String(resultBytes, charset).intern();
                    byte[] separatorBytes = {};
                    int flagBit3 = this.debuggable ? 1 : 0;
                    int maskedFlag = (flagBit3 | 0x505dfeea) - 1348337386;
                    int unusedMask = (~maskedFlag & 0x244d100c) + maskedFlag + ((~flagBit3 | 0x7400f4e0) & 0xdba2e571);
                    transform(separatorBytes, new byte[]{});
                    matchesDigest(resultName, findKeyS + new String(separatorBytes, charset).intern() + res);

                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
