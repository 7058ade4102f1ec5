/*
 * Builds a single guard that sets up storage, settings, a bit array over the stored data, a threat
 * notifier, a tamper receiver and a controller, then starts the controller's worker. In background
 * mode this setup runs in a coroutine on Dispatchers.Default, so the incident methods and
 * dataBuffer first check whether their fields exist yet. Until they do, incidents go to
 * TalsecBridge's cached flags and dataBuffer returns an empty buffer. getOrCreate replaces the
 * instance once shutdown has cancelled its scope.
 */
package com.zallador.talsec.security

import android.content.Context
import com.zallador.talsec_security.security.api.TalsecBridge
import com.zallador.talsec_security.security.api.TalsecConfig
import com.zallador.talsec_security.security.api.TalsecMode
import java.nio.ByteBuffer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds the security components and the coroutine scope they run in.
 */
internal class TalsecGuard private constructor(context: Context, config: TalsecConfig, mode: TalsecMode) {

    // region Platform services
    private lateinit var platform: StorageHolder
    private lateinit var settings: SecuritySettings
    private lateinit var dataSource: BitArray
    private lateinit var monitor: ThreatNotifier
    private lateinit var controller: Controller
    // endregion

    // Completed once initialization in background mode has finished
    private var readySignal: CompletableDeferred<Unit>? = null

    // Supervisor job with a dispatcher chosen by the requested mode
    private val scope = CoroutineScope(SupervisorJob() + (when (mode) {
        TalsecMode.BACKGROUND -> Dispatchers.Default
        TalsecMode.FOREGROUND -> Dispatchers.Main
    }))

    init {
        when (mode) {
            TalsecMode.BACKGROUND -> {
                scope.launch {
                    // readySignal is created inside the coroutine, so it stays null until this
                    // block starts running, and it is never set in foreground mode.
                    readySignal = CompletableDeferred()
                    initialize(context, config)
                    readySignal?.complete(Unit)
                }
            }
            // Foreground setup runs right away in the constructor on the calling thread, so every
            // field is set before getOrCreate returns.
            TalsecMode.FOREGROUND -> initialize(context, config)
        }
    }

    // region Public instance methods
    fun onScreenshotIncident() {
        // During background setup the controller may not exist yet, so the incident is recorded
        // through TalsecBridge instead.
        if (this::controller.isInitialized) {
            controller.onScreenshot()
        } else {
            TalsecBridge.setIsScreenshotIncidentCached()
        }
    }

    fun onScreenRecordingIncident() {
        if (this::controller.isInitialized) {
            controller.onScreenRecording()
        } else {
            TalsecBridge.setIsScreenRecordingIncidentCached()
        }
    }

    fun shutdown() {
        // After cancelling, isActive is false, so the next getOrCreate call builds a fresh guard.
        scope.cancel()
        if (this::controller.isInitialized) {
            controller.stop()
        }
    }

    val dataBuffer: ByteBuffer
        get() = if (this::dataSource.isInitialized) dataSource.buffer else ByteBuffer.wrap(ByteArray(0))
    // endregion

    // region Internal API
    private fun initialize(context: Context, config: TalsecConfig) {
        platform = StorageHolder(context)
        settings = SecuritySettings.from(config)
        val info = platform.storage
        // BitArray is built from platform.storage, so platform must be assigned first.
        dataSource = BitArray(info)
        val tamperReceiver = TamperReceiver(config.killOnTamper, context)
        monitor = ThreatNotifier(context, settings.securityFlags, tamperReceiver)
        controller = Controller(context, dataSource, platform,
            monitor, tamperReceiver, settings, config, scope)
        // The worker starts last, after every field it might use has been assigned.
        controller.worker.start(context, config)
    }
    // endregion

    companion object {
        // region Static members
        private lateinit var instance: TalsecGuard

        @Synchronized
        fun getOrCreate(context: Context, config: TalsecConfig, mode: TalsecMode): TalsecGuard {
            // If an active instance already exists, it is returned and the new context, config and
            // mode are ignored.
            if (!::instance.isInitialized || !instance.scope.isActive) {
                instance = TalsecGuard(context, config, mode)
            }
            return instance
        }
        // endregion
    }
}
