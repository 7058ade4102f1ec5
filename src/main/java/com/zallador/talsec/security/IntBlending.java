package com.zallador.talsec.security;

public final class IntBlending {
    public static int blend(int a, int b, int c, int d) {
        // Example: 3 * 4 + 1 - 2 = 11. int overflow wraps without error.
        return a * b + c - d;
    }
}
