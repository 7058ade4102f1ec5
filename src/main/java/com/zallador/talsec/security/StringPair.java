package com.zallador.talsec.security;

/**
 * Two strings that belong together.
 */
public final class StringPair {
    public final String first;
    public final String second;

    /**
     * @param first  first string
     * @param second second string
     */
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
