/*
 * Callbacks for one ad's life: load result, show, click, close, and video and reward completion.
 */
package com.telmeno.core.adcore.core;

/**
 * 广告事件回调
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onSkippedVideo();

    void onRewardFinish();

    void onStimulateSuccess();
}
