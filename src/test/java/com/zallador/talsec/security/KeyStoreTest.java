/*
 * Tests the key handlers that KeyStoreAliasResolver builds for one alias over the test key store
 * provider. The provider is installed before each test and uninstalled after it, and its static
 * security level is put back to software, so a level set in one test does not carry into the next.
 * Because the level is static, a test can change it after the key exists and see isSecure follow
 * it at call time. The last test goes through a whole library start and reads the secure-hardware
 * bit from the bridge's flags.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.security.keystore.KeyProperties;

import androidx.security.BNatives;

import com.zallador.talsec.stubs.AndroidKeyStoreProvider;
import com.zallador.talsec_security.security.api.TalsecBridge;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.TalsecMode;

import java.security.KeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The key handlers that KeyStoreAliasResolver builds, over the in-memory AndroidKeyStore
 * stand-in: create, load, isSecure and remove, the security levels that count as secure, and
 * the secure-hardware flag that the start's SecureHardwareGuard sets from KeyHolder.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyStoreTest {
    private static final String ALIAS = "key";

    private KeyStore keyStore;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        keyStore = KeyStore.getInstance(AndroidKeyStoreProvider.NAME);
        // A KeyStore must be loaded before use; load(null) starts it empty.
        keyStore.load(null);
    }

    @After
    public void tearDown() {
        AndroidKeyStoreProvider.uninstall();
        AndroidKeyStoreProvider.securityLevel = KeyProperties.SECURITY_LEVEL_SOFTWARE;
    }

    @Test
    public void createLoadAndRemoveKey() throws Exception {
        KeyHandler handler = KeyStoreAliasResolver.INSTANCE.createKeyStoreProvider(ALIAS, keyStore);
        // Nothing has been created under the alias yet, so the handler reports no key.
        assertFalse(handler.isAvailable());

        handler.create();
        assertTrue(handler.isAvailable());
        assertEquals(KeyProperties.KEY_ALGORITHM_AES, handler.getKey().getAlgorithm());
        // The same key counts as secure or not by the provider's level at call time: software
        // gives false, trusted environment true.
        assertFalse(handler.isSecure());
        AndroidKeyStoreProvider.securityLevel = KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT;
        assertTrue(handler.isSecure());

        handler.remove();
        assertFalse(handler.isAvailable());
        try {
            // After remove, getKey fails with TalsecException; the test checks its code, not its
            // message.
            handler.getKey();
            fail("a removed key loaded");
        } catch (TalsecException expected) {
            assertEquals(-7778, expected.code);
        }
    }

    @Test
    public void securityLevelsThatCountAsSecure() throws Exception {
        KeyHandler handler = KeyStoreAliasResolver.INSTANCE.createSecurityLevelProvider(ALIAS, keyStore);
        assertFalse(handler.isAvailable());
        handler.create();
        assertTrue(handler.isAvailable());

        // The three levels counted secure; plain UNKNOWN counts as not secure, like SOFTWARE.
        int[] secure = {KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE, KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT,
                KeyProperties.SECURITY_LEVEL_STRONGBOX};
        for (int level : secure) {
            AndroidKeyStoreProvider.securityLevel = level;
            assertTrue("level " + level, handler.isSecure());
        }
        int[] notSecure = {KeyProperties.SECURITY_LEVEL_UNKNOWN, KeyProperties.SECURITY_LEVEL_SOFTWARE};
        for (int level : notSecure) {
            AndroidKeyStoreProvider.securityLevel = level;
            assertFalse("level " + level, handler.isSecure());
        }
    }

    @Test
    public void keyStoreOfAnotherProviderIsRejected() throws Exception {
        // A PKCS12 store of another provider: the handler reports no key and getKey fails with the
        // same code as for a removed key, so a caller cannot tell the two cases apart by the code.
        KeyStore other = KeyStore.getInstance("PKCS12");
        other.load(null);
        KeyHandler handler = KeyStoreAliasResolver.INSTANCE.createKeyStoreProvider(ALIAS, other);

        assertFalse(handler.isAvailable());
        try {
            handler.getKey();
            fail("a key loaded from another provider's key store");
        } catch (TalsecException expected) {
            assertEquals(-7778, expected.code);
        }
    }

    @Test
    public void startFlagsKeyInSecureHardware() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreProvider.securityLevel = KeyProperties.SECURITY_LEVEL_STRONGBOX;
        assertTrue(secureHardwareFlagAfterRun(app));
        AndroidKeyStoreProvider.securityLevel = KeyProperties.SECURITY_LEVEL_SOFTWARE;
        assertFalse(secureHardwareFlagAfterRun(app));

        AndroidKeyStoreProvider.uninstall();
        // With the provider gone, fromContext returns null rather than throwing.
        assertNull(KeyHolder.Companion.fromContext(app));
    }

    // Starts the library, waits for the run loop's last report and reads the key store's flag
    private static boolean secureHardwareFlagAfterRun(Application app) {
        // Dropping earlier reports makes awaitRunFinished wait for this start's installed-apps
        // section, not one left by the run before.
        BNatives.clearReports();
        TalsecBridge.start(app, new TalsecConfig(app.getPackageName(), new String[0], "watcher@example.com"),
                TalsecMode.FOREGROUND);
        MainLooper.awaitRunFinished();
        SettingKey.BitPosition flag = SettingKey.BitPosition.SECURE_HARDWARE;
        // Absolute get reads the byte at flag.index without moving the buffer's position.
        boolean set = (TalsecBridge.getTalsecFlags().get(flag.index) & (1 << flag.bit)) != 0;
        // Stopping after the read lets the next call start the library afresh.
        TalsecBridge.stop();
        return set;
    }
}
