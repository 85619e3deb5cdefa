/*
 * An eager singleton that sends each event at once instead of caching it. track wraps the event
 * name, its properties and the device time into one object. postData then uploads it as a
 * one-element array through a new EventUploader. Results are only logged, so a failed upload loses
 * the event.
 */
package com.telmeno.core.sensorsdata;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.EventUploader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends events and data straight to the Sensors statistics service.
 */
public class SensorsDataTracker {
    private static final String TAG = "SensorsDataTracker";
    private static final SensorsDataTracker instance = new SensorsDataTracker();

    public static SensorsDataTracker getInstance() {
        return instance;
    }

    public void execUpload(Context context, String event, JSONObject properties) {
        // The context argument is ignored; the uploader takes its context from AdCore.
        track(event, properties);
    }

    public void track(String event, JSONObject properties) {
        try {
            JSONObject data = new JSONObject().put("event", event).put("properties", properties)
                    .put("time", System.currentTimeMillis());
            postData(data, response -> LogUtils.logd(TAG, "tracked " + event),
                    error -> LogUtils.logw(TAG, "track failed " + event + ": " + error.getMessage()));
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
    }

    public void postData(JSONObject data, Response.Listener listener, Response.ErrorListener errorListener) {
        // A new uploader is made per call, and the listeners receive either the server's answer or
        // the error.
        new EventUploader(AdCore.getContext()).upload(new JSONArray().put(data), listener, errorListener);
    }
}
