/*
 * Holds three constant strings and a singleton, and builds a JSON object describing the device.
 * Each string is kept as a byte table that transformBytes XORs in place with a key, then read as
 * UTF-8 and interned. getDeviceInfo treats its three JSON keys the same way and pairs them with
 * the OS release, manufacturer and model from Build. INSTANCE is created last in the static
 * initializer, after the three constants are set.
 */
package com.zallador.talsec.security;

import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
    public static final String EMPTY_VALUE;
    public static final String LONG_VALUE;
    public static final String SHORT_VALUE;
    public static final DeviceInfo INSTANCE;

    static {
        byte[] empty = {};
        transformBytes(empty, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        EMPTY_VALUE = new String(empty, charset).intern();

        // Data and key arrays have the same length, as transformBytes requires; the data array is
        // overwritten in place, so each table is turned into text only once.
        byte[] longData = {67, 90, 38, -122, 103, -111, 83, 5, -110, 96, 53, -28};
        byte[] longKey = {46, 59, 72, -13, 1, -16, 48, 113, -25, 18, 80, -106};
        transformBytes(longData, longKey);
        LONG_VALUE = new String(longData, charset).intern();

        byte[] shortData = {-99, 118, 60, -17, -71, -22, 77, 28, -103};
        byte[] shortKey = {-14, 5, 106, -118, -53, -103, 36, 115, -9};
        transformBytes(shortData, shortKey);
        SHORT_VALUE = new String(shortData, charset).intern();

        INSTANCE = new DeviceInfo();
    }

    /**
     * XORs each byte of data in place with the key byte at the same index.
     * The key has to be at least as long as the data.
     */
    public static void transformBytes(byte[] data, byte[] key) {
        // The loop runs over data's length, so a shorter key throws ArrayIndexOutOfBoundsException
        // and any extra key bytes are ignored.
        for (int i = 0; i < data.length; i++) {
            double keyValue = key[i];
            // No comparison with NaN holds, so the key byte is never doubled
            if (keyValue < Double.NaN) {
                key[i] = (byte) (key[i] * 2);
            }
            // Applying the same XOR twice restores the original bytes, so this one method serves
            // both directions.
            data[i] = (byte) (data[i] ^ key[i]);
        }
    }

    public final JSONObject getDeviceInfo() throws JSONException {
        JSONObject jsonInfo = new JSONObject();
        // No constant index writes slot 7; unassigned slots stay zero unless the computed index
        // below lands on them.
        byte[] releaseField = new byte[9];
        releaseField[0] = -81;
        releaseField[1] = 12;
        releaseField[2] = 98;
        releaseField[3] = -31;
        releaseField[4] = -121;
        releaseField[5] = -80;
        releaseField[6] = -87;
        // The index computed below depends on the length of this class-name literal, so editing
        // the literal moves the written byte and throws if the index leaves 0 to 8.
        int classCode = (-1 - "com.zallador.talsec.security.t0".length() | 0x7665e098) & 0x21b182e3;
        int lengthBits = "com.zallador.talsec.security.t0".length() & 0x41900677 | 0x50000414;
        int negated = -classCode;
        int combined = negated | lengthBits;
        // The index of this byte depends on the class code
        releaseField[0x71b186f0 ^ combined - negated * 2 + (negated ^ lengthBits ^ combined)] = 55;
        releaseField[8] = -35;
        transformBytes(releaseField, new byte[9]);
        Charset charset = StandardCharsets.UTF_8;
        jsonInfo.put(new String(releaseField, charset).intern(), Build.VERSION.RELEASE);

        byte[] manufacturerField = {121, 8, 29, 73, -15, -23, 41, 62, -101, 15, -91, -8};
        transformBytes(manufacturerField, new byte[12]);
        jsonInfo.put(new String(manufacturerField, charset).intern(), Build.MANUFACTURER);

        byte[] modelField = {-114, 5, 86, 93, -128};
        transformBytes(modelField, new byte[5]);
        jsonInfo.put(new String(modelField, charset).intern(), Build.MODEL);
        // A new object is built on every call; nothing is cached.
        return jsonInfo;
    }
}
