/*
 * Sends a JSON request whose body is run through EncodeUtils and whose response body is decoded
 * before use, then unwraps the server's envelope. If the envelope code equals the success code,
 * the payload field is passed on as a string and re-parsed into a JSONObject for the caller's
 * listener. Otherwise a server error with code and message goes to the error listener. Both
 * outcomes are logged and forwarded through the outer request object, and builders always target
 * the shared default queue from NetWorker.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Typed as a String request so the envelope can be unwrapped before the payload is turned into
     * JSON by deliverJsonResponse.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {
        public static final int STATUS_SUCCESS = 0;
        private String mHeaderValue;
        private int mSuccessCode = 0;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerValue, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener, int successCode) {
            // The body is the encoded form of the JSON text, which JsonRequest sends as bytes; the
            // String listener only bridges to the JSON listener.
            super(method, url, EncodeUtils.encodeRequestBody(jsonRequest.toString()), new Response.Listener<String>() {
                public void onResponse(String response) {
                    deliverJsonResponse(listener, errorListener, response);
                }
            }, errorListener);
            // Encodes a second time just for the log line, and only when logging is on.
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + EncodeUtils.encodeRequestBody(jsonRequest.toString()));
            }
            this.mSuccessCode = successCode;
            this.mHeaderValue = headerValue;
            // If the header text is a JSON object holding the resolved key, that key is dropped
            // before sending; header text that is not JSON is sent as given.
            try {
                JSONObject headerJsonObject = new JSONObject(headerValue);
                if (headerJsonObject.has(StringResolver.resolve(""))) {
                    headerJsonObject.remove(StringResolver.resolve(""));
                    this.mHeaderValue = headerJsonObject.toString();
                }
            } catch (JSONException e) {
            }
        }

        /**
         * With a null listener the response is dropped. A payload that is not a JSON object
         * becomes a VolleyError for the error listener.
         */
        private static void deliverJsonResponse(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String response) {
            if (listener != null) {
                try {
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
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
         * Receives the decoded body from parseNetworkResponse. optInt yields 0 for a missing code,
         * so with the default success code an envelope without one counts as success.
         */
        protected void deliverResponse(String result) {
            String tag = StringResolver.resolve("");
            LogUtils.logi(StringResolver.resolve(""), tag + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt(StringResolver.resolve(""));
                if (code == this.mSuccessCode) {
                    String resultData = jsonObject.optString(StringResolver.resolve(""));
                    // An empty payload, or one equal to the resolved marker, is replaced by a
                    // fixed resolved string before delivery.
                    if (resultData == null || StringResolver.resolve("").equals(resultData) || "".equals(resultData)) {
                        super.deliverResponse(StringResolver.resolve(""));
                        return;
                    } else {
                        super.deliverResponse(resultData);
                        return;
                    }
                }
                // Any other code becomes a server error carrying that code and the envelope
                // message.
                String msg = jsonObject.optString(StringResolver.resolve(""));
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(code);
                error.setMessage(msg);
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

        /**
         * Runs on a network dispatcher thread. Bytes become a string in the platform default
         * charset and are then decoded; any failure skips deliverResponse and reports a
         * ParseError.
         */
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(EncodeUtils.decodeResponseBody(new String(response.data)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        public String getBodyContentType() {
            return StringResolver.resolve("");
        }
    }

    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {
        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Defaults the body to an empty object so encoding never sees null; a missing URL is
         * rejected.
         */
        public SecurityNetRequest build() {
            if (this.mRequestData == null) {
                this.mRequestData = new JSONObject();
            }
            if (this.mRequestUrl != null) {
                return new SecurityNetRequest(this);
            }
            throw new IllegalArgumentException(StringResolver.resolve(""));
        }
    }

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // Set after the base constructor runs, so envelopes with code 0 count as success.
        this.mSuccessCode = 0;
    }

    /**
     * Wraps the caller's listeners so each outcome is logged before being forwarded. The header
     * string is passed to the request and reused in the logs.
     */
    protected Request<?> createRequest(String header, JSONObject requestData) {
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                logAndNotifySuccess(header, response);
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                logAndNotifyError(header, error);
            }
        };
        Request<String> request = new SecurityJsonObjectRequest(this.mMethod, this.mRequestUrl, requestData, header, listener, errorListener, this.mSuccessCode);
        // A builder-supplied policy wins; otherwise the timeout is 30000 ms with Volley's default
        // retry count and backoff multiplier.
        if (this.mDefaultRetryPolicy != null) {
            request.setRetryPolicy(this.mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + this.mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + this.mRequestUrl);
            // The log shows the array field when it is set, otherwise the object body.
            if (this.mRequestArray != null) {
                LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + this.mRequestArray.toString());
            } else {
                LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (this.mRequestData != null ? this.mRequestData.toString() : ""));
            }
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + header);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }
        return request;
    }

    /**
     * Forwards the error whether or not logging is on; a null error listener leaves it unreported.
     */
    private void logAndNotifyError(String header, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + this.mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + this.mRequestUrl);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (this.mRequestData != null ? this.mRequestData.toString() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + header);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }
        if (this.mErrorListener != null) {
            this.mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * Same flow for success: the listener receives the payload object after envelope unwrapping.
     */
    private void logAndNotifySuccess(String header, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + this.mMethod);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + this.mRequestUrl);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (this.mRequestData != null ? this.mRequestData.toString() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + header);
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve("") + (response != null ? response.toString() : ""));
            LogUtils.logv(StringResolver.resolve(""), StringResolver.resolve(""));
        }
        if (this.mListener != null) {
            this.mListener.onResponse(response);
        }
    }

    /**
     * Every builder made here uses the shared default queue, so responses arrive through Volley's
     * standard delivery.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }
}
