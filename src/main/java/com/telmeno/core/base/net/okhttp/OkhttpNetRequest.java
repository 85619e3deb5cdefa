/*
 * Sends asynchronous JSON requests through a lazily built shared OkHttpClient. Each request
 * carries one header holding NetServerUtils' header JSON plus a timestamp and a signature. When
 * params are given they are wrapped in an outer object, encoded by EncodeUtils and POSTed. The
 * reply is decoded, parsed as JSON and sorted by its error code. Code 0 reaches the success
 * listener. Other codes, a missing body or any parse or decode exception reach the error listener.
 * Every callback and its logging run on the UI thread through ThreadUtils.
 */
package com.telmeno.core.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

/**
 * Okhttp 请求
 */
public class OkhttpNetRequest {

    private static OkHttpClient client;
    /**
     * Log tag shared by both logging helpers.
     */
    protected static final String TAG = StringResolver.lookup("");

    /**
     * Logs the method, the URL, the caller's original params rather than the encoded body, the
     * header JSON and the exception message, only when LogUtils logging is on.
     */
    private static void logFailure(@NonNull Call call, String head, JSONObject body, Exception e) {
        if (LogUtils.isLogEnable()) {
            StringBuilder builder = new StringBuilder();
            LogUtils.logv(TAG, StringResolver.lookup(""));
            LogUtils.logv(TAG, StringResolver.lookup(""));
            Request request = call.request();
            LogUtils.logv(TAG, StringResolver.lookup("") + request.method());
            LogUtils.logv(TAG, StringResolver.lookup("") + request.url());
            builder.append(StringResolver.lookup("")).append(body == null ? "" : body.toString());
            LogUtils.logv(TAG, builder.toString());
            LogUtils.logv(TAG, StringResolver.lookup("") + head);
            LogUtils.logv(TAG, StringResolver.lookup("") + e.getMessage());
            LogUtils.logv(TAG, StringResolver.lookup(""));
        }
    }

    /**
     * Mirrors logFailure but prints the whole decoded response JSON, including its error code.
     */
    private static void logResponse(@NonNull Call call, String head, JSONObject body, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            StringBuilder builder = new StringBuilder();
            LogUtils.logv(TAG, StringResolver.lookup(""));
            LogUtils.logv(TAG, StringResolver.lookup(""));
            Request request = call.request();
            LogUtils.logv(TAG, StringResolver.lookup("") + request.method());
            LogUtils.logv(TAG, StringResolver.lookup("") + request.url());
            builder.append(StringResolver.lookup("")).append(body == null ? "" : body.toString());
            LogUtils.logv(TAG, builder.toString());
            LogUtils.logv(TAG, StringResolver.lookup("") + head);
            LogUtils.logv(TAG, StringResolver.lookup("") + response);
            LogUtils.logv(TAG, StringResolver.lookup(""));
        }
    }

    /**
     * Built on first call and reused after that. Only the connect timeout is set, and retrying on
     * connection failure is on. The event listener factory comes from NetworkOkhttpListener, so
     * every call made through this client reports its phases to it.
     */
    public static OkHttpClient newOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    /**
     * 请求网络
     */
    public static void request(Context context, String url, JSONObject params, final com.android.volley.Response.Listener<JSONObject> listener, final com.android.volley.Response.ErrorListener errorListener) {
        // 拼接头部数据
        JSONObject authHeader = NetServerUtils.getPheadJson(context);

        try {
            // The timestamp is added before signing so the signature covers it. The sign field is
            // added afterwards, so it is not part of its own input.
            authHeader.put(StringResolver.lookup(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(authHeader);
            authHeader.put(StringResolver.lookup(""), sign);
        } catch (JSONException e) {
        }

        // Captured once, so the header that is sent and the header that is logged are identical.
        final String head = authHeader.toString();

        okhttp3.Headers.Builder headerBuilder = new okhttp3.Headers.Builder();
        // addUnsafeNonAscii lets the header value hold non-ASCII characters that
        // Headers.Builder.add would reject.
        headerBuilder.addUnsafeNonAscii(StringResolver.lookup(""), head);
        Request.Builder builder = new Request.Builder().url(url).headers(headerBuilder.build());
        // With null params no body is set, and the request goes out as OkHttp's default GET.
        if (params != null) {
            JSONObject bodyJson = new JSONObject();
            try {
                // The caller's params are nested under a single key, and that outer object is what
                // gets encoded.
                bodyJson.put(StringResolver.lookup(""), params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse(StringResolver.lookup("")), EncodeUtils.encode(bodyJson.toString()));
            builder.post(body);
        }
        Request request = builder.build();
        Call call = newOkHttpClient().newCall(request);
        // enqueue returns at once. The callbacks run on an OkHttp dispatcher thread, which is why
        // each listener call is posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // With a null errorListener the failure is dropped and not logged, because the
                // logging sits inside the posted block.
                if (errorListener != null)
                    ThreadUtils.runInUIThread(() -> {
                        logFailure(call, head, params, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads and closes the whole body. The HTTP status is not
                        // checked, so a non-2xx reply is decoded and parsed the same way.
                        String result = EncodeUtils.decode(body.string());
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when the field is missing or not numeric, so such a
                        // reply is treated as success.
                        int errorCode = jsonObject.optInt(StringResolver.lookup(""));
                        if (errorCode == 0) {
                            if (listener != null)
                                ThreadUtils.runInUIThread(() -> {
                                    logResponse(call, head, params, jsonObject);
                                    // The listener may receive null when the data field is absent
                                    // or is not a JSON object.
                                    listener.onResponse(jsonObject.optJSONObject(StringResolver.lookup("")));
                                });
                        } else {
                            // optString yields an empty message when the server sends none.
                            String errorMsg = jsonObject.optString(StringResolver.lookup(""));
                            StarbabaServerError error = new StarbabaServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(errorMsg);

                            if (errorListener != null)
                                ThreadUtils.runInUIThread(() -> {
                                    logResponse(call, head, params, jsonObject);
                                    errorListener.onErrorResponse(error);
                                });
                        }
                    } else {
                        // A response without a body is reported as a ParseError wrapping this
                        // exception, with the stack trace copied so it points here.
                        NullPointerException e = new NullPointerException(StringResolver.lookup(""));
                        ParseError parseError = new ParseError(e);
                        parseError.setStackTrace(e.getStackTrace());
                        if (errorListener != null)
                            ThreadUtils.runInUIThread(() -> {
                                logFailure(call, head, params, e);
                                errorListener.onErrorResponse(parseError);
                            });
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    ParseError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());
                    if (errorListener != null)
                        ThreadUtils.runInUIThread(() -> {
                            logFailure(call, head, params, e);
                            errorListener.onErrorResponse(error);
                        });
                }
            }
        });
    }

}
