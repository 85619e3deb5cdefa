// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// A load answers on the main thread from the placement id: one ad at the request's size, or no ad without an id.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String placeId;

    public BaiduNativeManager(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId;
    }

    /**
     * The app sid is ignored here, unlike the real SDK, which uses it to identify the app; only
     * the placement id decides the answer.
     */
    public void setAppSid(String appSid) {
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        BaiduAd.answer(placeId,
                () -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, placeId, parameters))),
                () -> listener.onNoAd(102006, "placement id empty"));
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BaiduAd.answer(placeId,
                () -> listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(placeId))),
                () -> listener.onNoAd(102006, "placement id empty"));
    }

    interface LoadListener {
        void onLpClosed();

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public interface ExpressAdListener extends LoadListener {
        void onNativeLoad(List<ExpressResponse> list);
    }

    public interface FeedAdListener extends LoadListener {
        void onNativeLoad(List<NativeResponse> list);
    }
}
