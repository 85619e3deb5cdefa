/*
 * Drives one ad position from request to show. load takes the position config from ConfigManager,
 * cached or fetched. start builds one AdLoader per configured source and hands them to a loading
 * strategy. The strategy's winner becomes the ad that show displays, and every outcome reaches the
 * caller's AdListener. The fields winner, shown and loaders hold the shared state: a winner not
 * yet shown may be reused by a later load, and destroyLoaders ends both. show goes through
 * frequency control, and revenue is recorded through three listeners shared by all instances.
 */
package com.telmeno.core.ext;

import android.app.Activity;

import com.telmeno.core.AdRevenueListener;
import com.telmeno.core.AdRevenueTracker;
import com.telmeno.core.EcpmAccumulator;
import com.telmeno.core.EventDispatcher;
import com.telmeno.core.PersistentAdCounter;
import com.telmeno.core.RevenueCallback;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceRegistry;
import com.telmeno.core.adcore.ad.loader.BaseAdLoaderStrategy;
import com.telmeno.core.adcore.ad.loader.PriceThresholdLoaderStrategy;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdCallbackDispatcher;
import unnamed.AdStatisticsReporter;
import unnamed.PositionConfigCallback;
import unnamed.StringResolver;

/**
 * 一个广告位：取广告位配置，按配置创建各广告源的加载器并按策略加载，展示竞胜的广告，结果回调给广告位的监听
 */
public class AdWorkerExt {
    private static final String TAG = "AdWorkerExt";
    /**
     * Passed as the event number when a show is recorded through notifyRecord.
     */
    private static final int SHOW_EVENT = 20001;
    /** 频控按广告位的（隐藏的）展示事件名比对 */
    private static final String SHOW_SCENE = StringResolver.lookup("");
    /**
     * Built once on first use and shared by every AdWorkerExt.
     */
    private static List<AdRevenueListener> revenueListeners;

    private final Activity activity;
    private final String positionId;
    private final AdWorkerParams params;
    private final AdListener listener;
    private final List<AdLoader> loaders = new ArrayList<>();
    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    private BaseAdLoaderStrategy strategy;
    /**
     * The loader the strategy chose; null before a load succeeds and after destroyLoaders.
     */
    private AdLoader winner;
    private AdInfo adInfo;
    /**
     * Set when show hands the ad to winner, so the same ad is never shown twice or reused from
     * cache.
     */
    private boolean shown;

    public AdWorkerExt(Activity activity, SceneAdRequest request, AdWorkerParams params, AdListener listener) {
        this.activity = activity;
        this.positionId = request.getSceneAdIdInt();
        this.params = params;
        this.listener = listener;
        // Every statistics report of this position carries its id through this bean.
        statisticsAdBean.setAdPosId(positionId);
    }

    public void load() {
        // The request is reported before the config is looked up, so it is counted even when the
        // config fetch fails.
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportRequest(statisticsAdBean));
        PositionConfigBean config = ConfigManager.getInstance().getPositionConfig(positionId);
        // A cached config starts loading at once. Otherwise the fetch callback starts it, or on
        // error sends code and message to onAdFailed, for example 5: timeout.
        if (config != null) {
            start(config);
            return;
        }
        ConfigManager.getInstance().fetchPositionConfig(positionId, new PositionConfigCallback() {
            @Override
            public void onError(int code, String message) {
                listener.onAdFailed(code + ": " + message);
            }

            @Override
            public void onConfigLoaded(PositionConfigBean positionConfigBean) {
                start(positionConfigBean);
            }
        });
    }

    private void start(PositionConfigBean config) {
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportConfigResult(statisticsAdBean));
        // A winner loaded earlier and not yet shown is reused when the strategy accepts it, and no
        // new requests are made. strategy is non-null here because winner is only set from a
        // strategy callback.
        if (winner != null && !shown && strategy.canUseCache(winner)) {
            listener.onAdLoaded();
            return;
        }
        // Loaders of the previous round are destroyed before new ones are made, so each round
        // holds only its own loaders.
        destroyLoaders();
        // Standard mode uses an anonymous subclass of the base strategy; any other mode uses the
        // price-threshold strategy.
        strategy = config.isStandardMode() ? new BaseAdLoaderStrategy(config) {
        } : new PriceThresholdLoaderStrategy(config);
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportStrategy(statisticsAdBean));
        if (config.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                // Each loader gets its own listener, tied to this round's strategy, so late
                // callbacks from an old round reach the old strategy.
                LoaderListener loaderListener = new LoaderListener(strategy);
                AdLoader loader = AdSourceRegistry.createAdLoader(activity, item, loaderListener, params, positionId);
                if (loader != null) {
                    // The listener learns its loader only after creation. Sources for which the
                    // registry returns null are skipped.
                    loaderListener.loader = loader;
                    loaders.add(loader);
                }
            }
        }
        // A missing or empty source list, or sources that all failed to create, fail the load with
        // a message naming the position.
        if (loaders.isEmpty()) {
            listener.onAdFailed("no ad source for " + positionId);
            return;
        }
        // The strategy gets a copy, so clearing loaders later does not change the list passed in.
        strategy.load(new ArrayList<>(loaders), new BaseAdLoaderStrategy.LoadCallback() {
            @Override
            public void onLoaded(AdLoader loader) {
                // A new winner resets shown, so this ad can be shown once and can be reused by the
                // next load until then.
                winner = loader;
                shown = false;
                adInfo = new AdInfo(loader.getPositionId(), loader.getSourceName(),
                        loader.getStatisticsAdBean().getSourceId(), loader.getEcpm());
                StatisticsAdBean bean = loader.getStatisticsAdBean();
                ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportStrategyResult(bean, bean.getStartRequestTime(), bean.getFinishRequestTime(), bean.getAdRequestTake()));
                // Each revenue listener hears of the load, with a callback that tags values with
                // that listener's own type id.
                for (AdRevenueListener revenueListener : getRevenueListeners()) {
                    revenueListener.onAdLoad(loader, revenueCallback(revenueListener));
                }
                listener.onAdLoaded();
            }

            @Override
            public void onFailed(String message) {
                listener.onAdFailed(message);
            }
        });
    }

    public boolean isReady() {
        // Ready only when a winner exists, has not been shown, and itself reports both a
        // successful load and a showable state.
        return winner != null && !shown && winner.isLoadSuccess() && winner.isShowable();
    }

    public void show(Activity activity) {
        if (!isReady()) {
            // Not being ready calls the plain onAdShowFailed. A frequency block below instead
            // calls the ErrorInfo form, with the block value as its code.
            listener.onAdShowFailed();
            return;
        }
        String adType = String.valueOf(winner.getStatisticsAdBean().getAdType());
        // A positive answer means frequency control blocks this show; 0 or less lets it go on.
        int blocked = EventDispatcher.getInstance().dispatchQuery(adType, winner.getSourceName(), SHOW_SCENE, false, false);
        if (blocked > 0) {
            new AdCallbackDispatcher(listener, null).onAdShowFailed(new ErrorInfo(blocked, "show limited"));
            return;
        }
        // The show is counted and shown is set before winner.show, so a second call made right
        // away sees not ready even if showing takes time.
        EventDispatcher.getInstance().notifyEvent(adType, winner.getSourceName(), SHOW_SCENE);
        shown = true;
        winner.show(activity);
    }

    public void close() {
        // Destroys the strategy and loaders and drops the winner. The cached config and adInfo
        // stay, so a later load can start again.
        destroyLoaders();
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    private void destroyLoaders() {
        if (strategy != null) {
            strategy.destroy();
        }
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
        winner = null;
    }

    /**
     * Synchronized so that concurrent first calls build a single list; Arrays.asList gives a
     * fixed-size list.
     */
    private static synchronized List<AdRevenueListener> getRevenueListeners() {
        if (revenueListeners == null) {
            revenueListeners = Arrays.asList(AdRevenueTracker.getInstance(), new EcpmAccumulator(), new PersistentAdCounter());
        }
        return revenueListeners;
    }

    /** 收益值带上给出它的统计的类型号 */
    private static RevenueCallback revenueCallback(AdRevenueListener revenueListener) {
        return value -> {
            try {
                // Example: a listener with type id 2 that reports 0.5 tracks ad_revenue with type
                // 2 and value 0.5.
                AdCore.trackEvent("ad_revenue", new JSONObject().put("type", revenueListener.getTypeId()).put("value", value));
            } catch (JSONException e) {
                LogUtils.loge(TAG, e);
            }
        };
    }

    /** 单个加载器的回调：加载结果交给策略，展示事件计入频控与收益后转给广告位的监听 */
    private class LoaderListener extends AdCallbackDispatcher {
        /**
         * The strategy of the round in which this loader was created.
         */
        private final BaseAdLoaderStrategy owner;
        private AdLoader loader;

        LoaderListener(BaseAdLoaderStrategy owner) {
            super(listener, null);
            this.owner = owner;
        }

        @Override
        public void onAdLoaded() {
            // Load results are posted to the UI thread, and loader is read only when the task runs
            // there.
            ThreadUtils.runInUIThread(() -> owner.onLoaderLoaded(loader));
        }

        @Override
        public void onAdFailed(String errorMessage) {
            ThreadUtils.runInUIThread(() -> owner.onLoaderFailed(loader, errorMessage));
        }

        @Override
        public void onAdShowed() {
            String adType = String.valueOf(loader.getStatisticsAdBean().getAdType());
            // The show is recorded against the loader's ad type and source before revenue is
            // handled, and is then forwarded to the position's listener.
            EventDispatcher.getInstance().notifyRecord(adType, loader.getSourceName(), SHOW_SCENE, SHOW_EVENT, SHOW_SCENE);
            for (AdRevenueListener revenueListener : getRevenueListeners()) {
                revenueListener.reportRevenue(loader, revenueCallback(revenueListener));
                // Each revenue listener reports the revenue and then increases its count, each
                // time with a fresh tagged callback.
                revenueListener.increaseCount(revenueCallback(revenueListener));
            }
            super.onAdShowed();
        }
    }
}
