package com.zallador.talsec.security;

/**
 * xorDecrypt is static and works only on its arguments and locals, so the fields play no part in
 * it.
 */
public class ByteCipher {
    public static final String LABEL_A;
    public static final String LABEL_B;
    public final EventSink storage;

    // Decodes input in place with key. The control flow is flattened into a state machine:
    // key is read into 16-bit words, each 4-byte block runs TEA-style decryption rounds on its
    // two 16-bit halves, and the remaining tail bytes are XORed with key.
    public static void xorDecrypt(byte[] input, byte[] key) {
        // Every index, mask, limit and state value in this method is computed from the length of
        // this string literal plus fixed constants. The literal's text must stay exactly as
        // written, because changing its length changes every derived value and the order of
        // states.
        int notLength = ~"com.zallador.talsec.security.p0".length();
        int index = (~(("com.zallador.talsec.security.p0".length() | 0x42fdd19 | notLength)
                - (notLength | "com.zallador.talsec.security.p0".length() & 0xfbd022e6)) & 0x8a042208)
                + ("com.zallador.talsec.security.p0".length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
        // Some values also mix in ClassNameOffset.nameLengthOffset for ByteCipher.class, so that
        // call's result for this class feeds the computed states and indexes.
        int offset = ClassNameOffset.nameLengthOffset(ByteCipher.class, -1);
        int blockEnd = (offset | 0x954fecc5) - ((0x14decc5 | offset) ^ 0x9402a001)
                + (("com.zallador.talsec.security.p0".length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
        int left = ((~"com.zallador.talsec.security.p0".length() | 0xdda24923) & 0x10824042)
                + ("com.zallador.talsec.security.p0".length() & 0x9040 | 0x40019001) ^ 0x5083d043;
        int right = ((~"com.zallador.talsec.security.p0".length() | 0xbafdfd77) & 0x68a830cc)
                + ("com.zallador.talsec.security.p0".length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
        int sumMask = (~"com.zallador.talsec.security.p0".length() | 0xe06fe760) & 0x1b3d9201;
        int length = "com.zallador.talsec.security.p0".length();
        int sum = 0x9b7d9791 ^ (0x1b101411 & length ^ 0x80400590) + (length & 0x410) + sumMask;
        int round = (~"com.zallador.talsec.security.p0".length() | 0xffefbfff) + 689325073
                + ("com.zallador.talsec.security.p0".length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
        int stateMask = (~"com.zallador.talsec.security.p0".length() | 0x5776618) & 0xc02c8254;
        int nameLength = "com.zallador.talsec.security.p0".length();
        int state = stateMask + (0x905020 | (nameLength | 0xc088c064) - (nameLength ^ 0xc088c064)) ^ 0x58fd1772;
        // keyWords stays null until the allocating state runs. Every state that reads it must come
        // after that one, or it throws NullPointerException.
        short[] keyWords = null;
        while (true) {
            int fallBase;
            int fallKey;
            int addBase;
            int addRest;
            int addMask;
            int jumpBase;
            int jumpKey;
            int altBase;
            int altKey;
            switch (state) {
                case -2143294076:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        // Blocks are processed while index is below blockEnd. After that, control
                        // moves toward the tail handling.
                        if (index < blockEnd) {
                            int lenBits = "com.zallador.talsec.security.p0".length() & 0x10001102 | 0x11001200;
                            int neg = -((notLen | 0xa365f19a) - ((0xa365f098 | notLen) ^ 0x20004192));
                            state = (~neg & lenBits) * 2 - (neg ^ lenBits) ^ 0xa529586b;
                            continue;
                        }
                        fallBase = ((notLen | 0xd3761f18) & 0x91010410)
                                + ("com.zallador.talsec.security.p0".length() & 0x40010002 | 0x42900022);
                        fallKey = -375509041;
                        break;
                    }
                case -2038999444:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int shiftBase = (("com.zallador.talsec.security.p0".length() & ~notLen & 0x2f85c3d8) + 797295576 + notLen
                                - (("com.zallador.talsec.security.p0".length() | notLen) & 0x2f85c3d8) & 0x9a04001)
                                + ("com.zallador.talsec.security.p0".length() & 0x80200029 | 0x800000ac);
                        // The (short) cast covers only the shift-and-key term. Since + binds
                        // tighter than ^, that truncated term is then XORed in int with (left +
                        // sum).
                        int leftTerm = (short) ((left << MulSubSubInt.mulSubSub(shiftBase | 0x89a040a9, 2, -1985986391, shiftBase))
                                + keyWords[((~"com.zallador.talsec.security.p0".length() | 0xbf452a29) & 0x4045f890)
                                + ("com.zallador.talsec.security.p0".length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2])
                                ^ left + sum;
                        int notLen2 = ~"com.zallador.talsec.security.p0".length();
                        int leftShifted = left >>> ((~(("com.zallador.talsec.security.p0".length() | 0x255d135a | notLen2)
                                - ("com.zallador.talsec.security.p0".length() & 0xdaa2eca5 | notLen2)) & 0x3910d911)
                                + ("com.zallador.talsec.security.p0".length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
                        short keyWord = keyWords[((~"com.zallador.talsec.security.p0".length() | 0x4a6dd9e9) & 0x31422178)
                                + ("com.zallador.talsec.security.p0".length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
                        int negShifted = -leftShifted;
                        int orTerm = negShifted | keyWord;
                        // This reduces to keyWord + leftShifted, because orTerm - 2x + (x ^
                        // keyWord ^ orTerm) equals keyWord - x when x = -leftShifted.
                        int rightTerm = orTerm - negShifted * 2 + (negShifted ^ keyWord ^ orTerm);
                        int mixed = -SubMulSubInt.subMulSub(rightTerm | ~leftTerm, 2, rightTerm - leftTerm, 2);
                        right = (short) SubMulAddInt.subMulAdd(right, 3, -(IntBlending.blend(right, -4, 1, mixed) | mixed & 2), 1);
                        int shiftLow = (~"com.zallador.talsec.security.p0".length() | 0xdf39fdfe) + 1624126210;
                        int shiftHigh = "com.zallador.talsec.security.p0".length() & 0x20c60649 | 0x401044a;
                        // + and - bind tighter than ^, so each operand joined by ^ here is a
                        // complete sum. The whole mix is done in int and truncated to 16 bits only
                        // by the outer casts.
                        left = (short) (left - ((short) ((right << (0x64cf374f ^ (shiftHigh & shiftLow) + (shiftLow | shiftHigh)))
                                + keyWords[((~"com.zallador.talsec.security.p0".length() | 0xc40a2f76) & 0x9220045)
                                + ("com.zallador.talsec.security.p0".length() & 0xd200031 | 0x14000030) ^ 0x1d220075])
                                ^ (sum | right) - ("com.zallador.talsec.security.p0".length() & ~right & sum)
                                + (("com.zallador.talsec.security.p0".length() | right) & sum) ^ (right
                                >>> (((~"com.zallador.talsec.security.p0".length() | 0xfe323fd5) & 0xa4910442)
                                + ("com.zallador.talsec.security.p0".length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                + keyWords[((~"com.zallador.talsec.security.p0".length() | 0xfe9977dc) & 0x314c5004)
                                + ("com.zallador.talsec.security.p0".length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
                        int deltaLow = (~"com.zallador.talsec.security.p0".length() | 0xe76c8087) & 0x8b301688;
                        int deltaHigh = "com.zallador.talsec.security.p0".length() & 0x1812164e | 0x10024046;
                        int negDelta = -deltaLow;
                        // (~x & h) * 2 - (x ^ h) equals h - x, so delta is deltaHigh + deltaLow.
                        int delta = (~negDelta & deltaHigh) * 2 - (negDelta ^ deltaHigh);
                        // The (short) cast keeps sum within 16 bits, as the casts on left and
                        // right do for them. Each round mixes in int and truncates back.
                        sum = (short) SubtractMulInt.subtractMul(0x64cd3706 & delta, 2, -1691170567 - delta, sum);
                        round++;
                        fallBase = ((~"com.zallador.talsec.security.p0".length() | 0xc6ae4e15) & 0x18048cc)
                                + ("com.zallador.talsec.security.p0".length() & 0x90000c9 | 0x8640001);
                        fallKey = 1965034008;
                        break;
                    }
                case -1809249287:
                    {
                        byte low = input[(((~"com.zallador.talsec.security.p0".length() | 0x49851a55) & 0x7816f4a)
                                + ("com.zallador.talsec.security.p0".length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b)
                                + index];
                        int lowMask = ((~"com.zallador.talsec.security.p0".length() | 0xff938bda) & 0x18044242)
                                + ("com.zallador.talsec.security.p0".length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
                        int lowOffset = ClassNameOffset.nameLengthOffset(ByteCipher.class, low) + ("com.zallador.talsec.security.p0".length() & lowMask);
                        int lowPart = ("com.zallador.talsec.security.p0".length() | lowMask) - (low | lowMask) + lowOffset;
                        int oneMask = ((~"com.zallador.talsec.security.p0".length() | 0xfb29d7b9) & 0x1a244080)
                                + ("com.zallador.talsec.security.p0".length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                        // The index reduces to oneMask + index, since (a & b) * 2 + (a ^ b) equals
                        // a + b.
                        byte high = input[(oneMask & index) * 2 + (oneMask ^ index)];
                        Class<ByteCipher> type = ByteCipher.class;
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int maskOffset = ClassNameOffset.nameLengthOffset(type, 0x21e66ae5 | notLen) + ("com.zallador.talsec.security.p0".length() & 0x82840061);
                        left = (short) ((high & (0x8b85418e ^ ("com.zallador.talsec.security.p0".length() | 0x82840061)
                                - (notLen | 0xa3e66ae5) + maskOffset
                                + ("com.zallador.talsec.security.p0".length() & 0x83004100 | 0x9014110)))
                                << (((~"com.zallador.talsec.security.p0".length() | 0xa11abde7) & 0x8626115)
                                + ("com.zallador.talsec.security.p0".length() & 0x8785410 | 0x189c00) ^ 0x87afd1d)
                                | lowPart);
                        int notLen2 = ~"com.zallador.talsec.security.p0".length();
                        int twoOffset = 0x8ea7bb41 ^ ((~notLen2 & 0xde072d27) + notLen2 | 0x797d4fbc) - 2038255548
                                + ("com.zallador.talsec.security.p0".length() & 0x8a19240 | 0x8250b00);
                        int negIndex = -index;
                        int orIndex = negIndex | twoOffset;
                        // By the same identity as the tail write, this index reduces to twoOffset
                        // + index, with x = -index.
                        byte secondLowByte = input[orIndex - negIndex * 2 + (twoOffset ^ negIndex ^ orIndex)];
                        int notLen3 = ~"com.zallador.talsec.security.p0".length();
                        int maskBase = (0xf41909d4 | notLen3) - 1591672428 - (notLen3 | 0xf53909d4);
                        int maskBits = "com.zallador.talsec.security.p0".length() & 0x1601008 | 0x10401868;
                        int secondLow = secondLowByte & (0xb1611903 ^ (maskBits | maskBase)
                                - ("com.zallador.talsec.security.p0".length() & ~maskBase & maskBits)
                                + (maskBits & (maskBase | "com.zallador.talsec.security.p0".length())));
                        int offsetBase = (~"com.zallador.talsec.security.p0".length() | 0xc3db662f) & 0x20844001;
                        int offsetBits = "com.zallador.talsec.security.p0".length() & 0x20042840 | 0x2940;
                        int secondHigh = input[(0x20846942 ^ (offsetBits & offsetBase) + (offsetBase | offsetBits)) + index]
                                & (((~"com.zallador.talsec.security.p0".length() | 0x47df7d9) & 0x4a0c04a9)
                                + ("com.zallador.talsec.security.p0".length() & 0x4a801160 | 0xa0801940) ^ 0xea8c1d16);
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        right = (short) (secondLow | secondHigh << (((0x6a0f8294 | ~nameLen - nameLen + nameLen) & 0x1ab35a6e)
                                + ("com.zallador.talsec.security.p0".length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
                        int notLen4 = ~"com.zallador.talsec.security.p0".length();
                        // sum and round are reassigned for every block before its rounds start.
                        // This way each block is decoded from the same starting state,
                        // independently of earlier blocks.
                        sum = 0x2d2fd8ad ^ (0xafe615e4 | notLen4) + 311432716 - (notLen4 | 0xbff617ec)
                                + ("com.zallador.talsec.security.p0".length() & 0x10500249 | 0xc0400841);
                        int notLen5 = ~"com.zallador.talsec.security.p0".length();
                        int roundBase = 0x540a0512 & ("com.zallador.talsec.security.p0".length() & ~notLen5 & 0x56e9daf)
                                + 91135407 + notLen5 - ((notLen5 | "com.zallador.talsec.security.p0".length()) & 0x56e9daf);
                        int roundBits = "com.zallador.talsec.security.p0".length() & 0xd0100010 | 0x833000a0;
                        int negRound = -roundBase;
                        // (~x & r) - (x & ~r) equals r - x, so round starts from the constant XOR
                        // (roundBits + roundBase).
                        round = 0xd73a05b2 ^ (~negRound & roundBits) - (negRound & ~roundBits);
                        addBase = (~"com.zallador.talsec.security.p0".length() | 0xdfefffff) - -806798471
                                + ("com.zallador.talsec.security.p0".length() & 0x28382801 | 0x9282829);
                        addRest = 1174056570 - addBase;
                        addMask = -1174056571;
                        state = (addBase & addMask) * 2 + addRest;
                        continue;
                    }
                case -1740520186:
                    {
                        keyWords = new short[((~"com.zallador.talsec.security.p0".length() | 0xe92fc1c9) & 0x61c8445)
                                + ("com.zallador.talsec.security.p0".length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                        index = ((~"com.zallador.talsec.security.p0".length() | 0xffa3e21f) & 0x49804ea1)
                                + ("com.zallador.talsec.security.p0".length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
                        int maskLow = (~"com.zallador.talsec.security.p0".length() | 0x649dba54) & 0x34011001;
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x10006009;
                        altBase = ("com.zallador.talsec.security.p0".length() & ~lenBits & 0x406008) + 4218888 + lenBits
                                - ((lenBits | "com.zallador.talsec.security.p0".length()) & 0x406008) + maskLow;
                        altKey = 434661073;
                        state = altKey ^ altBase;
                        continue;
                    }
                case -1489518479:
                    {
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        int two = (0x85a08468 & 516782023 - nameLen + (-(-1 - nameLen) - 1 | 0xe1328838))
                                + ("com.zallador.talsec.security.p0".length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
                        // The key index reduces to index * two, because (~i & t) * (~t & i) + (t &
                        // i) * (t | i) equals i * t for ints.
                        int lowKey = key[(~index & two) * (~two & index) + (two & index) * (two | index)]
                                & (((~"com.zallador.talsec.security.p0".length() | 0x8fb561ca) & 0xd4011a85)
                                + ("com.zallador.talsec.security.p0".length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x2203110 | 0x200d300;
                        int negMask = -(0x4622098 & (~notLen & 0x965780aa) + notLen);
                        byte highByte = key[(0x662f39a ^ (~negMask & lenBits) * 2 - (negMask ^ lenBits)) * index + ((ClassNameOffset.nameLengthOffset(ByteCipher.class, -1)
                                | 0xfff7dfff) - -67641369
                                + ("com.zallador.talsec.security.p0".length() & 0x82042 | 0x642) ^ 0x408265b)];
                        int notLen2 = ~"com.zallador.talsec.security.p0".length();
                        int highKey = (highByte & ((0x279022c0 & notLen2 + 1314070430 - (notLen2 & 0x4e531f9e))
                                + ("com.zallador.talsec.security.p0".length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                                << ((ClassNameOffset.nameLengthOffset(ByteCipher.class, -1) | 0xfdfffffe) - -1107366402
                                + ("com.zallador.talsec.security.p0".length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
                        // (a ^ b) + (a & b) equals a | b, so each key word is highKey OR lowKey.
                        keyWords[index] = (short) ((highKey ^ lowKey) + (lowKey & highKey));
                        index++;
                        jumpBase = ((ClassNameOffset.nameLengthOffset(ByteCipher.class, -1) | 0xf60b90ce) & 0x4505ac40)
                                + ("com.zallador.talsec.security.p0".length() & 0x9843d10 | 0x88801110);
                        jumpKey = -533943416;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                case -473033593:
                    {
                        // input and key are used without null checks, so a null for either throws
                        // NullPointerException once it is dereferenced.
                        int inputLength = input.length;
                        int negIndex = -index;
                        int negLength = -inputLength;
                        int orValue = negLength | negIndex;
                        // index runs from the tail count down to 1, so this reads the last bytes
                        // front to back. For example, a tail of 3 visits input.length - 3, then -
                        // 2, then - 1.
                        byte value = input[input.length - index];
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        // The write index reduces to input.length - index, so each tail byte is
                        // XORed back into the slot it was read from. With x = -input.length and y
                        // = -index, (x|y) - 2x + (x^y^(x|y)) equals y - x.
                        input[orValue - negLength * 2 + (negLength ^ negIndex ^ orValue)] = (byte) (value ^ key[index % (((0xcb9e47bd
                                | nameLen - 1 - nameLen * 2) & 0x58d38068)
                                + ("com.zallador.talsec.security.p0".length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
                        index--;
                        int maskLow = (ClassNameOffset.nameLengthOffset(ByteCipher.class, -1) | 0x6d1bd13) & 0x468d5000;
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x400c4082;
                        jumpBase = IntCombiner.combine(lenBits, -lenBits - 1 | 0xeffdfb7c, 268567684, maskLow);
                        jumpKey = 836032333;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                case 766056152:
                    {
                        int maskLow = (~"com.zallador.talsec.security.p0".length() | 0xcaf5a54f) & 0x4989824b;
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        int limitBase = nameLen + 84675108 - (nameLen | 0x50c0a24);
                        // The key-word fill runs while index is below this limit. The limit must
                        // not exceed keyWords.length, and key must hold enough bytes for every
                        // read, or the fill throws ArrayIndexOutOfBoundsException.
                        if (index < (0x6dcd8f6b ^ (~limitBase & 0x24440d24) + limitBase + maskLow)) {
                            int branchLow = (~"com.zallador.talsec.security.p0".length() | 0x6ffb14d6) & 0x72014033;
                            int branchHigh = "com.zallador.talsec.security.p0".length() & 0x10025821 | 0xa1888;
                            jumpBase = MulAddInt.mulAdd(branchLow | branchHigh, 2, ~branchLow ^ branchHigh, 1);
                            jumpKey = -717449014;
                            state = jumpBase ^ jumpKey;
                            continue;
                        }
                        jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0xa7e82fde) & 0xa0612419)
                                + ("com.zallador.talsec.security.p0".length() & 0x40094861 | 0x50084862);
                        jumpKey = -887872332;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                case 974072829:
                    {
                        int inputLength = input.length;
                        int divisorLow = (~"com.zallador.talsec.security.p0".length() | 0x65fe9ca7) & 0xa2648f6;
                        int divisorHigh = "com.zallador.talsec.security.p0".length() & 0xf006550 | 0x65003700;
                        int negDivisor = -divisorLow;
                        // index now holds input.length modulo this divisor and counts down to zero
                        // over the tail.
                        index = inputLength % (0x6f267ff2 ^ (~negDivisor & divisorHigh) - (negDivisor & ~divisorHigh));
                        jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0x3b134ac3) & 0x820c1403)
                                + ("com.zallador.talsec.security.p0".length() & 0x900c5408 | 0x11004008);
                        jumpKey = -195569723;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                case 998066383:
                    index = ((ClassNameOffset.nameLengthOffset(ByteCipher.class, -1) | 0x12b95885) & 0x16208a48)
                            + (("com.zallador.talsec.security.p0".length() | 0xfbff7da7) + 67142233 | 0x89000110)
                            ^ 0x9f208b58;
                    // blockEnd is input.length minus its remainder by the block divisor, so it
                    // never exceeds input.length. The bytes past blockEnd are left for the tail
                    // loop.
                    blockEnd = input.length - input.length % (((~"com.zallador.talsec.security.p0".length() | 0x15dacef5)
                            & 0x501e1a02) + ("com.zallador.talsec.security.p0".length() & 0xc4049063 | 0x84008061)
                            ^ 0xd41e9a67);
                    jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0xaef59c61) & 0x2ec1453)
                            + ("com.zallador.talsec.security.p0".length() & 0x91180012 | 0xb9102a00);
                    jumpKey = 1002689495;
                    state = jumpBase ^ jumpKey;
                    continue;
                case 1314339506:
                    // This is the only exit from the loop. Every other state sets the next state
                    // and loops again.
                    return;
                case 1734050766:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        // The tail loop runs only while index > 0. When the remainder is zero it
                        // is skipped entirely.
                        if (index > 0) {
                            int nameLen = "com.zallador.talsec.security.p0".length();
                            jumpBase = ((notLen | 0xeffadc8e) & 0x10d1006a)
                                    + (0xa086800 | nameLen + 402735200 - (nameLen | 0x18014060));
                            jumpKey = -115901203;
                            state = jumpBase ^ jumpKey;
                            continue;
                        }
                        int lenBits = "com.zallador.talsec.security.p0".length() & 0x1120000 | 0x21004004;
                        int negMask = -((notLen | 0x5a0ddfdd) & 0x18120300);
                        altBase = (~negMask & lenBits) - (negMask & ~lenBits);
                        altKey = 2001041846;
                        state = altKey ^ altBase;
                        continue;
                    }
                case 1771480224:
                    {
                        input[(((~"com.zallador.talsec.security.p0".length() | 0x422fd499) & 0x4a01800a)
                                + ("com.zallador.talsec.security.p0".length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a)
                                + index] = (byte) ((((~"com.zallador.talsec.security.p0".length() | 0x5f9a85fe)
                                & 0x1808350)
                                + (("com.zallador.talsec.security.p0".length() | 0xffebfdfd) + 1311235 | 0x801400a2)
                                ^ 0x8194830d) & left);
                        int secondIndex = (((~"com.zallador.talsec.security.p0".length() | 0xad39fb88) & 0x2a212880)
                                + ("com.zallador.talsec.security.p0".length() & 0x43020008 | 0x51428008) ^ 0x7b63a889)
                                + index;
                        int shiftLow = (~"com.zallador.talsec.security.p0".length() | 0x15e46274) & 0x20b53110;
                        int nameLen = "com.zallador.talsec.security.p0".length();
                        input[secondIndex] = (byte) (left
                                >> (shiftLow + (nameLen + 558960896 - (nameLen | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                & (((~"com.zallador.talsec.security.p0".length() | 0x7df43de4) & 0x3d300832)
                                + ("com.zallador.talsec.security.p0".length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                        int indexMask = ((~"com.zallador.talsec.security.p0".length() | 0x2aa0b538) & 0x8230514)
                                + ("com.zallador.talsec.security.p0".length() & 0x30024 | 0x801010e0);
                        int thirdIndex = IntArithmetic.calculate(~indexMask | 0x883315f6, 2, -2009917962 - indexMask, 2, index);
                        int maskLow = (~"com.zallador.talsec.security.p0".length() | 0xc3c2f477) & 0x2878811c;
                        int nameLen2 = "com.zallador.talsec.security.p0".length();
                        int notMask = ~((nameLen2 & 0x38b80309) + 276825601 - (nameLen2 & 0x10800201));
                        int negMask = -maskLow;
                        input[thirdIndex] = (byte) ((DiffMulAddInt.diffMulAdd(~negMask, notMask, 2, notMask + negMask + 1) ^ 0x38f887e2) & right);
                        int fourthIndex = (((~"com.zallador.talsec.security.p0".length() | 0xbf552bf4) & 0x1a230910)
                                + ("com.zallador.talsec.security.p0".length() & 0x4228004 | 0x84048405) ^ 0x9e278d16)
                                + index;
                        Class<ByteCipher> type = ByteCipher.class;
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int shiftOffset = ClassNameOffset.nameLengthOffset(type, 0x4763fdfc | notLen) + ("com.zallador.talsec.security.p0".length() & 0x2831c0e0);
                        int rightHigh = right >> (0x7cbdc0fa ^ ("com.zallador.talsec.security.p0".length() | 0x2831c0e0)
                                - (notLen | 0x6f73fdfc) + shiftOffset
                                + ("com.zallador.talsec.security.p0".length() & 0x68940010 | 0x548c0012));
                        int byteMaskLow = (~"com.zallador.talsec.security.p0".length() | 0x5f73b59c) & 0x55c844a4;
                        int byteMaskHigh = "com.zallador.talsec.security.p0".length() & 0x20884062 | 0xaa028042;
                        int negByteMask = -byteMaskLow;
                        input[fourthIndex] = (byte) (rightHigh & (0xffcac419 ^ (~negByteMask & byteMaskHigh) - (negByteMask & ~byteMaskHigh)));
                        // Each block advances index by 4. The block loop stops as soon as index is
                        // no longer below blockEnd.
                        index += 4;
                        jumpBase = ((~"com.zallador.talsec.security.p0".length() | 0xf5bfd72f) & 0x13002210)
                                + ("com.zallador.talsec.security.p0".length() & 0x2002010 | 0x21402);
                        jumpKey = -1824662634;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                case 2093236949:
                    {
                        // Rounds repeat until round reaches this limit. Because round is reset per
                        // block, every block gets the same number of rounds.
                        if (round < (((~"com.zallador.talsec.security.p0".length() | 0xdb3ab245) & 0x4db02e10)
                                + ("com.zallador.talsec.security.p0".length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
                            addBase = ((~"com.zallador.talsec.security.p0".length() | 0x4d5991b8) & 0x21320709)
                                    + ("com.zallador.talsec.security.p0".length() & 0x34222601 | 0x14002004);
                            addRest = -1287294623 - addBase;
                            addMask = 1287294622;
                            state = (addBase & addMask) * 2 + addRest;
                            continue;
                        }
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        jumpBase = (0x4411012e & -1207265904 + notLen + (-notLen - 1 | 0x47f56a70))
                                + ("com.zallador.talsec.security.p0".length() & 0x4d110460 | 0x9000440);
                        jumpKey = 612868558;
                        state = jumpBase ^ jumpKey;
                        continue;
                    }
                // Any state value without its own case lands here and gets its next state
                // recomputed.
                default:
                    {
                        int notLen = ~"com.zallador.talsec.security.p0".length();
                        int base = (0xed53ecfc | notLen) + 45165696 - (notLen | 0xeff3ecfc);
                        fallBase = SubMulAddInt.subMulAdd(base, 3,
                                -IntBlending.blend(base, -4, 1, "com.zallador.talsec.security.p0".length() & 0x2a00020 | 0x94020220),
                                1);
                        fallKey = -361272203;
                        break;
                    }
            }
            // Only states that break reach this line, and their next state is fallKey ^ fallBase.
            // States that continue set state themselves and skip it.
            state = fallKey ^ fallBase;
        }
    }
}
