package com.zallador.talsec_security.security.api

/**
 * What the app tells the library about itself when it starts it.
 *
 * @property packageName the app's package name
 * @property signingCertificateHashes the expected hashes (Base64 of SHA-256) of the app's signing certificates
 * @property watcherMail the address the reports are filed under
 * @property supportedAlternativeStores installer packages allowed beside the usual store
 * @property killOnTamper whether the app is killed when a threat message is not acknowledged in time
 * @property blacklistedPackageNames installed packages reported as suspicious by name
 * @property blacklistedHashes signing certificate hashes of installed packages reported as suspicious
 * @property suspiciousPermissions permission groups; an app holding every permission of a group is suspicious
 * @property whitelistedInstallationSources installers whose apps are left out of the permission scan
 */
class TalsecConfig @JvmOverloads constructor(
    val packageName: String,
    val signingCertificateHashes: Array<String>,
    val watcherMail: String,
    val supportedAlternativeStores: Array<String> = emptyArray(),
    val killOnTamper: Boolean = false,
    val blacklistedPackageNames: List<String> = emptyList(),
    val blacklistedHashes: List<String> = emptyList(),
    val suspiciousPermissions: List<List<String>> = emptyList(),
    val whitelistedInstallationSources: List<String> = emptyList()
)
