/*
 * Drives one interstitial placement for a JavaScript game. It owns an AdWorkerExt, receives that
 * worker's callbacks as its listener, and reports each stage to the page through invokeJs calls
 * named after the placement id. load fetches only when no ad is ready. show displays a ready ad,
 * or loads one and sets isWaitPlay so that onAdLoaded shows it on arrival. onAdShowed also sends
 * an analytics event with a running show count.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.AdLogger;
import com.xmile.hongbao.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 插屏广告
 **/
public class InterstitialAdHelper extends SimpleAdListenerExt {
    /**
     * Static, so one count is shared by all helpers and placements. It is incremented before it is
     * put into each show event, so the first report carries 1.
     */
    private static int numberOfTime;
    private Activity activity;
    private String placementId;
    private boolean isWaitPlay;
    private AdWorkerExt adWorker;

    public InterstitialAdHelper(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
        // Every helper gets its own worker, with this helper as the listener that receives its
        // events.
        if (adWorker == null) {
            adWorker = new AdWorkerExt(activity,
                    new SceneAdRequest(placementId),
                    null, this);
        }
    }

    public static InterstitialAdHelper create(Activity activity, String placementId) {
        return new InterstitialAdHelper(activity, placementId);
    }

    private void reportShown() {
        if (adWorker == null) {
            return;
        }
        AdInfo adInfo = adWorker.getAdInfo();
        if (adInfo == null) {
            return;
        }
        boolean isFirst = false;
        // The first-show flag is true only for a new player and only while the stored sign is
        // empty. The first report writes the sign, so later reports, even from other helpers, send
        // false.
        if (AppGlobalData.isNewPlayer && TextUtils.isEmpty(ViewUtils.getString(
                "FIRTST_LOAD_INTER_SIGN", ""))) {
            isFirst = true;
            ViewUtils.putString("FIRTST_LOAD_INTER_SIGN", "sign");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AdConstants.adSourceKey, adInfo.getSourceName());
            jsonObject.put(AdConstants.adTypeKey, "插屏");
            jsonObject.put(AdConstants.placementIdKey, placementId);
            jsonObject.put(AdConstants.isFirstShowKey, isFirst);
            jsonObject.put(AdConstants.numberOfTimeKey, ++numberOfTime);
            // The ad-place field is always sent empty.
            jsonObject.put(AdConstants.adPlaceKey, "");
            ReportUtil.reportEventWithJson(AdConstants.adShowEvent, jsonObject);
        } catch (JSONException e) {
            // A JSON error skips the event, but the log line below still runs.
            e.printStackTrace();
        }
        AdLogger.log("interstitial reportAdShown:  SourceId: " + adInfo.getSourceId());
    }

    private void showAd() {
        adWorker.show(activity);
    }

    public void close() {
        // Clearing isWaitPlay stops a pending load from showing the ad after the caller has closed
        // it.
        adWorker.close();
        isWaitPlay = false;
    }

    public void load() {
        // When an ad is already ready, nothing happens and no 'start' callback reaches the page.
        if (!adWorker.isReady()) {
            GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadinterstitialback_" + placementId + "('start')");
            adWorker.load();
            // Cleared so that this plain preload does not auto-show, even if an earlier show call
            // was waiting.
            isWaitPlay = false;
        }
    }

    public void show() {
        AdLogger.log("interstitial show isWaitPlay:" + isWaitPlay);
        if (adWorker.isReady()) {
            showAd();
        } else {
            // The flag makes onAdLoaded show the ad once the load finishes; no 'start' load
            // callback is sent on this path.
            isWaitPlay = true;
            adWorker.load();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdLogger.log("interstitial onAdClicked");
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_showinterstitialback_" + placementId + "('click')");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdLogger.log("interstitial onAdClosed");
    }

    @Override
    public void onAdFailed(String error) {
        AdLogger.log("interstitial onAdFailed:" + error);
        // Any failure reaches the page as a load failure, whether the load came from load or from
        // show.
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadinterstitialback_" + placementId + "('fail')");
        super.onAdFailed(error);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLogger.log("interstitial onAdLoaded:" + new Gson().toJson(adWorker.getAdInfo()));
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadinterstitialback_" + placementId + "('success')");
        // isWaitPlay is not reset here; it stays true until load or close clears it.
        if (isWaitPlay) {
            showAd();
        }
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        AdLogger.log("interstitial onAdShowed");
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_showinterstitialback_" + placementId + "('start')");
        // The analytics event is sent after the page has been told the ad started.
        reportShown();
    }
}
