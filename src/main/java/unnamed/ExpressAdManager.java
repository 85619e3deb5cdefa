/*
 * Drives one scene's feed ad in a shared container above the game, and decides on each refresh
 * whether to fetch and show a new ad or only show the current one again. create wires up the ad
 * worker and its view factory. scheduleRefresh, loadAd and closeAd are the entry points, while the
 * SimpleAdListenerExt callbacks move loadState between 0 (idle), 1 (loading) and 2 (loaded). The
 * adLoaded flag links the two sides: scheduleRefresh sets it to ask for a show, and onAdLoaded
 * shows the ad only when it is set. Progress reaches the game script through invokeJs calls named
 * after the scene id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.AdLogger;
import com.xmile.hongbao.utils.ViewUtils;
import com.xmile.hongbao.view.ExpressAdContainer;
import com.xmile.hongbao.view.ExpressAdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏场景feed管理类
 */
public class ExpressAdManager extends SimpleAdListenerExt {

    /**
     * Shared by all managers and increased once per reported show, so the first show reported in
     * the process is numbered 1.
     */
    private static int showSequence = 0;
    private int gravity = 0;
    private float offsetX = 0;
    private float offsetY = 0;
    private AdWorkerExt adWorker;
    private Activity activity;
    private String sceneId;
    private CountDownTimer countDownTimer;
    private boolean adLoaded;
    private long lastShowTime = 0l;
    /**
     * Starts equal to maxShowCount, so the first scheduleRefresh fails the reuse test and asks for
     * a real ad. It is reset to 0 on each real show and increased on every refresh.
     */
    private int showCount = 3;
    private int maxShowCount = 3;
    /**
     * Seconds during which a shown ad may be reused. It also sets the refresh timer length, which
     * is this interval plus 3 s.
     */
    private int maxIntervalSeconds = 10;
    /**
     * 0 means no request is in flight, 1 means a load was started and 2 means the worker reported
     * a loaded ad. Loads start only from 0.
     */
    private int loadState = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    private String logTag = "FEED -> ";

    /**
     * Set by scheduleRefresh. While true, showing and closing only toggle the container and leave
     * the current ad in the worker.
     */
    private boolean onlyShowMode = false;

    /**
     * The returned manager is the listener for its own worker, so worker events arrive in the
     * override methods below.
     */
    public static ExpressAdManager create(Activity activity, String sceneId) {
        ExpressAdManager manager = new ExpressAdManager();
        manager.activity = activity;
        manager.sceneId = sceneId;
        manager.setLogTag("FEED_" + sceneId + "-> ");
        String[] configs = AppConfigProvider.getInstance().getFeedShowConfig();
        // The feed show config is read as interval first, then count: {"10","3"} gives a 10 s
        // reuse window and 3 reuses. Any other length keeps the defaults, and non-numeric entries
        // make Integer.valueOf throw.
        if (configs != null && configs.length == 2) {
            manager.maxShowCount = Integer.valueOf(configs[1]);
            manager.maxIntervalSeconds = Integer.valueOf(configs[0]);
        }
        AdWorkerParams coreConfig = new AdWorkerParams();
        coreConfig.setBannerContainer(ExpressAdContainer.getInstance().getContainerView());
        coreConfig.setAdViewFactory(new AdViewFactory() {
            @Override
            public NativeAdView createAdView(int ecpm, Context context, ViewGroup container, NativeAdData<?> ad) {
                return new ExpressAdView(manager.activity, ExpressAdContainer.getInstance().getContainerView());
            }
        });
        SceneAdRequest request = new SceneAdRequest(manager.sceneId);
        manager.adWorker = new AdWorkerExt(activity, request, coreConfig, manager);
        return manager;
    }

    /**
     * The container is made visible and positioned before the worker shows into it, and the game
     * is told that a show has started.
     */
    private void showExpressView() {
        ExpressAdContainer.getInstance().getContainerView().setVisibility(View.VISIBLE);
        ViewUtils.applyPosition(ExpressAdContainer.getInstance().getContainerView(), gravity, offsetX, offsetY);
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_showexpressback_" + sceneId + "('start')");
    }

    private void reportAdShown() {
        if (adWorker == null) {
            return;
        }
        AdInfo adInfo = adWorker.getAdInfo();
        if (adInfo == null) {
            return;
        }
        boolean isFirstShow = false;
        // The first-show flag is raised once for a new player. The stored marker is written here,
        // so later shows report false.
        if (AppGlobalData.isNewPlayer && TextUtils.isEmpty(ViewUtils.getString("FIRTST_LOAD_FEED_SIGN", ""))) {
            ViewUtils.putString("FIRTST_LOAD_FEED_SIGN", "sign");
            isFirstShow = true;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(AdConstants.adInfoKey, adInfo.getAdId());
            params.put(AdConstants.adTypeKey, "信息流");
            params.put(AdConstants.sceneIdKey, sceneId);
            params.put(AdConstants.isFirstShowKey, isFirstShow);
            params.put(AdConstants.numberOfTimeKey, ++showSequence);
            params.put(AdConstants.adPlaceKey, "");
            ReportUtil.reportEventWithJson(AdConstants.adShowEvent, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A real show clears the container, stamps lastShowTime and resets showCount, which opens a
     * new reuse window. In only-show mode the old ad view is simply made visible again.
     */
    private void showAdIfReady() {
        if (!onlyShowMode) {
            lastShowTime = System.currentTimeMillis();
            showCount = 0;
            ExpressAdContainer.getInstance().getContainerView().removeAllViews();
            showExpressView();
            adWorker.show(activity);
        } else {
            showExpressView();
        }
    }

    /**
     * Hides the container and stops the refresh timer. The worker is closed and the load state
     * reset only outside only-show mode; otherwise the reusable ad is kept.
     */
    public void closeAd() {
        ExpressAdContainer.getInstance().getContainerView().setVisibility(View.GONE);
        AdLogger.log(logTag + " close isOnlyShow:" + onlyShowMode);
        if (!onlyShowMode) {
            adWorker.close();
            adLoaded = false;
            loadState = 0;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Preloads without showing: adLoaded is cleared so onAdLoaded will not display the ad. A
     * second call while loading or loaded is ignored until loadState returns to 0.
     */
    public void loadAd() {
        if (loadState == 0) {
            GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadexpressback_" + sceneId + "('start')");
            adWorker.load();
            adLoaded = false;
            loadState = 1;
        }
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * Called by the game with a position, and called again by its own timer with the stored one.
     */
    public void scheduleRefresh(int gravity, float offsetX, float offsetY) {
        this.gravity = gravity;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
        long passtime = System.currentTimeMillis() - lastShowTime;
        AdLogger.log(logTag + " showCount:" + showCount + ", passtime: " + passtime);
        // Reuse happens only while both limits hold. With 3 reuses and 10 s, a call 4 s after a
        // real show with showCount 1 reuses the ad; a call at 12 s, or one with showCount 3, asks
        // for a new ad.
        onlyShowMode = showCount < maxShowCount && passtime < maxIntervalSeconds * 1000;
        if (!onlyShowMode) {
            // If the worker already holds an ad, it is shown now. Otherwise the adLoaded flag set
            // below makes onAdLoaded show the ad when it arrives.
            if (adWorker.isReady()) {
                showAdIfReady();
            }
            adLoaded = true;
            AdLogger.log(logTag + " onAdLoaded:" + adLoaded + ", mLoadState: " + loadState);
            // Starts a fetch only when idle. A load already in flight will show on arrival,
            // because adLoaded is now true.
            if (loadState == 0) {
                adWorker.load();
            }
        } else {
            showExpressView();
        }
        showCount++;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Replaces any earlier timer. It fires once after the interval plus 3 s (13 s for a 10 s
        // interval) and calls scheduleRefresh again, which schedules the next timer, so refreshes
        // repeat until closeAd cancels them.
        countDownTimer = new CountDownTimer(maxIntervalSeconds * 1000 + 3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                scheduleRefresh(ExpressAdManager.this.gravity, ExpressAdManager.this.offsetX, ExpressAdManager.this.offsetY);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdLogger.log(logTag + " adinfo:" + new Gson().toJson(adWorker.getAdInfo()));
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Returns to idle so the next refresh or loadAd may start a new load.
        loadState = 0;
        AdLogger.log(logTag + " onAdClosed");
    }

    @Override
    public void onAdFailed(String msg) {
        AdLogger.log(logTag + " onAdFailed: " + msg);
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadexpressback_" + sceneId + "('fail')");
        super.onAdFailed(msg);
        // Reset after the failure is passed on, so a later refresh can retry.
        loadState = 0;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLogger.log(logTag + " onAdLoaded:" + adLoaded + ", info:" + adWorker.getAdInfo().getSourceName());
        GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadexpressback_" + sceneId + "('success')");
        try {
            // After the plain success call, the ad info is also sent to the script as a JSON
            // string argument.
            if (adWorker.getAdInfo() != null && !TextUtils.isEmpty(adWorker.getAdInfo().toString())) {
                JSONObject message = new JSONObject();
                message.put("cmd", "adInfo");
                message.put("param", new JSONObject(new Gson().toJson(adWorker.getAdInfo())));
                GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadexpressback_" + sceneId + "(" + toJsStringLiteral(message.toString()) + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An adLoaded set by scheduleRefresh means a show is waiting. After loadAd the flag stays
        // false and the ad is kept for later.
        loadState = 2;
        if (adLoaded) {
            showAdIfReady();
        }
    }

    /**
     * JSONObject.quote yields a double-quoted, escaped string. U+2028 and U+2029 are escaped as
     * well, because older JavaScript parsers treat them as line breaks inside a string literal,
     * which would break the evaluated call.
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    @Override
    public void onAdShowed() {
        // The show is reported only after the worker confirms that the ad was displayed.
        super.onAdShowed();
        AdLogger.log(logTag + " onAdShowed");
        reportAdShown();
    }
}
