/*
 * Computes (a - b) * c + d in int arithmetic, wrapping on overflow.
 */
package com.zallador.talsec.security;

public final class DiffMulAddInt {
    public static int diffMulAdd(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }
}
