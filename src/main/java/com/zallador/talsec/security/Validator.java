package com.zallador.talsec.security;

/**
 * Maps a key to its validated value.
 */
public interface Validator {
    /**
     * @param originalKey key to validate
     * @return the validated value, or null when there is none
     */
    String validate(String originalKey);
}
