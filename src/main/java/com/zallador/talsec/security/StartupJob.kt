package com.zallador.talsec.security

import android.content.Context
import com.zallador.talsec_security.security.api.TalsecConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Re-runs the modules in their fixed order every [SecurityConfig.DEFAULT_TIMEOUT] seconds, the first time one
 * period after the start's own run; the monitor keeps the future so that stop can cancel it.
 */
internal class StartupJob(
    private val context: Context,
    private val monitor: SecurityMonitor,
    @Suppress("UNUSED_PARAMETER") config: TalsecConfig
) {
    operator fun invoke() {
        monitor.future = Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(
            monitor.createTask(context), SecurityConfig.DEFAULT_TIMEOUT, SecurityConfig.DEFAULT_TIMEOUT, TimeUnit.SECONDS
        )
    }
}
