/*
 * Process-wide singleton that sends one report through SensorsDataTracker and tracks in memory and
 * in MMKV whether it is in progress or done. The constructor restores a cached time and the
 * reporting flag from MMKV. report() returns at once while the flag is set; otherwise it sets the
 * flag and posts a JSON body. A successful response writes the flag through setReporting, which
 * also stores it under storeKey. A failed request clears the flag in memory only, so report() can
 * be called again.
 */
package com.telmeno.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.SensorsDataTracker;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MmkvStore;
import unnamed.StringResolver;

public final class ReportManager {
    /**
     * Read from MMKV once at construction; nothing here updates it later.
     */
    private final AtomicLong cachedTime = new AtomicLong(0);
    private final AtomicBoolean reporting = new AtomicBoolean(false);
    private static final String storeKey = StringResolver.lookup("");
    private static final String tag = StringResolver.lookup("");

    private ReportManager() {
        MMKV mmkv = MmkvStore.getMmkv(StringResolver.lookup(""));
        this.cachedTime.set(mmkv.decodeLong(StringResolver.lookup(""), 0L));
        this.reporting.set(mmkv.decodeBool(StringResolver.lookup(""), false));
    }

    private static class SingletonHolder {
        /**
         * The holder class defers creation to the first getInstance call, and class initialisation
         * makes that creation thread-safe.
         */
        private static final ReportManager instance = new ReportManager();
    }

    public static ReportManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setReporting(boolean reporting) {
        this.reporting.set(reporting);
        // Updates the in-memory flag first, then stores the same value in MMKV under storeKey.
        MmkvStore.getMmkv(StringResolver.lookup("")).encode(storeKey, reporting);
        LogUtils.logd(StringResolver.lookup(""), StringResolver.lookup(""));
    }

    public long getCachedTime() {
        LogUtils.logd(StringResolver.lookup(""), StringResolver.lookup("") + this.cachedTime);
        return this.cachedTime.get();
    }

    public boolean isReporting() {
        return this.reporting.get();
    }

    public void report() {
        // The constructor is private, so getInstance returns this same object.
        if (getInstance().isReporting()) {
            return;
        }
        // Set before posting, so calls made while the request is in flight return early.
        this.reporting.set(true);
        JSONObject params = new JSONObject();
        try {
            params.put(StringResolver.lookup(""), true);
            SensorsDataTracker.getInstance().postData(params, new Response.Listener() {
                @Override
                public final void onResponse(Object response) {
                    ReportManager.onResponse((JSONObject) response);
                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError volleyError) {
                    ReportManager.this.onRequestError(volleyError);
                }
            });
        } catch (JSONException e) {
            // A JSONException from building the body is rethrown unchecked to the caller of
            // report().
            throw new RuntimeException(e);
        }
    }

    private static void onResponse(JSONObject response) {
        // Goes through setReporting so the success is stored as well as held in memory.
        ReportManager.getInstance().setReporting(true);
    }

    private void onRequestError(VolleyError volleyError) {
        // Only the in-memory flag is cleared; any value already stored in MMKV is left as it was.
        this.reporting.set(false);
    }
}
