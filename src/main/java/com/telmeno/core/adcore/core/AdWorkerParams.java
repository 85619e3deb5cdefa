/*
 * Holds what an ad loader needs in order to render: the container view, and a factory that turns a
 * native ad into a view.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

import unnamed.AdViewFactory;
import unnamed.BaseNativeAd;
import unnamed.NativeAdViewFactory;

/**
 * 广告位传给加载器的参数：展示广告的容器，及原生广告的模板工厂（默认按样式取模板）
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    /**
     * The default delegates to NativeAdViewFactory.createBannerView and casts the ad to
     * BaseNativeAd<?>. Any other ad type throws ClassCastException, so callers with other ad types
     * must supply their own factory through setAdViewFactory.
     */
    private AdViewFactory adViewFactory = (adStyle, context, container, nativeAd) ->
            NativeAdViewFactory.createBannerView(adStyle, context, container, (BaseNativeAd<?>) nativeAd);

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public AdViewFactory getAdViewFactory() {
        return adViewFactory;
    }

    public void setAdViewFactory(AdViewFactory adViewFactory) {
        this.adViewFactory = adViewFactory;
    }
}
