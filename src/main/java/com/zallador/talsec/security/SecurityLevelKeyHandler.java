/*
 * A KeyHandler check that tells whether the stored secret key is held in secure hardware, built on
 * SecretKeyEntryChecker's key loading, KeyInfo building and validation. isAvailable delegates to
 * the inherited availability check. isSecure loads the key, builds its KeyInfo, validates both,
 * and maps the KeyInfo security level to true or false.
 */
package com.zallador.talsec.security;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.SecretKey;

public class SecurityLevelKeyHandler extends SecretKeyEntryChecker {

    public SecurityLevelKeyHandler(SecretKeyStoreHandler.KeyParams params, KeyStore s) {
        super(params, s);
    }

    @Override
    public boolean isAvailable() throws TalsecException {
        // Delegates to the inherited isKeyAvailable without looking at the security level.
        return isKeyAvailable();
    }

    @Override
    public boolean isSecure() throws TalsecException {
        int state = 0x867BC459;
        KeyInfo keyInfo = null;
        Key key = null;
        while (true) {
            switch (state) {
                case 0x1cfd9878:
                    return false;
                case 0x12B82B10:
                    validateKey(key, keyInfo);
                    // unknown-secure (secure hardware of at least trusted environment level),
                    // trusted environment and StrongBox levels count as secure
                    switch (keyInfo.getSecurityLevel()) {
                        case KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE:
                            // fall through
                        case KeyProperties.SECURITY_LEVEL_STRONGBOX:
                            // fall through
                        case KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT:
                            state = 0x21825479;
                            break;
                        // Unknown (no assumption can be made) and software-backed keys count as
                        // not secure.
                        case KeyProperties.SECURITY_LEVEL_UNKNOWN:
                            // fall through
                        case KeyProperties.SECURITY_LEVEL_SOFTWARE:
                            state = 0x75434b78;
                            break;
                        // Any level value not listed above also counts as not secure.
                        default:
                            state = 0x1cfd9878;
                            break;
                    }
                    break;
                case 0x21825479:
                    return true;
                case 0x75434b78:
                    return false;
                case 0x867BC459:
                    // The key is cast to SecretKey, so a key of another type ends in
                    // ClassCastException; any TalsecException raised here or by validateKey
                    // propagates, since isSecure catches nothing.
                    key = getKey();
                    keyInfo = buildKeyInfo((SecretKey) key);
                    state = 0x12B82B10;
                    break;
            }
        }
    }
}
