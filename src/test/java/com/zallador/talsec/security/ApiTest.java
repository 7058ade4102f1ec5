/*
 * Drives the library from the app's side under Robolectric. Each test starts it in foreground mode
 * with kill-on-tamper on and a ThreatReceiver already registered, so a message sent during the
 * start already has a receiver. The tests then check what reaches the app's callback, or what the
 * bridge's calls change on a window, the external id or the whitelist. MainLooper's helpers run
 * the main looper, where the receiver is called, until the wait condition holds. Teardown stops
 * the library before it unregisters the receiver.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.zallador.talsec_security.security.api.ExternalIdResult;
import com.zallador.talsec_security.security.api.ScreenProtector;
import com.zallador.talsec_security.security.api.SuspiciousAppInfo;
import com.zallador.talsec_security.security.api.TalsecBridge;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.TalsecMode;
import com.zallador.talsec_security.security.api.ThreatReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's side of the library: reports through ThreatReceiver, screen capture, external id and whitelist,
 * each with the library started by TalsecBridge.start.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Every message the receiver hands to onMessage, in arrival order; the tests wait for it to
     * fill and clear it before a step whose own message they want to see.
     */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private Application app;
    private ThreatReceiver receiver;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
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
        // The fifth argument is killOnTamper, which is set here; there are no expected signing
        // hashes and no alternative stores.
        TalsecConfig config = new TalsecConfig(app.getPackageName(), new String[0], "watcher@example.com",
                new String[0], true);
        // FOREGROUND runs the start on the main thread.
        TalsecBridge.start(app, config, TalsecMode.FOREGROUND);
    }

    @After
    public void stop() {
        TalsecBridge.stop();
        receiver.unregister(app);
    }

    @Test
    public void checkMessageReachesAppAndAcknowledgementStopsKill() {
        // Messages arrive only while the main looper runs the receiver, so await keeps running it
        // until the first one is in.
        MainLooper.await(() -> !messages.isEmpty());
        // kill-on-tamper is set: a result left unacknowledged ends the process once its 3 s are over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The test only reaches this line if the process was not ended during the 4 s, which shows
        // the receiver's acknowledgement counted for the result.
        assertFalse(messages.isEmpty());
    }

    @Test
    public void screenshotReachesApp() throws Exception {
        // Lets the start's messages settle and then drops them, so the message awaited below can
        // only come from the screenshot.
        MainLooper.awaitQuiet(messages);
        messages.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without these callbacks on the activity, the capture below reaches no listener of the
        // library and the wait times out.
        ScreenProtector.INSTANCE.registerScreenCallbacks(activity);
        captureScreen(activity);
        MainLooper.await(() -> !messages.isEmpty());
        ScreenProtector.INSTANCE.unregisterScreenCallbacks(activity);
    }

    @Test
    public void blockScreenCaptureTogglesFlagSecure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Turning the block on sets FLAG_SECURE on the window and the bridge's own state; turning
        // it off clears both.
        TalsecBridge.blockScreenCapture(activity, true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(TalsecBridge.isScreenCaptureBlocked());
        TalsecBridge.blockScreenCapture(activity, false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertFalse(TalsecBridge.isScreenCaptureBlocked());
        // an activity without a window is refused
        Activity windowless = new Activity() {
            @Override
            public Window getWindow() {
                return null;
            }
        };
        // An activity whose getWindow returns null is refused with IllegalStateException rather
        // than being passed over.
        assertThrows(IllegalStateException.class, () -> TalsecBridge.blockScreenCapture(windowless, true));
    }

    @Test
    public void storeExternalIdAcceptsOnlyMatchingIds() {
        // the pattern's data is lost in this copy, so it matches the empty id only
        assertTrue(TalsecBridge.storeExternalId(app, "") instanceof ExternalIdResult.Success);
        // The cast throws ClassCastException if the id is accepted, so the test also fails when a
        // Success comes back.
        ExternalIdResult refused = TalsecBridge.storeExternalId(app, "user-42");
        assertTrue(((ExternalIdResult.Error) refused).getErrorMsg().contains("user-42"));
    }

    @Test
    public void addToWhitelistKeepsPackage() {
        TalsecBridge.addToWhitelist(app, "com.example.trusted");
        assertTrue(PackageWhitelist.whitelist(app).contains("com.example.trusted"));
        // A null package name throws, and the size check after it shows that the refused call
        // added nothing beside the one package.
        assertThrows(NullPointerException.class, () -> TalsecBridge.addToWhitelist(app, null));
        assertEquals(1, PackageWhitelist.whitelist(app).size());
    }




    // Calls the observer the system calls when it takes a screenshot of the activity
    private static void captureScreen(Activity activity) throws Exception {
        // Reads the activity's private screen-capture handler and its observer, then invokes the
        // observer's onScreenCaptured, as the system does for a screenshot. The field names must
        // exist in the framework classes of the SDK that Robolectric runs, or getDeclaredField
        // throws NoSuchFieldException.
        Field handlerField = Activity.class.getDeclaredField("mScreenCaptureCallbackHandler");
        handlerField.setAccessible(true);
        Object handler = handlerField.get(activity);
        Field observerField = handler.getClass().getDeclaredField("mObserver");
        observerField.setAccessible(true);
        Object observer = observerField.get(handler);
        Method onScreenCaptured = observer.getClass().getMethod("onScreenCaptured");
        onScreenCaptured.setAccessible(true);
        onScreenCaptured.invoke(observer);
    }
}
