/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters; any exception, including one from a null input, prints its trace and yields null.
 */
package com.sylarix.nanniwan.utils;

import java.security.MessageDigest;

/**
 * 提交前的数据处理
 */
public class PostBack {

    /**
     * MD5,32位小写十六进制
     */
    public static String stringToMD5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // toHexString drops leading zeros, so 0x0A alone would give a; the padding makes
                // it 0a and keeps every byte at two characters.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
