/*
 * Hosts the game and bridges calls from the game engine to native ad placements. onCreate stores
 * the activity, initialises the engine and signals its ready stages, requests account and config,
 * and starts the game. The lifecycle callbacks report the started and visible state to the engine.
 * Banners go to one BannerRule; feed and interstitial placements are kept by id in maps that only
 * the create calls fill.
 */
package com.xmile.hongbao;

import android.app.Activity;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdCore;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.AdLogger;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import unnamed.BannerRule;
import unnamed.ConfigManager;
import unnamed.ExpressAdManager;
import unnamed.GameEngineMgr;
import unnamed.InterstitialAdHelper;

/**
 * The launcher activity: hosts the game and is where the game engine calls in.
 */
public class AppActivity extends Activity {
    /**
     * Set in onCreate and read by every static bridge method, so the engine may call them only
     * after the activity is created.
     */
    public static AppActivity instance;
    private static final BannerRule bannerRule = new BannerRule();
    /**
     * Feed placements by scene id; they are read and written only inside tasks posted to the UI
     * thread, so all access happens on that one thread.
     */
    private static final Map<String, ExpressAdManager> expressAds = new HashMap<>();
    /**
     * Interstitial placements by ad id, under the same single-thread rule as expressAds.
     */
    private static final Map<String, InterstitialAdHelper> interstitialAds = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first, so the static bridge methods already have an activity once the engine is
        // initialised below.
        instance = this;
        bannerRule.init();
        AdLogger.info("AppActivity::onCreate");
        GameEngineMgr engine = GameEngineMgr.getInstance();
        engine.init(this);
        // The ready signals follow init, and the channel signal comes only after the channel code
        // is stored in AppGlobalData.
        engine.setSdkReady();
        AppGlobalData.channelCode = AdCore.getChannel();
        engine.setChannelReady();
        ConfigManager.getInstance().fetchAccount();
        ConfigManager.getInstance().fetchConfig(null);
        engine.startReadyPolling();
        // The game starts last, after engine setup, the config requests and the ready polling.
        Cocos2dxJavascriptJavaBridge.startGame();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameEngineMgr.getInstance().setStarted(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameEngineMgr.getInstance().setVisible(true);
        GameEngineMgr.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameEngineMgr.getInstance().setVisible(false);
        GameEngineMgr.getInstance().onPause();
    }

    /** The game engine calls this once the game has started. */
    public static void onGameStarted() {
        instance.runOnUiThread(() -> GameEngineMgr.getInstance().setUserReady());
    }

    /**
     * Hands a bridge call to the placement the game created under this id; for an id it never
     * created, tells the game the call failed (where a fail script is given), as BannerRule does.
     */
    private static <T> void withAd(Map<String, T> ads, String id, String failScript, Consumer<T> call) {
        // Example: loadExpressAd("a") before createExpressAd("a") finds nothing here, logs, and
        // runs xm_jsbridge_loadexpressback_a('fail'). The close calls pass a null script, so they
        // only log.
        T ad = ads.get(id);
        if (ad != null) {
            call.accept(ad);
            return;
        }
        AdLogger.log("AppActivity::withAd->no ad created for " + id);
        if (failScript != null) {
            GameEngineMgr.getInstance().invokeJs(failScript);
        }
    }

    // The game engine calls the placements through these, each handed on to the UI thread.

    public static void loadBanner(String adId) {
        instance.runOnUiThread(() -> bannerRule.loadBanner(adId));
    }

    public static void showBanner(String adId) {
        instance.runOnUiThread(() -> bannerRule.showBanner(adId));
    }

    public static void destroyBanner(String adId) {
        instance.runOnUiThread(() -> bannerRule.destroyBanner(adId));
    }

    public static void createExpressAd(String sceneId) {
        // A second create for the same id replaces the map entry; the earlier manager is dropped
        // from the map without being closed here.
        instance.runOnUiThread(() -> expressAds.put(sceneId, ExpressAdManager.create(instance, sceneId)));
    }

    public static void loadExpressAd(String sceneId) {
        instance.runOnUiThread(() -> withAd(expressAds, sceneId, "xm_jsbridge_loadexpressback_" + sceneId + "('fail')", ExpressAdManager::loadAd));
    }

    public static void refreshExpressAd(String sceneId, int gravity, float offsetX, float offsetY) {
        // The gravity and offsets are captured for the posted task. An unknown scene reports
        // 'error' through the show callback, not the load one.
        instance.runOnUiThread(() -> withAd(expressAds, sceneId, "xm_jsbridge_showexpressback_" + sceneId + "('error')",
                manager -> manager.scheduleRefresh(gravity, offsetX, offsetY)));
    }

    public static void closeExpressAd(String sceneId) {
        instance.runOnUiThread(() -> withAd(expressAds, sceneId, null, ExpressAdManager::closeAd));
    }

    public static void createInterstitialAd(String adId) {
        // Same replace-on-duplicate rule as createExpressAd.
        instance.runOnUiThread(() -> interstitialAds.put(adId, InterstitialAdHelper.create(instance, adId)));
    }

    public static void loadInterstitialAd(String adId) {
        instance.runOnUiThread(() -> withAd(interstitialAds, adId, "xm_jsbridge_loadinterstitialback_" + adId + "('fail')", InterstitialAdHelper::load));
    }

    public static void showInterstitialAd(String adId) {
        instance.runOnUiThread(() -> withAd(interstitialAds, adId, "xm_jsbridge_showinterstitialback_" + adId + "('error')", InterstitialAdHelper::show));
    }

    public static void closeInterstitialAd(String adId) {
        instance.runOnUiThread(() -> withAd(interstitialAds, adId, null, InterstitialAdHelper::close));
    }
}
