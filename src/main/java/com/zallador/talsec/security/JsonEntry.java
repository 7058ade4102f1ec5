package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json entry is single key paired element, that can be written into {@link JSONObject} object
 */
public class JsonEntry implements JsonWriter {

    public final String key;
    public final JSONObject value;

    /**
     * Creates JSON entry capable of holding single key paired entry
     *
     * @param key   Json object entry key
     * @param value Json object entry value
     */
    public JsonEntry(String key, JSONObject value) {
        this.key = key;
        // A null value becomes an empty JSONObject, so writeTo always puts an object under key.
        // Any existing entry with that key is replaced.
        if (value == null) {
            this.value = new JSONObject();
        } else {
            this.value = value;
        }
    }

    /**
     * Fills given JSONObject by current entry key-paired {@link JSONObject} entry
     *
     * @param json JSONObject to be filled
     * @throws JSONException Exception during field set into json object
     */
    @Override
    public void writeTo(JSONObject json) throws JSONException {
        json.put(key, this.value);
    }


}
