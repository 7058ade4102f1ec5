package com.zallador.talsec.security;

import android.os.SystemClock;

/**
 * Process-wide record of when the root-detection state was last asked for.
 */
public final class ThreatMonitor {
    private static final ThreatMonitor INSTANCE = new ThreatMonitor();

    private long refreshedAt;

    private ThreatMonitor() {
    }

    /**
     * Returns the one instance of the process.
     *
     * @return the {@link ThreatMonitor}
     */
    public static ThreatMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Records the current time as the time of the last request.
     */
    public synchronized void refresh() {
        refreshedAt = SystemClock.elapsedRealtime();
    }
}
