package com.zallador.talsec.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.security.BNatives;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waits for the library's background work in tests: the checks run on background threads, and the
 * app's receiver and the periodic schedule run on the main looper, which a test must run.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /**
     * Runs the main looper until the condition holds, for 20 s at most.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /**
     * Waits until the first messages have come and no more came for half a second.
     */
    public static void awaitQuiet(List<?> messages) {
        await(() -> !messages.isEmpty());
        int count;
        do {
            count = messages.size();
            for (int i = 0; i < 10; i++) {
                idle();
            }
        } while (messages.size() != count);
    }

    /**
     * Waits until the run loop's last step, the installed-apps section, reached the native bridge.
     */
    public static void awaitRunFinished() {
        await(() -> BNatives.getReports().stream()
                .anyMatch(report -> AccessibilitySection.TYPE.equals(report.get(5))));
    }

    /**
     * Runs the main looper once, then sleeps 50 ms.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
