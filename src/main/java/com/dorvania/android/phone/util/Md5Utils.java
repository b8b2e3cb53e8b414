/*
 * Computes hex digests of text. md5Suffixed and md5Prefixed join the string forms of their
 * arguments with a constant string placed after or before them, then pass the result to digest.
 * digest hashes the UTF-8 bytes with the named MessageDigest algorithm and turns the bytes into
 * lowercase hex through toHex.
 */
package com.dorvania.android.phone.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * body+后缀
     */
    public static String md5Suffixed(Object ...contents){
        StringBuffer sb = new StringBuffer();
        for (Object content : contents) {
            // append uses String.valueOf, so a null argument contributes the text "null".
            sb.append(content);
        }
        return digest(sb.append("SIGN_SALT_PLACEHOLDER").toString(), "md5");
    }

    /**
     * 前缀+body
     */
    public static String md5Prefixed(Object ...contents){
        StringBuffer sb = new StringBuffer();
        sb.append("SIGN_SALT_PLACEHOLDER");
        for (Object content : contents) {
            sb.append(content);
        }
        return digest(sb.toString(), "md5");
    }

    /**
     * 使用指定算法（默认md5）进行加密
     */
    public static String digest(String plainText, String algorithmName) {
        // Blank input throws. The helpers above always add the constant, so their input is never
        // blank.
        if (plainText == null || "".equals(plainText.trim())) {
            throw new IllegalArgumentException("请输入要加密的内容");
        }
        if (algorithmName == null || "".equals(algorithmName.trim())) {
            // A null or blank algorithm name falls back to md5.
            algorithmName = "md5";
        }
        String encodeStr = null;
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance(algorithmName);
            messageDigest.update(plainText.getBytes("UTF8"));
            encodeStr = toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    private static String toHex(byte bytes[]) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // The signed byte becomes 0..255, so -1 becomes 255 and prints "ff". Values under 16
            // get a leading zero, so 10 prints "0a", and each byte always gives two characters: 32
            // for MD5.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }


}
