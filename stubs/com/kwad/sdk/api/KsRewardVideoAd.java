// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
// A show plays as a user watches it: start, click, end, the reward verified when the request named its reward
// callback data, the page closed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd extends KsAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(KsScene scene) {
        super(scene);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing: posts a whole watch with a click at once, where the SDK plays the video and
     * reports what the user does.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        post(() -> {
            listener.onVideoPlayStart();
            listener.onAdClicked();
            listener.onVideoPlayEnd();
            if (scene.rewardCallbackExtraData != null && !scene.rewardCallbackExtraData.isEmpty()) {
                listener.onRewardVerify();
            }
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
