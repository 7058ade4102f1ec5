/*
 * Runs commands through Runtime.exec and reduces their standard output to its first token, and
 * also calls a static method, looked up by reflection, whose String result is parsed as an int.
 * execSafely calls execAndRead, which gets the stdout stream from execCommand, passes it to
 * readFirstToken and then closes it; execSafely turns any exception on that path into null.
 * readFirstToken's delimiter and invokeForInt's class and method names are each built from a byte
 * array and a key array combined by xorInto. Some key bytes are computed from constants and the
 * length of a string literal. The class has no fields, so calls share no state.
 */
package com.zallador.talsec.security;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class CommandRunner {

    /**
     * Exec command and get the first output token.
     */
    public static String execAndRead(String cmd) throws IOException {
        // Starting the process can throw IOException, which propagates to the caller here;
        // execSafely is the variant that turns it into null.
        InputStream is = execCommand(cmd);
        // A null stream yields null without any read.
        if (is != null) {
            // Try-with-resources closes the stdout stream after the token is read, even when
            // reading throws.
            try (InputStream stream = is) {
                // Null here means stdout held no token, for example when the command printed
                // nothing.
                return readFirstToken(stream);
            }
        }
        return null;
    }

    /**
     * Executes command without interrupting any use flow.
     *
     * @param cmd command to pass to {@link java.lang.Runtime#exec(String)}
     *
     * @return first token of command stdout or null
     */
    public static String execSafely(String cmd) {
        try {
            // Any Exception from starting the process or reading its output is caught below, so
            // callers get null both for a failed command and for empty output; Errors are not
            // caught.
            return execAndRead(cmd);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the first token from the stream
     */
    public static String readFirstToken(InputStream is) {
        try {
            // Scanner(InputStream) decodes the bytes with the platform default charset, not with
            // the UTF-8 used for the delimiter below.
            Scanner sc = new Scanner(is);
            // Delimiter, decoded below
            byte[] delimiter = {33, 33};
            // Depends on the literal's length, 31, so changing that literal changes the delimiter
            // this method builds.
            int lengthMask = ~"com.zallador.talsec.security.L1".length() | 0x5146dc04;
            long seed = 1494226948;
            long salt = lengthMask;
            // Each byte of seed and salt is spread to the even bit positions of a 16-bit lane by
            // the multiply-and-mask sequence, and the four lanes fill 64 bits. Adding the two
            // spread values leaves each 2-bit pair holding a+b for one bit of each input, at most
            // 2, so no carry crosses into the next pair.
            long mixed = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((salt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((salt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((salt >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((salt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long top = mixed >>> 48 & 0xaaaaL;
            long topPairs = (top >>> 2 | top >>> 1) & 0x33333333L;
            long topNibbles = (topPairs | topPairs >>> 2) & 0xf0f0f0fL;
            long upper = mixed >>> 32 & 0xaaaaL;
            long upperPairs = (upper >>> 2 | upper >>> 1) & 0x33333333L;
            long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
            long lower = mixed >>> 16 & 0xaaaaL;
            long lowerPairs = (lower >>> 2 | lower >>> 1) & 0x33333333L;
            long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
            long bottom = mixed & 0xaaaaL;
            long bottomPairs = (bottom >>> 2 | bottom >>> 1) & 0x33333333L;
            long bottomNibbles = (bottomPairs | bottomPairs >>> 2) & 0xf0f0f0fL;
            // The 32-bit value is combined with constants and truncated to form the key's eighth
            // byte. xorInto walks the indices of the data array, so the two delimiter bytes use
            // only the key's first two bytes.
            xorInto(delimiter, new byte[]{125, 96, -125, 45, 53, -54, 62,
                    (byte) (0xf9985805 ^ (int) ((bottomNibbles | bottomNibbles >>> 4) & 0xff00ffL
                    | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                    + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16
                    | ((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24))
                    + ("com.zallador.talsec.security.L1".length() & 0x28100000 | 0xa0884010))});
            Charset charset = StandardCharsets.UTF_8;
            // useDelimiter treats the decoded text as a regular expression. next() returns the
            // text before its first match, or the whole input if it never matches, and trim strips
            // surrounding whitespace.
            return sc.useDelimiter(new String(delimiter, charset).intern()).next().trim();
        } catch (NoSuchElementException e) {
            // Input with no token, such as an empty stream or one holding only delimiters, gives
            // null instead of an exception.
            return null;
        }
    }

    /**
     * Executes {@code cmd} and returns its stdout.
     *
     * @param cmd command to pass to {@link Runtime#exec(String)}
     *
     * @return stdout as {@link InputStream} or null
     */
    public static InputStream execCommand(String cmd) throws IOException {
        // Runtime.exec(String) splits the command on whitespace, so quoted arguments are not kept
        // together; it throws IOException when the program cannot be started.
        Process execProcess = Runtime.getRuntime().exec(cmd);
        if (execProcess != null) {
            // Only standard output is returned; the caller reads it until the process closes it.
            return execProcess.getInputStream();
        }
        return null;
    }

    /**
     * Reflectively invokes a static String method with {@code cmd} and parses its result as int; 0 on failure.
     */
    public static int invokeForInt(String cmd) {
        try {
            // Holds the encoded class name. Twenty-five slots are set literally; slots 14 and 21
            // are computed below.
            byte[] classNameBytes = new byte[27];
            classNameBytes[0] = -108;
            classNameBytes[1] = 15;
            classNameBytes[2] = -119;
            classNameBytes[3] = 91;
            classNameBytes[4] = -12;
            classNameBytes[5] = 71;
            classNameBytes[6] = 44;
            classNameBytes[7] = -77;
            classNameBytes[8] = 16;
            classNameBytes[9] = -16;
            classNameBytes[10] = 44;
            classNameBytes[11] = -18;
            classNameBytes[12] = -27;
            classNameBytes[13] = -94;
            // The literal's length, 31, feeds every computed slot and index below.
            int nameLength = "com.zallador.talsec.security.L1".length();
            long allOnes = -1;
            long lengthValue = nameLength;
            long lowSpread = (((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
            long highSpread = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            // Adds the spread length, so each pair holds a bit of -1 plus a bit of the length. The
            // 0x5555 masks below keep the low bit of each pair, which is their XOR; for example, 1
            // and 1 give 10, low bit 0. With -1 this gives the complement of the length.
            long firstSum = (highSpread | lowSpread) + (((((lengthValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((lengthValue >>> 16 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((lengthValue >>> 8 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((lengthValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long firstTop = firstSum >>> 48 & 0x5555L;
            long firstTopPairs = (firstTop >>> 1 | firstTop) & 0x33333333L;
            long firstTopNibbles = (firstTopPairs >>> 2 | firstTopPairs) & 0xf0f0f0fL;
            long firstUpper = firstSum >>> 32 & 0x5555L;
            long firstUpperPairs = (firstUpper >>> 1 | firstUpper) & 0x33333333L;
            long firstUpperNibbles = (firstUpperPairs >>> 2 | firstUpperPairs) & 0xf0f0f0fL;
            long firstLower = firstSum >>> 16 & 0x5555L;
            long firstLowerPairs = (firstLower >>> 1 | firstLower) & 0x33333333L;
            long firstLowerNibbles = (firstLowerPairs >>> 2 | firstLowerPairs) & 0xf0f0f0fL;
            long firstBottom = firstSum & 0x5555L;
            long firstBottomPairs = (firstBottom >>> 1 | firstBottom) & 0x33333333L;
            long firstBottomNibbles = (firstBottomPairs >>> 2 | firstBottomPairs) & 0xf0f0f0fL;
            long secondSeed = -417707572;
            // firstPacked is the 32-bit complement of the length, which the next step combines
            // with secondSeed.
            long firstPacked = (int) (((firstBottomNibbles >>> 4 | firstBottomNibbles) & 0xff00ffL)
                    + (((firstLowerNibbles >>> 4 | firstLowerNibbles) & 0xff00ffL) << 8
                    | (((firstUpperNibbles >>> 4 | firstUpperNibbles) & 0xff00ffL) << 16)
                    + (((firstTopNibbles >>> 4 | firstTopNibbles) & 0xff00ffL) << 24)));
            // The trailing 0x5555555555555555 adds 1 to every pair, so a pair holds a+b+1 and its
            // high bit, kept by 0xaaaa below, is a OR b. For example, 0 and 0 give 01, 1 and 0
            // give 10, and 1 and 1 give 11. The result is secondSeed OR firstPacked.
            long secondSum = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((firstPacked >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((firstPacked >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((firstPacked >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((firstPacked & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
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
            // The OR result is masked, added to a length-derived constant, XORed and truncated to
            // a single byte for slot 14.
            classNameBytes[14] = (byte) (((int) (((secondBottomNibbles >>> 4 | secondBottomNibbles) & 0xff00ffL)
                    + (((secondLowerNibbles >>> 4 | secondLowerNibbles) & 0xff00ffL) << 8
                    | (((secondUpperNibbles >>> 4 | secondUpperNibbles) & 0xff00ffL) << 16)
                    + (((secondTopNibbles >>> 4 | secondTopNibbles) & 0xff00ffL) << 24))) & 0xc080540a)
                    + ("com.zallador.talsec.security.L1".length() & 0x801502 | 0x115) ^ 0x3f7faaed);
            classNameBytes[15] = -60;
            classNameBytes[16] = -24;
            classNameBytes[17] = 62;
            classNameBytes[18] = 39;
            classNameBytes[19] = 120;
            classNameBytes[20] = -72;
            int indexMask = ((~"com.zallador.talsec.security.L1".length() | 0x45ff17cb) & 0x46a00242)
                    + ("com.zallador.talsec.security.L1".length() & 0x12000800 | 0x10120891);
            // (x | m) - (m & x) equals x XOR m; with length 31, indexMask is 0x56B20AD3, so the
            // index is 0x15, which is 21, the one slot between 20 and 22 not set literally.
            classNameBytes[(0x56b20ac6 | indexMask) - (indexMask & 0x56b20ac6)] = 14;
            classNameBytes[22] = 126;
            classNameBytes[23] = 73;
            classNameBytes[24] = -60;
            classNameBytes[25] = -43;
            classNameBytes[26] = -37;
            byte[] classNameKey = new byte[27];
            classNameKey[0] = -11;
            classNameKey[1] = 97;
            classNameKey[2] = -19;
            classNameKey[3] = 41;
            classNameKey[4] = -101;
            classNameKey[5] = 46;
            classNameKey[6] = 72;
            classNameKey[7] = -99;
            classNameKey[8] = 127;
            classNameKey[9] = -125;
            classNameKey[10] = 2;
            classNameKey[11] = -67;
            classNameKey[12] = -100;
            classNameKey[13] = -47;
            classNameKey[14] = -122;
            classNameKey[15] = -95;
            classNameKey[16] = -123;
            classNameKey[17] = 110;
            classNameKey[18] = 85;
            classNameKey[19] = 23;
            classNameKey[20] = -56;
            classNameKey[21] = 107;
            // Evaluates the same way: with length 31, the masked sum is 0x58EC0E98, and XOR with
            // 0x58ec0e8e gives 22, the one key slot not set literally.
            classNameKey[((~"com.zallador.talsec.security.L1".length() | 0xca9b55e5) & 0x18a80a98)
                    + ("com.zallador.talsec.security.L1".length() & 0x50600e18 | 0x40440400) ^ 0x58ec0e8e] = 12;
            classNameKey[23] = 61;
            classNameKey[24] = -83;
            classNameKey[25] = -80;
            classNameKey[26] = -88;
            // The key is as long as the name, so each name byte has its own key byte.
            xorInto(classNameBytes, classNameKey);
            Charset charset = StandardCharsets.UTF_8;
            // Class.forName loads and initializes the class. A ClassNotFoundException lands in the
            // catch below and gives 0.
            Class<?> cls = Class.forName(new String(classNameBytes, charset).intern());

            // The method name has three bytes against an eight-byte key, so xorInto uses only key
            // slots 0 to 2.
            byte[] methodNameBytes = {-118, -39, -33};
            byte[] methodNameKey = new byte[8];
            methodNameKey[0] = -19;
            methodNameKey[1] = -68;
            int invertedLength = ~"com.zallador.talsec.security.L1".length();
            long thirdSeed = -453579665;
            long thirdSalt = invertedLength;
            long thirdSum = LongSum4.sumFour((((thirdSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((thirdSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((thirdSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((thirdSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    (((thirdSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((thirdSalt >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdSalt >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((thirdSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long thirdTop = thirdSum >>> 48 & 0xaaaaL;
            long thirdTopPairs = (thirdTop >>> 2 | thirdTop >>> 1) & 0x33333333L;
            long thirdTopNibbles = (thirdTopPairs >>> 2 | thirdTopPairs) & 0xf0f0f0fL;
            long thirdUpper = thirdSum >>> 32 & 0xaaaaL;
            long thirdUpperPairs = (thirdUpper >>> 2 | thirdUpper >>> 1) & 0x33333333L;
            long thirdUpperNibbles = (thirdUpperPairs >>> 2 | thirdUpperPairs) & 0xf0f0f0fL;
            long thirdLower = thirdSum >>> 16 & 0xaaaaL;
            long thirdLowerPairs = (thirdLower >>> 2 | thirdLower >>> 1) & 0x33333333L;
            long thirdLowerNibbles = (thirdLowerPairs >>> 2 | thirdLowerPairs) & 0xf0f0f0fL;
            long thirdBottom = thirdSum & 0xaaaaL;
            long thirdBottomPairs = (thirdBottom >>> 2 | thirdBottom >>> 1) & 0x33333333L;
            long thirdBottomNibbles = (thirdBottomPairs | thirdBottomPairs >>> 2) & 0xf0f0f0fL;
            // thirdSeed's low five bits are 01111, so the OR is 0xFFFFFFEF. Masking gives
            // 0xc8487681, and adding 0x10070146 gives 0xD84F77C7. XOR with 0xd84f77c5 leaves 2,
            // the one methodNameKey slot not set literally.
            int keyIndex = ((int) ((thirdBottomNibbles >>> 4 | thirdBottomNibbles) & 0xff00ffL
                    | (((thirdLowerNibbles >>> 4 | thirdLowerNibbles) & 0xff00ffL) << 8)
                    + (((thirdUpperNibbles >>> 4 | thirdUpperNibbles) & 0xff00ffL) << 16
                    | ((thirdTopNibbles >>> 4 | thirdTopNibbles) & 0xff00ffL) << 24)) & 0xc8487681)
                    + ("com.zallador.talsec.security.L1".length() & 0x180e12c4 | 0x10070146) ^ 0xd84f77c5;
            long fourthSalt = "com.zallador.talsec.security.L1".length();
            long fourthSum = highSpread + lowSpread + ((((fourthSalt >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((fourthSalt >>> 16 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((fourthSalt >>> 8 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((fourthSalt & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            long fourthTop = fourthSum >>> 48 & 0x5555L;
            long fourthTopPairs = (fourthTop | fourthTop >>> 1) & 0x33333333L;
            long fourthTopNibbles = (fourthTopPairs | fourthTopPairs >>> 2) & 0xf0f0f0fL;
            long fourthUpper = fourthSum >>> 32 & 0x5555L;
            long fourthUpperPairs = (fourthUpper | fourthUpper >>> 1) & 0x33333333L;
            long fourthUpperNibbles = (fourthUpperPairs >>> 2 | fourthUpperPairs) & 0xf0f0f0fL;
            long fourthLower = fourthSum >>> 16 & 0x5555L;
            long fourthLowerPairs = (fourthLower | fourthLower >>> 1) & 0x33333333L;
            long fourthLowerNibbles = (fourthLowerPairs >>> 2 | fourthLowerPairs) & 0xf0f0f0fL;
            long fourthBottom = fourthSum & 0x5555L;
            long fourthBottomPairs = (fourthBottom | fourthBottom >>> 1) & 0x33333333L;
            long fourthBottomNibbles = (fourthBottomPairs | fourthBottomPairs >>> 2) & 0xf0f0f0fL;
            int fourthPacked = (int) (((fourthBottomNibbles | fourthBottomNibbles >>> 4) & 0xff00ffL)
                    + ((((fourthLowerNibbles >>> 4 | fourthLowerNibbles) & 0xff00ffL) << 8)
                    + (((fourthTopNibbles | fourthTopNibbles >>> 4) & 0xff00ffL) << 24
                    | ((fourthUpperNibbles >>> 4 | fourthUpperNibbles) & 0xff00ffL) << 16)));
            methodNameKey[keyIndex] = (byte) (0x7bdba68e ^ (0x84041904 & -1397407610 + fourthPacked - (fourthPacked & 0xacb54086))
                    + ("com.zallador.talsec.security.L1".length() & 0x1901 | 0x204021));
            methodNameKey[3] = -63;
            methodNameKey[4] = -70;
            methodNameKey[5] = 24;
            methodNameKey[6] = -128;
            methodNameKey[7] = -8;
            xorInto(methodNameBytes, methodNameKey);

            // getMethod finds only a public method taking one String. invoke with a null receiver
            // requires it to be static, and the cast fails if it returns a non-String; every such
            // failure is caught below.
            String s = (String) cls.getMethod(new String(methodNameBytes, charset).intern(), String.class).invoke(null, cmd);
            if (s != null) {
                // A non-numeric result throws NumberFormatException, which is caught, so 0 stands
                // for failure, for a null result and for a real 0 alike.
                return Integer.parseInt(s);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Decodes {@code data} in place using {@code key}.
     */
    public static void xorInto(byte[] data, byte[] key) {
        // Locals start empty; the start case binds them to the arguments, so the data array is
        // changed in place and nothing is returned.
        byte[] keyBytes = null;
        int index = 0;
        int nextIndex = 0;
        int state = -1850458006;
        byte[] dataBytes = null;
        while (true) {
            int stateHigh = state >>> 8;
            int flag = 1;
            int mixed = stateHigh - 1 - (~((0x1000000 & state) * (state | 0x1000000)
                    + (0xfeffffff & state) * (~state & 0x1000000)) | stateHigh);
            int folded = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            // Default next state, set after the selector is computed from the old value; cases
            // that continue overwrite it.
            state = -1396193641;
            switch (0xaebb822b ^ ~folded + (folded | 1) * 2) {
                case -1940167324:
                    {
                        byte current = keyBytes[index];
                        int negated = (byte) 0 - (byte) current;
                        // (c & ~n) - (~c & n) equals c - n, and n is -c, so this stores twice the
                        // key byte truncated to a byte; for example, 5 becomes 10 and -100 becomes
                        // 56.
                        keyBytes[index] = (byte) ((byte) (current & ~negated) - (byte) (~current & negated));
                        state = 614229416;
                        continue;
                    }
                case -360299937:
                    {
                        double value = (byte) keyBytes[nextIndex];
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 427928065;
                        }
                        if (flag != 0) {
                            state = 614229416;
                        }
                        // Moves the working index to the one chosen by the data case.
                        index = nextIndex;
                        continue;
                    }
                // The only exit from the loop.
                case 399486784:
                    return;
                case 585276366:
                    // Start case: binds data and key and resets the index to 0, and the next state
                    // depends on whether data has any bytes.
                    if (data.length <= 0) {
                        flag = 0;
                    }
                    if (flag != 0) {
                        state = 1985663266;
                    } else {
                        state = -1396193641;
                    }
                    dataBytes = data;
                    keyBytes = key;
                    nextIndex = 0;
                    continue;
                case 1733787683:
                    {
                        byte current = dataBytes[index];
                        // Reads the key at the same index as the data, so the key must be at least
                        // as long as the data, or this throws ArrayIndexOutOfBoundsException.
                        byte keyByte = keyBytes[index];
                        // k + c - 2*(k & c) equals k XOR c, since a sum is the XOR plus twice the
                        // carries; for example, k 6 and c 3 give 9 - 4 = 5, and 6 XOR 3 is 5.
                        // Applying the same key again restores the data.
                        dataBytes[index] = (byte) ((byte) ((byte) keyByte + (byte) current)
                                - (byte) ((byte) 2 * (byte) (keyByte & current)));
                        // Always equals index + 1: an even index 4 gives 5 + 0 = 5, and an odd
                        // index 5 gives 4 + 2 = 6.
                        nextIndex = (index ^ 1) + (index & 1) * 2;
                        long nextLong = nextIndex;
                        long lengthLong = dataBytes.length;
                        // The comparison yields -1 only when nextIndex is below the length, and
                        // its sign bit moved down by 31 turns that into 1. The loop therefore
                        // keeps its state until every data index is done.
                        if (((nextLong < lengthLong ? -1 : nextLong == lengthLong ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1985663266;
                            continue;
                        }
                        break;
                    }
                default:
                    break;
            }
            // Cases that break or do not match end here and reuse the default state.
            state = -1396193641;
        }
    }
}
