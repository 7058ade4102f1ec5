package com.zallador.talsec.security

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SecurityCoordinator(
    private val scope: CoroutineScope,
    private val incidentNotifier: SecurityComponents
) : CoroutineOwner {

    fun start(context: Context) {
        // Returns immediately; detection runs later on the Default dispatcher within the given
        // scope.
        scope.launch(Dispatchers.Default) {
            incidentNotifier.rootDetector.initialize(context)
            // Starts only after root detector initialization completes, since both run in one
            // coroutine.
            incidentNotifier.hookDetector.start()
        }
    }
}
