package com.zallador.talsec.security;

/**
 * A counter of runs within one day, kept in an {@link EventSink}: the time its day started and the
 * number of runs counted since.
 */
public class DailyRunCounter {
    static final String KEY_TIMESTAMP = "scanWindowStart";
    static final String KEY_COUNT = "scanCount";

    public final EventSink sink;

    DailyRunCounter(EventSink sink) {
        this.sink = sink;
    }

    /**
     * @param sink where the counter is kept
     * @return the counter kept in the sink
     */
    public static DailyRunCounter of(EventSink sink) {
        return new DailyRunCounter(sink);
    }

    /**
     * @return the time the current day of counting started, or null before the first count
     */
    public Long readLastTimestamp() {
        String value = sink.preferences.getString(KEY_TIMESTAMP, null);
        return value == null ? null : Long.valueOf(value);
    }

    /**
     * Starts a new day of counting now, with no runs counted.
     */
    public void resetCount() {
        sink.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        sink.put(KEY_COUNT, "0");
    }

    /**
     * @return the number of runs counted in the current day
     */
    public int readCount() {
        String value = sink.preferences.getString(KEY_COUNT, null);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Counts one more run; the first count starts the day.
     */
    public void incrementCount() {
        if (!sink.contains(KEY_TIMESTAMP)) {
            sink.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        }
        sink.put(KEY_COUNT, String.valueOf(readCount() + 1));
    }
}
