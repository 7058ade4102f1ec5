package com.zallador.talsec.security;

import java.security.KeyStore;
import java.security.KeyStoreException;

/**
 * Secret key handler that can also tell whether its entry is present in the key store.
 */
public class SecretKeyEntryChecker extends SecretKeyStoreHandler {

    /**
     * Takes the key description and the key store that holds the key.
     */
    public SecretKeyEntryChecker(KeyParams keyParams, KeyStore keyStore) {
        super(keyParams, keyStore);
    }

    /**
     * Tells whether an entry of this handler's type is stored under the alias.
     *
     * @return true if the key exists
     * @throws TalsecException code -7777 when the key store fails
     */
    public boolean isKeyAvailable() throws TalsecException {
        try {
            return keyStore.entryInstanceOf(config.getAlias(), getEntryType());
        } catch (KeyStoreException e) {
            throw createError(e);
        }
    }
}
