/*
 * Holds the shared state and send path for typed requests. A subclass builder collects URL, body,
 * listeners, method, success code, retry policy and queue, and the constructor copies them.
 * request() then builds a header string and a body, asks the subclass's createRequest for a Volley
 * Request, and adds it to the queue. T is the concrete request type and U the type handed to the
 * success listener. Each request() call builds a fresh header, so the timestamps differ between
 * calls.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

/**
 *
 * Description: 请求基础类<br/>
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

	protected static final String TAG = StringResolver.resolve("");
	@NonNull
	protected String mRequestUrl;
	protected Context mContext;
	
	protected JSONObject mRequestData;
	protected JSONArray mRequestArray;
	protected Response.Listener<U> mListener;
	protected Response.ErrorListener mErrorListener;
	protected int mMethod;
	protected int mSuccessCode;

	protected DefaultRetryPolicy mDefaultRetryPolicy;
	protected RequestQueue mRequestQueue;

	/**
	 * Copies each builder field once, so later builder calls do not reach this request, but the
	 * JSON objects are the same references the builder holds.
	 */
	protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
		this.mRequestData = builder.mRequestData;
		this.mRequestArray = builder.mRequestArray;
		this.mRequestUrl = builder.mRequestUrl;
		this.mListener = builder.mListener;
		this.mErrorListener = builder.mErrorListener;
		this.mContext = builder.mContext;
		this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
		this.mRequestQueue = builder.mRequestQueue;
		this.mMethod = builder.mMethod;
		this.mSuccessCode = builder.mSuccessCode;
	}

	protected abstract com.android.volley.Request<?> createRequest(String header, JSONObject requestData);

	/**
	 * Always builds the header with open set to false. If building the header throws
	 * JSONException, the trace is printed and nothing is queued, so neither listener is ever
	 * called.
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
	 * The timestamp goes in first so the encoded value computed from the headers covers it. The
	 * encoded string is then stored back into the same object, and
	 * SecureVerifier.SecureVerifyAdHead runs last so whatever it changes in the object ends up in
	 * the returned string.
	 */
	protected String transformHeader(boolean open) throws JSONException {
		JSONObject headers = NetServerUtils.getPheadJson(mContext);
		long currentTime = TimeCompat.currentTimeMillis();
		headers.put(StringResolver.resolve(""), currentTime);
		String fromStr = open ? EncodeUtils.encodeOpen(headers) : EncodeUtils.encode(headers);
		headers.put(StringResolver.resolve(""), fromStr);
		SecureVerifier.SecureVerifyAdHead(headers);
		return headers.toString();
	}

	/**
	 * The array wins only when it is non-null and has at least one element. An empty array falls
	 * back to mRequestData, which this builder never defaults, so it can be null here.
	 */
	protected JSONObject transformJson() {
		if (mRequestArray != null && mRequestArray.length() > 0) {
			return NetServerUtils.getParamJsonArray(mRequestArray);
		} else {
			return NetServerUtils.getParamJsonObject(mRequestData);
		}
	}

	/**
	 * Every setter returns this for chaining; build() is left to the subclass, which decides what
	 * to validate.
	 */
	public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {
		protected JSONObject mRequestData;
		protected JSONArray mRequestArray;
		protected String mRequestUrl;
		protected Response.Listener<U> mListener;
		protected Response.ErrorListener mErrorListener;
		protected int mMethod = Request.Method.POST;
		protected int mSuccessCode = 0;
		protected Context mContext;
		protected DefaultRetryPolicy mDefaultRetryPolicy;
		protected RequestQueue mRequestQueue;
		
		protected AbstractNetRequestBuilder(Context context, RequestQueue queue) {
			this.mContext = context;
			this.mRequestQueue = queue;
		}
		
		public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener mListener) {
			this.mErrorListener = mListener;
			return this;
		}

		public AbstractNetRequestBuilder<T, U> Json(JSONObject jsondata) {
			this.mRequestData = jsondata;
			return this;
		}
		
		public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray jsonArray) {
			this.mRequestArray = jsonArray;
			return this;
		}
		
		public AbstractNetRequestBuilder<T, U> Method(int method) {
			this.mMethod = method;
			return this;
		}

		public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> mListener) {
			this.mListener = mListener;
			return this;
		}
		
		public AbstractNetRequestBuilder<T, U> SuccessCode(int successCode) {
			this.mSuccessCode = successCode;
			return this;
		}
		
		public AbstractNetRequestBuilder<T, U> Url(String url) {
			this.mRequestUrl = url;
			return this;
		}

		public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy retryPolicy) {
			this.mDefaultRetryPolicy = retryPolicy;
			return this;
		}
		
		public abstract T build();
	}

}
