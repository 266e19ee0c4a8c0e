/*
 * String helpers for DES encryption in CBC mode with PKCS5 padding, plus MD5 hex digests. Key and
 * IV both come from the base64 KEY through getKeyIV. encrypt hashes the UTF-8 bytes, prepends the
 * 16-byte MD5, encrypts, and returns MIME base64 wrapped at 76 characters with '\n'. desEncrypt
 * encrypts the default-charset bytes with no digest, uses Android Base64 DEFAULT, and returns null
 * on any exception.
 */
package com.synolin.tools;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "DES";
    /**
     * Must base64-decode to at least 16 bytes: the first 8 are the DES key and the next 8 the IV.
     * Any bytes beyond those are ignored.
     */
    public static String KEY = "YOUR_BASE64_KEY_HERE";

    // DES算法 带偏移量的CBC加密模式
    public static byte[] DES_CBC_Encrypt(byte[] content, SecretKeySpec key, IvParameterSpec iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);// 算法/模式/补码方式
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(content, 0, content.length);
    }

    /**
     * Returns the 16-byte MD5 of buf[offset, offset+length).
     */
    public static byte[] MD5Hash(byte[] buf, int offset, int length) throws Exception {
        byte[] bytes = null;
        MessageDigest md = MessageDigest.getInstance("MD5");
        synchronized (md) {
            md.update(buf, offset, length);
            bytes = md.digest();
        }
        return bytes;
    }

    /**
     * Copies md5 first, then src. For example, a 16-byte digest and 5-byte source give 21 bytes,
     * with the digest at 0..15 and the source at 16..20.
     */
    public static byte[] addMD5(byte[] md5, byte[] src) {
        byte[] dest = null;
        dest = new byte[md5.length + src.length];
        for (int i = 0; i < dest.length; i++) {
            if (i < md5.length) {
                dest[i] = md5[i];
            } else {
                dest[i] = src[i - md5.length];
            }
        }
        return dest;
    }

    public static String desEncrypt(String data) {
        byte[] src = data.getBytes();
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);// 算法/模式/补码方式
            byte[] keyBytes = new byte[8];
            byte[] keyIV = new byte[8];
            getKeyIV(KEY, keyBytes, keyIV);
            //使用CBC模式，需要一个向量iv，可增加加密算法的强度
            IvParameterSpec iv = new IvParameterSpec(keyIV);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, ALGORITHM), iv);
            byte[] encryptData = cipher.doFinal(src);
            return Base64.encodeToString(encryptData, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    //加密
    public static String encrypt(String data) {
        byte[] src = null;
        try {
            src = data.getBytes("utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        byte[] digHash1 = null;
        try {
            digHash1 = MD5Hash(src, 0, src.length);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // With PKCS5 padding, ciphertext length rounds up to the next multiple of 8 and always
        // grows. A 5-byte text makes 21 bytes of input and 24 of output; a 24-byte input becomes
        // 32.
        byte[] bins = addMD5(digHash1, src);
        byte[] keyBytes = new byte[8];
        byte[] keyIV = new byte[8];
        getKeyIV(KEY, keyBytes, keyIV);
        SecretKeySpec key = new SecretKeySpec(keyBytes, ALGORITHM);
        IvParameterSpec iv = new IvParameterSpec(keyIV);
        byte[] encryptData = null;
        try {
            encryptData = DES_CBC_Encrypt(bins, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] ciphertext_b = encryptData;
        return java.util.Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(ciphertext_b);
    }


    //载入密钥与向量：前8字节为密钥，后8字节为向量
    public static void getKeyIV(String key, byte[] keyBytes, byte[] keyIV) {
        byte[] keyIvPair = Base64.decode(key, Base64.DEFAULT);
        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] = keyIvPair[i];
        }
        for (int i = 0; i < keyIV.length; i++) {
            keyIV[i] = keyIvPair[i + 8];
        }

    }


    //由密钥字节生成DES密钥
    private static Key getRawKey(byte[] seed) throws Exception {
        DESKeySpec dks = new DESKeySpec(seed);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key key = keyFactory.generateSecret(dks);
        return key;
    }

    /**
     * Null or empty input returns "". Otherwise it gives 32 lowercase hex characters of the
     * default-charset bytes, with each byte zero-padded, so 0x0a becomes "0a".
     */
    public static String md5(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        byte[] md5 = new byte[0];
        try {
            md5 = MessageDigest.getInstance("MD5").digest(data.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : md5) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                builder.append(temp);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
