/*
 * Two ways to report statistics. Named events are saved into the shared statistics cache, which
 * uploads them later. A callback URL is requested at once with a GET whose result is only logged.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;

import org.json.JSONObject;

/**
 * Sends statistics: events go to the cache (uploaded when it is flushed); callback URLs are requested.
 */
public class StatisticsUploader {
    private static final String TAG = "StatisticsUploader";
    private final Context context;

    public StatisticsUploader(Context context) {
        this.context = context;
    }

    public void uploadEvent(String eventName, JSONObject params) {
        StatCacheManager.getInstance(context).save(eventName, params);
    }

    public void uploadUrl(String url) {
        // Nothing is passed back to the caller: success writes a debug line and failure a warning,
        // each with the URL.
        GETNetRequest.requestBuilder(context).Url(url)
                .Success(response -> LogUtils.logd(TAG, "reported " + url))
                .Fail(error -> LogUtils.logw(TAG, "report failed " + url + ": " + error.getMessage()))
                .build().request();
    }
}
