/*
 * An ad source registered under a resolved name. init copies the app id and the app key from the
 * AdConfig, and both getters return null until it has run. No state is shared with other sources.
 */
package com.telmeno.core.sigmobcore;

import android.content.Context;

import com.telmeno.core.adcore.core.AdConfig;

import unnamed.NoCacheAdSource;
import unnamed.StringResolver;

/**
 * Sigmob 广告源：应用 id 与用于竞价通知加密的 appKey
 */
public class SigmobSource extends NoCacheAdSource {
    private String appId;
    private String sigmobAppKey;

    public SigmobSource() {
        super(StringResolver.lookup(""));
    }

    @Override
    public void init(Context context, AdConfig config) {
        appId = config.getSigmobAppId();
        sigmobAppKey = config.getSigmobAppKey();
    }

    public String getAppId() {
        return appId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }
}
