/*
 * Exception carrying an int code, a message and a cause, all passed to CodedException.
 */
package com.zallador.talsec.security;

public class CheckException extends CodedException {
    public static final int ERROR_CODE = -8884;

    /**
     * The constructor does not apply ERROR_CODE on its own; callers pass the code.
     */
    public CheckException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
