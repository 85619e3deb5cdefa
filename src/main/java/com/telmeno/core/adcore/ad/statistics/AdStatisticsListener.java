/*
 * Turns a loader's ad callbacks into statistics reports for one StatisticsAdBean. Each report is
 * posted to the global work thread, so the callback thread is not held up. The same bean object is
 * passed every time.
 */
package com.telmeno.core.adcore.ad.statistics;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.ext.SimpleAdListenerExt;

import unnamed.AdStatisticsReporter;

/**
 * Reports a loader's ad events with its statistics bean, off the main thread.
 */
public class AdStatisticsListener extends SimpleAdListenerExt {
    private final StatisticsAdBean bean;

    public AdStatisticsListener(StatisticsAdBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded() {
        // The load outcome is reported as 1 for success and 0 for failure; the failure message is
        // not passed on.
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportLoadResult(bean, 1));
    }

    @Override
    public void onAdFailed(String msg) {
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportLoadResult(bean, 0));
    }

    @Override
    public void onAdShowed() {
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportShow(bean, null, 200, ""));
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // A show failure passes on its ErrorInfo, while clicks, closes and rewards pass only the
        // bean.
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportError(bean, errorInfo));
    }

    @Override
    public void onAdClicked() {
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportClick(bean));
    }

    @Override
    public void onAdClosed() {
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportClose(bean));
    }

    @Override
    public void onRewardFinish() {
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportReward(bean));
    }
}
