package com.zallador.talsec.security;

/**
 * Helper to provide sum of 5 long numbers.
 */
public final class LongSum5 {

    /**
     * Returns sum of 5 long numbers.
     *
     * @param a Number A
     * @param b Number B
     * @param c Number C
     * @param d Number D
     * @param e Number E
     *
     * @return result a + b + c + d + e
     */
    public static long sumFive(long a, long b, long c, long d, long e) {
        // Overflow wraps without error: Long.MAX_VALUE + 1 + 0 + 0 + 0 gives Long.MIN_VALUE.
        return a + b + c + d + e;
    }
}
