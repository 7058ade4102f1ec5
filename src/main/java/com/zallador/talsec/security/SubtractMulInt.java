package com.zallador.talsec.security;

/**
 * Helper to compute {@code d - (a * b + c)}.
 */
public final class SubtractMulInt {

    /**
     * Computes {@code d - (a * b + c)}.
     */
    public static int subtractMul(int a, int b, int c, int d) {
        // Example: 20 - (3 * 4 + 1) = 7. int overflow wraps without error.
        return d - (a * b + c);
    }
}
