package com.zallador.talsec.security;

/**
 * Returns offset - (sub - mod % base), e.g. (7,3,5,10) gives 10-(5-1) = 6.
 */
public final class ModuloAdjust {

    public static int moduloAdjust(int mod, int base, int sub, int offset) {
        return offset - (sub - mod % base);
    }
}
