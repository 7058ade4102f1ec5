package com.zallador.talsec.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;

/**
 * Abstract AndroidKeyStore entry handler.
 * <p>
 * Places entries into the {@link KeyStore} under the alias supplied by {@link CheckConfig}.
 * </p>
 *
 * @see KeyStore
 * @see KeyStore.Entry
 * @see CheckConfig
 */
abstract public class KeyStoreGuard implements KeyHandler {
    public static final String TAG;

    /**
     * Supplies the alias under which entries are stored.
     *
     * @see CheckConfig
     */
    public final CheckConfig state;

    /**
     * Instance of the KeyStore which will be used to access KeyStore entries and data
     *
     * @see KeyStore
     */
    public final KeyStore keyStore;

    /**
     * Function placing KeyStore.Entry together with the entry alias into the KeyStore.
     *
     * @param entry     New entry added to keystore.
     * @param protector Protection parameter used for the entry.
     */
    public final void storeEntry(final KeyStore.Entry entry, final KeyStore.ProtectionParameter
            protector) throws TalsecException {
        // KeyStore.setEntry throws NullPointerException for a null alias or entry, and
        // KeyStoreException when the store is not loaded or the write fails. A null state also
        // ends up in the catch, since its NullPointerException is raised inside this try.
        try {
            keyStore.setEntry(state.getFirst(), entry, protector);
        } catch (KeyStoreException | NullPointerException e) {
            // The caught exception is kept so that createException receives it as the cause of
            // what is thrown.
            Exception cause = e;
            // The error message is kept encoded; it is assembled here and decoded before use.
            byte[] encoded = new byte[45];
            // encoded starts all zero. Slots 8, 9, 28, 29 and 36 get no literal value, so each
            // stays 0 unless one of the computed indices below lands on it.
            encoded[0] = 57;
            encoded[1] = 99;
            encoded[2] = 116;
            encoded[3] = -79;
            encoded[4] = -63;
            encoded[5] = 45;
            encoded[6] = 109;
            encoded[7] = 68;
            int firstMask = (~"com.zallador.talsec.security.C".length() | 0x20bde2cb) & 0xa0c0281b;
            int firstLength = "com.zallador.talsec.security.C".length();
            // (0x80440850 | n) - (n ^ 0x80440850) equals n & 0x80440850, because OR minus XOR
            // leaves only the shared bits. For n = 31 this gives 0x10.
            int firstOffset = firstMask + (0x2c4240 | (0x80440850 | firstLength) - (firstLength ^ 0x80440850));
            encoded[SubMulSubInt.subMulSub(~firstOffset | 0xa0ec6a53, 2, -1595119021 - firstOffset, 2)] = -9;
            int secondMask = (~"com.zallador.talsec.security.C".length() | 0xfde13c22) & 0x10204859;
            int secondLength = "com.zallador.talsec.security.C".length();
            long secondSeed = 537150553;
            long secondValue = secondLength;
            // Each term of the form (x >>> k & 0xff) * 0x0101010101010101 & 0x8040201008040201,
            // then * 0x0102040810204081 >>> 49 & 0x5555, spreads one byte of x onto the even bit
            // positions of a 16-bit lane. The four lanes sit at shifts 0, 16, 32 and 48, so only
            // the low 32 bits of each operand are ever read.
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
            // Adding two spread values never carries past a bit pair. Each odd bit therefore holds
            // the AND of the original bits and each even bit their XOR, and masking with 0xaaaa
            // keeps the AND. For example, bytes 6 and 3 give AND 2 and XOR 5.
            long secondTop = secondSum >>> 48 & 0xaaaaL;
            // From here to the pack, the kept bits are squeezed back into one byte per lane. The
            // 0xaaaa paths need the extra >>> 1 because their bits start on odd positions, and the
            // 0x5555 paths do without it.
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
            // The lanes are rejoined at shifts 0, 8, 16 and 24. This makes secondPacked equal to
            // secondSeed AND the literal's length, ORed with 0x20040480.
            int secondPacked = (int) (((secondBottomNibbles >>> 4 | secondBottomNibbles) & 0xff00ffL)
                    + (((secondLowerNibbles >>> 4 | secondLowerNibbles) & 0xff00ffL) << 8
                    | (((secondUpperNibbles >>> 4 | secondUpperNibbles) & 0xff00ffL) << 16)
                    + (((secondTopNibbles >>> 4 | secondTopNibbles) & 0xff00ffL) << 24))) | 0x20040480;
            int secondNegated = -secondMask;
            int secondCombined = secondNegated | secondPacked;
            // Every input here comes from constants and the fixed 31-character literal, so this
            // slot is the same on every call. Any index outside 0..44 would throw
            // ArrayIndexOutOfBoundsException from inside the catch block and hide the store
            // failure.
            encoded[0x30244cd0 ^ secondCombined - secondNegated * 2 + (secondPacked ^ secondNegated ^ secondCombined)] = -47;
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
            // 32 bits, the result is ~thirdLength, which is -32 for a length of 31.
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
            int thirdMask = "com.zallador.talsec.security.C".length() & 0x24202680;
            int thirdPacked = (((int) ((thirdBottomNibbles >>> 4 | thirdBottomNibbles) & 0xff00ffL
                    | (((thirdLowerNibbles >>> 4 | thirdLowerNibbles) & 0xff00ffL) << 8
                    | (((thirdUpperNibbles >>> 4 | thirdUpperNibbles) & 0xff00ffL) << 16)
                    + (((thirdTopNibbles >>> 4 | thirdTopNibbles) & 0xff00ffL) << 24))) | 0x58bfcb86)
                    & 0x14088904) + ~(("com.zallador.talsec.security.C".length() | 0xdfdfd97e | thirdMask)
                    - ("com.zallador.talsec.security.C".length() & 0x20202681 | thirdMask));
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
            // The slot is fourthSeed XOR thirdPacked, and both are fixed, so this write always
            // lands on the same index.
            encoded[(int) (((fourthBottomNibbles >>> 4 | fourthBottomNibbles) & 0xff00ffL)
                    + ((((fourthLowerNibbles >>> 4 | fourthLowerNibbles) & 0xff00ffL) << 8)
                    + ((((fourthUpperNibbles >>> 4 | fourthUpperNibbles) & 0xff00ffL) << 16)
                    + (((fourthTopNibbles >>> 4 | fourthTopNibbles) & 0xff00ffL) << 24))))] = -29;
            Class<KeyStoreGuard> fifthClass = KeyStoreGuard.class;
            int fifthInverted = ~"com.zallador.talsec.security.C".length();
            // This slot depends on what ClassHashes.a returns for KeyStoreGuard.class, so the
            // index is not fixed by this method alone. The same holds for the ninth and tenth
            // blocks.
            int fifthHash = ClassNameOffset.nameLengthOffset(fifthClass, 0xbf27217e | fifthInverted)
                    + ("com.zallador.talsec.security.C".length() & 0xb1049050);
            int fifthValue = ("com.zallador.talsec.security.C".length() | 0xb1049050) - (fifthInverted | 0xbf27b17e) + fifthHash;
            int fifthLength = "com.zallador.talsec.security.C".length();
            // This uses the same OR-minus-XOR identity, so the inner term is n & 0x89084, which is
            // 4 for n = 31.
            encoded[0xb54c96c9 ^ fifthValue + (0x4480684 | (0x89084 | fifthLength) - (fifthLength ^ 0x89084))] = 0;
            long sixthLength = "com.zallador.talsec.security.C".length();
            // This is the same XOR with all ones, so sixthPacked is ~31, which is -32.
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
            long sixthSeed = 417127148;
            long sixthPacked = (int) (((sixthBottomNibbles >>> 4 | sixthBottomNibbles) & 0xff00ffL)
                    + ((((sixthLowerNibbles >>> 4 | sixthLowerNibbles) & 0xff00ffL) << 8)
                    + ((((sixthUpperNibbles >>> 4 | sixthUpperNibbles) & 0xff00ffL) << 16)
                    + (((sixthTopNibbles >>> 4 | sixthTopNibbles) & 0xff00ffL) << 24))));
            // The outcome depends on LongMixer.a, which also receives the two spread halves of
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
            // The int cast sign-extends into the long. Only bits 0 to 31 are spread, though, so
            // the extension never reaches the result.
            long eighthValue = (int) (((seventhBottomNibbles >>> 4 | seventhBottomNibbles) & 0xff00ffL)
                    + ((((seventhLowerNibbles >>> 4 | seventhLowerNibbles) & 0xff00ffL) << 8)
                    + ((((seventhUpperNibbles >>> 4 | seventhUpperNibbles) & 0xff00ffL) << 16)
                    + (((seventhTopNibbles >>> 4 | seventhTopNibbles) & 0xff00ffL) << 24))));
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
            // The added term is 31 & 0x40223002 | 0x403510, which is 0x403512.
            int eighthPacked = (int) (((eighthBottomNibbles >>> 4 | eighthBottomNibbles) & 0xff00ffL)
                    + (((eighthTopNibbles >>> 4 | eighthTopNibbles) & 0xff00ffL) << 24
                    | ((eighthUpperNibbles >>> 4 | eighthUpperNibbles) & 0xff00ffL) << 16
                    | ((eighthLowerNibbles >>> 4 | eighthLowerNibbles) & 0xff00ffL) << 8))
                    + ("com.zallador.talsec.security.C".length() & 0x40223002 | 0x403510);
            // Only the low 8 bits of the IntMixer.a result survive the byte cast.
            encoded[30] = (byte) MulSubSubInt.mulSubSub(0x40727f7a | eighthPacked, 2, 1081245562, eighthPacked);
            encoded[31] = -125;
            encoded[32] = 54;
            encoded[33] = 9;
            encoded[34] = -38;
            encoded[35] = 27;
            int ninthMask = (~"com.zallador.talsec.security.C".length() | 0xe5ffa6aa) & 0xa810a4a4;
            Class<KeyStoreGuard> ninthClass = KeyStoreGuard.class;
            int ninthLength = "com.zallador.talsec.security.C".length();
            int ninthHash = ClassNameOffset.nameLengthOffset(ninthClass, ninthLength) + ("com.zallador.talsec.security.C".length() & 0x8400005);
            int ninthValue = 0x50641201
                    | ("com.zallador.talsec.security.C".length() | 0x8400005) - (ninthLength | 0x8400005) + ninthHash;
            // (m & v) * 2 + (v ^ m) equals m + v, so the slot is (ninthMask + ninthValue) XOR
            // 0xf874b681.
            encoded[(ninthMask & ninthValue) * 2 + (ninthValue ^ ninthMask) ^ 0xf874b681] = -59;
            encoded[37] = 110;
            encoded[38] = 3;
            encoded[39] = -73;
            encoded[40] = 74;
            encoded[41] = 24;
            encoded[42] = 26;
            encoded[43] = -87;
            encoded[44] = 103;
            // ~~n is just n, so this mask comes only from constants and the literal's length.
            int tenthMask = 0x494c1a1a & -550254463 - (~~"com.zallador.talsec.security.C".length() | 0xdf33c882);
            Class<KeyStoreGuard> tenthClass = KeyStoreGuard.class;
            int tenthLength = "com.zallador.talsec.security.C".length();
            int tenthHash = ClassNameOffset.nameLengthOffset(tenthClass, tenthLength) + ("com.zallador.talsec.security.C".length() & 0x866c1318);
            int tenthValue = ("com.zallador.talsec.security.C".length() | 0x866c1318) - (tenthLength | 0x866c1318) + tenthHash;
            long tenthSeed = -2044722944;
            long tenthWide = tenthValue;
            // tenthMixed depends on LongMixer.a and on tenthValue, which comes from ClassHashes.a.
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
            int lastMask = (~"com.zallador.talsec.security.C".length() | 0xba0f0d9f) & 0x200e7110;
            int lastBits = "com.zallador.talsec.security.C".length() & 0x5000f022;
            // -lastBits - 1 is ~lastBits.
            int lastValue = 1342211107 + lastBits + (-lastBits - 1 | 0xafff7bdd) + lastMask;
            // The second array has 45 entries, the same as encoded. Two of its entries are
            // computed rather than literal, and the last uses (a | b) - (a & b), which equals a ^
            // b. Nothing is taken from this call's result: the message is built from encoded
            // afterwards.
            decode(encoded, new byte[]{-48, 60, -112, 96, -41, 35, -116, -127, -16, -78, 60, 20, 114, -32, -45, 86, -51, -15, 95,
                    36, 117, 1, -105, -99, -119, -39, -110, 70, 39, 81, -5, 85, 51, 7, 60,
                    (byte) (tenthMask + (int) (((tenthBottomNibbles | tenthBottomNibbles >>> 4) & 0xff00ffL)
                    + ((((tenthLowerNibbles >>> 4 | tenthLowerNibbles) & 0xff00ffL) << 8)
                    + (((tenthTopNibbles | tenthTopNibbles >>> 4) & 0xff00ffL) << 24
                    | ((tenthUpperNibbles >>> 4 | tenthUpperNibbles) & 0xff00ffL) << 16))) ^ 0x3093e4d0),
                    1, 54, -44, 108, 93, 122, -5, 125, (byte) ((0x700ef530 | lastValue) - (0x700ef530 & lastValue))});
            // Decoding 45 bytes as UTF-8 can yield fewer than 45 characters. intern() returns the
            // pooled instance for equal text.
            Charset charset = StandardCharsets.UTF_8;
            throw createException(new String(encoded, charset).intern(), cause);
        }
    }
}
