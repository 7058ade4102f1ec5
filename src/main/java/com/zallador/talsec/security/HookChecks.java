package com.zallador.talsec.security;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Detects a hooking server on the device: something listens on the local port a widespread
 * dynamic-instrumentation server uses to inject hooks into apps. Like {@link ThrottledScanner},
 * it counts its reports in a daily counter and puts at most {@link #MAX_REPORTS} findings a day
 * into the report; the listener hears of every hit.
 */
public final class HookChecks extends SecurityEventHandler {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "hookServer";
    /**
     * Findings put into the report a day at most.
     */
    public static final int MAX_REPORTS = 10;
    /**
     * Length of the counter's day.
     */
    public static final long DAY_MILLIS = 1000L * 60 * 60 * 24;
    /**
     * Default port of the instrumentation server.
     */
    public static final int HOOK_SERVER_PORT = 27042;
    /**
     * How long a connection to the port may take.
     */
    public static final int CONNECT_TIMEOUT_MILLIS = 200;
    /**
     * Daily counter of the findings put into the report.
     */
    public final DailyRunCounter cache;

    /**
     * @param eventReporter the run's reporter
     * @param listener      listener told about a hit
     * @param cache         daily counter of the reports
     */
    public HookChecks(EventReporter eventReporter, ScanListener listener, DailyRunCounter cache) {
        super(eventReporter, listener);
        this.cache = cache;
    }

    /**
     * Tries to connect to the server's port on the loopback address; when that succeeds, puts the
     * address into the report (while the day's count allows) and tells the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        InetSocketAddress server = new InetSocketAddress("127.0.0.1", HOOK_SERVER_PORT);
        try (Socket socket = new Socket()) {
            socket.connect(server, CONNECT_TIMEOUT_MILLIS);
        } catch (IOException | SecurityException e) {
            // nothing listens there, or the app may not open sockets
            return;
        }
        Long lastTimestamp = cache.readLastTimestamp();
        if (lastTimestamp != null && System.currentTimeMillis() - lastTimestamp > DAY_MILLIS) {
            cache.resetCount();
        }
        if (cache.readCount() < MAX_REPORTS) {
            cache.incrementCount();
            putDetail(LABEL, server.getHostString() + ":" + HOOK_SERVER_PORT);
        }
        runChecks(new CheckSettings(false, true, true));
    }
}
