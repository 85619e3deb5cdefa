/*
 * An ad source registered under a resolved name. Its only state is the app id, copied from the
 * AdConfig in init, and getAppId returns null until init has run.
 */
package com.telmeno.core.gdtcore;

import android.content.Context;

import com.telmeno.core.adcore.core.AdConfig;

import unnamed.NoCacheAdSource;
import unnamed.StringResolver;

/**
 * 优量汇广告源：应用 id
 */
public class GDTSource extends NoCacheAdSource {
    private String appId;

    public GDTSource() {
        super(StringResolver.lookup(""));
    }

    @Override
    public void init(Context context, AdConfig config) {
        appId = config.getGdtAppId();
    }

    public String getAppId() {
        return appId;
    }
}
