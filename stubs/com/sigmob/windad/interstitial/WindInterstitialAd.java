// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here.
// A load answers on the main thread for the request's placement id (with or without a bid token); a show plays
// as a user watches it: start, click, end, close.
package com.sigmob.windad.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    /**
     * The bid token is ignored, and any non-empty placement id loads without a network request;
     * the real SDK fetches an ad.
     */
    public void loadAd(String bidToken) {
        String id = request.placementId;
        post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onInterstitialAdLoadError(new WindAdError(600100, "placement id empty"), id);
                return;
            }
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(id);
            listener.onInterstitialAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        String id = request.placementId;
        ready = false;
        // All four callbacks fire in one main-thread post, including a click no user made; the
        // real SDK reports each one as the ad plays and is tapped.
        post(() -> {
            listener.onInterstitialAdPlayStart(id);
            listener.onInterstitialAdClicked(id);
            listener.onInterstitialAdPlayEnd(id);
            listener.onInterstitialAdClosed(id);
        });
    }

    public void destroy() {
        listener = null;
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }
}
