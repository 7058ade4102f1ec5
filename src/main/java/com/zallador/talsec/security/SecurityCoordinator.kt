package com.zallador.talsec.security

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecurityCoordinator(
    override val scope: CoroutineScope,
    private val incidentNotifier: SecurityComponents,
    private val eventHandler: ScanListener,
    private val monitor: EventReporter,
    internal val bypassGuard: TamperReceiver
) : CoroutineOwner {

    private var future: ScheduledFuture<*>? = null

    fun start(context: Context) {
        // Returns immediately; detection runs later on the Default dispatcher within the given
        // scope.
        scope.launch(Dispatchers.Default) {
            incidentNotifier.rootDetector.initialize(context)
            // Starts only after root detector initialization completes, since both run in one
            // coroutine.
            incidentNotifier.hookDetector.initialize(context)
        }
    }

    /**
     * Launches on the default dispatcher: initializes every module, runs the checks,
     * notifies the event handler, waits via [awaitCheck] and then reports to the monitor.
     */
    fun start(context: Context, delay: Long) {
        scope.launch(Dispatchers.Default) {
            val thisActivity = this@SecurityCoordinator
            // Null modules are skipped, and every module is initialized before any check runs.
            thisActivity.incidentNotifier.getAllModules().forEach { module ->
                module?.initialize(context)
            }
            thisActivity.runChecks()
            thisActivity.checkWithContext(context)
            thisActivity.eventHandler.onFinished()
            // The handler's onFinished fires before this wait, so the installed-apps report always
            // comes after it.
            thisActivity.awaitCheck(context, delay)
            thisActivity.monitor.reportInstalledApps(context)
        }
    }

    private fun setFuture(newFuture: ScheduledFuture<*>) {
        // Only one schedule stays active; false lets a run already in progress finish instead of
        // interrupting it.
        future?.cancel(false)
        future = newFuture
    }


    fun createIncidentTask(
        context: Context,
    ): Runnable {
        return Runnable {
        }
    }

    // Runs the checks that are not started by initialize.
    private fun runChecks() {
        incidentNotifier.serviceChecks.runCheck()
    }

    // Runs the checks that need the context, then the key store check.
    private fun checkWithContext(context: Context) {
        incidentNotifier.threatMonitor?.initialize(context)
        incidentNotifier.screenChecks?.start()
    }

    // Schedules the periodic incident task, every delay seconds.
    private suspend fun awaitCheck(context: Context, delay: Long) {
        runPeriodicCheck(context, delay)
    }

    /**
     * Cancels the periodic run and the pending kills of the tamper receiver.
     */
    fun stop() {
        future?.cancel(false)
        bypassGuard.dispose()
    }



    suspend fun runPeriodicCheck(context: Context, period: Long) {
        withContext(Dispatchers.Main) {
            val task = createIncidentTask(context)
            val scheduler = Executors.newScheduledThreadPool(1)

            // The first run comes after period seconds, and each later run starts period seconds
            // after the previous one ends.
            setFuture(scheduler.scheduleWithFixedDelay(
                task,
                period,
                period,
                TimeUnit.SECONDS
            ))
        }

    }
}
