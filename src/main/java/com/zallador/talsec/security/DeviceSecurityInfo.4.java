package com.zallador.talsec.security;
import android.os.Build;

import androidx.biometric.BiometricManager;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DeviceSecurityInfo {
    public static final String DEFAULT_VALUE;
    public final BiometricManager biometricManager;
    public final DeviceSecurityChecker reader;
    public final boolean biometricAvailable;
    public final boolean secureFlag;
    public final String label;
    public final String bootloaderInfo;
    public final String key;
    public final String packageInfo;
    public final String product;
    public final String keyLabel;

    public String getProductVariant() {
        DeviceSecurityChecker reader = this.reader;
        if (reader == null) {
            byte[] encoded = new byte[5];
            encoded[0] = -91;
            int secureBit = this.secureFlag ? 1 : 0;
            // Index is computed through an opaque expression
            encoded[0xb8cc54f6 ^ ((~secureBit | 0xa9154966) & 0x88cc4064) + (secureBit & 0x30c80480 | 0x30001493)] = 69;
            encoded[2] = 20;
            encoded[3] = 114;
            encoded[4] = -97;
            byte[] pad = new byte[8];
            pad[0] = -64;
            pad[1] = 55;
            int availableBit = this.biometricAvailable ? 1 : 0;
            long allOnes = -1;
            long availableWide = availableBit;
            // Bits of the operands are spread apart so that sums can be split into even and odd bit lanes
            long spreadLow = ((((availableWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16)
                    + (((availableWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
            long spreadMid = (((availableWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long spreadHigh = (((availableWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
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
            int evenBits = ((int) ((nibbles0 >>> 4 | nibbles0) & 0xff00ffL | (((nibbles1 >>> 4 | nibbles1) & 0xff00ffL) << 8)
                    + ((((nibbles2 >>> 4 | nibbles2) & 0xff00ffL) << 16) + (((nibbles3 >>> 4 | nibbles3) & 0xff00ffL) << 24))) | 0x69ea1310)
                    & 0x41844270;
            long seed = 306987105;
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
        byte[] encoded = new byte[10];
        encoded[0] = -1;
        encoded[1] = -70;
        encoded[2] = 39;
        encoded[3] = 59;
        encoded[4] = 78;
        encoded[5] = 43;
        encoded[6] = 40;
        int availableBit = this.biometricAvailable ? 1 : 0;
        int maskedBit = (~availableBit | 0x43445887) & 0x3b533840;
        long seed = 69222660;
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
        encoded[0x3f737943 ^ maskedBit + (int) ((nibbles0 | nibbles0 >>> 4) & 0xff00ffL | (((nibbles1 >>> 4 | nibbles1) & 0xff00ffL) << 8
                | (((nibbles2 >>> 4 | nibbles2) & 0xff00ffL) << 16 | ((nibbles3 >>> 4 | nibbles3) & 0xff00ffL) << 24)))] = 82;
        encoded[8] = -50;
        encoded[9] = -58;
        xorInPlace(encoded, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        return resolveOrDecode(new String(encoded, charset).intern());
    }

    public final String getSecurityPatch() {
        return Build.VERSION.SECURITY_PATCH;
    }

    public String getBuildId() {
        return label;
    }

    public String getProduct() {
        return product;
    }

    public String getRadioVersion() {
        return keyLabel;
    }

    public String getSerial() {
        return packageInfo;
    }

    public String getHardware() {
        return bootloaderInfo;
    }
}
