package com.zallador.talsec.security

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SecurityCoordinator : CoroutineOwner {

    /** Coroutine scope for asynchronous operations. */
    override val scope: CoroutineScope

    val handler: EventReporter

    val bypassGuard: TamperReceiver

    /**
     * Launches on the default dispatcher: initializes every module, runs the checks,
     * notifies the event handler, waits via [awaitCheck] and then reports to the monitor.
     */
    fun start(context: Context, delay: Long) {
        scope.launch(Dispatchers.Default) {
            val thisActivity = this@SecurityCoordinator
            // Null modules are skipped, and every module is initialized before any check runs.
            getIncidentNotifier(thisActivity).getAllModules().forEach { module ->
                module?.initialize(context)
            }
            runChecks(thisActivity)
            checkWithContext(thisActivity, context)
            getEventHandler(thisActivity).onFinished()
            // The handler's onFinished fires before this wait, so the installed-apps report always
            // comes after it.
            awaitCheck(thisActivity, context, delay)
            getMonitor(thisActivity).reportInstalledApps(context)
        }
    }
}
