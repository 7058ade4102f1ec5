/*
 * Base for security checks that hold a result listener and, in performCheck, record details and
 * can pass the listener's result code on with a message. The detail keys and the message are kept
 * as byte arrays and turned into interned strings by the private decode routine just before use.
 * isAvailable and isDetected both return false here, and subclasses can override them.
 * performCheck reads the listener's result again each time it needs the code instead of keeping it
 * in a local.
 */
package com.zallador.talsec.security;

import java.nio.charset.StandardCharsets;

public abstract class BaseSecurityCheck extends BaseCheck {
    public static final int BUFFER_SIZE = 128;
    public static final String EMPTY;
    public final ScanListener logger;

    static {
        byte[] encoded = {};
        decode(encoded, new byte[]{});
        // Both arrays are empty, so decode runs neither of its loops and leaves the array as it
        // is.
        EMPTY = new String(encoded, StandardCharsets.UTF_8).intern();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    public BaseSecurityCheck(EventReporter eventReporter, ScanListener logger) {
        super(eventReporter);
        this.logger = logger;
    }

    @Override
    public boolean isDetected() {
        return false;
    }

    public void performCheck(CheckSettings checkSettings) {
        this.logger.getResult().getCode();

        // A 13-byte buffer gives decode three whole words, at offsets 0, 4 and 8, and one trailing
        // byte.
        byte[] encoded = new byte[13];
        encoded[0] = 17;
        encoded[1] = 102;
        encoded[2] = -30;
        encoded[3] = 38;
        encoded[4] = -46;
        encoded[5] = 36;
        encoded[6] = 121;
        encoded[7] = 5;
        encoded[8] = -39;
        encoded[9] = -95;
        encoded[10] = 127;
        encoded[11] = -119;
        encoded[12] = 82;
        decode(encoded, new byte[13]);
        putDetail(new String(encoded, StandardCharsets.UTF_8).intern(), checkSettings);

        // The second detail is added only when shouldReport is true, and it holds the listener's
        // current result code.
        if (checkSettings.shouldReport()) {
            byte[] call = {};
            byte[] callKey = {
                    -99, -56, -63, -37, -58, -51, -106, -22, 107, 90, 46, 43, -113
            };
            decode(call, callKey);
            putDetail(new String(call, StandardCharsets.UTF_8).intern(), logger.getResult().getCode());
        }

        // When shouldRunCheck is true, the code read here and the decoded text are handed to the
        // listener in one call.
        if (checkSettings.shouldRunCheck()) {
            Integer code = logger.getResult().getCode();
            byte[] msg = {
                    -31, -126, 91, 82, -61, 18, 17, 109, -103, -5, 83, 54, 2
            };
            byte[] msgKey = {
                    -23, -47, -77, -103, -60, 65, -91, -90, -117, -87, -120, -26, 101
            };
            decode(msg, msgKey);
            logger.onCodeMessage(code, new String(msg, StandardCharsets.UTF_8).intern());
        }
    }

    // Decodes data in place with the given key
    private static void decode(byte[] data, byte[] key) {
        // Words are processed up to the largest multiple of 4 in the length. For 13 bytes that is
        // 12, which leaves one byte for the tail loop. key must be at least as long as data, or
        // the indexing throws.
        int wholeLength = data.length - data.length % 4;
        // whole little-endian words: XOR with the key word, then add a constant
        for (int offset = 0; offset < wholeLength; offset += 4) {
            // The top byte is not masked because shifting left by 24 drops the sign-extended bits.
            int keyWord = (key[offset] & 0xff) | (key[offset + 1] & 0xff) << 8 | (key[offset + 2] & 0xff) << 16
                    | key[offset + 3] << 24;
            int dataWord = (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                    | data[offset + 3] << 24;
            // Int addition wraps modulo 2^32, so any carry out of the top byte is lost.
            int word = (keyWord ^ dataWord) + 0x9d8e125c;
            data[offset] = (byte) word;
            data[offset + 1] = (byte) (word >>> 8);
            data[offset + 2] = (byte) (word >>> 16);
            data[offset + 3] = (byte) (word >>> 24);
        }
        // remaining bytes: XOR with the key byte at the same position
        for (int remaining = data.length % 4; remaining >= 1; remaining--) {
            int length = data.length;
            // The write index is computed by the blend and diffSum helpers instead of being taken
            // straight from length - remaining.
            int target = IntBlending.blend(-remaining, -4, 1, length);
            byte dataByte = data[length - remaining];
            byte keyByte = key[length - remaining];
            data[IntDifferenceSum.diffSum(0, length & 2 | target, -remaining * 3, 1)] = (byte) (keyByte ^ dataByte);
        }
    }
}
