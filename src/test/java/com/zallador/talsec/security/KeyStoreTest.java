package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.security.keystore.KeyProperties;

import com.zallador.talsec.stubs.AndroidKeyStoreProvider;

import java.lang.reflect.Proxy;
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
 * the secure-hardware flag that StartupHandler sets from KeyHolder.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyStoreTest {
    private static final String ALIAS = "key";

    private KeyStore keyStore;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        keyStore = KeyStore.getInstance(AndroidKeyStoreProvider.NAME);
        keyStore.load(null);
    }

    @After
    public void tearDown() {
        AndroidKeyStoreProvider.uninstall();
    }

    @Test
    public void createLoadAndRemoveKey() throws Exception {
        KeyHandler handler = KeyStoreAliasResolver.INSTANCE.createKeyStoreProvider(ALIAS, keyStore);
        assertFalse(handler.isAvailable());

        handler.create();
        assertTrue(handler.isAvailable());
        assertEquals(KeyProperties.KEY_ALGORITHM_AES, handler.getKey().getAlgorithm());
        assertFalse(handler.isSecure());
        AndroidKeyStoreProvider.securityLevel = KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT;
        assertTrue(handler.isSecure());

        handler.remove();
        assertFalse(handler.isAvailable());
        try {
            handler.getKey();
            fail("a removed key loaded");
        } catch (TalsecException expected) {
            assertEquals(-7778, expected.code);
        }
    }

    @Test
    public void securityLevelsThatCountAsSecure() throws Exception {
        KeyHandler handler = KeyStoreAliasResolver.INSTANCE.createFallbackProvider(ALIAS, keyStore);
        assertFalse(handler.isAvailable());
        handler.create();
        assertTrue(handler.isAvailable());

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
    public void startupHandlerFlagsKeyInSecureHardware() {
        Context context = RuntimeEnvironment.getApplication();
        BitArray bits = new BitArray(new DeviceIdentityStore(context));
        SecurityConfig.NumericInfo result = (SecurityConfig.NumericInfo) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SecurityConfig.NumericInfo.class},
                (proxy, method, args) -> method.getName().equals("getCode") ? 1 : null);
        ScanListener listener = (ScanListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ScanListener.class},
                (proxy, method, args) -> method.getName().equals("getResult") ? result : null);
        StartupHandler handler = new StartupHandler(KeyHolder.Companion.fromContext(context), bits, listener);
        SettingKey.BitPosition flag = SettingKey.BitPosition.SECURE_HARDWARE;

        handler.start();
        assertEquals(0, bits.byteArray[flag.index] & (1 << flag.bit));
        AndroidKeyStoreProvider.securityLevel = KeyProperties.SECURITY_LEVEL_STRONGBOX;
        handler.start();
        assertTrue((bits.byteArray[flag.index] & (1 << flag.bit)) != 0);

        AndroidKeyStoreProvider.uninstall();
        assertNull(KeyHolder.Companion.fromContext(context));
    }
}
