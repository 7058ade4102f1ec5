/*
 * Builds strings at runtime by decoding fixed byte arrays in place with transform, then records
 * them through putDetail and the ScanListener. check always stores one decoded detail, and adds a
 * second detail or a code message only when the settings ask for them. TOKEN is decoded once, when
 * the class loads. isDetected and isAvailable always return false.
 */
package com.zallador.talsec.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class AbstractSecurityCheck extends BaseCheck {
    public static final String TOKEN;
    /**
     * Equal to 64.
     */
    public static final int BLOCK_SIZE = 0b1000000;
    public final ScanListener reporter;

    public AbstractSecurityCheck(EventReporter eventReporter, ScanListener reporter) {
        super(eventReporter);
        this.reporter = reporter;
    }

    /**
     * The settings flags are read one after the other, so a single call may take neither, one or
     * both of the optional branches.
     */
    public void check(CheckSettings param) {
        reporter.getResult().getCode();

        byte[] message = new byte[]{
                -105, -59, -116, -94, -70, 94, -47, -19, 57,
                27, -53, 76, 112, -11, 19, -24, 7};
        byte[] messageKey = new byte[]{
                -31, -41, -44, -16, -78, 109, -102, -78, 57,
                -92, -113, 30, -20, -75, 80, -90, 116};
        // transform overwrites message, so it must run before the String is built from those
        // bytes.
        transform(message, messageKey);
        Charset charset = StandardCharsets.UTF_8;
        putDetail(new String(message, charset).intern(), param);

        if (param.shouldReport()) {
            byte[] codeTag = {};
            transform(codeTag, new byte[]{});
            putDetail(new String(codeTag, charset).intern(), reporter.getResult().getCode());
        }

        if (param.shouldRunCheck()) {
            // The listener supplies both the code and the callback that gets the decoded message.
            ScanListener listener = reporter;
            Integer code = listener.getResult().getCode();
            byte[] codeMessage = {};
            transform(codeMessage, new byte[]{});
            listener.onCodeMessage(code, new String(codeMessage, charset).intern());
        }
    }

    @Override
    public boolean isDetected() {
        reporter.getResult().getCode();
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Decodes {@code mask} in place: whole little-endian words become
     * {@code (keyWord + 0xE715D017) ^ word}, the trailing bytes are XORed with the key.
     */
    private static void transform(byte[] mask, byte[] key) {
        int length = mask.length;
        // Rounds length down to a multiple of four, for example 17 becomes 16: four words, then
        // byte 16 in the tail loop.
        int wordEnd = length - length % 4;
        for (int i = 0; i < wordEnd; i += 4) {
            // The key must be at least as long as mask, or indexing throws
            // ArrayIndexOutOfBoundsException. The top byte needs no mask, since sign bits shift
            // out.
            int keyWord = key[i + 3] << 24
                    | (key[i + 2] & 0xFF) << 16
                    | (key[i + 1] & 0xFF) << 8
                    | (key[i] & 0xFF);
            int dataWord = mask[i + 3] << 24
                    | (mask[i + 2] & 0xFF) << 16
                    | (mask[i + 1] & 0xFF) << 8
                    | (mask[i] & 0xFF);
            // The addition wraps silently on int overflow.
            int result = (keyWord + 0xE715D017) ^ dataWord;
            mask[i] = (byte) result;
            mask[i + 1] = (byte) (result >>> 8);
            mask[i + 2] = (byte) (result >>> 16);
            mask[i + 3] = (byte) (result >>> 24);
        }
        // Trailing bytes use a plain XOR with no added constant.
        for (int i = wordEnd; i < length; i++) {
            mask[i] = (byte) (mask[i] ^ key[i]);
        }
    }

    static {
        // The static initializer runs at class load, so TOKEN is set before any instance is
        // created.
        byte[] $ = new byte[]{
                102, -106, -70, -100, 97, 108, -41, -22, 22,
                61, -125, -98, -74, -27, 103, 30, 80};
        transform($, new byte[17]);
        TOKEN = new String($, StandardCharsets.UTF_8).intern();
    }

}
