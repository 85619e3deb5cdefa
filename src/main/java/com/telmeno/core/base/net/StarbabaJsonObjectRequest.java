/*
 * Extends Volley's JsonObjectRequest to send one custom header, unzip response bytes through
 * FileUtil before parsing, and unwrap a server envelope. When the envelope code equals the success
 * code, the listener gets an empty object or a nested object. Any other code becomes a server
 * error with the code and message, and parse failures become ParseError.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class StarbabaJsonObjectRequest extends JsonObjectRequest {
    /**
     * Server status values; only STATUS_SUCCESS is used here, as the default success code.
     */
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
    public static final int STATUS_OVERDUE = -3;
    public static final int STATUS_REGISTER = -4;
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;
    public static final int STATUS_SUCCESS = 0;
    private String mHeaderValue;
    private int mSuccessCode = 0;

    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerValue, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        // Delegates with STATUS_SUCCESS, so code 0 means success.
        this(method, url, jsonRequest, headerValue, listener, errorListener, STATUS_SUCCESS);
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-empty header value replaces the default header map with a one-entry map.
        if (!TextUtils.isEmpty(this.mHeaderValue)) {
            Map<String, String> headers = new HashMap<>();
            headers.put(StringResolver.resolve(""), this.mHeaderValue);
            return headers;
        }
        return super.getHeaders();
    }

    /**
     * Runs on a network dispatcher thread; any unzip or JSON failure becomes a ParseError and
     * deliverResponse is never called.
     */
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = FileUtil.getUnZipString(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerValue, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mHeaderValue = headerValue;
        // Header text that is not JSON is kept as given; a JSON header has the resolved key
        // removed first.
        try {
            JSONObject headerJsonObject = new JSONObject(headerValue);
            if (headerJsonObject.has(StringResolver.resolve(""))) {
                headerJsonObject.remove(StringResolver.resolve(""));
                this.mHeaderValue = headerJsonObject.toString();
            }
        } catch (JSONException | NullPointerException e) { // a request may carry no header value
            e.printStackTrace();
        }
        this.mSuccessCode = successCode;
    }

    protected void deliverResponse(JSONObject response) {
        String tag = StringResolver.resolve("");
        LogUtils.logi(StringResolver.resolve(""), tag + response);
        try {
            // optInt yields 0 for a missing code, so with the default success code an envelope
            // without one is treated as success.
            int code = response.optInt(StringResolver.resolve(""));
            if (code == this.mSuccessCode) {
                String msg = response.optString(StringResolver.resolve(""));
                // If that field is empty or equals the resolved marker, a fresh empty object is
                // delivered. Otherwise the nested object is delivered, which is null when that key
                // is missing or not an object.
                if (StringResolver.resolve("").equals(msg) || "".equals(msg)) {
                    super.deliverResponse(new JSONObject());
                    return;
                } else {
                    super.deliverResponse(response.optJSONObject(StringResolver.resolve("")));
                    return;
                }
            }
            String errorMsg = response.optString(StringResolver.resolve(""));
            StarbabaServerError error = new StarbabaServerError();
            error.setErrorCode(code);
            error.setMessage(errorMsg);
            deliverError(error);
        } catch (Exception e) {
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }
            ParseError volleyError = new ParseError(e);
            volleyError.setStackTrace(e.getStackTrace());
            deliverError(volleyError);
        }
    }

    public String getBodyContentType() {
        return StringResolver.resolve("");
    }

    /**
     * Returns the JSON body bytes unchanged; the gzip subclass compresses this result.
     */
    public byte[] getBody() {
        return super.getBody();
    }
}
