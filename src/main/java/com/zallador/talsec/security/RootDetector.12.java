package com.zallador.talsec.security;

import android.app.ActivityManager;
import android.content.Context;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class RootDetector extends ThreatCheck3 {
    public final boolean debuggable;
    public CheckSettings callback;

    // Scans the running processes for known markers and reports the first match.
    // Array indices and several bytes are derived from masked arithmetic on the flag.
    public final boolean hasSuspiciousProcess(Context context, boolean isHidden) {
        byte[] labelBytes = new byte[35];
        labelBytes[0] = -119;
        labelBytes[1] = 64;
        labelBytes[2] = -57;
        labelBytes[3] = -70;
        labelBytes[4] = -120;
        labelBytes[5] = 39;
        labelBytes[6] = 96;
        labelBytes[7] = -31;
        labelBytes[8] = 81;
        labelBytes[9] = 67;
        labelBytes[10] = -36;
        labelBytes[11] = -73;
        int inverted = ~(isHidden ? 1 : 0);
        labelBytes[12] = (byte) (((0x3e691b2b | inverted) & 0x18a12861) + (0x449020c0 & (isHidden ? 1 : 0) | 0x441a8080) ^ 0x5cbba88d);
        int restored = ~inverted;
        labelBytes[13] = (byte) (((0x3a025618 & restored) + inverted & 0x4a001c82) + (0x40004882 & (isHidden ? 1 : 0) | 0x114001) ^ 0x4a115ce1);
        labelBytes[14] = -84;
        labelBytes[15] = -29;
        labelBytes[16] = -7;
        long seedA = 455839667;
        long invertedLong = inverted;
        long spreadLow = ((invertedLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long spread8 = (((invertedLong >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long spread16 = (((invertedLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long spread24 = (((invertedLong >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        long mixedA = LongSum4.sumFour((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32) + ((((seedA >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                spread24 + (spread16 + (spread8 + spreadLow)), 6148914691236517205L);
        long a48 = mixedA >>> 48 & 0xaaaaL;
        long a48Pairs = (a48 >>> 2 | a48 >>> 1) & 0x33333333L;
        long a48Nibbles = (a48Pairs >>> 2 | a48Pairs) & 0xf0f0f0fL;
        long a32 = mixedA >>> 32 & 0xaaaaL;
        long a32Pairs = (a32 >>> 2 | a32 >>> 1) & 0x33333333L;
        long a32Nibbles = (a32Pairs >>> 2 | a32Pairs) & 0xf0f0f0fL;
        long a16 = mixedA >>> 16 & 0xaaaaL;
        long a16Pairs = (a16 >>> 2 | a16 >>> 1) & 0x33333333L;
        long a16Nibbles = (a16Pairs >>> 2 | a16Pairs) & 0xf0f0f0fL;
        long a0 = mixedA & 0xaaaaL;
        long a0Pairs = (a0 >>> 2 | a0 >>> 1) & 0x33333333L;
        long a0Nibbles = (a0Pairs >>> 2 | a0Pairs) & 0xf0f0f0fL;
        labelBytes[17] = (byte) (((int) ((a0Nibbles >>> 4 | a0Nibbles) & 0xff00ffL | (((a16Nibbles >>> 4 | a16Nibbles) & 0xff00ffL) << 8)
                + (((a32Nibbles >>> 4 | a32Nibbles) & 0xff00ffL) << 16 | ((a48Nibbles >>> 4 | a48Nibbles) & 0xff00ffL) << 24)) & 0x581c4023)
                + (0x40344200 & (isHidden ? 1 : 0) | 0x610e00) ^ 0x587d4e54);
        labelBytes[18] = 81;
        labelBytes[19] = -31;
        labelBytes[20] = -124;
        labelBytes[21] = -101;
        labelBytes[22] = -42;
        labelBytes[23] = -108;
        labelBytes[((0xd406360a | inverted) & 0x4681b1aa) + (0x28381b1 & (isHidden ? 1 : 0) | 0x2a0851) ^ 0x46abb9e3] = 20;
        labelBytes[25] = 34;
        labelBytes[26] = -110;
        labelBytes[27] = -41;
        labelBytes[28] = 21;
        labelBytes[29] = 37;
        labelBytes[30] = -34;
        labelBytes[31] = 27;
        labelBytes[32] = -105;
        labelBytes[33] = -98;
        labelBytes[34] = 66;
        byte[] labelKey = new byte[35];
        labelKey[0] = -55;
        labelKey[1] = 99;
        labelKey[2] = 127;
        labelKey[3] = -24;
        labelKey[4] = -49;
        labelKey[5] = 121;
        labelKey[6] = -13;
        labelKey[7] = -89;
        labelKey[8] = 31;
        labelKey[9] = 64;
        labelKey[10] = -109;
        labelKey[11] = 0;
        labelKey[12] = 7;
        labelKey[13] = 61;
        labelKey[14] = -71;
        labelKey[15] = -97;
        labelKey[16] = 115;
        labelKey[17] = 52;
        labelKey[18] = 30;
        labelKey[19] = -85;
        labelKey[20] = -82;
        labelKey[21] = 40;
        labelKey[22] = -115;
        labelKey[23] = 22;
        labelKey[24] = 75;
        labelKey[25] = 123;
        int invertedCopy = inverted - (isHidden ? 1 : 0) + (isHidden ? 1 : 0);
        long seedB = 1183319442;
        long maskedB = invertedCopy | 0xc39ebe32;
        long sumB = ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((maskedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((maskedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskedB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long b48 = sumB >>> 48 & 0xaaaaL;
        long b48Pairs = (b48 >>> 2 | b48 >>> 1) & 0x33333333L;
        long b48Nibbles = (b48Pairs >>> 2 | b48Pairs) & 0xf0f0f0fL;
        long b32 = sumB >>> 32 & 0xaaaaL;
        long b32Pairs = (b32 >>> 2 | b32 >>> 1) & 0x33333333L;
        long b32Nibbles = (b32Pairs >>> 2 | b32Pairs) & 0xf0f0f0fL;
        long b16 = sumB >>> 16 & 0xaaaaL;
        long b16Pairs = (b16 >>> 2 | b16 >>> 1) & 0x33333333L;
        long b16Nibbles = (b16Pairs >>> 2 | b16Pairs) & 0xf0f0f0fL;
        long b0 = sumB & 0xaaaaL;
        long b0Pairs = (b0 >>> 2 | b0 >>> 1) & 0x33333333L;
        long b0Nibbles = (b0Pairs >>> 2 | b0Pairs) & 0xf0f0f0fL;
        labelKey[(int) (((b0Nibbles >>> 4 | b0Nibbles) & 0xff00ffL) + (((b16Nibbles >>> 4 | b16Nibbles) & 0xff00ffL) << 8
                | (((b32Nibbles >>> 4 | b32Nibbles) & 0xff00ffL) << 16 | ((b48Nibbles >>> 4 | b48Nibbles) & 0xff00ffL) << 24)))
                + (0x8c044380 & (isHidden ? 1 : 0) | 0xa8054208) ^ 0xee8d4780] = -48;
        labelKey[27] = -57;
        labelKey[28] = 65;
        labelKey[29] = 116;
        labelKey[30] = -102;
        labelKey[31] = -109;
        labelKey[32] = -16;
        labelKey[33] = -5;
        labelKey[34] = 48;
        transform(labelBytes, labelKey);
        Charset charset = StandardCharsets.UTF_8;
        String decrypt = new String(labelBytes, charset).intern();
        byte[] serviceBytes = {};
        int serviceMaskHigh = (0x1c67fa75 | inverted) & 0xa80d0046;
        int serviceMaskLow = 0xa0080182 & (isHidden ? 1 : 0) | 0x4198;
        transform(serviceBytes, new byte[]{});
        ActivityManager systemService = (ActivityManager) context.getSystemService(new String(serviceBytes, charset).intern());
        if (systemService == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = systemService.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            String processName = info.processName;
            if (processName != null) {
                if (isHidden) {
                    String[] processNames = DetectionLists.processNames;
                    for (String processMarker : processNames) {
                        if (processName.contains(processMarker)) {
                            if (!debuggable) {
                                byte[] maskedBytes = {};
                                byte[] maskedKey = new byte[8];
                                maskedKey[0] = (byte) (((inverted | 0x5e813afe) & 0xca08964) + (0x1248302 & (isHidden ? 1 : 0) | 0x1042682)
                                        ^ 0xda4afb7);
                                maskedKey[1] = -70;
                                maskedKey[2] = -73;
                                long seedC = 731519095;
                                long sumC = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                        * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((seedC >>> 16 & 0xffL)
                                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                        & 0x5555L) << 32) + (((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                        * 72624976668147841L >>> 49 & 0x5555L | (((seedC >>> 8 & 0xffL)
                                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                        & 0x5555L) << 16)) + (spread16 + (spread8 | spreadLow) + spread24) + 6148914691236517205L;
                                long c48 = sumC >>> 48 & 0xaaaaL;
                                long c48Pairs = (c48 >>> 2 | c48 >>> 1) & 0x33333333L;
                                long c48Nibbles = (c48Pairs | c48Pairs >>> 2) & 0xf0f0f0fL;
                                long c32 = sumC >>> 32 & 0xaaaaL;
                                long c32Pairs = (c32 >>> 2 | c32 >>> 1) & 0x33333333L;
                                long c32Nibbles = (c32Pairs >>> 2 | c32Pairs) & 0xf0f0f0fL;
                                long c16 = sumC >>> 16 & 0xaaaaL;
                                long c16Pairs = (c16 >>> 2 | c16 >>> 1) & 0x33333333L;
                                long c16Nibbles = (c16Pairs >>> 2 | c16Pairs) & 0xf0f0f0fL;
                                long c0 = sumC & 0xaaaaL;
                                long c0Pairs = (c0 >>> 2 | c0 >>> 1) & 0x33333333L;
                                long c0Nibbles = (c0Pairs | c0Pairs >>> 2) & 0xf0f0f0fL;
                                int flagBitsC = (isHidden ? 1 : 0) & 0x1d0420c0 | 0x9000044;
                                int negMaskedC = -((int) ((c0Nibbles | c0Nibbles >>> 4) & 0xff00ffL | (((c48Nibbles >>> 4 | c48Nibbles) & 0xff00ffL) << 24
                                        | ((c32Nibbles >>> 4 | c32Nibbles) & 0xff00ffL) << 16 | ((c16Nibbles >>> 4 | c16Nibbles) & 0xff00ffL) << 8))
                                        & 0x16862080);
                                int combinedC = negMaskedC | flagBitsC;
                                maskedKey[0x1f8620c7 ^ combinedC - negMaskedC * 2 + (flagBitsC ^ negMaskedC ^ combinedC)] = -104;
                                maskedKey[4] = 58;
                                maskedKey[5] = 82;
                                maskedKey[6] = -78;
                                maskedKey[7] = -58;
                                transform(maskedBytes, maskedKey);
                                Charset utf8 = StandardCharsets.UTF_8;
                                processName = new String(maskedBytes, utf8).intern();
                            }
                            reportSuspiciousProcess(decrypt, processName);
                            return true;
                        }
                    }
                }
                String[] packageNames = DetectionLists.packageNames;
                int length = packageNames.length;
                int index = 0;
                while (true) {
                    String masked;
                    if (index < length) {
                        if (!processName.contains(packageNames[index])) {
                            index++;
                            continue;
                        }
                        if (!debuggable) {
                            byte[] maskedBytes = {};
                            transform(maskedBytes, new byte[]{});
                            Charset utf8 = StandardCharsets.UTF_8;
                            masked = new String(maskedBytes, utf8);
                            processName = masked.intern();
                        }
                    } else {
                        byte[] markerBytes = new byte[6];
                        markerBytes[0] = 95;
                        markerBytes[1] = -8;
                        int maskedD = (0xde539dcf & restored) + inverted & 0x44101307;
                        long seedD = 15106088;
                        long flagPartD = 0x460228 & (isHidden ? 1 : 0);
                        long mixedD = LongSum4.sumFour((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48,
                                ((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L) << 32) + (((((seedD >>> 8 & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seedD & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                                (((flagPartD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L) << 48 | ((((flagPartD >>> 16 & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((flagPartD >>> 8
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 16) + (((flagPartD & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L)), 6148914691236517205L);
                        long d48 = mixedD >>> 48 & 0xaaaaL;
                        long d48Pairs = (d48 >>> 2 | d48 >>> 1) & 0x33333333L;
                        long d48Nibbles = (d48Pairs >>> 2 | d48Pairs) & 0xf0f0f0fL;
                        long d32 = mixedD >>> 32 & 0xaaaaL;
                        long d32Pairs = (d32 >>> 2 | d32 >>> 1) & 0x33333333L;
                        long d32Nibbles = (d32Pairs >>> 2 | d32Pairs) & 0xf0f0f0fL;
                        long d16 = mixedD >>> 16 & 0xaaaaL;
                        long d16Pairs = (d16 >>> 2 | d16 >>> 1) & 0x33333333L;
                        long d16Nibbles = (d16Pairs >>> 2 | d16Pairs) & 0xf0f0f0fL;
                        long d0 = mixedD & 0xaaaaL;
                        long d0Pairs = (d0 >>> 2 | d0 >>> 1) & 0x33333333L;
                        long d0Nibbles = (d0Pairs | d0Pairs >>> 2) & 0xf0f0f0fL;
                        markerBytes[maskedD + (int) ((d0Nibbles | d0Nibbles >>> 4) & 0xff00ffL | (((d16Nibbles >>> 4 | d16Nibbles) & 0xff00ffL) << 8)
                                + (((d32Nibbles >>> 4 | d32Nibbles) & 0xff00ffL) << 16 | ((d48Nibbles >>> 4 | d48Nibbles) & 0xff00ffL) << 24))
                                ^ 0x44f6932d] = -77;
                        markerBytes[3] = 116;
                        markerBytes[4] = -35;
                        markerBytes[5] = -33;
                        int complementD = (isHidden ? 1 : 0) - 1 - (isHidden ? 1 : 0) * 2;
                        long seedE = 91243280;
                        long maskE = ~((0xb91fb9c0 | (isHidden ? 1 : 0) | complementD) - (complementD | 0x46e0463f & (isHidden ? 1 : 0)));
                        long sumE = ((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48) + (((((seedE >>> 16 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32)
                                + (((((seedE >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seedE & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((maskE >>> 24
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 48) + (((((maskE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskE >>> 8 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                                | ((maskE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L)));
                        long e48 = sumE >>> 48 & 0xaaaaL;
                        long e48Pairs = (e48 >>> 2 | e48 >>> 1) & 0x33333333L;
                        long e48Nibbles = (e48Pairs >>> 2 | e48Pairs) & 0xf0f0f0fL;
                        long e32 = sumE >>> 32 & 0xaaaaL;
                        long e32Pairs = (e32 >>> 2 | e32 >>> 1) & 0x33333333L;
                        long e32Nibbles = (e32Pairs >>> 2 | e32Pairs) & 0xf0f0f0fL;
                        long e16 = sumE >>> 16 & 0xaaaaL;
                        long e16Pairs = (e16 >>> 2 | e16 >>> 1) & 0x33333333L;
                        long e16Nibbles = (e16Pairs >>> 2 | e16Pairs) & 0xf0f0f0fL;
                        long e0 = sumE & 0xaaaaL;
                        long e0Pairs = (e0 >>> 2 | e0 >>> 1) & 0x33333333L;
                        long e0Nibbles = (e0Pairs | e0Pairs >>> 2) & 0xf0f0f0fL;
                        long seedF = -359814993;
                        long offsetF = (0x1121102 & (isHidden ? 1 : 0) | 0x1002140b) + ~-(int) ((e0Nibbles | e0Nibbles >>> 4) & 0xff00ffL
                                | (((e16Nibbles >>> 4 | e16Nibbles) & 0xff00ffL) << 8)
                                + (((e32Nibbles >>> 4 | e32Nibbles) & 0xff00ffL) << 16 | ((e48Nibbles >>> 4 | e48Nibbles) & 0xff00ffL) << 24)) + 1;
                        long sumF = ((((seedF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((seedF >>> 16 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32
                                | ((((seedF >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedF & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((offsetF >>> 24 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48)
                                + (((((offsetF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((offsetF >>> 8 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                                | ((offsetF & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L)));
                        long f48 = sumF >>> 48 & 0x5555L;
                        long f48Pairs = (f48 | f48 >>> 1) & 0x33333333L;
                        long f48Nibbles = (f48Pairs >>> 2 | f48Pairs) & 0xf0f0f0fL;
                        long f32 = sumF >>> 32 & 0x5555L;
                        long f32Pairs = (f32 >>> 1 | f32) & 0x33333333L;
                        long f32Nibbles = (f32Pairs >>> 2 | f32Pairs) & 0xf0f0f0fL;
                        long f16 = sumF >>> 16 & 0x5555L;
                        long f16Pairs = (f16 >>> 1 | f16) & 0x33333333L;
                        long f16Nibbles = (f16Pairs >>> 2 | f16Pairs) & 0xf0f0f0fL;
                        long f0 = sumF & 0x5555L;
                        long f0Pairs = (f0 | f0 >>> 1) & 0x33333333L;
                        long f0Nibbles = (f0Pairs >>> 2 | f0Pairs) & 0xf0f0f0fL;
                        transform(markerBytes, new byte[]{});
                        Charset utf8 = StandardCharsets.UTF_8;
                        if (!processName.contains(new String(markerBytes, utf8).intern())) {
                            break;
                        }
                        if (!debuggable) {
                            int renameMaskHigh = (0x980eb8e1 | invertedCopy) & 0x415c2c2c;
                            int renameMaskLow = 0x5170440c & (isHidden ? 1 : 0) | 0x1020d000;
                            byte[] maskedBytes = {};
                            int renameOffset = ((0x72e1ed6e | inverted) & 0x2460812c) + (0xc010002 & (isHidden ? 1 : 0) | 0x4a950402);
                            int renameFlagBits = (isHidden ? 1 : 0) & 0x210a0862;
                            transform(maskedBytes, new byte[]{});
                            masked = new String(maskedBytes, utf8);
                            processName = masked.intern();
                        }
                    }
                    reportProcessMatch(decrypt, processName);
                    return true;
                }
            }
        }
        return false;
    }
}
