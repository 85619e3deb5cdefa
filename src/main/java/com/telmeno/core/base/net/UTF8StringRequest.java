/*
 * Volley string request that decodes the body with a charset name from StringResolver instead of
 * one read from the response headers. It keeps Volley's header-derived cache entry.
 */
package com.telmeno.core.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

import unnamed.StringResolver;

public class UTF8StringRequest extends StringRequest {

    public UTF8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public UTF8StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The resolved charset name is applied to every response, whatever Content-Type the
            // server sends.
            parsed = new String(response.data, StringResolver.lookup(""));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset only when that name is not supported on
            // the device.
            parsed = new String(response.data);
        }
        // The cache entry still comes from the server's caching headers, so Volley's cache rules
        // are unchanged.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
