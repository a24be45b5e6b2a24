/*
 * Encrypts text with Triple DES in CBC mode and returns it Base64-encoded, using a key and IV held
 * in static fields that must be set before the first call.
 */
package com.sylarix.nanniwan.utils;

import com.sylarix.nanniwan.third.alipay.Base64Encoder;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密(DESede/CBC/PKCS5Padding),结果为Base64
 * 调用前设置secretKey(取前24字节)和iv(8字节)
 */
public class DES3 {

    /**
     * 密钥
     */
    public static String secretKey;
    /**
     * 向量
     */
    public static String iv;

    private static final String encoding = "utf-8";

    /**
     * 加密
     */
    public static String encode(String plainText) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the UTF-8 key and throws if there are fewer;
        // the IV must be exactly 8 bytes or init throws.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        Key deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes(encoding));
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        // PKCS5 padding rounds up to the next multiple of 8 bytes: 10 bytes of text give 16 bytes
        // of ciphertext, 16 give 24.
        byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
        return Base64Encoder.encode(encryptData);
    }
}
