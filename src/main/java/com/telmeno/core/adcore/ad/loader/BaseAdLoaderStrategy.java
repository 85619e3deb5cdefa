/*
 * Runs one load round for an ad position and reports a single winner or a failure. load stamps
 * every loader with a shared session, the timeout and a sequence number, requests all bidding
 * loaders at once and starts the first waterfall loader; each request must first get a slot from
 * the source's registry. onLoaderLoaded and onLoaderFailed are called from outside; each frees the
 * loader's slot and then either accepts the loader or moves on to the next waterfall entry.
 * checkFinished ends the round once nothing is in flight, picks the highest eCPM among accepted
 * successes, records every bid and sends loss and win notices before calling back.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.AdLoaderRegistry;
import com.telmeno.core.ChannelStrategyProvider;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.managers.BidRecordManager;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AdStatisticsReporter;

/**
 * 一个广告位一轮加载的策略：竞价广告源同时请求，其余按配置顺序逐个请求（前一个失败才请求下一个），
 * 每个请求受广告源并发上限约束；全部结束后价格最高的成功加载器竞胜。
 */
public abstract class BaseAdLoaderStrategy {
    private static final ChannelStrategyProvider channelStrategyProvider = new ChannelStrategyProvider();

    public interface LoadCallback {
        void onLoaded(AdLoader winner);

        void onFailed(String message);
    }

    protected final PositionConfigBean config;
    protected final String strategyName;
    protected final String adPositionId;
    protected final String tag = "AdLoaderStrategy";
    protected String logPrefix = "";
    /**
     * The loaderKeys of every loader actually requested, joined together and logged when the round
     * ends.
     */
    protected final StringBuilder loadRecord = new StringBuilder();
    /**
     * Holds the latest error; it becomes the failure message when nothing wins.
     */
    protected String errorMessage;

    /**
     * Non-bidding loaders in config order; nextIndex points at the next one to request.
     */
    private final List<AdLoader> waterfall = new ArrayList<>();
    /**
     * Loaders with a load in flight; the round cannot finish while this is non-empty.
     */
    private final Set<AdLoader> requesting = new HashSet<>();
    /**
     * Loaders whose result was accepted; only these can win.
     */
    private final List<AdLoader> doneLoaders = new ArrayList<>();
    private int nextIndex;
    /**
     * True while load is issuing its first requests, so a synchronous result cannot end the round
     * before every bidding loader has been requested.
     */
    private boolean starting;
    /**
     * Set once by checkFinished or destroy; after that checkFinished does nothing.
     */
    private boolean finished;
    private LoadCallback callback;

    public BaseAdLoaderStrategy(PositionConfigBean strategy) {
        config = strategy;
        strategyName = strategy.getStrategyName();
        adPositionId = strategy.getPositionId();
    }

    /**
     * The lists and flags here are never reset, so each round needs a new strategy; loaders must
     * be non-empty, since the first one supplies primeRit and the session report.
     */
    public void load(List<AdLoader> loaders, LoadCallback callback) {
        this.callback = callback;
        String sessionId = SceneUtil.newSessionId();
        for (int i = 0; i < loaders.size(); i++) {
            AdLoader loader = loaders.get(i);
            loader.sessionId = sessionId;
            loader.timeout = config.getTimeout();
            // primeRit is the first loader's placement id and adLoadSeq counts from 1, so the
            // third loader gets 3.
            loader.primeRit = loaders.get(0).positionId;
            loader.adLoadSeq = i + 1;
            loader.statisticsAdBean.setSessionId(sessionId);
            loader.statisticsAdBean.setStgId(config.getStrategyId());
            loader.statisticsAdBean.setStgName(strategyName);
            if (!loader.supportsBidding()) {
                waterfall.add(loader);
            }
        }
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportSessionInfo(loaders.get(0).statisticsAdBean));
        starting = true;
        for (AdLoader loader : loaders) {
            if (loader.supportsBidding()) {
                request(loader);
            }
        }
        // Starts only the first waterfall loader; each following one is requested when the one
        // before it fails or is refused.
        onAdRequest(null);
        starting = false;
        // Needed because checks made while starting were held back; if every request was refused,
        // the round fails here.
        checkFinished();
    }

    /** 请求 loader 之后的下一个顺序广告源 */
    protected void onAdRequest(AdLoader loader) {
        // Once the waterfall is exhausted this does nothing, so the round can finish.
        if (nextIndex < waterfall.size()) {
            request(waterfall.get(nextIndex++));
        }
    }

    private void request(AdLoader loader) {
        AdLoaderRegistry registry = channelStrategyProvider.getStrategy(loader);
        // A refused or unsupported loader is logged as an error and never enters requesting; for a
        // waterfall loader the next one is tried at once, so a run of refusals walks down the list
        // recursively.
        if (!loader.isSupported() || !registry.add(loader)) {
            onAdError("not requested: " + loader.getSourceName(), loader);
            if (!loader.supportsBidding()) {
                onAdRequest(loader);
            }
            return;
        }
        // Added before load so a result delivered synchronously is still recognised.
        requesting.add(loader);
        loadRecord.append(loader.loaderKey);
        loader.load();
    }

    public void onLoaderLoaded(AdLoader loader) {
        // Loaders not in flight are ignored, so a duplicate callback, a late one or one after
        // destroy changes nothing.
        if (!requesting.remove(loader)) {
            return;
        }
        // Frees the source slot, passing false so the registry keeps its holder.
        channelStrategyProvider.getStrategy(loader).release(loader, false);
        // Passes the next waterfall loader, or null when none remain, so an override can decide
        // whether to keep loading.
        onLoaderSwitch(loader, nextIndex < waterfall.size() ? waterfall.get(nextIndex) : null);
        checkFinished();
    }

    public void onLoaderFailed(AdLoader loader, String message) {
        if (!requesting.remove(loader)) {
            return;
        }
        channelStrategyProvider.getStrategy(loader).release(loader, false);
        onAdError(message, loader);
        // Bidding loaders run in parallel, so their failure does not advance the waterfall.
        if (!loader.supportsBidding()) {
            onAdRequest(loader);
        }
        checkFinished();
    }

    /** 一个加载器成功；默认收下它，不再请求后续顺序广告源 */
    protected void onLoaderSwitch(AdLoader currentSucLoader, AdLoader newLoader) {
        // An override that wants more sources calls continueLoad; a loader never passed to
        // markLoaderDone cannot win.
        markLoaderDone(currentSucLoader);
    }

    /** 该加载器的结果定下，参与本轮竞价 */
    protected void markLoaderDone(AdLoader loader) {
        // The contains check keeps a loader from counting twice if it is marked again.
        if (!doneLoaders.contains(loader)) {
            doneLoaders.add(loader);
        }
    }

    protected void continueLoad(AdLoader loader) {
        onAdRequest(loader);
    }

    public void onAdError(String error, AdLoader loader) {
        // Only the latest error survives: failures timeout 3000 and then no fill end the round
        // with no fill.
        errorMessage = error;
        LogUtils.logw(tag, logPrefix + loader.loaderKey + ": " + error);
    }

    /** 上一轮竞胜、尚未展示的广告能否直接使用 */
    protected boolean canShow(AdLoader loader) {
        return loader.hasCache();
    }

    /** 是否使用缓存的广告 */
    public boolean isCachedAd() {
        return true;
    }

    public void onActivityResult(Activity activity, int resultCode) {
    }

    /** 放弃本轮：仍在请求的加载器让出广告源的并发名额 */
    public void destroy() {
        // Setting finished first stops checkFinished, so the callback is never called after this.
        finished = true;
        for (AdLoader loader : requesting) {
            channelStrategyProvider.getStrategy(loader).release(loader, false);
        }
        requesting.clear();
    }

    private void checkFinished() {
        // Waits until load has issued its requests and every in-flight loader has reported back.
        if (starting || finished || !requesting.isEmpty()) {
            return;
        }
        finished = true;
        AdLoader winner = null;
        for (AdLoader loader : doneLoaders) {
            // Strict greater-than keeps the earlier loader on a tie: eCPMs 10, 12 and 12 pick the
            // first 12.
            if (loader.isLoadSuccess() && (winner == null || loader.getEcpm() > winner.getEcpm())) {
                winner = loader;
            }
        }
        LogUtils.logd(tag, logPrefix + loadRecord);
        if (winner == null) {
            // errorMessage is null if no error was recorded this round.
            callback.onFailed(errorMessage);
            return;
        }
        // Every successful loader, the winner included, gets its bid recorded against the winner;
        // only the others get onBidLoss.
        for (AdLoader loader : doneLoaders) {
            if (loader.isLoadSuccess()) {
                BidRecordManager.getInstance().recordBid(loader, winner);
                if (loader != winner) {
                    loader.onBidLoss(winner);
                }
            }
        }
        // The win notice goes out after every loss notice, and then the callback receives the
        // winner.
        winner.onBidWin(winner);
        callback.onLoaded(winner);
    }

    /** 上一轮竞胜的广告能否不再请求、直接使用 */
    public boolean canUseCache(AdLoader loader) {
        // Both the strategy's cache switch and the loader's cache state must allow reuse.
        return isCachedAd() && canShow(loader);
    }
}
