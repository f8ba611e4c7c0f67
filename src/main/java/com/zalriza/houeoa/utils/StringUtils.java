/*
 * Converts between hex text and byte arrays.
 */
package com.zalriza.houeoa.utils;

/**
 * 字符串与十六进制转换
 */
public class StringUtils {

    /**
     * "0a1B..." to bytes; two hex digits per byte.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        // The array holds len / 2 bytes. For an odd length the last character is ignored: "abc"
        // gives one byte, 0xab.
        byte[] data = new byte[len / 2];
        for (int i = 0; i + 1 < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Bytes to lower-case hex, two digits per byte.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" instead
            // of a negative number.
            int v = b & 0xff;
            // Values under 16 get a leading zero so each byte is always two characters: 10 becomes
            // "0a".
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
}
