package com.zallador.talsec.security;

import java.nio.charset.StandardCharsets;
import java.security.Key;

public abstract class KeyStoreGuard implements KeyHandler {
    public final CheckConfig checkConfig;

    /**
     * Uses code -7772, distinct from the -7778 of createFailure.
     */
    public final TalsecException createException(String message, Exception e) {
        return new TalsecException(-7772, message, e);
    }

    /**
     * Reads the key from the keystore entry and checks it before returning it.
     *
     * @return obtained key
     * @throws TalsecException Thrown when the key is unavailable or invalid.
     */
    @Override
    public Key getKey() throws TalsecException {
        // Availability is checked first, so getEntry is not called on an unavailable keystore;
        // that case fails with code -7778 and no cause.
        if (!ensureKeyStoreAvailable()) {
            throw createFailure((Exception) null);
        }

        Key key = extractKey(getEntry());
        // The key is returned only if checkKey completes without throwing.
        checkKey(key);
        return key;
    }

    public TalsecException createFailure(Exception e) {
        // The message is stored encoded and decoded in place by mixBytes.
        byte[] bs = new byte[]{-92, -26, -69, -44, -124, -10, -101, 43, -81, -15, 66, 15, 28, -1, 73, -63, 112, -19,
                47, 71, 74, 87, -8, 21, 22, 42, 54, -65, -24, -21, -10, -53, 61, 15, 75, 19, 52, 115, 38, -28, 108, 75,
                -52, -69, 101, 122, -65, 79, -61, 67};
        mixBytes(bs, new byte[]{77, -71, 95, 5, -110, -16, 122, -18, -88, -110, -90, -37, 21, -83, -37, 24, 124, -70,
                -15, -128, -114, 8, 47, -61, 0, 125, -31, 103, -27, -73, 47, 73, 53, 64, -83, -48, -16, 32, -62, 53, 125,
                69, 17, 124, 120, 27, 89, -98, -79, 38});
        // Must follow mixBytes, because bs holds the encoded bytes until then.
        String message = new String(bs, StandardCharsets.UTF_8).intern();
        return new TalsecException(-7778, message, e);
    }
}
