/*
 * Checks that MemoryRewrite.rewriteWithRandomness changes a zeroed byte array, accepts a null byte
 * array, and fills a char array with lowercase letters a to z.
 */
package com.zallador.talsec_security.security.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryRewriteTest {
    @Test
    public void overwritesBytesSkipsNullAndFillsCharsWithLetters() {
        byte[] secret = new byte[64];
        MemoryRewrite.rewriteWithRandomness(secret);
        assertFalse(Arrays.equals(new byte[64], secret));
        // The cast picks the byte[] overload, and the call must not throw.
        MemoryRewrite.rewriteWithRandomness((byte[]) null);

        char[] chars = new char[64];
        MemoryRewrite.rewriteWithRandomness(chars);
        for (char c : chars) {
            assertTrue(c >= 'a' && c <= 'z');
        }
    }
}
