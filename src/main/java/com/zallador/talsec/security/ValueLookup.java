package com.zallador.talsec.security;

import java.lang.reflect.Method;

/**
 * Reads system properties.
 */
public final class ValueLookup {

    private ValueLookup() {
    }

    /**
     * Returns the value of a system property.
     *
     * @param key the property name
     * @return the property's value, or null when it is unset or cannot be read
     */
    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method getter = properties.getMethod("get", String.class);
            String value = (String) getter.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
