/*
 * Stand-in for the platform's "AndroidKeyStore" JCA provider, which Robolectric does not have. It
 * keeps secret key entries in memory, shared by every KeyStore instance of the process, and
 * describes a stored key as a KeyInfo through its SecretKeyFactory. Tests and the example register
 * it with install(); the library never does.
 */
package com.zallador.talsec.stubs;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

/**
 * In-memory JCA provider named "AndroidKeyStore": a KeyStore type of that name and a
 * SecretKeyFactory for AES keys that answers KeyInfo for the keys it stores.
 */
public final class AndroidKeyStoreProvider extends Provider {
    /**
     * Name of the provider and of its key store type.
     */
    public static final String NAME = "AndroidKeyStore";

    /**
     * Security level that KeyInfo reports for every stored key.
     */
    public static volatile int securityLevel = KeyProperties.SECURITY_LEVEL_SOFTWARE;

    private static final Map<String, StoredKey> KEYS = new ConcurrentHashMap<>();

    /**
     * Builds the provider with its KeyStore and SecretKeyFactory services.
     */
    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("SecretKeyFactory." + KeyProperties.KEY_ALGORITHM_AES, Factory.class.getName());
    }

    /**
     * Registers a fresh provider with no keys and the software security level.
     */
    public static void install() {
        uninstall();
        securityLevel = KeyProperties.SECURITY_LEVEL_SOFTWARE;
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /**
     * Removes the provider and its keys.
     */
    public static void uninstall() {
        Security.removeProvider(NAME);
        KEYS.clear();
    }

    /**
     * A stored secret key together with the protection it was stored with.
     */
    public static final class StoredKey implements SecretKey {
        private final String alias;
        private final String algorithm;
        private final byte[] encoded;
        private final int purposes;
        private final String[] blockModes;
        private final String[] encryptionPaddings;

        StoredKey(String alias, SecretKey key, KeyProtection protection) {
            this.alias = alias;
            this.algorithm = key.getAlgorithm();
            this.encoded = key.getEncoded().clone();
            this.purposes = protection.getPurposes();
            this.blockModes = protection.getBlockModes();
            this.encryptionPaddings = protection.getEncryptionPaddings();
        }

        @Override
        public String getAlgorithm() {
            return algorithm;
        }

        @Override
        public String getFormat() {
            return "RAW";
        }

        @Override
        public byte[] getEncoded() {
            return encoded.clone();
        }
    }

    /**
     * Key store over the process-wide map of secret key entries.
     */
    public static final class Store extends KeyStoreSpi {

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam)
                throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry) || !(protParam instanceof KeyProtection)) {
                throw new KeyStoreException("only secret key entries with KeyProtection");
            }
            KEYS.put(alias, new StoredKey(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), (KeyProtection) protParam));
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            StoredKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }

        @Override
        public boolean engineEntryInstanceOf(String alias, Class<? extends KeyStore.Entry> entryClass) {
            return KEYS.containsKey(alias) && entryClass.isAssignableFrom(KeyStore.SecretKeyEntry.class);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            throw new KeyStoreException("use setEntry with KeyProtection");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("use setEntry with KeyProtection");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("certificates are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the key store is kept in memory only");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /**
     * Describes a stored key as a KeyInfo with the protection it was stored with and the current
     * security level.
     */
    public static final class Factory extends SecretKeyFactorySpi {

        @Override
        protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("keys are imported through the key store");
        }

        @Override
        protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
            if (!(key instanceof StoredKey) || keySpec != KeyInfo.class) {
                throw new InvalidKeySpecException("only KeyInfo of stored keys");
            }
            StoredKey stored = (StoredKey) key;
            int level = securityLevel;
            boolean insideSecureHardware = level == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
                    || level == KeyProperties.SECURITY_LEVEL_STRONGBOX
                    || level == KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE;
            return new KeyInfo(stored.alias, insideSecureHardware, KeyProperties.ORIGIN_IMPORTED,
                    stored.encoded.length * 8, null, null, null, stored.purposes, stored.encryptionPaddings,
                    new String[0], new String[0], stored.blockModes, false, 0, 0, false, false, false, false, false,
                    false, level, KeyProperties.UNRESTRICTED_USAGE_COUNT);
        }

        @Override
        protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
            throw new InvalidKeyException("keys are imported through the key store");
        }
    }
}
