/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding. Text is UTF-8 encoded,
 * and the ciphertext travels as single-line Base64. Any failure, including a bad key, is printed
 * and reported as a null result rather than thrown.
 */
package com.dorvania.android.phone.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密，密文为 Base64。同一 key 同一明文得到同一密文（可用作存储的键）
 */
public class DesCipher {

    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private DesCipher() {
    }

    public static String encrypt(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            // NO_WRAP keeps the Base64 output on one line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 密文不合法时返回 null
     */
    public static String decrypt(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            // Invalid Base64, a wrong key or bad padding all throw here and end in the null return
            // below.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取 key 的前 8 个字节
     */
    private static SecretKey secretKey(String key) throws Exception {
        // DESKeySpec throws when the key is shorter than 8 bytes, and a null key throws as well.
        // Both are caught by the callers, which then return null.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8)));
    }
}
