package com.zallador.talsec.security;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class RootDetector extends ThreatCheck3 {

    public final boolean debuggable;
    public CheckSettings callback;
    public final SecureStorage config;

    // Decodes an obfuscated command, evaluates it and reports a detection when it yields 1.
    // The array indexes and some byte values are derived from the flag through bit interleaving.
    public final boolean check2() {
        byte[] encodedCommand = {-75, 112, 28, 8, -43, -28, -39, -74, 33, 9, -20, -116, -87};
        byte[] commandKey = new byte[13];
        commandKey[0] = -80;
        commandKey[1] = 79;
        commandKey[2] = 28;
        commandKey[3] = -123;
        // Every derived index below takes this 0-or-1 flag, yet each one resolves to the same slot
        // for both values. Changing a constant in any single term moves the slot for both cases.
        int flag = this.debuggable ? 1 : 0;
        int mixed = ((-1 - flag | 0x2b664d79) & 0x4a6036) + (0x80082086 & flag | 0x8c018080);
        // (a | b) - (a & b) equals a ^ b. For flag 0 and flag 1 alike, mixed is 0x8c4be0b6, so the
        // slot is 0xb6 ^ 0xb2 = 4, the gap between literal slots 3 and 5.
        commandKey[(0x8c4be0b2 | mixed) - (mixed & 0x8c4be0b2)] = -103;
        commandKey[5] = -74;
        commandKey[6] = -106;
        commandKey[7] = -22;
        commandKey[8] = 47;
        commandKey[9] = -104;
        int notFlag = ~flag;
        int maskedFlag = 0x201101 & flag;
        commandKey[10] = (byte) (0x8b3a7569 ^ -2112863215 + maskedFlag + (-maskedFlag - 1 | 0x7defbbef) + ((0x7d5ee63c | notFlag) & 0x92a3101));
        commandKey[11] = -7;
        int indexMask = (notFlag | 0x76497fd6) & 0x2040015c;
        long seedA = 33563144;
        long flagA = flag;
        // Each byte is multiplied by 0x0101010101010101, masked with 0x8040201008040201 and
        // multiplied by 0x0102040810204081. This moves its bit i to bit 2i of a 16-bit lane. The
        // four lanes hold only the low 32 bits of an operand, so higher bits never take part.
        // Adding two spread values cannot carry from one bit pair into the next, so each odd bit
        // holds x AND y and each even bit holds x XOR y.
        long spreadA = ((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((flagA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((flagA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((flagA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((flagA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Masking with 0xaaaa keeps the odd bits. The shift-or-mask steps below pack them back
        // into one byte per lane, so the rebuilt value is seedA & flag. Since 33563144 is even and
        // flag is 0 or 1, that value is always 0.
        long topA = spreadA >>> 48 & 0xaaaaL;
        long topPairsA = (topA >>> 2 | topA >>> 1) & 0x33333333L;
        long topNibblesA = (topPairsA >>> 2 | topPairsA) & 0xf0f0f0fL;
        long upperA = spreadA >>> 32 & 0xaaaaL;
        long upperPairsA = (upperA >>> 2 | upperA >>> 1) & 0x33333333L;
        long upperNibblesA = (upperPairsA >>> 2 | upperPairsA) & 0xf0f0f0fL;
        long lowerA = spreadA >>> 16 & 0xaaaaL;
        long lowerPairsA = (lowerA >>> 2 | lowerA >>> 1) & 0x33333333L;
        long lowerNibblesA = (lowerPairsA >>> 2 | lowerPairsA) & 0xf0f0f0fL;
        long bottomA = spreadA & 0xaaaaL;
        long bottomPairsA = (bottomA >>> 2 | bottomA >>> 1) & 0x33333333L;
        long bottomNibblesA = (bottomPairsA >>> 2 | bottomPairsA) & 0xf0f0f0fL;
        // With either flag value, indexMask is 0x2040015c. Adding 0x3002281 gives 0x234023dd, and
        // XOR with 0x234023d1 leaves 12, the one slot no literal fills. An index outside 0..12
        // would throw ArrayIndexOutOfBoundsException.
        commandKey[0x234023d1 ^ indexMask + ((int) (((bottomNibblesA >>> 4 | bottomNibblesA) & 0xff00ffL) + ((((lowerNibblesA >>> 4 | lowerNibblesA) & 0xff00ffL) << 8)
                + ((((upperNibblesA >>> 4 | upperNibblesA) & 0xff00ffL) << 16) + (((topNibblesA >>> 4 | topNibblesA) & 0xff00ffL) << 24)))) | 0x3002281)] = -52;
        // Every slot of the key must be written before this call. A slot skipped because an index
        // went wrong keeps its default value.
        transform(encodedCommand, commandKey);
        Charset charset = StandardCharsets.UTF_8;
        // Only a result equal to 1 leads to a report. Any other value returns false without
        // building the name or detail strings.
        if (Integer.valueOf(CommandRunner.invokeForInt(new String(encodedCommand, charset).intern())).equals(1)) {
            byte[] encodedName = new byte[23];
            encodedName[0] = 83;
            encodedName[1] = -109;
            encodedName[2] = 93;
            encodedName[3] = 12;
            encodedName[4] = -124;
            int flag1 = this.debuggable ? 1 : 0;
            int notFlag1 = ~flag1;
            // For flag 0 the two addends are 0x102480b and 0xe0002040. For flag 1 they are
            // 0x102480a and 0xe0002041. Both pairs sum to 0xe102684b, and XOR with 0xe102684e
            // gives slot 5.
            encodedName[((0x11ebd49a | notFlag1) & 0x102480b) + ((0x60002801 | flag1) - (flag1 ^ 0x60002801) | 0xe0002040) ^ 0xe102684e] = 123;
            encodedName[6] = 54;
            encodedName[7] = -8;
            encodedName[8] = 27;
            encodedName[9] = 117;
            encodedName[10] = -60;
            int mixed1 = ~((0x9b888dc9 | flag1 | notFlag1) - (notFlag1 | 0x64777236 & flag1));
            encodedName[11] = (byte) (0xbaa0a493
                    ^ 1162038016 + mixed1 - (mixed1 | 0x45434b00) + ~((0x104092a & flag1 | (0xffe3efc5 | flag1)) - (0x11c193a & flag1)));
            encodedName[12] = -13;
            encodedName[13] = -48;
            encodedName[14] = 106;
            encodedName[15] = 118;
            encodedName[16] = -122;
            encodedName[17] = 125;
            encodedName[18] = 40;
            encodedName[19] = 95;
            encodedName[20] = 61;
            encodedName[21] = 123;
            encodedName[22] = 89;
            byte[] nameKey = new byte[23];
            nameKey[0] = 25;
            nameKey[1] = 43;
            long seedB = 5456774;
            // maskB is -1 for either flag. flag1 - 1 - 2 * flag1 equals ~flag1, and 0xcbeea0db
            // supplies bit 0 when flag1 is 1.
            long maskB = flag1 - 1 - flag1 * 2 | 0xcbeea0db;
            long spreadB = ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((maskB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((maskB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((maskB >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((maskB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // The 0xaaaa mask reads back seedB & maskB, which is 5456774.
            long topB = spreadB >>> 48 & 0xaaaaL;
            long topPairsB = (topB >>> 2 | topB >>> 1) & 0x33333333L;
            long topNibblesB = (topPairsB >>> 2 | topPairsB) & 0xf0f0f0fL;
            long upperB = spreadB >>> 32 & 0xaaaaL;
            long upperPairsB = (upperB >>> 2 | upperB >>> 1) & 0x33333333L;
            long upperNibblesB = (upperPairsB >>> 2 | upperPairsB) & 0xf0f0f0fL;
            long lowerB = spreadB >>> 16 & 0xaaaaL;
            long lowerPairsB = (lowerB >>> 2 | lowerB >>> 1) & 0x33333333L;
            long lowerNibblesB = (lowerPairsB >>> 2 | lowerPairsB) & 0xf0f0f0fL;
            long bottomB = spreadB & 0xaaaaL;
            long bottomPairsB = (bottomB >>> 2 | bottomB >>> 1) & 0x33333333L;
            long bottomNibblesB = (bottomPairsB | bottomPairsB >>> 2) & 0xf0f0f0fL;
            long seedC = 148102020;
            // 143776516 equals 0x891db04, whose bit 0 is clear, so the subtraction leaves 0 before
            // the OR. That makes derivedC 5456774 + 0x8809800 = 148102022.
            long derivedC = (int) (((bottomNibblesB | bottomNibblesB >>> 4) & 0xff00ffL) + ((((lowerNibblesB >>> 4 | lowerNibblesB) & 0xff00ffL) << 8)
                    + (((upperNibblesB >>> 4 | upperNibblesB) & 0xff00ffL) << 16 | ((topNibblesB >>> 4 | topNibblesB) & 0xff00ffL) << 24)))
                    + (143776516 + flag1 - (0x891db04 | flag1) | 0x8809800);
            long spreadC = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedC >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((derivedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((derivedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((derivedC >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((derivedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Masking with 0x5555 keeps the even bits, so this reads back the XOR: 148102020 ^
            // 148102022 = 2, the slot between literal slots 1 and 3.
            long topC = spreadC >>> 48 & 0x5555L;
            long topPairsC = (topC >>> 1 | topC) & 0x33333333L;
            long topNibblesC = (topPairsC >>> 2 | topPairsC) & 0xf0f0f0fL;
            long upperC = spreadC >>> 32 & 0x5555L;
            long upperPairsC = (upperC >>> 1 | upperC) & 0x33333333L;
            long upperNibblesC = (upperPairsC >>> 2 | upperPairsC) & 0xf0f0f0fL;
            long lowerC = spreadC >>> 16 & 0x5555L;
            long lowerPairsC = (lowerC >>> 1 | lowerC) & 0x33333333L;
            long lowerNibblesC = (lowerPairsC >>> 2 | lowerPairsC) & 0xf0f0f0fL;
            long bottomC = spreadC & 0x5555L;
            long bottomPairsC = (bottomC >>> 1 | bottomC) & 0x33333333L;
            long bottomNibblesC = (bottomPairsC >>> 2 | bottomPairsC) & 0xf0f0f0fL;
            nameKey[(int) (((bottomNibblesC >>> 4 | bottomNibblesC) & 0xff00ffL) + (((lowerNibblesC >>> 4 | lowerNibblesC) & 0xff00ffL) << 8
                    | (((upperNibblesC >>> 4 | upperNibblesC) & 0xff00ffL) << 16 | ((topNibblesC >>> 4 | topNibblesC) & 0xff00ffL) << 24)))] = 35;
            nameKey[3] = -120;
            nameKey[4] = -40;
            nameKey[5] = 91;
            nameKey[6] = 46;
            nameKey[7] = -80;
            nameKey[8] = 84;
            nameKey[9] = 64;
            nameKey[10] = -96;
            nameKey[11] = -10;
            nameKey[12] = 115;
            nameKey[13] = -60;
            nameKey[14] = -7;
            nameKey[15] = 44;
            nameKey[16] = -36;
            nameKey[17] = 74;
            // The all-ones seed makes the XOR read back ~flag1 in the low 32 bits.
            long seedD = -1;
            long flagD = flag1;
            long spreadD = ((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((flagD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((flagD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((flagD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((flagD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            long topD = spreadD >>> 48 & 0x5555L;
            long topPairsD = (topD >>> 1 | topD) & 0x33333333L;
            long topNibblesD = (topPairsD >>> 2 | topPairsD) & 0xf0f0f0fL;
            long upperD = spreadD >>> 32 & 0x5555L;
            long upperPairsD = (upperD >>> 1 | upperD) & 0x33333333L;
            long upperNibblesD = (upperPairsD >>> 2 | upperPairsD) & 0xf0f0f0fL;
            long lowerD = spreadD >>> 16 & 0x5555L;
            long lowerPairsD = (lowerD >>> 1 | lowerD) & 0x33333333L;
            long lowerNibblesD = (lowerPairsD >>> 2 | lowerPairsD) & 0xf0f0f0fL;
            long bottomD = spreadD & 0x5555L;
            long bottomPairsD = (bottomD >>> 1 | bottomD) & 0x33333333L;
            long bottomNibblesD = (bottomPairsD >>> 2 | bottomPairsD) & 0xf0f0f0fL;
            // For either flag, the left operand of + is 0xac264040 and the right is 0x40002308,
            // summing to 0xec266348. XOR with 0xec26635a gives slot 18, the gap between literal
            // slots 17 and 19.
            nameKey[0xec26635a ^ (((int) (((bottomNibblesD >>> 4 | bottomNibblesD) & 0xff00ffL) + ((((lowerNibblesD >>> 4 | lowerNibblesD) & 0xff00ffL) << 8)
                    + ((((upperNibblesD >>> 4 | upperNibblesD) & 0xff00ffL) << 16) + (((topNibblesD >>> 4 | topNibblesD) & 0xff00ffL) << 24)))) | 0x8f5b2906)
                    & 0xac264040) + (flag1 & 0x60244140 | 0x40002308)] = 57;
            nameKey[19] = 87;
            nameKey[20] = 95;
            nameKey[21] = 23;
            nameKey[22] = 60;
            transform(encodedName, nameKey);
            String name = new String(encodedName, charset).intern();
            int flag2 = this.debuggable ? 1 : 0;
            long seedE = -1610563582;
            int maskE = (~flag2 | 0x9b9df3be) & 0x1502208;
            long flagE = flag2 & 0x404002;
            long spreadE = LongSum4.sumFour((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + ((((seedE >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    ((((flagE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((flagE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((flagE >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((flagE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long topE = spreadE >>> 48 & 0xaaaaL;
            long topPairsE = (topE >>> 2 | topE >>> 1) & 0x33333333L;
            long topNibblesE = (topPairsE | topPairsE >>> 2) & 0xf0f0f0fL;
            long upperE = spreadE >>> 32 & 0xaaaaL;
            long upperPairsE = (upperE >>> 2 | upperE >>> 1) & 0x33333333L;
            long upperNibblesE = (upperPairsE >>> 2 | upperPairsE) & 0xf0f0f0fL;
            long lowerE = spreadE >>> 16 & 0xaaaaL;
            long lowerPairsE = (lowerE >>> 2 | lowerE >>> 1) & 0x33333333L;
            long lowerNibblesE = (lowerPairsE >>> 2 | lowerPairsE) & 0xf0f0f0fL;
            long bottomE = spreadE & 0xaaaaL;
            long bottomPairsE = (bottomE >>> 2 | bottomE >>> 1) & 0x33333333L;
            long bottomNibblesE = (bottomPairsE | bottomPairsE >>> 2) & 0xf0f0f0fL;
            byte[] encodedDetail = {124, -107,
                    (byte) (0x5eaf1dea ^ maskE + (int) (((bottomNibblesE | bottomNibblesE >>> 4) & 0xff00ffL) + ((((lowerNibblesE >>> 4 | lowerNibblesE) & 0xff00ffL)
                    << 8) + (((topNibblesE | topNibblesE >>> 4) & 0xff00ffL) << 24 | ((upperNibblesE >>> 4 | upperNibblesE) & 0xff00ffL) << 16)))), -112};
            transform(encodedDetail, new byte[]{-15, 22, -128, 14, 91, 18, -55, 74});
            // The report is made only after both strings are decoded, and the method returns true
            // straight after it.
            reportDetection(name, new String(encodedDetail, charset).intern());
            return true;
        }
        return false;
    }
}
