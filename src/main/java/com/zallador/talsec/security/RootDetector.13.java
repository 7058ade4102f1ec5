package com.zallador.talsec.security;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class RootDetector extends ThreatCheck {
    public CheckSettings callback;
    public final boolean debuggable;
    public final SecureStorage config;

    public final boolean checkDigest(String path, String expected) {
        byte[] prefixBytes = {};
        // encrypted strings are decoded in place with their key arrays
        decode(prefixBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        String output = CommandRunner.execSafely(new String(prefixBytes, charset).intern() + path);
        boolean success;
        if (output != null && output.equals(expected)) {
            success = true;
        } else {
            success = false;
        }
        if (success) {
            byte[] nameBytes = new byte[23];
            nameBytes[0] = -114;
            nameBytes[1] = 106;
            nameBytes[2] = -26;
            nameBytes[3] = 23;
            nameBytes[4] = -57;
            nameBytes[5] = 19;
            nameBytes[6] = 16;
            nameBytes[7] = -120;
            nameBytes[8] = 106;
            // obfuscated arithmetic on the flag for some bytes and indices
            int flag = this.debuggable ? 1 : 0;
            int notFlag = ~flag;
            int mixA = (notFlag | 0xcc24d3cf) + 64819398 - (notFlag | 0xcffdd3cf);
            int mixB = flag & 0x43d90611 | 0x40020631;
            nameBytes[9] = (byte) ((mixB & mixA) * 2 + (mixB ^ mixA) ^ 0x43df16bd);
            long allOnes = -1;
            long flagWide = flag;
            long evenSpread = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((flagWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((flagWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((flagWide >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((flagWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long even48 = evenSpread >>> 48 & 0x5555L;
            long even48Pairs = (even48 >>> 1 | even48) & 0x33333333L;
            long even48Nibbles = (even48Pairs >>> 2 | even48Pairs) & 0xf0f0f0fL;
            long even32 = evenSpread >>> 32 & 0x5555L;
            long even32Pairs = (even32 >>> 1 | even32) & 0x33333333L;
            long even32Nibbles = (even32Pairs >>> 2 | even32Pairs) & 0xf0f0f0fL;
            long even16 = evenSpread >>> 16 & 0x5555L;
            long even16Pairs = (even16 >>> 1 | even16) & 0x33333333L;
            long even16Nibbles = (even16Pairs >>> 2 | even16Pairs) & 0xf0f0f0fL;
            long even0 = evenSpread & 0x5555L;
            long even0Pairs = (even0 >>> 1 | even0) & 0x33333333L;
            long even0Nibbles = (even0Pairs >>> 2 | even0Pairs) & 0xf0f0f0fL;
            int packed = (int) (((even0Nibbles >>> 4 | even0Nibbles) & 0xff00ffL) + (((even16Nibbles >>> 4 | even16Nibbles) & 0xff00ffL) << 8
                    | (((even32Nibbles >>> 4 | even32Nibbles) & 0xff00ffL) << 16 | ((even48Nibbles >>> 4 | even48Nibbles) & 0xff00ffL) << 24)));
            nameBytes[(0xced73fdf | (~packed & 0xedb4d831) + packed) + 824754209 + (0x10082308 & flag | 0x4402308) ^ 0x3568e322] = -36;
            nameBytes[11] = 87;
            nameBytes[12] = 102;
            nameBytes[13] = -112;
            nameBytes[14] = -40;
            nameBytes[15] = -52;
            nameBytes[16] = 55;
            nameBytes[17] = -115;
            nameBytes[18] = 72;
            nameBytes[19] = (byte) (((0xaf297fff | notFlag) & 0x264050a6) + (0x40c10140 & flag | 0xc8812149) ^ 0xeec1718d);
            nameBytes[20] = -126;
            nameBytes[21] = (byte) ((-138184514 + notFlag + (-notFlag - 1 | 0x83c8742) & 0x6a89012) + (0x1128a002 & flag | 0x11102020)
                    ^ 0xe8474fc4);
            nameBytes[22] = -74;
            byte[] nameKey = new byte[23];
            nameKey[0] = -48;
            nameKey[1] = 73;
            nameKey[2] = -97;
            nameKey[3] = -121;
            nameKey[4] = -99;
            nameKey[5] = -105;
            nameKey[6] = 95;
            nameKey[7] = -2;
            nameKey[8] = 35;
            nameKey[9] = 104;
            nameKey[10] = -99;
            nameKey[11] = 64;
            long seedWide = 709441680;
            long maskedNotFlag = 0xb39327f | notFlag;
            long oddSpread = ((((seedWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seedWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedWide >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((maskedNotFlag >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((maskedNotFlag >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskedNotFlag >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((maskedNotFlag & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long odd48 = oddSpread >>> 48 & 0xaaaaL;
            long odd48Pairs = (odd48 >>> 2 | odd48 >>> 1) & 0x33333333L;
            long odd48Nibbles = (odd48Pairs >>> 2 | odd48Pairs) & 0xf0f0f0fL;
            long odd32 = oddSpread >>> 32 & 0xaaaaL;
            long odd32Pairs = (odd32 >>> 2 | odd32 >>> 1) & 0x33333333L;
            long odd32Nibbles = (odd32Pairs >>> 2 | odd32Pairs) & 0xf0f0f0fL;
            long odd16 = oddSpread >>> 16 & 0xaaaaL;
            long odd16Pairs = (odd16 >>> 2 | odd16 >>> 1) & 0x33333333L;
            long odd16Nibbles = (odd16Pairs >>> 2 | odd16Pairs) & 0xf0f0f0fL;
            long odd0 = oddSpread & 0xaaaaL;
            long odd0Pairs = (odd0 >>> 2 | odd0 >>> 1) & 0x33333333L;
            long odd0Nibbles = (odd0Pairs >>> 2 | odd0Pairs) & 0xf0f0f0fL;
            nameKey[(int) (((odd0Nibbles >>> 4 | odd0Nibbles) & 0xff00ffL) + ((((odd16Nibbles >>> 4 | odd16Nibbles) & 0xff00ffL) << 8)
                    + ((((odd32Nibbles >>> 4 | odd32Nibbles) & 0xff00ffL) << 16) + (((odd48Nibbles >>> 4 | odd48Nibbles) & 0xff00ffL) << 24))))
                    + (flag & 0x306208c0 | 0x15228044) ^ 0x3f6bb8d8] = -20;
            nameKey[13] = 17;
            nameKey[14] = -105;
            nameKey[15] = -50;
            nameKey[16] = 91;
            nameKey[17] = 44;
            nameKey[18] = 40;
            nameKey[19] = 28;
            nameKey[20] = -18;
            nameKey[21] = -94;
            nameKey[22] = -39;
            decode(nameBytes, nameKey);
            String name = new String(nameBytes, charset).intern();
            byte[] separatorBytes = {};
            int flagAgain = this.debuggable ? 1 : 0;
            int junkMask = 0x4740b01e & -208022141 - flagAgain - (-1 - flagAgain & 0xf399d584);
            int junkBits = 0x458211a & flagAgain | 0x88380100;
            decode(separatorBytes, new byte[]{});
            record(name, path + new String(separatorBytes, charset).intern() + expected);
        }
        return success;
    }

    public final boolean isSuspicious(PackageManager pm) {
        try {
            int flag = this.debuggable ? 1 : 0;
            int notFlag = ~flag;
            int maskedFlag = 0x4e020450 & flag;
            byte[] actionBytes = new byte[0x4e431461 ^ (~maskedFlag & flag & 0x4021009) + 67244041 + maskedFlag - ((maskedFlag | flag) & 0x4021009)
                    + ((0x4a410472 | flag) - (0xcecb75fb | notFlag) + ((0x84cb71ab | notFlag) - flag + (flag & 0x4a410472)))];
            actionBytes[0] = -54;
            actionBytes[1] = 86;
            actionBytes[2] = 105;
            actionBytes[3] = 77;
            actionBytes[4] = 90;
            actionBytes[5] = -76;
            actionBytes[6] = 20;
            actionBytes[7] = 95;
            actionBytes[8] = -21;
            actionBytes[9] = -15;
            actionBytes[10] = (byte) ((notFlag + 735964317 - (0x2bddec9d & notFlag) | 0xde74dfef) + 562765841 + (flag & 0x460800 | 0x740ac0)
                    ^ 0xde00d530);
            actionBytes[11] = -27;
            actionBytes[12] = -38;
            actionBytes[13] = -95;
            actionBytes[14] = -78;
            actionBytes[15] = 53;
            actionBytes[16] = 71;
            actionBytes[17] = 14;
            actionBytes[((notFlag | 0xbd2aab5a) & 0x843c565) + (flag & 0x8045443d | 0xa0040098) ^ 0xa847c5ef] = 127;
            actionBytes[19] = -93;
            actionBytes[20] = 98;
            actionBytes[21] = -117;
            actionBytes[22] = 30;
            actionBytes[23] = -1;
            actionBytes[24] = -5;
            actionBytes[25] = -58;
            byte[] actionKey = new byte[26];
            actionKey[0] = -108;
            actionKey[1] = 104;
            actionKey[2] = -9;
            actionKey[3] = 87;
            actionKey[4] = 30;
            actionKey[5] = 13;
            actionKey[6] = 91;
            actionKey[7] = -118;
            actionKey[8] = 107;
            actionKey[9] = -49;
            actionKey[10] = 126;
            actionKey[11] = -103;
            actionKey[12] = -99;
            actionKey[13] = 5;
            actionKey[14] = -121;
            actionKey[15] = 109;
            actionKey[16] = 13;
            actionKey[0x3545e6a3 ^ (~((0x2f77d72 | flag | notFlag) - (notFlag | 0xfd08828d & flag)) & 0x1141a6b0) + (flag & 0x4412432 | 0x24044002)] = -86;
            actionKey[18] = 0;
            actionKey[19] = -27;
            actionKey[20] = -11;
            actionKey[21] = -44;
            actionKey[22] = 61;
            actionKey[23] = -41;
            actionKey[24] = -78;
            actionKey[25] = -120;
            decode(actionBytes, actionKey);
            Charset charset = StandardCharsets.UTF_8;
            String desc = new String(actionBytes, charset).intern();
            Intent intent = new Intent(desc);
            int mIntentFlags = PackageManager.MATCH_ALL;
            List<ResolveInfo> reqActivities = pm.queryIntentActivities(intent, mIntentFlags);
            for (ResolveInfo ri : reqActivities) {
                ActivityInfo ai = ri.activityInfo;
                if (ai != null) {
                    String pkg_name = ai.packageName;
                    if (pkg_name != null) {
                        if (verifyPackage(pm, pkg_name)) {
                            config.write(pkg_name);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        return false;
    }
}
