package com.zallador.talsec.security;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RootDetector extends ThreatCheck3 {
    public CheckSettings callback;
    public final boolean debuggable;
    public final SecureStorage config;

    /**
     * Looks for apps that handle a certain intent and carry two marker native libraries, either
     * unpacked in their native library folder or packed inside their APK. When such an app is
     * found, a threat is reported and true is returned.
     */
    public final boolean checkHookingFramework(Context context) {
        int found;
        Throwable error;
        scan: {
            String firstLibrary;
            String secondLibrary;
            Iterator apkIterator;
            try {
                int flag = this.debuggable ? 1 : 0;
                int notFlag = ~flag;
                int mix1 = ~((0x55b749e7 | flag | notFlag) - (notFlag | 0xaa48b618 & flag));
                int mix2 = flag & 0x8200a1 | 0x24400880;
                int mix3 = -((flag | 0x88820229) - (mix1 | 0x88820229) + (mix1 - flag + (flag & 0x88820229)));
                found = 0xacc20aa9 ^ (~mix3 & mix2) - (~mix2 & mix3);
                byte[] actionBytes = new byte[26];
                actionBytes[0] = -118;
                actionBytes[1] = -90;
                actionBytes[2] = 124;
                actionBytes[3] = 111;
                actionBytes[4] = 121;
                actionBytes[5] = -13;
                actionBytes[6] = 105;
                actionBytes[7] = -122;
                actionBytes[8] = -127;
                actionBytes[9] = 118;
                actionBytes[10] = 45;
                actionBytes[11] = 58;
                actionBytes[12] = -4;
                int flag1 = this.debuggable ? 1 : 0;
                int mix4 = (~flag1 | 0x8bd41176) & 0x20c5011a;
                int mix5 = 0x24010c88 & flag1 | 0x44002e80;
                actionBytes[13] = (byte) ((mix5 & mix4) + (mix4 | mix5) ^ 0x64c52f97);
                actionBytes[14] = 29;
                actionBytes[15] = 18;
                actionBytes[16] = -1;
                actionBytes[17] = 45;
                actionBytes[0xc78fa656 ^ ((-1 - flag1 | 0x2b63e8ff) & 0xc5878240) + (flag1 & 0xc48c0204 | 0x2082404)] = 28;
                actionBytes[19] = -95;
                actionBytes[20] = 19;
                actionBytes[21] = 16;
                actionBytes[22] = -66;
                actionBytes[23] = -15;
                actionBytes[24] = 124;
                actionBytes[25] = 106;
                transform(actionBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                String action = new String(actionBytes, charset).intern();
                Intent intent = new Intent(action);
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 131072);
                // Apps without unpacked native libraries; their APKs are searched afterwards
                ArrayList withoutLibraries = new ArrayList<>();
                byte[] firstLibraryBytes = new byte[14];
                firstLibraryBytes[0] = -6;
                firstLibraryBytes[1] = 110;
                firstLibraryBytes[2] = 88;
                firstLibraryBytes[3] = -20;
                firstLibraryBytes[4] = -32;
                firstLibraryBytes[5] = -50;
                int flag2 = this.debuggable ? 1 : 0;
                int notFlag2 = ~flag2;
                firstLibraryBytes[(notFlag2 | 0xd2e50982) + 40405324 - (notFlag2 | 0xd2ed89ce) + (flag2 & 0x9008846c | 0x90000620) ^ 0x92688f6a] = -126;
                firstLibraryBytes[7] = -117;
                firstLibraryBytes[8] = -77;
                firstLibraryBytes[9] = -98;
                firstLibraryBytes[10] = -112;
                firstLibraryBytes[11] = 0;
                firstLibraryBytes[12] = 56;
                firstLibraryBytes[13] = 13;
                long seed = 243472394;
                long operand = notFlag2 | 0xaab7af7e;
                long spread = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                        | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + (((((operand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((operand >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((operand & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
                long hi = spread >>> 48 & 0xaaaaL;
                long hiPairs = (hi >>> 2 | hi >>> 1) & 0x33333333L;
                long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
                long midHi = spread >>> 32 & 0xaaaaL;
                long midHiPairs = (midHi >>> 2 | midHi >>> 1) & 0x33333333L;
                long midHiNibbles = (midHiPairs >>> 2 | midHiPairs) & 0xf0f0f0fL;
                long midLo = spread >>> 16 & 0xaaaaL;
                long midLoPairs = (midLo >>> 2 | midLo >>> 1) & 0x33333333L;
                long midLoNibbles = (midLoPairs >>> 2 | midLoPairs) & 0xf0f0f0fL;
                long lo = spread & 0xaaaaL;
                long loPairs = (lo >>> 2 | lo >>> 1) & 0x33333333L;
                long loNibbles = (loPairs | loPairs >>> 2) & 0xf0f0f0fL;
                transform(firstLibraryBytes, new byte[]{});
                firstLibrary = new String(firstLibraryBytes, charset).intern();
                byte[] secondLibraryBytes = new byte[16];
                secondLibraryBytes[0] = -75;
                secondLibraryBytes[1] = -63;
                secondLibraryBytes[2] = 95;
                secondLibraryBytes[3] = -46;
                secondLibraryBytes[4] = -82;
                secondLibraryBytes[5] = 67;
                secondLibraryBytes[6] = -75;
                secondLibraryBytes[7] = 80;
                secondLibraryBytes[8] = -110;
                secondLibraryBytes[9] = -92;
                secondLibraryBytes[10] = 26;
                secondLibraryBytes[11] = -51;
                secondLibraryBytes[12] = -124;
                int flag3 = this.debuggable ? 1 : 0;
                int notFlag3 = ~flag3;
                int mix6 = flag3 & 0x1249808;
                secondLibraryBytes[13] = (byte) ((~mix6 & 0x12cb102) + mix6 + ((0x7a1dd1d5 | notFlag3) & 0x721048c9) ^ 0x8cc3061b);
                secondLibraryBytes[14] = -99;
                int mix7 = (0x501a44c2 | flag3) - (0x7b5f4ff6 | notFlag3) + ((0x7b4f4ff6 | notFlag3) - flag3 + (flag3 & 0x501a44c2));
                int mix8 = 0x82908a00 & flag3 | 0xa2c48a00;
                secondLibraryBytes[0xf2dececd ^ (mix8 | mix7) - (~mix7 & flag3 & mix8) + (mix8 & (mix7 | flag3))] = 115;
                transform(secondLibraryBytes, new byte[]{});
                secondLibrary = new String(secondLibraryBytes, charset).intern();
                Iterator<ResolveInfo> activityIterator = activities.iterator();
                while (true) {
                    if (activityIterator.hasNext()) {
                        ResolveInfo info = activityIterator.next();
                        if (info == null) {
                            continue;
                        }
                        ActivityInfo activityInfo = info.activityInfo;
                        if (activityInfo == null) {
                            continue;
                        }
                        ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                        if (applicationInfo == null) {
                            continue;
                        }
                        String nativeLibraryDir = applicationInfo.nativeLibraryDir;
                        if (nativeLibraryDir == null) {
                            continue;
                        }
                        File libraryDir = new File(nativeLibraryDir);
                        File[] files;
                        if (!libraryDir.exists() || !libraryDir.isDirectory() || (files = libraryDir.listFiles()) == null
                                || files.length <= 0) {
                            withoutLibraries.add(info);
                            continue;
                        }
                        File firstLibraryFile = new File(libraryDir, firstLibrary);
                        File secondLibraryFile = new File(libraryDir, secondLibrary);
                        if (!firstLibraryFile.exists() || !secondLibraryFile.exists()) {
                            continue;
                        }
                        found = 1;
                    }
                    if (found == 0) {
                        apkIterator = withoutLibraries.iterator();
                        break;
                    }
                    break scan;
                }
            } catch (Throwable caught) {
                error = caught;
                return false;
            }
            apks: do {
                File apk;
                boolean isFile;
                nextApk: {
                    try {
                        while (apkIterator.hasNext()) {
                            String apkPath = getAppSourcePath((ResolveInfo) apkIterator.next());
                            if (apkPath == null) {
                                continue;
                            }
                            apk = new File(apkPath);
                            if (apk.exists()) {
                                isFile = apk.isFile();
                                break nextApk;
                            }
                            continue apks;
                        }
                        break;
                    } catch (Throwable caught) {
                        error = caught;
                        return false;
                    }
                }
                if (isFile) {
                    ZipFile zip;
                    try {
                        try {
                            zip = new ZipFile(apk);
                        } catch (Exception ignored) {
                            continue;
                        }
                    } catch (Throwable caught) {
                        error = caught;
                        return false;
                    }
                    Throwable failure;
                    entriesScan: {
                        Enumeration entries;
                        int hasFirst;
                        int hasSecond;
                        try {
                            entries = zip.entries();
                            hasFirst = 0;
                            hasSecond = 0;
                        } catch (Throwable caught) {
                            failure = caught;
                            break entriesScan;
                        }
                        while (true) {
                            entry: {
                                String name;
                                int flag;
                                int notFlag;
                                byte[] prefixBytes;
                                try {
                                    if (!entries.hasMoreElements()) {
                                        break entry;
                                    }
                                    name = ((ZipEntry) entries.nextElement()).getName();
                                    flag = this.debuggable ? 1 : 0;
                                    notFlag = ~flag;
                                    int mix1 = (notFlag | 0xd66a06fc) & 0x50080c38;
                                    long seed = 151013440;
                                    long operand = flag;
                                    long spread = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seed
                                            & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                            >>> 49 & 0x5555L))) + ((((operand >>> 24 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((operand
                                            >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((operand >>> 8 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 16 | ((operand & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L));
                                    long hi = spread >>> 48 & 0xaaaaL;
                                    long hiPairs = (hi >>> 2 | hi >>> 1) & 0x33333333L;
                                    long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
                                    long midHi = spread >>> 32 & 0xaaaaL;
                                    long midHiPairs = (midHi >>> 2 | midHi >>> 1) & 0x33333333L;
                                    long midHiNibbles = (midHiPairs >>> 2 | midHiPairs) & 0xf0f0f0fL;
                                    long midLo = spread >>> 16 & 0xaaaaL;
                                    long midLoPairs = (midLo >>> 2 | midLo >>> 1) & 0x33333333L;
                                    long midLoNibbles = (midLoPairs >>> 2 | midLoPairs) & 0xf0f0f0fL;
                                    long lo = spread & 0xaaaaL;
                                    long loPairs = (lo >>> 2 | lo >>> 1) & 0x33333333L;
                                    long loNibbles = (loPairs >>> 2 | loPairs) & 0xf0f0f0fL;
                                    prefixBytes = new byte[]{};
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break;
                                }
                                int mix2 = ~(0x48800291 & flag | 0x40242);
                                int mix3 = -((~notFlag & flag & 0x21ea326) + 35562278 + notFlag - (0x21ea326 & (notFlag | flag)) & 0x4a8a00b1);
                                int mix4 = DiffMulAddInt.diffMulAdd(~mix3, mix2, 2, mix2 + mix3 + 1) ^ 0xb571fd73;
                                try {
                                    transform(prefixBytes, new byte[]{});
                                    Charset charset = StandardCharsets.UTF_8;
                                    if (!name.startsWith(new String(prefixBytes, charset).intern())) {
                                        continue;
                                    }
                                    byte[] suffixBytes = {};
                                    transform(suffixBytes, new byte[]{});
                                    if (!name.endsWith(new String(suffixBytes, charset).intern())) {
                                        continue;
                                    }
                                    int flag1 = this.debuggable ? 1 : 0;
                                    long seed = -1;
                                    long operand = flag1;
                                    long spread = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((seed >>> 16 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seed
                                            & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                            >>> 49 & 0x5555L)) + (((((operand >>> 24 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48)
                                            + (((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((operand >>> 8 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 16 | ((operand & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L)));
                                    long hi = spread >>> 48 & 0x5555L;
                                    long hiPairs = (hi >>> 1 | hi) & 0x33333333L;
                                    long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
                                    long midHi = spread >>> 32 & 0x5555L;
                                    long midHiPairs = (midHi >>> 1 | midHi) & 0x33333333L;
                                    long midHiNibbles = (midHiPairs >>> 2 | midHiPairs) & 0xf0f0f0fL;
                                    long midLo = spread >>> 16 & 0x5555L;
                                    long midLoPairs = (midLo >>> 1 | midLo) & 0x33333333L;
                                    long midLoNibbles = (midLoPairs >>> 2 | midLoPairs) & 0xf0f0f0fL;
                                    long lo = spread & 0x5555L;
                                    long loPairs = (lo >>> 1 | lo) & 0x33333333L;
                                    long loNibbles = (loPairs >>> 2 | loPairs) & 0xf0f0f0fL;
                                    long seed2 = 587481264;
                                    long operand2 = (int) ((loNibbles >>> 4 | loNibbles) & 0xff00ffL | (((midLoNibbles >>> 4 | midLoNibbles) & 0xff00ffL)
                                            << 8 | (((midHiNibbles >>> 4 | midHiNibbles) & 0xff00ffL) << 16)
                                            + (((hiNibbles >>> 4 | hiNibbles) & 0xff00ffL) << 24))) | 0x1f5f40f7;
                                    long spread2 = ((((seed2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((seed2 >>> 16 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 32 | ((((seed2 >>> 8 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                                            + (((seed2 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L))) + (((((operand2 >>> 24 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 48) + (((((operand2 >>> 16 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32)
                                            + ((((operand2 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((operand2 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L)));
                                    long hi2 = spread2 >>> 48 & 0xaaaaL;
                                    long hi2Pairs = (hi2 >>> 2 | hi2 >>> 1) & 0x33333333L;
                                    long hi2Nibbles = (hi2Pairs >>> 2 | hi2Pairs) & 0xf0f0f0fL;
                                    long midHi2 = spread2 >>> 32 & 0xaaaaL;
                                    long midHi2Pairs = (midHi2 >>> 2 | midHi2 >>> 1) & 0x33333333L;
                                    long midHi2Nibbles = (midHi2Pairs >>> 2 | midHi2Pairs) & 0xf0f0f0fL;
                                    long midLo2 = spread2 >>> 16 & 0xaaaaL;
                                    long midLo2Pairs = (midLo2 >>> 2 | midLo2 >>> 1) & 0x33333333L;
                                    long midLo2Nibbles = (midLo2Pairs >>> 2 | midLo2Pairs) & 0xf0f0f0fL;
                                    long lo2 = spread2 & 0xaaaaL;
                                    long lo2Pairs = (lo2 >>> 2 | lo2 >>> 1) & 0x33333333L;
                                    long lo2Nibbles = (lo2Pairs >>> 2 | lo2Pairs) & 0xf0f0f0fL;
                                    int lastIndexOf = name.lastIndexOf(0xfb04549a ^ (int) ((lo2Nibbles >>> 4 | lo2Nibbles) & 0xff00ffL
                                            | (((midLo2Nibbles >>> 4 | midLo2Nibbles) & 0xff00ffL) << 8 | (((midHi2Nibbles >>> 4 | midHi2Nibbles) & 0xff00ffL)
                                            << 16 | ((hi2Nibbles >>> 4 | hi2Nibbles) & 0xff00ffL) << 24)))
                                            + (flag1 & 0xf0001004 | 0xd8001405));
                                    if (lastIndexOf < 0 || lastIndexOf >= name.length() - 1) {
                                        continue;
                                    }
                                    String entryFileName = name.substring((lastIndexOf | 1) - 1 - (-lastIndexOf - 1 | 0xfffffffe));
                                    if (entryFileName.equals(firstLibrary)) {
                                        hasFirst = 1;
                                    } else if (entryFileName.equals(secondLibrary)) {
                                        hasSecond = 1;
                                    }
                                    if (hasFirst == 0 || hasSecond == 0) {
                                        continue;
                                    }
                                    found = 1;
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break;
                                }
                            }
                            try {
                                try {
                                    zip.close();
                                } catch (Exception ignored) {}
                            } catch (Throwable caught) {
                                error = caught;
                                return false;
                            }
                            continue apks;
                        }
                    }
                    Throwable pending = failure;
                    Exception handled;
                    try {
                        zip.close();
                    } catch (Throwable closeFailure) {
                        try {
                            try {
                                pending.addSuppressed(closeFailure);
                            } catch (Exception caught) {
                                handled = caught;
                                continue;
                            }
                        } catch (Throwable caught) {
                            error = caught;
                            return false;
                        }
                    }
                    try {
                        try {
                            throw pending;
                        } catch (Exception caught) {
                            handled = caught;
                        }
                    } catch (Throwable caught) {
                        error = caught;
                        return false;
                    }
                }
            } while (found == 0);
        }
        if (found != 0) {
            try {
                byte[] threatBytes = new byte[8];
                threatBytes[0] = 59;
                int flag = this.debuggable ? 1 : 0;
                int notFlag = ~flag;
                int mix1 = (0xb2a3628a | notFlag) & 0x1220440c;
                long seed = 688394304;
                long operand = 0x21080404 & flag;
                long spread = LongSum4.sumFour((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48,
                        (((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 32 | (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L | (((seed >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16),
                        ((((operand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((operand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((operand >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((operand & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                        6148914691236517205L);
                long hi = spread >>> 48 & 0xaaaaL;
                long hiPairs = (hi >>> 2 | hi >>> 1) & 0x33333333L;
                long hiNibbles = (hiPairs | hiPairs >>> 2) & 0xf0f0f0fL;
                long midHi = spread >>> 32 & 0xaaaaL;
                long midHiPairs = (midHi >>> 2 | midHi >>> 1) & 0x33333333L;
                long midHiNibbles = (midHiPairs >>> 2 | midHiPairs) & 0xf0f0f0fL;
                long midLo = spread >>> 16 & 0xaaaaL;
                long midLoPairs = (midLo >>> 2 | midLo >>> 1) & 0x33333333L;
                long midLoNibbles = (midLoPairs >>> 2 | midLoPairs) & 0xf0f0f0fL;
                long lo = spread & 0xaaaaL;
                long loPairs = (lo >>> 2 | lo >>> 1) & 0x33333333L;
                long loNibbles = (loPairs | loPairs >>> 2) & 0xf0f0f0fL;
                long seed2 = 992498765;
                long operand2 = mix1 + (int) ((loNibbles | loNibbles >>> 4) & 0xff00ffL | (((midLoNibbles >>> 4 | midLoNibbles) & 0xff00ffL) << 8
                        | (((midHiNibbles >>> 4 | midHiNibbles) & 0xff00ffL) << 16) + (((hiNibbles | hiNibbles >>> 4) & 0xff00ffL) << 24)));
                long spread2 = ((((seed2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((seed2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed2 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed2 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((operand2
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((operand2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((operand2 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((operand2 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long hi2 = spread2 >>> 48 & 0x5555L;
                long hi2Pairs = (hi2 | hi2 >>> 1) & 0x33333333L;
                long hi2Nibbles = (hi2Pairs | hi2Pairs >>> 2) & 0xf0f0f0fL;
                long midHi2 = spread2 >>> 32 & 0x5555L;
                long midHi2Pairs = (midHi2 | midHi2 >>> 1) & 0x33333333L;
                long midHi2Nibbles = (midHi2Pairs | midHi2Pairs >>> 2) & 0xf0f0f0fL;
                long midLo2 = spread2 >>> 16 & 0x5555L;
                long midLo2Pairs = (midLo2 | midLo2 >>> 1) & 0x33333333L;
                long midLo2Nibbles = (midLo2Pairs | midLo2Pairs >>> 2) & 0xf0f0f0fL;
                long lo2 = spread2 & 0x5555L;
                long lo2Pairs = (lo2 | lo2 >>> 1) & 0x33333333L;
                long lo2Nibbles = (lo2Pairs | lo2Pairs >>> 2) & 0xf0f0f0fL;
                threatBytes[(int) (((lo2Nibbles | lo2Nibbles >>> 4) & 0xff00ffL) + ((((midLo2Nibbles | midLo2Nibbles >>> 4) & 0xff00ffL) << 8)
                        + (((hi2Nibbles | hi2Nibbles >>> 4) & 0xff00ffL) << 24 | ((midHi2Nibbles | midHi2Nibbles >>> 4) & 0xff00ffL) << 16)))] = -116;
                threatBytes[2] = 80;
                long seed3 = -67406656;
                long operand3 = notFlag;
                long operand3Lo = ((operand3 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L;
                long operand3MidLo = (((operand3 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 16;
                long operand3MidHi = (((operand3 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 32;
                long operand3Hi = (((operand3 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48;
                long spread3 = ((((seed3 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((seed3 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed3 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seed3 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + (operand3Hi | (operand3MidHi | (operand3MidLo | operand3Lo))) + 6148914691236517205L;
                long hi3 = spread3 >>> 48 & 0xaaaaL;
                long hi3Pairs = (hi3 >>> 2 | hi3 >>> 1) & 0x33333333L;
                long hi3Nibbles = (hi3Pairs >>> 2 | hi3Pairs) & 0xf0f0f0fL;
                long midHi3 = spread3 >>> 32 & 0xaaaaL;
                long midHi3Pairs = (midHi3 >>> 2 | midHi3 >>> 1) & 0x33333333L;
                long midHi3Nibbles = (midHi3Pairs >>> 2 | midHi3Pairs) & 0xf0f0f0fL;
                long midLo3 = spread3 >>> 16 & 0xaaaaL;
                long midLo3Pairs = (midLo3 >>> 2 | midLo3 >>> 1) & 0x33333333L;
                long midLo3Nibbles = (midLo3Pairs >>> 2 | midLo3Pairs) & 0xf0f0f0fL;
                long lo3 = spread3 & 0xaaaaL;
                long lo3Pairs = (lo3 >>> 2 | lo3 >>> 1) & 0x33333333L;
                long lo3Nibbles = (lo3Pairs >>> 2 | lo3Pairs) & 0xf0f0f0fL;
                threatBytes[3] = (byte) (((int) ((lo3Nibbles >>> 4 | lo3Nibbles) & 0xff00ffL | (((midLo3Nibbles >>> 4 | midLo3Nibbles) & 0xff00ffL) << 8)
                        + (((midHi3Nibbles >>> 4 | midHi3Nibbles) & 0xff00ffL) << 16 | ((hi3Nibbles >>> 4 | hi3Nibbles) & 0xff00ffL) << 24)) & 0x1aa13001)
                        + (0xa0007 & flag | 0x250a0026) ^ 0x3fab3014);
                threatBytes[4] = 95;
                threatBytes[5] = -122;
                int mix2 = 0x9808021a & flag | 0x8000018a;
                int mix3 = -((notFlag | 0xe76748a7) & 0x780d0214);
                threatBytes[0xf80d0398 ^ (mix2 ^ mix3) - (mix3 & ~mix2) * 2] = -8;
                threatBytes[7] = -70;
                byte[] threatKey = new byte[8];
                threatKey[0] = 57;
                threatKey[1] = 25;
                int mix4 = (-1 - flag | 0xffdfffff) - 261095398 + (0xa0a200 & flag | 0x284e226);
                threatKey[(mix4 & 0xd0b1dc2) * 2 + (-218832323 - mix4)] = 13;
                threatKey[3] = 118;
                threatKey[4] = 35;
                threatKey[5] = 26;
                threatKey[6] = -106;
                long seed4 = 1971949981;
                long spread4 = (((((seed4 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 32) + (((((seed4 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed4 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) | (((seed4 >>> 24 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48)
                        + (operand3Hi | (operand3MidHi | operand3MidLo + operand3Lo)) + 6148914691236517205L;
                long hi4 = spread4 >>> 48 & 0xaaaaL;
                long hi4Pairs = (hi4 >>> 2 | hi4 >>> 1) & 0x33333333L;
                long hi4Nibbles = (hi4Pairs | hi4Pairs >>> 2) & 0xf0f0f0fL;
                long midHi4 = spread4 >>> 32 & 0xaaaaL;
                long midHi4Pairs = (midHi4 >>> 2 | midHi4 >>> 1) & 0x33333333L;
                long midHi4Nibbles = (midHi4Pairs | midHi4Pairs >>> 2) & 0xf0f0f0fL;
                long midLo4 = spread4 >>> 16 & 0xaaaaL;
                long midLo4Pairs = (midLo4 >>> 2 | midLo4 >>> 1) & 0x33333333L;
                long midLo4Nibbles = (midLo4Pairs | midLo4Pairs >>> 2) & 0xf0f0f0fL;
                long lo4 = spread4 & 0xaaaaL;
                long lo4Pairs = (lo4 >>> 2 | lo4 >>> 1) & 0x33333333L;
                long lo4Nibbles = (lo4Pairs | lo4Pairs >>> 2) & 0xf0f0f0fL;
                int mix5 = (int) (((lo4Nibbles | lo4Nibbles >>> 4) & 0xff00ffL) + ((((midLo4Nibbles | midLo4Nibbles >>> 4) & 0xff00ffL) << 8)
                        + ((((midHi4Nibbles | midHi4Nibbles >>> 4) & 0xff00ffL) << 16) + (((hi4Nibbles | hi4Nibbles >>> 4) & 0xff00ffL) << 24))))
                        & 0x118c1c8c;
                long seed5 = -1004478446;
                long operand5 = flag & 0x46c02;
                long spread5 = ((((seed5 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((seed5 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((seed5 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L | (((seed5 >>> 8 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16))
                        + ((((operand5 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((operand5 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((operand5 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((operand5 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long hi5 = spread5 >>> 48 & 0xaaaaL;
                long hi5Pairs = (hi5 >>> 2 | hi5 >>> 1) & 0x33333333L;
                long hi5Nibbles = (hi5Pairs | hi5Pairs >>> 2) & 0xf0f0f0fL;
                long midHi5 = spread5 >>> 32 & 0xaaaaL;
                long midHi5Pairs = (midHi5 >>> 2 | midHi5 >>> 1) & 0x33333333L;
                long midHi5Nibbles = (midHi5Pairs | midHi5Pairs >>> 2) & 0xf0f0f0fL;
                long midLo5 = spread5 >>> 16 & 0xaaaaL;
                long midLo5Pairs = (midLo5 >>> 2 | midLo5 >>> 1) & 0x33333333L;
                long midLo5Nibbles = (midLo5Pairs | midLo5Pairs >>> 2) & 0xf0f0f0fL;
                long lo5 = spread5 & 0xaaaaL;
                long lo5Pairs = (lo5 >>> 2 | lo5 >>> 1) & 0x33333333L;
                long lo5Nibbles = (lo5Pairs | lo5Pairs >>> 2) & 0xf0f0f0fL;
                threatKey[7] = (byte) (0xd5acfc96 ^ mix5 + (int) ((lo5Nibbles | lo5Nibbles >>> 4) & 0xff00ffL | (((midLo5Nibbles | midLo5Nibbles >>> 4)
                        & 0xff00ffL) << 8)
                        + ((((midHi5Nibbles | midHi5Nibbles >>> 4) & 0xff00ffL) << 16) + (((hi5Nibbles | hi5Nibbles >>> 4) & 0xff00ffL) << 24))));
                transform(threatBytes, threatKey);
                Charset charset = StandardCharsets.UTF_8;
                String threat = new String(threatBytes, charset).intern();
                byte[] detailBytes = new byte[4];
                detailBytes[0] = -55;
                detailBytes[1] = -44;
                int flag1 = this.debuggable ? 1 : 0;
                long seed6 = 1563154133;
                long operand6 = ~flag1;
                long spread6 = ((((seed6 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((seed6 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed6 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seed6 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((operand6
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((operand6 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((operand6 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((operand6 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long hi6 = spread6 >>> 48 & 0xaaaaL;
                long hi6Pairs = (hi6 >>> 2 | hi6 >>> 1) & 0x33333333L;
                long hi6Nibbles = (hi6Pairs | hi6Pairs >>> 2) & 0xf0f0f0fL;
                long midHi6 = spread6 >>> 32 & 0xaaaaL;
                long midHi6Pairs = (midHi6 >>> 2 | midHi6 >>> 1) & 0x33333333L;
                long midHi6Nibbles = (midHi6Pairs | midHi6Pairs >>> 2) & 0xf0f0f0fL;
                long midLo6 = spread6 >>> 16 & 0xaaaaL;
                long midLo6Pairs = (midLo6 >>> 2 | midLo6 >>> 1) & 0x33333333L;
                long midLo6Nibbles = (midLo6Pairs | midLo6Pairs >>> 2) & 0xf0f0f0fL;
                long lo6 = spread6 & 0xaaaaL;
                long lo6Pairs = (lo6 >>> 2 | lo6 >>> 1) & 0x33333333L;
                long lo6Nibbles = (lo6Pairs | lo6Pairs >>> 2) & 0xf0f0f0fL;
                detailBytes[0x111cf88f ^ ((int) ((lo6Nibbles | lo6Nibbles >>> 4) & 0xff00ffL | (((midLo6Nibbles | midLo6Nibbles >>> 4) & 0xff00ffL) << 8)
                        + (((hi6Nibbles | hi6Nibbles >>> 4) & 0xff00ffL) << 24 | ((midHi6Nibbles | midHi6Nibbles >>> 4) & 0xff00ffL) << 16)) & 0x10cc805)
                        + (flag1 & 0x10142880 | 0x10103088)] = -55;
                detailBytes[3] = -40;
                transform(detailBytes, new byte[]{});
                reportThreat(threat, new String(detailBytes, charset).intern());
                return true;
            } catch (Throwable caught) {
                error = caught;
            }
        }
        return false;
    }
}
