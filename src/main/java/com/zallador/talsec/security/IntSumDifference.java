package com.zallador.talsec.security;

/**
 * Returns a + b + c - d, e.g. (1,2,3,4) gives 2, with int overflow wrapping.
 */
public final class IntSumDifference {

    public static int sumMinus(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
