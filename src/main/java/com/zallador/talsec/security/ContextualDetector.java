package com.zallador.talsec.security;

import android.content.Context;

/**
 * Contract for a detector that reports whether it is available, is initialized with an Android
 * Context, and reports a detection result.
 */
public interface ContextualDetector {
    boolean isAvailable();

    void initialize(Context context);

    boolean isDetected();
}
