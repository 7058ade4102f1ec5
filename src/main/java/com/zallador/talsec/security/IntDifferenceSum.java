package com.zallador.talsec.security;

/**
 * Returns a - b - c + d, e.g. (0,2,-3,1) gives 0-2+3+1 = 2.
 */
public final class IntDifferenceSum {

    public static int diffSum(int a, int b, int c, int d) {
        return a - b - c + d;
    }
}
