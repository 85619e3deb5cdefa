/*
 * Builds and queues a request whose response arrives as a JSONObject. NetRequestBuilder gathers
 * the settings, and build() fills in an empty body and checks the URL. request() or requestOpen()
 * then assemble an encoded header and body, and createRequest wraps them in
 * StarbabaJsonObjectRequest with the success code and a retry policy. The two entry points differ
 * only in which encoder handles the header. Callbacks log the call and forward to the listeners
 * when set.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

/**
 *
 * Description: 请求基础类<br/>
 */
public class NetRequest {

	protected static final String TAG = StringResolver.resolve("");
	@NonNull
	protected String mRequestUrl;
	protected Context mContext;
	
	protected JSONObject mRequestData;
	protected JSONArray mRequestArray;
	protected Response.Listener<JSONObject> mListener;
	protected Response.ErrorListener mErrorListener;
	protected int mMethod;
	protected int mSuccessCode;

	protected DefaultRetryPolicy mDefaultRetryPolicy;
	protected RequestQueue mRequestQueue;

	protected NetRequest(NetRequestBuilder builder) {
		this.mRequestData = builder.requestData;
		this.mRequestArray = builder.requestArray;
		this.mRequestUrl = builder.requestUrl;
		this.mListener = builder.listener;
		this.mErrorListener = builder.errorListener;
		this.mContext = builder.context;
		this.mDefaultRetryPolicy = builder.retryPolicy;
		this.mRequestQueue = builder.requestQueue;
		this.mMethod = builder.method;
		this.mSuccessCode = builder.successCode;
	}

	/**
	 * Passes the header string and mSuccessCode into StarbabaJsonObjectRequest. The lambdas
	 * capture the header so both outcomes can log it.
	 */
	protected Request<?> createRequest(String header, JSONObject request) {
		
		Request<JSONObject> starRequest = new StarbabaJsonObjectRequest(mMethod,
				mRequestUrl, request, header,
				response -> notifySuccess(header, response),
				error -> notifyError(header, error), mSuccessCode);
		
		// A caller-set policy wins. Otherwise the timeout is 30 * 1000 = 30000 ms, with Volley's
		// default retry count and backoff multiplier.
		if (mDefaultRetryPolicy != null) {
			starRequest.setRetryPolicy(mDefaultRetryPolicy);
		} else {
			DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
					30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			starRequest.setRetryPolicy(retryPolicy);
		}
		

		LogUtils.logv(TAG, StringResolver.resolve(""));
		LogUtils.logv(TAG, StringResolver.resolve(""));
		LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
		LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
		// The array is logged whenever it is non-null, even when empty, although transformJson
		// then sends mRequestData instead.
		if (mRequestArray != null) {
			LogUtils.logv(TAG, StringResolver.resolve("") + mRequestArray.toString());
		} else {
			LogUtils.logv(TAG, StringResolver.resolve("") + ((mRequestData != null) ? mRequestData.toString() : ""));
		}
		LogUtils.logv(TAG, StringResolver.resolve("") + header);
		LogUtils.logv(TAG, StringResolver.resolve(""));
		return starRequest;
	}
	
	/**
	 * Uses the standard encoder for the header. A JSONException from header building is printed,
	 * and the request is dropped without calling either listener.
	 */
	public final void request() {
		try {
			Request<?> request = createRequest(this.transformHeader(false), transformJson());
			mRequestQueue.add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as request(), but the header value is produced by EncodeUtils.encodeOpen.
	 */
	public final void requestOpen() {
		try {
			Request<?> request = createRequest(this.transformHeader(true), transformJson());
			mRequestQueue.add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The timestamp here comes from System.currentTimeMillis. It is put before encoding so the
	 * encoded value reflects it, and SecureVerifier.SecureVerifyAdHead runs before serializing so
	 * its changes to the object are kept.
	 */
	protected String transformHeader(boolean open) throws JSONException {
		JSONObject headers = NetServerUtils.getPheadJson(mContext);
		long currentTime = System.currentTimeMillis();
		headers.put(StringResolver.resolve(""), currentTime);
		String fromStr = open ? EncodeUtils.encodeOpen(headers) : EncodeUtils.encode(headers);
		headers.put(StringResolver.resolve(""), fromStr);
		SecureVerifier.SecureVerifyAdHead(headers);
		return headers.toString();
	}

	/**
	 * A non-empty array takes priority. Otherwise mRequestData is used, which build() guarantees
	 * is at least an empty object.
	 */
	protected JSONObject transformJson() {
		if (mRequestArray != null && mRequestArray.length() > 0) {
			return NetServerUtils.getParamJsonArray(mRequestArray);
		} else {
			return NetServerUtils.getParamJsonObject(mRequestData);
		}
	}
	
	/**
	 * Logs unconditionally, including the response text, then forwards to the success listener if
	 * one was set. The logged body is mRequestData even when an array was sent.
	 */
	private void notifySuccess(String header, JSONObject response) {
		LogUtils.logv(TAG, StringResolver.resolve(""));
		LogUtils.logv(TAG, StringResolver.resolve(""));
		LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
		LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
		LogUtils.logv(TAG, StringResolver.resolve("") + ((mRequestData != null) ? mRequestData.toString() : ""));
		LogUtils.logv(TAG, StringResolver.resolve("") + header);
		LogUtils.logv(TAG, StringResolver.resolve("") + ((response != null) ? response.toString() : ""));
		LogUtils.logv(TAG, StringResolver.resolve(""));
		if (mListener != null)
			mListener.onResponse(response);
	}
	
	/**
	 * Same sequence for failures: a null error logs as an empty string and is still forwarded to
	 * the error listener.
	 */
	private void notifyError(String header, VolleyError error) {
		LogUtils.logv(TAG, StringResolver.resolve(""));
		LogUtils.logv(TAG, StringResolver.resolve(""));
		LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
		LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
		LogUtils.logv(TAG, StringResolver.resolve("") + ((mRequestData != null) ? mRequestData.toString() : ""));
		LogUtils.logv(TAG, StringResolver.resolve("") + header);
		LogUtils.logv(TAG, StringResolver.resolve("") + ((error != null) ? error.getMessage() : ""));
		LogUtils.logv(TAG, StringResolver.resolve(""));
		if (mErrorListener != null)
			mErrorListener.onErrorResponse(error);
	}

	/**
	 * Each builder gets the queue that NetWorker returns for the given context.
	 */
	public static NetRequestBuilder requestBuilder(Context context) {
		return NetRequestBuilder.create(context, NetWorker.getRequestQueue(context));
	}

	public static class NetRequestBuilder {
		private JSONObject requestData;
		private JSONArray requestArray;
		private String requestUrl;
		private Response.Listener<JSONObject> listener;
		private Response.ErrorListener errorListener;
		private int method = Request.Method.POST;
		private int successCode = 0;
		private Context context;
		private DefaultRetryPolicy retryPolicy;
		private RequestQueue requestQueue;

		/**
		 * The only place the queue is set; the private constructor leaves it null, so builders
		 * must come from here.
		 */
		static NetRequestBuilder create(Context context, RequestQueue queue) {
			NetRequestBuilder builder = new NetRequestBuilder(context);
			builder.requestQueue = queue;
			return builder;
		}

		private NetRequestBuilder(Context context) {
			this.context = context;
		}
		
		public NetRequestBuilder Fail(Response.ErrorListener mListener) {
			this.errorListener = mListener;
			return this;
		}

		public NetRequestBuilder Json(JSONObject jsondata) {
			this.requestData = jsondata;
			return this;
		}
		
		public NetRequestBuilder JsonArray(JSONArray jsonArray) {
			this.requestArray = jsonArray;
			return this;
		}
		
		public NetRequestBuilder Method(int method) {
			this.method = method;
			return this;
		}

		public NetRequestBuilder Success(Response.Listener<JSONObject> mListener) {
			this.listener = mListener;
			return this;
		}
		
		public NetRequestBuilder SuccessCode(int successCode) {
			this.successCode = successCode;
			return this;
		}
		
		public NetRequestBuilder Url(String url) {
			this.requestUrl = url;
			return this;
		}

		public NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
			this.retryPolicy = retryPolicy;
			return this;
		}

		/**
		 * Defaults the body before checking the URL, and throws IllegalArgumentException when no
		 * URL was set. Repeated builds from one builder share the same defaulted body object.
		 */
		public NetRequest build() {
			if (requestData == null) {
				requestData = new JSONObject();
			}
			if (requestUrl == null) {
				throw new IllegalArgumentException(StringResolver.resolve(""));
			}
			return new NetRequest(this);
		}
	}
}
