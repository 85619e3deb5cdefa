// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// A load answers from the placement id (loaded and cached, loaded but not cached for an id ending in "nocache", or
// failed without an id); a show puts the splash view into the container, where the user sees it, clicks it and it
// is dismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd extends BaiduAd {
    private final Context context;
    private SplashInteractionListener listener;
    private FrameLayout view;

    /**
     * The request parameters, and the app sid in setAppSid, are dropped here, unlike the real SDK,
     * which sends them with the ad request.
     */
    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        super(placeId);
        this.context = context;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        answer(placeId, () -> {
            listener.onADLoaded();
            if (placeId.endsWith("nocache")) {
                listener.onAdCacheFailed();
            } else {
                listener.onAdCacheSuccess();
            }
        }, () -> listener.onAdFailed("placement id empty"));
    }

    public void show(ViewGroup container) {
        view = new FrameLayout(context);
        container.addView(view);
        post(() -> {
            if (listener != null) {
                listener.onAdPresent();
                listener.onAdClick();
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        listener = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
