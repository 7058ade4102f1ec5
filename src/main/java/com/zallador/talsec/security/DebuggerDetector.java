package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Detects a debugger attached to the process, or an app built debuggable.
 */
public class DebuggerDetector extends SecureStore {

    /**
     * Label of the finding in the report.
     */
    public static final String FINDING = "debugger";

    /**
     * Creates the debugger check.
     *
     * @param reporter report sink for the detail of a hit
     * @param bits     flags the result is written to
     * @param listener listener told about a hit
     */
    public DebuggerDetector(EventReporter reporter, BitArray bits, ScanListener listener) {
        super(reporter, bits, listener);
    }

    /**
     * Checks for an attached or awaited debugger and for the debuggable flag of the app.
     *
     * @param context the app's context
     */
    @Override
    public void initialize(Context context) {
        String detail = null;
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            detail = "debugger";
        } else if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            detail = "debuggable";
        }
        settings.updateFlag(SettingKey.BitPosition.DEBUGGER, detail != null);
        if (detail != null) {
            putDetail(FINDING, detail);
            dispatch(new CheckSettings(false, true, true));
        }
    }
}
