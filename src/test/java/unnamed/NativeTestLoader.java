/*
 * Records each load and answers it by creating the ad and calling onAdLoaded from the UI thread,
 * so the answer never arrives within loadAd itself. showAd needs that answer first, since it binds
 * the nativeAd made there. destroy then removes whatever container showAd created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only loader of a native ad: answers a load with an ad, and shows it as a network's native
 * loader does: rendered by the position's template factory into its container, or, with no
 * container (an interstitial), as a popup template over the activity; destroying it removes it.
 */
public class NativeTestLoader extends AdLoader {
    /**
     * Static and never cleared in this class, so it accumulates across every loader created in a
     * run.
     */
    public static final List<String> loads = new ArrayList<>();
    /**
     * Read when the load runs, so it must be set beforehand. If it is unset, the ad gets a single
     * null image.
     */
    public static String image;
    private TestNativeAd nativeAd;
    private NativeAdView view;

    public NativeTestLoader(Context context, AdRequest source, PositionConfigBean.PositionConfigItem item,
                            AdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
    }

    @Override
    protected void loadAd() {
        loads.add(sceneAdId);
        ThreadUtils.runInUIThread(() -> {
            nativeAd = new TestNativeAd(adListener, image);
            adListener.onAdLoaded();
        });
    }

    @Override
    protected void showAd(Activity activity) {
        // Missing worker params select the popup path, which draws over the activity's content
        // view.
        view = adWorkerParams != null
                ? adWorkerParams.getAdViewFactory().createAdView(1, activity, adWorkerParams.getBannerContainer(), nativeAd)
                : NativeAdViewFactory.createFeedView(26, activity, activity.findViewById(android.R.id.content), nativeAd);
        view.bindNativeAd(nativeAd);
        // Show is reported only after the view is bound.
        nativeAd.notifyAdShow();
    }

    @Override
    public void destroy() {
        super.destroy();
        // A loader destroyed before showAd has no view, so nothing is removed.
        if (view != null) {
            ViewUtils.removeFromParent(view.getAdContainer());
        }
    }
}
