// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// A load answers from the placement id (loaded and video cached, or failed without an id); a show plays as a user
// watches it: shown, clicked, played to the end, the reward verified when the request named its reward data (extra info), closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class RewardVideoAd extends BaiduAd {
    private final RewardVideoAdListener listener;
    private String extraInfo;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(placeId);
        this.listener = listener;
    }

    /**
     * This setter and the download confirm policy, user id and request parameter setters all drop
     * their values in this stub, unlike the real SDK, which sends them with the request.
     */
    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        answer(placeId, () -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, () -> listener.onAdFailed("placement id empty"));
    }

    public void show() {
        post(() -> {
            listener.onAdShow();
            listener.onAdClick();
            listener.playCompletion();
            listener.onRewardVerify(!TextUtils.isEmpty(extraInfo));
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);
    }
}
