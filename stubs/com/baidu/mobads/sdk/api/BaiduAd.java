// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// What every stand-in ad shares: its price level (fen) and the bid results, which go to the log as the SDK
// would send them to its server.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

abstract class BaiduAd {
    static final String TAG = "BaiduMobAds";
    static final String PRICE_LEVEL = "1500";
    final String placeId;

    BaiduAd(String placeId) {
        this.placeId = placeId;
    }

    /**
     * Always the fixed PRICE_LEVEL in this stub, unlike the real SDK, where each ad's price comes
     * back from the ad server.
     */
    public String getECPMLevel() {
        return PRICE_LEVEL;
    }

    public void biddingSuccess(String secondPrice) {
        Log.i(TAG, "biddingSuccess " + placeId + " price=" + secondPrice);
    }

    public void biddingFail(String reason, HashMap<String, Object> winInfo) {
        Log.i(TAG, "biddingFail " + placeId + " reason=" + reason + " winner=" + winInfo);
    }

    /** Answers on the main thread: the ad for a placement id, or no ad without one. */
    static void answer(String placeId, Runnable loaded, Runnable noAd) {
        new Handler(Looper.getMainLooper()).post(TextUtils.isEmpty(placeId) ? noAd : loaded);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
