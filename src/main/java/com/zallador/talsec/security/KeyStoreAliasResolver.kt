/*
 * Builds two interned string constants when the object is first used, by transforming hard-coded
 * byte arrays in place with CipherInitializer.decodeInPlace and reading the result as UTF-8. It
 * also turns a caller-supplied alias into one fixed AES/GCM/no-padding parameter set. That set
 * feeds three factory methods, each wrapping it with the caller's KeyStore in a different
 * KeyHandler implementation.
 */
package com.zallador.talsec.security

import android.security.keystore.KeyProperties
import java.nio.charset.StandardCharsets
import java.security.KeyStore

object KeyStoreAliasResolver {
    /**
     * Passed unchanged into every KeyParams that buildKeyParams creates, so changing it alters the
     * key size for all three handlers at once.
     */
    const val keySize = 16
    /**
     * Assigned exactly once in init; interning makes equal strings elsewhere share this instance.
     */
    val firstLabel: String
    val keyAlias: String

    init {
        // Decode the obfuscated strings
        val firstBytes = byteArrayOf(-21, 66, 47).also {
            // decodeInPlace changes the array in place, so firstBytes holds the transformed
            // bytes.
            CipherInitializer.decodeInPlace(
                it,
                byteArrayOf(-86, 7, 124, 30, -110, 34, 39, 29),
            )
        }
        // The three transformed bytes are read as UTF-8, and any malformed sequence becomes the
        // replacement character rather than throwing.
        firstLabel = String(firstBytes, StandardCharsets.UTF_8).intern()

        // Holds 64 bytes (20 + 24 + 20 across the rows), the same length as the key array built
        // below. The element from IntBlending.blend is computed at init and narrowed with toByte,
        // which keeps only its low 8 bits.
        var secondBytes = byteArrayOf(-61, 122, 4, -25, 106, -108, 68, 6, -80, 42, 43, -8, 36, 84, 53, -23, 72, 58, -84, -18,
            4, 127, -72, 88, 119, 53, 52, -114, IntBlending.blend(-2, 2, 59, 2).toByte(), -78, -8, -57, -20, 123, -43, -64, -8, -115, -88, -119, 119, -116, 111, -47,
            -95, -63, 47, 33, 81, 74, -70, -35, 48, -33, -42, -45, -35, 62, 118, -43, -74, 126, -99, -116
        )
        // This must run before keyAlias is built, because the string is made from the
        // transformed bytes.
        CipherInitializer.decodeInPlace(
            secondBytes,
            ByteArray(64).also {
                // The key array is filled one index at a time, 0 through 63, so its entries line
                // up one-for-one with secondBytes.
                it[0] = 7
                it[1] = 28
                it[2] = 125
                it[3] = 105
                it[4] = 116
                it[5] = 118
                it[6] = 56
                it[7] = 30
                it[8] = -19
                it[9] = -17
                it[10] = 98
                it[11] = -80
                it[12] = 42
                it[13] = 1
                it[14] = 103
                it[15] = 113
                it[16] = -121
                it[17] = -38
                it[18] = -77
                it[19] = -66
                it[20] = 83
                it[21] = 30
                it[22] = -105
                it[23] = 36
                it[24] = 94
                it[25] = 35
                it[26] = 107
                it[27] = -45
                it[28] = 27
                it[29] = 85
                it[30] = -42
                it[31] = -37
                it[32] = -90
                it[33] = -24
                it[34] = -6
                it[35] = -41
                it[36] = -26
                it[37] = -123
                it[38] = -90
                it[39] = -105
                it[40] = 44
                it[41] = -124
                it[42] = 115
                it[43] = -102
                it[44] = -89
                it[45] = -57
                it[46] = 45
                it[47] = -9
                it[48] = 119
                it[49] = 67
                it[50] = -103
                it[51] = -45
                it[52] = 24
                it[53] = -73
                it[54] = -55
                it[55] = -100
                it[56] = 0
                it[57] = 41
                it[58] = 90
                it[59] = -57
                it[60] = -102
                it[61] = 27
                it[62] = -65
                it[63] = -90
            },
        )
        // Reads secondBytes after decodeInPlace has transformed it.
        keyAlias = String(secondBytes, StandardCharsets.UTF_8).intern()
    }

    /**
     * Describes the key kept under [alias]: a [keySize]-byte AES key that encrypts and decrypts in
     * GCM mode without padding.
     */
    fun buildKeyParams(alias: String): SecretKeyStoreHandler.KeyParams = SecretKeyStoreHandler.KeyParams(
        alias,
        keySize,
        KeyProperties.KEY_ALGORITHM_AES,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        KeyProperties.BLOCK_MODE_GCM,
        KeyProperties.ENCRYPTION_PADDING_NONE,
    )

    /**
     * Each call builds fresh KeyParams and a new handler; the KeyStore is used as the caller
     * passes it.
     */
    fun createKeyStoreProvider(alias: String, keyStore: KeyStore): KeyHandler = SecretKeyStoreHandler(buildKeyParams(alias), keyStore)

    /**
     * Uses the same parameters as createKeyStoreProvider but wraps them in SecretKeyEntryChecker.
     */
    fun createAlternateProvider(alias: String, keyStore: KeyStore): KeyHandler = SecretKeyEntryChecker(buildKeyParams(alias), keyStore)

    /**
     * Uses the same parameters again, wrapped in SecurityLevelKeyHandler.
     */
    fun createSecurityLevelProvider(alias: String, keyStore: KeyStore): KeyHandler = SecurityLevelKeyHandler(buildKeyParams(alias), keyStore)
}
