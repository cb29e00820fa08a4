/*
 * Encrypts and decrypts byte ranges with AES under one 128-bit key that the object keeps for its
 * whole life. The key comes either from a fresh key generator or from the caller's bytes. getKey
 * hands back those same bytes, so another instance built from them can read what this one wrote.
 * Each encrypt or decrypt call builds its own Cipher in ECB mode with PKCS5 padding, so no IV has
 * to be passed along and calls share only the key.
 */
package com.kk.dict.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.analytics.UmengReporter;

/**
 * AES加解密工具
 */
public class AesCipher {

    private static final String ALGORITHM = "AES";
    /**
     * 128 bits, so a generated key is 16 bytes long.
     */
    private static final int KEY_SIZE = 128;
    private static final String PRNG_ALGORITHM = "SHA1PRNG";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private byte[] keyBytes;
    private SecretKey secretKey;

    /**
     * 构造函数，生成随机密钥
     */
    public AesCipher() {
        keyBytes = generateRandomKey();
        secretKey = new SecretKeySpec(keyBytes, ALGORITHM);
    }

    /**
     * 构造函数，指定密钥
     *
     * @param bytes 指定的密钥
     */
    public AesCipher(byte[] bytes) {
        // The caller's array is stored as is and later returned by getKey. AES accepts 16, 24 or
        // 32 bytes, and a wrong length only shows up when a Cipher is initialized, not here.
        keyBytes = bytes;
        secretKey = new SecretKeySpec(keyBytes, ALGORITHM);
    }

    /**
     * 生成随机密钥
     *
     * @return byte[] 随机密钥
     */
    private byte[] generateRandomKey() {
        KeyGenerator kgen = null;
        try {
            kgen = KeyGenerator.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        kgen.init(KEY_SIZE);

        SecretKey secretKey = kgen.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * 由种子生成密钥
     *
     * @param seed 随机数种子
     * @return byte[] 密钥
     */
    private byte[] generateSeededKey(byte[] seed) {
        KeyGenerator kgen = null;
        SecureRandom random = null;
        try {
            kgen = KeyGenerator.getInstance(ALGORITHM);
            random = SecureRandom.getInstance(PRNG_ALGORITHM);
            random.setSeed(seed);
        } catch (NoSuchAlgorithmException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        kgen.init(KEY_SIZE, random);
        return kgen.generateKey().getEncoded();
    }

    /**
     * 解密
     */
    public byte[] decrypt(byte[] src, int length) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // Only the first length bytes of src are read. That length must be a multiple of 16 and
        // end in valid PKCS5 padding, or doFinal throws.
        return cipher.doFinal(src, 0, length);
    }

    /**
     * 加密
     */
    public byte[] encrypt(byte[] src, int length) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // Padding always adds 1 to 16 bytes, so the output rounds up to the next multiple of 16:
        // 20 input bytes give 32, and exactly 16 bytes also give 32.
        return cipher.doFinal(src, 0, length);
    }

    public byte[] getKey() {
        return keyBytes;
    }
}
