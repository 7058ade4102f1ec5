/*
 * Keeps a caller-supplied coroutine scope for CoroutineOwner and offers a static in-place byte
 * transform whose key is indexed alongside the data, so a key shorter than the data makes indexing
 * throw.
 */
package com.zallador.talsec.security

import kotlinx.coroutines.CoroutineScope

class ReportUploader(override val scope: CoroutineScope) : CoroutineOwner {

    companion object {

        /**
         * Transforms [data] in place with [key]: whole 4-byte words are combined as
         * little-endian ints, the trailing bytes are xored with the key byte at the same index.
         */
        @JvmStatic
        fun transformBytes(data: ByteArray, key: ByteArray) {
            var offset = 0
            // Stops at the size rounded down to a multiple of four, so 10 bytes give words at
            // offsets 0 and 4 and leave 8 and 9 for the tail loop.
            while (offset < data.size - data.size % 4) {
                val keyHigh = key[offset + 3].toInt() shl 24
                // Masking with 0xff stops a negative byte from sign-extending into higher bits;
                // the top byte needs no mask because shl 24 discards them.
                val keyMid = (key[offset + 2].toInt() and 0xff) shl 16
                val keyUpper = IntCombiner.combine(keyMid, keyHigh, 1, keyMid.inv() or keyHigh.inv())
                val keyWord = keyUpper or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    (key[offset].toInt() and 0xff)

                val dataHigh = data[offset + 3].toInt() shl 24
                val dataWord = -659933419 - ((dataHigh and 2) or (1983400305 - dataHigh)) +
                    ((data[offset + 2].toInt() and 0xff) shl 16) +
                    (data[offset].toInt() and 0xff) +
                    ((data[offset + 1].toInt() and 0xff) shl 8)

                val mixed = MulSubSubInt.mulSubSub(keyWord or dataWord, 2, keyWord, dataWord)
                // Written back lowest byte first, matching the little-endian read.
                data[offset] = mixed.toByte()
                data[offset + 1] = (mixed ushr 8).toByte()
                data[offset + 2] = (mixed ushr 16).toByte()
                data[offset + 3] = (mixed ushr 24).toByte()
                offset += 4
            }

            // Bytes after the last whole word
            var remaining = data.size % 4
            while (remaining >= 1) {
                // With 2 bytes left of 10, this visits index 8, then 9.
                val index = data.size - remaining
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }
    }
}
