package com.zallador.talsec.security;

import java.util.List;

/**
 * Contract for a source of string lists: nested values, values, keys and filters.
 */
public interface StringListSource {
    List<List<String>> getNestedValues();

    List<String> getValues();

    List<String> getKeys();

    List<String> getFilters();
}
