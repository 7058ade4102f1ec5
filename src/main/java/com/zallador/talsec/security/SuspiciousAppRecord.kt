/*
 * Bundles one suspicious-app finding with a timestamp and optional detail text.
 */
package com.zallador.talsec.security

import com.zallador.talsec_security.security.api.SuspiciousAppInfo

data class SuspiciousAppRecord (
    val appInfo: SuspiciousAppInfo,
    val timestamp: Long,
    val detail: String?
)
