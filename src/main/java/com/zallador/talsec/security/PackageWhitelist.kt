package com.zallador.talsec.security

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the packages the app whitelisted; the suspicious-app scan leaves them out.
 */
object PackageWhitelist {
    private const val PREFERENCES_NAME = "whitelist"
    private const val PACKAGES_KEY = "packages"

    private var preferences: SharedPreferences? = null

    /**
     * Opens the whitelist store of the app.
     */
    @JvmStatic
    @Synchronized
    fun start(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Adds a package to the whitelist; [start] must have been called.
     */
    @JvmStatic
    @Synchronized
    fun add(packageName: String) {
        val store = checkNotNull(preferences)
        val packages = store.getStringSet(PACKAGES_KEY, emptySet())!!.toMutableSet()
        if (packages.add(packageName)) {
            store.edit().putStringSet(PACKAGES_KEY, packages).apply()
        }
    }

    /**
     * Returns the whitelisted packages.
     */
    @JvmStatic
    fun whitelist(context: Context): Set<String> =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getStringSet(PACKAGES_KEY, emptySet())!!.toSet()
}
