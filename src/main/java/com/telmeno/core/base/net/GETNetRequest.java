/*
 * Sends a plain GET and hands the raw response text to the success listener. requestBuilder wires
 * in the queue from NetWorker, build() rejects a missing URL, and the inherited request() supplies
 * the header, which createRequest passes only into the logging callbacks.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.StringResolver;

/**
 *
 * Description: GET请求<br/>
 */
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

	protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
		super(builder);
	}

	
	public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
		return new GETNetBuilder(context, NetWorker.getRequestQueue(context));
	}
	
	/**
	 * The request always uses GET, whatever Method was set. Only the URL and the two listeners go
	 * into the StringRequest, while the header and mMethod reach only the logs.
	 */
	@Override
	protected Request<?> createRequest(String header, JSONObject request) {
		
		Response.Listener<String> listener = response -> notifySuccess(header, response);
		
		Response.ErrorListener errorListener = error -> notifyError(header, error);
		
		return new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
	}
	
	/**
	 * Logging is skipped entirely unless LogUtils.isLogEnable() is true. The listener still runs
	 * either way, if one was set.
	 */
	private void notifySuccess(String header, String response) {
		if (LogUtils.isLogEnable()) {
			LogUtils.logv(TAG, StringResolver.resolve(""));
			LogUtils.logv(TAG, StringResolver.resolve(""));
			LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
			LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
			LogUtils.logv(TAG, StringResolver.resolve("") + ((mRequestData != null) ? mRequestData.toString() : ""));
			LogUtils.logv(TAG, StringResolver.resolve("") + header);
			LogUtils.logv(TAG, StringResolver.resolve("") + ((response != null) ? response : ""));
			LogUtils.logv(TAG, StringResolver.resolve(""));
		}
		if (mListener != null)
			mListener.onResponse(response);
	}
	
	/**
	 * Mirrors notifySuccess but logs the error message, using an empty string when the error is
	 * null; the error is still forwarded.
	 */
	private void notifyError(String header, VolleyError error) {
		if (LogUtils.isLogEnable()) {
			LogUtils.logv(TAG, StringResolver.resolve(""));
			LogUtils.logv(TAG, StringResolver.resolve(""));
			LogUtils.logv(TAG, StringResolver.resolve("") + mMethod);
			LogUtils.logv(TAG, StringResolver.resolve("") + mRequestUrl);
			LogUtils.logv(TAG, StringResolver.resolve("") + ((mRequestData != null) ? mRequestData.toString() : ""));
			LogUtils.logv(TAG, StringResolver.resolve("") + header);
			LogUtils.logv(TAG, StringResolver.resolve("") + ((error != null) ? error.getMessage() : ""));
			LogUtils.logv(TAG, StringResolver.resolve(""));
		}
		if (mErrorListener != null)
			mErrorListener.onErrorResponse(error);
	}
	
	/**
	 * Description: 请求构建器<br/>
	 */
	private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

		protected GETNetBuilder(Context context, RequestQueue queue) {
			super(context, queue);
		}

		@Override
		public GETNetRequest build() {
			// Only the URL is checked here; a null body is allowed and reaches transformJson as
			// is.
			if (mRequestUrl == null) {
				throw new IllegalArgumentException(StringResolver.resolve(""));
			}
			return new GETNetRequest(this);
		}
	}
	
}
