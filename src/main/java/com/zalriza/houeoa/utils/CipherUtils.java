/*
 * Provides MD5 hex digests and DES encryption and decryption. getDESKey builds a DES key from raw
 * bytes. encrypt runs a caller-named transformation over the UTF-8 bytes of a string and returns
 * hex, and decrypt reverses this, so both must get the same key and the same transformation
 * string. Conversion between hex and bytes is left to StringUtils.
 */
package com.zalriza.houeoa.utils;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 提供加密解密的工具类
 */
public final class CipherUtils {

    /**
     * 对字符串进行md5加密.
     * @param string 待加密的字符串.
     * @return md5加密后的字符串.
     */
    public static String md5(final String string) {
        byte[] bs = null;
        try {
            // The text is hashed as UTF-8 bytes, so the digest does not depend on the platform's
            // default charset.
            bs = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder(bs.length * 2);
        for (byte b : bs) {
            // Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes 255 and
            // prints "ff". Values below 16 get a leading zero, so 10 prints "0a". The 16-byte
            // digest therefore always gives 32 lowercase hex characters.
            int val = b&0xff;
            if(val < 0x10){
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    /**
     * 使用加密算法生成密钥.
     *
     * @param secret 密钥
     * @return SecretKey 密钥类
     * @throws Exception 抛出所有异常
     */
    public static Key getDESKey(final byte[] secret) throws Exception {
        // DESKeySpec reads the first 8 bytes of secret and ignores any extra bytes. It throws
        // InvalidKeyException when fewer than 8 are given.
        DESKeySpec desKey = new DESKeySpec(secret);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成密钥
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(desKey);
    }

    /**
     * 解密Des算法.
     *
     * @param src 待解密的数据（以hex形式）
     * @param key 密钥
     * @param transformation 加密算法
     * @return 解密后字符串
     * @throws Exception 抛出所有异常
     */
    public static String decrypt(final String src, final Key key,
                                  final String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // src must be hex text of the kind encrypt returns. The decoded bytes go to doFinal in one
        // piece, which throws if their length or padding does not fit the transformation.
        byte[] encByte = StringUtils.hexStringToByteArray(src);
        byte[] buf = cipher.doFinal(encByte);
        return new String(buf, "utf8");
    }

    /**
     * 加密Des算法.
     *
     * @param src 待加密的数据
     * @param key 密钥
     * @param transformation 加密算法
     * @return 加密后字符串(转换为hex)
     * @throws Exception 抛出所有异常
     */
    public static String encrypt(final String src, final Key key,
                                 final String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The plaintext is encoded as UTF-8 before encryption, matching the "utf8" decoding in
        // decrypt, so non-ASCII text comes back unchanged.
        byte[] buf = cipher.doFinal(src.getBytes("utf8"));
        return StringUtils.byteArrayToHexString(buf);
    }
}
