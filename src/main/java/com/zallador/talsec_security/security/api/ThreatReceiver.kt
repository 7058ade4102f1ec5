package com.zallador.talsec_security.security.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zallador.talsec.security.TamperReceiver
import com.zallador.talsec.security.ThreatNotifier

/**
 * Receives what the library reports to the app: threat messages and lists of suspicious apps.
 * Each received result is acknowledged, so that kill-on-tamper does not kill the app for it.
 */
class ThreatReceiver(private val callback: Callback) : BroadcastReceiver() {

    /**
     * What the app does with the reports.
     */
    interface Callback {
        fun onMessage(message: String)

        fun onSuspiciousApps(apps: List<SuspiciousAppInfo>)
    }

    /**
     * Starts receiving the reports in the process of [context].
     */
    fun register(context: Context) {
        val filter = IntentFilter(ThreatNotifier.messageAction())
        filter.addAction(ThreatNotifier.suspiciousAppsAction())
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter)
    }

    /**
     * Stops receiving the reports.
     */
    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val result: String?
        if (intent.action == ThreatNotifier.suspiciousAppsAction()) {
            result = intent.getStringExtra(ThreatNotifier.resultExtra())
            @Suppress("DEPRECATION")
            val apps = intent.getParcelableArrayListExtra<SuspiciousAppInfo>(ThreatNotifier.suspiciousAppsExtra())
            callback.onSuspiciousApps(apps ?: emptyList())
        } else {
            result = intent.getStringExtra(ThreatNotifier.messageExtra())
            if (result != null) callback.onMessage(result)
        }
        // Acknowledges the result under the action the library waits on
        if (result != null) {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(TamperReceiver.ackAction()).putExtra(TamperReceiver.ackExtra(), result))
        }
    }
}
