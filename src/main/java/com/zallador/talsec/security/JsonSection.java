package com.zallador.talsec.security;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report section of the package scan: the suspicious apps found, hidden and installed.
 */
public class JsonSection extends BaseSection {
    /**
     * Section type.
     */
    public static final String TYPE = "packages";

    /**
     * What the scan found, may be null.
     */
    public final String malware;
    /**
     * Entries of the hidden apps, may be null.
     */
    public final List<JsonWriter> hiddenApps;
    /**
     * Entries of the installed apps, may be null.
     */
    public final List<JsonWriter> installedApps;

    /**
     * @param state         the runtime's identity
     * @param deviceInfo    the device security info
     * @param malware       what the scan found, may be null
     * @param hiddenApps    entries of the hidden apps, may be null
     * @param installedApps entries of the installed apps, may be null
     * @param registry      the recorded details
     * @param timestamp     time of the section in milliseconds, or null for now
     * @param hasToken      whether a watcher mail was given
     */
    public JsonSection(CheckState state, DeviceSecurityInfo deviceInfo, String malware, List<JsonWriter> hiddenApps,
                       List<JsonWriter> installedApps, RecordRegistry registry, Long timestamp, boolean hasToken) {
        super(state, deviceInfo, registry, timestamp, hasToken);
        this.malware = malware;
        this.hiddenApps = hiddenApps;
        this.installedApps = installedApps;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    protected void writeContent(JSONObject json) throws JSONException {
        json.put("malware", malware);
        json.put("hiddenApps", write(hiddenApps));
        json.put("installedApps", write(installedApps));
    }

    private static JSONObject write(List<JsonWriter> writers) throws JSONException {
        JSONObject json = new JSONObject();
        if (writers != null) {
            for (JsonWriter writer : writers) {
                writer.writeTo(json);
            }
        }
        return json;
    }
}
