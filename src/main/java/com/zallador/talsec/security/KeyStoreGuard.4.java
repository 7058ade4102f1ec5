package com.zallador.talsec.security;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

public abstract class KeyStoreGuard implements KeyHandler {
    public final CheckConfig config;

    // Flattened state machine that mixes the key bytes into the data in place, four bytes at a time.
    public static void mixBytes(byte[] data, byte[] key) {
        // The key is read at the same positions as data, so it needs at least data.length bytes or
        // an ArrayIndexOutOfBoundsException follows. The data is changed in place and nothing is
        // returned.
        byte[] source = data;
        byte[] keyBytes = null;
        int index = 0;
        int offset = 0;
        int next = 0;
        int state = -894652659;
        byte[] target = null;
        while (true) {
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int merged = shifted + high - (shifted & high);
            int mixed = (merged ^ 0x56e7650f) + (merged & 0x56e7650f) * 2;
            int flag = 1;
            switch (mixed - 1434379843 + (~mixed & 0x557ee643) * 2) {
                case -1970406716:
                    {
                        int length = target.length;
                        int negIndex = 0 - index;
                        int notNegIndex = ~negIndex;
                        int pos = (length | negIndex) - (0x23ed3929 & notNegIndex & length) + ((negIndex | 0x23ed3929) & length);
                        byte current = keyBytes[pos];
                        int length1 = target.length;
                        byte following = keyBytes[(length1 ^ notNegIndex) + (negIndex | length1) * 2 + 1];
                        int negated = (byte) 0 - (byte) current;
                        keyBytes[pos] = (byte) ((byte) ((byte) 2 * (byte) (following & ~negated)) - (byte) (following ^ negated));
                        state = -34715366;
                        continue;
                    }
                case -1882653318:
                    {
                        // With offset a multiple of 4, pos3 is offset + 3, and pos2 and pos1
                        // follow as offset + 2 and offset + 1. Each pass therefore reads one
                        // little-endian 32-bit word from the key and one from the data.
                        int pos3 = offset - 1 - (offset | 0xfffffffc);
                        byte k3 = (byte) keyBytes[pos3];
                        int k3Shift = (k3 & 0x1000000) * (k3 | 0x1000000) + (k3 & 0xfeffffff) * (~k3 & 0x1000000);
                        int pos2 = offset + 3 + (-1 - offset | 0xfffffffd);
                        int k2 = keyBytes[pos2] & 0xff;
                        int k2Shift = k2 * (~k2 & 0x10000);
                        int keyHigh = ~((k3Shift | (0x45bca602 | ~k2Shift)) - (k2Shift & 0x45bca602 | k3Shift));
                        int pos1 = IntSumDifference.sumMinus(0x29123d34 & offset, offset, 1, 0x29123d35 & offset);
                        int k1 = keyBytes[pos1] & 0xff;
                        int keyWithK1 = (~keyHigh & k1 * (~k1 & 0x100)) + keyHigh;
                        int keyWord = keyWithK1 - 1 - (~(keyBytes[offset] & 0xff) | keyWithK1);
                        byte t3 = (byte) target[pos3];
                        int t3Shift = (t3 & 0x1000000) * (t3 | 0x1000000) + (0xfeffffff & t3) * (~t3 & 0x1000000);
                        int t2 = target[pos2] & 0xff;
                        int t2Shift = t2 * (~t2 & 0x10000);
                        int targetHigh = ~((t3Shift | (~t2Shift | 0xe56f6087)) - (t2Shift & 0xe56f6087 | t3Shift));
                        int t1 = target[pos1] & 0xff;
                        int t1Shift = t1 * (~t1 & 0x100);
                        int t0 = target[offset] & 0xff;
                        int targetWord = (t1Shift + targetHigh - (t1Shift & targetHigh) & ~t0) + t0;
                        double keyWordDouble = keyWord;
                        // Every comparison with NaN is false, so this expression yields 1. The
                        // shift amount is then 1 >>> 31 = 0, and shiftedKey equals keyWord.
                        int shiftedKey = keyWord << ((keyWordDouble < Double.NaN ? -1 : keyWordDouble == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2 * (a & b) equals a ^ b, so this is the key word XOR the data
                        // word.
                        int xored = shiftedKey + targetWord - (shiftedKey & targetWord) * 2;
                        int result = 659933421 - (xored & 2 | -1983400303 - xored);
                        // The result is written back little-endian into the same four positions it
                        // was read from.
                        target[offset] = (byte) result;
                        target[pos1] = (byte) (result >>> 8);
                        target[pos2] = (byte) (result >>> 16);
                        target[pos3] = (byte) (result >>> 24);
                        // (offset ^ 4) + 2 * (offset & 4) equals offset + 4, so this moves to the
                        // next word.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long offsetLong = offset;
                        // limit is length minus length % 4; for example, 10 bytes give 8. Only
                        // whole words are handled in this loop, which leaves 0 to 3 trailing
                        // bytes.
                        long limit = (length ^ negRemainder) + (length & negRemainder) * 2;
                        int more = (offsetLong < limit ? -1 : offsetLong == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            state = 196573321;
                        } else {
                            state = 145880015;
                        }
                        if (more != 0) {
                            state = -826922365;
                        }
                        continue;
                    }
                case -625567707:
                    return;
                case 172635213:
                    {
                        int length = target.length;
                        int negNext = 0 - next;
                        double tailByte = (byte) keyBytes[(length ^ negNext) + (length & negNext) * 2];
                        if ((tailByte < Double.NaN ? -1 : tailByte == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag != 0) {
                            state = -34715366;
                        } else {
                            state = 196573321;
                        }
                        index = next;
                        continue;
                    }
                case 614184219:
                    {
                        int length = target.length;
                        int negIndex = 0 - index;
                        int base = IntBlending.blend(negIndex, -4, 1, length);
                        int length1 = target.length;
                        // Both indexes reduce to length - index, so a trailing byte is combined
                        // with the key byte at the same position. The combining expression a + b -
                        // 2 * (a & b) is an XOR.
                        byte targetByte = target[(length1 ^ negIndex) + (length1 & negIndex) * 2];
                        int length2 = target.length;
                        int posIndex = 0 - negIndex;
                        byte keyByte = keyBytes[(~posIndex & length2) * 2 - (length2 ^ posIndex)];
                        target[IntDifferenceSum.diffSum(0, length & 2 | base, negIndex * 3, 1)] = (byte) ((byte) ((byte) keyByte + (byte) targetByte)
                                - (byte) ((byte) 2 * (byte) (keyByte & targetByte)));
                        // The two constants sum to -1, so next is index - 1. The check below
                        // compares index with 2.
                        next = (0xebda5001 | index) + (0x1425affe | index);
                        long indexLong = index;
                        long two = 2;
                        int below = (indexLong < two ? -1 : indexLong == two ? 0 : 1) >>> 31 & 1;
                        state = below != 0 ? 196573321 : 1298988808;
                        if (below != 0) {
                            break;
                        }
                        continue;
                    }
                case 835516413:
                    {
                        int length = data.length;
                        // If length - length % 4 is at most 0, the data has fewer than 4 bytes
                        // (the empty case included), so there are no whole words to mix.
                        int remainder = 0 - (0 - data.length % 4);
                        if ((length ^ remainder) - (~length & remainder) * 2 <= 0) {
                            flag = 0;
                        }
                        state = flag != 0 ? 196573321 : 145880015;
                        if (flag != 0) {
                            state = -826922365;
                        }
                        keyBytes = key;
                        target = source;
                        offset = 0;
                        continue;
                    }
                case 1888416065:
                    {
                        // next is the count of trailing bytes, from 0 to 3. The check below tests
                        // whether there are none.
                        next = target.length % 4;
                        long nextLong = next;
                        long one = 1;
                        int below = (nextLong < one ? -1 : nextLong == one ? 0 : 1) >>> 31 & 1;
                        state = below != 0 ? 196573321 : 1298988808;
                        if (below != 0) {
                            break;
                        }
                        continue;
                    }
                default:
                    state = 196573321;
                    continue;
            }
            // This line is reached only through a break in the switch, and the loop then continues
            // from this state.
            state = -518432968;
        }
    }

    public abstract KeyStore.ProtectionParameter loadProtection(Date date) throws TalsecException;

    public abstract KeyStore.Entry loadEntry(Date date) throws TalsecException;

    public abstract Key extractKey(KeyStore.Entry entry);

    public abstract void storeKey(Key key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException;

    public abstract Class<? extends KeyStore.Entry> getEntryType();

    public static class CheckConfig {
        public final String first;
        public final String second;

        public CheckConfig(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getSecond() {
            return this.second;
        }

        public String getFirst() {
            return this.first;
        }
    }
}
