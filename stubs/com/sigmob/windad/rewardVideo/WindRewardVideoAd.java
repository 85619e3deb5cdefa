// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here.
// A load answers on the main thread for the request's placement id (with or without a bid token); a show plays
// as a user watches it: start, click, end, the reward, close.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        String id = request.placementId;
        post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onRewardAdLoadError(new WindAdError(600100, "placement id empty"), id);
                return;
            }
            ready = true;
            listener.onRewardAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        String id = request.placementId;
        ready = false;
        // All five callbacks fire in one post, with a reward that is always granted; the real SDK
        // reports each one as the video plays.
        post(() -> {
            listener.onRewardAdPlayStart(id);
            listener.onRewardAdClicked(id);
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(true), id);
            listener.onRewardAdClosed(id);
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
