/*
 * Captures a device's biometric capability and a set of android.os.Build strings once, in the
 * constructor, and exposes them through getters. Alongside those getters, several methods assemble
 * short strings at run time. The constructor makes one BiometricManager.canAuthenticate call to
 * set biometricAvailable and secureFlag, and indexFlag and maskFlag copy those two. The string
 * builders fill byte arrays mostly with literals and derive some indices and values from those
 * flags. They then pass the arrays to xorInPlace, which forwards to ReportUploader.transformBytes,
 * and read an array back as an interned UTF-8 string. decodeKey, buildKey and getSystemProperty
 * resolve that string through readSystemProperty, queryBooleanCheck uses it as a class name for a
 * reflective call, and biometricStatus re-queries the manager on every call.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Device-state source for the report sections: biometric status, lock state, security patch,
 * system properties and the device strings given at construction. All fields are final, so every
 * result depends only on the values given to the constructor and on the device.
 */
public class DeviceSecurityInfo {
    /**
     * What {@link #readSystemProperty(String)} returns when a system property cannot be read.
     */
    public static final String DEFAULT_VALUE = "";
    /**
     * An entry-point to the biometric related APIs.
     */
    public final BiometricManager biometricManager;
    /**
     * Built from the context in the constructor and read only by describeStatus, which asks it for
     * its current state on every call instead of caching one.
     */
    public final ScreenLockReader screenLockReader;
    /**
     * Comes from KeyHolder.Companion.fromContext. getProductVariant treats a null value as a
     * separate case and otherwise chooses its string by calling isSecure on it.
     */
    public final DeviceSecurityChecker reader;
    /**
     * decodeKey turns this into bioBit, 1 for true and 0 for false.
     */
    public final boolean biometricAvailable;
    /**
     * decodeKey turns this into secureBit, 1 for true and 0 for false.
     */
    public final boolean secureFlag;
    /**
     * These strings are copied from android.os.Build once in the constructor and returned
     * unchanged by the getters. getSecurityPatch differs: it reads Build.VERSION.SECURITY_PATCH
     * each time it runs.
     */
    public final String buildId;
    public final String tags;
    public final String type;
    public final String deviceId;
    public final String board;
    public final String bootloader;
    public final String hardware;
    public final String serial;
    public final String product;
    public final String radioVersion;
    /**
     * indexFlag repeats biometricAvailable and maskFlag repeats secureFlag. Only queryBooleanCheck
     * reads them, turning each into a 0-or-1 int (indexBit, maskBit) for its index and byte
     * arithmetic.
     */
    public final boolean indexFlag;
    public final boolean maskFlag;
    public final String display;
    public final String fingerprint;
    public final String host;

    /**
     * Reads the device's biometric state, lock state, stored threat status and build strings.
     *
     * @param context Android app context
     */
    public DeviceSecurityInfo(Context context) {
        // The manager is stored in a field because the flags below are derived from it here, and
        // biometricStatus calls canAuthenticate on it again later.
        this.biometricManager = BiometricManager.from(context);
        this.screenLockReader = new ScreenLockReader(context);
        this.reader = KeyHolder.Companion.fromContext(context);
        // A single canAuthenticate call with BIOMETRIC_WEAK decides both flags. If it throws
        // SecurityException, the code is set to BIOMETRIC_ERROR_HW_UNAVAILABLE, so construction
        // still completes and both flags come out false.
        int canAuthenticate;
        try {
            canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        } catch (SecurityException e) {
            canAuthenticate = BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        }
        // Worked cases: BIOMETRIC_SUCCESS makes both flags true, and BIOMETRIC_ERROR_NONE_ENROLLED
        // makes biometricAvailable true and secureFlag false. BIOMETRIC_ERROR_NO_HARDWARE or
        // BIOMETRIC_ERROR_HW_UNAVAILABLE makes both false. Any other code, such as
        // BIOMETRIC_STATUS_UNKNOWN, counts as available but not secure. As a result, the pair of
        // available false with secure true never occurs.
        this.biometricAvailable = canAuthenticate != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                && canAuthenticate != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        this.secureFlag = canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS;
        // The copies are assigned from the fields just set. queryBooleanCheck reads the copies, so
        // it always sees the same bits as the methods that read biometricAvailable and secureFlag
        // directly.
        this.indexFlag = biometricAvailable;
        this.maskFlag = secureFlag;
        this.buildId = Build.ID;
        this.tags = Build.TAGS;
        this.type = Build.TYPE;
        this.deviceId = Build.DEVICE;
        this.board = Build.BOARD;
        this.bootloader = Build.BOOTLOADER;
        this.hardware = Build.HARDWARE;
        this.serial = Build.SERIAL;
        this.product = Build.PRODUCT;
        // Unlike the neighbouring static fields, the radio version comes from a method call. It is
        // evaluated once here, and later reads of radioVersion do not repeat the call.
        this.radioVersion = Build.getRadioVersion();
        this.display = Build.DISPLAY;
        this.fingerprint = Build.FINGERPRINT;
        this.host = Build.HOST;
    }


    /**
     * Maps the result of {@link BiometricManager#canAuthenticate(int)} to an encoded status string,
     * or returns null when no biometric manager is present or the query is refused.
     */
    public String biometricStatus() {
        // The field is copied into a local and checked before any query. A null manager makes the
        // method return null, the same result as a refused query.
        BiometricManager manager = biometricManager;
        if (manager == null) {
            return null;
        }
        int secureBit;
        SecurityException failure;
        // Dispatch on the live canAuthenticate result. A result of 0 (BIOMETRIC_SUCCESS) builds
        // and returns an 8-byte string inside the try. A result of 11 breaks out of this block
        // with secureBit set, and a 12-byte string is built after it. A result of 1 or 12 falls
        // through to the 10-byte statusBytes path, and any other code returns a 5-byte string. A
        // SecurityException on any of these paths ends in null.
        noneEnrolled: {
            int secureValue;
            byte[] statusBytes;
            try {
                // The authenticators argument is not a named constant here. It is computed from
                // biometricAvailable through lowMask, highMask, DiffMulAddInt.diffMulAdd and a
                // final XOR, so it is rebuilt from that flag on every call.
                int availableBit = this.biometricAvailable ? 1 : 0;
                int lowMask = ~(availableBit & 0x27002045 | 0x3004b0c);
                int highMask = -((~availableBit | 0xda7d8438) & 0xa44da441);
                int canAuthenticate = manager.canAuthenticate(DiffMulAddInt.diffMulAdd(~highMask, lowMask, 2, lowMask + highMask + 1) ^ 0xa74defb2);
                if (canAuthenticate == 0) {
                    byte[] result = {};
                    byte[] encoded = new byte[8];
                    encoded[0] = -101;
                    // secureFlagBit feeds two entries: encoded[1] through
                    // DiffMulAddInt.diffMulAdd, and the index of the entry later set to 33, which
                    // also uses inverted (~secureFlagBit).
                    int secureFlagBit = this.secureFlag ? 1 : 0;
                    int inverted = ~secureFlagBit;
                    int left = ~(0x90c071 & secureFlagBit | 0x208860);
                    int right = -((0x760e27a4 | inverted) & 0x249c4011);
                    encoded[1] = (byte) (DiffMulAddInt.diffMulAdd(~right, left, 2, left + right + 1) ^ 0x24bcc872);
                    encoded[2] = 79;
                    encoded[3] = 43;
                    encoded[4] = 34;
                    // + binds tighter than &, so 0x34420c09 masks the whole sum. -inverted - 1 is
                    // secureFlagBit, and bit 0 of 0xb38efd1 is already set, so that OR is
                    // 0xb38efd1, which equals 188280785 and cancels the first term. The sum is
                    // therefore just inverted: indexMask is 0x34420c09 for secureFlagBit 0 and
                    // 0x34420c08 for 1.
                    int indexMask = 0x34420c09 & -188280785 + inverted + (-inverted - 1 | 0xb38efd1);
                    long seed = 33557511;
                    long operand = secureFlagBit;
                    // Two spread values are added with no third term, so the odd-lane read below
                    // yields seed AND operand. seed (33557511) is odd, so the result is
                    // secureFlagBit itself, which becomes secondOperand.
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
                    // Each 16-bit lane is masked with 0xaaaa and packed down to a byte. The pair
                    // of shifts gathers the odd bits into two-bit groups, the next step gathers
                    // those into nibbles, and the final >>> 4 step inside the int cast makes one
                    // byte per lane.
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
                    // This sum adds 0x5555555555555555 as a third term before the odd-lane read,
                    // which turns the result into secondSeed OR secondOperand. 50339926 is
                    // 0x03002056 and even, so compacted is 0x03002056 | secureFlagBit.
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
                    // The same odd-lane packing, now applied to total; the four packed lanes are
                    // reassembled into compacted below.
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
                    // (a | b) * 2 - (a ^ b) equals a + b, so the index is 0x37422c5a ^ (compacted
                    // + indexMask). For secureFlagBit 0 the sum is 0x03002056 + 0x34420c09 =
                    // 0x37422c5f. For 1 it is 0x03002057 + 0x34420c08, the same sum, so the index
                    // is 5 both ways: the slot between the literal entries 4 and 6.
                    encoded[0x37422c5a ^ (compacted | indexMask) * 2 - (compacted ^ indexMask)] = 33;
                    encoded[6] = 9;
                    encoded[7] = 52;
                    xorInPlace(result, encoded);
                    Charset charset = StandardCharsets.UTF_8;
                    return new String(result, charset).intern();
                }
                // Reached for every code except 0. Code 1 is BIOMETRIC_ERROR_HW_UNAVAILABLE, 11 is
                // BIOMETRIC_ERROR_NONE_ENROLLED and 12 is BIOMETRIC_ERROR_NO_HARDWARE. Code 1
                // skips this whole block and 12 skips the inner one, so both land on statusBytes
                // below.
                if (canAuthenticate != 1) {
                    if (canAuthenticate == 11) {
                        // secureBit is taken from the constructor's secureFlag, not from the
                        // result just read. It is carried past the labeled block to the 12-byte
                        // builder.
                        secureBit = this.secureFlag ? 1 : 0;
                        break noneEnrolled;
                    }
                    if (canAuthenticate != 12) {
                        byte[] encoded = new byte[5];
                        encoded[0] = 6;
                        encoded[1] = 119;
                        encoded[2] = -92;
                        int secureFlagBit = this.secureFlag ? 1 : 0;
                        // Bit 0 of 0xe5f6fd3f is set, so the first OR is -1 for either flag. Bit 0
                        // of 0x1e0942c3 is set too, but 0x44004007 already has that bit, so the
                        // second term is 0x44004007 either way. -1 + 438016961 (0x1a1b9bc1) +
                        // 0x44004007 = 0x5e1bdbc7, and XOR with 0x5e1bdbc4 leaves 3, the one slot
                        // not written literally.
                        encoded[0x5e1bdbc4 ^ (~secureFlagBit | 0xe5f6fd3f) + 438016961 + (secureFlagBit & 0x1e0942c3 | 0x44004007)] = 95;
                        encoded[4] = -128;
                        xorInPlace(encoded, new byte[5]);
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(encoded, charset).intern();
                    }
                }
                // statusBytes is declared outside the try so the second try below can finish it.
                // Entries 0 to 7 are literal here; the remaining two entries are written later,
                // after the index arithmetic that runs between the two tries.
                statusBytes = new byte[10];
                statusBytes[0] = -85;
                statusBytes[1] = -99;
                statusBytes[2] = 50;
                statusBytes[3] = 74;
                statusBytes[4] = -118;
                statusBytes[5] = -26;
                statusBytes[6] = -25;
                statusBytes[7] = 16;
                // secureValue is assigned inside the try but read after it, which is why it is
                // declared before the try.
                secureValue = this.secureFlag ? 1 : 0;
            } catch (SecurityException caught) {
                failure = caught;
                return null;
            }
            int invertedValue = ~secureValue;
            long seed = -424265443;
            // operand is ~secureValue, either -1 or -2, and only its low 32 bits reach the spread
            // below.
            long operand = invertedValue;
            // LongSum4.sumFour receives the spread seed (split into its top lane and its lower
            // three lanes), the spread operand, and 0x5555555555555555. Where these same terms are
            // added directly elsewhere, the odd-lane read that follows yields an OR.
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
            // Bit 0 of 0x38000086 is clear, so low is 0x21014046 whatever secureValue is.
            int low = 0x38000086 & secureValue | 0x21014046;
            int high = -((int) (((loNibbles | loNibbles >>> 4) & 0xff00ffL) + ((((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                    + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16 | ((hiNibbles >>> 4 | hiNibbles) & 0xff00ffL) << 24))) & 0x18861099);
            // With combined = high | low, high ^ low ^ combined equals high & low, and (high |
            // low) + (high & low) equals high + low. The term XORed into the index therefore
            // reduces to low - high. Example: high 3 and low 5 give 7 - 6 + 1 = 2.
            int combined = high | low;
            int index = 0x398750d7 ^ combined - high * 2 + (high ^ low ^ combined);
            // Only SecurityException is caught here, so an index outside 0..9 would propagate as
            // ArrayIndexOutOfBoundsException instead of becoming null.
            try {
                statusBytes[index] = -105;
                statusBytes[9] = -7;
                int availableBit = this.biometricAvailable ? 1 : 0;
                int invertedAvailable = ~availableBit;
                xorInPlace(statusBytes, new byte[10]);
                Charset charset = StandardCharsets.UTF_8;
                return new String(statusBytes, charset).intern();
            } catch (SecurityException caught) {
                failure = caught;
                return null;
            }
        }
        // Reached only through the break for code 11. The live result merely selected this path;
        // secureBit here came from the constructor's flag.
        int inverted = ~secureBit;
        int skew = (inverted | 0xfcfff7ff) - 2030040958 + (secureBit & 0x3000802 | 0x204202) ^ 0x87204ac4;
        int offset = (inverted | 0xeef7fbab) + 1142620182 - (inverted | 0xeefffbbf);
        long seed = 142639304;
        // Bit 0 of 0x80880d4 is clear and secureBit can only have bit 0 set, so operand is always
        // 0.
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
            // Twelve entries: 0 to 6, 8, 9 and 11 are literal, and the other two get their index
            // from the arithmetic around them. The writes happen inside a try that catches only
            // SecurityException.
            byte[] encoded = new byte[12];
            encoded[0] = 2;
            encoded[1] = 107;
            encoded[2] = -41;
            encoded[3] = -4;
            encoded[4] = -64;
            encoded[5] = 127;
            encoded[6] = 53;
            long baseSeed = 1990165529;
            // baseOperand is fixed. Bit 0 of 0x8b5f3cbd is set, so the OR with inverted is all
            // ones and the AND leaves 0x421c801c. Bit 0 of 0x44018400 is clear, so the second term
            // is 0x34830402. Their sum is 0x769f841e.
            long baseOperand = ((0x8b5f3cbd | inverted) & 0x421c801c) + (0x44018400 & secureBit | 0x34830402);
            // No third term is added and the read below uses 0x5555, so the compacted value is
            // baseSeed XOR baseOperand.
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
            // baseSeed 1990165529 is 0x769f8419, and XOR with 0x769f841e gives 7, the slot between
            // the literal entries 6 and 8.
            encoded[(int) (((baseLoNibbles >>> 4 | baseLoNibbles) & 0xff00ffL) + (((baseLowerNibbles >>> 4 | baseLowerNibbles) & 0xff00ffL) << 8
                    | (((baseUpperNibbles >>> 4 | baseUpperNibbles) & 0xff00ffL) << 16 | ((baseHiNibbles >>> 4 | baseHiNibbles) & 0xff00ffL) << 24)))] = 42;
            encoded[8] = -62;
            encoded[9] = 37;
            int availableBit = this.biometricAvailable ? 1 : 0;
            // ~a - a + a is just ~a, so availableTerm is -1 for availableBit 0 and -2 for 1.
            int availableTerm = ~availableBit - availableBit + availableBit;
            // & binds tighter than |, so the subtrahend is availableTerm | (0x79dcf3d7 &
            // secureBit). For each of the four flag pairs, the two sides of the subtraction are
            // equal: -1, or -2 when only availableBit is set. The difference is therefore 0, and
            // maskTerm is ~0 & 0x1c04594 = 0x1c04594.
            int maskTerm = ~((0x86230c28 | secureBit | availableTerm) - (availableTerm | 0x79dcf3d7 & secureBit)) & 0x1c04594;
            long mixSeed = 1980424;
            // Bit 0 of 0xc3c00 is clear, so mixOperand is always 0.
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
            // finalOperand is maskTerm (0x1c04594) plus the compacted mixed value, cut to an int.
            long finalOperand = maskTerm + (int) (((mixedLoNibbles >>> 4 | mixedLoNibbles) & 0xff00ffL) + ((((mixedLowerNibbles >>> 4 | mixedLowerNibbles) & 0xff00ffL) << 8)
                    + ((((mixedUpperNibbles >>> 4 | mixedUpperNibbles) & 0xff00ffL) << 16) + (((mixedHiNibbles >>> 4 | mixedHiNibbles) & 0xff00ffL) << 24))));
            // Two spread terms with nothing else added, read through 0x5555, give finalSeed XOR
            // finalOperand. That value is the index of the entry set to 95.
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

    /*
     * Holds a set of final device-related values and rebuilds a string from two fixed 23-byte tables
     * each time decodeKey is called. decodeKey fills one table, computing a few entries by bit
     * arithmetic on biometricAvailable and secureFlag, and builds a second table the same way from
     * biometricAvailable. It hands both tables to xorInPlace, then turns the first one into an
     * interned UTF-8 string and passes that through readSystemProperty. The two getters just return
     * stored fields, and since every field is final, all results depend only on the values given at
     * construction.
     */
    /**
     * Returns the build tags.
     */
    public String getTags() {
        return tags;
    }

    // Assembles the obfuscated key bytes from the two flags and decodes them into a string.
    public final String decodeKey() {
        // Has 23 entries, the same count as the second table given to xorInPlace.
        byte[] keyDirect = new byte[23];
        int bioBit = this.biometricAvailable ? 1 : 0;
        int notBioBit = ~bioBit;
        // The index always evaluates to 0. OR-ing with notBioBit (all ones, or all ones but bit 0)
        // then AND-ing gives 0x8200e681, and the right term is 0x14891040 since 0x96000 has bit 0
        // clear. Their sum is 0x9689f6c1, which XORed with itself is 0.
        keyDirect[((0xde8a9799 | notBioBit) & 0x8200e681) + (0x96000 & bioBit | 0x14891040) ^ 0x9689f6c1] = -35;
        keyDirect[1] = 81;
        keyDirect[2] = 126;
        keyDirect[3] = -9;
        keyDirect[4] = 14;
        keyDirect[5] = -64;
        keyDirect[6] = -104;
        keyDirect[7] = -66;
        keyDirect[8] = 94;
        int secureBit = this.secureFlag ? 1 : 0;
        // Works out the same for either secureBit. ~secureBit OR 0x9662d6f5 is all ones both ways,
        // and -2105530296 is 0x82802848 plus 2, so the subtraction leaves 2 whether or not bit 0
        // is set.
        keyDirect[9] = (byte) (((~secureBit | 0x9662d6f5) & 0x10822e89) + (-2105530296 + secureBit - (0x82802848 | secureBit) | 0xab004040)
                ^ 0xbb826e9a);
        keyDirect[10] = -117;
        keyDirect[11] = -100;
        keyDirect[12] = -103;
        keyDirect[13] = 95;
        keyDirect[14] = -72;
        keyDirect[15] = 80;
        keyDirect[16] = 8;
        long allBits = -1;
        long secureBits = secureBit;
        // Each byte of a value is spread by the multiply, mask, multiply, shift-by-49 pattern so
        // its 8 bits land in the even positions of a 16-bit lane, four lanes per value. Adding two
        // spread values leaves each bit pair's sum in an even position, with any carry in the odd
        // position just above it and moving no further.
        long interleaved = ((((allBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((allBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((allBits >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((allBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((secureBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((secureBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secureBits >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secureBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Masking with 0x5555 keeps only even positions, so each lane holds the XOR of the two
        // inputs' bytes; the shift-and-mask steps then squeeze those 8 bits back together.
        long lane3 = interleaved >>> 48 & 0x5555L;
        long lane3Pairs = (lane3 >>> 1 | lane3) & 0x33333333L;
        long lane3Nibbles = (lane3Pairs >>> 2 | lane3Pairs) & 0xf0f0f0fL;
        long lane2 = interleaved >>> 32 & 0x5555L;
        long lane2Pairs = (lane2 >>> 1 | lane2) & 0x33333333L;
        long lane2Nibbles = (lane2Pairs >>> 2 | lane2Pairs) & 0xf0f0f0fL;
        long lane1 = interleaved >>> 16 & 0x5555L;
        long lane1Pairs = (lane1 >>> 1 | lane1) & 0x33333333L;
        long lane1Nibbles = (lane1Pairs >>> 2 | lane1Pairs) & 0xf0f0f0fL;
        long lane0 = interleaved & 0x5555L;
        long lane0Pairs = (lane0 >>> 1 | lane0) & 0x33333333L;
        long lane0Nibbles = (lane0Pairs >>> 2 | lane0Pairs) & 0xf0f0f0fL;
        // evenBits is the low 32 bits of allBits XOR secureBits, that is ~secureBit. For secureBit
        // 1, lane 0 is 0x5555 plus 1 = 0x5556, masked to 0x5554, which compacts to 0xFE and gives
        // -2.
        int evenBits = (int) ((((lane1Nibbles >>> 4 | lane1Nibbles) & 0xff00ffL) << 8)
                + ((((lane2Nibbles >>> 4 | lane2Nibbles) & 0xff00ffL) << 16) + (((lane3Nibbles >>> 4 | lane3Nibbles) & 0xff00ffL) << 24))
                | (lane0Nibbles >>> 4 | lane0Nibbles) & 0xff00ffL);
        // Also the same for either secureBit. With evenBits equal to ~secureBit the subtraction
        // yields secureBit, whose complement ANDed with 0xd84c8000 drops bit 0. 0x80020081 &
        // secureBit can only set bit 0 of 0x29200a1, which is already set.
        keyDirect[17] = (byte) ((~((0xa4120783 | secureBit | evenBits) - (evenBits | 0x5bedf87c & secureBit)) & 0xd84c8000) + (0x80020081 & secureBit | 0x29200a1)
                ^ 0xdade80a6);
        keyDirect[18] = -70;
        keyDirect[19] = -87;
        keyDirect[20] = -108;
        keyDirect[21] = -39;
        keyDirect[22] = -86;
        long constBits = -2081947616;
        // The int OR sign-extends to a long, so maskedBio is -1 when bioBit is 0 and -2 when it is
        // 1.
        long maskedBio = 0x976908f0 | notBioBit;
        // The same spreading and adding as above, but here the odd positions are read, and those
        // hold the carries, marking where both inputs have a 1.
        long interleaved2 = ((((constBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((constBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((constBits >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constBits & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((maskedBio >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((maskedBio >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskedBio >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((maskedBio & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        // Masking with 0xaaaa keeps the carries. The extra shift by 1 in each first compaction
        // step moves them to even positions, so the combined lanes give constBits AND maskedBio.
        long oddLane3 = interleaved2 >>> 48 & 0xaaaaL;
        long oddLane3Pairs = (oddLane3 >>> 2 | oddLane3 >>> 1) & 0x33333333L;
        long oddLane3Nibbles = (oddLane3Pairs >>> 2 | oddLane3Pairs) & 0xf0f0f0fL;
        long oddLane2 = interleaved2 >>> 32 & 0xaaaaL;
        long oddLane2Pairs = (oddLane2 >>> 2 | oddLane2 >>> 1) & 0x33333333L;
        long oddLane2Nibbles = (oddLane2Pairs >>> 2 | oddLane2Pairs) & 0xf0f0f0fL;
        long oddLane1 = interleaved2 >>> 16 & 0xaaaaL;
        long oddLane1Pairs = (oddLane1 >>> 2 | oddLane1 >>> 1) & 0x33333333L;
        long oddLane1Nibbles = (oddLane1Pairs >>> 2 | oddLane1Pairs) & 0xf0f0f0fL;
        long oddLane0 = interleaved2 & 0xaaaaL;
        long oddLane0Pairs = (oddLane0 >>> 2 | oddLane0 >>> 1) & 0x33333333L;
        long oddLane0Nibbles = (oddLane0Pairs | oddLane0Pairs >>> 2) & 0xf0f0f0fL;
        // Neither computed entry depends on bioBit. Bit 0 of constBits is clear, so the AND is the
        // same for both values, and 8438864 equals 0x80c450 and is even, so that difference is 0.
        // In the next entry, bit 0 is clear in 0xa6770f8a, 0x6c4aa036 and 0x480da434.
        xorInPlace(keyDirect, new byte[]{-70, 52, 10, -121, 124, -81, -24, -98, 44, 60, -91, -2, -10, 48, -52, 126, 123, 98,
                (byte) ((int) ((oddLane0Nibbles | oddLane0Nibbles >>> 4) & 0xff00ffL | (((oddLane1Nibbles >>> 4 | oddLane1Nibbles) & 0xff00ffL) << 8)
                + (((oddLane2Nibbles >>> 4 | oddLane2Nibbles) & 0xff00ffL) << 16 | ((oddLane3Nibbles >>> 4 | oddLane3Nibbles) & 0xff00ffL) << 24))
                + (8438864 + bioBit - (0x80c450 | bioBit) | 0xe551) ^ 0x7c171aa7),
                (byte) (((-1 - bioBit | 0xa6770f8a) & 0x6c4aa036) + (bioBit & 0x480da434 | 0x50481) ^ 0x93b05b77), -6, -84, -46});
        // The String constructor turns byte sequences that are not valid UTF-8 into replacement
        // characters; intern returns the pooled instance for equal content.
        Charset charset = StandardCharsets.UTF_8;
        return readSystemProperty(new String(keyDirect, charset).intern());
    }

    /**
     * Returns the build type.
     */
    public String getType() {
        return type;
    }

    /*
     * Derives a string at run time from two 24-byte tables and two boolean flags, and exposes a few
     * device fields through getters. buildKey fills keyHi and keyLo mostly with literal bytes, while
     * some entries and indices are computed from biometricAvailable and secureFlag through
     * bit-interleaving arithmetic. Once both tables are complete they go to xorInPlace, and the bytes
     * of keyHi are decoded as UTF-8, interned and passed to readSystemProperty. The other methods return
     * fields directly, except describeStatus, which delegates to screenLockReader.
     */
    // Builds two masked byte arrays from the flag values, XORs them together and resolves the result.
    public final String buildKey() {
        byte[] keyHi = new byte[24];
        keyHi[0] = -112;
        keyHi[1] = 53;
        keyHi[2] = -9;
        keyHi[3] = -6;
        keyHi[4] = -63;
        keyHi[5] = -59;
        keyHi[6] = 21;
        keyHi[7] = -127;
        // The flags become 0 or 1 so they can enter integer arithmetic; notBioBit is then -1 or
        // -2, and it feeds the OR-then-AND masks below.
        int bioBit = this.biometricAvailable ? 1 : 0;
        int notBioBit = ~bioBit;
        // Bit 0 of 0xb4bf51c8 and of 0x8a9041a8 is clear, so maskA is 0x8a9041a8 for either
        // bioBit. constA is even, so its AND with bioBit is 0. Since ~-maskA + 1 equals maskA, the
        // keyHi index further down is 0x8eb569a2 ^ (0x4252802 + 0x8a9041a8) = 0x8eb569a2 ^
        // 0x8eb569aa = 8.
        int maskA = (0xb4bf51c8 | notBioBit) & 0x8a9041a8;
        long constA = 235218978;
        long bioLong = bioBit;
        // Each byte of a 32-bit value is spread onto the even bits of a 16-bit lane: multiplying
        // by 0x0101010101010101 copies the byte, the 0x8040201008040201 mask keeps one bit per
        // copy, and the second multiply with >>> 49 & 0x5555 gathers them. For byte 3 (binary 11)
        // the lane becomes binary 0101. The four lanes never overlap, which is why + and | are
        // used interchangeably when joining them.
        long bioSpreadLow = (((bioLong >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16 | ((bioLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long bioSpreadMid = (((bioLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long bioSpreadHigh = (((bioLong >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // Adding two spread values never carries past an odd bit, because each even position holds
        // at most 1+1. The even bit keeps the XOR of the two inputs and the odd bit above it
        // receives their AND. Example: spread(1)+spread(1) is 01+01 = 10, giving XOR 0 and AND 1.
        long sumA = ((((constA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((constA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((constA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (bioSpreadHigh + (bioSpreadMid + bioSpreadLow));
        // Masking with 0xaaaa keeps the odd (AND) bits of a lane. The >>> 1 and >>> 2 pair packs
        // them into two-bit groups, the next line packs those into nibbles, and a later >>> 4 step
        // makes a byte. The net result is constA & bioBit, bit by bit.
        long partA3 = sumA >>> 48 & 0xaaaaL;
        long pairsA3 = (partA3 >>> 2 | partA3 >>> 1) & 0x33333333L;
        long nibblesA3 = (pairsA3 >>> 2 | pairsA3) & 0xf0f0f0fL;
        long partA2 = sumA >>> 32 & 0xaaaaL;
        long pairsA2 = (partA2 >>> 2 | partA2 >>> 1) & 0x33333333L;
        long nibblesA2 = (pairsA2 >>> 2 | pairsA2) & 0xf0f0f0fL;
        long partA1 = sumA >>> 16 & 0xaaaaL;
        long pairsA1 = (partA1 >>> 2 | partA1 >>> 1) & 0x33333333L;
        long nibblesA1 = (pairsA1 >>> 2 | pairsA1) & 0xf0f0f0fL;
        long partA0 = sumA & 0xaaaaL;
        long pairsA0 = (partA0 >>> 2 | partA0 >>> 1) & 0x33333333L;
        long nibblesA0 = (pairsA0 >>> 2 | pairsA0) & 0xf0f0f0fL;
        // -1 - secureBit equals ~secureBit, so secureInverted is -1 or -2.
        int secureBit = this.secureFlag ? 1 : 0;
        int secureInverted = -1 - secureBit;
        // The index comes from maskA and the compacted AND, and the stored byte depends on
        // secureBit. A result outside 0..23 throws ArrayIndexOutOfBoundsException, so no constant
        // in this expression can be edited on its own.
        keyHi[0x8eb569a2 ^ ((int) ((nibblesA0 >>> 4 | nibblesA0) & 0xff00ffL | (((nibblesA1 >>> 4 | nibblesA1) & 0xff00ffL) << 8)
                + (((nibblesA2 >>> 4 | nibblesA2) & 0xff00ffL) << 16 | ((nibblesA3 >>> 4 | nibblesA3) & 0xff00ffL) << 24)) | 0x4252802) + ~-maskA + 1] = (byte) ((secureInverted
                | 0xdf5f1fdb) - -632610854 + (secureBit & 0xa0e8e02c | 0x80480488) ^ 0xa5fce49f);
        keyHi[9] = -42;
        keyHi[10] = -64;
        int notSecureBit = ~secureBit;
        // Only the low eight bits survive the byte cast, and since + carries only upward, bits
        // above them cannot affect the stored value.
        keyHi[11] = (byte) ((secureBit & 0x38b10400 ^ 0xb40020) + (secureBit & 0xb00000) + ((notSecureBit | 0x45647b5c) & 0x38013608) ^ 0x38b53647);
        keyHi[12] = -123;
        keyHi[13] = 51;
        keyHi[14] = 111;
        keyHi[15] = -13;
        keyHi[16] = 105;
        // Both parts of mixB are fixed. Bit 0 of 0x3bf00613 is set, so the first part is
        // 0xc1616582. Bit 0 of 0x3fec9e7f is set and 1072471679 equals 0x3fec9e7f, so the second
        // part is 0 | 0x4160004. Whatever the flag, mixB is 0xc5776586.
        long constB = -982030916;
        // mixB depends only on secureBit, so keyHi[17] varies with that flag alone.
        long mixB = ((notSecureBit | 0x3bf00613) & 0xc1616582) + ((secureBit | 0x3fec9e7f) - 1072471679 | 0x4160004);
        long sumB = ((((constB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((constB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((constB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((mixB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((mixB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mixB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((mixB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // The 0x5555 mask selects the even bits, so the compacted value is constB XOR mixB rather
        // than an AND. The single >>> 1 step suits bits that already sit on even positions.
        long partB3 = sumB >>> 48 & 0x5555L;
        long pairsB3 = (partB3 >>> 1 | partB3) & 0x33333333L;
        long nibblesB3 = (pairsB3 >>> 2 | pairsB3) & 0xf0f0f0fL;
        long partB2 = sumB >>> 32 & 0x5555L;
        long pairsB2 = (partB2 >>> 1 | partB2) & 0x33333333L;
        long nibblesB2 = (pairsB2 >>> 2 | pairsB2) & 0xf0f0f0fL;
        long partB1 = sumB >>> 16 & 0x5555L;
        long pairsB1 = (partB1 >>> 1 | partB1) & 0x33333333L;
        long nibblesB1 = (pairsB1 >>> 2 | pairsB1) & 0xf0f0f0fL;
        long partB0 = sumB & 0x5555L;
        long pairsB0 = (partB0 >>> 1 | partB0) & 0x33333333L;
        long nibblesB0 = (pairsB0 >>> 2 | pairsB0) & 0xf0f0f0fL;
        // The long is narrowed to int and then to byte, so only its lowest eight bits are stored.
        keyHi[17] = (byte) (int) (((nibblesB0 >>> 4 | nibblesB0) & 0xff00ffL) + (((nibblesB1 >>> 4 | nibblesB1) & 0xff00ffL) << 8
                | (((nibblesB2 >>> 4 | nibblesB2) & 0xff00ffL) << 16) + (((nibblesB3 >>> 4 | nibblesB3) & 0xff00ffL) << 24)));
        keyHi[18] = -69;
        keyHi[19] = 54;
        keyHi[20] = 77;
        // Bit 0 of 0xa259303a and 0x2095052 is clear, so maskC is always 0x2095052. constC
        // (3162212) is even, so the AND read from sumC is 0, and keyHi[21] is the same for either
        // bioBit.
        int maskC = (0xa259303a | notBioBit) & 0x2095052;
        long constC = 3162212;
        // The same AND pattern as sumA, now between constC and bioBit. bioSpreadMid | bioSpreadLow
        // equals their sum because the lanes are disjoint.
        long sumC = ((((constC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((constC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((constC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((constC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (bioSpreadHigh + (bioSpreadMid | bioSpreadLow));
        long partC3 = sumC >>> 48 & 0xaaaaL;
        long pairsC3 = (partC3 >>> 2 | partC3 >>> 1) & 0x33333333L;
        long nibblesC3 = (pairsC3 >>> 2 | pairsC3) & 0xf0f0f0fL;
        long partC2 = sumC >>> 32 & 0xaaaaL;
        long pairsC2 = (partC2 >>> 2 | partC2 >>> 1) & 0x33333333L;
        long nibblesC2 = (pairsC2 >>> 2 | pairsC2) & 0xf0f0f0fL;
        long partC1 = sumC >>> 16 & 0xaaaaL;
        long pairsC1 = (partC1 >>> 2 | partC1 >>> 1) & 0x33333333L;
        long nibblesC1 = (pairsC1 >>> 2 | pairsC1) & 0xf0f0f0fL;
        long partC0 = sumC & 0xaaaaL;
        long pairsC0 = (partC0 >>> 2 | partC0 >>> 1) & 0x33333333L;
        long nibblesC0 = (pairsC0 >>> 2 | pairsC0) & 0xf0f0f0fL;
        keyHi[21] = (byte) (maskC + ((int) (((nibblesC0 >>> 4 | nibblesC0) & 0xff00ffL) + (((nibblesC1 >>> 4 | nibblesC1) & 0xff00ffL) << 8
                | (((nibblesC2 >>> 4 | nibblesC2) & 0xff00ffL) << 16 | ((nibblesC3 >>> 4 | nibblesC3) & 0xff00ffL) << 24))) | 0x348824)
                ^ 0x23dd86c);
        // mix22a combines both flags; mix22b depends on bioBit only.
        int mix22a = ~((0xf097e65f | secureBit | notBioBit) - (0xf6819a0 & secureBit | notBioBit)) & 0x6a8b1116;
        int mix22b = 0x60930017 & bioBit | 0x4140081;
        // (a & b) * 2 + (a ^ b) equals a + b, since the AND terms are the carries and the XOR is
        // the carry-less sum. With a=3 and b=5 this gives 1*2+6 = 8. The stored byte is therefore
        // (mix22a + mix22b) ^ 0x9160ee00.
        keyHi[22] = (byte) ((mix22a & mix22b) * 2 + (mix22b ^ mix22a) ^ 0x9160ee00);
        // mix23a is 0xc0218045 for either flag because bit 0 of 0xf8fda1b7 is set. mix23b is
        // 0x32003620 because bit 0 of 0x32002440 is clear. Their sum 0xf221b665 XOR 0xf221b672
        // gives index 23, the last slot.
        int mix23a = (0xf8fda1b7 | notSecureBit) & 0xc0218045;
        int mix23b = 0x32002440 & secureBit | 0x32003620;
        // (~a ^ b) + 1 is -(a ^ b), and 2(a | b) - (a ^ b) is a + b, so the index is 0xf221b672 ^
        // (mix23a + mix23b). That value must land in 0..23.
        keyHi[0xf221b672 ^ (~mix23a ^ mix23b) + (mix23a | mix23b) * 2 + 1] = -82;
        byte[] keyLo = new byte[24];
        // Bit 0 of 0x600d1204 and 0x3209310c is clear, so lowIdxA is ~0x48060200 and lowIdxB is
        // -0x3209310c whatever bioBit is. ~(lowIdxA + lowIdxB) is 0x7a0f330c, and XOR with
        // 0x7a0f330c gives index 0.
        int lowIdxA = ~(0x600d1204 & bioBit | 0x48060200);
        int lowIdxB = -((0x5ee2e52a | notBioBit) & 0x3209310c);
        // With ~B = -B-1, the sum A+B+1+2(~B-A) reduces to -A-B-1, which is ~(lowIdxA + lowIdxB);
        // the constant is XORed with that value.
        keyLo[0x7a0f330c ^ lowIdxA + lowIdxB + 1 + (~lowIdxB - lowIdxA) * 2] = -9;
        keyLo[1] = 80;
        keyLo[2] = -125;
        keyLo[3] = -118;
        keyLo[4] = -77;
        keyLo[5] = -86;
        keyLo[6] = 101;
        keyLo[7] = -95;
        long constD = -688142370;
        // notSecureLong sign-extends ~secureBit, but only its low 32 bits are spread below.
        long notSecureLong = notSecureBit;
        // This is a three-way sum whose last term, 0x5555555555555555, adds 1 at every even bit.
        // Each even position then holds x+y+1, at most 3, so its odd bit is set exactly when x or
        // y is 1. The 0xaaaa extraction below therefore yields constD | notSecureBit.
        long sumD = ((((constD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((constD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((constD >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((constD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((notSecureLong >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((notSecureLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((notSecureLong >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((notSecureLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + 6148914691236517205L;
        long partD3 = sumD >>> 48 & 0xaaaaL;
        long pairsD3 = (partD3 >>> 2 | partD3 >>> 1) & 0x33333333L;
        long nibblesD3 = (pairsD3 >>> 2 | pairsD3) & 0xf0f0f0fL;
        long partD2 = sumD >>> 32 & 0xaaaaL;
        long pairsD2 = (partD2 >>> 2 | partD2 >>> 1) & 0x33333333L;
        long nibblesD2 = (pairsD2 >>> 2 | pairsD2) & 0xf0f0f0fL;
        long partD1 = sumD >>> 16 & 0xaaaaL;
        long pairsD1 = (partD1 >>> 2 | partD1 >>> 1) & 0x33333333L;
        long nibblesD1 = (pairsD1 >>> 2 | pairsD1) & 0xf0f0f0fL;
        long partD0 = sumD & 0xaaaaL;
        long pairsD0 = (partD0 >>> 2 | partD0 >>> 1) & 0x33333333L;
        long nibblesD0 = (pairsD0 | pairsD0 >>> 2) & 0xf0f0f0fL;
        // constD is even, so constD | ~secureBit is -1 for secureBit 0 and 0xfffffffe for 1.
        // constE (0x4580224) is even too, so the AND read from sumE is constE in both cases.
        // 0x41028021 & secureBit | 0x51228001 is always 0x51228001, so the keyLo index is
        // (0x4580224 + 0x51228001) ^ 0x557a822d = 0x557a8225 ^ 0x557a822d = 8.
        long constE = 72876580;
        // The cast through int makes the upper half a sign extension, but only the low 32 bits
        // reach sumE.
        long compactD = (int) (((nibblesD0 | nibblesD0 >>> 4) & 0xff00ffL) + ((((nibblesD1 >>> 4 | nibblesD1) & 0xff00ffL) << 8)
                + (((nibblesD2 >>> 4 | nibblesD2) & 0xff00ffL) << 16 | ((nibblesD3 >>> 4 | nibblesD3) & 0xff00ffL) << 24)));
        // sumE ANDs constE with compactD, so keyLo's computed index depends on secureBit through
        // the OR above.
        long sumE = ((((constE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((constE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((constE >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((constE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((compactD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((compactD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((compactD >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((compactD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        long partE3 = sumE >>> 48 & 0xaaaaL;
        long pairsE3 = (partE3 >>> 2 | partE3 >>> 1) & 0x33333333L;
        long nibblesE3 = (pairsE3 >>> 2 | pairsE3) & 0xf0f0f0fL;
        long partE2 = sumE >>> 32 & 0xaaaaL;
        long pairsE2 = (partE2 >>> 2 | partE2 >>> 1) & 0x33333333L;
        long nibblesE2 = (pairsE2 >>> 2 | pairsE2) & 0xf0f0f0fL;
        long partE1 = sumE >>> 16 & 0xaaaaL;
        long pairsE1 = (partE1 >>> 2 | partE1 >>> 1) & 0x33333333L;
        long nibblesE1 = (pairsE1 >>> 2 | pairsE1) & 0xf0f0f0fL;
        long partE0 = sumE & 0xaaaaL;
        long pairsE0 = (partE0 >>> 2 | partE0 >>> 1) & 0x33333333L;
        long nibblesE0 = (pairsE0 >>> 2 | pairsE0) & 0xf0f0f0fL;
        // A secureBit mask is added to the compacted AND before the XOR. Because + binds tighter
        // than ^, the constant applies to the whole sum, and the result must fall in 0..23.
        keyLo[(int) (((nibblesE0 >>> 4 | nibblesE0) & 0xff00ffL) + ((((nibblesE1 >>> 4 | nibblesE1) & 0xff00ffL) << 8)
                + ((((nibblesE2 >>> 4 | nibblesE2) & 0xff00ffL) << 16) + (((nibblesE3 >>> 4 | nibblesE3) & 0xff00ffL) << 24))))
                + (0x41028021 & secureBit | 0x51228001) ^ 0x557a822d] = 64;
        keyLo[9] = -71;
        keyLo[10] = -18;
        keyLo[11] = 13;
        keyLo[12] = -16;
        keyLo[13] = 90;
        // Bit 0 of 0x38484709 is set and bit 0 of 0x45842004 is clear, so mix14 is 0x4dc4640c +
        // 0x19150 = 0x4dc5f55c (1304819036) for either bioBit. mix14 & 0xb23a0aad is 0xc, so the
        // index is 1304819026 - 1304819036 + 24 = 14.
        int mix14 = ((0x38484709 | notBioBit) & 0x4dc4640c) + (0x45842004 & bioBit | 0x19150);
        // The index arithmetic depends only on mix14, which in turn depends only on bioBit.
        keyLo[1304819026 - mix14 + (mix14 & 0xb23a0aad) * 2] = 3;
        keyLo[15] = -105;
        keyLo[16] = 71;
        keyLo[17] = 73;
        keyLo[18] = -34;
        // Bit 0 of 0x25b60ccb is set and bit 0 of 0x208b234 is clear, so mix19a is always
        // 0x222b2bf and mix19b always 0x30980400, and keyLo[19] does not vary with bioBit.
        int mix19a = (0x25b60ccb | notBioBit) & 0x222b2bf;
        int mix19b = 0x208b234 & bioBit | 0x30980400;
        // ~b - a - 1 is -a-b-2 and (b - ~a) * 2 is 2a+2b+2, so the stored byte is 0x32bab6e5 ^
        // (mix19a + mix19b), cut to eight bits.
        keyLo[19] = (byte) (0x32bab6e5 ^ ~mix19b - mix19a - 1 + (mix19b - ~mix19a) * 2);
        keyLo[20] = 36;
        keyLo[21] = 116;
        keyLo[22] = -30;
        // & binds looser than + and -, so 0x4218e110 masks the whole arithmetic result, not just
        // the first term. The value mixes both flags.
        int mix23Low = 0x4218e110 & (~secureInverted & bioBit & 0x9b3d9d31) - 1690460879 + secureInverted - ((bioBit | secureInverted) & 0x9b3d9d31);
        long constF = 1895854084;
        long secureLong = secureBit;
        // The same AND pattern again, between constF and secureBit. Only the order in which its
        // lanes are joined differs, and that order has no effect because the lanes never overlap.
        long sumF = ((((constF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((constF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((constF & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L | (((constF >>> 8 & 0xffL)
                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)) + ((((secureLong
                >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48
                | ((((secureLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((secureLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L | (((secureLong >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16));
        long partF3 = sumF >>> 48 & 0xaaaaL;
        long pairsF3 = (partF3 >>> 2 | partF3 >>> 1) & 0x33333333L;
        long nibblesF3 = (pairsF3 | pairsF3 >>> 2) & 0xf0f0f0fL;
        long partF2 = sumF >>> 32 & 0xaaaaL;
        long pairsF2 = (partF2 >>> 2 | partF2 >>> 1) & 0x33333333L;
        long nibblesF2 = (pairsF2 | pairsF2 >>> 2) & 0xf0f0f0fL;
        long partF1 = sumF >>> 16 & 0xaaaaL;
        long pairsF1 = (partF1 >>> 2 | partF1 >>> 1) & 0x33333333L;
        long nibblesF1 = (pairsF1 | pairsF1 >>> 2) & 0xf0f0f0fL;
        long partF0 = sumF & 0xaaaaL;
        long pairsF0 = (partF0 >>> 2 | partF0 >>> 1) & 0x33333333L;
        long nibblesF0 = (pairsF0 | pairsF0 >>> 2) & 0xf0f0f0fL;
        // The constant is XORed with mix23Low plus the compacted AND ORed with a mask, and the
        // result must land in 0..23.
        keyLo[0x7398f103 ^ mix23Low + ((int) ((nibblesF0 | nibblesF0 >>> 4) & 0xff00ffL | (((nibblesF3 | nibblesF3 >>> 4) & 0xff00ffL) << 24
                | ((nibblesF2 | nibblesF2 >>> 4) & 0xff00ffL) << 16 | ((nibblesF1 | nibblesF1 >>> 4) & 0xff00ffL) << 8)) | 0x31801004)] = -42;

        // Every store above must come before this call, because the string is built from keyHi
        // immediately afterwards.
        xorInPlace(keyHi, keyLo);
        // The String constructor replaces malformed UTF-8 with U+FFFD instead of failing. intern()
        // returns the pooled instance, so equal results share one object.
        return readSystemProperty(new String(keyHi, StandardCharsets.UTF_8).intern());
    }

    /**
     * Returns the constructor-time flag. Unlike biometricStatus, it does not query
     * BiometricManager again.
     */
    public boolean isBiometricAvailable() {
        return biometricAvailable;
    }

    /**
     * Returns secureFlag, the same flag buildKey reads as secureBit.
     */
    public boolean isBiometricEnrolled() {
        return secureFlag;
    }

    /**
     * Returns the Build.DEVICE value copied at construction.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Throws NullPointerException if screenLockReader or the state it returns is null, and the text
     * is whatever the state's toString produces.
     */
    public String describeStatus() {
        return screenLockReader.getState().toString();
    }

    public String getProductVariant() {
        // The field is read once into a local. A null reader selects a string built from encoded
        // and pad; otherwise isSecure on the reader chooses between two branches.
        DeviceSecurityChecker reader = this.reader;
        if (reader == null) {
            byte[] encoded = new byte[5];
            encoded[0] = -91;
            // The index below is 1 for either flag. Bit 0 of 0xa9154966 and of 0x30c80480 is
            // clear, so the two terms are 0x88cc4064 and 0x30001493. They sum to 0xb8cc54f7, and
            // XOR with 0xb8cc54f6 leaves 1.
            int secureBit = this.secureFlag ? 1 : 0;
            // Index is computed through an opaque expression
            encoded[0xb8cc54f6 ^ ((~secureBit | 0xa9154966) & 0x88cc4064) + (secureBit & 0x30c80480 | 0x30001493)] = 69;
            encoded[2] = 20;
            encoded[3] = 114;
            encoded[4] = -97;
            // pad has eight entries against encoded's five. Both arrays go to xorInPlace, and the
            // string is built from encoded alone.
            byte[] pad = new byte[8];
            pad[0] = -64;
            pad[1] = 55;
            int availableBit = this.biometricAvailable ? 1 : 0;
            long allOnes = -1;
            // availableBit is spread once into three pieces that both sums below reuse. One sum
            // joins the pieces with | and the other with +, which agree because the lanes do not
            // overlap.
            long availableWide = availableBit;
            // Bits of the operands are spread apart so that sums can be split into even and odd bit lanes
            long spreadLow = ((((availableWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16)
                    + (((availableWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
            long spreadMid = (((availableWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long spreadHigh = (((availableWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            // spread(-1) plus spread(availableBit), read through 0x5555, gives their XOR, which is
            // ~availableBit in the low 32 bits.
            long evenSum = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (spreadHigh | (spreadMid | spreadLow));
            long lane3 = evenSum >>> 48 & 0x5555L;
            long pairs3 = (lane3 >>> 1 | lane3) & 0x33333333L;
            long nibbles3 = (pairs3 >>> 2 | pairs3) & 0xf0f0f0fL;
            long lane2 = evenSum >>> 32 & 0x5555L;
            long pairs2 = (lane2 >>> 1 | lane2) & 0x33333333L;
            long nibbles2 = (pairs2 >>> 2 | pairs2) & 0xf0f0f0fL;
            long lane1 = evenSum >>> 16 & 0x5555L;
            long pairs1 = (lane1 >>> 1 | lane1) & 0x33333333L;
            long nibbles1 = (pairs1 >>> 2 | pairs1) & 0xf0f0f0fL;
            long lane0 = evenSum & 0x5555L;
            long pairs0 = (lane0 >>> 1 | lane0) & 0x33333333L;
            long nibbles0 = (pairs0 >>> 2 | pairs0) & 0xf0f0f0fL;
            // evenBits is 0x41844270 for either flag. ~availableBit is -1 or -2, and bit 0 of
            // 0x69ea1310 is clear, so the OR stays -1 or -2. Bit 0 of 0x41844270 is also clear, so
            // both values AND to the mask itself.
            int evenBits = ((int) ((nibbles0 >>> 4 | nibbles0) & 0xff00ffL | (((nibbles1 >>> 4 | nibbles1) & 0xff00ffL) << 8)
                    + ((((nibbles2 >>> 4 | nibbles2) & 0xff00ffL) << 16) + (((nibbles3 >>> 4 | nibbles3) & 0xff00ffL) << 24))) | 0x69ea1310)
                    & 0x41844270;
            long seed = 306987105;
            // This sum has no third term and is read through 0xaaaa, so oddBits is seed AND
            // availableBit. seed 306987105 is odd, so oddBits equals availableBit.
            long oddSum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (spreadHigh + (spreadMid + spreadLow));
            long oddLane3 = oddSum >>> 48 & 0xaaaaL;
            long oddPairs3 = (oddLane3 >>> 2 | oddLane3 >>> 1) & 0x33333333L;
            long oddNibbles3 = (oddPairs3 >>> 2 | oddPairs3) & 0xf0f0f0fL;
            long oddLane2 = oddSum >>> 32 & 0xaaaaL;
            long oddPairs2 = (oddLane2 >>> 2 | oddLane2 >>> 1) & 0x33333333L;
            long oddNibbles2 = (oddPairs2 >>> 2 | oddPairs2) & 0xf0f0f0fL;
            long oddLane1 = oddSum >>> 16 & 0xaaaaL;
            long oddPairs1 = (oddLane1 >>> 2 | oddLane1 >>> 1) & 0x33333333L;
            long oddNibbles1 = (oddPairs1 >>> 2 | oddPairs1) & 0xf0f0f0fL;
            long oddLane0 = oddSum & 0xaaaaL;
            long oddPairs0 = (oddLane0 >>> 2 | oddLane0 >>> 1) & 0x33333333L;
            long oddNibbles0 = (oddPairs0 | oddPairs0 >>> 2) & 0xf0f0f0fL;
            int oddBits = (int) (((oddNibbles0 | oddNibbles0 >>> 4) & 0xff00ffL) + (((oddNibbles1 >>> 4 | oddNibbles1) & 0xff00ffL) << 8
                    | (((oddNibbles2 >>> 4 | oddNibbles2) & 0xff00ffL) << 16) + (((oddNibbles3 >>> 4 | oddNibbles3) & 0xff00ffL) << 24)));
            // -oddBits - 1 is ~oddBits, and bit 0 of 0xeda7fffe is clear. So oddBits + (~oddBits |
            // 0xeda7fffe) is 0 + -1 or 1 + -2, which is -1 both ways. The index is 0x53dc4273 ^
            // (0x41844270 + 0x12580002 - 1) = 0x53dc4273 ^ 0x53dc4271 = 2, the slot between pad's
            // literal entries 1 and 3.
            pad[0x53dc4273 ^ evenBits + (307757058 + oddBits + (-oddBits - 1 | 0xeda7fffe))] = 102;
            pad[3] = 29;
            pad[4] = -19;
            pad[5] = 96;
            pad[6] = -101;
            pad[7] = -46;
            xorInPlace(encoded, pad);
            Charset charset = StandardCharsets.UTF_8;
            return new String(encoded, charset).intern();
        }
        String result;
        // Both arms build from arrays passed through xorInPlace, and the chosen string is interned
        // once after the branch.
        if (reader.isSecure()) {
            byte[] encoded = {};
            xorInPlace(encoded, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            result = new String(encoded, charset);
        } else {
            int secureBit = this.secureFlag ? 1 : 0;
            byte[] encoded = {};
            xorInPlace(encoded, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            result = new String(encoded, charset);
        }
        return result.intern();
    }

    public final String getSystemProperty() {
        // Ten entries: 0 to 6, 8 and 9 are literal, and the remaining slot comes from the index
        // computed below. The decoded text serves as a property name, so the caller receives the
        // value readSystemProperty finds for it, or DEFAULT_VALUE.
        byte[] encoded = new byte[10];
        encoded[0] = -1;
        encoded[1] = -70;
        encoded[2] = 39;
        encoded[3] = 59;
        encoded[4] = 78;
        encoded[5] = 43;
        encoded[6] = 40;
        int availableBit = this.biometricAvailable ? 1 : 0;
        // Bit 0 of 0x43445887 is set, so the OR is all ones for either flag and maskedBit is
        // always 0x3b533840.
        int maskedBit = (~availableBit | 0x43445887) & 0x3b533840;
        long seed = 69222660;
        // Bit 0 of 0x3c336144 is clear, so availableMasked is always 0.
        long availableMasked = availableBit & 0x3c336144;
        // Operands are spread apart so that the sum can be read back from its odd bit lanes
        long sum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((availableMasked >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((availableMasked >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((availableMasked >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((availableMasked & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        // This sum included 0x5555555555555555, so reading the odd lanes gives seed OR
        // availableMasked, which is seed itself.
        long lane3 = sum >>> 48 & 0xaaaaL;
        long pairs3 = (lane3 >>> 2 | lane3 >>> 1) & 0x33333333L;
        long nibbles3 = (pairs3 >>> 2 | pairs3) & 0xf0f0f0fL;
        long lane2 = sum >>> 32 & 0xaaaaL;
        long pairs2 = (lane2 >>> 2 | lane2 >>> 1) & 0x33333333L;
        long nibbles2 = (pairs2 >>> 2 | pairs2) & 0xf0f0f0fL;
        long lane1 = sum >>> 16 & 0xaaaaL;
        long pairs1 = (lane1 >>> 2 | lane1 >>> 1) & 0x33333333L;
        long nibbles1 = (pairs1 >>> 2 | pairs1) & 0xf0f0f0fL;
        long lane0 = sum & 0xaaaaL;
        long pairs0 = (lane0 >>> 1 | lane0 >>> 2) & 0x33333333L;
        long nibbles0 = (pairs0 | pairs0 >>> 2) & 0xf0f0f0fL;
        // maskedBit + seed is 0x3b533840 + 0x04204104 (69222660) = 0x3f737944. XOR with 0x3f737943
        // leaves 7, the slot between the literal entries 6 and 8.
        encoded[0x3f737943 ^ maskedBit + (int) ((nibbles0 | nibbles0 >>> 4) & 0xff00ffL | (((nibbles1 >>> 4 | nibbles1) & 0xff00ffL) << 8
                | (((nibbles2 >>> 4 | nibbles2) & 0xff00ffL) << 16 | ((nibbles3 >>> 4 | nibbles3) & 0xff00ffL) << 24)))] = 82;
        encoded[8] = -50;
        encoded[9] = -58;
        xorInPlace(encoded, new byte[10]);
        Charset charset = StandardCharsets.UTF_8;
        return readSystemProperty(new String(encoded, charset).intern());
    }

    public final String getSecurityPatch() {
        // Read from Build.VERSION on each call instead of being copied in the constructor.
        return Build.VERSION.SECURITY_PATCH;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getProduct() {
        return product;
    }

    /**
     * Returns what Build.getRadioVersion gave when the constructor ran.
     */
    public String getRadioVersion() {
        return radioVersion;
    }

    /**
     * Returns the Build.SERIAL value captured at construction.
     */
    public String getSerial() {
        return serial;
    }

    public String getHardware() {
        return hardware;
    }

    public String getDisplay() {
        return display;
    }

    // Decodes a class name and reflectively calls the named static boolean method on it.
    public final String queryBooleanCheck(String methodName) {
        // result is declared before the labeled blocks so that both fallback paths at the end can
        // assign it.
        String result;
        // The success path returns from inside the second try. An Exception in either try breaks
        // out of onException and builds the string at the very end. An Error caught in the first
        // try breaks out of onError. An Error caught in the second try simply falls out of that
        // block, so both Error cases reach the 5-byte builder placed after onError.
        onException: {
            onError: {
                int maskBit;
                byte[] bytes;
                Error caughtError;
                Exception caughtException;
                // bytes and maskBit are assigned inside this first try but used after it, which is
                // why they are declared before it.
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
                // invertedMask (~maskBit, -1 or -2) is the operand spread against seed in the sum
                // below.
                int invertedMask = ~maskBit;
                long seed = -975414972;
                long maskValue = invertedMask;
                // The spread seed, the spread ~maskBit and 0x5555555555555555 are handed to
                // LongSum4.sumFour. The result is read through 0xaaaa, the read that gives an OR
                // where the same terms are added directly.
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
                // & binds tighter than +, and + tighter than ^, so the masked value and the second
                // term are added before the XOR. Bit 0 of 0x22688420 is clear, so that second term
                // is always 0x4a0308. Only the low eight bits reach bytes[7].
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
                    // indexBit is the 0-or-1 form of indexFlag; it feeds the index of the entry
                    // set to 10.
                    int indexBit = this.indexFlag ? 1 : 0;
                    long allOnes = -1;
                    long indexValue = indexBit;
                    // spread(-1) plus spread(indexBit), read through 0x5555 with nothing else
                    // added, gives ~indexBit.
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
                    // Bit 0 of 0xabbeffff is set, so ~indexBit | 0xabbeffff is -1 for either flag,
                    // and subtracting -1414596121 adds it. indexBase is therefore always
                    // 1414596120 (0x54510618).
                    int indexBase = ((int) (((bottomPacked2 | bottomPacked2 >>> 4) & 0xff00ffL) + ((((lowerPacked2 >>> 4 | lowerPacked2) & 0xff00ffL) << 8)
                            + (((upperPacked2 >>> 4 | upperPacked2) & 0xff00ffL) << 16 | ((topPacked2 >>> 4 | topPacked2) & 0xff00ffL) << 24)))
                            | 0xabbeffff) - -1414596121;
                    long seed3 = 690305;
                    // Bit 0 of 0x54438001 is set, so maskedIndex equals indexBit.
                    long maskedIndex = 0x54438001 & indexBit;
                    // 0x5555555555555555 is added here and the read uses 0xaaaa, giving seed3 OR
                    // maskedIndex. seed3 690305 (0xa8881) is odd, so the value is seed3 for either
                    // flag.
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
                    // The index is (indexBase + 0xa8881) ^ 0x545b8e88 = 0x545b8e99 ^ 0x545b8e88 =
                    // 17, the last of the 18 slots; entries 0 to 16 are written above.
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
                    // All 18 entries are written before the array goes to xorInPlace and is read
                    // back as UTF-8.
                    xorInPlace(bytes, new byte[18]);
                    Charset charset = StandardCharsets.UTF_8;
                    // The decoded text names a class, which Class.forName loads and initialises if
                    // needed. getMethod(methodName) finds a public method with no parameters, and
                    // invoke(null) calls it without an instance. The result is cast to Boolean,
                    // unboxed and returned as "true" or "false".
                    return String.valueOf(((Boolean) Class.forName(new String(bytes, charset).intern()).getMethod(methodName)
                            .invoke(null)).booleanValue());
                } catch (Exception ex) {
                    caughtException = ex;
                    break onException;
                } catch (Error ex) {
                    caughtError = ex;
                }
            }
            // Reached only after an Error. Five entries: indices 0 and 1 are computed, 2 and 3 are
            // literal, and 4 is computed.
            byte[] bytes = new byte[5];
            int maskBit = this.maskFlag ? 1 : 0;
            int invertedMask = ~maskBit;
            // Bit 0 of 0xfc7f7ff9 is set, so the first OR is -1. (0x3808586 | maskBit) -
            // (0x3808586 ^ maskBit) is 0x3808586 & maskBit, which is 0 because bit 0 is clear. -1
            // + 394305608 (0x1780a048) + 0x40000f80 = 0x5780afc7, and XOR with 0x5780afc7 gives
            // index 0.
            bytes[(0xfc7f7ff9 | invertedMask) + 394305608 + ((0x3808586 | maskBit) - (0x3808586 ^ maskBit) | 0x40000f80) ^ 0x5780afc7] = -99;
            int indexBit = this.indexFlag ? 1 : 0;
            int invertedIndex = ~indexBit;
            // index is 1 for either flag. Bit 0 of 0xc2e499a3 is set, so the first term is
            // 0x460009. Bit 0 of 0x4030018 is clear, so the second term is 0x4090010. The sum
            // 0x44f0019 XOR 0x44f0018 is 1.
            int index = ((0xc2e499a3 | invertedIndex) & 0x460009) + (0x4030018 & indexBit | 0x4090010) ^ 0x44f0018;
            // Bit 0 of both 0xd444972 and 0xc232eee is clear, so maskedInverse is always
            // 0xc232eee.
            int maskedInverse = (0xd444972 | invertedIndex) & 0xc232eee;
            long seed = 1084434316;
            long indexValue = indexBit;
            // Two spread terms with no third, read through 0xaaaa, give seed AND indexBit. seed
            // 1084434316 is even, so the AND is 0 and the byte stored at index depends on neither
            // flag.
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
            // + and - bind tighter than &, so 0x98cc8216 masks the whole arithmetic result before
            // it is negated.
            int negated = -(0x98cc8216 & (~invertedMask & indexBit & 0x787389fd) + 2020837885 + invertedMask - ((invertedMask | indexBit) & 0x787389fd));
            int combined = negated | lowMask;
            // With combined = negated | lowMask, lowMask ^ negated ^ combined is their AND. The
            // expression therefore reduces to lowMask - negated, just as the matching step in
            // biometricStatus reduces to low - high.
            int mixedValue = combined - negated * 2 + (lowMask ^ negated ^ combined);
            // (C | m) - (C & m) equals C ^ m, because the OR exceeds the XOR by exactly the shared
            // bits. The byte cast keeps the low eight bits of 0x9cecde0e ^ mixedValue.
            bytes[4] = (byte) ((0x9cecde0e | mixedValue) - (0x9cecde0e & mixedValue));
            int spareMask = (0x197f0183 | invertedIndex) & 0x107c0921;
            int spareBits = 0x4000c24 & indexBit | 0x480249c;
            xorInPlace(bytes, new byte[5]);
            Charset charset = StandardCharsets.UTF_8;
            result = new String(bytes, charset);
            return result.intern();
        }
        // Reached only by breaking out of onException, that is, after an Exception in either try.
        byte[] bytes = {};
        xorInPlace(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        result = new String(bytes, charset);
        return result.intern();
    }

    /**
     * Reads the system property of the given name.
     *
     * @param name system property name
     * @return the property value, or {@link #DEFAULT_VALUE} when it cannot be read
     */
    public static String readSystemProperty(String name) {
        // ValueLookup.get supplies the value, and a null answer is replaced by DEFAULT_VALUE, so
        // callers always receive a non-null String.
        String value = ValueLookup.get(name);
        return value == null ? DEFAULT_VALUE : value;
    }

    /**
     * Transforms data in place with the key byte at the same index (see {@link ReportUploader#transformBytes}).
     */
    public static void xorInPlace(byte[] data, byte[] key) {
        // Pure delegation: every caller here gets whatever ReportUploader.transformBytes does to
        // data, including how it treats a key of a different length.
        ReportUploader.transformBytes(data, key);
    }
}
