/*
 * Sends a protobuf-encoded request through a Volley queue and hands the caller the reply as a
 * typed protobuf message. A caller gets a ProtobufBuilder from requestBuilder, sets the URL and
 * the outgoing message, and build() returns a ProtobufNetRequest. createRequest then wraps
 * everything in a ProtobufRequest whose listeners log and forward to mListener or mErrorListener.
 * ProtobufRequest sends the serialized message and keeps the reply bytes unparsed until delivery.
 * There it either parses the bytes directly as the prototype's type or unwraps a
 * NetProtobuf.Response envelope, checking its code before parsing the data field.
 */
package com.telmeno.core.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.base.net.AbstractNetRequest;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringResolver;

public class ProtobufNetRequest<T extends Message> extends AbstractNetRequest<ProtobufNetRequest<T>, T> {
    private final Message requestMessage;
    /**
     * Instance of the expected response type; only its newBuilderForType is used, as a factory for
     * parsing replies.
     */
    private final T prototype;
    /**
     * When true, the reply body is the message itself rather than a NetProtobuf.Response envelope;
     * it is passed to ProtobufRequest as rawResponse.
     */
    private boolean customResponseEnabled;

    protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
        super(builder);
        this.requestMessage = builder.requestMessage;
        this.prototype = builder.prototype;
        this.customResponseEnabled = builder.customResponseEnabled;
        // Zero matches ProtobufRequest.STATUS_SUCCESS, the envelope code that deliverResponse
        // treats as success.
        this.mSuccessCode = 0;
    }

    /**
     * Runs for every error that reaches the ErrorListener given to ProtobufRequest: transport
     * failures, parse errors and non-zero envelope codes. The details are logged only when logging
     * is enabled, but the error is forwarded either way.
     */
    private void logErrorResponse(String header, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + mMethod);
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + mRequestUrl);
            // Prints the outgoing message as JSON, or empty text when no message was set.
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + (requestMessage != null ? new JsonFormat().printToString(requestMessage) : ""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + header);
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        }
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * The unchecked cast to T holds because deliverMessage builds every response from the
     * prototype's own builder.
     */
    private void logSuccessResponse(String header, Message response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + mMethod);
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + mRequestUrl);
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + (requestMessage != null ? new JsonFormat().printToString(requestMessage) : ""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + header);
            // The response body is printed unless its class simple name equals the resolved name.
            if (response != null && !response.getClass().getSimpleName().equals(StringResolver.lookup(""))) {
                LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + new JsonFormat().printToString(response));
            }
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        }
        if (mListener != null) {
            this.mListener.onResponse((T) response);
        }
    }

    /**
     * The builder's constructor and setPrototype are private, so code outside this class obtains
     * builders only here, always with a prototype and NetWorker's queue for the context.
     */
    public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T prototype) {
        RequestQueue queue = NetWorker.getRequestQueue(context);
        return new ProtobufBuilder<T>(context, queue).setPrototype(prototype);
    }

    @Override
    protected Request<?> createRequest(String header, JSONObject data) {
        // A raw Listener type lets this lambda be passed where ProtobufRequest expects
        // Listener<T>.
        Response.Listener successListener = (Response.Listener<Message>) response -> logSuccessResponse(header, response);

        Response.ErrorListener errorListener = error -> logErrorResponse(header, error);

        ProtobufRequest<T> request = new ProtobufRequest<T>(mMethod,
                mRequestUrl, header, requestMessage, prototype,customResponseEnabled,successListener,errorListener);

        // A policy set on the builder wins. Otherwise the timeout is 30000 ms, with Volley's
        // default retry count and backoff multiplier.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(defaultRetryPolicy);
        }

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + mMethod);
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + mRequestUrl);
            // mRequestArray is only logged here; the body actually sent is always requestMessage,
            // via getBody.
            if (mRequestArray != null) {
                LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + mRequestArray.toString());
            } else {
                LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + (requestMessage != null ? new JsonFormat().printToString(requestMessage) : ""));
            }
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup("") + header);
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        }

        // The request is returned without being added to a queue.
        return request;
    }

    public static class ProtobufBuilder<T extends Message> extends AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {

        private Message requestMessage;
        private T prototype;
        private boolean customResponseEnabled = false;

        private ProtobufBuilder<T> setPrototype(T prototype) {
            this.prototype = prototype;
            return this;
        }

        /**
         * The outgoing message may be of any Message type, unrelated to T. If none is set, getBody
         * returns null and no body is sent.
         */
        public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M requestMessage) {
            this.requestMessage = requestMessage;
            return this;
        }

        /**
         * 不按照纯Protobuf的Response格式解析
         */
        public ProtobufBuilder<T> customResponse() {
            // Makes the reply be parsed directly as T instead of unwrapping the
            // NetProtobuf.Response envelope first.
            customResponseEnabled = true;
            return this;
        }

        private ProtobufBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public ProtobufNetRequest<T> build() {
            // A missing mRequestData becomes an empty JSONObject. A missing URL aborts with
            // IllegalArgumentException before any request exists.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringResolver.lookup(""));
            }

            return new ProtobufNetRequest<T>(this);
        }
    }


    /**
     * Typed as byte[] so that parsing into T happens in deliverResponse rather than in
     * parseNetworkResponse.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {

        public static final int STATUS_SUCCESS = 0;
        /**
         * Used only to read parsedListener inside deliverMessage.
         */
        private final Object lock = new Object();
        private final String header;
        // 请求参数
        private final MessageLite requestBody;
        private final Response.Listener<T> parsedListener;
        private final T prototype;
        private final boolean rawResponse;

        public ProtobufRequest(int method, String url,
                               String header,
                               MessageLite body,
                               T prototype,
                               boolean rawResponse,
                               Response.Listener<T> listener,
                               @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.header = header;
            this.requestBody = body;
            this.parsedListener = listener;
            this.prototype = prototype;
            this.rawResponse = rawResponse;
        }

        /**
         * Each parse starts from a fresh builder taken from the prototype. Malformed bytes make
         * mergeFrom throw, and deliverResponse turns that into a ParseError. With no listener,
         * nothing is parsed and no error is raised.
         */
        private void deliverMessage(ByteString byteString) throws InvalidProtocolBufferException {
            if (parsedListener != null) {
                Response.Listener listener;
                synchronized (lock) {
                    listener = parsedListener;
                }
                listener.onResponse(prototype.newBuilderForType().mergeFrom(byteString).build());
            }

        }


        @Override
        public byte[] getBody() {
            // The serialized request message; null tells Volley there is no body.
            if (requestBody != null) {
                return requestBody.toByteArray();
            }

            return null;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header yields a map with exactly one entry under the resolved key,
            // replacing Volley's default headers rather than adding to them. A null or empty
            // header falls back to the defaults.
            if (!TextUtils.isEmpty(header)) {
                Map<String, String> headerMap = new HashMap<>();
                String key = StringResolver.lookup("");
                headerMap.put(key, header);
                return headerMap;
            }
            return super.getHeaders();
        }


        @Override
        public String getBodyContentType() {
            return StringResolver.lookup("");
        }


        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes pass through unchanged, with a cache entry built from the response
                // headers. Any exception here becomes a ParseError.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception error) {
                return Response.error(new ParseError(error));
            }
        }

        @Override
        protected void deliverResponse(byte[] response) {
            try {
                // In raw mode the whole body, for example 12 bytes, is parsed as T. Otherwise
                // those bytes are first read as an envelope.
                if (rawResponse) {
                    deliverMessage(ByteString.copyFrom(response));
                } else {
                    // The envelope carries code, msg and data. For code 0, data is parsed as T.
                    // For code 5, the error listener gets a StarbabaServerError with code 5 and
                    // the envelope's msg, and data is ignored.
                    NetProtobuf.Response protobufResponse = NetProtobuf.Response.parseFrom(response);
                    if (LogUtils.isLogEnable()) {
                        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + new JsonFormat().printToString(protobufResponse));
                    }
                    if (protobufResponse.getCode() == STATUS_SUCCESS) {
                        deliverMessage(protobufResponse.getData());
                    } else {
                        StarbabaServerError error = new StarbabaServerError();
                        error.setErrorCode(protobufResponse.getCode());
                        error.setMessage(protobufResponse.getMsg());
                        deliverError(error);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Reached when either the envelope or its data fails to parse. The ParseError
                // keeps the original stack trace, which is printed only when logging is enabled.
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }

}
