/*
 * Prepares the process before any activity runs. In order, it sets up logging, utilities and
 * key-value storage, then the ad core with the game id, the modules and the global config. It then
 * registers the ad networks, image loading, user agent, statistics, session tracking and OAID,
 * stores the package data, and ends with the anti-addiction SDK. Only the periodic-log scheduling
 * and the package lookup are guarded; any other exception here propagates out of onCreate.
 */
package com.xmile.hongbao;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.AppSessionCallbacks;
import com.telmeno.core.AppSessionTracker;
import com.telmeno.core.OaidManager;
import com.telmeno.core.PeriodicLogger;
import com.telmeno.core.adcore.ad.loader.AdSourceRegistry;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.telmeno.core.statistics.StatisticsManager;
import com.tencent.mmkv.MMKV;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.utils.AdLogger;

import unnamed.BaiduAdLoaderFactory;
import unnamed.CsjAdLoaderFactory;
import unnamed.GdtAdLoaderFactory;
import unnamed.KuaishouAdLoaderFactory;
import unnamed.NoCacheAdSource;
import unnamed.SigmobAdLoaderFactory;
import unnamed.StringResolver;

/**
 * The app's start: sets up what the SDK and the game need before any activity runs.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init below writes to the log.
        LogUtils.setDebug(AppConfigDef.debug);
        Utils.init(this);
        MMKV.initialize(this);
        // Runs before the ad sources are registered, and before the OAID callback reads
        // AdCore.getParams.
        AdCore.init(this, new AdConfig(AppConfigDef.debug, AppConfigDef.gameId));
        ModuleService.init(this);
        ConfigManager.getInstance().fetchGlobalConfig();
        try {
            PeriodicLogger.schedulePeriodicLog();
        } catch (RuntimeException e) {
            AdLogger.error("MainApplication::onCreate->periodic log: " + e);
        }
        // ad networks: each source with the factory that makes its loaders; their types are hidden (blank)
        // strings, so they share one key: the newest whose factory makes a loader for an item's ad type answers
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), BaiduAdLoaderFactory::createAdLoader);
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), KuaishouAdLoaderFactory::createAdLoader);
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), CsjAdLoaderFactory::createAdLoader);
        // GDT and Sigmob register their own source classes rather than NoCacheAdSource.
        AdSourceRegistry.register(new GDTSource(), GdtAdLoaderFactory::createAdLoader);
        AdSourceRegistry.register(new SigmobSource(), SigmobAdLoaderFactory::createAdLoader);
        ImageOptionUtils.initImageLoaderConfig(this);
        Machine.initUserAgent(this);
        StatisticsManager.getIns(this).init();
        StatisticsManager.getIns(this).disableAndroidId(false);
        // The tracker is given AppActivity's canonical class name, while the registered callbacks
        // see every activity of the app.
        registerActivityLifecycleCallbacks(new AppSessionCallbacks(new AppSessionTracker(AppActivity.class.getCanonicalName())));
        // AppGlobalData.OAID is filled only when this callback runs, from AdCore's params, so
        // readers before that see its empty default.
        OaidManager.getInstance(this).obtainOaid(this, () -> AppGlobalData.OAID = AdCore.getParams().getOaid());
        AppGlobalData.packageName = getPackageName();
        try {
            // Flag 0 requests no extra package data. If the lookup fails, versionName keeps its
            // empty default and the log line below shows it blank.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppGlobalData.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AdLogger.error("MainApplication::onCreate->" + e.getMessage());
        }
        AdLogger.info("MainApplication::onCreate->" + AppGlobalData.packageName + " " + AppGlobalData.versionName);
        // Runs last, after the package name and version are stored.
        AntiAddictionAPI.getInstance().init(this);
    }
}
