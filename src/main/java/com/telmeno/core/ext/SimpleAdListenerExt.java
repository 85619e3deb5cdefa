/*
 * Implements every ExtendedAdListener callback as a no-op, so a subclass overrides only the ones
 * it needs. All the rest are silently ignored, including both show-failure forms, the reward and
 * stimulate callbacks and the extra-reward callback.
 */
package com.telmeno.core.ext;

import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/**
 * 广告回调的空实现，广告位只重写关心的回调
 */
public class SimpleAdListenerExt implements ExtendedAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onAdExtraReward(ExtraRewardInfo info) {
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
    }
}
