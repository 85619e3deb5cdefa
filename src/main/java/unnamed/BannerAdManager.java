/*
 * Drives a self-refreshing banner for a game engine, reporting each step to the JS side through
 * invokeJs calls. refreshBanner either re-shows the current banner (only-show mode) or shows a
 * ready ad and starts a new load, then schedules itself again with a CountDownTimer. As the
 * AdWorkerExt listener, the manager gets load, fail and show callbacks that read and reset the
 * same counters. showCount, lastLoadTime and waitingPlay are shared between the refresh path and
 * those callbacks. closeBanner stops the cycle.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.AdLogger;
import com.xmile.hongbao.utils.ViewUtils;
import com.xmile.hongbao.view.ExpressAdContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdManager extends SimpleAdListenerExt {
    /**
     * Counts refreshes since the last real show; showAd resets it to 0 and each refreshBanner adds
     * 1.
     */
    private int showCount = 3;
    /**
     * 0 until the first real show, so the elapsed time on the first refresh far exceeds the
     * interval and that refresh loads instead of only re-showing.
     */
    private long lastLoadTime = 0;
    private int maxShowCount = 3;
    /**
     * Seconds; taken from config entry 0, while entry 1 sets maxShowCount.
     */
    private int refreshInterval = 10;
    private String positionId;
    private Activity activity;
    private boolean onlyShowMode = false;
    private AdWorkerExt adWorker;
    private boolean waitingPlay;
    /**
     * Shared by every instance; each report pre-increments it, so the first report carries 1.
     */
    private static int totalBannerShows = 0;

    private CountDownTimer countDownTimer;

    public BannerAdManager(Activity activity, String positionId) {
        this.activity = activity;
        this.positionId = positionId;
        String[] bConfig = AppConfigProvider.getInstance().getBannerRefreshConfig();
        // Config is applied only when exactly two entries come back; Integer.valueOf throws
        // NumberFormatException on non-numeric text.
        if (bConfig != null && bConfig.length == 2) {
            maxShowCount = Integer.valueOf(bConfig[1]);
            refreshInterval = Integer.valueOf(bConfig[0]);
        }
        if (adWorker == null) {
            // The worker shows into the shared global express container and reports back to this
            // manager as its listener.
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(ExpressAdContainer.getInstance().getContainer());
            SceneAdRequest adRequest = new SceneAdRequest(positionId);
            adWorker = new AdWorkerExt(activity, adRequest, adWorkerParams, this);
        }
    }

    public static BannerAdManager newInstance(Activity activity, String positionId) {
        return new BannerAdManager(activity, positionId);
    }

    private void showBannerCallback() {
        ExpressAdContainer.getInstance().getContainer().setVisibility(View.VISIBLE);
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_showbannerback_" + positionId + "('start')");
    }

    private void reportAdShowed() {
        if (adWorker == null) {
            return;
        }
        AdInfo adInfo = adWorker.getAdInfo();
        if (adInfo == null) {
            return;
        }
        boolean isFirstShow = false;
        // The stored sign is written on the first new-player report, so later reports send false
        // for the first-show flag.
        if (AppGlobalData.isNewPlayer && TextUtils.isEmpty(ViewUtils.getString("FIRTST_LOAD_BANNER_SIGN", ""))) {
            isFirstShow = true;
            ViewUtils.putString("FIRTST_LOAD_BANNER_SIGN", "sign");
        }
        try {
            JSONObject object = new JSONObject();
            object.put(AdConstants.adIdKey, adInfo.getAdId());
            object.put(AdConstants.adTypeKey, "banner");
            object.put(AdConstants.positionIdKey, positionId);
            object.put(AdConstants.isFirstShowKey, isFirstShow);
            object.put(AdConstants.numberOfTimeKey, ++totalBannerShows);
            object.put(AdConstants.adPlaceKey, "");
            ReportUtil.reportEventWithJson(AdConstants.adShowEvent, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAd() {
        // A real show resets the timestamp and counter, which opens a new window of only-show
        // refreshes.
        if (!onlyShowMode) {
            lastLoadTime = System.currentTimeMillis();
            showCount = 0;
            // Old banner views are cleared before the worker shows into the container.
            ExpressAdContainer.getInstance().getContainer().removeAllViews();
            ExpressAdContainer.getInstance().getContainer().setVisibility(View.VISIBLE);
            adWorker.show(activity);
            GameEngineMgr.getInstance().invokeJs("xm_jsbridge_showbannerback_" + positionId + "('start')");
        } else {
            showBannerCallback();
        }
    }

    public void closeBanner() {
        ExpressAdContainer.getInstance().getContainer().setVisibility(View.GONE);
        AdLogger.log("banner close isOnlyShow:" + onlyShowMode);
        if (!onlyShowMode) {
            adWorker.close();
            waitingPlay = false;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void loadBanner() {
        // Starts a load only when nothing is ready; with waitingPlay false, onAdLoaded will not
        // show it automatically.
        if (!adWorker.isReady()) {
            GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadbannerback_" + positionId + "('start')");
            adWorker.load();
            waitingPlay = false;
        }
    }

    public void refreshBanner() {
        long pastTime = System.currentTimeMillis() - lastLoadTime;
        // Example with interval 10 and maxShowCount 3: a refresh 4 s after a show, with showCount
        // 1, only re-shows. A refresh 12 s after, or with showCount 3, shows and loads again.
        onlyShowMode = showCount < maxShowCount && pastTime < refreshInterval * 1000;
        AdLogger.log("banner showCount:" + showCount + ", passtime: " + pastTime + ", isOnlyShow:" + onlyShowMode + ", noFreshTime: " + refreshInterval);
        if (!onlyShowMode) {
            if (adWorker.isReady()) {
                showAd();
            }
            // Set even after a ready ad was just shown, so the ad from the following load is also
            // shown as soon as onAdLoaded arrives.
            waitingPlay = true;
            AdLogger.log("banner onAdLoaded: isWaitPlay: " + waitingPlay + ", isReady: " + adWorker.isReady());
            adWorker.load();
        } else {
            showBannerCallback();
        }
        showCount++;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Fires once after refreshInterval + 3 seconds (13 s with the default 10) and calls
        // refreshBanner, which starts a fresh timer; the cycle continues until closeBanner cancels
        // it.
        countDownTimer = new CountDownTimer((refreshInterval + 3) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                refreshBanner();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onAdFailed(String errorMsg) {
        AdLogger.log("banner onAdFailed:" + waitingPlay);
        super.onAdFailed(errorMsg);
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadbannerback_" + positionId + "('fail')");
        // Clearing the timestamp pushes the next refresh out of only-show mode, so it retries the
        // load.
        showCount = 3;
        lastLoadTime = 0;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdLogger.log("banner onAdClosed:" + waitingPlay);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLogger.log("banner onAdLoaded" + adWorker.getAdInfo().getSourceName());
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadbannerback_" + positionId + "('success')");
        // Only loads started by refreshBanner show automatically; loadBanner and closeBanner clear
        // waitingPlay.
        if (waitingPlay) {
            showAd();
        }
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        AdLogger.log("banner onAdShowed:" + waitingPlay);
        reportAdShowed();
    }
}
