/*
 * Overwrites byte and char arrays in place with pseudo-random content, using one shared Random
 * seeded from the current time in milliseconds.
 */
package com.zallador.talsec_security.security.api

import java.util.Date
import java.util.Random

object MemoryRewrite {
    @JvmStatic
    fun rewriteWithRandomness(bytes: ByteArray?) {
        // A null array is skipped without error.
        if (bytes != null) {
            random.nextBytes(bytes)
        }
    }

    // Overwrites every element with a random lowercase letter.
    @JvmStatic
    fun rewriteWithRandomness(array: CharArray) {
        for (i in array.indices) {
            // nextInt(26) yields 0 to 25, so adding it to 'a' gives 'a' through 'z'.
            array[i] = (baseLetter.code + random.nextInt(alphabetSize)).toChar()
        }
    }

    const val alphabetSize = 26
    const val baseLetter = 'a'

    @JvmField
    val random = Random(
        Date().time
    )
}
