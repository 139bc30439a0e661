/*
 * Decrypts server ciphertext with a fixed work key and builds AES encrypt ciphers from a key and
 * IV passed in. Both paths decode their Base64 inputs first and use CBC with PKCS5 padding.
 */
package com.huawei.hiresearch.common.utli;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密。服务器下发的密钥用与服务器约定的工作密钥加密传输.
 */
public final class EncryptUtil {
    private static final String AES = "AES";
    /**
     * CBC with PKCS5 padding, so the IV must decode to 16 bytes.
     */
    private static final String AES_CBC = "AES/CBC/PKCS5Padding";

    /**
     * 与研究服务器约定的工作密钥（Base64，32字节）
     */
    private static final String WORK_KEY = "cmVzZWFyY2gtc2RrLXdvcmsta2V5LTAwMDAwMDAwMDE=";

    private EncryptUtil() {
    }

    /**
     * 用工作密钥解密服务器下发的密文
     *
     * @param ivParameter IV（Base64）
     * @param encrypted   密文（Base64）
     * @return 明文
     */
    public static String decrypt(String ivParameter, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(AES_CBC);
            // The key text is decoded again on every call; the IV must be 16 bytes, or init fails.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(WORK_KEY, Base64.NO_WRAP), AES),
                    new IvParameterSpec(Base64.decode(ivParameter, Base64.NO_WRAP)));
            // The plaintext bytes are read as UTF-8.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    /**
     * 初始化AES加密器
     *
     * @param key         密钥（Base64）
     * @param ivParameter IV（Base64）
     * @return 加密模式的Cipher
     * @throws GeneralSecurityException 密钥或IV无效
     */
    public static Cipher initAESCipher(String key, String ivParameter) throws GeneralSecurityException {
        // Unlike decrypt, failures are not wrapped: a bad key length or IV throws
        // GeneralSecurityException, and bad Base64 throws IllegalArgumentException.
        Cipher cipher = Cipher.getInstance(AES_CBC);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), AES),
                new IvParameterSpec(Base64.decode(ivParameter, Base64.NO_WRAP)));
        // A new Cipher on each call, already initialized for encryption.
        return cipher;
    }
}
