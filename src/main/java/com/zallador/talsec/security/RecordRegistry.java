/*
 * Keeps a map from string keys to RecordEntry objects. It creates an entry on the first update for
 * a key and updates that entry on every later one, and it can serialize all entries to one JSON
 * object. toJson and applyToKey are synchronized on the registry instance, so they do not
 * interleave with each other.
 */
package com.zallador.talsec.security;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordRegistry {

    /**
     * Keys are unique, so a second update for the same key changes the existing entry instead of
     * adding one.
     */
    public final Map<String, RecordEntry> registry = new HashMap<>(15);

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        // HashMap iteration order is unspecified, so the order of keys in the output is not fixed.
        for (Map.Entry<String, RecordEntry> entry : registry.entrySet()) {
            String key = entry.getKey();
            RecordEntry value = entry.getValue();
            result.put(key, value.toJson());
        }
        return result;
    }

    /**
     * Uses the timestamped update when ts is given and the plain update otherwise.
     */
    public final void applyTo(RecordEntry security, RecordEntry.Kind kind, Long ts) {
        if (ts != null) {
            security.update(kind, ts);
        } else {
            security.update(kind);
        }
    }

    public synchronized void applyToKey(String key, RecordEntry.Kind kind, Long ts) {
        RecordEntry security = registry.get(key);
        if (security != null) {
            applyTo(security, kind, ts);
        } else {
            // A new key gets an entry built from kind and ts, and ts is passed through even when
            // it is null.
            security = new RecordEntry(kind, ts);
            registry.put(key, security);
        }
    }
}
