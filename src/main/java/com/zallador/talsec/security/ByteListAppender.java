/*
 * Adds the byte, boxed, to a raw list and returns inc + dec.
 */
package com.zallador.talsec.security;

import java.util.ArrayList;

public final class ByteListAppender {

    public static int appendByte(byte value, ArrayList mutable, int inc, int dec) {
        mutable.add(value);
        return inc + dec;
    }
}
