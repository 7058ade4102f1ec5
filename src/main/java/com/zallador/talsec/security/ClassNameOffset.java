package com.zallador.talsec.security;

/**
 * Subtracts the length of the class's qualified name from code, e.g. java.lang.String (16
 * characters) with code 20 gives 4.
 */
public final class ClassNameOffset {

    public static int nameLengthOffset(Class<?> cls, int code) {
        return code - cls.getName().length();
    }
}
