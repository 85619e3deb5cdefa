/*
 * Two families share the name encode. The JSONObject overloads hash the header's JSON text: MD5
 * hex, or SHA-256 for encodeOpen, with sign using the MD5 form. The String overloads Base64 the
 * UTF-8 text without line breaks, and the request and response body methods use them.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Header signatures (digests of the header JSON) and the body encoding of the encoded requests.
 */
public class EncodeUtils {

    public static String encode(JSONObject header) {
        // The digest is taken of toString, so any change in the header's text gives a different
        // signature.
        return EncryptUtils.encryptMD5ToString(header.toString());
    }

    public static String encodeOpen(JSONObject header) {
        return EncryptUtils.encryptSHA256ToString(header.toString());
    }

    public static String sign(JSONObject header) {
        return encode(header);
    }

    /**
     * Beware the overload: a String argument is Base64-encoded here, not hashed as a JSONObject
     * would be.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        // Inverse of encode(String). Malformed input makes Base64.decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encodeRequestBody(String body) {
        return encode(body);
    }

    public static String decodeResponseBody(String body) {
        return decode(body);
    }
}
