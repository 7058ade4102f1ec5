/*
 * Starts the library and inspects what reaches BNatives, which decodes each report into eight
 * string fields and keeps the latest fifty. A second test checks DeviceIdentityStore's flag bytes
 * across instances. The first test polls the kept reports until one carries a section with a
 * non-empty records object, then matches its fields against the config and the device. The second
 * test sets one flag bit through BitArray, marks the store reported, and reads both back through a
 * fresh store.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import androidx.security.BNatives;

import com.zallador.talsec_security.security.api.TalsecBridge;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.TalsecMode;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reports: after a start, the sections reach the native bridge with the run's details, and the flag
 * bytes persist in the identity store.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private static final String WATCHER_MAIL = "watcher@example.com";

    @After
    public void stop() {
        TalsecBridge.stop();
    }

    @Test
    public void checkDetailReachesBridgeInDispatchOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears reports kept from earlier tests, so only this run's reports are searched.
        BNatives.clearReports();
        TalsecBridge.start(app, new TalsecConfig(app.getPackageName(), new String[0], WATCHER_MAIL), TalsecMode.FOREGROUND);

        List<String> report = awaitReportWithDetail();
        // dispatchNative's order: processName, hookTest, digest, appBasePath (the section JSON),
        // storagePath (the watcher mail), hardwareProperties (the section type), malware, inMemoryCheck.
        assertEquals(app.getPackageName(), report.get(0));
        // Fields passed as null come back from BNatives as null.
        assertNull(report.get(1));
        assertNull(report.get(2));
        assertEquals(WATCHER_MAIL, report.get(4));
        assertNull(report.get(6));
        assertNull(report.get(7));
        JSONObject section = parse(report.get(3));
        // The section's type field is also sent on its own as field five.
        assertEquals(section.optString("type"), report.get(5));
        assertEquals(WATCHER_MAIL, section.optString("watcherMail"));
        assertEquals(app.getPackageName(), section.optString("packageName"));
        assertEquals(Build.HARDWARE, section.optJSONObject("deviceSecurity").optString("hardware"));
    }

    @Test
    public void flagBytesPersistEncodedAndPadToEveryPosition() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceIdentityStore store = new DeviceIdentityStore(app);
        byte[] fresh = store.readDecodedBytes();
        for (SettingKey.BitPosition position : SettingKey.BitPosition.values()) {
            // Each bit position's byte index falls inside the fresh array, so no flag write goes
            // out of bounds.
            assertTrue(position.index < fresh.length);
        }
        assertFalse(store.isReported());

        // Sets bit 3 of byte 0, which is the mask 1 << 3 = 8.
        new BitArray(store).updateBit(0, 3, true);
        store.markReported();
        // A second store on the same app must see the change, so the change was written to
        // preferences and not only held in the first object.
        DeviceIdentityStore reopened = new DeviceIdentityStore(app);
        byte[] expected = fresh.clone();
        // Only byte 0 differs: with fresh[0] = 0 the expected byte is 8, and with fresh[0] = 8 it
        // stays 8.
        expected[0] = (byte) (fresh[0] | 8);
        assertArrayEquals(expected, reopened.readDecodedBytes());
        assertTrue(reopened.isReported());
        assertNotNull(app.getSharedPreferences(DeviceIdentityStore.PREFERENCES_NAME, 0).getString("flags", null));
    }

    // Waits for a report whose section JSON holds at least one recorded detail
    private static List<String> awaitReportWithDetail() {
        // Gives the run thirty seconds of wall-clock time.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            for (List<String> report : BNatives.getReports()) {
                JSONObject records = parse(report.get(3)).optJSONObject("records");
                if (records != null && records.length() > 0) {
                    return report;
                }
            }
            // Fails with this message once the deadline passes without a match.
            assertTrue("no report with a recorded detail reached the bridge", System.currentTimeMillis() < end);
            // Runs the tasks queued on the main looper between polls, then sleeps 100 ms.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            // Puts the text in the failure message, so a malformed section is visible.
            throw new AssertionError("section is not JSON: " + json, e);
        }
    }
}
