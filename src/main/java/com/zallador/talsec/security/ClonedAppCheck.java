package com.zallador.talsec.security;

import android.content.Context;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Detects that the app runs as a copy inside another app (an app-cloning or virtual space, as
 * used to run a game under several accounts or with cheat tools): the app's data directory lies
 * inside another app's data directory.
 */
public final class ClonedAppCheck extends SecurityCheck {
    /**
     * Label of the finding in the report.
     */
    public static final String LABEL = "clonedApp";

    // A directory named like an app's package, e.g. "com.example.app"
    private static final Pattern PACKAGE_DIR = Pattern.compile("[A-Za-z]\\w*(\\.[A-Za-z]\\w*)+");

    /**
     * @param eventReporter the run's reporter
     * @param sink          listener told about a hit
     */
    public ClonedAppCheck(EventReporter eventReporter, ScanListener sink) {
        super(eventReporter, sink);
    }

    /**
     * Walks up from the app's data directory; when a directory above it is named like a package,
     * puts the data directory into the report and tells the listener.
     *
     * @param context Android app context
     */
    @Override
    public void initialize(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        if (dataDir == null) {
            return;
        }
        for (File dir = new File(dataDir).getParentFile(); dir != null; dir = dir.getParentFile()) {
            if (PACKAGE_DIR.matcher(dir.getName()).matches()) {
                putDetail(LABEL, dataDir);
                dispatch(new CheckSettings(false, true, true));
                return;
            }
        }
    }
}
