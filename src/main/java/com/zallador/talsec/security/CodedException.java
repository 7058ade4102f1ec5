package com.zallador.talsec.security;

/**
 * Exception that carries a numeric error code.
 */
public class CodedException extends Exception {
    public final int code;

    /**
     * @param code    error code
     * @param message error message, may be null
     * @param cause   cause, may be null
     */
    public CodedException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
