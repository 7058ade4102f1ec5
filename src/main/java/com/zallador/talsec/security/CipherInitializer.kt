/*
 * Initializes a Cipher with a bounded retry on ProviderException, and builds the failure message
 * with an in-place byte decoder. initCipher calls Cipher.init up to three times and returns on the
 * first success, pausing between attempts only off the main thread. After the last failure it
 * passes a byte array and a fixed byte table to decodeInPlace and throws
 * UnsupportedOperationException with the result read as UTF-8. decodeInPlace loops over an integer
 * state whose transformed value picks a case. Each case does one step over the data and key
 * arrays, which it shares through local variables, then sets the next state.
 */
package com.zallador.talsec.security

import android.os.Looper
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.Key
import java.security.ProviderException
import javax.crypto.Cipher

object CipherInitializer {

    /**
     * Only ProviderException is retried, so an InvalidKeyException from init escapes on the first
     * attempt.
     */
    @Throws(InvalidKeyException::class, UnsupportedOperationException::class)
    fun initCipher(cipher: Cipher, mode: Int, key: Key) {
        val maxTries = 3
        val interval = 50
        var tries = 0
        while (tries < maxTries) {
            try {
                cipher.init(mode, key)
                return
            } catch (ignored: ProviderException) {
                // Looper.myLooper() is null on a thread without a looper, so the test is true
                // there and that thread sleeps too. On the main thread a failure retries at once
                // without sleeping.
                if (Looper.myLooper()?.thread != Looper.getMainLooper().thread) {
                    Thread.sleep(interval.toLong())
                }
            }
            // Only failed attempts reach this line, since success returns; off the main thread the
            // third failure still sleeps before the loop ends.
            tries++
        }

        val message = byteArrayOf()
        // byteArrayOf builds a fresh table on each call, so the changes decodeInPlace makes to its
        // key argument do not carry over to later calls.
        decodeInPlace(message, byteArrayOf(-16, 114, 50, -12, -97, 126, -40, -23, -64, 30, -119, -99, -36, -78, -37, -66, -4, -73, 11, -28, -58, 84, 35, 77, -71, -69, -32, 82, -70, 100, 43, -27, -90, -16))
        throw UnsupportedOperationException(message.toString(StandardCharsets.UTF_8).intern())
    }

    /**
     * Decodes [data] in place with [key]; [key] is changed as well.
     */
    @JvmStatic
    fun decodeInPlace(data: ByteArray, key: ByteArray) {
        // keyBuffer and buffer stay null until the setup case assigns key and data; offset is the
        // position of the current 4-byte word.
        var keyBuffer: ByteArray? = null
        var tail = 0
        var offset = 0
        var savedTail = 0
        var state = 1180709023
        var buffer: ByteArray? = null
        // The loop exits only through the return case; a case that does not continue falls through
        // to the default state at the bottom.
        while (true) {
            // Equals state shl 24: with bit 24 set only the first product is nonzero, and with it
            // clear only the second is.
            val spread = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
            val shifted = state ushr 8
            var flag = 1
            val combined = IntCombiner.combine(shifted, spread, 1, (-1 - shifted) or (-1 - spread))
            // Adds 0xf3f8baed to combined with wrapping, using a + b = (a xor b) + 2(a and b).
            val next = (combined xor 0xf3f8baed.toInt()) + (combined and 0xf3f8baed.toInt()) * 2
            when (next - 814310662 - (next and 0xcf769afa.toInt()) * 2) {
                -2000520841 -> {
                    val length = buffer!!.size
                    val tailValue = 0 - (0 - tail)
                    val d = keyBuffer!![(length and tailValue.inv()) * 2 - (length xor tailValue)].toDouble()
                    if ((if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1) <= -1) {
                        flag = 0
                    }
                    state = if (flag != 0) 1565752577 else 1621215041
                    if (flag == 0) {
                        state = -1164716566
                    }
                    // savedTail keeps the leftover count for the tail step, which indexes back
                    // from the end of data.
                    savedTail = tail
                    continue
                }
                -870579640 -> {
                    val keys = keyBuffer!!
                    val bytes = buffer!!
                    // For offset a multiple of 4, offset or -4 is -4, so top is offset + 3;
                    // likewise third is offset + 2. With offset 8 they are 11 and 10.
                    val top = offset - 1 - (offset or -4)
                    val keyTop = keys[top].toInt()
                    val keyTopSpread = (keyTop and 0x1000000) * (keyTop or 0x1000000) + (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
                    val third = offset + 3 + ((-1 - offset) or -3)
                    val keyThird = keys[third].toInt() and 0xff
                    val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
                    // Worked bit by bit, ((C or ~a or b) - ((a and C) or b)).inv() is a or b, so
                    // the constant cancels out.
                    val keyUpper = ((0xb46b5cf6.toInt() or keyThirdShifted.inv() or keyTopSpread) - ((keyThirdShifted and 0xb46b5cf6.toInt()) or keyTopSpread)).inv()
                    val second = IntSumDifference.sumMinus(0xf821c5cc.toInt() and offset, offset, 1, 0xf821c5cd.toInt() and offset)
                    val keySecond = keys[second].toInt() and 0xff
                    val keySecondShifted = keySecond * (keySecond.inv() and 0x100)
                    val keyFirst = keys[offset].toInt() and 0xff
                    // Builds the key word little-endian from four bytes; since each byte fills
                    // separate bits, ((s or u) and ~f) + f is s or u or f.
                    val keyWord = ((keySecondShifted + keyUpper - (keySecondShifted and keyUpper)) and keyFirst.inv()) + keyFirst
                    val dataTop = bytes[top].toInt()
                    val dataTopSpread = (dataTop and 0x1000000) * (dataTop or 0x1000000) + (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
                    val dataThird = bytes[third].toInt() and 0xff
                    val dataThirdShifted = dataThird * (dataThird.inv() and 0x10000)
                    // The same identity as for keyUpper gives dataThirdShifted or dataTopSpread.
                    val dataUpper = ((dataTopSpread or (dataThirdShifted.inv() or 0xaf2f3113.toInt())) - ((dataThirdShifted and 0xaf2f3113.toInt()) or dataTopSpread)).inv()
                    val dataSecond = bytes[second].toInt() and 0xff
                    val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
                    val dataCombined = IntCombiner.combine(dataSecondShifted, dataUpper, 1, (-1 - dataSecondShifted) or (-1 - dataUpper))
                    val dataWord = dataCombined - 1 - ((bytes[offset].toInt() and 0xff).inv() or dataCombined)
                    val d = keyWord.toDouble()
                    val keyShifted = keyWord shl ((if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1) ushr 31)
                    val salted = (keyShifted xor 0xe715d017.toInt()) + (keyShifted and 0xe715d017.toInt()) * 2
                    // word is salted xor dataWord, because a + b - 2(a and b) is xor; salted is
                    // the key word plus 0xe715d017.
                    val word = salted + dataWord - (salted and dataWord) * 2
                    // Writes the word back little-endian into the same four positions, so decoding
                    // happens in place.
                    bytes[offset] = word.toByte()
                    bytes[second] = (word ushr 8).toByte()
                    bytes[third] = (word ushr 16).toByte()
                    bytes[top] = (word ushr 24).toByte()
                    // Adds 4 to offset.
                    offset = (offset xor 4) + (offset and 4) * 2
                    val length = bytes.size
                    val remainder = ModuloAdjust.moduloAdjust(bytes.size, 4, 0, 0)
                    val current = offset.toLong()
                    val limit = ((length and remainder.inv()) * 2 - (length xor remainder)).toLong()
                    // The word step repeats while offset is below limit; otherwise the default
                    // state follows.
                    if ((((if (current < limit) -1 else if (current == limit) 0 else 1) ushr 31) and 1) != 0) {
                        state = 1910359311
                        continue
                    }
                }
                -97532338 -> {
                    // Counts the bytes after the last whole word; a 10-byte array leaves 2.
                    tail = buffer!!.size % 4
                    val current = tail.toLong()
                    val one = 1L
                    // below is 1 only when tail is 0, meaning there are no trailing bytes.
                    val below = ((if (current < one) -1 else if (current == one) 0 else 1) ushr 31) and 1
                    state = if (below != 0) 986083301 else 1621215041
                    if (below != 0) {
                        continue
                    }
                    state = -1138188205
                    continue
                }
                298177592 -> {
                    val keys = keyBuffer!!
                    val length = buffer!!.size
                    val negSaved = 0 - savedTail
                    val target = IntDifferenceSum.diffSum(0, (length and 2) or IntBlending.blend(negSaved, -4, 1, length), negSaved * 3, 1)
                    val first = keys[target]
                    val length1 = buffer!!.size
                    val restored = 0 - negSaved
                    val merged = restored or length1
                    val second = keys[SubMulAddInt.subMulAdd(restored, 2, merged, length1 xor restored xor merged)]
                    // Stores the byte sum of two key bytes, wrapping, into key[target]; this is
                    // the step that changes the caller's key.
                    keys[target] = ((second.toInt() xor first.toInt()).toByte() + (2 * (second.toInt() and first.toInt())).toByte()).toByte()
                    state = 1565752577
                    continue
                }
                373627814 -> return
                975213712 -> {
                    val bytes = buffer!!
                    val keys = keyBuffer!!
                    val length = bytes.size
                    val negSaved = 0 - savedTail
                    val length1 = bytes.size
                    val inverted = negSaved.inv()
                    // With n = -savedTail, this index and the key index both reduce to length -
                    // savedTail. With length 10 and savedTail 2, both read position 8.
                    val dataByte = bytes[(length1 or negSaved) - (0xd8e528c6.toInt() and inverted and length1) + ((0xd8e528c6.toInt() or negSaved) and length1)]
                    val length2 = bytes.size
                    val keyByte = keys[(length2 xor inverted) + (length2 or negSaved) * 2 + 1]
                    bytes[(length or negSaved) * 2 - (length xor negSaved)] =
                        ((keyByte - dataByte).toByte() + (2 * (keyByte.toInt().inv() and dataByte.toInt())).toByte()).toByte()
                    // tail becomes savedTail - 1.
                    tail = savedTail.inv() + savedTail * 2
                    val current = savedTail.toLong()
                    val two = 2L
                    // A savedTail below 2 means the byte just written was the last one.
                    val below = ((if (current < two) -1 else if (current == two) 0 else 1) ushr 31) and 1
                    state = if (below != 0) 986083301 else 1621215041
                    if (below != 0) {
                        continue
                    }
                    state = -1138188205
                    continue
                }
                1548321255 -> {
                    val length = data.size
                    val remainder = 0 - (0 - data.size % 4)
                    // (length and ~r) - (~length and r) equals length - r, so flag drops to 0 when
                    // data has no whole 4-byte word, for example with 3 bytes.
                    if ((length and remainder.inv()) - (length.inv() and remainder) <= 0) {
                        flag = 0
                    }
                    state = if (flag != 0) 1910359311 else 1621215041
                    // The arrays are shared rather than copied, so the caller sees the decoded
                    // data. The word and tail steps read key at the same positions they write in
                    // data, so a key shorter than data throws ArrayIndexOutOfBoundsException.
                    keyBuffer = key
                    buffer = data
                    offset = 0
                    continue
                }
            }
            state = 1621215041
        }
    }
}
