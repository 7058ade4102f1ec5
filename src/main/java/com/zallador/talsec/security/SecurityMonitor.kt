/*
 * Starts a startup job in the background, builds InitTask runnables over the shared checks, and
 * cancels a scheduled future on stop.
 */
package com.zallador.talsec.security

import android.content.Context
import com.zallador.talsec_security.security.api.TalsecConfig
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SecurityMonitor(
    val scope: CoroutineScope,
    val serviceChecks: SecurityComponents
) : Validator {


    lateinit var future: ScheduledFuture<*>

    fun stop() {
        // The guard avoids an exception when future was never set; false lets a running task
        // finish uninterrupted.
        if (this::future.isInitialized) future.cancel(false)
    }

    // Provides no value for any input.
    override fun validate(originalKey: String): String? {
        return null
    }

    fun createTask(context: Context): Runnable = InitTask(
        serviceChecks, context
    )

    fun start(context: Context, config: TalsecConfig) {
        // Runs off the caller's thread, handing the job this monitor.
        scope.launch(Dispatchers.Default) {
            StartupJob(context, this@SecurityMonitor, config)()
        }
    }


}
