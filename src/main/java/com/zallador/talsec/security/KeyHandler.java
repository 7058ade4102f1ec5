package com.zallador.talsec.security;

import java.security.Key;

/**
 * Contract for one key held in the Android KeyStore. Every operation may throw TalsecException
 * rather than return a result.
 */
public interface KeyHandler {
    /**
     * Check whether Android KeyStore is available.
     * @return true if Android Keystore is available
     * @throws TalsecException on error
     */
    boolean isAvailable() throws TalsecException;

    /**
     * Load key from Android KeyStore.
     * @return Android KeyStore key
     * @throws TalsecException on error
     */
    Key getKey() throws TalsecException;

    /**
     * Create new key in Android KeyStore
     * @throws TalsecException on error
     */
    void create() throws TalsecException;

    /**
     * Check whether Android KeyStore is secure.
     * @return true if Android KeyStore is secure.
     */
    boolean isSecure() throws TalsecException;

    /**
     * Remove key from key store.
     */
    void remove() throws TalsecException;
}
