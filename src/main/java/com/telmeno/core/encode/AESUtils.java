/*
 * Encrypts and decrypts strings with the AES transformation below, using the UTF-8 bytes of KEY as
 * the key. encrypt gives Base64 text without line breaks, and decrypt takes that text back to the
 * original string.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringResolver;

/**
 * AES of the device ids and keys sent to the server, with the SDK's key.
 */
public class AESUtils {
    private static final String KEY = StringResolver.lookup("");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String text) throws Exception {
        // A new Cipher is made per call, because Cipher instances keep state and are not meant to
        // be shared across threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException, which
        // reaches the caller through throws Exception.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // A wrong key, non-Base64 input or bad padding also surfaces as an exception to the
        // caller.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
