/*
 * Keeps one key store entry under an alias taken from EntryConfig and hands out its key, while
 * subclasses decide what the entry is, how it is protected, how its key is pulled out and how it
 * is tried. create() builds the entry and its protection from a single Date, storeEntry writes
 * them, and getKey reads the entry back through the provider check, getEntry, extractKey and
 * checkKey before tryKey runs it once. verifyProvider gates getKey and isAvailable by matching the
 * key store provider's name against a name rebuilt at run time by mixBytes, which also rebuilds
 * the failure messages. Failures surface as TalsecException with code -7772, -7777 or -7778.
 */
package com.zallador.talsec.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableEntryException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

/**
 * Abstract AndroidKeyStore entry handler.
 * <p>
 * Places entries into the {@link KeyStore} under the alias supplied by {@link EntryConfig}.
 * </p>
 *
 * @see KeyStore
 * @see KeyStore.Entry
 * @see EntryConfig
 */
abstract public class KeyStoreEntryHandler implements KeyHandler {
    /**
     * Supplies the alias under which entries are stored.
     *
     * @see EntryConfig
     */
    public final EntryConfig config;

    /**
     * Instance of the KeyStore which will be used to access KeyStore entries and data
     *
     * @see KeyStore
     */
    public final KeyStore keyStore;

    /**
     * Takes the alias source and the key store that every entry operation uses.
     */
    public KeyStoreEntryHandler(EntryConfig config, KeyStore keyStore) {
        // Neither argument is checked here. A null keyStore makes verifyProvider return false,
        // because the NullPointerException from getProvider is caught there, so getKey fails with
        // -7778 and isAvailable returns false. remove and getEntry would instead let the
        // NullPointerException escape.
        this.config = config;
        this.keyStore = keyStore;
    }

    /**
     * Code -7772 carries a caller-supplied message and cause; within this class only storeEntry
     * uses it, for a failed write.
     */
    public final TalsecException createException(String message, Exception e) {
        return new TalsecException(-7772, message, e);
    }

    /**
     * Reads the key from the keystore entry and checks it before returning it.
     *
     * @return obtained key
     * @throws TalsecException Thrown when the key is unavailable or invalid.
     */
    @Override
    public Key getKey() throws TalsecException {
        // The provider check runs before any entry is read, so a store from another provider never
        // reaches getEntry or the subclass. The failure uses -7778 with no cause, the same code
        // getEntry gives for an absent alias and checkKey gives for a null key, so the code alone
        // does not tell these three cases apart.
        if (!ensureKeyStoreAvailable()) {
            throw createFailure((Exception) null);
        }

        // getEntry throws before extractKey can see a null entry, so extractKey always receives a
        // real entry; only its returned key still needs the null check that follows.
        Key key = extractKey(getEntry());
        checkKey(key);
        return key;
    }

    /**
     * Each call rebuilds the message from scratch: both byte arrays are new literals, so the
     * in-place changes that mixBytes makes never carry over to the next call. Every caller in this
     * class passes a null cause.
     */
    public TalsecException createFailure(Exception e) {
        // The message is stored encoded and decoded in place by mixBytes.
        byte[] bs = new byte[]{-92, -26, -69, -44, -124, -10, -101, 43, -81, -15, 66, 15, 28, -1, 73, -63, 112, -19,
                47, 71, 74, 87, -8, 21, 22, 42, 54, -65, -24, -21, -10, -53, 61, 15, 75, 19, 52, 115, 38, -28, 108, 75,
                -52, -69, 101, 122, -65, 79, -61, 67};
        // mixBytes rewrites bs in place using the second array as key material, so the String
        // below must be built only after this call returns.
        mixBytes(bs, new byte[]{77, -71, 95, 5, -110, -16, 122, -18, -88, -110, -90, -37, 21, -83, -37, 24, 124, -70,
                -15, -128, -114, 8, 47, -61, 0, 125, -31, 103, -27, -73, 47, 73, 53, 64, -83, -48, -16, 32, -62, 53, 125,
                69, 17, 124, 120, 27, 89, -98, -79, 38});
        // Interning returns the canonical instance of the rebuilt text, so repeated failures share
        // one String object.
        String message = new String(bs, StandardCharsets.UTF_8).intern();
        return new TalsecException(-7778, message, e);
    }

    /**
     * Wraps a key store or provider error with code -7777, distinct from the -7772 of
     * createException and the -7778 of createFailure.
     */
    public TalsecException createError(Exception e) {
        // The message stays null, so any detail a caller wants has to come from the wrapped cause.
        return new TalsecException(-7777, null, e);
    }

    /**
     * Tells whether the key store comes from the expected provider, so its entries can be used.
     *
     * @return true if the key store's provider is the expected one
     */
    public boolean ensureKeyStoreAvailable() {
        // Nothing is cached: every getKey and isAvailable call repeats the provider comparison, so
        // a key store whose provider changes is judged afresh each time.
        return verifyProvider(keyStore);
    }

    /**
     * Reads the entry stored under the alias.
     *
     * @return the entry under the alias
     * @throws TalsecException code -7778 when no entry is stored, -7777 when the key store fails
     */
    public KeyStore.Entry getEntry() throws TalsecException {
        KeyStore.Entry entry;
        try {
            // No protection parameter is passed, so the entry is read with null protection
            // whatever createProtection supplied when it was stored.
            entry = keyStore.getEntry(config.getAlias(), null);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            throw createError(e);
        }
        // KeyStore.getEntry returns null for an alias with no entry, so an absent alias becomes
        // -7778 here rather than the -7777 used for key store exceptions.
        if (entry == null) {
            throw createFailure((Exception) null);
        }
        return entry;
    }

    /**
     * Rejects a missing key.
     *
     * @param key key read from the entry
     * @throws TalsecException code -7778 when key is null
     */
    public void checkKey(Key key) throws TalsecException {
        // extractKey may return null for an entry that holds no usable key; this turns that into
        // the same -7778 failure as a missing entry.
        if (key == null) {
            throw createFailure((Exception) null);
        }
    }

    /**
     * The key store is available when it comes from the expected provider and holds an entry of
     * this handler's type under the alias.
     */
    @Override
    public boolean isAvailable() throws TalsecException {
        try {
            // The && short-circuits, so entryInstanceOf is only asked when the provider matches;
            // it returns false for an alias that has no entry, and it throws KeyStoreException
            // when the store has not been loaded, which becomes -7777.
            return ensureKeyStoreAvailable() && keyStore.entryInstanceOf(config.getAlias(), getEntryType());
        } catch (KeyStoreException e) {
            throw createError(e);
        }
    }

    /**
     * Stores a new entry under the alias with its protection, then loads the key back and tries
     * it once through tryKey.
     */
    @Override
    public void create() throws TalsecException {
        // One Date is shared so the entry and its protection are built against the same instant.
        Date now = new Date();
        // Java evaluates arguments left to right, so createEntry runs before createProtection; a
        // TalsecException from either one stops the call before anything is written.
        storeEntry(createEntry(now), createProtection(now));
        try {
            // getKey repeats the provider check and reads the entry back from the store, so this
            // tries the stored copy, not the in-memory entry. A TalsecException from getKey passes
            // through unchanged, and the entry stays stored when getKey or tryKey fails, since
            // nothing here deletes it.
            tryKey(getKey());
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException
                | UnsupportedOperationException e) {
            // Failures while trying the key are reported with the same -7777 code as key store
            // errors, keeping the original exception as the cause.
            throw createError(e);
        }
    }

    /**
     * Deletes the entry stored under the alias.
     */
    @Override
    public void remove() throws TalsecException {
        try {
            // The alias is read from config at call time, so the entry removed is whichever one
            // sits under the current alias.
            keyStore.deleteEntry(config.getAlias());
        } catch (KeyStoreException e) {
            throw createError(e);
        }
    }

    /**
     * Compares the name of the key store's provider with an encoded name.
     * The bit-spreading arithmetic below only works out constants at run time.
     */
    public final boolean verifyProvider(KeyStore trustStore) {
        // result stays 0 unless the name comparison below succeeds, so each early return and each
        // caught NullPointerException yields false.
        int result = 0;
        Provider trustStoreProvider;
        int offset;
        int nameLength;
        NullPointerException e;
        try {
            // A null trustStore throws here and lands in the catch below, giving false.
            trustStoreProvider = trustStore.getProvider();
            if (trustStoreProvider == null) {
                return (result & 1) != 0;
            }
            // Both operands of the subtraction are -1: the first because 30 | ~30 sets every bit,
            // the second because 30 & 0xed60f57f is 30 and ~30 | 30 is -1. The difference is 0,
            // and ~0 & 0x8069016 leaves offset = 0x8069016.
            int notLength = ~"com.zallador.talsec.security.C".length();
            offset = ~(("com.zallador.talsec.security.C".length() | 0x129f0a80 | notLength)
                    - (notLength | "com.zallador.talsec.security.C".length() & 0xed60f57f)) & 0x8069016;
            nameLength = "com.zallador.talsec.security.C".length();
        } catch (NullPointerException caught) {
            e = caught;
            return (result & 1) != 0;
        }
        long seedA = 822086152;
        // 30 | 0xfff9fdf7 is 0xfff9fdff, which is -393729; adding 393737 gives seedB = 8.
        long seedB = (nameLength | 0xfff9fdf7) - -393737;
        // Each byte of seedA and seedB is spread onto the even bit positions of a 16-bit chunk:
        // multiplying by 0x0101010101010101 copies the byte eight times, the 0x8040201008040201
        // mask keeps one distinct bit per copy, and multiplying by 0x0102040810204081 then
        // shifting by 49 gathers them with a zero between each. The four chunks of each value sit
        // at separate 16-bit offsets. What sumFour does with these and the 0x5555555555555555 mask
        // decides spreadSum.
        long spreadSum = LongSum4.sumFour((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((seedA >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // Each step takes the odd bits of one 16-bit chunk and squeezes them down: shifting by 1
        // puts them on even positions, then the 0x33333333, 0x0f0f0f0f and 0x00ff00ff stages close
        // the gaps until the chunk yields one byte.
        long part3 = spreadSum >>> 48 & 0xaaaaL;
        long part3Pairs = (part3 >>> 2 | part3 >>> 1) & 0x33333333L;
        long part3Nibbles = (part3Pairs >>> 2 | part3Pairs) & 0xf0f0f0fL;
        long part2 = spreadSum >>> 32 & 0xaaaaL;
        long part2Pairs = (part2 >>> 2 | part2 >>> 1) & 0x33333333L;
        long part2Nibbles = (part2Pairs >>> 2 | part2Pairs) & 0xf0f0f0fL;
        long part1 = spreadSum >>> 16 & 0xaaaaL;
        long part1Pairs = (part1 >>> 2 | part1 >>> 1) & 0x33333333L;
        long part1Nibbles = (part1Pairs >>> 2 | part1Pairs) & 0xf0f0f0fL;
        long part0 = spreadSum & 0xaaaaL;
        long part0Pairs = (part0 >>> 2 | part0 >>> 1) & 0x33333333L;
        long part0Nibbles = (part0Pairs >>> 2 | part0Pairs) & 0xf0f0f0fL;
        // Addition binds tighter than XOR, so this is (offset + packed) ^ 0xc6f965c0, where packed
        // joins the four compacted bytes low to high. Only the low 8 bits survive the byte cast in
        // the array below.
        int keyByte = offset + (int) ((part0Nibbles >>> 4 | part0Nibbles) & 0xff00ffL | (((part1Nibbles >>> 4 | part1Nibbles) & 0xff00ffL) << 8)
                + ((((part2Nibbles >>> 4 | part2Nibbles) & 0xff00ffL) << 16) + (((part3Nibbles >>> 4 | part3Nibbles) & 0xff00ffL) << 24))) ^ 0xc6f965c0;
        try {
            // The tenth byte of the encoded name comes from keyByte, so the name is never complete
            // as a literal and is only rebuilt when this method runs.
            byte[] saveInDb = {-37, 34, -82, 66, 33, 41, 123, 28, -73, (byte) keyByte, 124, 70, -29, -70, 23};
            // mixBytes rewrites saveInDb in place; the key array is a fresh literal on every call.
            mixBytes(saveInDb, new byte[]{62, 121, 120, -106, 50, 126, -83, -79, -66, -71, -71, -112, -116, -56, 114});
            Charset charset = StandardCharsets.UTF_8;
            // equals is an exact, case-sensitive comparison against Provider.getName.
            if (new String(saveInDb, charset).intern().equals(trustStoreProvider.getName())) {
                // ~30 | 0x4d6db2d6 sets all bits but bit 3, so seedMask is 0xfffffff7.
                int seedMask = ~"com.zallador.talsec.security.C".length() | 0x4d6db2d6;
                long base = -998244180;
                long addend = seedMask;
                // Both values are spread onto even bits and added. Because the odd bits start
                // clear, each odd bit of the sum receives the carry, which is the AND of the two
                // even bits below it, and each even bit keeps their XOR. Masking with 0xaaaa below
                // therefore recovers base & addend.
                long sum = ((((base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48) + (((((base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((base >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((base & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((addend
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((addend >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((addend >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((addend & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                // base is 0xc48000ac; ANDed with 0xfffffff7 it clears bit 3, so the packed value
                // works out to 0xc48000a4.
                long sum3 = sum >>> 48 & 0xaaaaL;
                long sum3Pairs = (sum3 >>> 2 | sum3 >>> 1) & 0x33333333L;
                long sum3Nibbles = (sum3Pairs | sum3Pairs >>> 2) & 0xf0f0f0fL;
                long sum2 = sum >>> 32 & 0xaaaaL;
                long sum2Pairs = (sum2 >>> 2 | sum2 >>> 1) & 0x33333333L;
                long sum2Nibbles = (sum2Pairs | sum2Pairs >>> 2) & 0xf0f0f0fL;
                long sum1 = sum >>> 16 & 0xaaaaL;
                long sum1Pairs = (sum1 >>> 2 | sum1 >>> 1) & 0x33333333L;
                long sum1Nibbles = (sum1Pairs | sum1Pairs >>> 2) & 0xf0f0f0fL;
                long sum0 = sum & 0xaaaaL;
                long sum0Pairs = (sum0 >>> 2 | sum0 >>> 1) & 0x33333333L;
                long sum0Nibbles = (sum0Pairs | sum0Pairs >>> 2) & 0xf0f0f0fL;
                // The cast value and the added term are summed before the XOR. The term is 30 &
                // 0x80c00138, which is 0x18, ORed with 0x440510, giving 0x440518. Then 0xc48000a4
                // + 0x440518 = 0xc4c405bc, and XOR with 0xc4c405bd leaves result = 1, so a
                // matching provider name makes the method return true.
                result = (int) ((sum0Nibbles | sum0Nibbles >>> 4) & 0xff00ffL | (((sum1Nibbles | sum1Nibbles >>> 4) & 0xff00ffL) << 8)
                        + (((sum3Nibbles | sum3Nibbles >>> 4) & 0xff00ffL) << 24 | ((sum2Nibbles | sum2Nibbles >>> 4) & 0xff00ffL) << 16))
                        + ("com.zallador.talsec.security.C".length() & 0x80c00138 | 0x440510) ^ 0xc4c405bd;
            }
        } catch (NullPointerException caught) {
            // result is assigned only as the last step of the try, so any NullPointerException
            // before it leaves result at 0 and the method returns false.
            e = caught;
        }
        // Only the low bit of result decides the answer.
        return (result & 1) != 0;
    }

    /**
     * Function placing KeyStore.Entry together with the entry alias into the KeyStore.
     *
     * @param entry     New entry added to keystore.
     * @param protector Protection parameter used for the entry.
     */
    public final void storeEntry(final KeyStore.Entry entry, final KeyStore.ProtectionParameter
            protector) throws TalsecException {
        // KeyStore.setEntry throws NullPointerException for a null alias or entry, and
        // KeyStoreException when the store is not loaded or the write fails. A null config also
        // ends up in the catch, since its NullPointerException is raised inside this try.
        try {
            // The alias is read at call time, and the entry is written together with its
            // protection parameter.
            keyStore.setEntry(config.getAlias(), entry, protector);
        } catch (KeyStoreException | NullPointerException e) {
            // The original exception is kept so that the final -7772 exception can carry it as its
            // cause.
            Exception cause = e;
            // The error message is kept encoded; it is assembled here and decoded before use.
            byte[] encoded = new byte[45];
            encoded[0] = 57;
            encoded[1] = 99;
            encoded[2] = 116;
            encoded[3] = -79;
            encoded[4] = -63;
            encoded[5] = 45;
            encoded[6] = 109;
            encoded[7] = 68;
            // ~30 is 0xffffffe1; ORed with 0x20bde2cb it becomes 0xffffffeb, and ANDed with
            // 0xa0c0281b it gives firstMask = 0xa0c0280b.
            int firstMask = (~"com.zallador.talsec.security.C".length() | 0x20bde2cb) & 0xa0c0281b;
            int firstLength = "com.zallador.talsec.security.C".length();
            // (0x80440850 | n) - (n ^ 0x80440850) equals n & 0x80440850, because OR minus XOR
            // leaves only the shared bits. For n = 30 this gives 0x10.
            int firstOffset = firstMask + (0x2c4240 | (0x80440850 | firstLength) - (firstLength ^ 0x80440850));
            // firstOffset is 0xa0c0280b + 0x2c4250 = 0xa0ec6a5b. The slot index itself is whatever
            // SubMulSubInt.subMulSub returns for these arguments.
            encoded[SubMulSubInt.subMulSub(~firstOffset | 0xa0ec6a53, 2, -1595119021 - firstOffset, 2)] = -9;
            // The same pattern gives secondMask = 0xffffffe3 & 0x10204859 = 0x10204841.
            int secondMask = (~"com.zallador.talsec.security.C".length() | 0xfde13c22) & 0x10204859;
            int secondLength = "com.zallador.talsec.security.C".length();
            long secondSeed = 537150553;
            long secondValue = secondLength;
            // A plain sum of two spread values, so after the 0xaaaa mask below the packed result
            // is secondSeed & secondValue.
            long secondSum = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((secondValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((secondValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondValue >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((secondValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long secondTop = secondSum >>> 48 & 0xaaaaL;
            long secondTopPairs = (secondTop >>> 2 | secondTop >>> 1) & 0x33333333L;
            long secondTopNibbles = (secondTopPairs >>> 2 | secondTopPairs) & 0xf0f0f0fL;
            long secondUpper = secondSum >>> 32 & 0xaaaaL;
            long secondUpperPairs = (secondUpper >>> 2 | secondUpper >>> 1) & 0x33333333L;
            long secondUpperNibbles = (secondUpperPairs >>> 2 | secondUpperPairs) & 0xf0f0f0fL;
            long secondLower = secondSum >>> 16 & 0xaaaaL;
            long secondLowerPairs = (secondLower >>> 2 | secondLower >>> 1) & 0x33333333L;
            long secondLowerNibbles = (secondLowerPairs >>> 2 | secondLowerPairs) & 0xf0f0f0fL;
            long secondBottom = secondSum & 0xaaaaL;
            long secondBottomPairs = (secondBottom >>> 2 | secondBottom >>> 1) & 0x33333333L;
            long secondBottomNibbles = (secondBottomPairs >>> 2 | secondBottomPairs) & 0xf0f0f0fL;
            int secondPacked = (int) (((secondBottomNibbles >>> 4 | secondBottomNibbles) & 0xff00ffL)
                    + (((secondLowerNibbles >>> 4 | secondLowerNibbles) & 0xff00ffL) << 8
                    | (((secondUpperNibbles >>> 4 | secondUpperNibbles) & 0xff00ffL) << 16)
                    + (((secondTopNibbles >>> 4 | secondTopNibbles) & 0xff00ffL) << 24))) | 0x20040480;
            // 537150553 is 0x20044459, and its AND with 30 is 24, so secondPacked is 24 |
            // 0x20040480 = 0x20040498. secondNegated is -0x10204841, which is 0xefdfb7bf.
            int secondNegated = -secondMask;
            // Every bit of secondPacked is already set in secondNegated, so the OR changes nothing
            // and secondCombined equals secondNegated. The index expression then reduces to
            // secondMask + secondPacked = 0x30244cd9, and XOR with 0x30244cd0 selects slot 9.
            int secondCombined = secondNegated | secondPacked;
            // Every input here comes from constants and the fixed 30-character literal, so this
            // slot is the same on every call. Any index outside 0..44 would throw
            // ArrayIndexOutOfBoundsException from inside the catch block and hide the store
            // failure.
            encoded[0x30244cd0 ^ secondCombined - secondNegated * 2 + (secondPacked ^ secondNegated ^ secondCombined)] = -47;
            // Fixed bytes fill slots 10 to 27.
            encoded[10] = -40;
            encoded[11] = -64;
            encoded[12] = 123;
            encoded[13] = -78;
            encoded[14] = 65;
            encoded[15] = -113;
            encoded[16] = -63;
            encoded[17] = -90;
            encoded[18] = -127;
            encoded[19] = -29;
            encoded[20] = -79;
            encoded[21] = 97;
            encoded[22] = 113;
            encoded[23] = 76;
            encoded[24] = -97;
            encoded[25] = -114;
            encoded[26] = 114;
            encoded[27] = -113;
            // The pieces of all ones prepared here are reused by the sixth block.
            int thirdLength = "com.zallador.talsec.security.C".length();
            long allOnes = -1;
            long thirdValue = thirdLength;
            long onesLow = (((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16
                    | ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
            long onesUpper = (((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long onesTop = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            long thirdSum = (onesTop | onesUpper + onesLow) + (((((thirdValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48) + (((((thirdValue >>> 16 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((thirdValue >>> 8 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((thirdValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // This path masks with 0x5555 and so keeps the XOR. With allOnes spread over the low
            // 32 bits, the result is ~thirdLength, which is -31 for a length of 30.
            long thirdTop = thirdSum >>> 48 & 0x5555L;
            long thirdTopPairs = (thirdTop >>> 1 | thirdTop) & 0x33333333L;
            long thirdTopNibbles = (thirdTopPairs >>> 2 | thirdTopPairs) & 0xf0f0f0fL;
            long thirdUpper = thirdSum >>> 32 & 0x5555L;
            long thirdUpperPairs = (thirdUpper >>> 1 | thirdUpper) & 0x33333333L;
            long thirdUpperNibbles = (thirdUpperPairs >>> 2 | thirdUpperPairs) & 0xf0f0f0fL;
            long thirdLower = thirdSum >>> 16 & 0x5555L;
            long thirdLowerPairs = (thirdLower >>> 1 | thirdLower) & 0x33333333L;
            long thirdLowerNibbles = (thirdLowerPairs >>> 2 | thirdLowerPairs) & 0xf0f0f0fL;
            long thirdBottom = thirdSum & 0x5555L;
            long thirdBottomPairs = (thirdBottom >>> 1 | thirdBottom) & 0x33333333L;
            long thirdBottomNibbles = (thirdBottomPairs >>> 2 | thirdBottomPairs) & 0xf0f0f0fL;
            // 30 & 0x24202680 is 0, so thirdMask contributes nothing.
            int thirdMask = "com.zallador.talsec.security.C".length() & 0x24202680;
            // ~30 | 0x58bfcb86 is 0xffffffe7, and ANDing with 0x14088904 keeps 0x14088904. The
            // subtraction reduces to ~0xdfdfd97e, which is 0x20202681, so thirdPacked =
            // 0x3428af85.
            int thirdPacked = (((int) ((thirdBottomNibbles >>> 4 | thirdBottomNibbles) & 0xff00ffL
                    | (((thirdLowerNibbles >>> 4 | thirdLowerNibbles) & 0xff00ffL) << 8
                    | (((thirdUpperNibbles >>> 4 | thirdUpperNibbles) & 0xff00ffL) << 16)
                    + (((thirdTopNibbles >>> 4 | thirdTopNibbles) & 0xff00ffL) << 24))) | 0x58bfcb86)
                    & 0x14088904) + ~(("com.zallador.talsec.security.C".length() | 0xdfdfd97e | thirdMask)
                    - ("com.zallador.talsec.security.C".length() & 0x20202681 | thirdMask));
            // fourthSeed is 0x3428af99.
            long fourthSeed = 875081625;
            long fourthValue = thirdPacked;
            long fourthSum = ((((fourthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((fourthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((fourthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((fourthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((fourthValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((fourthValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthValue >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((fourthValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Masking with 0x5555 keeps the XOR of fourthSeed and thirdPacked rather than their
            // AND.
            long fourthTop = fourthSum >>> 48 & 0x5555L;
            long fourthTopPairs = (fourthTop >>> 1 | fourthTop) & 0x33333333L;
            long fourthTopNibbles = (fourthTopPairs >>> 2 | fourthTopPairs) & 0xf0f0f0fL;
            long fourthUpper = fourthSum >>> 32 & 0x5555L;
            long fourthUpperPairs = (fourthUpper >>> 1 | fourthUpper) & 0x33333333L;
            long fourthUpperNibbles = (fourthUpperPairs >>> 2 | fourthUpperPairs) & 0xf0f0f0fL;
            long fourthLower = fourthSum >>> 16 & 0x5555L;
            long fourthLowerPairs = (fourthLower >>> 1 | fourthLower) & 0x33333333L;
            long fourthLowerNibbles = (fourthLowerPairs >>> 2 | fourthLowerPairs) & 0xf0f0f0fL;
            long fourthBottom = fourthSum & 0x5555L;
            long fourthBottomPairs = (fourthBottom >>> 1 | fourthBottom) & 0x33333333L;
            long fourthBottomNibbles = (fourthBottomPairs >>> 2 | fourthBottomPairs) & 0xf0f0f0fL;
            // 0x3428af99 ^ 0x3428af85 is 0x1c, so this writes slot 28.
            encoded[(int) (((fourthBottomNibbles >>> 4 | fourthBottomNibbles) & 0xff00ffL)
                    + ((((fourthLowerNibbles >>> 4 | fourthLowerNibbles) & 0xff00ffL) << 8)
                    + ((((fourthUpperNibbles >>> 4 | fourthUpperNibbles) & 0xff00ffL) << 16)
                    + (((fourthTopNibbles >>> 4 | fourthTopNibbles) & 0xff00ffL) << 24))))] = -29;
            int fifthInverted = ~"com.zallador.talsec.security.C".length();
            // This slot, like those of the ninth and tenth blocks, comes only from constants and
            // the literal's length.
            int fifthHash = (0xbf27217e | fifthInverted) - "com.zallador.talsec.security.C".length()
                    + ("com.zallador.talsec.security.C".length() & 0xb1049050);
            // 0xbf27217e | ~30 is -1, so fifthHash is -1 - 30 + 16 = -15. fifthValue is 0xb104905e
            // + 1 - 15 = 0xb1049050. Adding 0x4480684 gives 0xb54c96d4, and XOR with 0xb54c96c9
            // selects slot 29.
            int fifthValue = ("com.zallador.talsec.security.C".length() | 0xb1049050) - (fifthInverted | 0xbf27b17e) + fifthHash;
            int fifthLength = "com.zallador.talsec.security.C".length();
            // This uses the same OR-minus-XOR identity, so the inner term is n & 0x89084, which is
            // 4 for n = 30.
            encoded[0xb54c96c9 ^ fifthValue + (0x4480684 | (0x89084 | fifthLength) - (fifthLength ^ 0x89084))] = 0;
            long sixthLength = "com.zallador.talsec.security.C".length();
            // This is the same XOR with all ones, so sixthPacked is ~30, which is -31.
            long sixthSum = (onesUpper | onesLow | onesTop) + ((((sixthLength >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((sixthLength >>> 16 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthLength >>> 8 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((sixthLength & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long sixthTop = sixthSum >>> 48 & 0x5555L;
            long sixthTopPairs = (sixthTop | sixthTop >>> 1) & 0x33333333L;
            long sixthTopNibbles = (sixthTopPairs | sixthTopPairs >>> 2) & 0xf0f0f0fL;
            long sixthUpper = sixthSum >>> 32 & 0x5555L;
            long sixthUpperPairs = (sixthUpper >>> 1 | sixthUpper) & 0x33333333L;
            long sixthUpperNibbles = (sixthUpperPairs >>> 2 | sixthUpperPairs) & 0xf0f0f0fL;
            long sixthLower = sixthSum >>> 16 & 0x5555L;
            long sixthLowerPairs = (sixthLower >>> 1 | sixthLower) & 0x33333333L;
            long sixthLowerNibbles = (sixthLowerPairs >>> 2 | sixthLowerPairs) & 0xf0f0f0fL;
            long sixthBottom = sixthSum & 0x5555L;
            long sixthBottomPairs = (sixthBottom | sixthBottom >>> 1) & 0x33333333L;
            long sixthBottomNibbles = (sixthBottomPairs | sixthBottomPairs >>> 2) & 0xf0f0f0fL;
            // sixthSeed only enters through the spread pieces handed to LongSum4.sumFour below.
            long sixthSeed = 417127148;
            long sixthPacked = (int) (((sixthBottomNibbles >>> 4 | sixthBottomNibbles) & 0xff00ffL)
                    + ((((sixthLowerNibbles >>> 4 | sixthLowerNibbles) & 0xff00ffL) << 8)
                    + ((((sixthUpperNibbles >>> 4 | sixthUpperNibbles) & 0xff00ffL) << 16)
                    + (((sixthTopNibbles >>> 4 | sixthTopNibbles) & 0xff00ffL) << 24))));
            // The outcome depends on LongSum4.sumFour, which also receives the two spread halves of
            // sixthSeed. Only the odd bits of what it returns are used below.
            long seventhMixed = LongSum4.sumFour((((sixthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    (((sixthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | (((sixthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L | (((sixthSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16),
                    (((sixthPacked >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((sixthPacked >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthPacked >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((sixthPacked & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long seventhTop = seventhMixed >>> 48 & 0xaaaaL;
            long seventhTopPairs = (seventhTop >>> 2 | seventhTop >>> 1) & 0x33333333L;
            long seventhTopNibbles = (seventhTopPairs | seventhTopPairs >>> 2) & 0xf0f0f0fL;
            long seventhUpper = seventhMixed >>> 32 & 0xaaaaL;
            long seventhUpperPairs = (seventhUpper >>> 2 | seventhUpper >>> 1) & 0x33333333L;
            long seventhUpperNibbles = (seventhUpperPairs >>> 2 | seventhUpperPairs) & 0xf0f0f0fL;
            long seventhLower = seventhMixed >>> 16 & 0xaaaaL;
            long seventhLowerPairs = (seventhLower >>> 2 | seventhLower >>> 1) & 0x33333333L;
            long seventhLowerNibbles = (seventhLowerPairs >>> 2 | seventhLowerPairs) & 0xf0f0f0fL;
            long seventhBottom = seventhMixed & 0xaaaaL;
            long seventhBottomPairs = (seventhBottom >>> 2 | seventhBottom >>> 1) & 0x33333333L;
            long seventhBottomNibbles = (seventhBottomPairs | seventhBottomPairs >>> 2) & 0xf0f0f0fL;
            long eighthSeed = 1077037634;
            // The cast to int keeps the 32 compacted bits and sign-extends them into the long.
            long eighthValue = (int) (((seventhBottomNibbles >>> 4 | seventhBottomNibbles) & 0xff00ffL)
                    + ((((seventhLowerNibbles >>> 4 | seventhLowerNibbles) & 0xff00ffL) << 8)
                    + ((((seventhUpperNibbles >>> 4 | seventhUpperNibbles) & 0xff00ffL) << 16)
                    + (((seventhTopNibbles >>> 4 | seventhTopNibbles) & 0xff00ffL) << 24))));
            // A plain sum again, so after the 0xaaaa mask below, eighthPacked starts from
            // eighthSeed & eighthValue.
            long eighthSum = ((((eighthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((eighthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((eighthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((eighthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((eighthValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((eighthValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((eighthValue >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((eighthValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            long eighthTop = eighthSum >>> 48 & 0xaaaaL;
            long eighthTopPairs = (eighthTop >>> 2 | eighthTop >>> 1) & 0x33333333L;
            long eighthTopNibbles = (eighthTopPairs | eighthTopPairs >>> 2) & 0xf0f0f0fL;
            long eighthUpper = eighthSum >>> 32 & 0xaaaaL;
            long eighthUpperPairs = (eighthUpper >>> 2 | eighthUpper >>> 1) & 0x33333333L;
            long eighthUpperNibbles = (eighthUpperPairs >>> 2 | eighthUpperPairs) & 0xf0f0f0fL;
            long eighthLower = eighthSum >>> 16 & 0xaaaaL;
            long eighthLowerPairs = (eighthLower >>> 2 | eighthLower >>> 1) & 0x33333333L;
            long eighthLowerNibbles = (eighthLowerPairs >>> 2 | eighthLowerPairs) & 0xf0f0f0fL;
            long eighthBottom = eighthSum & 0xaaaaL;
            long eighthBottomPairs = (eighthBottom >>> 2 | eighthBottom >>> 1) & 0x33333333L;
            long eighthBottomNibbles = (eighthBottomPairs | eighthBottomPairs >>> 2) & 0xf0f0f0fL;
            // The added term is 30 & 0x40223002 | 0x403510, which is 0x403512.
            int eighthPacked = (int) (((eighthBottomNibbles >>> 4 | eighthBottomNibbles) & 0xff00ffL)
                    + (((eighthTopNibbles >>> 4 | eighthTopNibbles) & 0xff00ffL) << 24
                    | ((eighthUpperNibbles >>> 4 | eighthUpperNibbles) & 0xff00ffL) << 16
                    | ((eighthLowerNibbles >>> 4 | eighthLowerNibbles) & 0xff00ffL) << 8))
                    + ("com.zallador.talsec.security.C".length() & 0x40223002 | 0x403510);
            // Only the low 8 bits of the MulSubSubInt.mulSubSub result survive the byte cast.
            encoded[30] = (byte) MulSubSubInt.mulSubSub(0x40727f7a | eighthPacked, 2, 1081245562, eighthPacked);
            // Fixed bytes fill slots 31 to 35.
            encoded[31] = -125;
            encoded[32] = 54;
            encoded[33] = 9;
            encoded[34] = -38;
            encoded[35] = 27;
            // ~30 | 0xe5ffa6aa is 0xffffffeb, so ninthMask = 0xa810a4a0.
            int ninthMask = (~"com.zallador.talsec.security.C".length() | 0xe5ffa6aa) & 0xa810a4a4;
            int ninthLength = "com.zallador.talsec.security.C".length();
            int ninthHash = ninthLength - "com.zallador.talsec.security.C".length() + ("com.zallador.talsec.security.C".length() & 0x8400005);
            // ninthHash is 30 & 0x8400005, which is 4, and the OR difference cancels, so
            // ninthValue = 0x50641201 | 4 = 0x50641205.
            int ninthValue = 0x50641201
                    | ("com.zallador.talsec.security.C".length() | 0x8400005) - (ninthLength | 0x8400005) + ninthHash;
            // (a & b) * 2 + (a ^ b) equals a + b, so the index is (0xa810a4a0 + 0x50641205) ^
            // 0xf874b681 = 0xf874b6a5 ^ 0xf874b681 = 36.
            encoded[(ninthMask & ninthValue) * 2 + (ninthValue ^ ninthMask) ^ 0xf874b681] = -59;
            // Fixed bytes fill slots 37 to 44.
            encoded[37] = 110;
            encoded[38] = 3;
            encoded[39] = -73;
            encoded[40] = 74;
            encoded[41] = 24;
            encoded[42] = 26;
            encoded[43] = -87;
            encoded[44] = 103;
            // 30 | 0xdf33c882 is 0xdf33c89e, and -550254463 is 0xdf33c881, so their difference is
            // 0xffffffe3 and tenthMask = 0x494c1a1a & 0xffffffe3 = 0x494c1a02.
            int tenthMask = 0x494c1a1a & -550254463 - (~~"com.zallador.talsec.security.C".length() | 0xdf33c882);
            int tenthLength = "com.zallador.talsec.security.C".length();
            int tenthHash = tenthLength - "com.zallador.talsec.security.C".length() + ("com.zallador.talsec.security.C".length() & 0x866c1318);
            // The OR terms cancel, leaving tenthValue = tenthHash = 30 & 0x866c1318 = 24.
            int tenthValue = ("com.zallador.talsec.security.C".length() | 0x866c1318) - (tenthLength | 0x866c1318) + tenthHash;
            long tenthSeed = -2044722944;
            long tenthWide = tenthValue;
            // tenthMixed depends on LongSum4.sumFour and on tenthValue.
            // Its odd bits feed the computed entry at position 36 of the second array.
            long tenthMixed = LongSum4.sumFour((((tenthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((tenthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((tenthSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((tenthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    (((tenthWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((tenthWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((tenthWide >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((tenthWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            // The odd bits of tenthMixed are compacted the same way as in the other blocks.
            long tenthTop = tenthMixed >>> 48 & 0xaaaaL;
            long tenthTopPairs = (tenthTop >>> 2 | tenthTop >>> 1) & 0x33333333L;
            long tenthTopNibbles = (tenthTopPairs | tenthTopPairs >>> 2) & 0xf0f0f0fL;
            long tenthUpper = tenthMixed >>> 32 & 0xaaaaL;
            long tenthUpperPairs = (tenthUpper >>> 2 | tenthUpper >>> 1) & 0x33333333L;
            long tenthUpperNibbles = (tenthUpperPairs >>> 2 | tenthUpperPairs) & 0xf0f0f0fL;
            long tenthLower = tenthMixed >>> 16 & 0xaaaaL;
            long tenthLowerPairs = (tenthLower >>> 2 | tenthLower >>> 1) & 0x33333333L;
            long tenthLowerNibbles = (tenthLowerPairs >>> 2 | tenthLowerPairs) & 0xf0f0f0fL;
            long tenthBottom = tenthMixed & 0xaaaaL;
            long tenthBottomPairs = (tenthBottom >>> 2 | tenthBottom >>> 1) & 0x33333333L;
            long tenthBottomNibbles = (tenthBottomPairs | tenthBottomPairs >>> 2) & 0xf0f0f0fL;
            // ~30 | 0xba0f0d9f sets every bit, so lastMask is 0x200e7110.
            int lastMask = (~"com.zallador.talsec.security.C".length() | 0xba0f0d9f) & 0x200e7110;
            int lastBits = "com.zallador.talsec.security.C".length() & 0x5000f022;
            // lastBits is 30 & 0x5000f022 = 2, and -3 | 0xafff7bdd stays -3, so lastValue is
            // 1342211107 - 1 + 0x200e7110, a value built only from constants and the length.
            int lastValue = 1342211107 + lastBits + (-lastBits - 1 | 0xafff7bdd) + lastMask;
            // The key array has 45 entries to match encoded. The entry built from tenthMask and
            // the last entry are computed, and the last one uses (a | b) - (a & b), which equals a
            // ^ b. encoded is rewritten in place.
            mixBytes(encoded, new byte[]{-48, 60, -112, 96, -41, 35, -116, -127, -16, -78, 60, 20, 114, -32, -45, 86, -51, -15, 95,
                    36, 117, 1, -105, -99, -119, -39, -110, 70, 39, 81, -5, 85, 51, 7, 60,
                    (byte) (tenthMask + (int) (((tenthBottomNibbles | tenthBottomNibbles >>> 4) & 0xff00ffL)
                    + ((((tenthLowerNibbles >>> 4 | tenthLowerNibbles) & 0xff00ffL) << 8)
                    + (((tenthTopNibbles | tenthTopNibbles >>> 4) & 0xff00ffL) << 24
                    | ((tenthUpperNibbles >>> 4 | tenthUpperNibbles) & 0xff00ffL) << 16))) ^ 0x3093e4d0),
                    1, 54, -44, 108, 93, 122, -5, 125, (byte) ((0x700ef530 | lastValue) - (0x700ef530 & lastValue))});
            Charset charset = StandardCharsets.UTF_8;
            // The rebuilt text becomes the message of a -7772 exception that wraps the original
            // store failure.
            throw createException(new String(encoded, charset).intern(), cause);
        }
    }

    // Flattened state machine that mixes the key bytes into the data in place, four bytes at a time.
    public static void mixBytes(byte[] data, byte[] key) {
        // data is rewritten in place through target; the method returns nothing.
        byte[] source = data;
        byte[] keyBytes = null;
        int index = 0;
        int offset = 0;
        int next = 0;
        // Each state picks its case as (state rotated right by 8, plus 0x56e7650f) XOR 0x557ee643.
        // For the start value -894652659, which is 0xcaacaf0d, the rotation gives 0x0dcaacaf, the
        // sum 0x64b211be, and the XOR 835516413, the setup case.
        int state = -894652659;
        byte[] target = null;
        while (true) {
            // When bit 24 of state is set the first product is state times 2^24; otherwise the
            // second is. Either way high equals state << 24.
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            // shifted and high share no bits, so a + b - (a & b) is their OR, which is state
            // rotated right by 8.
            int merged = shifted + high - (shifted & high);
            // (a ^ b) + 2 * (a & b) equals a + b.
            int mixed = (merged ^ 0x56e7650f) + (merged & 0x56e7650f) * 2;
            int flag = 1;
            // 1434379843 is 0x557ee643, so x - D + 2 * (~x & D) reduces to x ^ D.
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
                        // offset steps by 4 from 0, so offset | 0xfffffffc is -4 and pos3 is
                        // offset + 3; in the same way pos2 is offset + 2.
                        int pos3 = offset - 1 - (offset | 0xfffffffc);
                        byte k3 = (byte) keyBytes[pos3];
                        // As in the dispatch, this product form equals k3 << 24; the sign bits of
                        // the byte are shifted out.
                        int k3Shift = (k3 & 0x1000000) * (k3 | 0x1000000) + (k3 & 0xfeffffff) * (~k3 & 0x1000000);
                        int pos2 = offset + 3 + (-1 - offset | 0xfffffffd);
                        int k2 = keyBytes[pos2] & 0xff;
                        // k2 is at most 255, so ~k2 & 0x10000 is 0x10000 and k2Shift is k2 << 16.
                        int k2Shift = k2 * (~k2 & 0x10000);
                        // k3Shift and k2Shift share no bits, so this expression simplifies to
                        // k3Shift | k2Shift for any constant; the same holds for targetHigh below.
                        int keyHigh = ~((k3Shift | (0x45bca602 | ~k2Shift)) - (k2Shift & 0x45bca602 | k3Shift));
                        int pos1 = IntSumDifference.sumMinus(0x29123d34 & offset, offset, 1, 0x29123d35 & offset);
                        int k1 = keyBytes[pos1] & 0xff;
                        // k1 << 8 lies only in bits 8 to 15, where keyHigh is zero, so this is
                        // keyHigh | (k1 << 8).
                        int keyWithK1 = (~keyHigh & k1 * (~k1 & 0x100)) + keyHigh;
                        // a - 1 - (~b | a) equals a | b, so keyWord takes keyBytes[offset] as its
                        // low byte: the four key bytes form a little-endian word.
                        int keyWord = keyWithK1 - 1 - (~(keyBytes[offset] & 0xff) | keyWithK1);
                        byte t3 = (byte) target[pos3];
                        int t3Shift = (t3 & 0x1000000) * (t3 | 0x1000000) + (0xfeffffff & t3) * (~t3 & 0x1000000);
                        int t2 = target[pos2] & 0xff;
                        int t2Shift = t2 * (~t2 & 0x10000);
                        int targetHigh = ~((t3Shift | (~t2Shift | 0xe56f6087)) - (t2Shift & 0xe56f6087 | t3Shift));
                        int t1 = target[pos1] & 0xff;
                        int t1Shift = t1 * (~t1 & 0x100);
                        int t0 = target[offset] & 0xff;
                        // Both steps are OR written as arithmetic, giving the little-endian word
                        // of the four target bytes.
                        int targetWord = (t1Shift + targetHigh - (t1Shift & targetHigh) & ~t0) + t0;
                        double keyWordDouble = keyWord;
                        // Every comparison with NaN is false in Java, so the ternary yields 1, 1
                        // >>> 31 is 0, and the key is shifted by nothing.
                        int shiftedKey = keyWord << ((keyWordDouble < Double.NaN ? -1 : keyWordDouble == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2 * (a & b) is a ^ b.
                        int xored = shiftedKey + targetWord - (shiftedKey & targetWord) * 2;
                        // result is then derived from xored and two fixed constants.
                        int result = 659933421 - (xored & 2 | -1983400303 - xored);
                        // The four bytes go back little-endian into the same positions they were
                        // read from.
                        target[offset] = (byte) result;
                        target[pos1] = (byte) (result >>> 8);
                        target[pos2] = (byte) (result >>> 16);
                        target[pos3] = (byte) (result >>> 24);
                        // (a ^ 4) + 2 * (a & 4) equals a + 4.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long offsetLong = offset;
                        // (a ^ b) + 2 * (a & b) is a + b, so limit is length minus length % 4, the
                        // end of the last full word. For length 7, limit is 4.
                        long limit = (length ^ negRemainder) + (length & negRemainder) * 2;
                        int more = (offsetLong < limit ? -1 : offsetLong == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            state = 196573321;
                        } else {
                            state = 145880015;
                        }
                        // This overrides the line above: while more words remain, the state is
                        // -826922365, the word case again; otherwise 145880015 leads to the tail
                        // setup.
                        if (more != 0) {
                            state = -826922365;
                        }
                        continue;
                    }
                case -625567707:
                    // Reached through state -518432968, which the dispatch maps to this case.
                    return;
                case 172635213:
                    {
                        int length = target.length;
                        int negNext = 0 - next;
                        // The index is length - next. Since every comparison with NaN is false,
                        // the check below never clears flag, so the state becomes -34715366, the
                        // tail case.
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
                        // base is whatever IntBlending.blend returns; it only feeds the write
                        // index.
                        int base = IntBlending.blend(negIndex, -4, 1, length);
                        int length1 = target.length;
                        // length + (-index) is length - index, the tail position being processed.
                        byte targetByte = target[(length1 ^ negIndex) + (length1 & negIndex) * 2];
                        int length2 = target.length;
                        int posIndex = 0 - negIndex;
                        // 2 * (~b & a) - (a ^ b) equals a - b, so the key byte is read at the same
                        // position, length - index.
                        byte keyByte = keyBytes[(~posIndex & length2) * 2 - (length2 ^ posIndex)];
                        // (k + t) - 2 * (k & t) is k ^ t. The write position comes from
                        // IntDifferenceSum.diffSum.
                        target[IntDifferenceSum.diffSum(0, length & 2 | base, negIndex * 3, 1)] = (byte) ((byte) ((byte) keyByte + (byte) targetByte)
                                - (byte) ((byte) 2 * (byte) (keyByte & targetByte)));
                        // 0xebda5001 + 0x1425affe is -1, and (a | x) + (~a | x) equals x - 1, so
                        // next is index - 1.
                        next = (0xebda5001 | index) + (0x1425affe | index);
                        long indexLong = index;
                        long two = 2;
                        // For length 7 the tail covers positions 4, 5 and 6 as index goes 3, 2, 1.
                        // Once index is below 2, break leads to the return state; otherwise
                        // 1298988808 goes back to the case that copies next into index.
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
                        // The double negation leaves remainder as data.length % 4.
                        int remainder = 0 - (0 - data.length % 4);
                        // (a ^ b) - 2 * (~a & b) equals a - b, so flag drops when data has no full
                        // 4-byte word; lengths 0 to 3 skip the word loop.
                        if ((length ^ remainder) - (~length & remainder) * 2 <= 0) {
                            flag = 0;
                        }
                        // With a full word present, the second assignment wins and the word case
                        // runs first; otherwise 145880015 leads straight to the tail setup.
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
                        // A remainder of 0 breaks to the return state; otherwise 1298988808 starts
                        // the tail with index set to this remainder.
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
            // Only a break reaches this line, and -518432968 maps to the return case.
            state = -518432968;
        }
    }

    /**
     * Called by create with the same Date as createEntry; the result is passed unchanged to
     * KeyStore.setEntry.
     */
    public abstract KeyStore.ProtectionParameter createProtection(Date date) throws TalsecException;

    /**
     * Called first in create; the entry is stored under the alias, and a null entry makes setEntry
     * throw, which storeEntry reports as -7772.
     */
    public abstract KeyStore.Entry createEntry(Date date) throws TalsecException;

    /**
     * Receives the entry read back by getEntry, never null; returning null makes getKey fail with
     * -7778.
     */
    public abstract Key extractKey(KeyStore.Entry entry);

    /**
     * Runs once after each create on the key read back from the store; its checked exceptions and
     * UnsupportedOperationException become -7777.
     */
    public abstract void tryKey(Key key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException;

    /**
     * isAvailable reports true only when the entry under the alias is an instance of this class or
     * a subclass of it.
     */
    public abstract Class<? extends KeyStore.Entry> getEntryType();

    /**
     * Holds the alias that every store, read, check and delete uses, plus an algorithm string.
     */
    public static class EntryConfig {
        public final String alias;
        public final String algorithm;

        public EntryConfig(String alias, String algorithm) {
            this.alias = alias;
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return this.algorithm;
        }

        /**
         * The alias is not checked: a null alias makes setEntry throw NullPointerException, which
         * storeEntry turns into -7772, while getEntry lets the NullPointerException escape.
         */
        public String getAlias() {
            return this.alias;
        }
    }
}
