package com.zallador.talsec.security

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Owns the coroutine scope the library's background work runs in.
 */
interface CoroutineOwner {
    val scope: CoroutineScope

    /**
     * Hands [digest] to the native layer in its digest field, in [scope].
     */
    fun submit(digest: String) {
        scope.launch {
            EventReporter.EventQueue.dispatchNative(null, null, null, digest, null, null, null, null)
        }
    }
}
