/*
 * Adapts a TalsecConfig to SecurityConfig by implementing the AppInfo, StringLists and NumericInfo
 * sections itself, so the getters for those sections return this same object. Only the package
 * name, the signing certificate hashes and the supported alternative stores are read from the
 * config. Every other getter returns a fixed value or null. The private constructor leaves from as
 * the one way to build an instance.
 */
package com.zallador.talsec.security

import android.content.Context
import com.zallador.talsec_security.security.api.TalsecConfig

/**
 * The library's view of the app's [TalsecConfig]: the app, the lists its checks compare against, the run
 * period, and the flags the notifier is given (no result code, so every message reaches the app).
 */
internal class SecuritySettings private constructor(private val config: TalsecConfig) :
    SecurityConfig, SecurityConfig.AppInfo, SecurityConfig.StringLists, SecurityConfig.NumericInfo {

    /**
     * Returns this object as its NumericInfo; the numeric getters further down all return null.
     */
    override fun getSecurityFlags(): SecurityConfig.NumericInfo = this

    /**
     * Sections with no counterpart in TalsecConfig are null, so a caller has to handle a missing
     * section.
     */
    override fun getRuntimeInfo(): SecurityConfig.MapInfo? = null

    override fun getVersionInfo(): SecurityConfig.VersionInfo? = null

    override fun getStringLists(): SecurityConfig.StringLists = this

    override fun getSigningKeyInfo(): SecurityConfig.SigningKeyInfo? = null

    /**
     * This is the same constant StartupJob uses as its delay, not a value taken from the config.
     */
    override fun getTimeout(): Long = SecurityConfig.DEFAULT_TIMEOUT

    override fun getMapInfo(): SecurityConfig.TimingInfo? = null

    override fun getAppInfo(): SecurityConfig.AppInfo = this

    override fun getPackageName(): String = config.packageName

    override fun install(watcherMail: String, signingHash: String, context: Context) {}

    /**
     * Reports the package name again, the same value getPackageName returns.
     */
    override fun getName(): String = config.packageName

    // The expected signing hashes; the installers allowed beside the usual store.
    override fun getHashes(): Array<String> = config.signingCertificateHashes

    override fun getAssets(): Array<String> = config.supportedAlternativeStores

    override fun getLibraries(): Array<String> = config.signingCertificateHashes

    override fun getInstaller(): String? = null

    override fun getKeyInfo(): StringPair? = null

    /**
     * These are fixed answers (not rooted, enabled, not debug) whatever the config holds.
     */
    override fun isRooted(): Boolean = false

    override fun isEnabled(): Boolean = true

    override fun isDebug(): Boolean = false

    override fun getCode(): Int? = null

    /**
     * Every numeric slot from getValue19 down to getCount returns null.
     */
    override fun getValue19(): Int? = null
    override fun getValue18(): Int? = null
    override fun getValue17(): Int? = null
    override fun getValue16(): Int? = null
    override fun getValue15(): Int? = null
    override fun getValue14(): Int? = null
    override fun getValue13(): Int? = null
    override fun getValue12(): Int? = null
    override fun getValue11(): Int? = null
    override fun getValue10(): Int? = null
    override fun getValue9(): Int? = null
    override fun getValue8(): Int? = null
    override fun getValue7(): Int? = null
    override fun getValue6(): Int? = null
    override fun getValue5(): Int? = null
    override fun getValue4(): Int? = null
    override fun getValue3(): Int? = null
    override fun getValue2(): Int? = null
    override fun getLimit(): Int? = null
    override fun getCount(): Int? = null

    companion object {
        fun from(config: TalsecConfig): SecuritySettings = SecuritySettings(config)
    }
}
