package com.zallador.talsec.security

import android.app.Activity
import android.os.Build
import android.util.Log
import com.zallador.talsec_security.security.api.TalsecBridge
import java.util.concurrent.Executor

/**
 * Reports screenshots taken of the app's activities (Android 14 and later) to [TalsecBridge].
 */
class ScreenCaptureGuard private constructor(
    private val executor: Executor,
    private val tag: String
) {
    private val callback: Activity.ScreenCaptureCallback? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Activity.ScreenCaptureCallback { TalsecBridge.onScreenshotDetected() }
        } else {
            null
        }

    /**
     * Starts watching for screenshots of [activity].
     */
    fun registerCallback(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                activity.registerScreenCaptureCallback(executor, callback!!)
            } catch (e: SecurityException) {
                // The app does not hold the permission to detect screen capture
                Log.w(tag, e)
            }
        }
    }

    /**
     * Stops watching for screenshots of [activity].
     */
    fun unregisterCallback(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.unregisterScreenCaptureCallback(callback!!)
        }
    }

    companion object {
        private var instance: ScreenCaptureGuard? = null

        /**
         * Returns the guard, made on the first call with the main executor of [activity].
         */
        @JvmStatic
        @Synchronized
        fun getInstance(activity: Activity, tag: String): ScreenCaptureGuard =
            instance ?: ScreenCaptureGuard(activity.mainExecutor, tag).also { instance = it }
    }
}
