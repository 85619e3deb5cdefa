/*
 * Signs an ad request header in place by adding an AES-encrypted access key and an uppercase hex
 * HMAC of a string built from some header fields. Both keys are taken from the ad service module.
 * The encrypted key is cached after the first success, and the header is left unchanged unless
 * both values are non-empty.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class SecureVerifier {

    private static final String HEADER_AK = StringResolver.resolve("");
    private static final String HEADER_SIGN = StringResolver.resolve("");
    private static final String HMAC_ALGORITHM = StringResolver.resolve("");
    private static final String CHARSET = StringResolver.resolve("");
    /**
     * Stays null when the key is empty or encryption fails, so the next call tries again.
     */
    private static volatile String encryptedAk;

    public static void SecureVerifyAdHead(JSONObject headJson) {
        String ak = getEncryptedAk();
        String sign = computeSignature(headJson);
        if (!TextUtils.isEmpty(ak) && !TextUtils.isEmpty(sign)) {
            try {
                headJson.put(HEADER_AK, ak);
                headJson.put(HEADER_SIGN, sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getEncryptedAk() {
        if (encryptedAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = loadAk();
                try {
                    encryptedAk = !TextUtils.isEmpty(ak) ? AESUtils.encrypt(ak) : null;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return encryptedAk;
    }

    /**
     * The secret key and the message are encoded with the same charset, and one algorithm name
     * serves both the key spec and the Mac.
     */
    private static String computeHmac(String sk, String param) throws Exception {
        byte[] data = sk.getBytes(CHARSET);
        SecretKeySpec spec = new SecretKeySpec(data, HMAC_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(spec);
        byte[] digest = mac.doFinal(param.getBytes(CHARSET));

        // To hex string.
        StringBuilder builder = new StringBuilder();
        for (byte item : digest) {
            // OR-ing with 0x100 forces three hex digits so substring(1, 3) keeps a leading zero:
            // byte 0x0A gives "10a" and then "0a".
            builder.append(Integer.toHexString((item & 0xFF) | 0x100).substring(1, 3));
        }
        return builder.toString().toUpperCase();
    }

    private static String computeSignature(JSONObject headData) {
        String sk = loadSk();
        // No secret key means no signature, which makes the caller skip both header fields.
        if (TextUtils.isEmpty(sk)) return null;
        String content = buildSignContent(headData);
        String sign = null;
        try {
            sign = computeHmac(sk, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }

    private static String loadAk() {
        return ModuleService.getService(IModuleSceneAdService.class).getAk();
    }

    private static String buildSignContent(JSONObject headData) {
        String fieldValue = headData.optString(StringResolver.resolve(""));
        // When the first field is empty and the other key exists, its value is AES-decrypted; if
        // decryption fails the still-encrypted value is signed.
        if (TextUtils.isEmpty(fieldValue) && headData.has(StringResolver.resolve(""))) {
            fieldValue = headData.optString(StringResolver.resolve(""));
            try {
                fieldValue = AESUtils.decrypt(fieldValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fields are joined with fixed separators; a missing long field contributes 0 and a
        // missing string field an empty string.
        return StringResolver.resolve("") + headData.optString(StringResolver.resolve("")) + StringResolver.resolve("") + fieldValue
                + StringResolver.resolve("") + headData.optLong(StringResolver.resolve(""));
    }

    private static String loadSk() {
        return ModuleService.getService(IModuleSceneAdService.class).getSk();
    }
}
