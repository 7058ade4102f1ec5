package com.zallador.talsec.security;

/**
 * Base of the detection checks: puts what a check found into the run's {@link RecordRegistry}
 * ({@link EventReporter#getInfo()}), which the report sections serialize.
 */
public abstract class BaseCheck implements ContextualDetector {
    public final EventReporter eventReporter;

    /**
     * @param eventReporter the run's reporter whose registry receives the details
     */
    public BaseCheck(EventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    /**
     * Records a finding: the label, with the detail that was found when there is one.
     *
     * @param label  name of the finding
     * @param detail what was found, or null
     */
    public final void putDetail(String label, String detail) {
        String key = detail == null || detail.isEmpty() ? label : label + ": " + detail;
        eventReporter.getInfo().applyToKey(key, RecordEntry.Kind.DETECTED, null);
    }

    /**
     * Records that a check ran with the given settings: detected when the settings notify the
     * listener, passed otherwise, at the settings' timestamp (now when it has none).
     *
     * @param label    name of the check
     * @param settings settings the check ran with
     */
    public final void putDetail(String label, CheckSettings settings) {
        RecordEntry.Kind kind = settings.shouldRunCheck() ? RecordEntry.Kind.DETECTED : RecordEntry.Kind.PASSED;
        eventReporter.getInfo().applyToKey(label, kind, settings.getTimestamp());
    }

    /**
     * Records the result code a check hands to its listener.
     *
     * @param label name of the check
     * @param code  result code, or null
     */
    public final void putDetail(String label, Integer code) {
        String key = code == null ? label : label + ": " + code;
        eventReporter.getInfo().applyToKey(key, RecordEntry.Kind.DETECTED, null);
    }
}
