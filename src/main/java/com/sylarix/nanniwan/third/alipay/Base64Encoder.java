/*
 * Base64 encoder using the '+' and '/' alphabet with '=' padding. A static block fills the lookup
 * tables once. encode turns each 3-byte group into four characters, then pads a final one- or
 * two-byte tail to four characters. Null input returns null and empty input returns an empty
 * string.
 */
package com.sylarix.nanniwan.third.alipay;

public final class Base64Encoder {
    private static char PAD = '=';
    /**
     * DECODE_TABLE maps each ASCII code to its 6-bit value, with -1 for characters outside the
     * alphabet. ENCODE_TABLE goes the other way, from index 0-63 to a character.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    static {
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Base64 编码
     */
    public static String encode(byte[] src) {
        if (src == null) {
            return null;
        }

        final int srcBitLength = src.length * 8;
        final int srcTrimmedBitLength = srcBitLength % 24;

        final int numberOfBase64Group = srcBitLength / 24;
        int numberOfBase64Bits = numberOfBase64Group * 6;
        if (srcTrimmedBitLength != 0) {
            numberOfBase64Bits += 6;
        }

        // Four characters are allocated per started 3-byte group. For example, 4 bytes are 32
        // bits: one full group plus an 8-bit tail, so 2 groups and 8 characters.
        final char[] charArray = new char[numberOfBase64Bits / 6 * 4];

        int offset = 0;
        int byteArrayOffset = 0;

        if (srcBitLength == 0) {
            return "";
        }

        for (int i = 0; i < numberOfBase64Group; i++) {
            final byte b1 = src[byteArrayOffset++];
            final byte b2 = src[byteArrayOffset++];
            final byte b3 = src[byteArrayOffset++];
            final byte b2_4bits = (byte) (b2 & 0x0f);
            final byte b1_2bits = (byte) (b1 & 0x03);

            // Java shifts bytes arithmetically, so a negative byte brings in sign bits. XOR with
            // 0xc0 (and with 0xf0 and 0xfc below) clears exactly those bits: 0xFF >> 2 becomes 63
            // instead of -1, which keeps every index within 0-63.
            final byte b1_6bits = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1 >> 2) ^ 0xc0);
            final byte b2_4bits_tmp = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2 >> 4) ^ 0xf0);

            final byte b34bits = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6)
                    : (byte) ((b3 >> 6) ^ 0xfc);

            final byte b2_6bits = (byte) (b34bits | b2_4bits << 2);
            final byte b1_6bits_again = (byte) ((b3 & 0x3f));

            // For "Man" (0x4D 0x61 0x6E) the four indexes are 19, 22, 5 and 46, which gives
            // "TWFu".
            charArray[offset++] = ENCODE_TABLE[b1_6bits];
            charArray[offset++] = ENCODE_TABLE[(b1_2bits << 4) | b2_4bits_tmp];
            charArray[offset++] = ENCODE_TABLE[b2_6bits];
            charArray[offset++] = ENCODE_TABLE[b1_6bits_again];

        }

        // A one-byte tail produces two characters, the second holding the byte's low 2 bits
        // shifted up, followed by two pads. A two-byte tail produces three characters and one pad.
        if (srcTrimmedBitLength == 8) {
            final byte b1 = src[byteArrayOffset];

            final byte b1_2bits = (byte) (b1 & 0x03);
            final byte b1_6bits = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1 >> 2) ^ 0xc0);

            charArray[offset++] = ENCODE_TABLE[b1_6bits];
            charArray[offset++] = ENCODE_TABLE[b1_2bits << 4];

            charArray[offset++] = PAD;
            charArray[offset++] = PAD;
        } else if (srcTrimmedBitLength == 16) {

            final byte b1 = src[byteArrayOffset++];
            final byte b2 = src[byteArrayOffset++];
            final byte b2_4bits = (byte) ((b2 & 0x0f));

            final byte b1_2bits = (byte) (b1 & 0x03);
            final byte b1_6bits = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1 >> 2) ^ 0xc0);
            final byte b2_4bits_tmp = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2 >> 4) ^ 0xf0);

            charArray[offset++] = ENCODE_TABLE[b1_6bits];
            charArray[offset++] = ENCODE_TABLE[(b1_2bits << 4) | b2_4bits_tmp];
            charArray[offset++] = ENCODE_TABLE[b2_4bits << 2];

            charArray[offset++] = PAD;
        }

        return new String(charArray);
    }
}
