package com.zallador.talsec.security

import android.content.Context
import com.zallador.talsec_security.security.api.TalsecBridge
import com.zallador.talsec_security.security.api.TalsecConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the runtime, the reporter and the modules for one start, runs them through the coordinator and
 * tells the app about screen incidents.
 */
internal class Controller(
    context: Context,
    bitArray: BitArray,
    storage: StorageHolder,
    private val notifier: ThreatNotifier,
    tamperReceiver: TamperReceiver,
    settings: SecuritySettings,
    config: TalsecConfig,
    scope: CoroutineScope
) {
    private val coordinator: SecurityCoordinator
    val worker: SecurityMonitor

    init {
        val state = TalsecRuntime.getInstance(storage, config, context, settings.stringLists)
        val reporter = EventReporter(state, DeviceSecurityInfo(context), config.watcherMail, settings, ReportUploader(scope))
        val components = SecurityComponents(context, bitArray, reporter, state, settings, notifier)
        components.initThreatMonitor(ConfigLists(config), ScanState(), storage)
        coordinator = SecurityCoordinator(scope, components, notifier, reporter, tamperReceiver)
        worker = SecurityMonitor(scope, components)
        coordinator.start(context, settings.timeout)
        if (TalsecBridge.isScreenshotIncidentCached()) onScreenshot()
        if (TalsecBridge.isScreenRecordingIncidentCached()) onScreenRecording()
    }

    /**
     * Tells the app that the screen was captured.
     */
    fun onScreenshot() {
        notifier.onCodeMessage(null, SCREENSHOT)
    }

    /**
     * Tells the app that the screen is being recorded.
     */
    fun onScreenRecording() {
        notifier.onCodeMessage(null, SCREEN_RECORDING)
    }

    /**
     * Stops the periodic runs and the tamper receiver.
     */
    fun stop() {
        coordinator.stop()
        worker.stop()
    }

    // The lists of the config that the package scan walks.
    private class ConfigLists(private val config: TalsecConfig) : StringListSource {
        override fun getNestedValues(): List<List<String>> = config.suspiciousPermissions
        override fun getValues(): List<String> = config.blacklistedHashes
        override fun getKeys(): List<String> = config.blacklistedPackageNames
        override fun getFilters(): List<String> = config.whitelistedInstallationSources
    }

    // Whether a package scan is running, so that two scans never overlap.
    private class ScanState : MonitorControl {
        private val running = AtomicBoolean()
        override fun isActive(): Boolean = running.get()
        override fun start() = running.set(true)
        override fun stop() = running.set(false)
    }

    private companion object {
        const val SCREENSHOT = "screenshot"
        const val SCREEN_RECORDING = "screenRecording"
    }
}
