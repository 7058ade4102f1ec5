package com.zallador.talsec.security;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Detects mock locations: allowed by the device's setting, or a last known location that came
 * from a mock provider.
 */
public final class MockLocationCheck extends AbstractSecurityCheck {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "mockLocation";

    /**
     * Android app context whose settings and location service are read.
     */
    public final Context context;

    /**
     * @param eventReporter the run's reporter
     * @param reporter      listener told about a hit
     * @param context       Android app context whose location service is read
     */
    public MockLocationCheck(EventReporter eventReporter, ScanListener reporter, Context context) {
        super(eventReporter, reporter);
        this.context = context;
    }

    /**
     * Reads the mock location setting, then the last known location of each provider; on the
     * first mock found, puts it into the report and tells the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        String found = findMockLocation();
        if (found != null) {
            putDetail(LABEL, found);
            check(new CheckSettings(false, true, true));
        }
    }

    // Returns the setting's name or the provider whose location is a mock, or null
    @SuppressWarnings("deprecation")
    private String findMockLocation() {
        String allowed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        if (allowed != null && !"0".equals(allowed)) {
            return Settings.Secure.ALLOW_MOCK_LOCATION;
        }
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locations == null) {
            return null;
        }
        for (String provider : locations.getProviders(false)) {
            try {
                Location location = locations.getLastKnownLocation(provider);
                if (location != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? location.isMock() : location.isFromMockProvider())) {
                    return provider;
                }
            } catch (SecurityException e) {
                // without the location permission this provider's location cannot be read
            }
        }
        return null;
    }
}
