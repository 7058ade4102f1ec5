/*
 * Contract for a named component installed with two strings and a Context.
 */
package com.zallador.talsec.security;

import android.content.Context;

public interface Initializer {

    void install(String watcherMail, String signingHash, Context context) throws Exception;

    String getName();

}
