/*
 * Sends the parent's JSON request gzipped: the body bytes are compressed through FileUtil and one
 * extra header entry is added. Response unzipping and envelope handling are inherited.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telmeno.core.base.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringResolver;

public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {
    @Override
    public byte[] getBody() {
        // super.getBody gives the plain JSON bytes, which are compressed before sending.
        byte[] jsonBytes = super.getBody();
        return FileUtil.getGZIPBytes(jsonBytes);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied into a new map because the parent may return Volley's immutable empty header map.
        Map<String, String> map = new HashMap<>(super.getHeaders());
        map.put(StringResolver.resolve(""), StringResolver.resolve(""));
        return map;
    }

    /**
     * Uses the parent's default success code.
     */
    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerValue, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headerValue, listener, errorListener);
    }

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerValue, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, headerValue, listener, errorListener, successCode);
    }
}
