package com.zallador.talsec.security;

/**
 * Helper to provide sum of 4 long numbers.
 */
public final class LongSum4 {

    /**
     * Returns sum of 4 long numbers.
     *
     * @param a Number A
     * @param b Number B
     * @param c Number C
     * @param d Number D
     *
     * @return result a + b + c + d
     */
    public static long sumFour(long a, long b, long c, long d) {
        // Overflow wraps without error: Long.MAX_VALUE + 1 + 0 + 0 gives Long.MIN_VALUE.
        return a + b + c + d;
    }

}
