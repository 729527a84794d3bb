/*
 * Computes lowercase hex MD5 digests of byte arrays, or of strings encoded as UTF-8, and returns
 * null for null input; the string overload delegates to the byte overload.
 */
package com.jalmetro.common.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 计算工具类
 */
public class Md5Utils {

    /**
     * 计算 MD5 值
     * @param bytes 需要计算 MD5 的二进制数据
     * @return MD5 的16进制字符串
     */
    public static String md5Hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] md5Rslt;
        try {
            MessageDigest md5MsgDigest = MessageDigest.getInstance("MD5");
            md5Rslt = md5MsgDigest.digest(bytes);
        } catch (NoSuchAlgorithmException err) {
            // Every Java platform is required to support MD5, so this exception is wrapped as
            // unchecked.
            throw new RuntimeException("MD5 should be supported!", err);
        }
        StringBuilder md5HexStr = new StringBuilder(2 * md5Rslt.length);
        for (byte b : md5Rslt) {
            // b&0xFF maps negative bytes into 0 to 255, so -1 becomes "ff", and values below 0x10
            // get a leading zero so each byte gives two digits and the result has 32 characters.
            if ((b&0xFF) < 0x10) {
                md5HexStr.append('0');
            }
            md5HexStr.append(Integer.toHexString(b&0xFF));
        }
        return md5HexStr.toString();
    }

    /**
     * #md5Hex(byte[])
     * @param str 需要计算 MD5 的字符串
     */
    public static String md5Hex(String str) {
        if (str == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException err) {
            throw new RuntimeException("UTF-8 should be supported!", err);
        }
        return md5Hex(bytes);
    }
}
