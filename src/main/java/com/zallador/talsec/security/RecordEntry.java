package com.zallador.talsec.security;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What happened to one recorded detail: for each {@link Kind}, how often and when it last happened.
 */
public class RecordEntry {

    /**
     * Outcome of a check for a detail.
     */
    public enum Kind {
        /**
         * The check found the detail.
         */
        DETECTED,
        /**
         * The check ran and did not find the detail.
         */
        PASSED,
        /**
         * The check could not run.
         */
        FAILED
    }

    /**
     * How often each outcome happened.
     */
    public final Map<Kind, Long> counts = new EnumMap<>(Kind.class);
    /**
     * When each outcome last happened, in milliseconds.
     */
    public final Map<Kind, Long> lastTimes = new EnumMap<>(Kind.class);

    /**
     * Creates the entry with its first outcome.
     *
     * @param kind      outcome
     * @param timestamp time of the outcome in milliseconds, or null for now
     */
    public RecordEntry(Kind kind, Long timestamp) {
        if (timestamp != null) {
            update(kind, timestamp);
        } else {
            update(kind);
        }
    }

    /**
     * Adds an outcome that happened now.
     *
     * @param kind outcome
     */
    public void update(Kind kind) {
        update(kind, System.currentTimeMillis());
    }

    /**
     * Adds an outcome.
     *
     * @param kind      outcome
     * @param timestamp time of the outcome in milliseconds
     */
    public void update(Kind kind, long timestamp) {
        Long count = counts.get(kind);
        counts.put(kind, count == null ? 1L : count + 1);
        lastTimes.put(kind, timestamp);
    }

    /**
     * @return for each outcome seen, its count and last time
     * @throws JSONException when a value cannot be put
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<Kind, Long> entry : counts.entrySet()) {
            JSONObject outcome = new JSONObject();
            outcome.put("count", entry.getValue());
            outcome.put("time", lastTimes.get(entry.getKey()));
            json.put(entry.getKey().name().toLowerCase(Locale.ROOT), outcome);
        }
        return json;
    }
}
