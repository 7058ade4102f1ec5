package com.zallador.talsec.security

import java.util.UUID

/**
 * Makes random identifiers.
 */
object UuidProvider {

    /**
     * Returns a new random UUID as text.
     */
    fun generate(): String = UUID.randomUUID().toString()
}
