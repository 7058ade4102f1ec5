package com.zallador.talsec.security;

/**
 * Source of the name the runtime reports its storage under.
 */
public interface StorageNames {

    /**
     * @return the stored name, or null when none is stored
     */
    String getName();
}
