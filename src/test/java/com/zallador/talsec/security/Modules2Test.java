/*
 * Starts the library through TalsecBridge.start on a shaped Robolectric device and checks which
 * device-state modules leave findings in the runtime's RecordRegistry. setUp collects each message
 * string through a ThreatReceiver, empties the registry and reports storage as encrypted. Each
 * test then changes the device before calling start. The untouched test waits until messages stop
 * and expects no LABELS finding, the other two poll MainLooper.await until every expected label
 * appears, and tearDown stops the bridge.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.zallador.talsec_security.security.api.SuspiciousAppInfo;
import com.zallador.talsec_security.security.api.TalsecBridge;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.TalsecMode;
import com.zallador.talsec_security.security.api.ThreatReceiver;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The device-state modules (developer options, ADB, automation, VPN, hook server, cloned app, storage
 * encryption, mock location, manual time), each run by TalsecBridge.start on a device set up to trip it
 * and on one that does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Modules2Test {
    /**
     * The nine module labels whose findings the untouched-device test expects to be absent; each
     * label begins the registry keys that hasFinding matches.
     */
    private static final String[] LABELS = {
            DeveloperOptionsCheck.LABEL, AdbCheck.LABEL, EnvironmentChecker.LABEL, VpnDetector.LABEL,
            HookChecks.LABEL, ClonedAppCheck.LABEL, StorageEncryptionCheck.LABEL, MockLocationCheck.LABEL, TimeChecks.LABEL};

    /**
     * Copy-on-write, so the receiver's callback can append while the test thread reads or waits on
     * the list without a concurrent modification error.
     */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private Application app;
    private ContentResolver resolver;
    private ThreatReceiver receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        receiver = new ThreatReceiver(new ThreatReceiver.Callback() {
            @Override
            public void onMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onSuspiciousApps(List<SuspiciousAppInfo> apps) {
            }
        });
        // Registered before any start, so no message of the run is missed.
        receiver.register(app);
        // the runtime and its registry outlive a test; a shadowed device's storage is not encrypted
        if (TalsecRuntime.instance != null) {
            RecordRegistry registry = TalsecRuntime.instance.getRecordRegistry();
            synchronized (registry) {
                registry.registry.clear();
            }
        }
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER);
    }

    @After
    public void tearDown() {
        TalsecBridge.stop();
        receiver.unregister(app);
    }

    @Test
    public void untouchedDeviceTripsNone() {
        start();
        // the run ends with a message; the modules have run once no more come
        MainLooper.awaitQuiet(messages);
        for (String label : LABELS) {
            assertFalse(label, hasFinding(label));
        }
    }

    @Test
    public void settingsTripTheirModules() {
        // Developer settings and ADB are switched on, automatic time is switched off and mock
        // locations are allowed, each meant to trip one module.
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME, 0);
        Settings.Secure.putString(resolver, Settings.Secure.ALLOW_MOCK_LOCATION, "1");
        start();
        // Polls until all four findings are present; here mock location is tripped by the setting
        // alone, with no mock fix.
        MainLooper.await(() -> hasFinding(DeveloperOptionsCheck.LABEL) && hasFinding(AdbCheck.LABEL)
                && hasFinding(TimeChecks.LABEL) && hasFinding(MockLocationCheck.LABEL));
    }

    @Test
    public void deviceStateTripsItsModules() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        // Overrides setUp's active status so that StorageEncryptionCheck sees storage as not
        // encrypted.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE);
        // The test-harness system property set to true is the trigger expected of
        // EnvironmentChecker.
        ShadowSystemProperties.override("persist.sys.test_harness", "true");
        // Moves the app's data directory under another package's virtual tree, the layout expected
        // to trip ClonedAppCheck.
        app.getApplicationInfo().dataDir = "/data/user/0/com.example.cloner/virtual/0/" + app.getPackageName();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // A GPS fix flagged as mock becomes the last known location, the trigger for
        // MockLocationCheck here.
        fix.setMock(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Binds a loopback listener on the hook server port with a backlog of one; it stays open
        // for the whole wait and try-with-resources closes it afterwards.
        try (ServerSocket server = new ServerSocket(HookChecks.HOOK_SERVER_PORT, 1, InetAddress.getByName("127.0.0.1"))) {
            start();
            // Besides the registry finding, a message equal to HookChecks' simple class name must
            // have reached the receiver.
            MainLooper.await(() -> hasFinding(VpnDetector.LABEL) && hasFinding(StorageEncryptionCheck.LABEL)
                    && hasFinding(EnvironmentChecker.LABEL) && hasFinding(ClonedAppCheck.LABEL)
                    && hasFinding(MockLocationCheck.LABEL) && hasFinding(HookChecks.LABEL)
                    && messages.contains(HookChecks.class.getSimpleName()));
        } finally {
            // Resets the property override even when the wait fails, so it does not leak into
            // later tests.
            ShadowSystemProperties.reset();
        }
    }

    private void start() {
        TalsecConfig config = new TalsecConfig(app.getPackageName(), new String[0], "watcher@example.com");
        TalsecBridge.start(app, config, TalsecMode.FOREGROUND);
    }

    // Whether the run's registry holds a finding of the label
    private static boolean hasFinding(String label) {
        if (TalsecRuntime.instance == null) {
            return false;
        }
        RecordRegistry registry = TalsecRuntime.instance.getRecordRegistry();
        List<String> keys;
        synchronized (registry) {
            // Copies the keys under the registry's lock, so the scan below runs without holding it
            // while modules may still be writing.
            keys = new ArrayList<>(registry.registry.keySet());
        }
        for (String key : keys) {
            // The colon and space after the label stop a key whose text merely begins with the
            // label, such as label + "X: ...", from matching.
            if (key.startsWith(label + ": ")) {
                return true;
            }
        }
        return false;
    }
}
