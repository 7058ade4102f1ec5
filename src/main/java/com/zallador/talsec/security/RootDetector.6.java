package com.zallador.talsec.security;
import android.os.Build;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class RootDetector extends ThreatCheck3 {
    public CheckSettings callback;
    public final boolean debuggable;

    // Decodes an environment variable name, splits its value with a decoded separator
    // and probes every entry for a decoded file name; a hit is reported with its entry.
    public final boolean isSuBinaryPresent() {
        byte[] nameBytes = {};
        byte[] nameKey = new byte[8];
        nameKey[0] = -73;
        nameKey[1] = -16;
        nameKey[2] = 73;
        int flag = this.debuggable ? 1 : 0;
        int notFlag = ~flag;
        long seed = -1272299569;
        long notFlagWide = notFlag;
        long mixed = LongSum4.sumFour((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32) + (((((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                ((((notFlagWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48) + (((((notFlagWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((((notFlagWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((notFlagWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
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
        int index = ((int) ((bottomPacked >>> 4 | bottomPacked) & 0xff00ffL | (((lowerPacked >>> 4 | lowerPacked) & 0xff00ffL) << 8
                | (((upperPacked >>> 4 | upperPacked) & 0xff00ffL) << 16 | ((topPacked >>> 4 | topPacked) & 0xff00ffL) << 24))) & 0x2618110d)
                + (0xa940020 & flag | 0x48a48820);
        nameKey[(0x6ebc992e | index) - (index & 0x6ebc992e)] = -101;
        nameKey[4] = 0;
        int fifthPart = (notFlag | 0xffebfbfb) + 808715349 + (flag & 0x1c0404 | 0xc10800a0);
        nameKey[5] = (byte) ((fifthPart & 0xec3fb2a) * 2 + (-247724843 - fifthPart));
        nameKey[6] = -1;
        nameKey[7] = 97;
        decrypt(nameBytes, nameKey);
        Charset charset = StandardCharsets.UTF_8;
        String value = System.getenv(new String(nameBytes, charset).intern());
        if (value != null) {
            byte[] delimiterBytes = {105};
            int flagCopy = this.debuggable ? 1 : 0;
            decrypt(delimiterBytes, new byte[]{});
            for (String path : value.split(new String(delimiterBytes, charset).intern())) {
                int loopFlag = this.debuggable ? 1 : 0;
                int notLoopFlag = ~loopFlag;
                int base = (notLoopFlag | 0xe0fa7ccf) & 0x702c0807;
                long loopSeed = 181551360;
                long flagTerm = (loopFlag | 0x12560000) - (loopFlag ^ 0x12560000);
                long sum = ((((loopSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((loopSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((loopSeed >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((loopSeed & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((flagTerm
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((flagTerm >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((flagTerm >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((flagTerm & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                        + 6148914691236517205L;
                long sumTop = sum >>> 48 & 0xaaaaL;
                long sumTopSpread = (sumTop >>> 2 | sumTop >>> 1) & 0x33333333L;
                long sumTopPacked = (sumTopSpread >>> 2 | sumTopSpread) & 0xf0f0f0fL;
                long sumUpper = sum >>> 32 & 0xaaaaL;
                long sumUpperSpread = (sumUpper >>> 2 | sumUpper >>> 1) & 0x33333333L;
                long sumUpperPacked = (sumUpperSpread >>> 2 | sumUpperSpread) & 0xf0f0f0fL;
                long sumLower = sum >>> 16 & 0xaaaaL;
                long sumLowerSpread = (sumLower >>> 2 | sumLower >>> 1) & 0x33333333L;
                long sumLowerPacked = (sumLowerSpread >>> 2 | sumLowerSpread) & 0xf0f0f0fL;
                long sumBottom = sum & 0xaaaaL;
                long sumBottomSpread = (sumBottom >>> 2 | sumBottom >>> 1) & 0x33333333L;
                long sumBottomPacked = (sumBottomSpread >>> 2 | sumBottomSpread) & 0xf0f0f0fL;
                int firstByte = base + (int) (((sumBottomPacked >>> 4 | sumBottomPacked) & 0xff00ffL) + (((sumLowerPacked >>> 4 | sumLowerPacked) & 0xff00ffL) << 8
                        | (((sumUpperPacked >>> 4 | sumUpperPacked) & 0xff00ffL) << 16) + (((sumTopPacked >>> 4 | sumTopPacked) & 0xff00ffL) << 24)));
                byte[] fileNameBytes = {(byte) ((firstByte | 0x7afe4945) - (firstByte & 0x7afe4945)), -64};
                byte[] fileNameKey = new byte[8];
                fileNameKey[0] = 49;
                fileNameKey[1] = -75;
                fileNameKey[2] = 40;
                fileNameKey[((0x7513a62 | notLoopFlag) & 0x671a5009) + (0x600a4029 & loopFlag | 0x80000524) ^ 0xe71a552e] = -111;
                fileNameKey[4] = -126;
                fileNameKey[5] = -43;
                fileNameKey[6] = 47;
                fileNameKey[7] = 43;
                decrypt(fileNameBytes, fileNameKey);
                Charset utf8 = StandardCharsets.UTF_8;
                String fileName = new String(fileNameBytes, utf8).intern();
                if (new File(path, fileName).exists()) {
                    byte[] messageBytes = {};
                    int innerFlag = this.debuggable ? 1 : 0;
                    long innerSeed = -1830853946;
                    long innerTerm = ((~innerFlag | 0x6580502b) & 0x2c209c02) + (innerFlag & 0x9208c01 | 0x41000101);
                    long innerSum = ((((innerSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((innerSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((innerSeed >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((innerSeed & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((innerTerm >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + ((((innerTerm >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((innerTerm >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                            + (((innerTerm & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L)));
                    long innerTop = innerSum >>> 48 & 0x5555L;
                    long innerTopSpread = (innerTop | innerTop >>> 1) & 0x33333333L;
                    long innerTopPacked = (innerTopSpread | innerTopSpread >>> 2) & 0xf0f0f0fL;
                    long innerUpper = innerSum >>> 32 & 0x5555L;
                    long innerUpperSpread = (innerUpper | innerUpper >>> 1) & 0x33333333L;
                    long innerUpperPacked = (innerUpperSpread | innerUpperSpread >>> 2) & 0xf0f0f0fL;
                    long innerLower = innerSum >>> 16 & 0x5555L;
                    long innerLowerSpread = (innerLower | innerLower >>> 1) & 0x33333333L;
                    long innerLowerPacked = (innerLowerSpread | innerLowerSpread >>> 2) & 0xf0f0f0fL;
                    long innerBottom = innerSum & 0x5555L;
                    long innerBottomSpread = (innerBottom | innerBottom >>> 1) & 0x33333333L;
                    long innerBottomPacked = (innerBottomSpread | innerBottomSpread >>> 2) & 0xf0f0f0fL;
                    decrypt(messageBytes, new byte[]{});
                    reportDetection(new String(messageBytes, utf8).intern(), path);
                    return true;
                }
            }
        }
        return false;
    }

    // Checks Build.TAGS for a decoded marker and reports the tags when it is found.
    public final boolean hasTestKeys() {
        String tags = Build.TAGS;
        boolean found = false;
        if (tags != null) {
            byte[] tagBytes = {};
            int flag = this.debuggable ? 1 : 0;
            int maskA = (~flag | 0xb7be6e4b) & 0x8108899;
            int maskB = flag & 0x29008090 | 0x61004040;
            byte[] tagKey = new byte[0x6910c8d0 ^ (maskB & maskA) + (maskB | maskA)];
            tagKey[0] = -2;
            tagKey[1] = -81;
            tagKey[2] = 52;
            tagKey[3] = -37;
            tagKey[4] = 111;
            tagKey[5] = -117;
            tagKey[6] = 2;
            tagKey[7] = 6;
            tagKey[8] = -37;
            decrypt(tagBytes, tagKey);
            Charset charset = StandardCharsets.UTF_8;
            if (tags.contains(new String(tagBytes, charset).intern())) {
                found = true;
            }
        }
        if (found) {
            byte[] messageBytes = {};
            byte[] messageKey = new byte[18];
            int flag = this.debuggable ? 1 : 0;
            int notFlag = ~flag;
            messageKey[((0x98fe192d | notFlag) & 0x101c0838) + (0x2800411 & flag | 0xaa01401) ^ 0x1abc1c39] = 113;
            int base = (0x87b7b1f1 | notFlag) & 0x1014025;
            long seed = 138422400;
            long flagTerm = flag & 0x4004;
            long mixed = LongSum4.sumFour((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + ((((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    ((((flagTerm >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((flagTerm >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((flagTerm >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((flagTerm & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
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
            messageKey[1] = (byte) (0x9416895 ^ base + (int) (((bottomPacked >>> 4 | bottomPacked) & 0xff00ffL) + (((lowerPacked >>> 4 | lowerPacked) & 0xff00ffL)
                    << 8 | (((upperPacked >>> 4 | upperPacked) & 0xff00ffL) << 16) + (((topPacked >>> 4 | topPacked) & 0xff00ffL) << 24))));
            messageKey[2] = 30;
            messageKey[3] = -82;
            messageKey[4] = -11;
            int fifthPart = ((0xd0a59da6 | notFlag) & 0x3c81044e) + (0x6c100048 & flag | 0x42161001);
            messageKey[5] = (byte) ((0x8168ebdc | fifthPart) - (fifthPart & 0x8168ebdc));
            messageKey[6] = 89;
            messageKey[7] = 71;
            messageKey[8] = 58;
            messageKey[9] = 83;
            messageKey[10] = 58;
            messageKey[11] = -97;
            messageKey[12] = 54;
            messageKey[13] = 93;
            messageKey[14] = 116;
            messageKey[15] = 111;
            int sixteenthPart = ((0x701e3fa | notFlag) & 0x28c020d2) + (0x28c50800 & flag | 0x55801);
            messageKey[16] = (byte) ((sixteenthPart & 0xd73a875b) * 2 + (684030116 - sixteenthPart));
            messageKey[17] = 72;
            decrypt(messageBytes, messageKey);
            Charset charset = StandardCharsets.UTF_8;
            reportDetection(new String(messageBytes, charset).intern(), tags);
        }
        return found;
    }
}
