/*
 * Models an outcome as either a Success or an Error carrying a message.
 */
package com.zallador.talsec_security.security.api

sealed interface ExternalIdResult {
    class Success : ExternalIdResult
    class Error(val errorMsg: String) : ExternalIdResult
}
