/*
 * A key-value store mapping string keys to string values, for reading and writing.
 */
package com.zallador.talsec.security;

public interface Storage {

    String getValue(String key);

    void putValue(String key, String value);
}
