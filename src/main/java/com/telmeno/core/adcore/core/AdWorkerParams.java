package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * 广告位传给加载器的参数：展示广告的容器
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
