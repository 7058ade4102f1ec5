package com.zallador.talsec.security;

/**
 * Check that reports its results to a {@link ScanListener}, with no flag bit of its own.
 */
public abstract class SecurityEventHandler extends BaseCheck {
    public final ScanListener listener;

    /**
     * @param eventReporter the run's reporter whose registry receives the details
     * @param listener      receives the result code and message
     */
    public SecurityEventHandler(EventReporter eventReporter, ScanListener listener) {
        super(eventReporter);
        this.listener = listener;
    }

    /**
     * Records the settings the check ran with; records the listener's result code when the
     * settings report, and hands code and message to the listener when they notify.
     *
     * @param settings settings of this run
     */
    public void runChecks(CheckSettings settings) {
        String name = getClass().getSimpleName();
        putDetail(name, settings);
        if (settings.shouldReport()) {
            putDetail(name, listener.getResult().getCode());
        }
        if (settings.shouldRunCheck()) {
            listener.onCodeMessage(listener.getResult().getCode(), name);
        }
    }

    /**
     * @return false
     */
    @Override
    public boolean isDetected() {
        return false;
    }

    /**
     * @return true
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
