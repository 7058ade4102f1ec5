package com.zallador.talsec.security;

/**
 * Returns add1 - mul1*mul2 - sub + add2, e.g. (2,3,10,1,4) gives 10-6-1+4 = 7.
 */
public final class IntArithmetic {

    public static int calculate(int mul1, int mul2, int add1, int sub, int add2) {
        return add1 - mul1 * mul2 - sub + add2;
    }
}
