/*
 * Exercises TalsecBridge.start, getTalsecFlags and stop in both modes. runThrough marks the app
 * debuggable, waits for the run to finish, and checks the debugger bit and at least one message.
 * It then stops, confirms the flags are empty and no messages follow, and starts again until a
 * message arrives. A third test blocks the default coroutine dispatcher, so a background start
 * stays pending while the flags are read.
 */
package com.zallador.talsec_security.security.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import androidx.security.BNatives;

import com.zallador.talsec.security.MainLooper;
import com.zallador.talsec.security.SettingKey;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in each mode: the run loop gets through every module to its last report, the flags
 * hold a tripped check's bit, stop ends the run, and a later start runs again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private ThreatReceiver receiver;

    @After
    public void tearDown() {
        TalsecBridge.stop();
    }

    @Test
    public void backgroundStartRunsAndStops() {
        runThrough(TalsecMode.BACKGROUND);
    }

    @Test
    public void foregroundStartRunsAndStops() {
        runThrough(TalsecMode.FOREGROUND);
    }

    @Test
    public void flagsReadWhileBackgroundStartIsPendingAreEmpty() throws InterruptedException {
        // holds every thread of the default dispatcher, so the background start cannot begin yet
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        CountDownLatch busy = new CountDownLatch(threads);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < threads; i++) {
            Dispatchers.getDefault().dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                busy.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // Waits until every blocking task is running, so the pool is fully occupied before start.
        busy.await();
        Application app = RuntimeEnvironment.getApplication();
        TalsecBridge.start(app, new TalsecConfig(app.getPackageName(), new String[0], "watcher@example.com"),
                TalsecMode.BACKGROUND);
        try {
            // A pending background start exposes an empty flags buffer.
            assertEquals(0, TalsecBridge.getTalsecFlags().capacity());
        } finally {
            // Frees the pool even if the assertion fails, so the queued start and later tests can
            // run.
            release.countDown();
        }
    }

    private void runThrough(TalsecMode mode) {
        Application app = RuntimeEnvironment.getApplication();
        // The debuggable flag is what the debugger bit checked below is expected to come from.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        receiver = new ThreatReceiver(new ThreatReceiver.Callback() {
            @Override
            public void onMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onSuspiciousApps(List<SuspiciousAppInfo> apps) {
            }
        });
        receiver.register(app);
        BNatives.clearReports();
        TalsecConfig config = new TalsecConfig(app.getPackageName(), new String[0], "watcher@example.com");

        TalsecBridge.start(app, config, mode);
        // the installed-apps section is the run loop's last step
        MainLooper.awaitRunFinished();
        ByteBuffer flags = TalsecBridge.getTalsecFlags();
        SettingKey.BitPosition debugger = SettingKey.BitPosition.DEBUGGER;
        assertTrue((flags.get(debugger.index) & (1 << debugger.bit)) != 0);
        assertTrue(!messages.isEmpty());

        TalsecBridge.stop();
        // Stop leaves a zero-capacity flags buffer, the same as seen while a start is pending.
        assertEquals(0, TalsecBridge.getTalsecFlags().capacity());
        messages.clear();
        // Twenty MainLooper.idle passes come before asserting that no message arrived after stop.
        for (int i = 0; i < 20; i++) {
            MainLooper.idle();
        }
        assertTrue(messages.isEmpty());

        // The same config restarts the run, and one new message shows it ran again.
        TalsecBridge.start(app, config, mode);
        MainLooper.await(() -> !messages.isEmpty());
        receiver.unregister(app);
    }
}
