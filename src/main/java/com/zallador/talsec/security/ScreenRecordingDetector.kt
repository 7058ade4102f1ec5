package com.zallador.talsec.security

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.WindowManager
import com.zallador.talsec_security.security.api.TalsecBridge
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * Reports to [TalsecBridge] when an app's activity becomes visible in a screen recording (Android 15 and later).
 */
class ScreenRecordingDetector private constructor(
    private val executor: Executor,
    private val tag: String
) {
    private val callback = Consumer<Int> { state ->
        if (state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE) {
            TalsecBridge.onScreenRecordingDetected()
        }
    }

    /**
     * Starts watching whether [activity] is recorded; a recording already running is reported at once.
     */
    fun registerCallback(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                callback.accept(activity.windowManager.addScreenRecordingCallback(executor, callback))
            } catch (e: SecurityException) {
                // The app does not hold the permission to detect screen recording
                Log.w(tag, e)
            }
        }
    }

    /**
     * Stops watching whether [activity] is recorded.
     */
    fun unregisterCallback(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            activity.windowManager.removeScreenRecordingCallback(callback)
        }
    }

    companion object {
        private var instance: ScreenRecordingDetector? = null

        /**
         * Returns the detector, made on the first call with the main executor of [activity].
         */
        @JvmStatic
        @Synchronized
        fun getInstance(activity: Activity, tag: String): ScreenRecordingDetector =
            instance ?: ScreenRecordingDetector(activity.mainExecutor, tag).also { instance = it }
    }
}
