package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes functionality to convert object to JSON
 */
public interface JsonWriter {

    /**
     * Writes implementing class entities into JSONObject
     *
     * @param json JSONObject to be filled with data
     * @throws JSONException Exception during field set into json object
     */
    void writeTo(JSONObject json) throws JSONException;

}
