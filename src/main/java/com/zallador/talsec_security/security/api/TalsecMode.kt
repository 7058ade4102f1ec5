package com.zallador.talsec_security.security.api

/**
 * Where the library runs its start: on a background dispatcher, or on the main thread.
 */
enum class TalsecMode {
    BACKGROUND,
    FOREGROUND
}
