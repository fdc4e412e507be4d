/*
 * Encodes a byte array as Base64 text using lookup tables filled once in the static block. encode
 * reads the input three bytes at a time and splits each 24-bit group into four 6-bit indexes into
 * the 64-character alphabet. A trailing one or two bytes are then written with '=' padding. Java
 * bytes are signed, so each right shift masks away the sign-extended high bits before the result
 * is used as an index.
 */
package com.alvolio.heritage.utils;

/**
 * @ClassName: Base64Util
 * @Description: base64转码
 */
public final class Base64Util {

    private static char PAD_CHAR = '='; // pad character for a group

    private static byte[] DECODE_TABLE = new byte[128];

    private static char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        int k;

        // -1 means invalid
        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // ENCODE_TABLE maps 0–25 to A–Z, 26–51 to a–z, 52–61 to 0–9, and 62 and 63 to '+' and '/'.
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (i = 26, k = 0; i <= 51; i++, k++) {
            ENCODE_TABLE[i] = (char) ('a' + k);
        }

        for (i = 52, k = 0; i <= 61; i++, k++) {
            ENCODE_TABLE[i] = (char) ('0' + k);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    // 将字节数组进行 BASE64 编码
    public static String encode(byte[] arr) {

        // A null array gives null, and an empty array gives an empty string.
        if (arr == null) {
            return null;
        }

        int len = arr.length;
        int bitCount = len * 8;

        if (bitCount == 0) {
            return "";
        }

        int bitRemain = bitCount % 24;
        int groupCount = bitCount / 24;
        // Output is four characters per full or partial group: 4 bytes = 32 bits is one full group
        // plus 8 bits left over, so 8 characters.
        int charCount = (bitRemain != 0) ? (4 * (groupCount + 1))
                : (4 * groupCount);
        char[] cs = new char[charCount];

        int i = 0;
        int k = 0;
        int n = 0;
        while (i < groupCount) {
            byte b1 = arr[n++];
            byte b2 = arr[n++];
            byte b3 = arr[n++];

            byte l = (byte) (b2 & 0x0f);
            byte m = (byte) (b1 & 0x03);

            // On a negative byte the shift fills in sign bits, and the XOR with 0xc0 clears them,
            // so 0xFF yields index 63 instead of -1.
            byte b1Temp = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2)
                    : ((b1 >> 2) ^ 0xc0));
            byte b2Temp = (byte) ((b2 & 0x80) == 0 ? (b2 >> 4)
                    : ((b2 >> 4) ^ 0xf0));
            byte b3Temp = (byte) ((b3 & 0x80) == 0 ? (b3 >> 6)
                    : ((b3 >> 6) ^ 0xfc));

            b1 = b1Temp;
            b2 = b2Temp;

            cs[k++] = ENCODE_TABLE[b1];
            // Each middle index joins one byte's low bits with the next byte's high bits: m holds
            // b1's low 2 bits and b2 now holds b2's high 4; l and b3Temp do the same for the third
            // index.
            cs[k++] = ENCODE_TABLE[m << 4 | b2];
            cs[k++] = ENCODE_TABLE[(l << 2) | b3Temp];
            // The fourth index is b3's low 6 bits.
            cs[k++] = ENCODE_TABLE[b3 & 0x3f];
            i++;
        }

        switch (bitRemain) {
            // One leftover byte gives two characters and two pads: 0xFF gives indexes 63 and 48,
            // so "/w==".
            case 8:
                byte b1 = arr[n];
                byte m1 = (byte) (b1 & 0x03);
                byte b1Temp = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2)
                        : ((b1 >> 2) ^ 0xc0));
                b1 = b1Temp;

                cs[k++] = ENCODE_TABLE[b1];
                cs[k++] = ENCODE_TABLE[m1 << 4];
                // The left index is taken before k++ takes effect and the right one after, so the
                // pad lands in two consecutive positions.
                cs[k++] = cs[k] = PAD_CHAR;
                break;
            // Two leftover bytes give three characters and one pad: 0x01 0x02 gives indexes 0, 16
            // and 8, so "AQI=".
            case 16:
                b1 = arr[n++];
                byte b2 = arr[n];
                byte l1 = (byte) (b2 & 0x0f);
                byte m2 = (byte) (b1 & 0x03);

                b1Temp = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2)
                        : ((b1 >> 2) ^ 0xc0));
                byte b2Temp = (byte) ((b2 & 0x80) == 0 ? (b2 >> 4)
                        : ((b2 >> 4) ^ 0xf0));
                b1 = b1Temp;
                b2 = b2Temp;

                cs[k++] = ENCODE_TABLE[b1];
                cs[k++] = ENCODE_TABLE[b2 | (m2 << 4)];
                cs[k++] = ENCODE_TABLE[l1 << 2];
                cs[k++] = PAD_CHAR;
                break;
        }

        return new String(cs);
    }
}
