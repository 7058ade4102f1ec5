package com.zallador.talsec.security;

public final class IntCombiner {
    public static int combine(int a, int b, int c, int d) {
        // Example: 1 + 2 + 3 + 4 = 10. int overflow wraps without error.
        return a + b + c + d;
    }
}
