/*
 * Runs a set of device-tampering checks and records each hit as a label/value pair through
 * putDetail. runChecks, which initialize calls, invokes every check, folds their booleans into the
 * ROOT bit of settings, and hands a new CheckSettings to handleReport. The checks probe files,
 * writable paths, a system property, an environment variable, Build.TAGS, shell commands,
 * installed packages, running processes and intent handlers with their native libraries. Some
 * checks also send a random challenge to BNatives and validate the answer in readNativeAnswer.
 * Every label, command and name is held as a byte array that decode rewrites in place with a key
 * at least as long as the data. Many bytes and indices are computed from debuggable, or from a
 * boolean argument; in every case traced below, both values give the same result.
 */
package com.zallador.talsec.security;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import androidx.security.BNatives;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import kotlin.collections.ArraysKt;
import kotlin.random.Random;

/**
 * Root-detection module. Its checks look for su binaries, root-management apps, hooking
 * frameworks, writable system paths and system properties that mark a rooted device, and
 * report each hit. {@link #initialize(Context)} runs them all and hands the outcome to
 * {@link ThreatCheck#handleReport}.
 */
public class RootDetector extends ThreatCheck {

    /**
     * Holds one package name between runs. isSuspicious writes the first enabled package it finds.
     * checkStoredPackage reads that name before anything else and calls clear when the package no
     * longer verifies. Only read, write and clear are used on it in this class.
     */
    public final SecureStorage config;
    /**
     * Replaced at the end of every runChecks call by a CheckSettings whose first argument is true
     * only when no check hit. The same object is then passed to handleReport, so it always
     * describes the latest run.
     */
    public CheckSettings callback;
    /**
     * Fixed for the instance's lifetime; it decides whether reports carry the installed package's
     * real name. It is mixed into every derived byte and index.
     */
    public final boolean debuggable;

    /**
     * RootDetector constructor.
     *
     * @param reporter an {@link EventReporter} the check adds its details to
     * @param settings a {@link BitArray} the check stores its flag in
     * @param listener a {@link ScanListener} for forwarding its results
     * @param storage a {@link SecureStorage} that keeps the last package found by {@link #isSuspicious}
     */
    public RootDetector(EventReporter reporter, BitArray settings, ScanListener listener, SecureStorage storage) {
        // reporter, settings and listener are handed to ThreatCheck. settings is the bit array
        // whose ROOT bit runChecks updates, and reporter is the object whose onCode
        // reportDetections calls for each native detection code.
        super(reporter, settings, listener);
        // checkStoredPackage calls read on this storage without a null test, so a null storage
        // passed here fails later at that call, not here.
        this.config = storage;
        // The chain reporter.dataProvider.getAppInfo() is dereferenced directly, so a null at any
        // step makes construction throw NullPointerException.
        this.debuggable = reporter.dataProvider.getAppInfo().isDebug();
    }

    /**
     * Passes filePath to hasPackage, which counts a non-null CommandRunner.execCommand result as a
     * hit and any Exception as a miss. On a hit it rebuilds a label from encoded and key and
     * reports it with filePath as the value. runChecks calls this once per entry of
     * DetectionLists.binaryPaths and stops at the first true. The return value is exactly the
     * hasPackage result; the label work only adds a detail.
     */
    public final boolean reportSuspiciousFile(String filePath) {
        boolean exists = hasPackage(filePath);
        if (exists) {
            // flag is 1 for a debuggable build and 0 otherwise. notFlag is its bitwise complement,
            // -1 or -2. Most derived bytes and indices in this class are built from this pair.
            int flag = this.debuggable ? 1 : 0;
            int notFlag = ~flag;
            // Obfuscated bit arithmetic that yields the second byte of the encoded name.
            long seed = 378617511;
            // mask mixes fixed constants with flag and notFlag. It then enters the interleaved sum
            // below together with seed, and only the low byte of that result reaches encoded[1].
            long mask = (0x214ec108 | flag) - (0xad5ed1af | notFlag) + ((0x8c5650a7 | notFlag) - flag + (flag & 0x214ec108))
                    + (0x6908810a & flag | 0xc8200002);
            // Each byte of seed and of mask is spread onto the even bits of a 16-bit lane.
            // Multiplying by 0x0101010101010101 copies the byte eight times, masking with
            // 0x8040201008040201 keeps one bit per copy, and multiplying by 0x0102040810204081 and
            // shifting right by 49 gathers those bits as bits 0, 2, ..., 14. Each 2-bit slot of
            // the sum then holds at most 1 + 1, so adding the two spreads never carries into the
            // next slot.
            long spread = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((mask >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((mask >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mask >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((mask & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // The even bits of each lane (mask 0x5555) hold the low bit of a_i + b_i, which is
            // seed XOR mask. The next lines compact those bits: OR with a 1-bit shift masked by
            // 0x33333333, then a 2-bit shift masked by 0x0f0f0f0f, and at the pack a 4-bit shift
            // masked by 0x00ff00ff. This puts each lane's eight bits back in order.
            long top = spread >>> 48 & 0x5555L;
            long topPairs = (top >>> 1 | top) & 0x33333333L;
            long topNibbles = (topPairs >>> 2 | topPairs) & 0xf0f0f0fL;
            long upper = spread >>> 32 & 0x5555L;
            long upperPairs = (upper >>> 1 | upper) & 0x33333333L;
            long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
            long lower = spread >>> 16 & 0x5555L;
            long lowerPairs = (lower >>> 1 | lower) & 0x33333333L;
            long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
            long bottom = spread & 0x5555L;
            long bottomPairs = (bottom | bottom >>> 1) & 0x33333333L;
            long bottomNibbles = (bottomPairs | bottomPairs >>> 2) & 0xf0f0f0fL;
            // Only index 1 is computed. It takes the low byte of the reassembled seed XOR mask,
            // and the (byte) cast drops every bit above bit 7. encoded and key are both 17 bytes
            // long, which decode relies on because it reads key at each position of data.
            byte[] encoded = {61,
                    (byte) (int) ((bottomNibbles | bottomNibbles >>> 4) & 0xff00ffL | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                    + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16 | ((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24)), 38, 80, 43, 30, -56,
                    58, 125, 61, -116, -30, 62, -26, 49, -63, 86};
            // key[8] is the only slot of key that no literal line sets. The computed index further
            // down is written in its place.
            byte[] key = new byte[17];
            key[0] = 71;
            key[1] = -4;
            key[2] = 50;
            key[3] = 46;
            key[4] = 60;
            key[5] = -85;
            key[6] = -107;
            key[7] = 104;
            // Obfuscated bit arithmetic that yields the index of the next key byte.
            int mixed = 0x45860223 & 2134440318 - (~notFlag | 0x7f38f97f);
            int folded = SubMulAddInt.subMulAdd(mixed, 3, -IntBlending.blend(mixed, -4, 1, flag & 0x860304 | 0x1001090c), 1);
            long keySeed = 1434913575;
            long keyMask = folded;
            // This repeats the even-lane spreading used for encoded[1], now for keySeed and
            // keyMask. The 0x5555 lanes read below again give keySeed XOR keyMask.
            long keySpread = ((((0xffL & keySeed >>> 24) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((keySeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((keySeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((keySeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((keyMask >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((keyMask >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keyMask >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((keyMask & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long keyTop = keySpread >>> 48 & 0x5555L;
            long keyTopPairs = (keyTop | keyTop >>> 1) & 0x33333333L;
            long keyTopNibbles = (keyTopPairs | keyTopPairs >>> 2) & 0xf0f0f0fL;
            long keyUpper = keySpread >>> 32 & 0x5555L;
            long keyUpperPairs = (keyUpper | keyUpper >>> 1) & 0x33333333L;
            long keyUpperNibbles = (keyUpperPairs | keyUpperPairs >>> 2) & 0xf0f0f0fL;
            long keyLower = keySpread >>> 16 & 0x5555L;
            long keyLowerPairs = (keyLower | keyLower >>> 1) & 0x33333333L;
            long keyLowerNibbles = (keyLowerPairs | keyLowerPairs >>> 2) & 0xf0f0f0fL;
            long keyBottom = keySpread & 0x5555L;
            long keyBottomPairs = (keyBottom | keyBottom >>> 1) & 0x33333333L;
            long keyBottomNibbles = (keyBottomPairs >>> 2 | keyBottomPairs) & 0xf0f0f0fL;
            // The reassembled keySeed XOR keyMask is used directly as an index into key. It
            // therefore has to fall between 0 and 16; otherwise ArrayIndexOutOfBoundsException
            // escapes after hasPackage has already reported a hit.
            key[(int) (((keyBottomNibbles | keyBottomNibbles >>> 4) & 0xff00ffL) + ((((keyLowerNibbles | keyLowerNibbles >>> 4) & 0xff00ffL) << 8)
                    + ((((keyUpperNibbles | keyUpperNibbles >>> 4) & 0xff00ffL) << 16) + (((keyTopNibbles | keyTopNibbles >>> 4) & 0xff00ffL) << 24))))] = -14;
            key[9] = -121;
            key[10] = -71;
            key[11] = -90;
            key[12] = 60;
            key[13] = -69;
            key[14] = 58;
            key[15] = -56;
            key[16] = 50;
            // decode rewrites encoded in place. The bytes form the label only after this call, so
            // the String must be built from encoded here and not before.
            decode(encoded, key);
            Charset charset = StandardCharsets.UTF_8;
            // intern returns the canonical String for equal contents. putDetail receives the label
            // together with filePath exactly as it was passed in.
            putDetail(new String(encoded, charset).intern(), filePath);
        }
        // exists is false when hasPackage caught an Exception, so a failing command counts as no
        // detection and adds no detail.
        return exists;
    }

    // Flattened loop: true as soon as any listed name is found.
    public final boolean checkRootApps() {
        // names is filled in state 2143905344 before any other state reads it, so its null start
        // value is never dereferenced.
        String[] names = null;
        // The loop is a state machine. 2143905344 loads the list, -233433714 tests index < count,
        // 920611806 probes one name, 464812599 advances the index, -2120915835 returns true and
        // -1755056951 returns false. An empty DetectionLists.suspiciousNames goes straight from
        // the first test to false.
        int state = 2143905344;
        int index = 0;
        int count = 0;
        while (true) {
            switch (state) {
                case -2120915835:
                    return true;
                case -1755056951:
                    return false;
                case -233433714:
                    if (index < count) {
                        state = 920611806;
                        continue;
                    }
                    break;
                case 464812599:
                    index++;
                    state = -233433714;
                    continue;
                case 920611806:
                    // isBinaryPresent records its own detail on a hit, so this method returns true
                    // without calling putDetail. A miss moves to the increment state, and then
                    // back to the bounds test.
                    state = isBinaryPresent(names[index]) ? -2120915835 : 464812599;
                    continue;
                case 2143905344:
                    names = DetectionLists.suspiciousNames;
                    count = names.length;
                    index = 0;
                    state = -233433714;
                    continue;
                default:
                    break;
            }
            // Reached when the bounds test in state -233433714 fails, or for any unexpected state.
            // The next pass through the switch returns false.
            state = -1755056951;
        }
    }

    /**
     * Returns true at the first path of DetectionLists.binaryPaths that exists and reports that
     * path; later paths are not checked. File.exists also returns false for paths the process
     * cannot access, so an unreadable location counts as absent. runChecks calls both this method
     * and reportSuspiciousFile on the same list, with different tests.
     */
    public final boolean checkRootBinaries() {
        for (String path : DetectionLists.binaryPaths) {
            if (new File(path).exists()) {
                int flag = this.debuggable ? 1 : 0;
                int notFlag = ~flag;
                // masked is 0 or 1, following flag, because 0x520324bb is odd. It enters the
                // expression for encoded[3] together with notFlag, and the (byte) cast keeps only
                // that expression's low byte.
                int masked = 0x520324bb & flag;
                byte[] encoded = {-128, -105, -99,
                        (byte) (0xadb45349 ^ masked + 9267 + (-masked - 1 | 0xffffdbcd) + ((0x15cfa62 | notFlag) & 0x524b88c9)), 127,
                        29, -120, 64, -1, -71, 25, -60, 42, 53, -26};
                byte[] key = new byte[15];
                key[0] = -54;
                key[1] = 21;
                key[2] = -29;
                key[3] = 13;
                key[4] = -1;
                key[5] = -96;
                key[6] = -41;
                key[7] = 76;
                key[8] = -104;
                key[9] = -5;
                key[10] = 102;
                // Worked example for flag = 0 (notFlag = -1): 384980253 is 0x16f2551d, so the
                // inner sum is 0 + 0x16f2551d - 1 - 0x16f2551d = -1. Masking -1 with 0xc2008d15
                // gives 0xc2008d15. The other term is 0x18244002 | 0, and the total 0xda24cd17 XOR
                // 0xda24cd1c = 11. With flag = 1 the terms shift but land on 11 again, the one key
                // slot no literal sets.
                key[0xda24cd1c ^ ((~notFlag & flag & 0x16f2551d) + 384980253 + notFlag - ((notFlag | flag) & 0x16f2551d) & 0xc2008d15)
                        + (0x18244002 | (flag | 0xd0008802) - (flag ^ 0xd0008802))] = -48;
                key[12] = 79;
                key[13] = 91;
                key[14] = -110;
                // Both arrays are 15 bytes. The label exists only after decode returns, and the
                // method returns true right after reporting, so only the first existing path is
                // ever reported.
                decode(encoded, key);
                Charset charset = StandardCharsets.UTF_8;
                putDetail(new String(encoded, charset).intern(), path);
                return true;
            }
        }
        return false;
    }

    /**
     * The test is File.canWrite: the first path in DetectionLists.writablePaths that this process
     * may write to is a hit. It is reported and the method returns true without checking the
     * remaining paths. A missing path is not writable, so it is a miss.
     */
    public final boolean checkWritableSystemPaths() {
        for (String path : DetectionLists.writablePaths) {
            if (new File(path).canWrite()) {
                int flag = this.debuggable ? 1 : 0;
                int notFlag = ~flag;
                // encoded[7] and encoded[15] are computed from flag and notFlag; every other byte
                // is a literal. encoded and key are both 18 bytes, matching decode's need for a
                // key at least as long as the data.
                byte[] encoded = {-86, 8, 46, -90, -9, 93, -14,
                        (byte) (((notFlag - flag + flag | 0x7fe6534b) & 0x844dcc19) + (0x81098c52 & flag | 0x10011e2) ^ 0x854dddd8),
                        -47, -56, 88, 118, 7, -111, -109,
                        (byte) (((0xefe8c557 | notFlag) & 0x84d7b260) + (0x373221 & flag | 0x42200483) ^ 0xc6f7b6c0), 103, -17};
                byte[] key = new byte[18];
                key[0] = -76;
                key[1] = -86;
                key[2] = 53;
                key[3] = -7;
                key[4] = -127;
                key[5] = 97;
                // key[6] is the only key byte computed in place. Its expression mixes constants
                // with flag and notFlag, and the (byte) cast keeps the low 8 bits.
                key[6] = (byte) (0x399543f ^ (0x9c40211e & flag | 0x40228030) - ~((0x21161af1 | notFlag) & 0xbc442b8f) - 1);
                key[7] = 95;
                key[8] = -116;
                key[9] = -21;
                key[10] = -7;
                key[11] = 28;
                key[12] = 87;
                // Worked example for flag = 0: (0xb40b31de | -1) & 0x72e0221c = 0x72e0221c. Adding
                // 0 | 0x8045882 gives 0x7ae47a9e, and XOR 0x7ae47a93 gives 13. For flag = 1,
                // notFlag = -2 still leaves 0x72e0221c, because that mask has bit 0 clear, and 1 &
                // 0x42e41a02 is 0. Both values therefore fill slot 13.
                key[0x7ae47a93 ^ ((0xb40b31de | notFlag) & 0x72e0221c) + (flag & 0x42e41a02 | 0x8045882)] = 21;
                key[14] = -35;
                key[15] = 90;
                key[16] = 11;
                key[17] = -118;
                decode(encoded, key);
                Charset charset = StandardCharsets.UTF_8;
                putDetail(new String(encoded, charset).intern(), path);
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes an obfuscated lookup key, reads its value and compares it with an obfuscated expected value.
     * On a match a decoded label and detail are reported and true is returned, otherwise false.
     */
    public boolean verifyIntegrity() {
        // encoded is 44 bytes, matching the key length computed below. Slots 31 and 34 have no
        // literal line; computed indices further down fill them.
        byte[] encoded = new byte[44];
        encoded[0] = -125;
        encoded[1] = -13;
        encoded[2] = -50;
        encoded[3] = -62;
        encoded[4] = -72;
        encoded[5] = -96;
        encoded[6] = -76;
        encoded[7] = 52;
        encoded[8] = -27;
        encoded[9] = 95;
        encoded[10] = -112;
        encoded[11] = -6;
        encoded[12] = -123;
        encoded[13] = -92;
        encoded[14] = -71;
        encoded[15] = -90;
        encoded[16] = -82;
        encoded[17] = 122;
        encoded[18] = 16;
        encoded[19] = 35;
        encoded[20] = 39;
        encoded[21] = -88;
        encoded[22] = 111;
        encoded[23] = -76;
        encoded[24] = -28;
        encoded[25] = -37;
        encoded[26] = -70;
        encoded[27] = 102;
        encoded[28] = -105;
        encoded[29] = 98;
        encoded[30] = 89;
        // flag and notFlag are taken from debuggable here and feed both the computed indices of
        // encoded and several key bytes below.
        int flag = this.debuggable ? 1 : 0;
        int notFlag = ~flag;
        long seedA = 1157705800;
        long maskA = 0x6f567bef | notFlag;
        // spreadA is built without the 0x5555555555555555 bias and is read below through the
        // odd-bit mask 0xaaaa. A slot's high bit is set only when both inputs had a 1 there, so
        // the reassembled value is seedA AND maskA.
        long spreadA = ((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((maskA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((maskA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((maskA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long topA = spreadA >>> 48 & 0xaaaaL;
        long topPairsA = (topA >>> 2 | topA >>> 1) & 0x33333333L;
        long topNibblesA = (topPairsA >>> 2 | topPairsA) & 0xf0f0f0fL;
        long highA = spreadA >>> 32 & 0xaaaaL;
        long highPairsA = (highA >>> 2 | highA >>> 1) & 0x33333333L;
        long highNibblesA = (highPairsA >>> 2 | highPairsA) & 0xf0f0f0fL;
        long midA = spreadA >>> 16 & 0xaaaaL;
        long midPairsA = (midA >>> 2 | midA >>> 1) & 0x33333333L;
        long midNibblesA = (midPairsA >>> 2 | midPairsA) & 0xf0f0f0fL;
        long lowA = spreadA & 0xaaaaL;
        long lowPairsA = (lowA >>> 2 | lowA >>> 1) & 0x33333333L;
        long lowNibblesA = (lowPairsA | lowPairsA >>> 2) & 0xf0f0f0fL;
        // This index adds seedA AND maskA to a flag-dependent term and XORs the total with
        // 0x4d21f1e7. No literal line sets encoded[31], and this computed assignment stands
        // between encoded[30] and encoded[32]. The stored byte is the low byte of a second
        // flag-dependent expression.
        encoded[(int) ((lowNibblesA >>> 4 | lowNibblesA) & 0xff00ffL | (((midNibblesA >>> 4 | midNibblesA) & 0xff00ffL) << 8)
                + (((highNibblesA >>> 4 | highNibblesA) & 0xff00ffL) << 16 | ((topNibblesA >>> 4 | topNibblesA) & 0xff00ffL) << 24))
                + ((0xf7feff7f | flag) + 134283393 | 0x820c1b0) ^ 0x4d21f1e7] = (byte) (((0xbce70acc | notFlag) & 0x94a68028)
                + (0x211d020 & flag | 0x2a115010) ^ 0x41482fa9);
        encoded[32] = 113;
        encoded[33] = 54;
        long seedB = -1047070789;
        long maskB = notFlag;
        // spreadB also adds 0x5555555555555555, which puts one extra 1 in every bit pair, so each
        // pair holds a_i + b_i + 1. The odd bit of a pair is then set when a_i or b_i is 1, so
        // reading the 0xaaaa bits gives seedB OR maskB.
        long spreadB = ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((maskB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((maskB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long topB = spreadB >>> 48 & 0xaaaaL;
        long topPairsB = (topB >>> 2 | topB >>> 1) & 0x33333333L;
        long topNibblesB = (topPairsB >>> 2 | topPairsB) & 0xf0f0f0fL;
        long highB = spreadB >>> 32 & 0xaaaaL;
        long highPairsB = (highB >>> 2 | highB >>> 1) & 0x33333333L;
        long highNibblesB = (highPairsB >>> 2 | highPairsB) & 0xf0f0f0fL;
        long midB = spreadB >>> 16 & 0xaaaaL;
        long midPairsB = (midB >>> 2 | midB >>> 1) & 0x33333333L;
        long midNibblesB = (midPairsB >>> 2 | midPairsB) & 0xf0f0f0fL;
        long lowB = spreadB & 0xaaaaL;
        long lowPairsB = (lowB >>> 2 | lowB >>> 1) & 0x33333333L;
        long lowNibblesB = (lowPairsB >>> 2 | lowPairsB) & 0xf0f0f0fL;
        // The index masks seedB OR maskB with 0x6a80225b, adds a flag term and XORs the sum with
        // 0x7fae327d. encoded[34] is the slot between the literal assignments to 33 and 35.
        encoded[((int) (((lowNibblesB >>> 4 | lowNibblesB) & 0xff00ffL) + (((midNibblesB >>> 4 | midNibblesB) & 0xff00ffL) << 8
                | (((highNibblesB >>> 4 | highNibblesB) & 0xff00ffL) << 16) + (((topNibblesB >>> 4 | topNibblesB) & 0xff00ffL) << 24))) & 0x6a80225b)
                + ((0xd0dfffbf | flag) - -790626369 | 0x152e1004) ^ 0x7fae327d] = 55;
        encoded[35] = -85;
        int byte36Left = (flag | 0xfffff677) + 2441 | 0xa490a;
        int byte36Right = -((0xfde92e01 | notFlag) & 0x88802281);
        // The form (a ^ b) - 2(b & ~a) equals a - b. encoded[36] is therefore the low byte of
        // 0x888a6bc8 XOR (byte36Left - byte36Right).
        encoded[36] = (byte) (0x888a6bc8 ^ (byte36Left ^ byte36Right) - (byte36Right & ~byte36Left) * 2);
        long seedC = 268440593;
        int byte37Mask = (~notFlag & flag & 0xf6ccd08a) - 154349430 + notFlag - ((flag | notFlag) & 0xf6ccd08a) & 0x873420a;
        long maskC = 0x8330200 & flag;
        // spreadC uses the bias as well and is read through 0xaaaa, so packedC below is seedC OR
        // maskC. maskC is 0 when flag is 0.
        long spreadC = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((maskC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((maskC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((maskC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long topC = spreadC >>> 48 & 0xaaaaL;
        long topPairsC = (topC >>> 2 | topC >>> 1) & 0x33333333L;
        long topNibblesC = (topPairsC >>> 2 | topPairsC) & 0xf0f0f0fL;
        long highC = spreadC >>> 32 & 0xaaaaL;
        long highPairsC = (highC >>> 2 | highC >>> 1) & 0x33333333L;
        long highNibblesC = (highPairsC >>> 2 | highPairsC) & 0xf0f0f0fL;
        long midC = spreadC >>> 16 & 0xaaaaL;
        long midPairsC = (midC >>> 2 | midC >>> 1) & 0x33333333L;
        long midNibblesC = (midPairsC >>> 2 | midPairsC) & 0xf0f0f0fL;
        long lowC = spreadC & 0xaaaaL;
        long lowPairsC = (lowC >>> 2 | lowC >>> 1) & 0x33333333L;
        long lowNibblesC = (lowPairsC >>> 2 | lowPairsC) & 0xf0f0f0fL;
        int packedC = (int) (((lowNibblesC >>> 4 | lowNibblesC) & 0xff00ffL) + (((midNibblesC >>> 4 | midNibblesC) & 0xff00ffL) << 8
                | (((highNibblesC >>> 4 | highNibblesC) & 0xff00ffL) << 16) + (((topNibblesC >>> 4 | topNibblesC) & 0xff00ffL) << 24)));
        // (p & m) + (p | m) equals p + m. encoded[37] is therefore the low byte of 0xe78ca991 XOR
        // (packedC + byte37Mask).
        encoded[37] = (byte) (0xe78ca991 ^ (packedC & byte37Mask) + (packedC | byte37Mask));
        encoded[38] = 55;
        encoded[39] = -86;
        encoded[40] = -93;
        encoded[41] = -73;
        encoded[42] = 17;
        encoded[43] = -120;
        // Worked length for flag = 0: (0xa983abf4 | -1) & 0x294043b8 = 0x294043b8. Adding
        // 0x40301047 gives 0x697053ff, and XOR 0x697053d3 gives 44. For flag = 1 the first mask
        // has bit 0 clear and 0x40301047 is already odd, so the length is again 44, equal to
        // encoded.
        byte[] key = new byte[((0xa983abf4 | notFlag) & 0x294043b8) + (0x40504049 & flag | 0x40301047) ^ 0x697053d3];
        key[0] = -51;
        key[1] = -58;
        key[2] = -92;
        key[3] = -53;
        key[4] = -77;
        key[5] = -1;
        key[6] = -82;
        key[7] = 45;
        key[8] = 126;
        key[9] = 106;
        key[10] = -52;
        key[11] = -94;
        key[12] = -43;
        key[13] = 7;
        key[14] = -72;
        key[15] = -95;
        key[16] = -58;
        key[17] = 51;
        key[18] = 77;
        key[19] = 38;
        key[20] = 58;
        // notFlag - flag + flag is notFlag, so key21Mask is (notFlag | 0xe769c55e) & 0x4e4a5c4.
        int key21Mask = (notFlag - flag + flag | 0xe769c55e) & 0x4e4a5c4;
        long seedD = 1343756291;
        long maskD = 0x40843881 & flag;
        // LongSum4.sumFour receives the seedD spread in two parts, the maskD spread and the
        // 0x5555555555555555 bias. Its result is read below through 0xaaaa, in the same way as
        // spreadB.
        long spreadD = LongSum4.sumFour((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((seedD >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((maskD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((maskD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((((maskD >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((maskD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        long topD = spreadD >>> 48 & 0xaaaaL;
        long topPairsD = (topD >>> 2 | topD >>> 1) & 0x33333333L;
        long topNibblesD = (topPairsD >>> 2 | topPairsD) & 0xf0f0f0fL;
        long highD = spreadD >>> 32 & 0xaaaaL;
        long highPairsD = (highD >>> 2 | highD >>> 1) & 0x33333333L;
        long highNibblesD = (highPairsD >>> 2 | highPairsD) & 0xf0f0f0fL;
        long midD = spreadD >>> 16 & 0xaaaaL;
        long midPairsD = (midD >>> 2 | midD >>> 1) & 0x33333333L;
        long midNibblesD = (midPairsD >>> 2 | midPairsD) & 0xf0f0f0fL;
        long lowD = spreadD & 0xaaaaL;
        long lowPairsD = (lowD >>> 2 | lowD >>> 1) & 0x33333333L;
        long lowNibblesD = (lowPairsD >>> 2 | lowPairsD) & 0xf0f0f0fL;
        // key[21] is the low byte of 0xab034230 XOR (key21Mask + the reassembled value from
        // spreadD).
        key[21] = (byte) (0xab034230 ^ key21Mask + (int) (((lowNibblesD >>> 4 | lowNibblesD) & 0xff00ffL) + (((midNibblesD >>> 4 | midNibblesD) & 0xff00ffL)
                << 8 | (((highNibblesD >>> 4 | highNibblesD) & 0xff00ffL) << 16) + (((topNibblesD >>> 4 | topNibblesD) & 0xff00ffL) << 24))));
        key[22] = -19;
        key[23] = -24;
        key[24] = -92;
        key[25] = -22;
        int key26Mask = (0x4b880486 | notFlag) & 0x10820684;
        long seedE = 33673216;
        long maskE = 0x10020200 & flag;
        long spreadE = ((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedE >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((maskE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((maskE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskE >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long topE = spreadE >>> 48 & 0xaaaaL;
        long topPairsE = (topE >>> 2 | topE >>> 1) & 0x33333333L;
        long topNibblesE = (topPairsE >>> 2 | topPairsE) & 0xf0f0f0fL;
        long highE = spreadE >>> 32 & 0xaaaaL;
        long highPairsE = (highE >>> 2 | highE >>> 1) & 0x33333333L;
        long highNibblesE = (highPairsE >>> 2 | highPairsE) & 0xf0f0f0fL;
        long midE = spreadE >>> 16 & 0xaaaaL;
        long midPairsE = (midE >>> 2 | midE >>> 1) & 0x33333333L;
        long midNibblesE = (midPairsE >>> 2 | midPairsE) & 0xf0f0f0fL;
        long lowE = spreadE & 0xaaaaL;
        long lowPairsE = (lowE >>> 2 | lowE >>> 1) & 0x33333333L;
        long lowNibblesE = (lowPairsE >>> 2 | lowPairsE) & 0xf0f0f0fL;
        key[26] = (byte) (key26Mask + (int) (((lowNibblesE >>> 4 | lowNibblesE) & 0xff00ffL) + (((midNibblesE >>> 4 | midNibblesE) & 0xff00ffL) << 8
                | (((highNibblesE >>> 4 | highNibblesE) & 0xff00ffL) << 16) + (((topNibblesE >>> 4 | topNibblesE) & 0xff00ffL) << 24))) ^ 0xed7c2930);
        key[27] = 47;
        key[28] = -79;
        int key29Mix = ((0x87697d65 | notFlag) & 0x45143000) + (0x40140040 & flag | 0x20210840);
        // (~m & C) - (C & m) + m equals m ^ C, so key[29] is the low byte of key29Mix XOR
        // 0x65353807.
        key[29] = (byte) ((~key29Mix & 0x65353807) - (0x65353807 & key29Mix) + key29Mix);
        key[30] = 33;
        key[31] = 21;
        key[32] = 7;
        key[33] = 115;
        key[34] = 67;
        key[35] = -8;
        key[36] = 5;
        key[37] = 31;
        int index38Left = ~(flag & 0x3185d28d | 0x5814101);
        int index38Right = -((0xc3610c53 | notFlag) & 0xf2449a8e);
        // DiffMulAddInt.diffMulAdd combines index38Left and index38Right. After XOR with
        // 0xf7c5dba9 the result stands in for slot 38, the gap between the literal assignments to
        // key[37] and key[39].
        key[DiffMulAddInt.diffMulAdd(~index38Right, index38Left, 2, index38Left + index38Right + 1) ^ 0xf7c5dba9] = 68;
        key[39] = -28;
        key[40] = -86;
        key[41] = 11;
        key[42] = 95;
        key[43] = 5;
        // decode needs key to be at least as long as encoded; both are 44 here. The lookup name
        // exists only after this call.
        decode(encoded, key);
        Charset charset = StandardCharsets.UTF_8;
        // ValueLookup.get receives the decoded lookup name. A null result skips the comparison and
        // the method returns false with nothing reported.
        String lookedUp = ValueLookup.get(new String(encoded, charset).intern());
        if (lookedUp != null) {
            // expected holds one byte and expectedKey eight. decode reads key only at positions
            // that data covers, so a longer key is accepted.
            byte[] expected = {113};
            byte[] expectedKey = new byte[8];
            expectedKey[0] = 64;
            int flag2 = this.debuggable ? 1 : 0;
            long seedF = 479029154;
            // maskF is ~flag2. With the bias added and 0xaaaa read below, packedF is seedF OR
            // ~flag2.
            long maskF = ~flag2;
            long spreadF = ((((seedF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedF >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedF & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((maskF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((maskF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskF >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((maskF & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long topF = spreadF >>> 48 & 0xaaaaL;
            long topPairsF = (topF >>> 2 | topF >>> 1) & 0x33333333L;
            long topNibblesF = (topPairsF >>> 2 | topPairsF) & 0xf0f0f0fL;
            long highF = spreadF >>> 32 & 0xaaaaL;
            long highPairsF = (highF >>> 2 | highF >>> 1) & 0x33333333L;
            long highNibblesF = (highPairsF >>> 2 | highPairsF) & 0xf0f0f0fL;
            long midF = spreadF >>> 16 & 0xaaaaL;
            long midPairsF = (midF >>> 2 | midF >>> 1) & 0x33333333L;
            long midNibblesF = (midPairsF >>> 2 | midPairsF) & 0xf0f0f0fL;
            long lowF = spreadF & 0xaaaaL;
            long lowPairsF = (lowF >>> 2 | lowF >>> 1) & 0x33333333L;
            long lowNibblesF = (lowPairsF | lowPairsF >>> 2) & 0xf0f0f0fL;
            int packedF = (int) ((lowNibblesF | lowNibblesF >>> 4) & 0xff00ffL | (((midNibblesF >>> 4 | midNibblesF) & 0xff00ffL) << 8)
                    + (((highNibblesF >>> 4 | highNibblesF) & 0xff00ffL) << 16 | ((topNibblesF >>> 4 | topNibblesF) & 0xff00ffL) << 24));
            // expectedKey[1] mixes packedF with flag2 terms, and the (byte) cast keeps its low
            // byte.
            expectedKey[1] = (byte) (0xb22e5c34 ^ (0x5512282 | flag2) - (packedF | 0x5512282) + (packedF - flag2 + (0x5512282 & flag2))
                    + (0x41d08008 & flag2 | 0x48808109));
            expectedKey[2] = 82;
            expectedKey[3] = 22;
            expectedKey[4] = 65;
            expectedKey[5] = -95;
            expectedKey[6] = 18;
            // Worked example for flag2 = 0: (-1 | 0x2cdfdefa) & 0x80282a38 = 0x80282a38. Adding
            // 0x5500106 gives 0x85782b3e, and XOR 0x85782b39 gives 7. For flag2 = 1, -2 |
            // 0x2cdfdefa is still -2, the mask drops bit 0, and 1 & 0x81202006 is 0. Both values
            // therefore write slot 7.
            expectedKey[0x85782b39 ^ ((-1 - flag2 | 0x2cdfdefa) & 0x80282a38) + (flag2 & 0x81202006 | 0x5500106)] = -15;
            decode(expected, expectedKey);
            // The comparison is plain String.equals on the decoded texts, so a looked-up value
            // that differs only in case or in surrounding whitespace does not match.
            if (lookedUp.equals(new String(expected, charset).intern())) {
                byte[] label = new byte[19];
                label[0] = -78;
                label[1] = -52;
                label[2] = -83;
                label[3] = 26;
                label[4] = 36;
                int flag3 = this.debuggable ? 1 : 0;
                int notFlag3 = ~flag3;
                // notFlag3 - flag3 + flag3 is notFlag3 itself.
                int notFlagCopy = notFlag3 - flag3 + flag3;
                long seedG = -144642891;
                long maskG = (notFlagCopy + (-notFlagCopy - 1 | 0x1e2cdaa7) - 506256039 & 0xe400ec90) + (0x400c8a0 & flag3 | 0x13600020);
                // spreadG has no bias and is read through 0x5555 below, so the label index it
                // produces is seedG XOR maskG. It lands on label[5], which no literal line sets.
                long spreadG = ((((seedG >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + ((((seedG >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedG >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedG & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((maskG
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((maskG >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskG >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskG & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
                long topG = spreadG >>> 48 & 0x5555L;
                long topPairsG = (topG >>> 1 | topG) & 0x33333333L;
                long topNibblesG = (topPairsG >>> 2 | topPairsG) & 0xf0f0f0fL;
                long highG = spreadG >>> 32 & 0x5555L;
                long highPairsG = (highG >>> 1 | highG) & 0x33333333L;
                long highNibblesG = (highPairsG >>> 2 | highPairsG) & 0xf0f0f0fL;
                long midG = spreadG >>> 16 & 0x5555L;
                long midPairsG = (midG >>> 1 | midG) & 0x33333333L;
                long midNibblesG = (midPairsG >>> 2 | midPairsG) & 0xf0f0f0fL;
                long lowG = spreadG & 0x5555L;
                long lowPairsG = (lowG >>> 1 | lowG) & 0x33333333L;
                long lowNibblesG = (lowPairsG >>> 2 | lowPairsG) & 0xf0f0f0fL;
                label[(int) (((lowNibblesG >>> 4 | lowNibblesG) & 0xff00ffL) + ((((midNibblesG >>> 4 | midNibblesG) & 0xff00ffL) << 8)
                        + (((topNibblesG >>> 4 | topNibblesG) & 0xff00ffL) << 24 | ((highNibblesG >>> 4 | highNibblesG) & 0xff00ffL) << 16)))] = 11;
                label[6] = -40;
                label[7] = -41;
                label[8] = 62;
                label[9] = -92;
                label[10] = 20;
                long seedH = 1619047497;
                // maskH feeds a spread without the bias that is read through 0xaaaa, so the value
                // negated into index11Right is seedH AND maskH.
                long maskH = 0xb2f3545a | notFlag3;
                long spreadH = ((((seedH >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((seedH >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedH >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seedH & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((maskH
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((maskH >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((maskH >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((maskH & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long topH = spreadH >>> 48 & 0xaaaaL;
                long topPairsH = (topH >>> 2 | topH >>> 1) & 0x33333333L;
                long topNibblesH = (topPairsH >>> 2 | topPairsH) & 0xf0f0f0fL;
                long highH = spreadH >>> 32 & 0xaaaaL;
                long highPairsH = (highH >>> 2 | highH >>> 1) & 0x33333333L;
                long highNibblesH = (highPairsH >>> 2 | highPairsH) & 0xf0f0f0fL;
                long midH = spreadH >>> 16 & 0xaaaaL;
                long midPairsH = (midH >>> 2 | midH >>> 1) & 0x33333333L;
                long midNibblesH = (midPairsH >>> 2 | midPairsH) & 0xf0f0f0fL;
                long lowH = spreadH & 0xaaaaL;
                long lowPairsH = (lowH >>> 2 | lowH >>> 1) & 0x33333333L;
                long lowNibblesH = (lowPairsH >>> 2 | lowPairsH) & 0xf0f0f0fL;
                int index11Left = ~(0x4008a003 & flag3 | 0x1a090002);
                int index11Right = -(int) (((lowNibblesH >>> 4 | lowNibblesH) & 0xff00ffL) + (((midNibblesH >>> 4 | midNibblesH) & 0xff00ffL) << 8
                        | (((highNibblesH >>> 4 | highNibblesH) & 0xff00ffL) << 16 | ((topNibblesH >>> 4 | topNibblesH) & 0xff00ffL) << 24)));
                // DiffMulAddInt.diffMulAdd combines index11Left and index11Right, and XOR with
                // 0x7a89b440 lands on label[11], the gap between the literal assignments to 10 and
                // 12.
                label[DiffMulAddInt.diffMulAdd(~index11Right, index11Left, 2, index11Left + index11Right + 1) ^ 0x7a89b440] = -97;
                label[12] = 83;
                label[13] = 96;
                label[14] = 116;
                label[15] = 62;
                int index16Mask = (0xd79a38ae | notFlag3) & 0x920d8438;
                long seedI = 67470416;
                long maskI = flag3;
                // maskI is flag3 itself. Without the bias and read through 0xaaaa, the packed
                // value is seedI AND flag3.
                long spreadI = ((((seedI >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((seedI >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedI >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedI & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((maskI
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((maskI >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskI >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((maskI & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long topI = spreadI >>> 48 & 0xaaaaL;
                long topPairsI = (topI >>> 2 | topI >>> 1) & 0x33333333L;
                long topNibblesI = (topPairsI >>> 2 | topPairsI) & 0xf0f0f0fL;
                long highI = spreadI >>> 32 & 0xaaaaL;
                long highPairsI = (highI >>> 2 | highI >>> 1) & 0x33333333L;
                long highNibblesI = (highPairsI >>> 2 | highPairsI) & 0xf0f0f0fL;
                long midI = spreadI >>> 16 & 0xaaaaL;
                long midPairsI = (midI >>> 2 | midI >>> 1) & 0x33333333L;
                long midNibblesI = (midPairsI >>> 2 | midPairsI) & 0xf0f0f0fL;
                long lowI = spreadI & 0xaaaaL;
                long lowPairsI = (lowI >>> 2 | lowI >>> 1) & 0x33333333L;
                long lowNibblesI = (lowPairsI >>> 2 | lowPairsI) & 0xf0f0f0fL;
                // The index adds index16Mask to (seedI AND flag3) | 0x2c000842 and XORs with
                // 0xbe0d8c6a. label[16] is the slot this fills.
                label[index16Mask + ((int) (((lowNibblesI >>> 4 | lowNibblesI) & 0xff00ffL) + (((midNibblesI >>> 4 | midNibblesI) & 0xff00ffL) << 8
                        | (((highNibblesI >>> 4 | highNibblesI) & 0xff00ffL) << 16) + (((topNibblesI >>> 4 | topNibblesI) & 0xff00ffL) << 24)))
                        | 0x2c000842) ^ 0xbe0d8c6a] = 50;
                label[17] = 108;
                label[18] = -112;
                byte[] labelKey = new byte[19];
                labelKey[0] = -70;
                int negFlag3 = -1 - flag3;
                // (x ^ n) + (n & x) equals x | n, so labelKey1Mask is 0x74441645 & (negFlag3 |
                // 0x4d8a247e).
                int labelKey1Mask = 0x74441645 & (0x4d8a247e ^ negFlag3) + (negFlag3 & 0x4d8a247e);
                long seedJ = 167911560;
                long maskJ = 0x3a461201 & flag3;
                long spreadJ = LongSum4.sumFour((((seedJ >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48,
                        ((((seedJ >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 32) + (((((seedJ >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seedJ & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                        ((((maskJ >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((maskJ >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskJ >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskJ & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                        6148914691236517205L);
                long topJ = spreadJ >>> 48 & 0xaaaaL;
                long topPairsJ = (topJ >>> 2 | topJ >>> 1) & 0x33333333L;
                long topNibblesJ = (topPairsJ >>> 2 | topPairsJ) & 0xf0f0f0fL;
                long highJ = spreadJ >>> 32 & 0xaaaaL;
                long highPairsJ = (highJ >>> 2 | highJ >>> 1) & 0x33333333L;
                long highNibblesJ = (highPairsJ >>> 2 | highPairsJ) & 0xf0f0f0fL;
                long midJ = spreadJ >>> 16 & 0xaaaaL;
                long midPairsJ = (midJ >>> 2 | midJ >>> 1) & 0x33333333L;
                long midNibblesJ = (midPairsJ >>> 2 | midPairsJ) & 0xf0f0f0fL;
                long lowJ = spreadJ & 0xaaaaL;
                long lowPairsJ = (lowJ >>> 2 | lowJ >>> 1) & 0x33333333L;
                long lowNibblesJ = (lowPairsJ >>> 2 | lowPairsJ) & 0xf0f0f0fL;
                labelKey[1] = (byte) (labelKey1Mask + (int) ((lowNibblesJ >>> 4 | lowNibblesJ) & 0xff00ffL | (((midNibblesJ >>> 4 | midNibblesJ) & 0xff00ffL) << 8)
                        + ((((highNibblesJ >>> 4 | highNibblesJ) & 0xff00ffL) << 16) + (((topNibblesJ >>> 4 | topNibblesJ) & 0xff00ffL) << 24)))
                        ^ 0x81b9c919);
                labelKey[2] = -78;
                labelKey[3] = -110;
                labelKey[4] = 56;
                labelKey[5] = -114;
                labelKey[6] = -96;
                labelKey[7] = -45;
                labelKey[8] = 58;
                labelKey[9] = 1;
                int index10Mask = flag3 & 0xb8002088;
                // Worked example for flag3 = 0: index10Mask is 0 and the OR term is -1. The
                // notFlag3 terms reduce to -1 - 2002251646 + 1, and the sum 805314585 - 1 -
                // 2002251646 = -1196937062, which is 0xb8a8309a. XOR 0xb8a83090 gives 10. For
                // flag3 = 1, 0xb8002088 is even, so index10Mask stays 0, and both ORs with -2 give
                // -1 because their constants are odd. Slot 10 again.
                labelKey[0xb8a83090 ^ 805314585 + index10Mask + (-index10Mask - 1 | 0xcfffdfe7)
                        + ((0x17af5013 | notFlag3) - 2002251646 - (notFlag3 | 0x9faf5093))] = 101;
                labelKey[11] = 4;
                labelKey[12] = -1;
                labelKey[13] = 61;
                labelKey[14] = -1;
                labelKey[15] = 116;
                labelKey[16] = 94;
                labelKey[17] = 9;
                labelKey[18] = -12;
                decode(label, labelKey);
                String labelText = new String(label, charset).intern();
                int flag4 = this.debuggable ? 1 : 0;
                int notFlag4 = ~flag4;
                int detail2Mix = 0xefdfee7f | flag4;
                // detail holds four bytes and is decoded with the eight-byte detailKey. Only byte
                // 2 is computed from flag4.
                byte[] detail = {83, 100,
                        (byte) (0x4146664f
                        ^ detail2Mix - -851972834 + (-(detail2Mix - -270537089) - 1 | 0xdd57fe9f) + ((0xae178e25 | notFlag4) & 0x9c119884)),
                        66};
                byte[] detailKey = new byte[8];
                detailKey[0] = 16;
                detailKey[1] = 70;
                detailKey[2] = -56;
                long seedK = -955895931;
                long maskK = notFlag4;
                long spreadK = ((((seedK >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((seedK >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedK >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedK & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((maskK
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((maskK >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskK >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskK & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long topK = spreadK >>> 48 & 0xaaaaL;
                long topPairsK = (topK >>> 2 | topK >>> 1) & 0x33333333L;
                long topNibblesK = (topPairsK >>> 2 | topPairsK) & 0xf0f0f0fL;
                long highK = spreadK >>> 32 & 0xaaaaL;
                long highPairsK = (highK >>> 2 | highK >>> 1) & 0x33333333L;
                long highNibblesK = (highPairsK >>> 2 | highPairsK) & 0xf0f0f0fL;
                long midK = spreadK >>> 16 & 0xaaaaL;
                long midPairsK = (midK >>> 2 | midK >>> 1) & 0x33333333L;
                long midNibblesK = (midPairsK >>> 2 | midPairsK) & 0xf0f0f0fL;
                long lowK = spreadK & 0xaaaaL;
                long lowPairsK = (lowK >>> 2 | lowK >>> 1) & 0x33333333L;
                long lowNibblesK = (lowPairsK >>> 2 | lowPairsK) & 0xf0f0f0fL;
                long seedL = -2009067307;
                long maskL = (int) ((lowNibblesK >>> 4 | lowNibblesK) & 0xff00ffL | (((midNibblesK >>> 4 | midNibblesK) & 0xff00ffL) << 8
                        | (((highNibblesK >>> 4 | highNibblesK) & 0xff00ffL) << 16 | ((topNibblesK >>> 4 | topNibblesK) & 0xff00ffL) << 24)));
                long spreadL = ((((seedL >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 32 | ((((seedL >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seedL & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) | (((seedL >>> 24 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48)
                        + (((((maskL >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((maskL >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskL >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((maskL & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
                long topL = spreadL >>> 48 & 0xaaaaL;
                long topPairsL = (topL >>> 2 | topL >>> 1) & 0x33333333L;
                long topNibblesL = (topPairsL >>> 2 | topPairsL) & 0xf0f0f0fL;
                long highL = spreadL >>> 32 & 0xaaaaL;
                long highPairsL = (highL >>> 2 | highL >>> 1) & 0x33333333L;
                long highNibblesL = (highPairsL >>> 2 | highPairsL) & 0xf0f0f0fL;
                long midL = spreadL >>> 16 & 0xaaaaL;
                long midPairsL = (midL >>> 2 | midL >>> 1) & 0x33333333L;
                long midNibblesL = (midPairsL >>> 2 | midPairsL) & 0xf0f0f0fL;
                long lowL = spreadL & 0xaaaaL;
                long lowPairsL = (lowL >>> 2 | lowL >>> 1) & 0x33333333L;
                long lowNibblesL = (lowPairsL | lowPairsL >>> 2) & 0xf0f0f0fL;
                int index3Mix = (int) ((lowNibblesL | lowNibblesL >>> 4) & 0xff00ffL | (((midNibblesL >>> 4 | midNibblesL) & 0xff00ffL) << 8)
                        + ((((highNibblesL >>> 4 | highNibblesL) & 0xff00ffL) << 16) + (((topNibblesL >>> 4 | topNibblesL) & 0xff00ffL) << 24)))
                        + (0x8401050 & flag4 | 0x20a208);
                // spreadL is read through 0xaaaa without the bias, so index3Mix starts from seedL
                // AND maskL. (~m & C) - (C & m) + m equals m ^ C, and the result fills
                // detailKey[3].
                detailKey[(~index3Mix & 0x8860b2de) - (0x8860b2de & index3Mix) + index3Mix] = 64;
                detailKey[4] = 75;
                detailKey[5] = 75;
                int index6Mask = 0x80062241 & flag4;
                // The index uses index6Mask and flag4 and fills detailKey[6], the gap between the
                // literal assignments to 5 and 7.
                detailKey[0x9aae22eb ^ (~index6Mask & flag4 & 0x90a40240) - 1868299712 + index6Mask - ((flag4 | index6Mask) & 0x90a40240)
                        + ((notFlag4 | 0xfffddffe) - -168435886)] = -86;
                detailKey[7] = 85;
                decode(detail, detailKey);
                // Reached only when the looked-up value equals expected. Both the label and the
                // detail are built inside this branch, so a mismatch reports nothing.
                putDetail(labelText, new String(detail, charset).intern());
                return true;
            }
        }
        return false;
    }

    // Reads a system property whose name is decoded at runtime and reports its value when it matches.
    public final boolean checkSystemProperty() {
        // Everything, including the decoding, sits in one try. Any Exception ends the method with
        // false, and a hit returns true from inside the try.
        try {
            byte[] findKey = new byte[10];
            int flag = this.debuggable ? 1 : 0;
            // Worked example for flag = 0: (-1 | 0xf38db0e8) & 0xc6890124 = 0xc6890124. Next,
            // 0xf3fd3eeb + 201507093 (0x0c02c115) overflows to 0, and 0 | 0x802c218 = 0x802c218.
            // The sum 0xce8bc33c XOR 0xce8bc33c gives 0. For flag = 1 both ORs absorb the flag
            // bit, so the result is again findKey[0].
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
            // findKey is decoded against a fresh ten-byte array of the same length. The property
            // name is built from findKey only after this call.
            decode(findKey, new byte[10]);
            Charset charset = StandardCharsets.UTF_8;
            String findKeyS = new String(findKey, charset).intern();

            // System.getProperty reads a Java system property of this process. An absent property
            // returns null, which TextUtils.isEmpty treats like an empty string, so the method
            // falls through to false.
            String res = System.getProperty(findKeyS);
            if (!TextUtils.isEmpty(res)) {
                // Locale.ROOT makes the lower-casing independent of the device language, so the
                // marker match does not change with the user's locale.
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
                decode(markerBytes, new byte[]{});
                // The marker is matched against the lower-cased copy, but the detail further down
                // reports the original res.
                if (lowerRes.contains(new String(markerBytes, charset).intern())) {
                    byte[] resultBytes = new byte[28];
                    resultBytes[0] = -39;
                    resultBytes[1] = 16;
                    resultBytes[2] = -121;
                    resultBytes[3] = 95;
                    resultBytes[4] = -32;
                    int flagBit2 = this.debuggable ? 1 : 0;
                    int notFlagBit2 = ~flagBit2;
                    // resultBytes[5] is the only byte in this group derived from flagBit2. The
                    // (byte) cast keeps its low 8 bits.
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
                    // spreadC has no bias and is read through 0x5555, so this index is baseC XOR
                    // flagC. resultBytes[13] is the slot it fills.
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
                    // combined is negLow | highBits, and negLow ^ highBits ^ combined is negLow &
                    // highBits, so the index is (highBits - negLow) XOR 0x62515ab4. For flag 0:
                    // 0x62004200 + 0x5118b0 = 0x62515ab0, and XOR gives 4. For flag 1 both masks
                    // keep the same value.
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
                    // flagMask is 0 for both flag values, because 0x4200000 is even. resultKey[14]
                    // is therefore the same constant expression whichever flag is set.
                    resultKey[14] = (byte) (0x29d4c687
                            ^ 2308355 + flagMask + (-flagMask - 1 | 0xffdcc6fd) + ((0xf2b83b9a | notFlagBit2) & 0xd6080018));
                    resultKey[15] = -60;
                    resultKey[16] = 83;
                    resultKey[17] = -109;
                    resultKey[18] = -25;
                    resultKey[19] = 113;
                    resultKey[20] = -27;
                    resultKey[21] = -32;
                    // Worked example for flag 0: (-1 | 0x5d85d653) & 0x64c4c416 = 0x64c4c416.
                    // Adding 0x82281229 gives 0xe6ecd63f, and XOR 0xe6ecd629 gives 22. For flag 1
                    // the flag bit is absorbed on both sides, so the index is again 22.
                    resultKey[0xe6ecd629 ^ ((notFlagBit2 | 0x5d85d653) & 0x64c4c416) + (flagBit2 & 0xa060022d | 0x82281229)] = 90;
                    resultKey[23] = 115;
                    resultKey[24] = -24;
                    resultKey[25] = 6;
                    resultKey[26] = -41;
                    resultKey[27] = 16;
                    decode(resultBytes, resultKey);
                    String resultName = new String(resultBytes, charset).intern();
                    byte[] separatorBytes = {};
                    int flagBit3 = this.debuggable ? 1 : 0;
                    int maskedFlag = (flagBit3 | 0x505dfeea) - 1348337386;
                    int unusedMask = (~maskedFlag & 0x244d100c) + maskedFlag + ((~flagBit3 | 0x7400f4e0) & 0xdba2e571);
                    decode(separatorBytes, new byte[]{});
                    // The label is resultName. The value joins the decoded property name, a
                    // decoded separator and the raw property value.
                    putDetail(resultName, findKeyS + new String(separatorBytes, charset).intern() + res);

                    return true;
                }
            }
        } catch (Exception e) {
        }
        // Reached when the property is empty or absent, when the marker does not match, or after
        // any Exception inside the try.
        return false;
    }

    /**
     * Sends two random challenge bytes to BNatives.a.l and checks the returned bytes with
     * runNativeCheck against a name decoded from libBytes. Each detection code after that name
     * goes to reportDetections, and the method returns true if any were present.
     */
    public final boolean verifyNativeLibrary() {

        Random random = Random.Default;
        // Random.Default is Kotlin's shared generator; nextBytes(1) returns a one-element array
        // and ArraysKt.first takes its only byte. Both challenge bytes are drawn fresh on every
        // call.
        byte rando3 = ArraysKt.first(random.nextBytes(1));
        byte rando4 = ArraysKt.first(random.nextBytes(1));

        // rando3 and rando4 are passed in this same order to runNativeCheck. readNativeAnswer then
        // uses rando3 to seed the checksum and rando4 as the XOR mask.
        byte[] output = BNatives.a.l(rando3, rando4);
        boolean result = false;

        // libBytes and arr are both 32 bytes. decode reads arr at every position of libBytes.
        byte[] libBytes = new byte[]{-40, -73, 124, -122, -87, -114, 50, -46, -25, 97, 69, 91, -119, -51, 69, 21, 25, 65, 68, -85, -1, 25, -1, -123, -54, -87, -85, -99, 40, 77, 3, -66};

        // key for libBytes; byte 0 and the indices of bytes 10, 17 and 30 are derived from the debuggable flag
        byte[] arr = new byte[32];
        int intDetect = this.debuggable ? 1 : 0;
        int notDetect = ~intDetect;
        // notDetect - intDetect + intDetect is notDetect, so mixedFirst is (notDetect |
        // 0x1fdfd26f) & 0x2805820e.
        int mixedFirst = (notDetect - intDetect + intDetect | 0x1fdfd26f) & 0x2805820e;
        int maskFirst = 0x21822000 & intDetect | 0x11a220c0;
        // arr[0] is the low byte of a DiffMulAddInt.diffMulAdd result XOR 0xc6585d54.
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
        // spreadTen has no bias and is read through 0xaaaa, so packedTen is baseTen AND maskTen.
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
        int packedTen = (int) (((tenLane1Nibbles >>> 4 | tenLane1Nibbles) & 0xff00ffL) << 8
                | (((tenLane2Nibbles >>> 4 | tenLane2Nibbles) & 0xff00ffL) << 16 | ((tenLane3Nibbles >>> 4 | tenLane3Nibbles) & 0xff00ffL) << 24)
                | (tenLane0Nibbles >>> 4 | tenLane0Nibbles) & 0xff00ffL);
        long baseTenOffset = 67705088;
        long maskTenOffset = 0x5015980 & intDetect;
        // spreadTenOffset carries the bias and is read through 0xaaaa, so its packed form is
        // baseTenOffset OR maskTenOffset.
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
        // Worked example: maskTen is -1 for intDetect 0, and for intDetect 1 only bit 0 is clear,
        // which baseTen (0x31824280) lacks anyway. So packedTen = 0x31824280 for both.
        // maskTenOffset is 0 because 0x5015980 is even, so the offset part is 0x04091900. The sum
        // 0x358b5b80 XOR 0x358b5b8a gives 10, the slot between arr[9] and arr[11].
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
        // The spreads of -1 and intDetect are added without the bias, and the 0x5555 lanes are
        // read below, so the packed result is -1 XOR intDetect, that is ~intDetect.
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
        // IntCombiner.combine mixes maskSeventeen, its complement OR 0xffddae7f, a constant and
        // (~intDetect | 0xf45c996f) & 0x4bc48611. After XOR with 0x4be6d780 the result stands in
        // for slot 17, the one gap between the literals for 16 and 18.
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
        // The lane parts of the ones spread are disjoint, so | and + give the same value. This sum
        // again reduces to ~intDetect in the 0x5555 lanes.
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
        // packedThirty is (~intDetect | 0x763646bc) & 0xc854ad81: 0xc854ad81 for intDetect 0 and
        // 0xc854ad80 for intDetect 1.
        int packedThirty = ((int) ((thirtyLane0Nibbles >>> 4 | thirtyLane0Nibbles) & 0xff00ffL | (((thirtyLane1Nibbles >>> 4 | thirtyLane1Nibbles) & 0xff00ffL) << 8)
                + (((thirtyLane2Nibbles >>> 4 | thirtyLane2Nibbles) & 0xff00ffL) << 16 | ((thirtyLane3Nibbles >>> 4 | thirtyLane3Nibbles) & 0xff00ffL) << 24)) | 0x763646bc)
                & 0xc854ad81;
        long baseThirty = -2009028319;
        // The spreads of baseThirty and intDetect are added without the bias and read through
        // 0xaaaa, so packedThirtyOffset is baseThirty AND intDetect: 0 or 1, since baseThirty is
        // odd.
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
        // (0x805228 ^ p) + (p & 0x805228) is p | 0x805228. For intDetect 0: 0xc854ad81 + 0x805228
        // = 0xc8d4ffa9. For intDetect 1: 0xc854ad80 + 0x805229 gives the same total. XOR
        // 0xc8d4ffb7 yields 30 in both cases.
        arr[0xc8d4ffb7 ^ (0x805228 ^ packedThirtyOffset) + (packedThirtyOffset & 0x805228) + packedThirty] = 89;
        arr[31] = -21;
        // arr is the key for libBytes. The library name exists only after this call, and
        // runNativeCheck compares against it.
        decode(libBytes, arr);

        // The decoded bytes are read as UTF-8 and interned, so equal strings share one
        // instance.
        int[] d = runNativeCheck(output, rando3, rando4, new String(libBytes, StandardCharsets.UTF_8).intern());

        // d is null when the answer was missing, its checksum failed or it did not start with the
        // decoded name. An empty array means a valid answer with no codes, which is not reported
        // as a detection.
        if (d != null && d.length > 0) {
            reportDetections(d);
            result = true;
        }
        return result;

    }

    // Decodes an obfuscated command, evaluates it and reports a detection when it yields 1.
    // The array indexes and some byte values are derived from the flag through bit interleaving.
    public final boolean check2() {
        // encodedCommand and commandKey are both 13 bytes. Key slots 4 and 12 are filled by
        // computed indices, and slot 10 by a computed value.
        byte[] encodedCommand = {-75, 112, 28, 8, -43, -28, -39, -74, 33, 9, -20, -116, -87};
        byte[] commandKey = new byte[13];
        commandKey[0] = -80;
        commandKey[1] = 79;
        commandKey[2] = 28;
        commandKey[3] = -123;
        int flag = this.debuggable ? 1 : 0;
        int mixed = ((-1 - flag | 0x2b664d79) & 0x4a6036) + (0x80082086 & flag | 0x8c018080);
        // (C | m) - (m & C) equals m ^ C. For flag 0, mixed = 0x4a6036 + 0x8c018080 = 0x8c4be0b6;
        // for flag 1 both masked terms keep those values. XOR 0x8c4be0b2 gives index 4.
        commandKey[(0x8c4be0b2 | mixed) - (mixed & 0x8c4be0b2)] = -103;
        commandKey[5] = -74;
        commandKey[6] = -106;
        commandKey[7] = -22;
        commandKey[8] = 47;
        commandKey[9] = -104;
        int notFlag = ~flag;
        int maskedFlag = 0x201101 & flag;
        // maskedFlag is 0 or 1, because 0x201101 is odd. commandKey[10] is the low byte of the
        // whole expression.
        commandKey[10] = (byte) (0x8b3a7569 ^ -2112863215 + maskedFlag + (-maskedFlag - 1 | 0x7defbbef) + ((0x7d5ee63c | notFlag) & 0x92a3101));
        commandKey[11] = -7;
        int indexMask = (notFlag | 0x76497fd6) & 0x2040015c;
        long seedA = 33563144;
        long flagA = flag;
        long spreadA = ((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((flagA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((flagA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((flagA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((flagA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long topA = spreadA >>> 48 & 0xaaaaL;
        long topPairsA = (topA >>> 2 | topA >>> 1) & 0x33333333L;
        long topNibblesA = (topPairsA >>> 2 | topPairsA) & 0xf0f0f0fL;
        long upperA = spreadA >>> 32 & 0xaaaaL;
        long upperPairsA = (upperA >>> 2 | upperA >>> 1) & 0x33333333L;
        long upperNibblesA = (upperPairsA >>> 2 | upperPairsA) & 0xf0f0f0fL;
        long lowerA = spreadA >>> 16 & 0xaaaaL;
        long lowerPairsA = (lowerA >>> 2 | lowerA >>> 1) & 0x33333333L;
        long lowerNibblesA = (lowerPairsA >>> 2 | lowerPairsA) & 0xf0f0f0fL;
        long bottomA = spreadA & 0xaaaaL;
        long bottomPairsA = (bottomA >>> 2 | bottomA >>> 1) & 0x33333333L;
        long bottomNibblesA = (bottomPairsA >>> 2 | bottomPairsA) & 0xf0f0f0fL;
        // spreadA has no bias and is read through 0xaaaa, which gives seedA AND flag. That is 0
        // for both flags, because seedA (0x02002208) is even. indexMask is 0x2040015c either way.
        // Then 0x2040015c + 0x3002281 = 0x234023dd, and XOR 0x234023d1 gives 12, the last missing
        // key slot.
        commandKey[0x234023d1 ^ indexMask + ((int) (((bottomNibblesA >>> 4 | bottomNibblesA) & 0xff00ffL) + ((((lowerNibblesA >>> 4 | lowerNibblesA) & 0xff00ffL) << 8)
                + ((((upperNibblesA >>> 4 | upperNibblesA) & 0xff00ffL) << 16) + (((topNibblesA >>> 4 | topNibblesA) & 0xff00ffL) << 24)))) | 0x3002281)] = -52;
        decode(encodedCommand, commandKey);
        Charset charset = StandardCharsets.UTF_8;
        // CommandRunner.invokeForInt runs the decoded command, and only a result of exactly 1
        // counts. Integer.valueOf(...).equals(1) autoboxes the literal, so values are compared,
        // not references.
        if (Integer.valueOf(CommandRunner.invokeForInt(new String(encodedCommand, charset).intern())).equals(1)) {
            byte[] encodedName = new byte[23];
            encodedName[0] = 83;
            encodedName[1] = -109;
            encodedName[2] = 93;
            encodedName[3] = 12;
            encodedName[4] = -124;
            int flag1 = this.debuggable ? 1 : 0;
            int notFlag1 = ~flag1;
            // Worked example for flag1 = 0: 0x102480b + 0xe0002040 = 0xe102684b, and XOR
            // 0xe102684e gives 5. For flag1 = 1 the first term drops bit 0 to 0x102480a. The
            // second term gains it, because (0x60002801 | 1) - (1 ^ 0x60002801) = 1 and 1 |
            // 0xe0002040 = 0xe0002041. So the index is 5 again.
            encodedName[((0x11ebd49a | notFlag1) & 0x102480b) + ((0x60002801 | flag1) - (flag1 ^ 0x60002801) | 0xe0002040) ^ 0xe102684e] = 123;
            encodedName[6] = 54;
            encodedName[7] = -8;
            encodedName[8] = 27;
            encodedName[9] = 117;
            encodedName[10] = -60;
            int mixed1 = ~((0x9b888dc9 | flag1 | notFlag1) - (notFlag1 | 0x64777236 & flag1));
            // encodedName[11] is the low byte of 0xbaa0a493 XOR an expression in mixed1 and flag1.
            encodedName[11] = (byte) (0xbaa0a493
                    ^ 1162038016 + mixed1 - (mixed1 | 0x45434b00) + ~((0x104092a & flag1 | (0xffe3efc5 | flag1)) - (0x11c193a & flag1)));
            encodedName[12] = -13;
            encodedName[13] = -48;
            encodedName[14] = 106;
            encodedName[15] = 118;
            encodedName[16] = -122;
            encodedName[17] = 125;
            encodedName[18] = 40;
            encodedName[19] = 95;
            encodedName[20] = 61;
            encodedName[21] = 123;
            encodedName[22] = 89;
            byte[] nameKey = new byte[23];
            nameKey[0] = 25;
            nameKey[1] = 43;
            long seedB = 5456774;
            // flag1 - 1 - flag1 * 2 is -1 - flag1, which is ~flag1, so maskB is ~flag1 |
            // 0xcbeea0db.
            long maskB = flag1 - 1 - flag1 * 2 | 0xcbeea0db;
            // spreadB has no bias and is read through 0xaaaa, so its packed form is seedB AND
            // maskB, the first part of derivedC.
            long spreadB = ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((maskB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((maskB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskB >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((maskB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long topB = spreadB >>> 48 & 0xaaaaL;
            long topPairsB = (topB >>> 2 | topB >>> 1) & 0x33333333L;
            long topNibblesB = (topPairsB >>> 2 | topPairsB) & 0xf0f0f0fL;
            long upperB = spreadB >>> 32 & 0xaaaaL;
            long upperPairsB = (upperB >>> 2 | upperB >>> 1) & 0x33333333L;
            long upperNibblesB = (upperPairsB >>> 2 | upperPairsB) & 0xf0f0f0fL;
            long lowerB = spreadB >>> 16 & 0xaaaaL;
            long lowerPairsB = (lowerB >>> 2 | lowerB >>> 1) & 0x33333333L;
            long lowerNibblesB = (lowerPairsB >>> 2 | lowerPairsB) & 0xf0f0f0fL;
            long bottomB = spreadB & 0xaaaaL;
            long bottomPairsB = (bottomB >>> 2 | bottomB >>> 1) & 0x33333333L;
            long bottomNibblesB = (bottomPairsB | bottomPairsB >>> 2) & 0xf0f0f0fL;
            long seedC = 148102020;
            // 143776516 is 0x891db04, and C + f - (C | f) equals f & C, which is 0 here because C
            // is even. The added term is therefore 0x8809800 for both flags.
            long derivedC = (int) (((bottomNibblesB | bottomNibblesB >>> 4) & 0xff00ffL) + ((((lowerNibblesB >>> 4 | lowerNibblesB) & 0xff00ffL) << 8)
                    + (((upperNibblesB >>> 4 | upperNibblesB) & 0xff00ffL) << 16 | ((topNibblesB >>> 4 | topNibblesB) & 0xff00ffL) << 24)))
                    + (143776516 + flag1 - (0x891db04 | flag1) | 0x8809800);
            // spreadC has no bias and is read through 0x5555, so the key index below is seedC XOR
            // derivedC. nameKey[2] is the slot it fills.
            long spreadC = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedC >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((derivedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((derivedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((derivedC >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((derivedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long topC = spreadC >>> 48 & 0x5555L;
            long topPairsC = (topC >>> 1 | topC) & 0x33333333L;
            long topNibblesC = (topPairsC >>> 2 | topPairsC) & 0xf0f0f0fL;
            long upperC = spreadC >>> 32 & 0x5555L;
            long upperPairsC = (upperC >>> 1 | upperC) & 0x33333333L;
            long upperNibblesC = (upperPairsC >>> 2 | upperPairsC) & 0xf0f0f0fL;
            long lowerC = spreadC >>> 16 & 0x5555L;
            long lowerPairsC = (lowerC >>> 1 | lowerC) & 0x33333333L;
            long lowerNibblesC = (lowerPairsC >>> 2 | lowerPairsC) & 0xf0f0f0fL;
            long bottomC = spreadC & 0x5555L;
            long bottomPairsC = (bottomC >>> 1 | bottomC) & 0x33333333L;
            long bottomNibblesC = (bottomPairsC >>> 2 | bottomPairsC) & 0xf0f0f0fL;
            nameKey[(int) (((bottomNibblesC >>> 4 | bottomNibblesC) & 0xff00ffL) + (((lowerNibblesC >>> 4 | lowerNibblesC) & 0xff00ffL) << 8
                    | (((upperNibblesC >>> 4 | upperNibblesC) & 0xff00ffL) << 16 | ((topNibblesC >>> 4 | topNibblesC) & 0xff00ffL) << 24)))] = 35;
            nameKey[3] = -120;
            nameKey[4] = -40;
            nameKey[5] = 91;
            nameKey[6] = 46;
            nameKey[7] = -80;
            nameKey[8] = 84;
            nameKey[9] = 64;
            nameKey[10] = -96;
            nameKey[11] = -10;
            nameKey[12] = 115;
            nameKey[13] = -60;
            nameKey[14] = -7;
            nameKey[15] = 44;
            nameKey[16] = -36;
            nameKey[17] = 74;
            long seedD = -1;
            long flagD = flag1;
            // With seedD = -1 and no bias, the 0x5555 lanes give -1 XOR flag1, which is ~flag1.
            long spreadD = ((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((flagD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((flagD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((flagD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((flagD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            long topD = spreadD >>> 48 & 0x5555L;
            long topPairsD = (topD >>> 1 | topD) & 0x33333333L;
            long topNibblesD = (topPairsD >>> 2 | topPairsD) & 0xf0f0f0fL;
            long upperD = spreadD >>> 32 & 0x5555L;
            long upperPairsD = (upperD >>> 1 | upperD) & 0x33333333L;
            long upperNibblesD = (upperPairsD >>> 2 | upperPairsD) & 0xf0f0f0fL;
            long lowerD = spreadD >>> 16 & 0x5555L;
            long lowerPairsD = (lowerD >>> 1 | lowerD) & 0x33333333L;
            long lowerNibblesD = (lowerPairsD >>> 2 | lowerPairsD) & 0xf0f0f0fL;
            long bottomD = spreadD & 0x5555L;
            long bottomPairsD = (bottomD >>> 1 | bottomD) & 0x33333333L;
            long bottomNibblesD = (bottomPairsD >>> 2 | bottomPairsD) & 0xf0f0f0fL;
            // Worked example for flag1 = 0: (-1 | 0x8f5b2906) & 0xac264040 = 0xac264040. Adding
            // 0x40002308 gives 0xec266348, and XOR 0xec26635a gives 18. For flag1 = 1 the packed
            // value is -2, which loses nothing under that even mask, and 1 & 0x60244140 is 0.
            // Index 18 again.
            nameKey[0xec26635a ^ (((int) (((bottomNibblesD >>> 4 | bottomNibblesD) & 0xff00ffL) + ((((lowerNibblesD >>> 4 | lowerNibblesD) & 0xff00ffL) << 8)
                    + ((((upperNibblesD >>> 4 | upperNibblesD) & 0xff00ffL) << 16) + (((topNibblesD >>> 4 | topNibblesD) & 0xff00ffL) << 24)))) | 0x8f5b2906)
                    & 0xac264040) + (flag1 & 0x60244140 | 0x40002308)] = 57;
            nameKey[19] = 87;
            nameKey[20] = 95;
            nameKey[21] = 23;
            nameKey[22] = 60;
            decode(encodedName, nameKey);
            String name = new String(encodedName, charset).intern();
            int flag2 = this.debuggable ? 1 : 0;
            long seedE = -1610563582;
            // maskE is (~flag2 | 0x9b9df3be) & 0x1502208, and flagE is 0 for both flags because
            // 0x404002 is even.
            int maskE = (~flag2 | 0x9b9df3be) & 0x1502208;
            long flagE = flag2 & 0x404002;
            long spreadE = LongSum4.sumFour((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + ((((seedE >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    ((((flagE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((flagE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((flagE >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((flagE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long topE = spreadE >>> 48 & 0xaaaaL;
            long topPairsE = (topE >>> 2 | topE >>> 1) & 0x33333333L;
            long topNibblesE = (topPairsE | topPairsE >>> 2) & 0xf0f0f0fL;
            long upperE = spreadE >>> 32 & 0xaaaaL;
            long upperPairsE = (upperE >>> 2 | upperE >>> 1) & 0x33333333L;
            long upperNibblesE = (upperPairsE >>> 2 | upperPairsE) & 0xf0f0f0fL;
            long lowerE = spreadE >>> 16 & 0xaaaaL;
            long lowerPairsE = (lowerE >>> 2 | lowerE >>> 1) & 0x33333333L;
            long lowerNibblesE = (lowerPairsE >>> 2 | lowerPairsE) & 0xf0f0f0fL;
            long bottomE = spreadE & 0xaaaaL;
            long bottomPairsE = (bottomE >>> 2 | bottomE >>> 1) & 0x33333333L;
            long bottomNibblesE = (bottomPairsE | bottomPairsE >>> 2) & 0xf0f0f0fL;
            // encodedDetail is four bytes, and only byte 2 is computed. It is paired with the
            // eight-byte inline key in the decode call below.
            byte[] encodedDetail = {124, -107,
                    (byte) (0x5eaf1dea ^ maskE + (int) (((bottomNibblesE | bottomNibblesE >>> 4) & 0xff00ffL) + ((((lowerNibblesE >>> 4 | lowerNibblesE) & 0xff00ffL)
                    << 8) + (((topNibblesE | topNibblesE >>> 4) & 0xff00ffL) << 24 | ((upperNibblesE >>> 4 | upperNibblesE) & 0xff00ffL) << 16)))), -112};
            decode(encodedDetail, new byte[]{-15, 22, -128, 14, 91, 18, -55, 74});
            // The label is the decoded name and the value is the decoded detail. The command's own
            // output is not part of the report.
            putDetail(name, new String(encodedDetail, charset).intern());
            return true;
        }
        return false;
    }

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
        decode(nameBytes, nameKey);
        Charset charset = StandardCharsets.UTF_8;
        // The environment variable name is decoded first. System.getenv returns null when the
        // variable is unset, and then the method returns false without splitting anything.
        String value = System.getenv(new String(nameBytes, charset).intern());
        if (value != null) {
            byte[] delimiterBytes = {105};
            int flagCopy = this.debuggable ? 1 : 0;
            decode(delimiterBytes, new byte[1]);
            // String.split treats its argument as a regular expression, so the decoded delimiter
            // is matched as a pattern, and trailing empty entries are dropped from the result.
            for (String path : value.split(new String(delimiterBytes, charset).intern())) {
                int loopFlag = this.debuggable ? 1 : 0;
                int notLoopFlag = ~loopFlag;
                int base = (notLoopFlag | 0xe0fa7ccf) & 0x702c0807;
                long loopSeed = 181551360;
                // (f | C) - (f ^ C) equals f & C, which is 0 because 0x12560000 is even. flagTerm
                // is therefore 0 for both flags.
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
                // (x | C) - (x & C) equals x ^ C, so fileNameBytes[0] is the low byte of firstByte
                // XOR 0x7afe4945. The arrays are rebuilt on each pass because decode overwrites
                // them in place.
                byte[] fileNameBytes = {(byte) ((firstByte | 0x7afe4945) - (firstByte & 0x7afe4945)), -64};
                byte[] fileNameKey = new byte[8];
                fileNameKey[0] = 49;
                fileNameKey[1] = -75;
                fileNameKey[2] = 40;
                // Worked example for loopFlag 0: 0x671a5009 + 0x80000524 = 0xe71a552d, and XOR
                // 0xe71a552e gives 3. For loopFlag 1 the first term becomes 0x671a5008 and the
                // second 0x80000525. The sum is the same, so the index is 3 again.
                fileNameKey[((0x7513a62 | notLoopFlag) & 0x671a5009) + (0x600a4029 & loopFlag | 0x80000524) ^ 0xe71a552e] = -111;
                fileNameKey[4] = -126;
                fileNameKey[5] = -43;
                fileNameKey[6] = 47;
                fileNameKey[7] = 43;
                decode(fileNameBytes, fileNameKey);
                Charset utf8 = StandardCharsets.UTF_8;
                String fileName = new String(fileNameBytes, utf8).intern();
                // new File(path, fileName) inserts the path separator between the entry and the
                // name. A hit reports the directory entry, not the full file path.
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
                    decode(messageBytes, new byte[]{});
                    putDetail(new String(messageBytes, utf8).intern(), path);
                    return true;
                }
            }
        }
        return false;
    }

    // Checks Build.TAGS for a decoded marker and reports the tags when it is found.
    public final boolean hasTestKeys() {
        // Build.TAGS is a static platform field. found becomes true only when it is non-null and
        // contains the decoded marker.
        String tags = Build.TAGS;
        boolean found = false;
        if (tags != null) {
            byte[] tagBytes = {};
            int flag = this.debuggable ? 1 : 0;
            int maskA = (~flag | 0xb7be6e4b) & 0x8108899;
            int maskB = flag & 0x29008090 | 0x61004040;
            // (a & b) + (a | b) equals a + b. For flag 0: 0x8108899 + 0x61004040 = 0x6910c8d9, and
            // XOR 0x6910c8d0 gives 9. For flag 1 both masks keep these values, so tagKey is nine
            // bytes and indices 0 to 8 are all set literally.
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
            decode(tagBytes, tagKey);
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
            // Worked example for flag 0: 0x101c0838 + 0xaa01401 = 0x1abc1c39, and XOR with the
            // same constant gives 0. For flag 1, 0x98fe192d | -2 is -1, and 1 | 0xaa01401 adds
            // nothing. Both write messageKey[0].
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
            // The packed value comes from a LongSum4.sumFour result read through 0xaaaa.
            // messageKey[1] is the low byte of 0x9416895 XOR (base + that value).
            messageKey[1] = (byte) (0x9416895 ^ base + (int) (((bottomPacked >>> 4 | bottomPacked) & 0xff00ffL) + (((lowerPacked >>> 4 | lowerPacked) & 0xff00ffL)
                    << 8 | (((upperPacked >>> 4 | upperPacked) & 0xff00ffL) << 16) + (((topPacked >>> 4 | topPacked) & 0xff00ffL) << 24))));
            messageKey[2] = 30;
            messageKey[3] = -82;
            messageKey[4] = -11;
            int fifthPart = ((0xd0a59da6 | notFlag) & 0x3c81044e) + (0x6c100048 & flag | 0x42161001);
            // (C | p) - (p & C) equals p ^ C, so messageKey[5] is the low byte of fifthPart XOR
            // 0x8168ebdc.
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
            decode(messageBytes, messageKey);
            Charset charset = StandardCharsets.UTF_8;
            // The value reported is the whole Build.TAGS string, not only the part that matched.
            putDetail(new String(messageBytes, charset).intern(), tags);
        }
        return found;
    }

    /**
     * Decodes an obfuscated name and runs the native-backed check on it; when that check
     * reports a positive result, a decoded name/value pair is recorded.
     * @return true if the check reported a positive result, false otherwise
     */
    public final boolean verifyNativeFlag() {
        Random.Default random = Random.Default;
        byte r1 = ArraysKt.first(random.nextBytes(1));
        byte r2 = ArraysKt.first(random.nextBytes(1));
        // r1 and r2 go to BNatives.a.a and then, in the same order, to verifyKey. verifyKey
        // rejects the answer unless its last byte matches the checksum built from r1, the content
        // and r2.
        byte[] key = BNatives.a.a(r1, r2);
        // message and iv are 14 bytes each. Byte 4 of message comes from MulSubSubInt.mulSubSub,
        // and the (byte) cast keeps its low byte.
        byte[] message = {
                -108, -7, -76, 20,
                (byte) MulSubSubInt.mulSubSub(0x343db5cd, 2, 0x343db5cd, 0x343db584),
                67, -98, 44, 101, 85, -72, 83, -63, 39
        };
        byte[] iv = new byte[14];
        iv[0] = -49;
        iv[1] = -58;
        iv[2] = -59;
        iv[3] = 121;
        iv[4] = -16;
        iv[5] = 81;
        iv[6] = -44;
        iv[7] = 94;
        iv[8] = -4;
        iv[9] = 95;
        // This computed index stands in for iv[10], the one slot no literal line sets.
        iv[MulSubSubInt.mulSubSub(0x9e7ae02b, 2, 0x9e7ae021, 0x9e7ae02b)] = -27;
        iv[11] = 75;
        iv[12] = -83;
        iv[13] = 75;
        decode(message, iv);
        Charset charset = StandardCharsets.UTF_8;
        // The decoded name is what the native answer must spell out exactly for check to be true.
        Boolean check = verifyKey(key, r1, r2, new String(message, charset).intern());
        // check is a Boolean, and null means readNativeAnswer rejected the answer. Testing for
        // null first avoids the NullPointerException that unboxing null would throw.
        if ((check != null) && check) {
            byte[] message2 = {-41, 120, 62, 72, 66, -125, -56, -93, 62, -89};
            byte[] iv2 = {-114, 71, 59, 85, -11, 17, -89, -29, 72, -62};
            decode(message2, iv2);
            String cName = new String(message2, charset).intern();
            byte[] value = new byte[4];
            // IntCombiner.combine and XOR 0x9a9e1301 give the index that stands in for value[0],
            // the only slot without a literal line.
            value[IntCombiner.combine(0, -1, 176165377, 0x901e0101) ^ 0x9a9e1301] = -123;
            value[1] = -116;
            value[2] = 37;
            value[3] = -26;
            decode(value, new byte[]{-38, 46, 59, -100, -19, 116, -89, 56});
            // cName and the four-byte value are reported only after a verified answer. Every other
            // path returns false with no detail.
            putDetail(cName, new String(value, charset).intern());
            return true;
        }
        return false;
    }

    // Decodes a name with the native key and verifies it; on success decodes and records a key/value pair.
    public final boolean checkSuperuserPackage() {
        // keyFirst and keySecond come from readByte, which draws from the same Kotlin random
        // generator that verifyNativeFlag uses directly.
        byte keyFirst = readByte();
        byte keySecond = readByte();
        // nativeKey is the answer to this challenge. verifyKey later reads it with keyFirst as the
        // checksum seed and keySecond as the mask.
        byte[] nativeKey = BNatives.a.m(keyFirst, keySecond);
        byte[] nameBytes = new byte[22];
        nameBytes[0] = -63;
        nameBytes[1] = -43;
        nameBytes[2] = 23;
        int flag = this.debuggable ? 1 : 0;
        int notFlag = ~flag;
        // nameBytes[3] is the low byte of a flag mix XOR 0xb8bb9465. All other bytes up to 15 are
        // literals.
        nameBytes[3] = (byte) (((0x8dbe1dce | notFlag) & 0x46446b00) + (0x43406201 & flag | 0x1000089) ^ 0xb8bb9465);
        nameBytes[4] = 43;
        nameBytes[5] = 9;
        nameBytes[6] = 55;
        nameBytes[7] = -39;
        nameBytes[8] = -53;
        nameBytes[9] = 96;
        nameBytes[10] = 28;
        nameBytes[11] = -77;
        nameBytes[12] = -128;
        nameBytes[13] = 76;
        nameBytes[14] = 64;
        nameBytes[15] = -7;
        long allOnes = -1;
        long flagBits = flag;
        // Bits are spread to the even positions of each 16-bit lane, summed, then packed back
        long spreadLow = ((((flagBits >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((flagBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
        long spreadMid = (((flagBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long spreadHigh = (((flagBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        long spreadOnes = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L) << 16
                | ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        long spreadSum = spreadOnes + (spreadHigh + (spreadMid | spreadLow));
        long sumLane3 = spreadSum >>> 48 & 0x5555L;
        long sumPairs3 = (sumLane3 >>> 1 | sumLane3) & 0x33333333L;
        long sumNibbles3 = (sumPairs3 >>> 2 | sumPairs3) & 0xf0f0f0fL;
        long sumLane2 = spreadSum >>> 32 & 0x5555L;
        long sumPairs2 = (sumLane2 >>> 1 | sumLane2) & 0x33333333L;
        long sumNibbles2 = (sumPairs2 >>> 2 | sumPairs2) & 0xf0f0f0fL;
        long sumLane1 = spreadSum >>> 16 & 0x5555L;
        long sumPairs1 = (sumLane1 >>> 1 | sumLane1) & 0x33333333L;
        long sumNibbles1 = (sumPairs1 >>> 2 | sumPairs1) & 0xf0f0f0fL;
        long sumLane0 = spreadSum & 0x5555L;
        long sumPairs0 = (sumLane0 >>> 1 | sumLane0) & 0x33333333L;
        long sumNibbles0 = (sumPairs0 >>> 2 | sumPairs0) & 0xf0f0f0fL;
        // The packed value is ~flag and bit 0 of 0x904a243a is clear, so the index is 0x904a243a +
        // 0x20840205 = 0xb0ce263f, then ^ 0xb0ce262f = 16, for either debuggable value.
        nameBytes[(((int) ((sumNibbles0 >>> 4 | sumNibbles0) & 0xff00ffL | (((sumNibbles1 >>> 4 | sumNibbles1) & 0xff00ffL) << 8)
                + (((sumNibbles2 >>> 4 | sumNibbles2) & 0xff00ffL) << 16 | ((sumNibbles3 >>> 4 | sumNibbles3) & 0xff00ffL) << 24)) | 0xeb9c7b36)
                & 0x904a243a) + (0x10420608 & flag | 0x20840205) ^ 0xb0ce262f] = 127;
        int lowMask = (notFlag | 0x5834fced) & 0x44508080;
        int highMask = (0xfbbebfff | flag) - -71385089 | 0x2014804;
        // 2(l & h) + (h ^ l) equals l + h. lowMask is 0x44508080 for both flags. highMask is
        // 0x2014804, because 0xfbbebfff + 71385089 (0x4414001) overflows to 0. The sum 0x4651c884
        // XOR 0x4651c895 gives 17.
        nameBytes[(lowMask & highMask) * 2 + (highMask ^ lowMask) ^ 0x4651c895] = -47;
        nameBytes[18] = -88;
        nameBytes[19] = -29;
        nameBytes[20] = -23;
        nameBytes[21] = 127;
        byte[] nameMask = new byte[22];
        nameMask[0] = -101;
        // The same three flag spreads plus the ones spread, now all joined with +. The 0x5555
        // lanes again give ~flag, which becomes packedTotal.
        long spreadTotal = spreadHigh + (spreadMid + spreadLow) + spreadOnes;
        long totalLane3 = spreadTotal >>> 48 & 0x5555L;
        long totalPairs3 = (totalLane3 >>> 1 | totalLane3) & 0x33333333L;
        long totalNibbles3 = (totalPairs3 >>> 2 | totalPairs3) & 0xf0f0f0fL;
        long totalLane2 = spreadTotal >>> 32 & 0x5555L;
        long totalPairs2 = (totalLane2 >>> 1 | totalLane2) & 0x33333333L;
        long totalNibbles2 = (totalPairs2 >>> 2 | totalPairs2) & 0xf0f0f0fL;
        long totalLane1 = spreadTotal >>> 16 & 0x5555L;
        long totalPairs1 = (totalLane1 >>> 1 | totalLane1) & 0x33333333L;
        long totalNibbles1 = (totalPairs1 >>> 2 | totalPairs1) & 0xf0f0f0fL;
        long totalLane0 = spreadTotal & 0x5555L;
        long totalPairs0 = (totalLane0 >>> 1 | totalLane0) & 0x33333333L;
        long totalNibbles0 = (totalPairs0 >>> 2 | totalPairs0) & 0xf0f0f0fL;
        long seed = 1300283570;
        long packedTotal = (int) ((totalNibbles0 >>> 4 | totalNibbles0) & 0xff00ffL | (((totalNibbles1 >>> 4 | totalNibbles1) & 0xff00ffL) << 8
                | (((totalNibbles2 >>> 4 | totalNibbles2) & 0xff00ffL) << 16) + (((totalNibbles3 >>> 4 | totalNibbles3) & 0xff00ffL) << 24)));
        // With the bias and a 0xaaaa read below, packedBiased is seed OR packedTotal, that is,
        // seed OR ~flag.
        long biasedSum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((packedTotal >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((packedTotal >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((packedTotal >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((packedTotal & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long biasedLane3 = biasedSum >>> 48 & 0xaaaaL;
        long biasedPairs3 = (biasedLane3 >>> 2 | biasedLane3 >>> 1) & 0x33333333L;
        long biasedNibbles3 = (biasedPairs3 >>> 2 | biasedPairs3) & 0xf0f0f0fL;
        long biasedLane2 = biasedSum >>> 32 & 0xaaaaL;
        long biasedPairs2 = (biasedLane2 >>> 2 | biasedLane2 >>> 1) & 0x33333333L;
        long biasedNibbles2 = (biasedPairs2 >>> 2 | biasedPairs2) & 0xf0f0f0fL;
        long biasedLane1 = biasedSum >>> 16 & 0xaaaaL;
        long biasedPairs1 = (biasedLane1 >>> 2 | biasedLane1 >>> 1) & 0x33333333L;
        long biasedNibbles1 = (biasedPairs1 >>> 2 | biasedPairs1) & 0xf0f0f0fL;
        long biasedLane0 = biasedSum & 0xaaaaL;
        long biasedPairs0 = (biasedLane0 >>> 2 | biasedLane0 >>> 1) & 0x33333333L;
        long biasedNibbles0 = (biasedPairs0 | biasedPairs0 >>> 2) & 0xf0f0f0fL;
        long offset = 50644096;
        long packedBiased = (int) (((biasedNibbles0 >>> 4 | biasedNibbles0) & 0xff00ffL) + ((((biasedNibbles1 >>> 4 | biasedNibbles1) & 0xff00ffL) << 8)
                + (((biasedNibbles2 >>> 4 | biasedNibbles2) & 0xff00ffL) << 16 | ((biasedNibbles3 >>> 4 | biasedNibbles3) & 0xff00ffL) << 24)));
        // offsetSum has no bias and is read through 0xaaaa, so negated below is the negative of
        // (offset AND packedBiased).
        long offsetSum = ((((offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((packedBiased >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((packedBiased >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((packedBiased >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((packedBiased & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long offsetLane3 = offsetSum >>> 48 & 0xaaaaL;
        long offsetPairs3 = (offsetLane3 >>> 2 | offsetLane3 >>> 1) & 0x33333333L;
        long offsetNibbles3 = (offsetPairs3 >>> 2 | offsetPairs3) & 0xf0f0f0fL;
        long offsetLane2 = offsetSum >>> 32 & 0xaaaaL;
        long offsetPairs2 = (offsetLane2 >>> 2 | offsetLane2 >>> 1) & 0x33333333L;
        long offsetNibbles2 = (offsetPairs2 >>> 2 | offsetPairs2) & 0xf0f0f0fL;
        long offsetLane1 = offsetSum >>> 16 & 0xaaaaL;
        long offsetPairs1 = (offsetLane1 >>> 2 | offsetLane1 >>> 1) & 0x33333333L;
        long offsetNibbles1 = (offsetPairs1 >>> 2 | offsetPairs1) & 0xf0f0f0fL;
        long offsetLane0 = offsetSum & 0xaaaaL;
        long offsetPairs0 = (offsetLane0 >>> 2 | offsetLane0 >>> 1) & 0x33333333L;
        long offsetNibbles0 = (offsetPairs0 >>> 2 | offsetPairs0) & 0xf0f0f0fL;
        int flagMask = 0x42040402 & flag | 0x4001000a;
        int negated = -(int) (((offsetNibbles0 >>> 4 | offsetNibbles0) & 0xff00ffL) + ((((offsetNibbles1 >>> 4 | offsetNibbles1) & 0xff00ffL) << 8)
                + ((((offsetNibbles2 >>> 4 | offsetNibbles2) & 0xff00ffL) << 16) + (((offsetNibbles3 >>> 4 | offsetNibbles3) & 0xff00ffL) << 24))));
        // (~n & m) * 2 - (n ^ m) equals m - n. The index is therefore 0x4305c48b XOR (flagMask +
        // (offset AND packedBiased)), and it fills nameMask[1].
        nameMask[0x4305c48b ^ (~negated & flagMask) * 2 - (negated ^ flagMask)] = -19;
        nameMask[2] = 96;
        nameMask[3] = -102;
        nameMask[4] = 43;
        nameMask[5] = -110;
        int sixthLeft = (-1 - flag | 0x5da18fec) & 0x25208480;
        int sixthRight = 0x20002000 & flag | 0x88012810;
        // (r & l) + (l | r) equals l + r, so nameMask[6] is the low byte of 0xad21acd2 XOR
        // (sixthLeft + sixthRight).
        nameMask[6] = (byte) (0xad21acd2 ^ (sixthRight & sixthLeft) + (sixthLeft | sixthRight));
        nameMask[7] = -86;
        nameMask[8] = -117;
        nameMask[9] = 52;
        nameMask[10] = 99;
        nameMask[11] = -38;
        nameMask[12] = -73;
        nameMask[13] = 93;
        nameMask[14] = 30;
        nameMask[15] = -87;
        nameMask[16] = -14;
        nameMask[17] = -29;
        nameMask[18] = -43;
        nameMask[19] = -101;
        nameMask[20] = -123;
        // Worked example for flag 0: 0x520472c + 0x100018d1 = 0x15205ffd, and XOR 0x15205fe8 gives
        // 21. For flag 1, (0x14201410 | 1) - (1 ^ 0x14201410) is 0 and the notFlag OR still yields
        // -1. Index 21.
        nameMask[0x15205fe8 ^ ((notFlag | 0x5b41d37f) & 0x520472c) + (0x100018d1 | (0x14201410 | flag) - (flag ^ 0x14201410))] = 19;
        // nameBytes becomes a String only after decode has run with nameMask; both arrays are
        // 22 bytes long.
        decode(nameBytes, nameMask);
        Charset charset = StandardCharsets.UTF_8;
        // The decoded name is what the native answer must match. A null or false result skips the
        // report and returns false.
        Boolean verified = verifyKey(nativeKey, keyFirst, keySecond, new String(nameBytes, charset).intern());
        if (verified != null && verified) {
            byte[] pairKeyBytes = new byte[18];
            pairKeyBytes[0] = -119;
            pairKeyBytes[1] = 70;
            pairKeyBytes[2] = 75;
            pairKeyBytes[3] = -28;
            pairKeyBytes[4] = -7;
            int flagValue = this.debuggable ? 1 : 0;
            int indexLeft = (-1 - flagValue | 0x842f576e) & 0x84880046;
            int indexRight = 0x901000 & flagValue | 0x10321200;
            // 2(r | l) - (l ^ r) equals l + r. For both flags this is 0x84880046 + 0x10321200 =
            // 0x94ba1246, and XOR 0x94ba1243 gives 5.
            pairKeyBytes[0x94ba1243 ^ (indexRight | indexLeft) * 2 - (indexLeft ^ indexRight)] = -6;
            int notFlagValue = ~flagValue;
            // For flag 0: 0x4181926 + 0x41454000 = 0x455d5926, and XOR 0x455d5920 gives 6. For
            // flag 1 the notFlag OR is still -1 and 0x45114800 has bit 0 clear, so the index is 6
            // as well.
            pairKeyBytes[((0x612995e7 | notFlagValue) & 0x4181926) + (0x45114800 & flagValue | 0x41454000) ^ 0x455d5920] = -80;
            pairKeyBytes[7] = 9;
            pairKeyBytes[8] = -94;
            pairKeyBytes[9] = 28;
            pairKeyBytes[10] = 13;
            pairKeyBytes[11] = 56;
            pairKeyBytes[12] = 121;
            pairKeyBytes[13] = 43;
            pairKeyBytes[14] = -8;
            pairKeyBytes[15] = 6;
            pairKeyBytes[16] = 36;
            int mixLeft = ~(0x200089f1 & flagValue | 0x2a200420);
            int mixRight = -((0xdc962006 | notFlagValue) & 0x412a9d3);
            int mixed = DiffMulAddInt.diffMulAdd(~mixRight, mixLeft, 2, mixLeft + mixRight + 1);
            // (C | m) - (m & C) equals m ^ C, so pairKeyBytes[17] is the low byte of the
            // diffMulAdd result XOR 0xd1cd5219.
            pairKeyBytes[17] = (byte) ((0xd1cd5219 | mixed) - (mixed & 0xd1cd5219));
            byte[] pairKeyMask = new byte[18];
            pairKeyMask[0] = -29;
            pairKeyMask[1] = 94;
            pairKeyMask[2] = 20;
            pairKeyMask[3] = -94;
            pairKeyMask[4] = 121;
            pairKeyMask[5] = -63;
            pairKeyMask[6] = -55;
            pairKeyMask[7] = 90;
            pairKeyMask[8] = -76;
            pairKeyMask[9] = (byte) (((0xd9b7cb2b | notFlagValue) & 0x83c14289) + (0xa4090b0 & flagValue | 0x58009032) ^ 0x243e2d13);
            long base = -2013987854;
            long inverted = notFlagValue;
            long baseSum = ((((base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((base >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((inverted >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((inverted >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((inverted >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((inverted & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long baseLane3 = baseSum >>> 48 & 0xaaaaL;
            long basePairs3 = (baseLane3 >>> 2 | baseLane3 >>> 1) & 0x33333333L;
            long baseNibbles3 = (basePairs3 | basePairs3 >>> 2) & 0xf0f0f0fL;
            long baseLane2 = baseSum >>> 32 & 0xaaaaL;
            long basePairs2 = (baseLane2 >>> 2 | baseLane2 >>> 1) & 0x33333333L;
            long baseNibbles2 = (basePairs2 | basePairs2 >>> 2) & 0xf0f0f0fL;
            long baseLane1 = baseSum >>> 16 & 0xaaaaL;
            long basePairs1 = (baseLane1 >>> 2 | baseLane1 >>> 1) & 0x33333333L;
            long baseNibbles1 = (basePairs1 | basePairs1 >>> 2) & 0xf0f0f0fL;
            long baseLane0 = baseSum & 0xaaaaL;
            long basePairs0 = (baseLane0 >>> 2 | baseLane0 >>> 1) & 0x33333333L;
            long baseNibbles0 = (basePairs0 | basePairs0 >>> 2) & 0xf0f0f0fL;
            int tenthMask = 0x20418428 & flagValue | 0x408420;
            int tenthNegated = -((int) ((baseNibbles0 | baseNibbles0 >>> 4) & 0xff00ffL | (((baseNibbles1 >>> 4 | baseNibbles1) & 0xff00ffL) << 8)
                    + (((baseNibbles3 | baseNibbles3 >>> 4) & 0xff00ffL) << 24 | ((baseNibbles2 >>> 4 | baseNibbles2) & 0xff00ffL) << 16)) & 0x2001018a);
            // (~n & m) * 2 - (n ^ m) equals m - n. pairKeyMask[10] is the low byte of 0x204185f8
            // XOR (tenthMask + the masked packed value).
            pairKeyMask[10] = (byte) (0x204185f8 ^ (~tenthNegated & tenthMask) * 2 - (tenthNegated ^ tenthMask));
            pairKeyMask[11] = 99;
            pairKeyMask[12] = (byte) (((0x3df6d3d3 | notFlagValue) & 0x29151314) + (0x838084 & flagValue | 0x40c2c083) ^ 0x69d7d3b7);
            // This computed index stands in for pairKeyMask[13], the slot between the literal
            // lines for 12 and 14.
            pairKeyMask[0xcaf51ed3 ^ 1216417343 - (~((flagValue | 0xf76bf9f5) + 143918603) | 0x48810e40)
                    + ((0x7d8bef61 | -1763172908 - (~notFlagValue | 0x96e81dd5)) - 2106322785)] = 122;
            pairKeyMask[14] = 118;
            pairKeyMask[15] = -120;
            pairKeyMask[16] = 82;
            pairKeyMask[17] = -113;
            // The key String is built from pairKeyBytes as left by decode; the 4-byte value
            // below is paired with an 8-byte mask.
            decode(pairKeyBytes, pairKeyMask);
            String pairKey = new String(pairKeyBytes, charset).intern();
            // A four-byte value decoded with an eight-byte key. decode reads only the key
            // positions the data covers.
            byte[] pairValueBytes = {-32, -15, 126, 63};
            decode(pairValueBytes, new byte[]{125, -77, -11, 114, -42, 56, 111, -3});
            // The pair is put only after a successful verification. The method then returns true,
            // and it returns false on every other path.
            putDetail(pairKey, new String(pairValueBytes, charset).intern());
            return true;
        }
        return false;
    }

    // Collects the source directories of the given packages that are installed
    public final String[] getSourceDirs(Context context, String[] packageNames) {
        // Packages that are not installed (getApplicationInfo returns null) or have a null
        // sourceDir are skipped. The result can therefore be shorter than packageNames, keeps its
        // order, and is empty for an empty input.
        ArrayList list = new ArrayList<>();
        for (String packageName : packageNames) {
            ApplicationInfo info = getApplicationInfo(context, packageName);
            if (info != null) {
                String sourceDir = info.sourceDir;
                if (sourceDir != null) {
                    list.add(sourceDir);
                }
            }
        }
        // toArray with a presized String array returns a String[] of exactly the collected
        // entries.
        return (String[]) list.toArray(new String[list.size()]);
    }

    // Checks the stored package first; a stale entry is cleared before the full check runs
    public final boolean checkStoredPackage(PackageManager manager) {
        // A null PackageManager returns false at once, without touching config.
        if (manager == null) {
            return false;
        }
        // config.read returns the package that an earlier isSuspicious call stored, or null when
        // nothing is stored.
        String storedPackage = this.config.read();
        if (storedPackage != null) {
            // A stored package that still verifies returns true without running
            // isSuspicious.
            if (verifyPackage(manager, storedPackage)) {
                return true;
            }
            // A stored package that is no longer installed or enabled is cleared. isSuspicious
            // then searches again and may store a new one.
            this.config.clear();
        }
        return isSuspicious(manager);
    }

    /**
     * For each entry of CheckConstants.packageNames, runs packageName + separator + hookName
     * through CommandRunner.execSafely. The first non-null result produces a report and true.
     * runChecks passes "su" as hookName.
     */
    public final boolean verifyHook(String hookName) {
        for (String packageName : CheckConstants.packageNames) {
            // A new one-byte array on each pass is needed because the result of decode is read
            // back from this same array. A reused array would be decoded again.
            byte[] separator = new byte[1];
            int separatorFlag = this.debuggable ? 1 : 0;
            // Worked example for separatorFlag 0: 0xab05016 + 0x11000209 = 0x1bb0521f, and XOR
            // with the same constant gives 0. For flag 1 the OR still keeps 0xab05016 and 1 &
            // 0x13b04010 is 0, so separator[0] is written either way.
            separator[0x1bb0521f ^ ((~separatorFlag | 0x4c0d11ae) & 0xab05016) + (separatorFlag & 0x13b04010 | 0x11000209)] = -95;
            decode(separator, new byte[]{-127, -100, 96, -125, -86, 101, 112, 23});
            Charset charset = StandardCharsets.UTF_8;
            // Any non-null output counts as a hit, whatever its content. A null result moves on to
            // the next package name.
            if (CommandRunner.execSafely(packageName + new String(separator, charset).intern() + hookName) != null) {
                int flag = this.debuggable ? 1 : 0;
                int invertedFlag = ~flag;
                int keyByte11 = ((0x9fae4b1f | invertedFlag) & 0x84024c0c) + (0x408410 & flag | 0x10408132) ^ 0x6bbd32ec;
                // 0xe84e9aab | flag | invertedFlag is -1, because flag | ~flag is all ones.
                // keyMask therefore reduces to ~(-1 - (invertedFlag | (0x17b16554 & flag))) &
                // 0xacc77081.
                int keyMask = ~((0xe84e9aab | flag | invertedFlag) - (0x17b16554 & flag | invertedFlag)) & 0xacc77081;
                // Bits of both operands are spread to even positions, added and folded back
                long keyA = 1075841360;
                long keyB = 0xa8461081 & flag;
                // keySpread carries the bias and is read through 0xaaaa, so the packed value in
                // command[15] is keyA OR keyB.
                long keySpread = ((((keyA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((keyA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((keyA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                        | ((keyA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                        + ((((keyB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((keyB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keyB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((keyB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long keyHi = keySpread >>> 48 & 0xaaaaL;
                long keyHiPairs = (keyHi >>> 2 | keyHi >>> 1) & 0x33333333L;
                long keyHiNibbles = (keyHiPairs >>> 2 | keyHiPairs) & 0xf0f0f0fL;
                long keyMidHi = keySpread >>> 32 & 0xaaaaL;
                long keyMidHiPairs = (keyMidHi >>> 2 | keyMidHi >>> 1) & 0x33333333L;
                long keyMidHiNibbles = (keyMidHiPairs >>> 2 | keyMidHiPairs) & 0xf0f0f0fL;
                long keyMidLo = keySpread >>> 16 & 0xaaaaL;
                long keyMidLoPairs = (keyMidLo >>> 2 | keyMidLo >>> 1) & 0x33333333L;
                long keyMidLoNibbles = (keyMidLoPairs >>> 2 | keyMidLoPairs) & 0xf0f0f0fL;
                long keyLo = keySpread & 0xaaaaL;
                long keyLoPairs = (keyLo >>> 2 | keyLo >>> 1) & 0x33333333L;
                long keyLoNibbles = (keyLoPairs >>> 2 | keyLoPairs) & 0xf0f0f0fL;
                // This array must stay the same length as commandKey (27), since both go to
                // decode together.
                byte[] command = {104, -17, 67, 54, 114, 93, -88, -82, -65, 52, -113, (byte) keyByte11, -44, 34, -48,
                        (byte) (0xece779ac ^ keyMask + (int) (((keyLoNibbles >>> 4 | keyLoNibbles) & 0xff00ffL) + (((keyMidLoNibbles >>> 4 | keyMidLoNibbles)
                        & 0xff00ffL) << 8 | (((keyMidHiNibbles >>> 4 | keyMidHiNibbles) & 0xff00ffL) << 16 | ((keyHiNibbles >>> 4 | keyHiNibbles) & 0xff00ffL) << 24)))),
                        -118, -55,
                        (byte) (((flag - 1 - flag * 2 | 0xae22e888) & 0x24626001) + (0x400111 & flag | 0x50008112)
                        ^ 0x7462e129), 34, 20, -12, -114, 28, -48, -8, -97};
                byte[] commandKey = new byte[27];
                commandKey[0] = -12;
                commandKey[1] = -67;
                commandKey[2] = 23;
                commandKey[3] = -116;
                commandKey[4] = -13;
                commandKey[5] = 103;
                commandKey[6] = -75;
                commandKey[7] = -12;
                commandKey[8] = -76;
                commandKey[9] = -127;
                commandKey[10] = -74;
                commandKey[11] = -42;
                commandKey[12] = -94;
                // Worked example for flag 0: 0xa4ac2104 + 0x2010022 = 0xa6ad2126, and XOR
                // 0xa6ad212b gives 13. For flag 1 the invertedFlag OR is -1 and 0x820d2104 is
                // even, so the index is 13 again.
                commandKey[((invertedFlag | 0x37a1d499) & 0xa4ac2104) + (0x820d2104 & flag | 0x2010022) ^ 0xa6ad212b] = 127;
                commandKey[14] = -101;
                commandKey[15] = 44;
                commandKey[16] = -41;
                commandKey[17] = -52;
                commandKey[18] = 51;
                commandKey[19] = 100;
                int indexMask = (invertedFlag | 0xfc7c6438) & 0x75840403;
                long indexA = 159399963;
                long indexB = flag;
                long indexSpread = ((((indexA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + ((((indexA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((indexA & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + ((((indexB
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((indexB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((indexB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((indexB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long indexHi = indexSpread >>> 48 & 0xaaaaL;
                long indexHiPairs = (indexHi >>> 2 | indexHi >>> 1) & 0x33333333L;
                long indexHiNibbles = (indexHiPairs >>> 2 | indexHiPairs) & 0xf0f0f0fL;
                long indexMidHi = indexSpread >>> 32 & 0xaaaaL;
                long indexMidHiPairs = (indexMidHi >>> 2 | indexMidHi >>> 1) & 0x33333333L;
                long indexMidHiNibbles = (indexMidHiPairs >>> 2 | indexMidHiPairs) & 0xf0f0f0fL;
                long indexMidLo = indexSpread >>> 16 & 0xaaaaL;
                long indexMidLoPairs = (indexMidLo >>> 2 | indexMidLo >>> 1) & 0x33333333L;
                long indexMidLoNibbles = (indexMidLoPairs >>> 2 | indexMidLoPairs) & 0xf0f0f0fL;
                long indexLo = indexSpread & 0xaaaaL;
                long indexLoPairs = (indexLo >>> 2 | indexLo >>> 1) & 0x33333333L;
                long indexLoNibbles = (indexLoPairs | indexLoPairs >>> 2) & 0xf0f0f0fL;
                int indexBase = (int) ((indexLoNibbles | indexLoNibbles >>> 4) & 0xff00ffL | (((indexMidLoNibbles >>> 4 | indexMidLoNibbles) & 0xff00ffL) << 8)
                        + (((indexMidHiNibbles >>> 4 | indexMidHiNibbles) & 0xff00ffL) << 16 | ((indexHiNibbles >>> 4 | indexHiNibbles) & 0xff00ffL) << 24)) | 0xa006218;
                // indexSpread has no bias, so the packed value is indexA AND flag: 0 or 1, since
                // indexA is odd. 2(b & m) + (b ^ m) is b + m. For flag 0: 0xa006218 + 0x75840403 =
                // 0x7f84661b. For flag 1: 0xa006219 + 0x75840402 is the same. XOR 0x7f84660f gives
                // 20.
                commandKey[(indexBase & indexMask) * 2 + (indexBase ^ indexMask) ^ 0x7f84660f] = 99;
                commandKey[21] = -61;
                commandKey[22] = -61;
                commandKey[23] = -115;
                commandKey[24] = -71;
                commandKey[0x348b2977
                        ^ (invertedFlag + 1607142735 - (invertedFlag & 0x5fcb0d4f) & 0x4812868) + ((flag | 0xffffdedb) + 8485 | 0x300a0106)] = -101;
                commandKey[26] = -9;
                // Only the contents of command are read afterward, so the result depends on
                // decode working on the array in place.
                decode(command, commandKey);
                String message = new String(command, charset).intern();
                byte[] suffix = {105};
                byte[] suffixKey = new byte[8];
                suffixKey[0] = 73;
                suffixKey[1] = -100;
                suffixKey[2] = 109;
                suffixKey[3] = -84;
                suffixKey[4] = -42;
                int suffixFlag = this.debuggable ? 1 : 0;
                long suffixA = -1293941734;
                long suffixB = ~suffixFlag | 0x325bb1f0;
                long suffixSpread = ((((suffixA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((suffixA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((suffixA >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((suffixA & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((suffixB
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((suffixB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((suffixB >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((suffixB & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long suffixHi = suffixSpread >>> 48 & 0xaaaaL;
                long suffixHiPairs = (suffixHi >>> 2 | suffixHi >>> 1) & 0x33333333L;
                long suffixHiNibbles = (suffixHiPairs >>> 2 | suffixHiPairs) & 0xf0f0f0fL;
                long suffixMidHi = suffixSpread >>> 32 & 0xaaaaL;
                long suffixMidHiPairs = (suffixMidHi >>> 2 | suffixMidHi >>> 1) & 0x33333333L;
                long suffixMidHiNibbles = (suffixMidHiPairs >>> 2 | suffixMidHiPairs) & 0xf0f0f0fL;
                long suffixMidLo = suffixSpread >>> 16 & 0xaaaaL;
                long suffixMidLoPairs = (suffixMidLo >>> 2 | suffixMidLo >>> 1) & 0x33333333L;
                long suffixMidLoNibbles = (suffixMidLoPairs >>> 2 | suffixMidLoPairs) & 0xf0f0f0fL;
                long suffixLo = suffixSpread & 0xaaaaL;
                long suffixLoPairs = (suffixLo >>> 2 | suffixLo >>> 1) & 0x33333333L;
                long suffixLoNibbles = (suffixLoPairs | suffixLoPairs >>> 2) & 0xf0f0f0fL;
                // suffixSpread has no bias and is read through 0xaaaa, so the index starts from
                // suffixA AND suffixB. It fills suffixKey[5].
                suffixKey[0xbbe21d1f ^ (int) (((suffixLoNibbles | suffixLoNibbles >>> 4) & 0xff00ffL) + (((suffixMidLoNibbles >>> 4 | suffixMidLoNibbles) & 0xff00ffL) << 8
                        | (((suffixMidHiNibbles >>> 4 | suffixMidHiNibbles) & 0xff00ffL) << 16) + (((suffixHiNibbles >>> 4 | suffixHiNibbles) & 0xff00ffL) << 24)))
                        + (suffixFlag & 0x89a2040a | 0x9021900)] = 57;
                suffixKey[6] = -45;
                suffixKey[7] = 64;
                decode(suffix, suffixKey);
                // The label is the decoded message. The value repeats the command text that
                // succeeded, with the decoded suffix byte in place of the separator.
                putDetail(message, packageName + new String(suffix, charset).intern() + hookName);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for apps that handle a certain intent and carry two marker native libraries, either
     * unpacked in their native library folder or packed inside their APK. When such an app is
     * found, a threat is reported and true is returned.
     */
    public final boolean checkHookingFramework(Context context) {
        // found is computed rather than set to a literal. Starting at 0 for both flags, as traced
        // below, is what lets the scans run at all.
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
                // (~b & a) - (~a & b) equals a - b, so found = 0xacc20aa9 ^ (mix2 - mix3). mix1 is
                // ~flag. For flag 0, mix3 = -0x88820229 and mix2 = 0x24400880, whose sum is
                // 0xacc20aa9. For flag 1, mix3 = -0x88820228 and mix2 = 0x24400881, with the same
                // sum. Either way found starts at 0.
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
                // (m5 & m4) + (m4 | m5) equals m4 + m5, so actionBytes[13] is the low byte of
                // (mix4 + mix5) XOR 0x64c52f97.
                actionBytes[13] = (byte) ((mix5 & mix4) + (mix4 | mix5) ^ 0x64c52f97);
                actionBytes[14] = 29;
                actionBytes[15] = 18;
                actionBytes[16] = -1;
                actionBytes[17] = 45;
                // For flag1 0: 0xc5878240 + 0x2082404 = 0xc78fa644, and XOR 0xc78fa656 gives 18.
                // For flag1 1 the OR with -2 is still -1 and 0xc48c0204 is even, so the index is
                // 18 again.
                actionBytes[0xc78fa656 ^ ((-1 - flag1 | 0x2b63e8ff) & 0xc5878240) + (flag1 & 0xc48c0204 | 0x2082404)] = 28;
                actionBytes[19] = -95;
                actionBytes[20] = 19;
                actionBytes[21] = 16;
                actionBytes[22] = -66;
                actionBytes[23] = -15;
                actionBytes[24] = 124;
                actionBytes[25] = 106;
                // actionBytes is decoded against a fresh 26-byte array of equal length, and only
                // then does it become the intent action.
                decode(actionBytes, new byte[26]);
                Charset charset = StandardCharsets.UTF_8;
                String action = new String(actionBytes, charset).intern();
                Intent intent = new Intent(action);
                // 131072 is the value of PackageManager.MATCH_ALL, the same flag isSuspicious
                // passes by name. The query asks for every activity that handles the decoded
                // action.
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
                // For flag2 0: -1 + 40405324 + 1 + 0x90000620 is 0x268894c + 0x90000620 =
                // 0x92688f6c, and XOR 0x92688f6a gives 6. For flag2 1 both ORs give -2, which
                // cancel, and 0x9008846c is even. Index 6.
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
                // firstLibraryBytes is decoded against a fresh array of equal length; its String
                // is one of the two names the scans look for.
                decode(firstLibraryBytes, new byte[14]);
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
                // The index mixes mix7, mix8 and flag3 and lands on slot 15, the last one of the
                // 16-byte name.
                secondLibraryBytes[0xf2dececd ^ (mix8 | mix7) - (~mix7 & flag3 & mix8) + (mix8 & (mix7 | flag3))] = 115;
                decode(secondLibraryBytes, new byte[16]);
                secondLibrary = new String(secondLibraryBytes, charset).intern();
                Iterator<ResolveInfo> activityIterator = activities.iterator();
                while (true) {
                    if (activityIterator.hasNext()) {
                        ResolveInfo info = activityIterator.next();
                        // Each of these null checks skips one activity, so partial package data
                        // never aborts the scan.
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
                        // An app whose native library folder is missing, not a directory,
                        // unlistable or empty is added to withoutLibraries for the APK scan.
                        // listFiles returns null when the folder cannot be read.
                        if (!libraryDir.exists() || !libraryDir.isDirectory() || (files = libraryDir.listFiles()) == null
                                || files.length <= 0) {
                            withoutLibraries.add(info);
                            continue;
                        }
                        File firstLibraryFile = new File(libraryDir, firstLibrary);
                        File secondLibraryFile = new File(libraryDir, secondLibrary);
                        // Both library files must exist in the same folder; one alone is not
                        // enough.
                        if (!firstLibraryFile.exists() || !secondLibraryFile.exists()) {
                            continue;
                        }
                        // found becomes 1, but the loop still visits the remaining activities.
                        // Nothing resets found afterwards.
                        found = 1;
                    }
                    // The APK scan starts only when no unpacked pair was found. Otherwise break
                    // scan jumps straight to the report.
                    if (found == 0) {
                        apkIterator = withoutLibraries.iterator();
                        break;
                    }
                    break scan;
                }
            } catch (Throwable caught) {
                error = caught;
                // Any Throwable during setup or the folder scan ends the method with false, and
                // nothing is reported.
                return false;
            }
            // Each pass takes APKs from apkIterator until one exists. continue apks jumps to the
            // while (found == 0) test, which repeats the body while nothing is found and stops
            // once found is 1.
            apks: do {
                File apk;
                boolean isFile;
                nextApk: {
                    try {
                        while (apkIterator.hasNext()) {
                            // getAppSourcePath returns null when the ResolveInfo, its activityInfo
                            // or its applicationInfo is missing. Such entries are skipped.
                            String apkPath = getAppSourcePath((ResolveInfo) apkIterator.next());
                            if (apkPath == null) {
                                continue;
                            }
                            apk = new File(apkPath);
                            if (apk.exists()) {
                                isFile = apk.isFile();
                                break nextApk;
                            }
                            // A path that does not exist continues apks. The test on found passes,
                            // and the same iterator resumes with the next entry.
                            continue apks;
                        }
                        // Reached when the iterator is exhausted. break leaves the do-while with
                        // found still 0, and the method then returns false.
                        break;
                    } catch (Throwable caught) {
                        error = caught;
                        return false;
                    }
                }
                // Directories and other non-files fall to the end of the do-while body and so on
                // to the next APK.
                if (isFile) {
                    ZipFile zip;
                    try {
                        try {
                            zip = new ZipFile(apk);
                        } catch (Exception ignored) {
                            // An APK that ZipFile cannot open is skipped, not treated as a failure
                            // of the whole scan.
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
                            // hasFirst and hasSecond start at 0 for every APK, so both names must
                            // appear in the same archive.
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
                                        // With no entries left, break entry goes to closing this
                                        // zip and moving on to the next APK.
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
                                    decode(prefixBytes, new byte[]{});
                                    Charset charset = StandardCharsets.UTF_8;
                                    if (!name.startsWith(new String(prefixBytes, charset).intern())) {
                                        // continue here goes to the next entry of the same zip. It
                                        // does not advance the APK loop.
                                        continue;
                                    }
                                    byte[] suffixBytes = {};
                                    decode(suffixBytes, new byte[]{});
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
                                    // lastIndexOf receives a character code computed from flag1
                                    // and returns the position of that character's last occurrence
                                    // in the entry name.
                                    int lastIndexOf = name.lastIndexOf(0xfb04549a ^ (int) ((lo2Nibbles >>> 4 | lo2Nibbles) & 0xff00ffL
                                            | (((midLo2Nibbles >>> 4 | midLo2Nibbles) & 0xff00ffL) << 8 | (((midHi2Nibbles >>> 4 | midHi2Nibbles) & 0xff00ffL)
                                            << 16 | ((hi2Nibbles >>> 4 | hi2Nibbles) & 0xff00ffL) << 24)))
                                            + (flag1 & 0xf0001004 | 0xd8001405));
                                    // An entry without that character, or one where it is the
                                    // final character, has no file name after it and is skipped.
                                    if (lastIndexOf < 0 || lastIndexOf >= name.length() - 1) {
                                        continue;
                                    }
                                    // (x | 1) - 1 - (~x | 0xfffffffe) equals x + 1 for every x:
                                    // for even x it is (x + 1) - 1 - (-1), and for odd x it is x -
                                    // 1 - (-2). entryFileName is therefore the text after the last
                                    // such character.
                                    String entryFileName = name.substring((lastIndexOf | 1) - 1 - (-lastIndexOf - 1 | 0xfffffffe));
                                    if (entryFileName.equals(firstLibrary)) {
                                        hasFirst = 1;
                                    } else if (entryFileName.equals(secondLibrary)) {
                                        hasSecond = 1;
                                    }
                                    if (hasFirst == 0 || hasSecond == 0) {
                                        continue;
                                    }
                                    // Both names were seen in this APK. The entry block ends, the
                                    // zip is closed, and continue apks stops the do-while because
                                    // found is no longer 0.
                                    found = 1;
                                } catch (Throwable caught) {
                                    failure = caught;
                                    // A Throwable while reading entries leaves the entry loop with
                                    // failure set. The zip is then closed, and the failure is
                                    // rethrown further down.
                                    break;
                                }
                            }
                            try {
                                try {
                                    // An Exception from close is ignored, and the scan moves to
                                    // the next APK.
                                    zip.close();
                                } catch (Exception ignored) {}
                            } catch (Throwable caught) {
                                error = caught;
                                return false;
                            }
                            continue apks;
                        }
                    }
                    // The stored failure is rethrown after the zip is closed. An Exception is
                    // caught and the scan continues with the next APK; an Error or any other
                    // non-Exception Throwable ends the method with false.
                    Throwable pending = failure;
                    Exception handled;
                    try {
                        zip.close();
                    } catch (Throwable closeFailure) {
                        try {
                            try {
                                // addSuppressed attaches the close failure to the pending one, so
                                // neither is lost when pending is thrown below.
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
        // Reached with found set either by the folder scan or by an APK scan. The threat label and
        // its four-byte detail are decoded only in this branch.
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
                // operand2 adds mix1 to the packed LongSum4.sumFour result read through 0xaaaa.
                // The spread that follows has no bias and is read through 0x5555, so the
                // threatBytes index is seed2 XOR operand2.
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
                // spread3 carries the bias and is read through 0xaaaa, so the packed value is
                // seed3 OR notFlag before it is masked with 0x1aa13001.
                threatBytes[3] = (byte) (((int) ((lo3Nibbles >>> 4 | lo3Nibbles) & 0xff00ffL | (((midLo3Nibbles >>> 4 | midLo3Nibbles) & 0xff00ffL) << 8)
                        + (((midHi3Nibbles >>> 4 | midHi3Nibbles) & 0xff00ffL) << 16 | ((hi3Nibbles >>> 4 | hi3Nibbles) & 0xff00ffL) << 24)) & 0x1aa13001)
                        + (0xa0007 & flag | 0x250a0026) ^ 0x3fab3014);
                threatBytes[4] = 95;
                threatBytes[5] = -122;
                int mix2 = 0x9808021a & flag | 0x8000018a;
                int mix3 = -((notFlag | 0xe76748a7) & 0x780d0214);
                // (a ^ b) - 2(b & ~a) equals a - b. Here a is 0x8000018a and b is -0x780d0214 for
                // both flags, so a - b = 0xf80d039e, and XOR 0xf80d0398 gives 6.
                threatBytes[0xf80d0398 ^ (mix2 ^ mix3) - (mix3 & ~mix2) * 2] = -8;
                threatBytes[7] = -70;
                byte[] threatKey = new byte[8];
                threatKey[0] = 57;
                threatKey[1] = 25;
                int mix4 = (-1 - flag | 0xffdfffff) - 261095398 + (0xa0a200 & flag | 0x284e226);
                // For flag 0: mix4 = -1 - 261095398 + 0x284e226 = -218832321, which is 0xf2f4e23f.
                // Its AND with 0xd0b1dc2 is 2, so the index is 2 * 2 + (-218832323 + 218832321) =
                // 2. For flag 1 the OR with -2 is still -1 and 0xa0a200 is even. Index 2.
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
                // threatKey[7] is the low byte of 0xd5acfc96 XOR (mix5 + seed5 OR operand5).
                threatKey[7] = (byte) (0xd5acfc96 ^ mix5 + (int) ((lo5Nibbles | lo5Nibbles >>> 4) & 0xff00ffL | (((midLo5Nibbles | midLo5Nibbles >>> 4)
                        & 0xff00ffL) << 8)
                        + ((((midHi5Nibbles | midHi5Nibbles >>> 4) & 0xff00ffL) << 16) + (((hi5Nibbles | hi5Nibbles >>> 4) & 0xff00ffL) << 24))));
                decode(threatBytes, threatKey);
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
                // The computed index fills detailBytes[2], the gap between the literal lines for 1
                // and 3.
                detailBytes[0x111cf88f ^ ((int) ((lo6Nibbles | lo6Nibbles >>> 4) & 0xff00ffL | (((midLo6Nibbles | midLo6Nibbles >>> 4) & 0xff00ffL) << 8)
                        + (((hi6Nibbles | hi6Nibbles >>> 4) & 0xff00ffL) << 24 | ((midHi6Nibbles | midHi6Nibbles >>> 4) & 0xff00ffL) << 16)) & 0x10cc805)
                        + (flag1 & 0x10142880 | 0x10103088)] = -55;
                detailBytes[3] = -40;
                decode(detailBytes, new byte[4]);
                // The report is made only after both arrays are decoded. A Throwable in this block
                // leads to return false, even though a framework was found.
                putDetail(threat, new String(detailBytes, charset).intern());
                return true;
            } catch (Throwable caught) {
                error = caught;
            }
        }
        return false;
    }

    /**
     * Probes each directory of DetectionLists.binaryDirectories for binaryName. The two are joined
     * by plain string concatenation, with no separator added. The first full path that exists is
     * reported.
     */
    public final boolean isBinaryPresent(String binaryName) {
        for (String path : DetectionLists.binaryDirectories) {
            if (new File(path + binaryName).exists()) {
                // Encoded detection name; bytes 2 and 12 are derived from the flag
                byte[] encodedName = new byte[18];
                encodedName[0] = -18;
                encodedName[1] = -127;
                int flag = this.debuggable ? 1 : 0;
                long seed = -1214708187;
                long invertedFlag = ~flag;
                // spreadSum carries the bias and is read through 0xaaaa, so the packed value is
                // seed OR ~flag. It is masked with 0xa0407831 for the encodedName index.
                long spreadSum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((seed & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((invertedFlag
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + ((((invertedFlag >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((invertedFlag >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((invertedFlag & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long hiBits = spreadSum >>> 48 & 0xaaaaL;
                long hiPairs = (hiBits >>> 2 | hiBits >>> 1) & 0x33333333L;
                long hiNibbles = (hiPairs >>> 2 | hiPairs) & 0xf0f0f0fL;
                long midHiBits = spreadSum >>> 32 & 0xaaaaL;
                long midHiPairs = (midHiBits >>> 2 | midHiBits >>> 1) & 0x33333333L;
                long midHiNibbles = (midHiPairs >>> 2 | midHiPairs) & 0xf0f0f0fL;
                long midLoBits = spreadSum >>> 16 & 0xaaaaL;
                long midLoPairs = (midLoBits >>> 2 | midLoBits >>> 1) & 0x33333333L;
                long midLoNibbles = (midLoPairs >>> 2 | midLoPairs) & 0xf0f0f0fL;
                long loBits = spreadSum & 0xaaaaL;
                long loPairs = (loBits >>> 2 | loBits >>> 1) & 0x33333333L;
                long loNibbles = (loPairs | loPairs >>> 2) & 0xf0f0f0fL;
                encodedName[((int) ((loNibbles | loNibbles >>> 4) & 0xff00ffL | (((midLoNibbles >>> 4 | midLoNibbles) & 0xff00ffL) << 8
                        | (((midHiNibbles >>> 4 | midHiNibbles) & 0xff00ffL) << 16 | ((hiNibbles >>> 4 | hiNibbles) & 0xff00ffL) << 24))) & 0xa0407831)
                        + (0x1407814 & flag | 0x11200204) ^ 0xb1607a37] = -26;
                encodedName[3] = 40;
                encodedName[4] = 75;
                encodedName[5] = 95;
                encodedName[6] = -60;
                encodedName[7] = -108;
                encodedName[8] = -95;
                encodedName[9] = -23;
                encodedName[10] = -43;
                encodedName[11] = 126;
                long allOnes = -1;
                long flagValue = flag;
                // The spreads of -1 and flag are added without the bias and read through 0x5555,
                // so packed below is ~flag.
                long spreadSum2 = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((allOnes & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((flagValue
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((flagValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((flagValue >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((flagValue & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long hiBits2 = spreadSum2 >>> 48 & 0x5555L;
                long hiPairs2 = (hiBits2 | hiBits2 >>> 1) & 0x33333333L;
                long hiNibbles2 = (hiPairs2 | hiPairs2 >>> 2) & 0xf0f0f0fL;
                long midHiBits2 = spreadSum2 >>> 32 & 0x5555L;
                long midHiPairs2 = (midHiBits2 >>> 1 | midHiBits2) & 0x33333333L;
                long midHiNibbles2 = (midHiPairs2 >>> 2 | midHiPairs2) & 0xf0f0f0fL;
                long midLoBits2 = spreadSum2 >>> 16 & 0x5555L;
                long midLoPairs2 = (midLoBits2 >>> 1 | midLoBits2) & 0x33333333L;
                long midLoNibbles2 = (midLoPairs2 >>> 2 | midLoPairs2) & 0xf0f0f0fL;
                long loBits2 = spreadSum2 & 0x5555L;
                long loPairs2 = (loBits2 | loBits2 >>> 1) & 0x33333333L;
                long loNibbles2 = (loPairs2 | loPairs2 >>> 2) & 0xf0f0f0fL;
                int packed = (int) ((((midLoNibbles2 >>> 4 | midLoNibbles2) & 0xff00ffL) << 8)
                        + ((((midHiNibbles2 >>> 4 | midHiNibbles2) & 0xff00ffL) << 16) + (((hiNibbles2 | hiNibbles2 >>> 4) & 0xff00ffL) << 24))
                        | (loNibbles2 | loNibbles2 >>> 4) & 0xff00ffL);
                int maskedFlag = flag & 0xa0080904 | 0x2158;
                int negated = -(0xa008d824 & (0x4602d430 ^ packed) + (packed & 0x4602d430));
                // (x ^ y) - 2(~x & y) equals x - y, and (C ^ p) + (p & C) is p | C. For flag 0,
                // packed is -1, so negated = -0xa008d824 and the index is 0xa008f970 ^ (0x2158 +
                // 0xa008d824) = 12. For flag 1, packed is -2, which the even masks do not see, and
                // 0xa0080904 is even. Index 12.
                encodedName[0xa008f970 ^ (maskedFlag ^ negated) - (~maskedFlag & negated) * 2] = 126;
                encodedName[13] = -25;
                encodedName[14] = 19;
                encodedName[15] = -40;
                encodedName[16] = -41;
                encodedName[17] = 67;
                // The key is an inline 18-byte array of the same length as encodedName.
                decode(encodedName, new byte[]{120, 35, 110, -125, 11, 97, -113, -1, -79, -68, -112, 71, -11, -79, 74, -42, -71, 55});
                Charset charset = StandardCharsets.UTF_8;
                // Runs after decode has rewritten encodedName in place. The method reports true for
                // any path that exists.
                putDetail(new String(encodedName, charset).intern(), path + binaryName);
                return true;
            }
        }
        return false;
    }

    public final boolean hasPackage(String packageName) {
        // execCommand runs the given text and a non-null result means found. Any Exception,
        // including one from the command runner itself, is a miss.
        try  { return CommandRunner.execCommand(packageName) != null; } catch (Exception bug) { return false; }
    }

    public static String getAppSourcePath(android.content.pm.ResolveInfo info){
        // Each link of info -> activityInfo -> applicationInfo is checked, so a missing link
        // returns null instead of throwing.
        String path = null;
        if (info!=null && info.activityInfo != null){
            final android.content.pm.ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            if (applicationInfo != null) {
                path = applicationInfo.sourceDir;
            }
        }
        return path;
    }

    // Decodes data in place with the given key; control flow is flattened into states
    private static void decode(byte[] data, byte[] key) {
        // dataRef and data name the same array. Every write goes through out, which is set to
        // dataRef, so the caller's array is changed in place and the method returns nothing.
        byte[] dataRef = data;
        byte[] keyBytes = null;
        int tail = 0;
        int offset = 0;
        int tailIndex = 0;
        // The loop is a state machine. On each pass state is turned into a switch key through the
        // mixing below, so the case labels are not the state values. Each case sets the next state
        // before continuing.
        int state = 1180709023;
        byte[] out = null;
        while (true) {
            // stateMix equals state << 24. If bit 24 of state is set, the first product is (state
            // | 0x1000000) * 2^24 and the second is 0; otherwise the first is 0 and the second is
            // (state & 0xfeffffff) * 2^24. Either way only the low byte of state survives, moved
            // to the top.
            int stateMix = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int stateShift = state >>> 8;
            int flag = 1;
            int mixed = IntCombiner.combine(stateShift, stateMix, 1, -1 - stateShift | -1 - stateMix);
            // (m ^ C) + 2(m & C) equals m + C, so step is mixed + 0xf3f8baed.
            int step = (mixed ^ 0xf3f8baed) + (mixed & 0xf3f8baed) * 2;
            // 814310662 is 0x30896506 and 0xcf769afa is ~0x30896505. The expression step -
            // 0x30896506 - 2(step & ~0x30896505) works out to step ^ 0xcf769afa, which is the
            // value the case labels are compared against.
            switch (step - 814310662 - (step & 0xcf769afa) * 2) {
                case -2000520841:
                    {
                        int length = out.length;
                        int index = 0 - (0 - tail);
                        // 0 - (0 - tail) is tail, and (length & ~i) * 2 - (length ^ i) equals
                        // length - i. value is therefore keyBytes[out.length - tail].
                        double value = (byte) keyBytes[(length & ~index) * 2 - (length ^ index)];
                        // Every comparison with NaN is false, so the ternary always gives 1 and 1
                        // <= -1 never holds. flag stays 1, state becomes 1565752577, and the flag
                        // == 0 branch is never taken.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        state = flag != 0 ? 1565752577 : 1621215041;
                        if (flag == 0) {
                            state = -1164716566;
                        }
                        // tailIndex keeps the count of bytes left for the byte-by-byte step, which
                        // uses out[length - tailIndex].
                        tailIndex = tail;
                        continue;
                    }
                case -870579640:
                    {
                        // For offset a multiple of 4, offset | 0xfffffffc is -4, so index3 is
                        // offset + 3. index2 below is likewise offset + 2, because ~offset |
                        // 0xfffffffd is -1.
                        int index3 = offset - 1 - (offset | 0xfffffffc);
                        byte keyHigh = (byte) keyBytes[index3];
                        // keyHighMix equals keyHigh << 24, by the same identity as stateMix. The
                        // sign extension of the byte is cut off by the shift.
                        int keyHighMix = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                        int index2 = offset + 3 + (-1 - offset | 0xfffffffd);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        // For a byte value 0 to 255, ~keyByte2 & 0x10000 is always 0x10000, so
                        // keyMid2 is keyByte2 << 16. keyMid1 below is keyByte1 << 8 in the same
                        // way.
                        int keyMid2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((0xb46b5cf6 | ~keyMid2 | keyHighMix) - (keyMid2 & 0xb46b5cf6 | keyHighMix));
                        int index1 = IntSumDifference.sumMinus(0xf821c5cc & offset, offset, 1, 0xf821c5cd & offset);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyMid1 = keyByte1 * (~keyByte1 & 0x100);
                        int keyByte0 = keyBytes[offset] & 0xff;
                        // a + b - (a & b) is a | b, and (x & ~k) + k is x | k. keyWord is
                        // therefore the four key bytes joined into one little-endian word.
                        int keyWord = (keyMid1 + keyUpper - (keyMid1 & keyUpper) & ~keyByte0) + keyByte0;
                        byte dataHigh = (byte) out[index3];
                        int dataHighMix = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (0xfeffffff & dataHigh) * (~dataHigh & 0x1000000);
                        int dataByte2 = out[index2] & 0xff;
                        int dataMid2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataUpper = ~((dataHighMix | (~dataMid2 | 0xaf2f3113)) - (dataMid2 & 0xaf2f3113 | dataHighMix));
                        int dataByte1 = out[index1] & 0xff;
                        int dataMid1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataUpperMix = IntCombiner.combine(dataMid1, dataUpper, 1, -1 - dataMid1 | -1 - dataUpper);
                        // a - 1 - (~b | a) equals a | b, so dataWord joins the low data byte onto
                        // the upper three, giving the data word in the same little-endian order.
                        int dataWord = dataUpperMix - 1 - (~(out[offset] & 0xff) | dataUpperMix);
                        double keyWordValue = keyWord;
                        // The NaN comparison always yields 1, and 1 >>> 31 is 0, so shiftedKey
                        // equals keyWord.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        // (x ^ C) + 2(x & C) equals x + C, so keyTerm is keyWord + 0xe715d017.
                        int keyTerm = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
                        // a + b - 2(a & b) equals a ^ b, so word is keyTerm XOR dataWord. Applying
                        // it again with the same key would restore the input.
                        int word = keyTerm + dataWord - (keyTerm & dataWord) * 2;
                        // The word is written back byte by byte in little-endian order,
                        // overwriting the four data bytes it was read from.
                        out[offset] = (byte) word;
                        out[index1] = (byte) (word >>> 8);
                        out[index2] = (byte) (word >>> 16);
                        out[index3] = (byte) (word >>> 24);
                        // (o ^ 4) + 2(o & 4) equals o + 4, moving on to the next 4-byte group.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = out.length;
                        int limitMix = ModuloAdjust.moduloAdjust(out.length, 4, 0, 0);
                        long offsetValue = offset;
                        // (a & ~b) * 2 - (a ^ b) equals a - b, so limit is out.length minus the
                        // ModuloAdjust.moduloAdjust result.
                        long limit = (length & ~limitMix) * 2 - (length ^ limitMix);
                        // offsetValue < limit gives -1, and -1 >>> 31 & 1 is 1, so the loop
                        // continues while offset < limit.
                        if (((offsetValue < limit ? -1 : offsetValue == limit ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1910359311;
                            continue;
                        }
                        // When the word loop ends, control falls to the assignment of state
                        // 1621215041, the same state the setup picks for data too short for a
                        // word.
                        break;
                    }
                case -97532338:
                    {
                        // tail is the number of bytes left over after the whole 4-byte groups.
                        // With tail 0, state 986083301 follows; otherwise -1138188205 starts the
                        // byte step.
                        tail = out.length % 4;
                        long tailValue = tail;
                        long one = 1;
                        int below = (tailValue < one ? -1 : tailValue == one ? 0 : 1) >>> 31 & 1;
                        state = below != 0 ? 986083301 : 1621215041;
                        if (below != 0) {
                            continue;
                        }
                        state = -1138188205;
                        continue;
                    }
                case 298177592:
                    {
                        int length = out.length;
                        int negIndex = 0 - tailIndex;
                        int targetIndex = IntDifferenceSum.diffSum(0, length & 2 | IntBlending.blend(negIndex, -4, 1, length), negIndex * 3, 1);
                        byte current = keyBytes[targetIndex];
                        int otherLength = out.length;
                        int posIndex = 0 - negIndex;
                        int lengthMix = posIndex | otherLength;
                        byte neighbor = keyBytes[SubMulAddInt.subMulAdd(posIndex, 2, lengthMix, otherLength ^ posIndex ^ lengthMix)];
                        // (a ^ b) + 2(a & b) equals a + b, so this case writes the sum of two key
                        // bytes into keyBytes. keyBytes is the caller's key array, so this changes
                        // the key that was passed in; the keys in this file are built right before
                        // each call.
                        keyBytes[targetIndex] = (byte) ((byte) (neighbor ^ current) + (byte) ((byte) 2 * (byte) (neighbor & current)));
                        state = 1565752577;
                        continue;
                    }
                case 373627814:
                    // The only exit of the state machine.
                    return;
                case 975213712:
                    {
                        int length = out.length;
                        int negIndex = 0 - tailIndex;
                        int otherLength = out.length;
                        int notNeg = ~negIndex;
                        // The index reduces to otherLength + negIndex, that is out[length -
                        // tailIndex].
                        byte dataByte = out[(otherLength | negIndex) - (0xd8e528c6 & notNeg & otherLength) + ((0xd8e528c6 | negIndex) & otherLength)];
                        int thirdLength = out.length;
                        // (L ^ ~n) + 2(L | n) + 1 equals L + n, so keyByte is keyBytes[length -
                        // tailIndex], the key byte at the same position as the data byte.
                        byte keyByte = keyBytes[(thirdLength ^ notNeg) + (thirdLength | negIndex) * 2 + 1];
                        // k - d + 2(~k & d) equals k ^ d, so the tail byte is XORed with its key
                        // byte. With out.length 7, tailIndex counts 3, 2, 1 and the step touches
                        // out[4], out[5] and out[6].
                        out[(length | negIndex) * 2 - (length ^ negIndex)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                                + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
                        // ~t + 2t equals t - 1, so tail drops by one after each byte.
                        tail = ~tailIndex + tailIndex * 2;
                        long tailValue = tailIndex;
                        long two = 2;
                        // A tailIndex below 2 means the byte just handled was the last one, and
                        // state 986083301 ends the tail work.
                        int below = (tailValue < two ? -1 : tailValue == two ? 0 : 1) >>> 31 & 1;
                        state = below != 0 ? 986083301 : 1621215041;
                        if (below != 0) {
                            continue;
                        }
                        state = -1138188205;
                        continue;
                    }
                case 1548321255:
                    {
                        int length = data.length;
                        int remainder = 0 - (0 - data.length % 4);
                        // (a & ~b) - (~a & b) equals a - b, so the test is data.length -
                        // data.length % 4 <= 0. Data shorter than 4 bytes skips the word loop.
                        if ((length & ~remainder) - (~length & remainder) <= 0) {
                            flag = 0;
                        }
                        if (flag != 0) {
                            state = 1910359311;
                        } else {
                            state = 1621215041;
                        }
                        // keyBytes and out are set here, before any state reads them, so their
                        // null start values are never dereferenced.
                        keyBytes = key;
                        out = dataRef;
                        offset = 0;
                        continue;
                    }
                default:
                    break;
            }
            // Reached after a break from the word loop or for an unknown switch key. 1621215041 is
            // the state that follows the word loop.
            state = 1621215041;
        }
    }

    // Scans the running processes for known markers and reports the first match.
    // Array indices and several bytes are derived from masked arithmetic on the flag.
    public final boolean hasSuspiciousProcess(Context context, boolean isHidden) {
        // isHidden plays the role that debuggable plays elsewhere in deriving bytes and indices,
        // while debuggable itself still decides whether process names are replaced. labelBytes and
        // labelKey are both 35 bytes.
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
        // inverted is ~isHidden (-1 or -2), and restored below is isHidden again as 0 or 1.
        int inverted = ~(isHidden ? 1 : 0);
        labelBytes[12] = (byte) (((0x3e691b2b | inverted) & 0x18a12861) + (0x449020c0 & (isHidden ? 1 : 0) | 0x441a8080) ^ 0x5cbba88d);
        int restored = ~inverted;
        labelBytes[13] = (byte) (((0x3a025618 & restored) + inverted & 0x4a001c82) + (0x40004882 & (isHidden ? 1 : 0) | 0x114001) ^ 0x4a115ce1);
        labelBytes[14] = -84;
        labelBytes[15] = -29;
        labelBytes[16] = -7;
        long seedA = 455839667;
        long invertedLong = inverted;
        // These four spreads of inverted are kept and reused in sumC further down, so they must
        // keep this form if either use changes.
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
        // mixedA is read through 0xaaaa after a LongSum4.sumFour that includes the bias.
        // labelBytes[17] is the low byte of that masked value plus an isHidden term, XOR
        // 0x587d4e54.
        labelBytes[17] = (byte) (((int) ((a0Nibbles >>> 4 | a0Nibbles) & 0xff00ffL | (((a16Nibbles >>> 4 | a16Nibbles) & 0xff00ffL) << 8)
                + (((a32Nibbles >>> 4 | a32Nibbles) & 0xff00ffL) << 16 | ((a48Nibbles >>> 4 | a48Nibbles) & 0xff00ffL) << 24)) & 0x581c4023)
                + (0x40344200 & (isHidden ? 1 : 0) | 0x610e00) ^ 0x587d4e54);
        labelBytes[18] = 81;
        labelBytes[19] = -31;
        labelBytes[20] = -124;
        labelBytes[21] = -101;
        labelBytes[22] = -42;
        labelBytes[23] = -108;
        // For isHidden false: 0x4681b1aa + 0x2a0851 = 0x46abb9fb, and XOR 0x46abb9e3 gives 24. For
        // true, inverted is -2, which the even mask 0x4681b1aa ignores, and 0x28381b1 | 0x2a0851
        // adds no new bit. Index 24.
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
        // inverted - isHidden + isHidden is inverted itself.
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
        // sumB has no bias and is read through 0xaaaa, so the index starts from seedB AND maskedB.
        // It fills labelKey[26].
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
        decode(labelBytes, labelKey);
        Charset charset = StandardCharsets.UTF_8;
        String decrypt = new String(labelBytes, charset).intern();
        byte[] serviceBytes = {};
        int serviceMaskHigh = (0x1c67fa75 | inverted) & 0xa80d0046;
        int serviceMaskLow = 0xa0080182 & (isHidden ? 1 : 0) | 0x4198;
        decode(serviceBytes, new byte[]{});
        // getSystemService receives the decoded name and its result is cast to ActivityManager. A
        // null result, like a null process list below, ends the scan with false.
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
                // The process-marker list is consulted only when isHidden is true. The
                // package-name scan below runs for every process either way.
                if (isHidden) {
                    String[] processNames = DetectionLists.processNames;
                    for (String processMarker : processNames) {
                        if (processName.contains(processMarker)) {
                            // When the app is not debuggable, the matched process name is replaced
                            // by decoded fixed text before reporting.
                            if (!debuggable) {
                                byte[] maskedBytes = {};
                                byte[] maskedKey = new byte[8];
                                maskedKey[0] = (byte) (((inverted | 0x5e813afe) & 0xca08964) + (0x1248302 & (isHidden ? 1 : 0) | 0x1042682)
                                        ^ 0xda4afb7);
                                maskedKey[1] = -70;
                                maskedKey[2] = -73;
                                long seedC = 731519095;
                                // sumC adds seedC's spread to the spreads of inverted computed at
                                // the top, plus the bias. Read through 0xaaaa, this gives seedC OR
                                // inverted.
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
                                // combined - 2n + (f ^ n ^ combined) equals f - n. The index is
                                // therefore 0x1f8620c7 XOR (flagBitsC + the masked packed value),
                                // and it fills maskedKey[3].
                                maskedKey[0x1f8620c7 ^ combinedC - negMaskedC * 2 + (flagBitsC ^ negMaskedC ^ combinedC)] = -104;
                                maskedKey[4] = 58;
                                maskedKey[5] = 82;
                                maskedKey[6] = -78;
                                maskedKey[7] = -58;
                                decode(maskedBytes, maskedKey);
                                Charset utf8 = StandardCharsets.UTF_8;
                                processName = new String(maskedBytes, utf8).intern();
                            }
                            // The label decoded at the top is reused for every kind of match in
                            // this method.
                            putDetail(decrypt, processName);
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
                        // A package name that is not contained advances index. Once the list is
                        // used up, the else branch tests the decoded marker instead.
                        if (!processName.contains(packageNames[index])) {
                            index++;
                            continue;
                        }
                        if (!debuggable) {
                            byte[] maskedBytes = {};
                            decode(maskedBytes, new byte[]{});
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
                        // The index adds maskedD to a LongSum4.sumFour result read through 0xaaaa,
                        // XOR 0x44f6932d. It fills markerBytes[2].
                        markerBytes[maskedD + (int) ((d0Nibbles | d0Nibbles >>> 4) & 0xff00ffL | (((d16Nibbles >>> 4 | d16Nibbles) & 0xff00ffL) << 8)
                                + (((d32Nibbles >>> 4 | d32Nibbles) & 0xff00ffL) << 16 | ((d48Nibbles >>> 4 | d48Nibbles) & 0xff00ffL) << 24))
                                ^ 0x44f6932d] = -77;
                        markerBytes[3] = 116;
                        markerBytes[4] = -35;
                        markerBytes[5] = -33;
                        // isHidden - 1 - 2 * isHidden is -1 - isHidden, that is the complement of
                        // isHidden.
                        int complementD = (isHidden ? 1 : 0) - 1 - (isHidden ? 1 : 0) * 2;
                        long seedE = 91243280;
                        // isHidden | complementD is -1, and complementD | (0x46e0463f & isHidden)
                        // is also -1 for both values, because the constant is odd. maskE is ~(-1 -
                        // -1) = -1 either way.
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
                        // markerBytes is decoded against a fresh six-byte array of equal length
                        // before the substring test.
                        decode(markerBytes, new byte[6]);
                        Charset utf8 = StandardCharsets.UTF_8;
                        if (!processName.contains(new String(markerBytes, utf8).intern())) {
                            // A process that matches neither a package name nor the marker ends
                            // this while loop, and the scan moves to the next process.
                            break;
                        }
                        if (!debuggable) {
                            int renameMaskHigh = (0x980eb8e1 | invertedCopy) & 0x415c2c2c;
                            int renameMaskLow = 0x5170440c & (isHidden ? 1 : 0) | 0x1020d000;
                            byte[] maskedBytes = {};
                            int renameOffset = ((0x72e1ed6e | inverted) & 0x2460812c) + (0xc010002 & (isHidden ? 1 : 0) | 0x4a950402);
                            int renameFlagBits = (isHidden ? 1 : 0) & 0x210a0862;
                            decode(maskedBytes, new byte[]{});
                            masked = new String(maskedBytes, utf8);
                            processName = masked.intern();
                        }
                    }
                    putDetail(decrypt, processName);
                    return true;
                }
            }
        }
        // No running process matched any list or the marker.
        return false;
    }

    /**
     * Runs a decoded command prefix followed by path through CommandRunner.execSafely and compares
     * the output to expected exactly. runChecks passes "ro.secure" and "0". A null output, or any
     * difference such as a trailing newline, is a miss.
     */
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
            // For flag 0 this is -1 + 64819398 + 1. For flag 1, both ORs with -2 are still -1
            // because the constants are odd. mixA is 64819398 in both cases.
            int mixA = (notFlag | 0xcc24d3cf) + 64819398 - (notFlag | 0xcffdd3cf);
            int mixB = flag & 0x43d90611 | 0x40020631;
            // 2(b & a) + (b ^ a) equals a + b, so nameBytes[9] is the low byte of (mixA + mixB)
            // XOR 0x43df16bd.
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
            // packed is ~flag from the ones-plus-flag sum, and (~p & C) + p is p | C, which is -1
            // for both flags. For flag 0: -1 + 824754209 + 0x4402308 = 0x3568e328, and XOR
            // 0x3568e322 gives 10. 0x10082308 is even, so flag 1 gives 10 too.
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
            // oddSpread has no bias and is read through 0xaaaa, so the index starts from seedWide
            // AND maskedNotFlag. It fills nameKey[12].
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
            // The label is the decoded name. The value joins path, a decoded separator and
            // expected, and reports the expected output, not the actual one.
            putDetail(name, path + new String(separatorBytes, charset).intern() + expected);
        }
        return success;
    }

    public final boolean isSuspicious(PackageManager pm) {
        // Any Exception, from decoding, the query or the storage write, ends the method with
        // false.
        try {
            int flag = this.debuggable ? 1 : 0;
            int notFlag = ~flag;
            int maskedFlag = 0x4e020450 & flag;
            // For flag 0: 67244041 is 0x4021009, so the first group is 0x4021009. The second group
            // is 0x4a410472 + 1 - 1, and 0x4021009 + 0x4a410472 = 0x4e43147b. XOR 0x4e431461 gives
            // 26. For flag 1 each group shifts by terms that cancel, so actionBytes is 26 bytes,
            // matching actionKey.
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
            // For flag 0: 0x843c565 + 0xa0040098 = 0xa847c5fd, and XOR 0xa847c5ef gives 18. For
            // flag 1 the first term loses bit 0 and the second gains it, so the index is 18 again.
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
            // The computed index stands in for actionKey[17], the gap between the literal lines
            // for 16 and 18.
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
            // queryIntentActivities with MATCH_ALL lists every activity that handles the decoded
            // action.
            List<ResolveInfo> reqActivities = pm.queryIntentActivities(intent, mIntentFlags);
            for (ResolveInfo ri : reqActivities) {
                ActivityInfo ai = ri.activityInfo;
                if (ai != null) {
                    String pkg_name = ai.packageName;
                    if (pkg_name != null) {
                        // Only the first handler whose package is installed and enabled is stored.
                        // No putDetail is made here, so a stored package alone adds no detail.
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

    // Looks up the packages of the known lists and reports the first one that is installed.
    public final boolean detectInstalledApps(Context context, boolean extended) {
        // extended plays the flag's role in every derived byte here, so the decoded threat name is
        // built from extended, not from debuggable.
        byte[] nameBytes = new byte[27];
        nameBytes[0] = -26;
        int notFlag = ~(extended ? 1 : 0);
        // For extended false: 9965700 is 0x981084, and 0x981084 + 0xb9442c60 = 0xb9dc3ce4, so XOR
        // 0xb9dc3ce5 gives 1. For true, both masks with extended are even, so they add 0, and the
        // notFlag OR is still -1. Index 1.
        nameBytes[0xb9dc3ce5 ^ (0x894c18c4 & (extended ? 1 : 0)) + 9965700 - (0x81084 & (extended ? 1 : 0)) + ((0x7601e7a3 | notFlag) & 0xb9442c60)] = -41;
        nameBytes[2] = 71;
        nameBytes[3] = -35;
        // For extended false: 0xa4b29006 + 0x2052980 = 0xa6b7b986, and XOR 0xa6b7b982 gives 4. For
        // true, 0xbfd103f7 | -2 is -1 and 0x23b180 is even, so the index is 4 again.
        nameBytes[((0xbfd103f7 | notFlag) & 0xa4b29006) + (0x23b180 & (extended ? 1 : 0) | 0x2052980) ^ 0xa6b7b982] = -123;
        nameBytes[5] = 7;
        nameBytes[6] = 14;
        nameBytes[7] = 86;
        nameBytes[8] = 30;
        nameBytes[9] = -121;
        nameBytes[10] = -47;
        nameBytes[11] = 93;
        // For extended false: 1091654420 is 0x41115314, so -1 + 0x41115314 + 0xa228a8 =
        // 0x41b37bbb, and XOR 0x41b37bb7 gives 12. 0x40020222 is even and the OR with -2 stays -1,
        // so true also gives 12.
        nameBytes[(0xbffffdfd | notFlag) + 1091654420 + (0x40020222 & (extended ? 1 : 0) | 0xa228a8) ^ 0x41b37bb7] = -77;
        nameBytes[13] = 117;
        nameBytes[14] = -32;
        nameBytes[15] = 94;
        nameBytes[16] = 22;
        nameBytes[17] = -58;
        nameBytes[18] = -106;
        nameBytes[19] = 109;
        nameBytes[20] = -126;
        nameBytes[21] = -116;
        nameBytes[22] = 36;
        nameBytes[23] = -11;
        nameBytes[24] = 64;
        nameBytes[25] = 21;
        nameBytes[26] = 113;
        byte[] nameKey = new byte[27];
        long allOnes = -1;
        long flag = (long) (extended ? 1 : 0);
        long flagSpreadLow = (((flag >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((flag >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((flag & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
        long flagSpreadHigh = (((flag >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        long onesSpread0 = ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesSpread1 = (((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long onesSpread2 = (((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32;
        long onesSpread3 = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48;
        // The ones spread plus the extended spread, read through 0x5555 below, gives ~extended.
        long key0Sum = onesSpread3 + (onesSpread2 + (onesSpread1 | onesSpread0)) + (flagSpreadHigh + flagSpreadLow);
        long key0Lane3 = key0Sum >>> 48 & 0x5555L;
        long key0Lane3Pairs = (key0Lane3 >>> 1 | key0Lane3) & 0x33333333L;
        long key0Lane3Nibbles = (key0Lane3Pairs >>> 2 | key0Lane3Pairs) & 0xf0f0f0fL;
        long key0Lane2 = key0Sum >>> 32 & 0x5555L;
        long key0Lane2Pairs = (key0Lane2 >>> 1 | key0Lane2) & 0x33333333L;
        long key0Lane2Nibbles = (key0Lane2Pairs >>> 2 | key0Lane2Pairs) & 0xf0f0f0fL;
        long key0Lane1 = key0Sum >>> 16 & 0x5555L;
        long key0Lane1Pairs = (key0Lane1 >>> 1 | key0Lane1) & 0x33333333L;
        long key0Lane1Nibbles = (key0Lane1Pairs >>> 2 | key0Lane1Pairs) & 0xf0f0f0fL;
        long key0Lane0 = key0Sum & 0x5555L;
        long key0Lane0Pairs = (key0Lane0 >>> 1 | key0Lane0) & 0x33333333L;
        long key0Lane0Nibbles = (key0Lane0Pairs >>> 2 | key0Lane0Pairs) & 0xf0f0f0fL;
        // (e | C) - (e ^ C) equals e & C, which is 0 because 0x20a42448 is even. maskedFlag is 0
        // for both values.
        int maskedFlag = (0x20a42448 | (extended ? 1 : 0)) - ((extended ? 1 : 0) ^ 0x20a42448);
        nameKey[0] = (byte) ((~maskedFlag & 0x28a42148) + maskedFlag + (((int) ((key0Lane0Nibbles >>> 4 | key0Lane0Nibbles) & 0xff00ffL | (((key0Lane1Nibbles >>> 4 | key0Lane1Nibbles)
                & 0xff00ffL) << 8 | (((key0Lane2Nibbles >>> 4 | key0Lane2Nibbles) & 0xff00ffL) << 16 | ((key0Lane3Nibbles >>> 4 | key0Lane3Nibbles) & 0xff00ffL) << 24)))
                | 0xfffffbff) - 1069527534) ^ 0xe8e46f2e);
        long key1Base = -1696949857;
        long key1Offset = notFlag;
        long key1Sum = ((((key1Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key1Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((key1Base >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((key1Base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((key1Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key1Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((key1Offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((key1Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long key1Lane3 = key1Sum >>> 48 & 0xaaaaL;
        long key1Lane3Pairs = (key1Lane3 >>> 2 | key1Lane3 >>> 1) & 0x33333333L;
        long key1Lane3Nibbles = (key1Lane3Pairs >>> 2 | key1Lane3Pairs) & 0xf0f0f0fL;
        long key1Lane2 = key1Sum >>> 32 & 0xaaaaL;
        long key1Lane2Pairs = (key1Lane2 >>> 2 | key1Lane2 >>> 1) & 0x33333333L;
        long key1Lane2Nibbles = (key1Lane2Pairs >>> 2 | key1Lane2Pairs) & 0xf0f0f0fL;
        long key1Lane1 = key1Sum >>> 16 & 0xaaaaL;
        long key1Lane1Pairs = (key1Lane1 >>> 2 | key1Lane1 >>> 1) & 0x33333333L;
        long key1Lane1Nibbles = (key1Lane1Pairs >>> 2 | key1Lane1Pairs) & 0xf0f0f0fL;
        long key1Lane0 = key1Sum & 0xaaaaL;
        long key1Lane0Pairs = (key1Lane0 >>> 2 | key1Lane0 >>> 1) & 0x33333333L;
        long key1Lane0Nibbles = (key1Lane0Pairs | key1Lane0Pairs >>> 2) & 0xf0f0f0fL;
        // key1Sum carries the bias and is read through 0xaaaa, so nameKey[1] starts from key1Base
        // OR ~extended.
        nameKey[1] = (byte) (((int) ((key1Lane0Nibbles | key1Lane0Nibbles >>> 4) & 0xff00ffL | (((key1Lane1Nibbles >>> 4 | key1Lane1Nibbles) & 0xff00ffL) << 8)
                + (((key1Lane2Nibbles >>> 4 | key1Lane2Nibbles) & 0xff00ffL) << 16 | ((key1Lane3Nibbles >>> 4 | key1Lane3Nibbles) & 0xff00ffL) << 24)) & 0x6264a870)
                + (0xf0242063 & (extended ? 1 : 0) | 0x90000603) ^ 0xd9b5195);
        nameKey[2] = 30;
        nameKey[3] = -88;
        int key4Index = ((0x176b9449 | notFlag) & 0x64434c01) + (0x60204a00 & (extended ? 1 : 0) | 0x90208208);
        // (~k & C) - (C & k) + k equals k ^ C. key4Index is 0x64434c01 + 0x90208208 = 0xf463ce09
        // for both values of extended, so the index is 4.
        nameKey[(~key4Index & 0xf463ce0d) - (0xf463ce0d & key4Index) + key4Index] = -45;
        nameKey[5] = -104;
        int key6Mix = ((0x1f11b5b3 | notFlag) & 0x41194c8) + (0x200068 & (extended ? 1 : 0) | 0x1e02024);
        // (C | m) - (m & C) equals m ^ C, so nameKey[6] is the low byte of key6Mix XOR 0x5f1b488.
        nameKey[6] = (byte) ((0x5f1b488 | key6Mix) - (key6Mix & 0x5f1b488));
        nameKey[7] = 88;
        int notFlagCopy = notFlag - (extended ? 1 : 0) + (extended ? 1 : 0);
        int key8Mix = (0xeb3e9261 | notFlagCopy) + 9297312 - (notFlagCopy | 0xebbfdfe1);
        long key8Base = 606077008;
        long key8Offset = 0x24814d80 & (extended ? 1 : 0);
        long key8Sum = ((((key8Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key8Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((key8Base >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key8Base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((key8Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key8Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((key8Offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key8Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long key8Lane3 = key8Sum >>> 48 & 0xaaaaL;
        long key8Lane3Pairs = (key8Lane3 >>> 2 | key8Lane3 >>> 1) & 0x33333333L;
        long key8Lane3Nibbles = (key8Lane3Pairs >>> 2 | key8Lane3Pairs) & 0xf0f0f0fL;
        long key8Lane2 = key8Sum >>> 32 & 0xaaaaL;
        long key8Lane2Pairs = (key8Lane2 >>> 2 | key8Lane2 >>> 1) & 0x33333333L;
        long key8Lane2Nibbles = (key8Lane2Pairs >>> 2 | key8Lane2Pairs) & 0xf0f0f0fL;
        long key8Lane1 = key8Sum >>> 16 & 0xaaaaL;
        long key8Lane1Pairs = (key8Lane1 >>> 2 | key8Lane1 >>> 1) & 0x33333333L;
        long key8Lane1Nibbles = (key8Lane1Pairs >>> 2 | key8Lane1Pairs) & 0xf0f0f0fL;
        long key8Lane0 = key8Sum & 0xaaaaL;
        long key8Lane0Pairs = (key8Lane0 >>> 2 | key8Lane0 >>> 1) & 0x33333333L;
        long key8Lane0Nibbles = (key8Lane0Pairs | key8Lane0Pairs >>> 2) & 0xf0f0f0fL;
        // key8Sum carries the bias and is read through 0xaaaa, so the index is 0x24adddf8 XOR
        // (key8Mix + (key8Base OR key8Offset)). It fills nameKey[8].
        nameKey[0x24adddf8 ^ key8Mix + (int) (((key8Lane0Nibbles | key8Lane0Nibbles >>> 4) & 0xff00ffL) + ((((key8Lane1Nibbles >>> 4 | key8Lane1Nibbles) & 0xff00ffL) << 8)
                + (((key8Lane2Nibbles >>> 4 | key8Lane2Nibbles) & 0xff00ffL) << 16 | ((key8Lane3Nibbles >>> 4 | key8Lane3Nibbles) & 0xff00ffL) << 24)))] = 89;
        nameKey[9] = 16;
        nameKey[10] = 108;
        nameKey[11] = 85;
        nameKey[12] = -71;
        nameKey[13] = 78;
        nameKey[14] = 107;
        nameKey[15] = 82;
        nameKey[16] = 92;
        nameKey[17] = -27;
        nameKey[18] = -55;
        int key19Mix = ((0xa351fc0a | notFlag) & 0xc4a388c) + (0x4e0a0084 & (extended ? 1 : 0) | 0x53010000);
        // This is the same m ^ C form, so nameKey[19] is the low byte of key19Mix XOR 0x5f4b3890.
        nameKey[19] = (byte) ((~key19Mix & 0x5f4b3890) - (0x5f4b3890 & key19Mix) + key19Mix);
        nameKey[20] = -38;
        nameKey[21] = 40;
        nameKey[22] = 48;
        nameKey[23] = -78;
        long key24Base = 1337255086;
        long key24Offset = ((0x2f8336af | notFlag) & 0x4d906400) + (0x40144000 & (extended ? 1 : 0) | 0x2248082);
        long key24Sum = ((((key24Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((key24Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((key24Base >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key24Base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((key24Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((key24Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((key24Offset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((key24Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long key24Lane3 = key24Sum >>> 48 & 0x5555L;
        long key24Lane3Pairs = (key24Lane3 | key24Lane3 >>> 1) & 0x33333333L;
        long key24Lane3Nibbles = (key24Lane3Pairs >>> 2 | key24Lane3Pairs) & 0xf0f0f0fL;
        long key24Lane2 = key24Sum >>> 32 & 0x5555L;
        long key24Lane2Pairs = (key24Lane2 >>> 1 | key24Lane2) & 0x33333333L;
        long key24Lane2Nibbles = (key24Lane2Pairs >>> 2 | key24Lane2Pairs) & 0xf0f0f0fL;
        long key24Lane1 = key24Sum >>> 16 & 0x5555L;
        long key24Lane1Pairs = (key24Lane1 >>> 1 | key24Lane1) & 0x33333333L;
        long key24Lane1Nibbles = (key24Lane1Pairs >>> 2 | key24Lane1Pairs) & 0xf0f0f0fL;
        long key24Lane0 = key24Sum & 0x5555L;
        long key24Lane0Pairs = (key24Lane0 | key24Lane0 >>> 1) & 0x33333333L;
        long key24Lane0Nibbles = (key24Lane0Pairs >>> 2 | key24Lane0Pairs) & 0xf0f0f0fL;
        // key24Sum has no bias and is read through 0x5555, so nameKey[24] is the low byte of
        // key24Base XOR key24Offset.
        nameKey[24] = (byte) (int) ((key24Lane0Nibbles >>> 4 | key24Lane0Nibbles) & 0xff00ffL | (((key24Lane1Nibbles >>> 4 | key24Lane1Nibbles) & 0xff00ffL) << 8)
                + ((((key24Lane2Nibbles >>> 4 | key24Lane2Nibbles) & 0xff00ffL) << 16) + (((key24Lane3Nibbles >>> 4 | key24Lane3Nibbles) & 0xff00ffL) << 24)));
        nameKey[25] = 112;
        nameKey[26] = 21;
        decode(nameBytes, nameKey);
        Charset charset = StandardCharsets.UTF_8;
        String threatName = new String(nameBytes, charset).intern();
        if (extended) {
            // The optional list is checked only when extended is true, and its first installed
            // package is reported before the standard list is looked at.
            for (String packageName : KnownPackages.optional) {
                if (getApplicationInfo(context, packageName) != null) {
                    // outside debug mode the package name is replaced by a fixed decoded text
                    if (!debuggable) {
                        byte[] packageBytes = {117, 106, -28, -100};
                        byte[] packageKey = new byte[8];
                        packageKey[0] = -22;
                        packageKey[1] = 71;
                        // LongSum5.sumFive receives the ones spreads and the extended spreads
                        // computed for nameKey[0]. Its result is read through 0x5555.
                        long mixed = LongSum5.sumFive(onesSpread1, onesSpread0, onesSpread2, onesSpread3, flagSpreadHigh | flagSpreadLow);
                        long mixedLane3 = mixed >>> 48 & 0x5555L;
                        long mixedLane3Pairs = (mixedLane3 | mixedLane3 >>> 1) & 0x33333333L;
                        long mixedLane3Nibbles = (mixedLane3Pairs | mixedLane3Pairs >>> 2) & 0xf0f0f0fL;
                        long mixedLane2 = mixed >>> 32 & 0x5555L;
                        long mixedLane2Pairs = (mixedLane2 >>> 1 | mixedLane2) & 0x33333333L;
                        long mixedLane2Nibbles = (mixedLane2Pairs >>> 2 | mixedLane2Pairs) & 0xf0f0f0fL;
                        long mixedLane1 = mixed >>> 16 & 0x5555L;
                        long mixedLane1Pairs = (mixedLane1 >>> 1 | mixedLane1) & 0x33333333L;
                        long mixedLane1Nibbles = (mixedLane1Pairs >>> 2 | mixedLane1Pairs) & 0xf0f0f0fL;
                        long mixedLane0 = mixed & 0x5555L;
                        long mixedLane0Pairs = (mixedLane0 | mixedLane0 >>> 1) & 0x33333333L;
                        long mixedLane0Nibbles = (mixedLane0Pairs | mixedLane0Pairs >>> 2) & 0xf0f0f0fL;
                        int mixedMasked = ((int) ((mixedLane0Nibbles | mixedLane0Nibbles >>> 4) & 0xff00ffL | (((mixedLane3Nibbles | mixedLane3Nibbles >>> 4) & 0xff00ffL) << 24
                                | ((mixedLane2Nibbles >>> 4 | mixedLane2Nibbles) & 0xff00ffL) << 16 | ((mixedLane1Nibbles >>> 4 | mixedLane1Nibbles) & 0xff00ffL) << 8))
                                | 0xdebf662a) & 0xa3c00a;
                        long mixBase = -1744303856;
                        long mixOffset = 0x98088100 & (extended ? 1 : 0);
                        long mixSum = LongSum4.sumFour((((mixBase >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48,
                                ((((mixBase >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L) << 32) + ((((mixBase >>> 8 & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((mixBase & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                                ((((mixOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L) << 48) + ((((mixOffset >>> 16 & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mixOffset >>> 8
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 16 | ((mixOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L)), 6148914691236517205L);
                        long mixSumLane3 = mixSum >>> 48 & 0xaaaaL;
                        long mixSumLane3Pairs = (mixSumLane3 >>> 2 | mixSumLane3 >>> 1) & 0x33333333L;
                        long mixSumLane3Nibbles = (mixSumLane3Pairs >>> 2 | mixSumLane3Pairs) & 0xf0f0f0fL;
                        long mixSumLane2 = mixSum >>> 32 & 0xaaaaL;
                        long mixSumLane2Pairs = (mixSumLane2 >>> 2 | mixSumLane2 >>> 1) & 0x33333333L;
                        long mixSumLane2Nibbles = (mixSumLane2Pairs >>> 2 | mixSumLane2Pairs) & 0xf0f0f0fL;
                        long mixSumLane1 = mixSum >>> 16 & 0xaaaaL;
                        long mixSumLane1Pairs = (mixSumLane1 >>> 2 | mixSumLane1 >>> 1) & 0x33333333L;
                        long mixSumLane1Nibbles = (mixSumLane1Pairs >>> 2 | mixSumLane1Pairs) & 0xf0f0f0fL;
                        long mixSumLane0 = mixSum & 0xaaaaL;
                        long mixSumLane0Pairs = (mixSumLane0 >>> 2 | mixSumLane0 >>> 1) & 0x33333333L;
                        long mixSumLane0Nibbles = (mixSumLane0Pairs | mixSumLane0Pairs >>> 2) & 0xf0f0f0fL;
                        int mixValue = (int) ((mixSumLane0Nibbles | mixSumLane0Nibbles >>> 4) & 0xff00ffL | (((mixSumLane1Nibbles >>> 4 | mixSumLane1Nibbles) & 0xff00ffL) << 8)
                                + (((mixSumLane2Nibbles >>> 4 | mixSumLane2Nibbles) & 0xff00ffL) << 16 | ((mixSumLane3Nibbles >>> 4 | mixSumLane3Nibbles) & 0xff00ffL) << 24));
                        int negMasked = -mixedMasked;
                        int combined = negMasked | mixValue;
                        long pkgKey2Base = -1733572255;
                        long pkgKey2Offset = combined - negMasked * 2 + (negMasked ^ mixValue ^ combined);
                        long pkgKey2Sum = ((((pkgKey2Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((pkgKey2Base >>> 16 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32
                                | ((((pkgKey2Base >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((pkgKey2Base & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((pkgKey2Offset >>> 24
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 48) + ((((pkgKey2Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((pkgKey2Offset >>> 8 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                                | ((pkgKey2Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L)));
                        long pkgKey2Lane3 = pkgKey2Sum >>> 48 & 0x5555L;
                        long pkgKey2Lane3Pairs = (pkgKey2Lane3 | pkgKey2Lane3 >>> 1) & 0x33333333L;
                        long pkgKey2Lane3Nibbles = (pkgKey2Lane3Pairs | pkgKey2Lane3Pairs >>> 2) & 0xf0f0f0fL;
                        long pkgKey2Lane2 = pkgKey2Sum >>> 32 & 0x5555L;
                        long pkgKey2Lane2Pairs = (pkgKey2Lane2 >>> 1 | pkgKey2Lane2) & 0x33333333L;
                        long pkgKey2Lane2Nibbles = (pkgKey2Lane2Pairs >>> 2 | pkgKey2Lane2Pairs) & 0xf0f0f0fL;
                        long pkgKey2Lane1 = pkgKey2Sum >>> 16 & 0x5555L;
                        long pkgKey2Lane1Pairs = (pkgKey2Lane1 >>> 1 | pkgKey2Lane1) & 0x33333333L;
                        long pkgKey2Lane1Nibbles = (pkgKey2Lane1Pairs >>> 2 | pkgKey2Lane1Pairs) & 0xf0f0f0fL;
                        long pkgKey2Lane0 = pkgKey2Sum & 0x5555L;
                        long pkgKey2Lane0Pairs = (pkgKey2Lane0 | pkgKey2Lane0 >>> 1) & 0x33333333L;
                        long pkgKey2Lane0Nibbles = (pkgKey2Lane0Pairs | pkgKey2Lane0Pairs >>> 2) & 0xf0f0f0fL;
                        packageKey[2] = (byte) (int) ((pkgKey2Lane0Nibbles >>> 4 | pkgKey2Lane0Nibbles) & 0xff00ffL | (((pkgKey2Lane1Nibbles >>> 4 | pkgKey2Lane1Nibbles) & 0xff00ffL) << 8
                                | (((pkgKey2Lane2Nibbles >>> 4 | pkgKey2Lane2Nibbles) & 0xff00ffL) << 16) + (((pkgKey2Lane3Nibbles | pkgKey2Lane3Nibbles >>> 4) & 0xff00ffL) << 24)));
                        packageKey[3] = 18;
                        packageKey[4] = -92;
                        long pkgKey5Base = -834307417;
                        long pkgKey5Offset = ((notFlag | 0xbc5c645e) & 0xca441aa0) + ((extended ? 1 : 0) & 0x46015aa2 | 0x4016002);
                        long pkgKey5Sum = ((((pkgKey5Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((pkgKey5Base >>> 16 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32)
                                + (((((pkgKey5Base >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((pkgKey5Base & 0xffL) * 72340172838076673L
                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((pkgKey5Offset >>> 24
                                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                & 0x5555L) << 48) + (((((pkgKey5Offset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((pkgKey5Offset >>> 8 & 0xffL)
                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                                | ((pkgKey5Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                >>> 49 & 0x5555L)));
                        long pkgKey5Lane3 = pkgKey5Sum >>> 48 & 0x5555L;
                        long pkgKey5Lane3Pairs = (pkgKey5Lane3 | pkgKey5Lane3 >>> 1) & 0x33333333L;
                        long pkgKey5Lane3Nibbles = (pkgKey5Lane3Pairs | pkgKey5Lane3Pairs >>> 2) & 0xf0f0f0fL;
                        long pkgKey5Lane2 = pkgKey5Sum >>> 32 & 0x5555L;
                        long pkgKey5Lane2Pairs = (pkgKey5Lane2 >>> 1 | pkgKey5Lane2) & 0x33333333L;
                        long pkgKey5Lane2Nibbles = (pkgKey5Lane2Pairs >>> 2 | pkgKey5Lane2Pairs) & 0xf0f0f0fL;
                        long pkgKey5Lane1 = pkgKey5Sum >>> 16 & 0x5555L;
                        long pkgKey5Lane1Pairs = (pkgKey5Lane1 >>> 1 | pkgKey5Lane1) & 0x33333333L;
                        long pkgKey5Lane1Nibbles = (pkgKey5Lane1Pairs >>> 2 | pkgKey5Lane1Pairs) & 0xf0f0f0fL;
                        long pkgKey5Lane0 = pkgKey5Sum & 0x5555L;
                        long pkgKey5Lane0Pairs = (pkgKey5Lane0 | pkgKey5Lane0 >>> 1) & 0x33333333L;
                        long pkgKey5Lane0Nibbles = (pkgKey5Lane0Pairs | pkgKey5Lane0Pairs >>> 2) & 0xf0f0f0fL;
                        packageKey[(int) (((pkgKey5Lane0Nibbles | pkgKey5Lane0Nibbles >>> 4) & 0xff00ffL) + ((((pkgKey5Lane1Nibbles >>> 4 | pkgKey5Lane1Nibbles) & 0xff00ffL) << 8)
                                + ((((pkgKey5Lane2Nibbles >>> 4 | pkgKey5Lane2Nibbles) & 0xff00ffL) << 16) + (((pkgKey5Lane3Nibbles | pkgKey5Lane3Nibbles >>> 4) & 0xff00ffL) << 24))))] = -107;
                        packageKey[6] = -76;
                        packageKey[7] = -7;
                        decode(packageBytes, packageKey);
                        Charset packageCharset = StandardCharsets.UTF_8;
                        packageName = new String(packageBytes, packageCharset).intern();
                    }
                    // The threat label is shared by both lists. The value is either the real
                    // package name or its decoded replacement.
                    putDetail(threatName, packageName);
                    return true;
                }
            }
        }
        // The standard list runs for both values of extended, and the first installed package is
        // reported.
        for (String packageName : KnownPackages.standard) {
            if (getApplicationInfo(context, packageName) != null) {
                // outside debug mode the package name is replaced by a fixed decoded text
                if (!debuggable) {
                    byte[] packageBytes = {93, 97, -37, -77};
                    int pkgKey4Mask = (0x9b5bcf34 | notFlag) & 0x12550800;
                    long pkgKey4Base = 738214025;
                    long pkgKey4Offset = 134496257 + (extended ? 1 : 0) - ((extended ? 1 : 0) | 0x8044001);
                    long pkgKey4Sum = ((((pkgKey4Base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((pkgKey4Base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((pkgKey4Base >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((pkgKey4Base & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((pkgKey4Offset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((pkgKey4Offset >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((pkgKey4Offset >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                            | ((pkgKey4Offset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L))) + 6148914691236517205L;
                    long pkgKey4Lane3 = pkgKey4Sum >>> 48 & 0xaaaaL;
                    long pkgKey4Lane3Pairs = (pkgKey4Lane3 >>> 2 | pkgKey4Lane3 >>> 1) & 0x33333333L;
                    long pkgKey4Lane3Nibbles = (pkgKey4Lane3Pairs | pkgKey4Lane3Pairs >>> 2) & 0xf0f0f0fL;
                    long pkgKey4Lane2 = pkgKey4Sum >>> 32 & 0xaaaaL;
                    long pkgKey4Lane2Pairs = (pkgKey4Lane2 >>> 2 | pkgKey4Lane2 >>> 1) & 0x33333333L;
                    long pkgKey4Lane2Nibbles = (pkgKey4Lane2Pairs >>> 2 | pkgKey4Lane2Pairs) & 0xf0f0f0fL;
                    long pkgKey4Lane1 = pkgKey4Sum >>> 16 & 0xaaaaL;
                    long pkgKey4Lane1Pairs = (pkgKey4Lane1 >>> 2 | pkgKey4Lane1 >>> 1) & 0x33333333L;
                    long pkgKey4Lane1Nibbles = (pkgKey4Lane1Pairs >>> 2 | pkgKey4Lane1Pairs) & 0xf0f0f0fL;
                    long pkgKey4Lane0 = pkgKey4Sum & 0xaaaaL;
                    long pkgKey4Lane0Pairs = (pkgKey4Lane0 >>> 2 | pkgKey4Lane0 >>> 1) & 0x33333333L;
                    long pkgKey4Lane0Nibbles = (pkgKey4Lane0Pairs | pkgKey4Lane0Pairs >>> 2) & 0xf0f0f0fL;
                    // The key is built inline as eight bytes, with byte 4 computed, for the four
                    // bytes of packageBytes.
                    decode(packageBytes, new byte[]{18, 67, -104, -17,
                            (byte) (0xc1aab752 ^ pkgKey4Mask + (int) (((pkgKey4Lane0Nibbles | pkgKey4Lane0Nibbles >>> 4) & 0xff00ffL) + ((((pkgKey4Lane1Nibbles >>> 4 | pkgKey4Lane1Nibbles)
                            & 0xff00ffL) << 8)
                            + ((((pkgKey4Lane2Nibbles >>> 4 | pkgKey4Lane2Nibbles) & 0xff00ffL) << 16) + (((pkgKey4Lane3Nibbles | pkgKey4Lane3Nibbles >>> 4) & 0xff00ffL) << 24))))),
                            -98, 73, -124});
                    Charset packageCharset = StandardCharsets.UTF_8;
                    packageName = new String(packageBytes, packageCharset).intern();
                }
                putDetail(threatName, packageName);
                return true;
            }
        }
        // No package from either list is installed, so nothing is reported.
        return false;
    }

    /**
     * Runs every root check of this module and hands the outcome to {@link #handleReport}: a hit
     * in any check sets the module's flag and notifies the listener.
     *
     * @param context the app's {@link Context}
     */
    public void runChecks(Context context) {
        boolean found = false;
        // The first hit in DetectionLists.binaryPaths stops this loop, so reportSuspiciousFile
        // reports at most one path per run.
        for (String path : DetectionLists.binaryPaths) {
            if (reportSuspiciousFile(path)) {
                found = true;
                break;
            }
        }
        // |= evaluates its right side every time, so every check runs and records its details even
        // after an earlier hit.
        found |= checkRootApps();
        found |= checkRootBinaries();
        found |= checkWritableSystemPaths();
        found |= verifyIntegrity();
        found |= checkSystemProperty();
        found |= verifyNativeLibrary();
        found |= check2();
        found |= isSuBinaryPresent();
        found |= hasTestKeys();
        found |= verifyNativeFlag();
        found |= checkSuperuserPackage();
        // The check reads the stored package from config before isSuspicious queries intent
        // handlers again.
        found |= checkStoredPackage(context.getPackageManager());
        found |= verifyHook("su");
        found |= checkHookingFramework(context);
        found |= hasSuspiciousProcess(context, true);
        found |= checkDigest("ro.secure", "0");
        found |= detectInstalledApps(context, true);
        // The ROOT bit of settings becomes true when any check hit and false otherwise, so each
        // run overwrites the previous result.
        settings.updateFlag(SettingKey.BitPosition.ROOT, found);
        // The first argument is !found, so it is true only for a run with no hit. The other two
        // are always true here.
        callback = new CheckSettings(!found, true, true);
        handleReport(callback);
    }

    /**
     * Returns one random byte.
     *
     * @return a random byte
     */
    public final byte readByte() {
        // nextBytes(1) returns a one-element array, so first cannot fail on it.
        return ArraysKt.first(Random.Default.nextBytes(1));
    }

    /**
     * Checks a native answer to the challenge (first, second) against a name.
     *
     * @param answer the bytes the native routine returned for the challenge
     * @param first the first challenge byte
     * @param second the second challenge byte
     * @param name the name the answer must carry
     * @return null when there is no valid answer, otherwise whether the answer carries name
     */
    public final Boolean verifyKey(byte[] answer, byte first, byte second, String name) {
        // readNativeAnswer strips the mask and checks the last byte. A null result means no valid
        // answer and becomes null here.
        byte[] content = readNativeAnswer(answer, first, second);
        if (content == null) {
            return null;
        }
        // name is dereferenced, so it must not be null. The content is read as UTF-8 and compared
        // to name exactly.
        return name.equals(new String(content, StandardCharsets.UTF_8));
    }

    /**
     * Reads the detection codes from a native answer to the challenge (first, second). A valid
     * answer carries name followed by one byte per code.
     *
     * @param answer the bytes the native routine returned for the challenge
     * @param first the first challenge byte
     * @param second the second challenge byte
     * @param name the name the answer must start with
     * @return the codes, or null when there is no valid answer for name
     */
    public final int[] runNativeCheck(byte[] answer, byte first, byte second, String name) {
        // prefix is name in UTF-8. An answer shorter than the prefix cannot carry it and gives
        // null.
        byte[] content = readNativeAnswer(answer, first, second);
        byte[] prefix = name.getBytes(StandardCharsets.UTF_8);
        if (content == null || content.length < prefix.length) {
            return null;
        }
        for (int i = 0; i < prefix.length; i++) {
            // The first byte that differs rejects the whole answer.
            if (content[i] != prefix[i]) {
                return null;
            }
        }
        int[] codes = new int[content.length - prefix.length];
        for (int i = 0; i < codes.length; i++) {
            // Each code byte is read unsigned through & 0xff, so codes range from 0 to 255. A
            // content that equals the prefix exactly gives an empty array.
            codes[i] = content[prefix.length + i] & 0xff;
        }
        return codes;
    }

    // Reverses EventReporter.EventQueue.encodeField: every byte but the last is masked with
    // second, and the last is second XOR the running XOR of first and every content byte.
    // Returns null for a missing answer or one whose last byte does not match.
    private static byte[] readNativeAnswer(byte[] answer, byte first, byte second) {
        // A null or empty answer has no checksum byte and is rejected.
        if (answer == null || answer.length == 0) {
            return null;
        }
        byte[] content = new byte[answer.length - 1];
        byte running = first;
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (answer[i] ^ second);
            running = (byte) (running ^ content[i]);
        }
        // Example: with first 0x05 and second 0x0f, answer bytes 0x11 and 0x22 become content 0x1e
        // and 0x2d. running is 0x05 ^ 0x1e ^ 0x2d = 0x36, so the last byte must be 0x36 ^ 0x0f =
        // 0x39.
        return answer[content.length] == (byte) (running ^ second) ? content : null;
    }

    /**
     * Passes each detection code to the listener.
     *
     * @param codes the codes found
     */
    public final void reportDetections(int[] codes) {
        for (int code : codes) {
            // Codes are passed on one at a time in array order.
            reporter.onCode(code);
        }
    }

    /**
     * Returns the ApplicationInfo of an installed package.
     *
     * @param context the app's {@link Context}
     * @param packageName the package to look up
     * @return its ApplicationInfo, or null when it is not installed
     */
    public final ApplicationInfo getApplicationInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for the basic ApplicationInfo. Only NameNotFoundException is caught;
            // any other exception reaches the caller.
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns whether a package is installed and enabled.
     *
     * @param manager the {@link PackageManager} to ask
     * @param packageName the package to look up
     * @return true when the package is installed and enabled
     */
    public final boolean verifyPackage(PackageManager manager, String packageName) {
        try {
            // ApplicationInfo.enabled reports whether the package is enabled, so an installed but
            // disabled package returns false.
            return manager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isDetected() {
        // Asks the shared ThreatMonitor instance to refresh and always returns false. The result
        // of the checks travels through settings and handleReport instead.
        ThreatMonitor.getInstance().refresh();
        return false;
    }

    @Override
    public void initialize(Context context) {
        // All checks run synchronously on the calling thread, including the shell commands and the
        // APK scans.
        runChecks(context);
    }

    @Override
    public boolean isAvailable() {
        // The module reports itself available unconditionally.
        return true;
    }
}
