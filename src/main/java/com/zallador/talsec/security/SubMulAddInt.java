/*
 * Computes c - a * b + d, with int overflow wrapping silently.
 */
package com.zallador.talsec.security;

public final class SubMulAddInt {
    public static int subMulAdd(int a, int b, int c, int d) {
        return c - a * b + d;
    }
}
