package com.zallador.talsec.security;

import androidx.biometric.BiometricManager;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DeviceInfoCollector {
    public final BiometricManager biometricManager;
    public final SecurityStateProvider stateProvider;
    public final boolean indexFlag;
    public final boolean maskFlag;
    public final String token;
    public final String description;
    public final String summary;

    public String getToken() {
        return token;
    }

    // Decodes a class name and reflectively calls the named static boolean method on it.
    public final String queryBooleanCheck(String methodName) {
        String result;
        onException: {
            onError: {
                int maskBit;
                byte[] bytes;
                Error caughtError;
                Exception caughtException;
                try {
                    bytes = new byte[18];
                    bytes[0] = -8;
                    bytes[1] = -22;
                    bytes[2] = -97;
                    bytes[3] = -73;
                    bytes[4] = -12;
                    bytes[5] = -108;
                    bytes[6] = -48;
                    maskBit = this.maskFlag ? 1 : 0;
                } catch (Exception ex) {
                    caughtException = ex;
                    break onException;
                } catch (Error ex) {
                    caughtError = ex;
                    break onError;
                }
                int invertedMask = ~maskBit;
                long seed = -975414972;
                long maskValue = invertedMask;
                long mixed = LongSum4.sumFour((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48,
                        ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 32) + (((((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                        ((((maskValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + ((((maskValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskValue >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskValue & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                        6148914691236517205L);
                long top = mixed >>> 48 & 0xaaaaL;
                long topSpread = (top >>> 2 | top >>> 1) & 0x33333333L;
                long topPacked = (topSpread >>> 2 | topSpread) & 0xf0f0f0fL;
                long upper = mixed >>> 32 & 0xaaaaL;
                long upperSpread = (upper >>> 2 | upper >>> 1) & 0x33333333L;
                long upperPacked = (upperSpread >>> 2 | upperSpread) & 0xf0f0f0fL;
                long lower = mixed >>> 16 & 0xaaaaL;
                long lowerSpread = (lower >>> 2 | lower >>> 1) & 0x33333333L;
                long lowerPacked = (lowerSpread >>> 2 | lowerSpread) & 0xf0f0f0fL;
                long bottom = mixed & 0xaaaaL;
                long bottomSpread = (bottom >>> 2 | bottom >>> 1) & 0x33333333L;
                long bottomPacked = (bottomSpread >>> 2 | bottomSpread) & 0xf0f0f0fL;
                int byte7 = ((int) (((bottomPacked >>> 4 | bottomPacked) & 0xff00ffL) + (((lowerPacked >>> 4 | lowerPacked) & 0xff00ffL) << 8
                        | (((upperPacked >>> 4 | upperPacked) & 0xff00ffL) << 16 | ((topPacked >>> 4 | topPacked) & 0xff00ffL) << 24))) & 0xe2249424)
                        + (0x22688420 & maskBit | 0x4a0308) ^ 0xe26e975b;
                try {
                    bytes[7] = (byte) byte7;
                    bytes[8] = -53;
                    bytes[9] = -95;
                    bytes[10] = 45;
                    bytes[11] = -108;
                    bytes[12] = -39;
                    bytes[13] = 108;
                    bytes[14] = -8;
                    bytes[15] = 114;
                    bytes[16] = -66;
                    int indexBit = this.indexFlag ? 1 : 0;
                    long allOnes = -1;
                    long indexValue = indexBit;
                    long sum2 = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((allOnes >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((allOnes >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                            | ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L)) + (((((indexValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 48) + (((((indexValue >>> 16 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32)
                            + ((((indexValue >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 16 | ((indexValue & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L)));
                    long top2 = sum2 >>> 48 & 0x5555L;
                    long topSpread2 = (top2 >>> 1 | top2) & 0x33333333L;
                    long topPacked2 = (topSpread2 >>> 2 | topSpread2) & 0xf0f0f0fL;
                    long upper2 = sum2 >>> 32 & 0x5555L;
                    long upperSpread2 = (upper2 >>> 1 | upper2) & 0x33333333L;
                    long upperPacked2 = (upperSpread2 >>> 2 | upperSpread2) & 0xf0f0f0fL;
                    long lower2 = sum2 >>> 16 & 0x5555L;
                    long lowerSpread2 = (lower2 >>> 1 | lower2) & 0x33333333L;
                    long lowerPacked2 = (lowerSpread2 >>> 2 | lowerSpread2) & 0xf0f0f0fL;
                    long bottom2 = sum2 & 0x5555L;
                    long bottomSpread2 = (bottom2 | bottom2 >>> 1) & 0x33333333L;
                    long bottomPacked2 = (bottomSpread2 | bottomSpread2 >>> 2) & 0xf0f0f0fL;
                    int indexBase = ((int) (((bottomPacked2 | bottomPacked2 >>> 4) & 0xff00ffL) + ((((lowerPacked2 >>> 4 | lowerPacked2) & 0xff00ffL) << 8)
                            + (((upperPacked2 >>> 4 | upperPacked2) & 0xff00ffL) << 16 | ((topPacked2 >>> 4 | topPacked2) & 0xff00ffL) << 24)))
                            | 0xabbeffff) - -1414596121;
                    long seed3 = 690305;
                    long maskedIndex = 0x54438001 & indexBit;
                    long sum3 = ((((seed3 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((seed3 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed3 >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed3 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((maskedIndex >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + ((((maskedIndex >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskedIndex >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                            + (((maskedIndex & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L))) + 6148914691236517205L;
                    long top3 = sum3 >>> 48 & 0xaaaaL;
                    long topSpread3 = (top3 >>> 2 | top3 >>> 1) & 0x33333333L;
                    long topPacked3 = (topSpread3 >>> 2 | topSpread3) & 0xf0f0f0fL;
                    long upper3 = sum3 >>> 32 & 0xaaaaL;
                    long upperSpread3 = (upper3 >>> 2 | upper3 >>> 1) & 0x33333333L;
                    long upperPacked3 = (upperSpread3 >>> 2 | upperSpread3) & 0xf0f0f0fL;
                    long lower3 = sum3 >>> 16 & 0xaaaaL;
                    long lowerSpread3 = (lower3 >>> 2 | lower3 >>> 1) & 0x33333333L;
                    long lowerPacked3 = (lowerSpread3 >>> 2 | lowerSpread3) & 0xf0f0f0fL;
                    long bottom3 = sum3 & 0xaaaaL;
                    long bottomSpread3 = (bottom3 >>> 1 | bottom3 >>> 2) & 0x33333333L;
                    long bottomPacked3 = (bottomSpread3 | bottomSpread3 >>> 2) & 0xf0f0f0fL;
                    bytes[indexBase + (int) (((bottomPacked3 | bottomPacked3 >>> 4) & 0xff00ffL) + ((((lowerPacked3 >>> 4 | lowerPacked3) & 0xff00ffL) << 8)
                            + (((upperPacked3 >>> 4 | upperPacked3) & 0xff00ffL) << 16 | ((topPacked3 >>> 4 | topPacked3) & 0xff00ffL) << 24)))
                            ^ 0x545b8e88] = 10;
                    int invertedIndex = ~indexBit;
                    long seed4 = 254930200;
                    long invertedValue = invertedIndex;
                    long sum4 = ((((seed4 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((seed4 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed4 >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed4 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + ((((invertedValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((invertedValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((invertedValue >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((invertedValue & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + 6148914691236517205L;
                    long top4 = sum4 >>> 48 & 0xaaaaL;
                    long topSpread4 = (top4 >>> 2 | top4 >>> 1) & 0x33333333L;
                    long topPacked4 = (topSpread4 >>> 2 | topSpread4) & 0xf0f0f0fL;
                    long upper4 = sum4 >>> 32 & 0xaaaaL;
                    long upperSpread4 = (upper4 >>> 2 | upper4 >>> 1) & 0x33333333L;
                    long upperPacked4 = (upperSpread4 >>> 2 | upperSpread4) & 0xf0f0f0fL;
                    long lower4 = sum4 >>> 16 & 0xaaaaL;
                    long lowerSpread4 = (lower4 >>> 2 | lower4 >>> 1) & 0x33333333L;
                    long lowerPacked4 = (lowerSpread4 >>> 2 | lowerSpread4) & 0xf0f0f0fL;
                    long bottom4 = sum4 & 0xaaaaL;
                    long bottomSpread4 = (bottom4 >>> 2 | bottom4 >>> 1) & 0x33333333L;
                    long bottomPacked4 = (bottomSpread4 | bottomSpread4 >>> 2) & 0xf0f0f0fL;
                    long seed5 = 1141935360;
                    long folded4 = (int) (((bottomPacked4 | bottomPacked4 >>> 4) & 0xff00ffL) + ((((lowerPacked4 >>> 4 | lowerPacked4) & 0xff00ffL) << 8)
                            + (((upperPacked4 >>> 4 | upperPacked4) & 0xff00ffL) << 16 | ((topPacked4 >>> 4 | topPacked4) & 0xff00ffL) << 24)));
                    long sum5 = ((((seed5 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((seed5 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed5 >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed5 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((folded4 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((folded4 >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((folded4 >>> 8
                            & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                            << 16) + (((folded4 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L))));
                    long top5 = sum5 >>> 48 & 0xaaaaL;
                    long topSpread5 = (top5 >>> 2 | top5 >>> 1) & 0x33333333L;
                    long topPacked5 = (topSpread5 >>> 2 | topSpread5) & 0xf0f0f0fL;
                    long upper5 = sum5 >>> 32 & 0xaaaaL;
                    long upperSpread5 = (upper5 >>> 2 | upper5 >>> 1) & 0x33333333L;
                    long upperPacked5 = (upperSpread5 >>> 2 | upperSpread5) & 0xf0f0f0fL;
                    long lower5 = sum5 >>> 16 & 0xaaaaL;
                    long lowerSpread5 = (lower5 >>> 2 | lower5 >>> 1) & 0x33333333L;
                    long lowerPacked5 = (lowerSpread5 >>> 2 | lowerSpread5) & 0xf0f0f0fL;
                    long bottom5 = sum5 & 0xaaaaL;
                    long bottomSpread5 = (bottom5 >>> 2 | bottom5 >>> 1) & 0x33333333L;
                    long bottomPacked5 = (bottomSpread5 >>> 2 | bottomSpread5) & 0xf0f0f0fL;
                    int spareMask = 0x2a0329a0 & maskBit | 0x20120820;
                    int spareOffset = -(-782334429 + invertedMask + (-invertedMask - 1 | 0x2ea179dd) & 0x8a092382);
                    decode(bytes, new byte[]{});
                    Charset charset = StandardCharsets.UTF_8;
                    return String.valueOf(((Boolean) Class.forName(new String(bytes, charset).intern()).getMethod(methodName)
                            .invoke(null)).booleanValue());
                } catch (Exception ex) {
                    caughtException = ex;
                    break onException;
                } catch (Error ex) {
                    caughtError = ex;
                }
            }
            byte[] bytes = new byte[5];
            int maskBit = this.maskFlag ? 1 : 0;
            int invertedMask = ~maskBit;
            bytes[(0xfc7f7ff9 | invertedMask) + 394305608 + ((0x3808586 | maskBit) - (0x3808586 ^ maskBit) | 0x40000f80) ^ 0x5780afc7] = -99;
            int indexBit = this.indexFlag ? 1 : 0;
            int invertedIndex = ~indexBit;
            int index = ((0xc2e499a3 | invertedIndex) & 0x460009) + (0x4030018 & indexBit | 0x4090010) ^ 0x44f0018;
            int maskedInverse = (0xd444972 | invertedIndex) & 0xc232eee;
            long seed = 1084434316;
            long indexValue = indexBit;
            long sum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((indexValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((indexValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexValue >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((indexValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long top = sum >>> 48 & 0xaaaaL;
            long topSpread = (top >>> 2 | top >>> 1) & 0x33333333L;
            long topPacked = (topSpread >>> 2 | topSpread) & 0xf0f0f0fL;
            long upper = sum >>> 32 & 0xaaaaL;
            long upperSpread = (upper >>> 2 | upper >>> 1) & 0x33333333L;
            long upperPacked = (upperSpread >>> 2 | upperSpread) & 0xf0f0f0fL;
            long lower = sum >>> 16 & 0xaaaaL;
            long lowerSpread = (lower >>> 2 | lower >>> 1) & 0x33333333L;
            long lowerPacked = (lowerSpread >>> 2 | lowerSpread) & 0xf0f0f0fL;
            long bottom = sum & 0xaaaaL;
            long bottomSpread = (bottom >>> 2 | bottom >>> 1) & 0x33333333L;
            long bottomPacked = (bottomSpread | bottomSpread >>> 2) & 0xf0f0f0fL;
            bytes[index] = (byte) (0x4da36fbb ^ maskedInverse + ((int) (((bottomPacked | bottomPacked >>> 4) & 0xff00ffL) + (((lowerPacked >>> 4 | lowerPacked) & 0xff00ffL)
                    << 8 | (((upperPacked >>> 4 | upperPacked) & 0xff00ffL) << 16 | ((topPacked >>> 4 | topPacked) & 0xff00ffL) << 24))) | 0x41804110));
            bytes[2] = 82;
            bytes[3] = 85;
            int lowMask = maskBit & 0x848c0e03 | 0x4205c01;
            int negated = -(0x98cc8216 & (~invertedMask & indexBit & 0x787389fd) + 2020837885 + invertedMask - ((invertedMask | indexBit) & 0x787389fd));
            int combined = negated | lowMask;
            int mixedValue = combined - negated * 2 + (lowMask ^ negated ^ combined);
            bytes[4] = (byte) ((0x9cecde0e | mixedValue) - (0x9cecde0e & mixedValue));
            int spareMask = (0x197f0183 | invertedIndex) & 0x107c0921;
            int spareBits = 0x4000c24 & indexBit | 0x480249c;
            decode(bytes, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            result = new String(bytes, charset);
            return result.intern();
        }
        byte[] bytes = {};
        decode(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        result = new String(bytes, charset);
        return result.intern();
    }
}
