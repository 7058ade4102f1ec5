/*
 * Checks that the root bit in TalsecBridge.getTalsecFlags is set when a package from
 * KnownPackages.standard is installed, and stays clear on a device without one. setUp blanks the
 * build tags and registers a message receiver; tearDown stops the bridge and unregisters it. The
 * root test polls until the bit appears, while the clean test waits for messages to stop before
 * asserting.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zallador.talsec_security.security.api.SuspiciousAppInfo;
import com.zallador.talsec_security.security.api.TalsecBridge;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.TalsecMode;
import com.zallador.talsec_security.security.api.ThreatReceiver;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The root-detection module, run by TalsecBridge.start on a device with and without a root-management app.
 */
@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest {
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private Application app;
    private ThreatReceiver receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // hasTestKeys counts any build tags as a hit, so the device carries none
        ShadowBuild.setTags(null);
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
    }

    @After
    public void tearDown() {
        TalsecBridge.stop();
        receiver.unregister(app);
    }

    @Test
    public void rootAppSetsRootFlag() {
        PackageInfo rootApp = new PackageInfo();
        // Takes the first entry of the known list as is; the test does not depend on which package
        // it names.
        rootApp.packageName = KnownPackages.standard[0];
        rootApp.applicationInfo = new ApplicationInfo();
        // The application info carries the same package name as the package info it belongs to.
        rootApp.applicationInfo.packageName = rootApp.packageName;
        shadowOf(app.getPackageManager()).installPackage(rootApp);
        start();
        MainLooper.await(RootDetectorTest::rootFlag);
    }

    @Test
    public void cleanDeviceLeavesRootFlagClear() {
        start();
        // A quiet message stream marks the end of the run, so a clear bit at that point is final
        // rather than not yet set.
        MainLooper.awaitQuiet(messages);
        assertFalse(rootFlag());
    }

    private void start() {
        TalsecBridge.start(app, new TalsecConfig(app.getPackageName(), new String[0], "watcher@example.com"),
                TalsecMode.FOREGROUND);
    }

    private static boolean rootFlag() {
        ByteBuffer flags = TalsecBridge.getTalsecFlags();
        SettingKey.BitPosition root = SettingKey.BitPosition.ROOT;
        // Tests one bit of the flag byte at the position's index; for a bit of 2 the mask is 1 <<
        // 2 = 4.
        return (flags.get(root.index) & (1 << root.bit)) != 0;
    }
}
