/*
 * Computes a * b - c - d, with int overflow wrapping silently.
 */
package com.zallador.talsec.security;

public final class MulSubSubInt {
    public static int mulSubSub(int a, int b, int c, int d) {
        return a * b - c - d;
    }
}
