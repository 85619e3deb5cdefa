/*
 * Provides an AdLoader for tests whose load answers on the UI thread, succeeding unless the
 * position id is "fail", and whose show fires the listener's show, click and close callbacks in
 * that order. Every loader that starts a load is added to the shared requested list, so a test can
 * count or inspect the loaders the ad core created.
 */
package com.telmeno.core.ext;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdRequest;

/** Test-only loader: answers a load from its slot id ("fail" fails), a show as a user would. */
public class TestAdLoader extends AdLoader {
    /**
     * Static and never cleared in this class, so entries pile up across tests unless a test clears
     * the list itself.
     */
    static final List<TestAdLoader> requested = new ArrayList<>();

    public TestAdLoader(Context context, AdRequest source, PositionConfigBean.PositionConfigItem item,
                        AdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
    }

    @Override
    protected void loadAd() {
        requested.add(this);
        ThreadUtils.runInUIThread(() -> {
            if ("fail".equals(positionId)) {
                // For the id "fail", loadNext runs before reportLoadFailure, and the core sees the
                // two calls in that order.
                loadNext();
                reportLoadFailure("no fill");
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        adListener.onAdShowed();
        adListener.onAdClicked();
        adListener.onAdClosed();
    }

    @Override
    protected boolean supportsBidding() {
        // Follows the item's bidding state instead of a fixed answer.
        return isBidding();
    }
}
