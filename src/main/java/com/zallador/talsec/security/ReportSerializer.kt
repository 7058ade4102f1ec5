/*
 * Builds a JSON object from a device report. All three key constants and every JSON key are held
 * as encoded bytes and restored by decodeBytes. The constants are decoded once, when the object
 * initializes, while toJson decodes its keys again on each call. decodeBytes changes its input in
 * place, so each caller passes a freshly created array.
 */
package com.zallador.talsec.security

import org.json.JSONException
import org.json.JSONObject

object ReportSerializer {
    @JvmField
    val keyOne: String = run {
        val bytesOne = byteArrayOf()
        decodeBytes(bytesOne, byteArrayOf(-11, -52, -64, 126, 103, -68, -105, 20, 77, -57, -32, -36, 116))
        return@run bytesOne.toString(charset = Charsets.UTF_8).intern()
    }

    @JvmField
    val keyTwo: String = run {
        val bytesTwo = byteArrayOf(-97, 54, 38, 3, 21, 96, 97, -116)
        decodeBytes(bytesTwo, byteArrayOf(9, 36, 88, 81, -117, -12, 40, -56))
        return@run bytesTwo.toString(charset = Charsets.UTF_8).intern()
    }

    @JvmField
    val keyThree: String = run {
        val bytesThree = byteArrayOf(19, -81, -102, -102, 70, -36, -56, -11, -100)
        decodeBytes(bytesThree, ByteArray(9))
        return@run bytesThree.toString(charset = Charsets.UTF_8).intern()
    }

    @Throws(JSONException::class)
    fun toJson(report: DeviceInfoProvider): JSONObject = JSONObject().apply {
        if (report.brand != null) {
            val brandKey = byteArrayOf(22, 55, -111, -41, 64, 97, 118, 97, 87)
            decodeBytes(brandKey, byteArrayOf(-114, 41, 11, -115, 70, -40, 39, 15, 51))
            put(brandKey.toString(charset = Charsets.UTF_8).intern(), report.brand)
        }
        if (report.manufacturer != null) {
            val manufacturerKey = byteArrayOf(107, 42, 32, -89, -13, 69, 61, 14)
            decodeBytes(manufacturerKey, byteArrayOf(29, 31, 90, -75, -87, -47, 100, 74))
            put(manufacturerKey.toString(charset = Charsets.UTF_8).intern(), report.manufacturer)
        }
        if (report.serial != null) {
            val serialKey = byteArrayOf(44, -91, 52, 57, 98, -90, 72, 113, 75, -95, 70, -24, -17)
            decodeBytes(serialKey, ByteArray(13))
            put(serialKey.toString(charset = Charsets.UTF_8).intern(), report.serial)
        }
    }

    /**
     * Decodes [bytes] in place with [key]: every whole little-endian 4-byte word is xored with the
     * matching key word plus a fixed offset, the trailing bytes are xored with the key byte at the same index.
     */
    @JvmStatic
    fun decodeBytes(bytes: ByteArray, key: ByteArray) {
        // Rounds the size down to a multiple of 4. For a 9-byte array this gives 8, so the loop
        // handles two words and index 8 is left for the tail loop. Key bytes are read at the same
        // indexes, so `key` must be at least as long as `bytes` or indexing throws.
        val wholeLength = bytes.size - bytes.size % 4
        var offset = 0
        while (offset < wholeLength) {
            // The top byte needs no mask because its sign bits are shifted out past bit 31.
            val keyWord = (key[offset + 3].toInt() shl 24) or
                    ((key[offset + 2].toInt() and 0xff) shl 16) or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    (key[offset].toInt() and 0xff)
            val dataWord = (bytes[offset + 3].toInt() shl 24) or
                    ((bytes[offset + 2].toInt() and 0xff) shl 16) or
                    ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                    (bytes[offset].toInt() and 0xff)
            // The addition wraps in 32-bit Int arithmetic, and the result is written back low byte
            // first, matching the order the word was read.
            val mixed = (keyWord + 0x18EA2FE9) xor dataWord
            bytes[offset] = mixed.toByte()
            bytes[offset + 1] = (mixed ushr 8).toByte()
            bytes[offset + 2] = (mixed ushr 16).toByte()
            bytes[offset + 3] = (mixed ushr 24).toByte()
            offset += 4
        }
        var remaining = bytes.size % 4
        // With 3 bytes left over, it visits size-3, size-2, then size-1.
        while (remaining >= 1) {
            val index = bytes.size - remaining
            bytes[index] = (bytes[index].toInt() xor key[index].toInt()).toByte()
            remaining--
        }
    }
}
