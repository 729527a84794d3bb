/*
 * Computes MD5 digests of byte arrays or UTF-8 strings and renders them as uppercase hexadecimal;
 * the string overload encodes and delegates to the byte overload, which hashes and passes the
 * digest to toHex, while md5Sixteen trims the 32-character result.
 */
package com.jalmetro.common.base;

import java.security.MessageDigest;

public class Md5Util {
    /**
     * Uppercase digits, so every output uses A-F rather than a-f.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Returns null if hashing fails.
     */
    public static String md5(byte[] bytes) {
        // Stays null when any exception is thrown, so callers must handle a null result.
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            result = toHex(messageDigest.digest());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    public static String md5(String value) {
        String result = null;
        if (value != null) {
            try {
                // UTF-8 is fixed so the same text hashes identically whatever the platform default
                // charset; a null value skips hashing and returns null.
                result = md5(value.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 字节数组到16进制字符串的转换
     * 
     * @param bytes
     *            输入字节数组
     * @return 返回16进制字符串
     */
    public static String toHex(byte[] bytes) {
        String result;
        if (bytes == null) {
            result = null;
        } else {
            StringBuilder ret = new StringBuilder(2 * bytes.length);

            for (int i = 0; i < bytes.length; i++) {
                // The mask and unsigned shift give the high nibble without sign extension, e.g.
                // byte 0xAB yields 'A' here and 'B' on the next line.
                ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
                ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
            }
            result = ret.toString();
        }
        return result;
    }

    /**
     * 获得16个字符的md5
     */
    public static String md5Sixteen(String s) {
        // The 32-character hex digest is cut to indexes 8 through 23, its middle 16 characters.
        return md5(s).substring(8, 24);
    }

}
