package com.zallador.talsec.security

import android.content.Context
import com.zallador.talsec_security.security.api.TalsecConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs the start-up pass of the modules in their fixed order once, off the caller's thread; the monitor
 * keeps its future so that stop can cancel it.
 */
internal class StartupJob(
    private val context: Context,
    private val monitor: SecurityMonitor,
    @Suppress("UNUSED_PARAMETER") config: TalsecConfig
) {
    operator fun invoke() {
        monitor.future = Executors.newSingleThreadScheduledExecutor()
            .schedule(monitor.createTask(context), 0, TimeUnit.SECONDS)
    }
}
