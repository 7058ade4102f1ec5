/*
 * Writes a named list of strings as a JSON array under its key, and compares instances by key and
 * list contents.
 */
package com.zallador.talsec.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringListEntry implements JsonWriter {
    public final String key;
    public final List<String> values;

    public StringListEntry(String key, List<String> values) {
        this.key = key;
        // A null list is replaced with an empty one, so writeTo then produces an empty array
        // rather than failing.
        if (values == null) {
            this.values = new ArrayList<>();
        } else {
            // The caller's list is stored by reference, so later changes to it appear in the next
            // writeTo and also change equals and hashCode.
            this.values = values;
        }
    }

    @Override
    public void writeTo(JSONObject object) throws JSONException {
        JSONArray array = new JSONArray();
        for (String installer : values) {
            array.put(installer);
        }
        object.put(key, array);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so an instance of a subclass never equals a
        // StringListEntry.
        if (o == null || getClass() != o.getClass()) return false;
        StringListEntry that = (StringListEntry) o;
        return Objects.equals(key, that.key) && Objects.equals(values, that.values);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal objects equal in
        // hash.
        return Objects.hash(key, values);
    }
}
