package com.zallador.talsec.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Detects that the device's traffic goes through a VPN: the active network has the VPN
 * transport.
 */
public final class VpnDetector extends BaseSecurityCheck {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "vpn";

    /**
     * @param eventReporter the run's reporter
     * @param logger        listener told about a hit
     */
    public VpnDetector(EventReporter eventReporter, ScanListener logger) {
        super(eventReporter, logger);
    }

    /**
     * Reads the capabilities of the active network; when it is a VPN, puts the finding into the
     * report and tells the listener. Without access to the network state nothing is found.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return;
        }
        NetworkCapabilities capabilities;
        try {
            Network network = connectivity.getActiveNetwork();
            capabilities = network == null ? null : connectivity.getNetworkCapabilities(network);
        } catch (SecurityException e) {
            return;
        }
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            putDetail(LABEL, "activeNetwork");
            performCheck(new CheckSettings(false, true, true));
        }
    }
}
