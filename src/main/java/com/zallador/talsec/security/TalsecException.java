package com.zallador.talsec.security;

/**
 * Coded exception of the key store handlers.
 */
public class TalsecException extends CodedException {

    /**
     * @param code    error code
     * @param message error message, may be null
     */
    public TalsecException(int code, String message) {
        super(code, message, null);
    }

    /**
     * @param code    error code
     * @param message error message, may be null
     * @param cause   the exception that caused this one
     */
    public TalsecException(int code, String message, Exception cause) {
        super(code, message, cause);
    }
}
