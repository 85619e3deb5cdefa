/*
 * Adds nothing to DefaultNativeAd; it only passes the activity and the target container to its
 * constructor.
 */
package com.xmile.hongbao.view;

import android.app.Activity;
import android.view.ViewGroup;

import unnamed.DefaultNativeAd;

/**
 * The in-game feed ad's view: the default template, inflated into the feed container.
 */
public class ExpressAdView extends DefaultNativeAd {
    public ExpressAdView(Activity activity, ViewGroup container) {
        super(activity, container);
    }
}
