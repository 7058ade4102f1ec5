/*
 * Base for threat checks that record a run in three places: the shared BitArray, the EventReporter
 * details and the ScanListener. Every string the class uses is held as a byte array, with some
 * bytes or indices computed from SEED, and decode2 turns it into text at the point of use. This
 * covers the two static keys, the detail names and the listener message. decode2 rewrites its data
 * array in place and can also write into its key array, so each caller builds fresh arrays right
 * before each call. The first write in handleReport is the flag bit, through storeFlag; decoding
 * and reporting follow.
 */
package com.zallador.talsec.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Threat check that reports its results to {@link ScanListener}.
 */
public abstract class ThreatCheck extends BaseCheck {
    /**
     * Input to every seed-dependent byte and index in the static block and in handleReport.
     * Changing it changes all decoded strings at once and can push a computed index out of its
     * array's range.
     */
    public static final int SEED;
    /**
     * Set once in the static initializer from the decoded 16-byte array and interned, so equal
     * strings share one instance.
     */
    public static final String primaryKey;
    /**
     * Set once in the static initializer from a zero-length byte array and key passed through
     * decode2.
     */
    public static final String secondaryKey;
    /**
     * Shared flag bits; storeFlag writes this check's THREAT_FLAG bit here.
     */
    public final BitArray settings;
    /**
     * Source of the result code read in handleReport, and the receiver of onCodeMessage.
     */
    public final ScanListener reporter;

    static {
        SEED = 1;
        // Encoded form of primaryKey: its slots are filled below, as literals or from SEED, before
        // decode2 rewrites the array in place.
        byte[] encoded = new byte[16];
        encoded[0] = -87;
        encoded[1] = 28;
        encoded[2] = -117;
        encoded[3] = 33;
        encoded[4] = -96;
        encoded[5] = -45;
        encoded[6] = -14;
        encoded[7] = -8;
        encoded[8] = -33;
        encoded[9] = -76;
        encoded[10] = -23;
        int seed = SEED;
        // This index is computed from seed. For any SEED it must land in 0 to 15, or the static
        // initializer throws ArrayIndexOutOfBoundsException and the class fails to load.
        encoded[((-1 - seed | 0xa387f1a1) & 0x4c8cd600) + (0x4c080e42 & seed | 0x120008c2) ^ 0x5e8cdec9] = -4;
        encoded[12] = -28;
        encoded[13] = 64;
        // allOnes is the second operand of the bitwise step below, and only its low 32 bits are
        // read.
        long allOnes = -1;
        long seedWide = seed;
        // Spreads the low byte of seed into the even bit positions of a 16-bit lane, with bit i
        // moving to bit 2i. The first multiply copies the byte into all eight bytes, the mask
        // keeps bit k of byte k, and the second multiply gathers those bits at the top, where the
        // shift and the 0x5555 mask bring them down. Example: a byte of 5 (bits 0 and 2) becomes
        // 17 (bits 0 and 4).
        long seedSpread0 = ((seedWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        // The same spread for bits 8 to 15, placed in the next 16-bit lane. seedSpread2 and
        // seedSpread3 do the same for the upper two bytes, so the four lanes hold all 32 bits of
        // seed, one lane per byte.
        long seedSpread1 = (((seedWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long seedSpreadLow = seedSpread1 + seedSpread0;
        long seedSpread2 = (((seedWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long seedSpread3 = (((seedWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // The same four spreads for allOnes; each lane becomes 0x5555 because every byte is 0xff.
        long onesSpread0 = ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesSpread1 = (((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long onesSpread2 = (((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32;
        long onesSpread3 = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // Adds the two spread values. The lanes of one value never overlap, so | and + give the
        // same result between them. Within each bit pair the sum is at most 2, so no carry leaves
        // the pair: the even bit holds the XOR of the two input bits and the odd bit holds their
        // AND. Example: input bits 1 and 1 give the pair 10, that is XOR 0 and AND 1.
        long firstInterleaved = onesSpread3 + (onesSpread2 | onesSpread1 + onesSpread0) + (seedSpread3 + (seedSpread2 | seedSpreadLow));
        // The 0x5555 mask keeps the XOR bits of the top lane. The next two steps squeeze them back
        // together, first into pairs and then into nibbles, which reverses the spread. The same
        // three lines repeat for the other three lanes.
        long firstQ3 = firstInterleaved >>> 48 & 0x5555L;
        long firstQ3Pairs = (firstQ3 >>> 1 | firstQ3) & 0x33333333L;
        long firstQ3Nibbles = (firstQ3Pairs >>> 2 | firstQ3Pairs) & 0xf0f0f0fL;
        long firstQ2 = firstInterleaved >>> 32 & 0x5555L;
        long firstQ2Pairs = (firstQ2 >>> 1 | firstQ2) & 0x33333333L;
        long firstQ2Nibbles = (firstQ2Pairs >>> 2 | firstQ2Pairs) & 0xf0f0f0fL;
        long firstQ1 = firstInterleaved >>> 16 & 0x5555L;
        long firstQ1Pairs = (firstQ1 >>> 1 | firstQ1) & 0x33333333L;
        long firstQ1Nibbles = (firstQ1Pairs >>> 2 | firstQ1Pairs) & 0xf0f0f0fL;
        long firstQ0 = firstInterleaved & 0x5555L;
        long firstQ0Pairs = (firstQ0 >>> 1 | firstQ0) & 0x33333333L;
        long firstQ0Nibbles = (firstQ0Pairs >>> 2 | firstQ0Pairs) & 0xf0f0f0fL;
        // Joins the four recovered bytes into one int, the XOR of allOnes and seed, which is the
        // bitwise complement of seed. That value is then mixed with constants and seed bits to
        // give byte 14.
        encoded[14] = (byte) ((((int) (((firstQ0Nibbles >>> 4 | firstQ0Nibbles) & 0xff00ffL) + ((((firstQ1Nibbles >>> 4 | firstQ1Nibbles) & 0xff00ffL) << 8)
                + ((((firstQ2Nibbles >>> 4 | firstQ2Nibbles) & 0xff00ffL) << 16) + (((firstQ3Nibbles >>> 4 | firstQ3Nibbles) & 0xff00ffL) << 24)))) | 0xf0a1ae4c)
                & 0xd7ba040) + (0x4d5a0100 & seed | 0x50040180) ^ 0xa2805e0b);
        encoded[15] = 84;
        long seedSpreadUpper = seedSpread2 + seedSpreadLow;
        long secondInterleaved = LongSum4.sumFour(onesSpread2, onesSpread1 | onesSpread0, onesSpread3, seedSpread3 | seedSpreadUpper);
        long secondQ3 = secondInterleaved >>> 48 & 0x5555L;
        long secondQ3Pairs = (secondQ3 >>> 1 | secondQ3) & 0x33333333L;
        long secondQ3Nibbles = (secondQ3Pairs >>> 2 | secondQ3Pairs) & 0xf0f0f0fL;
        long secondQ2 = secondInterleaved >>> 32 & 0x5555L;
        long secondQ2Pairs = (secondQ2 >>> 1 | secondQ2) & 0x33333333L;
        long secondQ2Nibbles = (secondQ2Pairs >>> 2 | secondQ2Pairs) & 0xf0f0f0fL;
        long secondQ1 = secondInterleaved >>> 16 & 0x5555L;
        long secondQ1Pairs = (secondQ1 >>> 1 | secondQ1) & 0x33333333L;
        long secondQ1Nibbles = (secondQ1Pairs >>> 2 | secondQ1Pairs) & 0xf0f0f0fL;
        long secondQ0 = secondInterleaved & 0x5555L;
        long secondQ0Pairs = (secondQ0 >>> 1 | secondQ0) & 0x33333333L;
        long secondQ0Nibbles = (secondQ0Pairs >>> 2 | secondQ0Pairs) & 0xf0f0f0fL;
        long thirdConstant = -2080061356;
        long thirdOperand = (int) (((secondQ0Nibbles >>> 4 | secondQ0Nibbles) & 0xff00ffL) + (((secondQ1Nibbles >>> 4 | secondQ1Nibbles) & 0xff00ffL) << 8
                | (((secondQ2Nibbles >>> 4 | secondQ2Nibbles) & 0xff00ffL) << 16 | ((secondQ3Nibbles >>> 4 | secondQ3Nibbles) & 0xff00ffL) << 24))) | 0x2c742adc;
        long thirdInterleaved = ((((thirdConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((thirdConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((thirdConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((thirdOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((thirdOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long thirdQ3 = thirdInterleaved >>> 48 & 0xaaaaL;
        long thirdQ3Pairs = (thirdQ3 >>> 2 | thirdQ3 >>> 1) & 0x33333333L;
        long thirdQ3Nibbles = (thirdQ3Pairs >>> 2 | thirdQ3Pairs) & 0xf0f0f0fL;
        long thirdQ2 = thirdInterleaved >>> 32 & 0xaaaaL;
        long thirdQ2Pairs = (thirdQ2 >>> 2 | thirdQ2 >>> 1) & 0x33333333L;
        long thirdQ2Nibbles = (thirdQ2Pairs >>> 2 | thirdQ2Pairs) & 0xf0f0f0fL;
        long thirdQ1 = thirdInterleaved >>> 16 & 0xaaaaL;
        long thirdQ1Pairs = (thirdQ1 >>> 2 | thirdQ1 >>> 1) & 0x33333333L;
        long thirdQ1Nibbles = (thirdQ1Pairs >>> 2 | thirdQ1Pairs) & 0xf0f0f0fL;
        long thirdQ0 = thirdInterleaved & 0xaaaaL;
        long thirdQ0Pairs = (thirdQ0 >>> 2 | thirdQ0 >>> 1) & 0x33333333L;
        long thirdQ0Nibbles = (thirdQ0Pairs >>> 2 | thirdQ0Pairs) & 0xf0f0f0fL;
        int thirdValue = (int) ((thirdQ0Nibbles >>> 4 | thirdQ0Nibbles) & 0xff00ffL | (((thirdQ1Nibbles >>> 4 | thirdQ1Nibbles) & 0xff00ffL) << 8
                | (((thirdQ2Nibbles >>> 4 | thirdQ2Nibbles) & 0xff00ffL) << 16 | ((thirdQ3Nibbles >>> 4 | thirdQ3Nibbles) & 0xff00ffL) << 24)));
        long fourthConstant = -1610497408;
        long fourthInterleaved = ((((fourthConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((fourthConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((fourthConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fourthConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (seedSpread3 + seedSpreadUpper);
        long fourthQ3 = fourthInterleaved >>> 48 & 0xaaaaL;
        long fourthQ3Pairs = (fourthQ3 >>> 2 | fourthQ3 >>> 1) & 0x33333333L;
        long fourthQ3Nibbles = (fourthQ3Pairs >>> 2 | fourthQ3Pairs) & 0xf0f0f0fL;
        long fourthQ2 = fourthInterleaved >>> 32 & 0xaaaaL;
        long fourthQ2Pairs = (fourthQ2 >>> 2 | fourthQ2 >>> 1) & 0x33333333L;
        long fourthQ2Nibbles = (fourthQ2Pairs >>> 2 | fourthQ2Pairs) & 0xf0f0f0fL;
        long fourthQ1 = fourthInterleaved >>> 16 & 0xaaaaL;
        long fourthQ1Pairs = (fourthQ1 >>> 2 | fourthQ1 >>> 1) & 0x33333333L;
        long fourthQ1Nibbles = (fourthQ1Pairs >>> 2 | fourthQ1Pairs) & 0xf0f0f0fL;
        long fourthQ0 = fourthInterleaved & 0xaaaaL;
        long fourthQ0Pairs = (fourthQ0 >>> 2 | fourthQ0 >>> 1) & 0x33333333L;
        long fourthQ0Nibbles = (fourthQ0Pairs >>> 2 | fourthQ0Pairs) & 0xf0f0f0fL;
        int combined = thirdValue + ((int) (((fourthQ0Nibbles >>> 4 | fourthQ0Nibbles) & 0xff00ffL) + (((fourthQ1Nibbles >>> 4 | fourthQ1Nibbles) & 0xff00ffL) << 8
                | (((fourthQ2Nibbles >>> 4 | fourthQ2Nibbles) & 0xff00ffL) << 16) + (((fourthQ3Nibbles >>> 4 | fourthQ3Nibbles) & 0xff00ffL) << 24))) | 0x20010682);
        int folded = SubMulSubInt.subMulSub(~combined | 0x5bfa312e, 2, 1543123246 - combined, 2);
        int invertedSeed = ~seed;
        int maskedSeed = (0xa77b40cf | invertedSeed) - 1840155071 - (invertedSeed | 0xb77b76cf);
        long fifthConstant = 268449442;
        long fifthInterleaved = ((((fifthConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fifthConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fifthConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fifthConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (seedSpread3 | (seedSpread2 | (seedSpread1 | seedSpread0)));
        long fifthQ3 = fifthInterleaved >>> 48 & 0xaaaaL;
        long fifthQ3Pairs = (fifthQ3 >>> 2 | fifthQ3 >>> 1) & 0x33333333L;
        long fifthQ3Nibbles = (fifthQ3Pairs >>> 2 | fifthQ3Pairs) & 0xf0f0f0fL;
        long fifthQ2 = fifthInterleaved >>> 32 & 0xaaaaL;
        long fifthQ2Pairs = (fifthQ2 >>> 2 | fifthQ2 >>> 1) & 0x33333333L;
        long fifthQ2Nibbles = (fifthQ2Pairs >>> 2 | fifthQ2Pairs) & 0xf0f0f0fL;
        long fifthQ1 = fifthInterleaved >>> 16 & 0xaaaaL;
        long fifthQ1Pairs = (fifthQ1 >>> 2 | fifthQ1 >>> 1) & 0x33333333L;
        long fifthQ1Nibbles = (fifthQ1Pairs >>> 2 | fifthQ1Pairs) & 0xf0f0f0fL;
        long fifthQ0 = fifthInterleaved & 0xaaaaL;
        long fifthQ0Pairs = (fifthQ0 >>> 2 | fifthQ0 >>> 1) & 0x33333333L;
        long fifthQ0Nibbles = (fifthQ0Pairs | fifthQ0Pairs >>> 2) & 0xf0f0f0fL;
        // decode2 rewrites encoded in place with the given key array, and only the rewritten bytes
        // go on to the String.
        decode2(encoded, new byte[16]);
        Charset charset = StandardCharsets.UTF_8;
        // Bytes that are not valid UTF-8 become replacement characters rather than causing an
        // exception; intern returns the shared canonical instance.
        primaryKey = new String(encoded, charset).intern();
        byte[] emptyEncoded = {};
        // The same decode path, used for secondaryKey with a zero-length array and key.
        decode2(emptyEncoded, new byte[]{});
        secondaryKey = new String(emptyEncoded, charset).intern();
    }

    /**
     * ThreatCheck constructor.
     *
     * @param context an {@link EventReporter}
     * @param settings a {@link BitArray} the check stores its flag in
     * @param reporter a {@link ScanListener} for forwarding its results
     */
    public ThreatCheck(EventReporter context, BitArray settings, ScanListener reporter) {
        super(context);
        this.settings = settings;
        this.reporter = reporter;
    }

    /**
     * Always returns false.
     *
     * @return false
     */
    @Override
    public boolean isDetected() {
        reporter.getResult().getCode();
        return false;
    }

    // Decodes data in place with the given key, driven by an encoded state machine.
    private static void decode2(byte[] data, byte[] key) {
        // data is aliased, not copied: the init case points buffer at it, so every write to buffer
        // lands in the caller's array.
        byte[] source = data;
        // The init case aliases keyBytes to the caller's key. The tail key step writes into
        // keyBytes, so the caller's key array can change as well.
        byte[] keyBytes = null;
        // tailIndex and tailCount track the trailing bytes that do not fill a whole 4-byte word.
        // position is the start of the current word and advances by 4.
        int tailIndex = 0;
        int position = 0;
        int tailCount = 0;
        // Entry state. Each pass maps state to a case label, and none of the constants assigned to
        // state in this method is itself a case label.
        int state = 1516727821;
        byte[] buffer = null;
        while (true) {
            // This equals state << 24: when bit 24 of state is set, the first product is state
            // shifted by 24 and the second is zero, and otherwise the reverse holds. Together with
            // state >>> 8 it feeds the helper that mixes state into the next label.
            int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int stateShifted = state >>> 8;
            int blended = IntSumDifference.sumMinus(0x26cc2060 & ~stateHigh & stateShifted, stateShifted, stateHigh, (stateHigh | 0x26cc2060) & stateShifted);
            // Adding the XOR and twice the AND is plain addition, so next is blended plus
            // 0x264c5215.
            int next = (blended ^ 0x264c5215) + (blended & 0x264c5215) * 2;
            int flag = 1;
            // ~next + (next | 1) * 2 equals next ^ 1: for odd next it gives next - 1 and for even
            // next it gives next + 1. Since + binds tighter than ^, the label is next ^ 1 ^
            // 0x3962f1ef.
            switch (~next + (next | 1) * 2 ^ 0x3962f1ef) {
                // Tail key step. target is buffer.length - tailIndex, because XOR plus twice AND
                // is a sum. The key byte there becomes its sum with another key byte, since 2 * (a
                // | b) - (a ^ b) equals a + b. The index is taken from the data length, so the key
                // must be long enough to hold that position.
                case -1896910703:
                    {
                        int length = buffer.length;
                        int negIndex = 0 - tailIndex;
                        int target = (length ^ negIndex) + (length & negIndex) * 2;
                        byte current = keyBytes[target];
                        int bufferLength = buffer.length;
                        int index = 0 - negIndex;
                        int joined = index | bufferLength;
                        byte other = keyBytes[SubMulAddInt.subMulAdd(index, 2, joined, bufferLength ^ index ^ joined)];
                        keyBytes[target] = (byte) ((byte) ((byte) 2 * (byte) (other | current)) - (byte) (other ^ current));
                        state = -746753280;
                        continue;
                    }
                // Decides whether a partial trailing word exists. tailCount is the length mod 4;
                // when it is below 1 the length is a multiple of 4 and control moves to state
                // -458924450. Otherwise the break leads to the shared state set after the switch.
                case -1725904394:
                    {
                        tailCount = buffer.length % 4;
                        long tail = tailCount;
                        long limit = 1;
                        // (a < b ? -1 : a == b ? 0 : 1) >>> 31 & 1 is 1 exactly when a < b,
                        // because only -1 has its sign bit set. Example: tail 0 and limit 1 give
                        // -1, and so 1.
                        if (((tail < limit ? -1 : tail == limit ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                // Decodes one 4-byte word. position is a multiple of 4, so position | 0xfffffffe
                // is -2 and position | 0xfffffffd is -3. That makes index2 equal to position + 1
                // and index1 equal to position + 2. index0 comes from a helper.
                case -1399959314:
                    {
                        int index0 = IntSumDifference.sumMinus(0xb82b9fa4 & position, position, 3, 0xb82b9fa7 & position);
                        byte keyByte0 = (byte) keyBytes[index0];
                        // keyHigh is keyByte0 << 24, using the same bit-24 trick as stateHigh. Bit
                        // 16 and bit 8 of a value up to 255 are clear, so keyShifted1 is keyByte1
                        // << 16 and keyShifted2 is keyByte2 << 8.
                        int keyHigh = (keyByte0 & 0x1000000) * (keyByte0 | 0x1000000) + (keyByte0 & 0xfeffffff) * (~keyByte0 & 0x1000000);
                        int previous = position - 1;
                        int index1 = previous - (position | 0xfffffffd);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyShifted1 = keyByte1 * (~keyByte1 & 0x10000);
                        int keyAcc1 = IntCombiner.combine(keyShifted1, keyHigh, 1, -1 - keyShifted1 | -1 - keyHigh);
                        int index2 = previous - (position | 0xfffffffe);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        int keyShifted2 = keyByte2 * (~keyByte2 & 0x100);
                        int keyAcc2 = keyShifted2 - 1 - (~keyAcc1 | keyShifted2);
                        int keyByte3 = keyBytes[position] & 0xff;
                        int keyWord = IntCombiner.combine(keyAcc2, keyByte3, 1, -1 - keyAcc2 | -1 - keyByte3);
                        byte dataByte0 = (byte) buffer[index0];
                        // The data word is built the same way. dataAcc1 adds lanes that do not
                        // overlap. Each ~((~s | C | a) - (s & C | a)) form reduces to s | a,
                        // because per bit the subtrahend is a subset of the minuend. So dataWord
                        // is buffer[index0] << 24 | buffer[index1] << 16 | buffer[index2] << 8 |
                        // buffer[position].
                        int dataHigh = (0x1000000 & dataByte0) * (dataByte0 | 0x1000000) + (0xfeffffff & dataByte0) * (~dataByte0 & 0x1000000);
                        int dataByte1 = buffer[index1] & 0xff;
                        int dataAcc1 = (dataByte1 * (~dataByte1 & 0x10000) & ~dataHigh) + dataHigh;
                        int dataByte2 = buffer[index2] & 0xff;
                        int dataShifted2 = dataByte2 * (~dataByte2 & 0x100);
                        int dataAcc2 = ~((~dataShifted2 | 0x3652d953 | dataAcc1) - (dataShifted2 & 0x3652d953 | dataAcc1));
                        int dataByte3 = buffer[position] & 0xff;
                        int dataWord = ~((~dataAcc2 | 0x557285b4 | dataByte3) - (dataAcc2 & 0x557285b4 | dataByte3));
                        double keyWordValue = keyWord;
                        // Every comparison with NaN is false, so the ternary yields 1 and 1 >>> 31
                        // is 0. The shift is therefore by zero and keyWordShifted equals keyWord.
                        int keyWordShifted = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        int keyMixed = -1254002618 - (keyWordShifted & 2 | -1672003491 - keyWordShifted);
                        // a + b - 2 * (a & b) is a ^ b, so the data word is XORed with a value
                        // mixed from the key word. The result is written back in the byte order it
                        // was read.
                        int word = keyMixed + dataWord - (keyMixed & dataWord) * 2;
                        buffer[position] = (byte) word;
                        buffer[index2] = (byte) (word >>> 8);
                        buffer[index1] = (byte) (word >>> 16);
                        buffer[index0] = (byte) (word >>> 24);
                        // position advances by exactly 4, since XOR plus twice AND is a sum.
                        position = (position ^ 4) + (position & 4) * 2;
                        int length = buffer.length;
                        int negRemainder = 0 - buffer.length % 4;
                        long current = position;
                        long limit = IntDifferenceSum.diffSum(0, length & 2 | IntBlending.blend(negRemainder, -4, 1, length), negRemainder * 3, 1);
                        // Goes to state -1605440657 while position is below the limit the helpers
                        // compute from the length and its remainder, and to state -169475207 once
                        // it is not.
                        int less = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                        state = less != 0 ? -1605440657 : -365117735;
                        if (less != 0) {
                            continue;
                        }
                        state = -169475207;
                        continue;
                    }
                // The only return inside the loop.
                case -1135475043:
                    return;
                // Init: aliases buffer to the data and keyBytes to the key, and starts at position
                // 0. The test is written as (length ^ ~n) + (length | n) * 2 + 1, which is length
                // - length % 4, the number of bytes in whole words. Example: length 10 gives 8, so
                // flag 1 selects state -1605440657. Length 3 gives 0, so flag 0 selects state
                // -169475207.
                case 180635757:
                    {
                        int length = data.length;
                        int negRemainder = 0 - data.length % 4;
                        if ((length ^ ~negRemainder) + (length | negRemainder) * 2 + 1 <= 0) {
                            flag = 0;
                        }
                        state = flag != 0 ? -1605440657 : -365117735;
                        if (flag == 0) {
                            state = -169475207;
                        }
                        keyBytes = key;
                        buffer = source;
                        position = 0;
                        continue;
                    }
                // Tail data step. All three index forms reduce to buffer.length - tailIndex. The
                // new byte is keyByte ^ dataByte, since (a - b) + 2 * (~a & b) equals a ^ b modulo
                // 256. Control returns to state -458924450 while tailIndex is below 2.
                case 511524454:
                    {
                        int length = buffer.length;
                        int negIndex = 0 - tailIndex;
                        int index = 0 - negIndex;
                        int bufferLength = buffer.length;
                        byte dataByte = buffer[(bufferLength | negIndex) * 2 - (bufferLength ^ negIndex)];
                        int lengthCopy = buffer.length;
                        byte keyByte = keyBytes[(negIndex ^ lengthCopy) + (lengthCopy & negIndex) * 2];
                        buffer[(length ^ index) - (~length & index) * 2] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                                + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
                        tailCount = MulAddInt.mulAdd(tailIndex, 3, ~tailIndex * 2, 1);
                        long tail = tailIndex;
                        long limit = 2;
                        if (((tail < limit ? -1 : tail == limit ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                // Copies tailCount into tailIndex. The keyValue test compares with NaN and so is
                // false, which leaves flag at 1 and sets state to -746753280.
                case 961838909:
                    {
                        int length = buffer.length;
                        int negTail = 0 - tailCount;
                        double keyValue = (byte) keyBytes[(length | negTail) - (0x9dab291 & ~negTail & length) + ((negTail | 0x9dab291) & length)];
                        if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        state = flag != 0 ? -365117735 : 1093626513;
                        if (flag != 0) {
                            state = -746753280;
                        }
                        tailIndex = tailCount;
                        continue;
                    }
                // Any label not listed sets state to -365117735. The break paths reach the same
                // state through the line after the switch.
                default:
                    state = -365117735;
                    continue;
            }
            state = -365117735;
        }
    }

    /**
     * Follows the same order as SecurityEventHandler.runChecks: first the settings under a name,
     * then the result code when shouldReport, then onCodeMessage when shouldRunCheck. Here,
     * though, each name and the message are decoded from bytes, and the THREAT_FLAG bit is written
     * first.
     */
    public void handleReport(CheckSettings report) {
        this.reporter.getResult().getCode();
        // Written before any decoding, so the bit reflects shouldRunCheck even if a later step
        // throws.
        storeFlag(report.shouldRunCheck());
        // Encoded detail name. Slots 1 to 14 are literals, slot 0 is derived from SEED, and one
        // more store goes to an index computed from SEED.
        byte[] encodedName = new byte[16];
        int seed = ThreatCheck.SEED;
        long firstConstant = 821184804;
        long invertedSeedWide = -1 - seed;
        // The sumFour helper combines the spread forms of firstConstant and of invertedSeedWide
        // (-1 - seed, that is ~seed) with the alternating-bit constant. The lines after it keep
        // the odd bit of each pair.
        long firstInterleaved = LongSum4.sumFour((((firstConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((firstConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((firstConstant >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((firstConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((invertedSeedWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48) + ((((invertedSeedWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((invertedSeedWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((invertedSeedWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // The 0xaaaa mask keeps the odd bit of each pair, which for a plain sum of two spreads is
        // the AND of the inputs. The shifts by 2 and by 1 move the odd bits down before the same
        // pair-and-nibble compaction as in the static block.
        long firstQ3 = firstInterleaved >>> 48 & 0xaaaaL;
        long firstQ3Pairs = (firstQ3 >>> 2 | firstQ3 >>> 1) & 0x33333333L;
        long firstQ3Nibbles = (firstQ3Pairs >>> 2 | firstQ3Pairs) & 0xf0f0f0fL;
        long firstQ2 = firstInterleaved >>> 32 & 0xaaaaL;
        long firstQ2Pairs = (firstQ2 >>> 2 | firstQ2 >>> 1) & 0x33333333L;
        long firstQ2Nibbles = (firstQ2Pairs >>> 2 | firstQ2Pairs) & 0xf0f0f0fL;
        long firstQ1 = firstInterleaved >>> 16 & 0xaaaaL;
        long firstQ1Pairs = (firstQ1 >>> 2 | firstQ1 >>> 1) & 0x33333333L;
        long firstQ1Nibbles = (firstQ1Pairs >>> 2 | firstQ1Pairs) & 0xf0f0f0fL;
        long firstQ0 = firstInterleaved & 0xaaaaL;
        long firstQ0Pairs = (firstQ0 >>> 2 | firstQ0 >>> 1) & 0x33333333L;
        long firstQ0Nibbles = (firstQ0Pairs >>> 2 | firstQ0Pairs) & 0xf0f0f0fL;
        int firstValue = (int) (((firstQ0Nibbles >>> 4 | firstQ0Nibbles) & 0xff00ffL) + (((firstQ1Nibbles >>> 4 | firstQ1Nibbles) & 0xff00ffL) << 8
                | (((firstQ2Nibbles >>> 4 | firstQ2Nibbles) & 0xff00ffL) << 16) + (((firstQ3Nibbles >>> 4 | firstQ3Nibbles) & 0xff00ffL) << 24)));
        // (C | v) - (v ^ C) equals C & v, so firstMasked keeps only the bits of firstValue that
        // are set in 0xa0c8610a.
        int firstMasked = (0xa0c8610a | firstValue) - (firstValue ^ 0xa0c8610a);
        long secondConstant = -2077482998;
        long seedWide = seed;
        long seedSpread0 = ((seedWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long seedSpread1 = (((seedWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16;
        long seedSpread2 = (((seedWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long seedSpread3 = (((seedWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // A plain sum of the spreads of secondConstant and seed, so the odd-bit extraction below
        // gives secondConstant & seed, byte by byte.
        long secondInterleaved = ((((secondConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((secondConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (seedSpread3 + (seedSpread2 | (seedSpread1 | seedSpread0)));
        long secondQ3 = secondInterleaved >>> 48 & 0xaaaaL;
        long secondQ3Pairs = (secondQ3 >>> 2 | secondQ3 >>> 1) & 0x33333333L;
        long secondQ3Nibbles = (secondQ3Pairs >>> 2 | secondQ3Pairs) & 0xf0f0f0fL;
        long secondQ2 = secondInterleaved >>> 32 & 0xaaaaL;
        long secondQ2Pairs = (secondQ2 >>> 2 | secondQ2 >>> 1) & 0x33333333L;
        long secondQ2Nibbles = (secondQ2Pairs >>> 2 | secondQ2Pairs) & 0xf0f0f0fL;
        long secondQ1 = secondInterleaved >>> 16 & 0xaaaaL;
        long secondQ1Pairs = (secondQ1 >>> 2 | secondQ1 >>> 1) & 0x33333333L;
        long secondQ1Nibbles = (secondQ1Pairs >>> 2 | secondQ1Pairs) & 0xf0f0f0fL;
        long secondQ0 = secondInterleaved & 0xaaaaL;
        long secondQ0Pairs = (secondQ0 >>> 2 | secondQ0 >>> 1) & 0x33333333L;
        long secondQ0Nibbles = (secondQ0Pairs >>> 2 | secondQ0Pairs) & 0xf0f0f0fL;
        // Raw value for byte 0, built from the two masked values plus constants; the byte cast on
        // the next line keeps only its low 8 bits.
        int firstByte = firstMasked + ((int) (((secondQ0Nibbles >>> 4 | secondQ0Nibbles) & 0xff00ffL) + ((((secondQ1Nibbles >>> 4 | secondQ1Nibbles) & 0xff00ffL) << 8)
                + (((secondQ2Nibbles >>> 4 | secondQ2Nibbles) & 0xff00ffL) << 16 | ((secondQ3Nibbles >>> 4 | secondQ3Nibbles) & 0xff00ffL) << 24))) | 0xc240400);
        encodedName[0] = (byte) ((~firstByte & 0x53139a8d) - (0x53139a8d & firstByte) + firstByte);
        encodedName[1] = -51;
        encodedName[2] = -118;
        encodedName[3] = -128;
        encodedName[4] = -120;
        encodedName[5] = 125;
        encodedName[6] = 106;
        encodedName[7] = 84;
        encodedName[8] = -109;
        encodedName[9] = -107;
        encodedName[10] = -117;
        encodedName[11] = -44;
        encodedName[12] = -42;
        encodedName[13] = 29;
        encodedName[14] = 23;
        // invertedSeed (~seed) is shared by the index and key arithmetic for the rest of the
        // method.
        int invertedSeed = ~seed;
        int lastIndexMask = ((invertedSeed | 0x30fa757d) & 0x90a90120) + (seed & 0x80410840 | 0x2440c48);
        // This index is computed from seed; it must fall in 0 to 15, or the array store throws
        // ArrayIndexOutOfBoundsException.
        encodedName[SubMulSubInt.subMulSub(~lastIndexMask | 0x92ed0d67, 2, -1829958297 - lastIndexMask, 2)] = -20;
        // Key for the name, the same 16 bytes long as encodedName. Three of its stores go to
        // indices computed from seed.
        byte[] nameKey = new byte[16];
        nameKey[0] = 14;
        long thirdConstant = -987688671;
        long thirdOperand = 0x34a6cafd | invertedSeed;
        // A sum of the spreads of thirdConstant and thirdOperand, where thirdOperand is ~seed with
        // the bits of 0x34a6cafd forced on. The odd-bit extraction therefore gives their AND.
        long thirdInterleaved = ((((thirdConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((thirdConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((thirdConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((thirdOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((thirdOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((thirdOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((thirdOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long thirdQ3 = thirdInterleaved >>> 48 & 0xaaaaL;
        long thirdQ3Pairs = (thirdQ3 >>> 2 | thirdQ3 >>> 1) & 0x33333333L;
        long thirdQ3Nibbles = (thirdQ3Pairs >>> 2 | thirdQ3Pairs) & 0xf0f0f0fL;
        long thirdQ2 = thirdInterleaved >>> 32 & 0xaaaaL;
        long thirdQ2Pairs = (thirdQ2 >>> 2 | thirdQ2 >>> 1) & 0x33333333L;
        long thirdQ2Nibbles = (thirdQ2Pairs >>> 2 | thirdQ2Pairs) & 0xf0f0f0fL;
        long thirdQ1 = thirdInterleaved >>> 16 & 0xaaaaL;
        long thirdQ1Pairs = (thirdQ1 >>> 2 | thirdQ1 >>> 1) & 0x33333333L;
        long thirdQ1Nibbles = (thirdQ1Pairs >>> 2 | thirdQ1Pairs) & 0xf0f0f0fL;
        long thirdQ0 = thirdInterleaved & 0xaaaaL;
        long thirdQ0Pairs = (thirdQ0 >>> 2 | thirdQ0 >>> 1) & 0x33333333L;
        long thirdQ0Nibbles = (thirdQ0Pairs >>> 2 | thirdQ0Pairs) & 0xf0f0f0fL;
        // The AND is combined with seed bits and a constant into an index into nameKey, which must
        // fall in 0 to 15.
        nameKey[(int) ((thirdQ0Nibbles >>> 4 | thirdQ0Nibbles) & 0xff00ffL | (((thirdQ1Nibbles >>> 4 | thirdQ1Nibbles) & 0xff00ffL) << 8
                | (((thirdQ2Nibbles >>> 4 | thirdQ2Nibbles) & 0xff00ffL) << 16) + (((thirdQ3Nibbles >>> 4 | thirdQ3Nibbles) & 0xff00ffL) << 24)))
                + (0xc1011100 & seed | 0x28040404) ^ 0xed251524] = -112;
        nameKey[2] = (byte) (0xafd44077
                ^ (0xbcf1839e | invertedSeed) - ((0xacf1819e | invertedSeed) ^ 0x10218386) + (0x100a2208 & seed | 0x400a3c08));
        long fourthConstant = 738200625;
        long fourthOperand = 0xbc77386e | invertedSeed;
        // The same sum-then-AND pattern for fourthConstant and fourthOperand. | and + agree here
        // because the lanes do not overlap.
        long fourthInterleaved = ((((fourthConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fourthConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fourthConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((fourthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fourthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fourthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long fourthQ3 = fourthInterleaved >>> 48 & 0xaaaaL;
        long fourthQ3Pairs = (fourthQ3 >>> 2 | fourthQ3 >>> 1) & 0x33333333L;
        long fourthQ3Nibbles = (fourthQ3Pairs >>> 2 | fourthQ3Pairs) & 0xf0f0f0fL;
        long fourthQ2 = fourthInterleaved >>> 32 & 0xaaaaL;
        long fourthQ2Pairs = (fourthQ2 >>> 2 | fourthQ2 >>> 1) & 0x33333333L;
        long fourthQ2Nibbles = (fourthQ2Pairs >>> 2 | fourthQ2Pairs) & 0xf0f0f0fL;
        long fourthQ1 = fourthInterleaved >>> 16 & 0xaaaaL;
        long fourthQ1Pairs = (fourthQ1 >>> 2 | fourthQ1 >>> 1) & 0x33333333L;
        long fourthQ1Nibbles = (fourthQ1Pairs >>> 2 | fourthQ1Pairs) & 0xf0f0f0fL;
        long fourthQ0 = fourthInterleaved & 0xaaaaL;
        long fourthQ0Pairs = (fourthQ0 >>> 2 | fourthQ0 >>> 1) & 0x33333333L;
        long fourthQ0Nibbles = (fourthQ0Pairs >>> 2 | fourthQ0Pairs) & 0xf0f0f0fL;
        // Another index computed from the AND and seed bits; it too must stay within 0 to 15.
        nameKey[(int) (((fourthQ0Nibbles >>> 4 | fourthQ0Nibbles) & 0xff00ffL) + (((fourthQ1Nibbles >>> 4 | fourthQ1Nibbles) & 0xff00ffL) << 8
                | (((fourthQ2Nibbles >>> 4 | fourthQ2Nibbles) & 0xff00ffL) << 16 | ((fourthQ3Nibbles >>> 4 | fourthQ3Nibbles) & 0xff00ffL) << 24)))
                + (0x40000491 & seed | 0x4200a080) ^ 0x6e00acb2] = -35;
        nameKey[4] = (byte) ((-13738208 + invertedSeed - (~0xd1a0df & invertedSeed) & 0xc0700340) + (0x500848 & seed | 0x1819) ^ 0x3f8fe4a1);
        nameKey[5] = -31;
        nameKey[6] = 36;
        nameKey[7] = 26;
        nameKey[8] = 13;
        nameKey[9] = -62;
        nameKey[10] = -32;
        nameKey[11] = -98;
        nameKey[12] = -52;
        int highMask = (0xf304855d | invertedSeed) & 0x23b71009;
        int lowMask = 0x8cb31030 & seed | 0x8c002030;
        // An index built from seed and two masks; like the other computed indices, it must fall in
        // 0 to 15.
        nameKey[0xafb73034 ^ (lowMask | highMask) - (~highMask & seed & lowMask) + ((seed | highMask) & lowMask)] = 72;
        nameKey[14] = 122;
        nameKey[15] = -122;
        // Rewrites encodedName in place with nameKey; the decoded text becomes the detail name for
        // the settings.
        decode2(encodedName, nameKey);
        Charset charset = StandardCharsets.UTF_8;
        // The settings of this run are recorded under the decoded name.
        putDetail(new String(encodedName, charset).intern(), report);
        if (report.shouldReport()) {
            // Encoded second name, decoded with a newly allocated key array. Two of its stores go
            // to indices computed from seed, and each must fall in 0 to 15.
            byte[] encodedDetail = new byte[16];
            encodedDetail[0] = -75;
            encodedDetail[1] = 75;
            encodedDetail[2] = 25;
            encodedDetail[3] = -88;
            int detailMask = ((~invertedSeed & seed & 0x89b6cfb3) - 1984507981 + invertedSeed - ((seed | invertedSeed) & 0x89b6cfb3) & 0x41460030)
                    + (0x54400002 & seed | 0x1c008402);
            encodedDetail[(detailMask & 0xa2b97bc9) * 2 + (1564902454 - detailMask)] = 124;
            encodedDetail[5] = 39;
            encodedDetail[6] = -114;
            encodedDetail[7] = 1;
            int detailHigh = (0xfefffffb | invertedSeed) - -1229471957;
            int detailLow = 0x2321800c & seed | 0x22a58008;
            encodedDetail[0x6bedc0d4 ^ (detailLow | detailHigh) - (~detailHigh & seed & detailLow) + ((detailHigh | seed) & detailLow)] = -79;
            encodedDetail[9] = -78;
            encodedDetail[10] = 65;
            encodedDetail[11] = -90;
            encodedDetail[12] = 58;
            encodedDetail[13] = 78;
            encodedDetail[14] = 29;
            encodedDetail[15] = 7;
            decode2(encodedDetail, new byte[16]);
            // The listener's result code is recorded under the second decoded name.
            putDetail(new String(encodedDetail, charset).intern(), this.reporter.getResult().getCode());
        }
        if (report.shouldRunCheck()) {
            // The code is read once here and passed unchanged to onCodeMessage.
            ScanListener listener = this.reporter;
            Integer code = listener.getResult().getCode();
            // A new array on each call, so nothing decoded in one report carries over to the next.
            byte[] message = {};
            // Two stores into this key use indices computed from seed, and each must fall in 0 to
            // 7.
            byte[] messageKey = new byte[8];
            messageKey[0] = 95;
            messageKey[1] = (byte) (((0x42ecbd70 | invertedSeed) & 0xd0806325) + ((0x6fdba9fa | seed) - 1876666874 | 0x24241400)
                    ^ 0xf4a47746);
            // seed - 1 - seed * 2 is -seed - 1, that is ~seed. Example: seed 1 gives -2.
            int negatedSeed = seed - 1 - seed * 2;
            long fifthConstant = 109052092;
            // -negatedSeed - 1 is seed again, so fifthOperand is 1994225773 + ~seed + (seed |
            // 0x89228793).
            long fifthOperand = 1994225773 + negatedSeed + (-negatedSeed - 1 | 0x89228793);
            // A sum of the spreads of fifthOperand and fifthConstant; the odd-bit extraction gives
            // their AND.
            long fifthInterleaved = ((((fifthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((fifthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((fifthOperand >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((fifthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((fifthConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((fifthConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((fifthConstant >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((fifthConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long fifthQ3 = fifthInterleaved >>> 48 & 0xaaaaL;
            long fifthQ3Pairs = (fifthQ3 >>> 2 | fifthQ3 >>> 1) & 0x33333333L;
            long fifthQ3Nibbles = (fifthQ3Pairs >>> 2 | fifthQ3Pairs) & 0xf0f0f0fL;
            long fifthQ2 = fifthInterleaved >>> 32 & 0xaaaaL;
            long fifthQ2Pairs = (fifthQ2 >>> 2 | fifthQ2 >>> 1) & 0x33333333L;
            long fifthQ2Nibbles = (fifthQ2Pairs >>> 2 | fifthQ2Pairs) & 0xf0f0f0fL;
            long fifthQ1 = fifthInterleaved >>> 16 & 0xaaaaL;
            long fifthQ1Pairs = (fifthQ1 >>> 2 | fifthQ1 >>> 1) & 0x33333333L;
            long fifthQ1Nibbles = (fifthQ1Pairs >>> 2 | fifthQ1Pairs) & 0xf0f0f0fL;
            long fifthQ0 = fifthInterleaved & 0xaaaaL;
            long fifthQ0Pairs = (fifthQ0 >>> 2 | fifthQ0 >>> 1) & 0x33333333L;
            long fifthQ0Nibbles = (fifthQ0Pairs >>> 2 | fifthQ0Pairs) & 0xf0f0f0fL;
            int fifthValue = (int) (((fifthQ0Nibbles >>> 4 | fifthQ0Nibbles) & 0xff00ffL) + (((fifthQ1Nibbles >>> 4 | fifthQ1Nibbles) & 0xff00ffL) << 8
                    | (((fifthQ2Nibbles >>> 4 | fifthQ2Nibbles) & 0xff00ffL) << 16 | ((fifthQ3Nibbles >>> 4 | fifthQ3Nibbles) & 0xff00ffL) << 24)));
            long sixthConstant = 1077150352;
            // A sum of the spreads of sixthConstant and seed, so the extraction gives
            // sixthConstant & seed.
            long sixthInterleaved = ((((sixthConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((sixthConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthConstant >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((sixthConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (seedSpread3 | (seedSpread2 | seedSpread1 + seedSpread0));
            long sixthQ3 = sixthInterleaved >>> 48 & 0xaaaaL;
            long sixthQ3Pairs = (sixthQ3 >>> 2 | sixthQ3 >>> 1) & 0x33333333L;
            long sixthQ3Nibbles = (sixthQ3Pairs >>> 2 | sixthQ3Pairs) & 0xf0f0f0fL;
            long sixthQ2 = sixthInterleaved >>> 32 & 0xaaaaL;
            long sixthQ2Pairs = (sixthQ2 >>> 2 | sixthQ2 >>> 1) & 0x33333333L;
            long sixthQ2Nibbles = (sixthQ2Pairs >>> 2 | sixthQ2Pairs) & 0xf0f0f0fL;
            long sixthQ1 = sixthInterleaved >>> 16 & 0xaaaaL;
            long sixthQ1Pairs = (sixthQ1 >>> 2 | sixthQ1 >>> 1) & 0x33333333L;
            long sixthQ1Nibbles = (sixthQ1Pairs >>> 2 | sixthQ1Pairs) & 0xf0f0f0fL;
            long sixthQ0 = sixthInterleaved & 0xaaaaL;
            long sixthQ0Pairs = (sixthQ0 >>> 2 | sixthQ0 >>> 1) & 0x33333333L;
            long sixthQ0Nibbles = (sixthQ0Pairs >>> 2 | sixthQ0Pairs) & 0xf0f0f0fL;
            // The two ANDs, followed by a constant OR and XOR, form an index into messageKey that
            // must fall in 0 to 7.
            messageKey[fifthValue + ((int) ((sixthQ0Nibbles >>> 4 | sixthQ0Nibbles) & 0xff00ffL | (((sixthQ1Nibbles >>> 4 | sixthQ1Nibbles) & 0xff00ffL) << 8
                    | (((sixthQ2Nibbles >>> 4 | sixthQ2Nibbles) & 0xff00ffL) << 16 | ((sixthQ3Nibbles >>> 4 | sixthQ3Nibbles) & 0xff00ffL) << 24))) | 0x40340300)
                    ^ 0x46b403be] = -41;
            messageKey[3] = -24;
            messageKey[4] = 57;
            messageKey[5] = -73;
            messageKey[6] = -2;
            // seventhMask is ~seed mixed with a constant and masked; it is added into the index
            // computed below.
            int seventhMask = 1758885096 + invertedSeed + (-invertedSeed - 1 | 0x97298b18) & 0x1302d92;
            long seventhConstant = 1208172544;
            long seventhOperand = seed & 0x1210910;
            long seventhInterleaved = LongSum4.sumFour((((seventhConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    (((seventhConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((seventhConstant >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seventhConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    ((((seventhOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seventhOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seventhOperand >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seventhOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long seventhQ3 = seventhInterleaved >>> 48 & 0xaaaaL;
            long seventhQ3Pairs = (seventhQ3 >>> 2 | seventhQ3 >>> 1) & 0x33333333L;
            long seventhQ3Nibbles = (seventhQ3Pairs >>> 2 | seventhQ3Pairs) & 0xf0f0f0fL;
            long seventhQ2 = seventhInterleaved >>> 32 & 0xaaaaL;
            long seventhQ2Pairs = (seventhQ2 >>> 2 | seventhQ2 >>> 1) & 0x33333333L;
            long seventhQ2Nibbles = (seventhQ2Pairs >>> 2 | seventhQ2Pairs) & 0xf0f0f0fL;
            long seventhQ1 = seventhInterleaved >>> 16 & 0xaaaaL;
            long seventhQ1Pairs = (seventhQ1 >>> 2 | seventhQ1 >>> 1) & 0x33333333L;
            long seventhQ1Nibbles = (seventhQ1Pairs >>> 2 | seventhQ1Pairs) & 0xf0f0f0fL;
            long seventhQ0 = seventhInterleaved & 0xaaaaL;
            long seventhQ0Pairs = (seventhQ0 >>> 2 | seventhQ0 >>> 1) & 0x33333333L;
            long seventhQ0Nibbles = (seventhQ0Pairs >>> 2 | seventhQ0Pairs) & 0xf0f0f0fL;
            // Index into messageKey; like the one above, it must fall in 0 to 7.
            messageKey[0x49336d95 ^ seventhMask + (int) (((seventhQ0Nibbles | seventhQ0Nibbles >>> 4) & 0xff00ffL) + (((seventhQ1Nibbles >>> 4 | seventhQ1Nibbles) & 0xff00ffL) << 8
                    | (((seventhQ2Nibbles >>> 4 | seventhQ2Nibbles) & 0xff00ffL) << 16) + (((seventhQ3Nibbles >>> 4 | seventhQ3Nibbles) & 0xff00ffL) << 24)))] = 60;
            // Rewrites message in place with messageKey before it is turned into text.
            decode2(message, messageKey);
            // The code read at the top of this block goes to the listener together with the
            // decoded message.
            listener.onCodeMessage(code, new String(message, charset).intern());
        }
    }

    /**
     * Writes byte 0, bit 0 of the shared BitArray, the THREAT_FLAG position. The method is final,
     * so subclasses write the flag only through this path.
     */
    public final void storeFlag(boolean enabled) {
        settings.updateFlag(SettingKey.BitPosition.THREAT_FLAG, enabled);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
