package com.zallador.talsec.security

import android.content.Context
import android.os.Build
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore

/**
 * Answers whether the library's key sits in secure hardware, through the [KeyHandler] that
 * [KeyStoreAliasResolver] builds for the running API level.
 */
class KeyHolder(private val handler: KeyHandler) : DeviceSecurityChecker {

    /**
     * True when the key sits in secure hardware; false when the key store cannot tell.
     */
    override val isSecure: Boolean
        get() = try {
            handler.isSecure()
        } catch (e: TalsecException) {
            false
        }

    companion object {
        private const val KEY_STORE_TYPE = "AndroidKeyStore"

        /**
         * Loads the Android key store and creates the key under the resolver's alias when it is
         * missing. Returns null where no key store can be had or the key cannot be created.
         */
        fun fromContext(context: Context): KeyHolder? = try {
            val keyStore = KeyStore.getInstance(KEY_STORE_TYPE).apply { load(null) }
            val alias = KeyStoreAliasResolver.keyAlias
            val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                KeyStoreAliasResolver.createSecurityLevelProvider(alias, keyStore)
            } else {
                KeyStoreAliasResolver.createKeyStoreProvider(alias, keyStore)
            }
            if (!handler.isAvailable()) {
                handler.create()
            }
            KeyHolder(handler)
        } catch (e: GeneralSecurityException) {
            null
        } catch (e: IOException) {
            null
        } catch (e: TalsecException) {
            null
        }
    }
}
