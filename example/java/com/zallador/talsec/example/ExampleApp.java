/*
 * Runs the library end to end under Robolectric. It switches developer options on, installs a
 * package whose name is also passed in the config list, and registers a ThreatReceiver that prints
 * each message and suspicious app. It then starts TalsecBridge in foreground mode and pumps the
 * main looper so callbacks are delivered. Afterwards it prints the flag bytes as binary and the
 * reports held by BNatives. Finally it stops the library and unregisters the receiver.
 */
package com.zallador.talsec.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.security.BNatives;

import com.zallador.talsec.stubs.AndroidKeyStoreProvider;
import com.zallador.talsec_security.security.api.SuspiciousAppInfo;
import com.zallador.talsec_security.security.api.TalsecBridge;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.TalsecMode;
import com.zallador.talsec_security.security.api.ThreatReceiver;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part: starts the library on a device with developer options on and a listed app installed,
 * prints what comes back, and stops it. Robolectric is the app and the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    private static final String LISTED_APP = "com.example.listed";

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreProvider.install();
        // Turns on the setting that DeveloperOptionsCheck reads, so that check reports a hit.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        PackageInfo listed = new PackageInfo();
        listed.packageName = LISTED_APP;
        // Makes LISTED_APP an installed package in the shadow package manager, so a scan over
        // installed packages can find it.
        shadowOf(app.getPackageManager()).installPackage(listed);

        ThreatReceiver receiver = new ThreatReceiver(new ThreatReceiver.Callback() {
            @Override
            public void onMessage(String message) {
                System.out.println("message: " + message);
            }

            @Override
            public void onSuspiciousApps(List<SuspiciousAppInfo> apps) {
                for (SuspiciousAppInfo info : apps) {
                    System.out.println("suspicious app: " + info.getPackageInfo().packageName + " (" + info.getReason() + ")");
                }
            }
        });
        receiver.register(app);
        TalsecConfig config = new TalsecConfig(app.getPackageName(), new String[0], "watcher@example.com",
                new String[0], false, Collections.singletonList(LISTED_APP));
        TalsecBridge.start(app, config, TalsecMode.FOREGROUND);

        // the checks run in the background; the app's receiver runs on the main looper
        for (int i = 0; i < 100; i++) {
            // Idling runs whatever has been posted to the main looper so far; the 100 rounds of 50
            // ms wait at least 5 seconds in all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        ByteBuffer flags = TalsecBridge.getTalsecFlags();
        StringBuilder bits = new StringBuilder();
        while (flags.hasRemaining()) {
            // The & 0xff mask maps a signed byte to 0..255, and %8s pads with leading spaces that
            // become zeros. For example, 5 gives "101", then "00000101"; -128 gives "10000000".
            bits.append(String.format("%8s", Integer.toBinaryString(flags.get() & 0xff)).replace(' ', '0')).append(' ');
        }
        System.out.println("flags: " + bits.toString().trim());
        for (List<String> report : BNatives.getReports()) {
            System.out.println("report to the native bridge: " + report);
        }
        TalsecBridge.stop();
        receiver.unregister(app);
        System.out.println("stopped");
    }
}
