package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report section: the runtime's identity, the device data and the recorded details, plus what the
 * section type adds.
 */
public abstract class BaseSection {
    /**
     * The runtime's identity.
     */
    public final CheckState state;
    /**
     * The device security info.
     */
    public final DeviceSecurityInfo deviceInfo;
    /**
     * The recorded details.
     */
    public final RecordRegistry registry;
    /**
     * Time of the section in milliseconds.
     */
    public final long timestamp;
    /**
     * Whether a watcher mail was given; the mail is then part of the section.
     */
    public final boolean hasToken;

    /**
     * @param state      the runtime's identity
     * @param deviceInfo the device security info
     * @param registry   the recorded details
     * @param timestamp  time of the section in milliseconds, or null for now
     * @param hasToken   whether a watcher mail was given
     */
    protected BaseSection(CheckState state, DeviceSecurityInfo deviceInfo, RecordRegistry registry, Long timestamp, boolean hasToken) {
        this.state = state;
        this.deviceInfo = deviceInfo;
        this.registry = registry;
        this.timestamp = timestamp != null ? timestamp : System.currentTimeMillis();
        this.hasToken = hasToken;
    }

    /**
     * @return the section type, sent beside the section's JSON
     */
    public abstract String getType();

    /**
     * Writes what the section type adds to the common fields.
     *
     * @param json the section's JSON
     * @throws JSONException when a value cannot be put
     */
    protected abstract void writeContent(JSONObject json) throws JSONException;

    /**
     * Builds the section's JSON.
     *
     * @return the section as JSON
     * @throws JSONException when a value cannot be put
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", getType());
        json.put("timestamp", timestamp);
        json.put("packageName", state.getPackageName());
        json.put("installer", state.getInstaller());
        json.put("storageName", state.getStorageName());
        if (hasToken) {
            json.put("watcherMail", state.getWatcherMail());
        }
        json.put("device", ReportSerializer.INSTANCE.toJson(state.getStorageInfo()));
        json.put("deviceSecurity", deviceSecurityJson());
        json.put("records", registry.toJson());
        writeContent(json);
        return json;
    }

    private JSONObject deviceSecurityJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("biometricStatus", deviceInfo.biometricStatus());
        json.put("biometricAvailable", deviceInfo.isBiometricAvailable());
        json.put("biometricEnrolled", deviceInfo.isBiometricEnrolled());
        json.put("lockState", deviceInfo.getProductVariant());
        json.put("securityPatch", deviceInfo.getSecurityPatch());
        json.put("buildId", deviceInfo.getBuildId());
        json.put("product", deviceInfo.getProduct());
        json.put("hardware", deviceInfo.getHardware());
        json.put("deviceId", deviceInfo.getDeviceId());
        return json;
    }
}
