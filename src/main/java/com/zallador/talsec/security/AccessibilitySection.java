package com.zallador.talsec.security;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report section of the enabled accessibility services.
 */
public class AccessibilitySection extends BaseSection {
    /**
     * Section type.
     */
    public static final String TYPE = "accessibility";

    /**
     * Packages of the enabled accessibility services, or null when not collected.
     */
    public final Set<String> enabledServicePackages;

    /**
     * @param state                  the runtime's identity
     * @param deviceInfo             the device security info
     * @param registry               the recorded details
     * @param enabledServicePackages packages of the enabled accessibility services, or null when not collected
     * @param timestamp              time of the section in milliseconds, or null for now
     * @param hasToken               whether a watcher mail was given
     */
    public AccessibilitySection(CheckState state, DeviceSecurityInfo deviceInfo, RecordRegistry registry,
                                      Set<String> enabledServicePackages, Long timestamp, boolean hasToken) {
        super(state, deviceInfo, registry, timestamp, hasToken);
        this.enabledServicePackages = enabledServicePackages;
    }

    /**
     * Reads the packages of the enabled accessibility services.
     *
     * @param context Android app context
     * @return the package names, empty when the service is unavailable
     */
    public static Set<String> getEnabledServicePackages(Context context) {
        Set<String> packages = new HashSet<>();
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return packages;
        }
        List<AccessibilityServiceInfo> services =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo service : services) {
            if (service.getResolveInfo() != null && service.getResolveInfo().serviceInfo != null) {
                packages.add(service.getResolveInfo().serviceInfo.packageName);
            }
        }
        return packages;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    protected void writeContent(JSONObject json) throws JSONException {
        if (enabledServicePackages != null) {
            JSONArray packages = new JSONArray();
            for (String packageName : enabledServicePackages) {
                packages.put(packageName);
            }
            json.put("enabledServices", packages);
        }
    }
}
