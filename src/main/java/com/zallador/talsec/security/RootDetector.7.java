package com.zallador.talsec.security;

import androidx.security.BNatives;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.collections.ArraysKt;
import kotlin.random.Random;

public class RootDetector extends SecurityCheck {

    public CheckSettings callback;

    public final boolean debuggable;

    public final SecureStorage config;

    /**
     * Decodes an obfuscated name and runs the native-backed check on it; when that check
     * reports a positive result, a decoded name/value pair is recorded.
     * @return true if the check reported a positive result, false otherwise
     */
    public final boolean verifyNativeLibrary() {
        // Two fresh random bytes are drawn on each call; the same pair that derives the key is
        // also passed to the check along with it.
        Random.Default random = Random.Default;
        byte r1 = ArraysKt.first(random.nextBytes(1));
        byte r2 = ArraysKt.first(random.nextBytes(1));
        byte[] key = BNatives.a.a(r1, r2);
        byte[] message = {
                -108, -7, -76, 20,
                (byte) MulSubSubInt.mulSubSub(0x343db5cd, 2, 0x343db5cd, 0x343db584),
                67, -98, 44, 101, 85, -72, 83, -63, 39
        };
        byte[] iv = new byte[14];
        iv[0] = -49;
        iv[1] = -58;
        iv[2] = -59;
        iv[3] = 121;
        iv[4] = -16;
        iv[5] = 81;
        iv[6] = -44;
        iv[7] = 94;
        iv[8] = -4;
        iv[9] = 95;
        iv[MulSubSubInt.mulSubSub(0x9e7ae02b, 2, 0x9e7ae021, 0x9e7ae02b)] = -27;
        iv[11] = 75;
        iv[12] = -83;
        iv[13] = 75;
        // The text is read back from message afterwards, so decode must rewrite it in place;
        // message and iv are both 14 bytes.
        decode(message, iv);
        Charset charset = StandardCharsets.UTF_8;
        Boolean check = checkNativeFlag(key, r1, r2, new String(message, charset).intern());
        // A null result counts as negative, so nothing is recorded.
        if ((check != null) && check) {
            byte[] message2 = {-41, 120, 62, 72, 66, -125, -56, -93, 62, -89};
            byte[] iv2 = {-114, 71, 59, 85, -11, 17, -89, -29, 72, -62};
            decode(message2, iv2);
            String cName = new String(message2, charset).intern();
            byte[] value = new byte[4];
            value[IntCombiner.combine(0, -1, 176165377, 0x901e0101) ^ 0x9a9e1301] = -123;
            value[1] = -116;
            value[2] = 37;
            value[3] = -26;
            decode(value, new byte[]{-38, 46, 59, -100, -19, 116, -89, 56});
            // A result is recorded only when the check is positive.
            recordResult(cName, new String(value, charset).intern());
            return true;
        }
        return false;
    }
}
