/*
 * Single-method callback receiving one String, usable as a lambda target.
 */
package com.zallador.talsec.security;

public interface StringCallback {
    void onResult(String value);
}
