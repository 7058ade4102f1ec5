/*
 * Computes a * b + c + d, with int overflow wrapping silently.
 */
package com.zallador.talsec.security;

public final class MulAddInt {
    public static int mulAdd(int a, int b, int c, int d) {
        return a * b + c + d;
    }
}
