/*
 * Tests each module of the first group by running the library twice through run(): once on the
 * device as set up, then after changing one thing such as the build hardware, the debuggable flag,
 * a mapped library, the configured hashes, the installer, the package name, the model or the
 * installed apps. Each run is compared by flag bits, recorded detail keys and messages, and
 * hasMessageBeyond checks that the tripped run delivered a message the clean one did not. Setup
 * gives the app an installer and one signing certificate, whose SHA-256 in Base64 is the hash
 * config() expects, so the clean run passes the signature check. run() discards the runtime each
 * time, so the flags and details come from the latest start only.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.util.Base64;

import androidx.security.BNatives;

import com.zallador.talsec_security.security.api.SuspiciousAppInfo;
import com.zallador.talsec_security.security.api.TalsecBridge;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.TalsecMode;
import com.zallador.talsec_security.security.api.ThreatReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSigningInfo;

import java.io.File;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules of SecurityComponents' first group, each run through TalsecBridge.start on a device
 * set up to trip it and on one that is not.
 */
@RunWith(RobolectricTestRunner.class)
public class Modules1Test {

    /**
     * These bytes are both the app's signature set in setUp and the input of certificateHash, so
     * the clean config matches them.
     */
    private static final byte[] CERTIFICATE = {1, 2, 3, 4};

    private Context context;
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final List<SuspiciousAppInfo> apps = new CopyOnWriteArrayList<>();
    private final ThreatReceiver receiver = new ThreatReceiver(new ThreatReceiver.Callback() {
        @Override
        public void onMessage(String message) {
            messages.add(message);
        }

        @Override
        public void onSuspiciousApps(List<SuspiciousAppInfo> list) {
            apps.addAll(list);
        }
    });

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        receiver.register(context);
        // Gives the app an installing package, so the installer check has a value to read on the
        // clean run.
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), null, "com.android.vending");
        SigningInfo signingInfo = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(signingInfo)).setSignatures(new Signature[]{new Signature(CERTIFICATE)});
        // Replaces the signing info on the package manager's own record of the app, so the library
        // reads this one signature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signingInfo = signingInfo;
    }

    @After
    public void tearDown() {
        TalsecBridge.stop();
        receiver.unregister(context);
    }

    @Test
    public void emulatorBuildIsDetected() {
        Run clean = run(config(context.getPackageName()));
        assertEquals(0, clean.flag(SettingKey.BitPosition.EMULATOR));
        // ShadowBuild changes the build's hardware value for the rest of this test; the detail key
        // records the value that was read.
        ShadowBuild.setHardware("ranchu");
        Run tripped = run(config(context.getPackageName()));
        assertEquals(1, tripped.flag(SettingKey.BitPosition.EMULATOR));
        assertTrue(tripped.hasDetail("emulator: hardware=ranchu"));
        assertTrue(tripped.hasMessageBeyond(clean));
    }

    @Test
    public void debuggableAppIsDetected() {
        Run clean = run(config(context.getPackageName()));
        assertEquals(0, clean.flag(SettingKey.BitPosition.DEBUGGER));
        // Sets the debuggable flag on the ApplicationInfo the context returns, which the next run
        // reads.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Run tripped = run(config(context.getPackageName()));
        assertEquals(1, tripped.flag(SettingKey.BitPosition.DEBUGGER));
        assertTrue(tripped.hasDetail("debugger: debuggable"));
        assertTrue(tripped.hasMessageBeyond(clean));
    }

    @Test
    public void hookLibraryInProcessIsDetected() throws Exception {
        Run clean = run(config(context.getPackageName()));
        assertEquals(0, clean.flag(SettingKey.BitPosition.HOOK));
        // The detail names this file's absolute path: mapping the one-byte file read-only makes it
        // one of the process's mapped files while the channel stays open.
        File library = new File(Files.createTempDirectory("lib").toFile(), "frida-agent.so");
        Files.write(library.toPath(), new byte[]{1});
        try (FileChannel channel = FileChannel.open(library.toPath(), StandardOpenOption.READ)) {
            MappedByteBuffer mapped = channel.map(FileChannel.MapMode.READ_ONLY, 0, 1);
            Run tripped = run(config(context.getPackageName()));
            assertEquals(1, tripped.flag(SettingKey.BitPosition.HOOK));
            assertTrue(tripped.hasDetail("hook: " + library.getAbsolutePath()));
            assertTrue(tripped.hasMessageBeyond(clean));
            // Reading the mapping keeps it in the process until the run is over.
            mapped.get(0);
        }
    }

    @Test
    public void unexpectedSigningCertificateIsDetected() {
        Run clean = run(config(context.getPackageName()));
        assertEquals(0, clean.flag(SettingKey.BitPosition.SIGNATURE));
        // The expected hash "other" never equals the hash of the app's certificate, so the check
        // fires and the detail key holds the actual hash.
        TalsecConfig otherHash = new TalsecConfig(context.getPackageName(), new String[]{"other"}, "mail");
        Run tripped = run(otherHash);
        assertEquals(1, tripped.flag(SettingKey.BitPosition.SIGNATURE));
        assertTrue(tripped.hasDetail("signature: " + certificateHash()));
        assertTrue(tripped.hasMessageBeyond(clean));
    }

    @Test
    public void installerOutsideAllowedStoresIsDetected() {
        // The alternative store is allowed, so an install from it passes and one from any other
        // installer trips the check.
        TalsecConfig alternativeStore = new TalsecConfig(context.getPackageName(), new String[]{certificateHash()}, "mail",
                new String[]{"com.example.store"});
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), null, "com.example.store");
        Run clean = run(alternativeStore);
        assertEquals(0, clean.flag(SettingKey.BitPosition.INSTALLER));
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), null, "com.example.other");
        // Clearing here leaves only the tripped run's reports for the search below; field 3 of a
        // report holds its section text.
        BNatives.clearReports();
        Run tripped = run(alternativeStore);
        assertEquals(1, tripped.flag(SettingKey.BitPosition.INSTALLER));
        assertTrue(tripped.hasDetail("installer: com.example.other"));
        // the report sections name the installer that was read
        assertTrue(BNatives.getReports().stream().anyMatch(r -> r.get(3).contains("\"installer\":\"com.example.other\"")));
        assertTrue(tripped.hasMessageBeyond(clean));
    }

    @Test
    public void repackagedAppIsDetected() {
        Run clean = run(config(context.getPackageName()));
        assertFalse(clean.hasDetail("tamper: " + context.getPackageName()));
        // Configuring another package name makes the app's real package differ from the expected
        // one, and the detail names the real package.
        Run tripped = run(config("com.example.original"));
        assertTrue(tripped.hasDetail("tamper: " + context.getPackageName()));
        assertTrue(tripped.hasMessageBeyond(clean));
    }

    @Test
    public void dataBoundToAnotherDeviceIsDetected() {
        // The first run binds the data to the device and the second, on the same device, finds
        // nothing; after the model changes, the detail records the model stored at binding, not
        // the new one.
        Run bound = run(config(context.getPackageName()));
        Run sameDevice = run(config(context.getPackageName()));
        assertFalse(bound.hasDetailStartingWith("deviceBinding") || sameDevice.hasDetailStartingWith("deviceBinding"));
        ShadowBuild.setModel("other");
        Run tripped = run(config(context.getPackageName()));
        assertTrue(tripped.hasDetail("deviceBinding: model=robolectric"));
        assertTrue(tripped.hasMessageBeyond(sameDevice));
    }

    @Test
    public void appsDrawingOverlaysAreReported() {
        assertFalse(run(config(context.getPackageName())).hasDetailStartingWith("overlay"));
        // A granted overlay permission is enough for the app to be reported by package name.
        install("com.example.overlay", Manifest.permission.SYSTEM_ALERT_WINDOW);
        assertTrue(run(config(context.getPackageName())).hasDetail("overlay: com.example.overlay"));
    }

    @Test
    public void listedAppsAreSuspiciousUnlessWhitelisted() {
        install("com.example.listed");
        // This app holds every permission of the configured group, so it is reported; the one
        // below holds the same but comes from the whitelisted installer and is left out.
        install("com.example.permissions", Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        install("com.example.storeapp", Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        shadowOf(context.getPackageManager()).setInstallSourceInfo("com.example.storeapp", null, "com.example.trusted");
        List<List<String>> groups = Collections.singletonList(List.of(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS));
        TalsecConfig lists = new TalsecConfig(context.getPackageName(), new String[]{certificateHash()}, "mail", new String[0],
                false, List.of("com.example.listed"), Collections.emptyList(), groups, List.of("com.example.trusted"));
        Run tripped = run(lists);
        List<String> found = new ArrayList<>();
        for (SuspiciousAppInfo app : apps) {
            found.add(app.getPackageInfo().packageName + "=" + app.getReason());
        }
        Collections.sort(found);
        // Sorting makes the order of delivery irrelevant; the listed app is reported by name and
        // the other by permissions.
        assertEquals(List.of("com.example.listed=blacklistedPackageName", "com.example.permissions=suspiciousPermissions"), found);
        assertTrue(tripped.hasDetailStartingWith("malware: "));
        // After both packages are whitelisted, the next run reports no suspicious apps; run()
        // cleared the list, so anything left in it would be new.
        TalsecBridge.addToWhitelist(context, "com.example.listed");
        TalsecBridge.addToWhitelist(context, "com.example.permissions");
        run(lists);
        assertTrue(apps.isEmpty());
    }

    private TalsecConfig config(String packageName) {
        return new TalsecConfig(packageName, new String[]{certificateHash()}, "mail");
    }

    private static String certificateHash() {
        try {
            // NO_WRAP keeps the hash on one line, with no trailing newline to spoil the comparison
            // with the library's value.
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(CERTIFICATE), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void install(String packageName, String... grantedPermissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Each requested permission is marked granted; the flags array must have the same length
        // as the permissions.
        info.requestedPermissions = grantedPermissions;
        info.requestedPermissionsFlags = new int[grantedPermissions.length];
        java.util.Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Starts the library on a new runtime and waits until its run has delivered its last message.
     */
    private Run run(TalsecConfig config) {
        // Stopping and dropping the runtime makes the start build a new one with an empty
        // registry, and clearing the lists keeps only this run's messages and apps.
        TalsecBridge.stop();
        TalsecRuntime.instance = null;
        messages.clear();
        apps.clear();
        TalsecBridge.start(context, config, TalsecMode.FOREGROUND);
        // seen starts at -1 so the first pass always records the count. The loop ends once at
        // least one message has come and none came for 1.5 s; a run that sends no message keeps
        // seen at 0 and returns only at the 20 s deadline, without failing.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (messages.size() != seen) {
                seen = messages.size();
                quietSince = System.currentTimeMillis();
            } else if (seen > 0 && System.currentTimeMillis() - quietSince > 1_500) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The start above set a new instance, whose registry holds this run's details.
        return new Run(TalsecRuntime.instance.getRecordRegistry(), messages);
    }

    /**
     * What one run left: the flags, the recorded details and the messages.
     */
    private static final class Run {
        final byte[] flags;
        final List<String> details;
        final List<String> messages;

        Run(RecordRegistry registry, List<String> messages) {
            // Copies the bytes from the buffer's position to its limit; remaining() sizes the
            // array.
            java.nio.ByteBuffer buffer = TalsecBridge.getTalsecFlags();
            this.flags = new byte[buffer.remaining()];
            buffer.get(flags);
            // Copies the keys under the registry's monitor, which holds off only code that locks
            // the same object.
            synchronized (registry) {
                this.details = new ArrayList<>(registry.registry.keySet());
            }
            this.messages = new ArrayList<>(messages);
        }

        /**
         * Removes one occurrence per message of the other run, so repeats count: this run's [a, a,
         * b] less [a, b] leaves [a], which gives true.
         */
        boolean hasMessageBeyond(Run other) {
            List<String> beyond = new ArrayList<>(messages);
            for (String message : other.messages) {
                beyond.remove(message);
            }
            return !beyond.isEmpty();
        }

        int flag(SettingKey.BitPosition position) {
            // Shifts the chosen bit down and masks it, giving 0 or 1; a byte of 4 at bit 2 gives
            // 1.
            return (flags[position.index] >> position.bit) & 1;
        }

        boolean hasDetail(String key) {
            return details.contains(key);
        }

        boolean hasDetailStartingWith(String prefix) {
            for (String key : details) {
                if (key.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }
}
