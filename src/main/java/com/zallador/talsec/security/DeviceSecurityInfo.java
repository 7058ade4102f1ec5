package com.zallador.talsec.security;

import androidx.biometric.BiometricManager;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DeviceSecurityInfo {
    /**
     * An entry-point to the biometric related APIs.
     */
    public final BiometricManager biometricManager;
    public final ConfigHolder config;
    public final boolean secureFlag;
    public final boolean biometricAvailable;
    public final String label;
    public final String key;

    /**
     * Maps the result of {@link BiometricManager#canAuthenticate(int)} to an encoded status string,
     * or returns null when no biometric manager is present or the query is refused.
     */
    public String biometricStatus() {
        BiometricManager manager = biometricManager;
        if (manager == null) {
            return null;
        }
        int secureBit;
        SecurityException failure;
        noneEnrolled: {
            int secureValue;
            byte[] statusBytes;
            try {
                int availableBit = this.biometricAvailable ? 1 : 0;
                int lowMask = ~(availableBit & 0x27002045 | 0x3004b0c);
                int highMask = -((~availableBit | 0xda7d8438) & 0xa44da441);
                int canAuthenticate = manager.canAuthenticate(DiffMulAddInt.diffMulAdd(~highMask, lowMask, 2, lowMask + highMask + 1) ^ 0xa74defb2);
                if (canAuthenticate == 0) {
                    byte[] result = {};
                    byte[] encoded = new byte[8];
                    encoded[0] = -101;
                    int secureFlagBit = this.secureFlag ? 1 : 0;
                    int inverted = ~secureFlagBit;
                    int left = ~(0x90c071 & secureFlagBit | 0x208860);
                    int right = -((0x760e27a4 | inverted) & 0x249c4011);
                    encoded[1] = (byte) (DiffMulAddInt.diffMulAdd(~right, left, 2, left + right + 1) ^ 0x24bcc872);
                    encoded[2] = 79;
                    encoded[3] = 43;
                    encoded[4] = 34;
                    int indexMask = 0x34420c09 & -188280785 + inverted + (-inverted - 1 | 0xb38efd1);
                    long seed = 33557511;
                    long operand = secureFlagBit;
                    long interleaved = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seed >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seed & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + ((((operand
                            >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L) << 48 | ((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((operand >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((operand & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                    long hi = interleaved >>> 48 & 0xaaaaL;
                    long hiPairs = (hi >>> 2 | hi >>> 1) & 0x33333333L;
                    long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
                    long upper = interleaved >>> 32 & 0xaaaaL;
                    long upperPairs = (upper >>> 2 | upper >>> 1) & 0x33333333L;
                    long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
                    long lower = interleaved >>> 16 & 0xaaaaL;
                    long lowerPairs = (lower >>> 2 | lower >>> 1) & 0x33333333L;
                    long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
                    long lo = interleaved & 0xaaaaL;
                    long loPairs = (lo >>> 2 | lo >>> 1) & 0x33333333L;
                    long loNibbles = (loPairs >>> 2 | loPairs) & 0xf0f0f0fL;
                    long secondSeed = 50339926;
                    long secondOperand = (int) ((loNibbles >>> 4 | loNibbles) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8
                            | (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16) + (((hiNibbles >>> 4 | hiNibbles) & 0xff00ffL) << 24)));
                    long total = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((secondSeed & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((secondOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + ((((secondOperand >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondOperand >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                            + (((secondOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L))) + 6148914691236517205L;
                    long totalHi = total >>> 48 & 0xaaaaL;
                    long totalHiPairs = (totalHi >>> 2 | totalHi >>> 1) & 0x33333333L;
                    long totalHiNibbles = (totalHiPairs >>> 2 | totalHiPairs) & 0xf0f0f0fL;
                    long totalUpper = total >>> 32 & 0xaaaaL;
                    long totalUpperPairs = (totalUpper >>> 2 | totalUpper >>> 1) & 0x33333333L;
                    long totalUpperNibbles = (totalUpperPairs | totalUpperPairs >>> 2) & 0xf0f0f0fL;
                    long totalLower = total >>> 16 & 0xaaaaL;
                    long totalLowerPairs = (totalLower >>> 2 | totalLower >>> 1) & 0x33333333L;
                    long totalLowerNibbles = (totalLowerPairs | totalLowerPairs >>> 2) & 0xf0f0f0fL;
                    long totalLo = total & 0xaaaaL;
                    long totalLoPairs = (totalLo >>> 2 | totalLo >>> 1) & 0x33333333L;
                    long totalLoNibbles = (totalLoPairs | totalLoPairs >>> 2) & 0xf0f0f0fL;
                    int compacted = (int) ((totalLoNibbles | totalLoNibbles >>> 4) & 0xff00ffL | (((totalHiNibbles >>> 4 | totalHiNibbles) & 0xff00ffL) << 24
                            | ((totalUpperNibbles | totalUpperNibbles >>> 4) & 0xff00ffL) << 16 | ((totalLowerNibbles | totalLowerNibbles >>> 4) & 0xff00ffL) << 8));
                    encoded[0x37422c5a ^ (compacted | indexMask) * 2 - (compacted ^ indexMask)] = 33;
                    encoded[6] = 9;
                    encoded[7] = 52;
                    xorInPlace(result, encoded);
                    Charset charset = StandardCharsets.UTF_8;
                    return new String(result, charset).intern();
                }
                if (canAuthenticate != 1) {
                    if (canAuthenticate == 11) {
                        secureBit = this.secureFlag ? 1 : 0;
                        break noneEnrolled;
                    }
                    if (canAuthenticate != 12) {
                        byte[] encoded = new byte[5];
                        encoded[0] = 6;
                        encoded[1] = 119;
                        encoded[2] = -92;
                        int secureFlagBit = this.secureFlag ? 1 : 0;
                        encoded[0x5e1bdbc4 ^ (~secureFlagBit | 0xe5f6fd3f) + 438016961 + (secureFlagBit & 0x1e0942c3 | 0x44004007)] = 95;
                        encoded[4] = -128;
                        xorInPlace(encoded, new byte[]{});
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(encoded, charset).intern();
                    }
                }
                statusBytes = new byte[10];
                statusBytes[0] = -85;
                statusBytes[1] = -99;
                statusBytes[2] = 50;
                statusBytes[3] = 74;
                statusBytes[4] = -118;
                statusBytes[5] = -26;
                statusBytes[6] = -25;
                statusBytes[7] = 16;
                secureValue = this.secureFlag ? 1 : 0;
            } catch (SecurityException caught) {
                failure = caught;
                return null;
            }
            int invertedValue = ~secureValue;
            long seed = -424265443;
            long operand = invertedValue;
            long interleaved = LongSum4.sumFour((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    (((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    (((operand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((operand >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((operand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long hi = interleaved >>> 48 & 0xaaaaL;
            long hiPairs = (hi >>> 2 | hi >>> 1) & 0x33333333L;
            long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
            long upper = interleaved >>> 32 & 0xaaaaL;
            long upperPairs = (upper >>> 2 | upper >>> 1) & 0x33333333L;
            long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
            long lower = interleaved >>> 16 & 0xaaaaL;
            long lowerPairs = (lower >>> 2 | lower >>> 1) & 0x33333333L;
            long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
            long lo = interleaved & 0xaaaaL;
            long loPairs = (lo >>> 2 | lo >>> 1) & 0x33333333L;
            long loNibbles = (loPairs | loPairs >>> 2) & 0xf0f0f0fL;
            int low = 0x38000086 & secureValue | 0x21014046;
            int high = -((int) (((loNibbles | loNibbles >>> 4) & 0xff00ffL) + ((((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                    + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16 | ((hiNibbles >>> 4 | hiNibbles) & 0xff00ffL) << 24))) & 0x18861099);
            int combined = high | low;
            int index = 0x398750d7 ^ combined - high * 2 + (high ^ low ^ combined);
            try {
                statusBytes[index] = -105;
                statusBytes[9] = -7;
                int availableBit = this.biometricAvailable ? 1 : 0;
                int invertedAvailable = ~availableBit;
                xorInPlace(statusBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                return new String(statusBytes, charset).intern();
            } catch (SecurityException caught) {
                failure = caught;
                return null;
            }
        }
        int inverted = ~secureBit;
        int skew = (inverted | 0xfcfff7ff) - 2030040958 + (secureBit & 0x3000802 | 0x204202) ^ 0x87204ac4;
        int offset = (inverted | 0xeef7fbab) + 1142620182 - (inverted | 0xeefffbbf);
        long seed = 142639304;
        long operand = secureBit & 0x80880d4;
        long interleaved = LongSum4.sumFour((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((operand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((((operand >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((operand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        long hi = interleaved >>> 48 & 0xaaaaL;
        long hiPairs = (hi >>> 2 | hi >>> 1) & 0x33333333L;
        long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
        long upper = interleaved >>> 32 & 0xaaaaL;
        long upperPairs = (upper >>> 2 | upper >>> 1) & 0x33333333L;
        long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
        long lower = interleaved >>> 16 & 0xaaaaL;
        long lowerPairs = (lower >>> 2 | lower >>> 1) & 0x33333333L;
        long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
        long lo = interleaved & 0xaaaaL;
        long loPairs = (lo >>> 2 | lo >>> 1) & 0x33333333L;
        long loNibbles = (loPairs | loPairs >>> 2) & 0xf0f0f0fL;
        int shifted = offset + (int) ((loNibbles | loNibbles >>> 4) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16 | ((hiNibbles >>> 4 | hiNibbles) & 0xff00ffL) << 24)) ^ 0x4c9b80e4;
        try {
            byte[] result = {};
            byte[] encoded = new byte[12];
            encoded[0] = 2;
            encoded[1] = 107;
            encoded[2] = -41;
            encoded[3] = -4;
            encoded[4] = -64;
            encoded[5] = 127;
            encoded[6] = 53;
            long baseSeed = 1990165529;
            long baseOperand = ((0x8b5f3cbd | inverted) & 0x421c801c) + (0x44018400 & secureBit | 0x34830402);
            long baseSum = ((((baseSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((baseSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((baseSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((baseSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((baseOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((baseOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((baseOperand >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((baseOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long baseHi = baseSum >>> 48 & 0x5555L;
            long baseHiPairs = (baseHi >>> 1 | baseHi) & 0x33333333L;
            long baseHiNibbles = (baseHiPairs >>> 2 | baseHiPairs) & 0xf0f0f0fL;
            long baseUpper = baseSum >>> 32 & 0x5555L;
            long baseUpperPairs = (baseUpper >>> 1 | baseUpper) & 0x33333333L;
            long baseUpperNibbles = (baseUpperPairs >>> 2 | baseUpperPairs) & 0xf0f0f0fL;
            long baseLower = baseSum >>> 16 & 0x5555L;
            long baseLowerPairs = (baseLower >>> 1 | baseLower) & 0x33333333L;
            long baseLowerNibbles = (baseLowerPairs >>> 2 | baseLowerPairs) & 0xf0f0f0fL;
            long baseLo = baseSum & 0x5555L;
            long baseLoPairs = (baseLo >>> 1 | baseLo) & 0x33333333L;
            long baseLoNibbles = (baseLoPairs >>> 2 | baseLoPairs) & 0xf0f0f0fL;
            encoded[(int) (((baseLoNibbles >>> 4 | baseLoNibbles) & 0xff00ffL) + (((baseLowerNibbles >>> 4 | baseLowerNibbles) & 0xff00ffL) << 8
                    | (((baseUpperNibbles >>> 4 | baseUpperNibbles) & 0xff00ffL) << 16 | ((baseHiNibbles >>> 4 | baseHiNibbles) & 0xff00ffL) << 24)))] = 42;
            encoded[8] = -62;
            encoded[9] = 37;
            int availableBit = this.biometricAvailable ? 1 : 0;
            int availableTerm = ~availableBit - availableBit + availableBit;
            int maskTerm = ~((0x86230c28 | secureBit | availableTerm) - (availableTerm | 0x79dcf3d7 & secureBit)) & 0x1c04594;
            long mixSeed = 1980424;
            long mixOperand = availableBit & 0xc3c00;
            long mixed = LongSum4.sumFour((((mixSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    (((mixSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((mixSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((mixSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    ((((mixOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((mixOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((mixOperand >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((mixOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                    6148914691236517205L);
            long mixedHi = mixed >>> 48 & 0xaaaaL;
            long mixedHiPairs = (mixedHi >>> 2 | mixedHi >>> 1) & 0x33333333L;
            long mixedHiNibbles = (mixedHiPairs >>> 2 | mixedHiPairs) & 0xf0f0f0fL;
            long mixedUpper = mixed >>> 32 & 0xaaaaL;
            long mixedUpperPairs = (mixedUpper >>> 2 | mixedUpper >>> 1) & 0x33333333L;
            long mixedUpperNibbles = (mixedUpperPairs >>> 2 | mixedUpperPairs) & 0xf0f0f0fL;
            long mixedLower = mixed >>> 16 & 0xaaaaL;
            long mixedLowerPairs = (mixedLower >>> 2 | mixedLower >>> 1) & 0x33333333L;
            long mixedLowerNibbles = (mixedLowerPairs >>> 2 | mixedLowerPairs) & 0xf0f0f0fL;
            long mixedLo = mixed & 0xaaaaL;
            long mixedLoPairs = (mixedLo >>> 2 | mixedLo >>> 1) & 0x33333333L;
            long mixedLoNibbles = (mixedLoPairs >>> 2 | mixedLoPairs) & 0xf0f0f0fL;
            long finalSeed = 31358358;
            long finalOperand = maskTerm + (int) (((mixedLoNibbles >>> 4 | mixedLoNibbles) & 0xff00ffL) + ((((mixedLowerNibbles >>> 4 | mixedLowerNibbles) & 0xff00ffL) << 8)
                    + ((((mixedUpperNibbles >>> 4 | mixedUpperNibbles) & 0xff00ffL) << 16) + (((mixedHiNibbles >>> 4 | mixedHiNibbles) & 0xff00ffL) << 24))));
            long finalSum = ((((finalSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((finalSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((finalSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((finalSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((finalOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((finalOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((finalOperand >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((finalOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long finalHi = finalSum >>> 48 & 0x5555L;
            long finalHiPairs = (finalHi | finalHi >>> 1) & 0x33333333L;
            long finalHiNibbles = (finalHiPairs | finalHiPairs >>> 2) & 0xf0f0f0fL;
            long finalUpper = finalSum >>> 32 & 0x5555L;
            long finalUpperPairs = (finalUpper | finalUpper >>> 1) & 0x33333333L;
            long finalUpperNibbles = (finalUpperPairs | finalUpperPairs >>> 2) & 0xf0f0f0fL;
            long finalLower = finalSum >>> 16 & 0x5555L;
            long finalLowerPairs = (finalLower | finalLower >>> 1) & 0x33333333L;
            long finalLowerNibbles = (finalLowerPairs | finalLowerPairs >>> 2) & 0xf0f0f0fL;
            long finalLo = finalSum & 0x5555L;
            long finalLoPairs = (finalLo | finalLo >>> 1) & 0x33333333L;
            long finalLoNibbles = (finalLoPairs | finalLoPairs >>> 2) & 0xf0f0f0fL;
            encoded[(int) ((finalLoNibbles | finalLoNibbles >>> 4) & 0xff00ffL | (((finalHiNibbles | finalHiNibbles >>> 4) & 0xff00ffL) << 24
                    | ((finalUpperNibbles | finalUpperNibbles >>> 4) & 0xff00ffL) << 16 | ((finalLowerNibbles | finalLowerNibbles >>> 4) & 0xff00ffL) << 8))] = 95;
            encoded[11] = 43;
            xorInPlace(result, encoded);
            Charset charset = StandardCharsets.UTF_8;
            return new String(result, charset).intern();
        } catch (SecurityException caught) {
            failure = caught;
        }
        return null;
    }
}
