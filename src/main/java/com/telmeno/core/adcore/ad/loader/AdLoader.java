/*
 * Base class for loading and showing one ad source placement. The constructor copies the config
 * item into fields and statistics and wraps the caller's listener, so the first onAdLoaded marks
 * the load done, cancels the timeout and fills ad info. A strategy sets sessionId and timeout and
 * then calls load, which resets state, arms the timeout, reports the request and calls doLoad; a
 * subclass ends the attempt through the listener or through reportLoadFailure followed by
 * loadNext. The finished flag lets only one of success, failure, timeout or destroy end a load.
 * After bidding the strategy calls onBidWin or onBidLoss, and show then runs showAd.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.ad.statistics.AdStatisticsListener;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.Collections;

import unnamed.AdCallbackDispatcher;
import unnamed.NativeAdView;
import unnamed.AdRequest;
import unnamed.AdStatisticsReporter;
import unnamed.BaseNativeAd;
import unnamed.NativeAdViewFactory;

/**
 * 一个广告源代码位的加载器。策略调用 load/show，子类实现 loadAd/showAd 并通过 adListener 回报结果；
 * 竞价类加载器重写 doLoad 先取价，取价成功后 onServerBidSuccess 再加载。
 */
public abstract class AdLoader {
    protected String logTag;
    protected final Context context;
    protected final Context appContext;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final AdListener adListener;
    protected final AdWorkerParams adWorkerParams;
    /** 广告平台的代码位 */
    protected String positionId;
    /** 应用的广告位 */
    protected String sceneAdId;
    protected String sourceId;
    protected String bidParams;
    /** 5 为竞价 */
    protected int biddingType;
    /** 0 SDK 默认，1 静音，其他 有声 */
    protected int muteMode;
    /** 本轮首个代码位与本加载器的加载序号 */
    protected String primeRit;
    protected int adLoadSeq;
    protected final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    /** 自渲染广告的素材，展示时由 attachActivity 按模板渲染 */
    protected BaseNativeAd<?> nativeAdData;
    /** 广告位容器里渲染素材的模板样式 */
    protected int adStyleType;

    protected String bidToken;
    protected Double bidPrice;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /** 竞得价（竞价成功时为出价，竞胜后为竞得价）与竞胜方价格，单位分 */
    protected int winNoticePrice;
    protected int lossNoticePrice;
    protected AdLoader winnerLoader;
    /** 本次加载已结束（成功、失败或超时），之后的回调不再处理 */
    protected boolean finished;

    /**
     * Package-private so the strategy in this package can set them before load; loaderKey is
     * source type, underscore, placement id, so source type x with placement 123 gives x_123.
     */
    String loaderKey;
    String sessionId;
    /**
     * Milliseconds; load arms the timeout only when this is above 0.
     */
    long timeout;
    private final AdRequest source;
    private double ecpm;
    /**
     * Set only by the wrapped onAdLoaded and cleared by load; isLoadSuccess and hasCache read it.
     */
    private boolean loadSuccess;
    /**
     * Set by show and never cleared in this class, so a shown ad stops counting as cache.
     */
    private boolean shown;
    private String loadFailMessage;
    /**
     * Kept as one Runnable so the same object that was posted can later be removed from the UI
     * thread queue.
     */
    private final Runnable timeoutTask = this::onTimeout;

    protected AdLoader(Context context, AdRequest source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adWorkerParams = adWorkerParams;
        this.sceneAdId = sceneAdId;
        positionId = positionConfigItem.getPlacementId();
        sourceId = positionConfigItem.getId();
        bidParams = positionConfigItem.getBidParams();
        biddingType = positionConfigItem.getBiddingType();
        muteMode = positionConfigItem.getMuteMode();
        ecpm = positionConfigItem.getEcpm();
        // logTag and loaderKey read the source type, so source must be non-null.
        logTag = "AdLoader_" + source.getSourceType();
        loaderKey = source.getSourceType() + "_" + positionId;
        statisticsAdBean.setAdPosId(sceneAdId);
        statisticsAdBean.setPositionId(positionId);
        statisticsAdBean.setPlacementId(positionId);
        statisticsAdBean.setSourceId(sourceId);
        statisticsAdBean.setAdType(positionConfigItem.getAdType());
        statisticsAdBean.setAdPositionType(positionConfigItem.getAdPositionType());
        statisticsAdBean.setAdEcpm(ecpm);
        // The dispatcher forwards events to the caller's listener and to a statistics listener
        // bound to this loader's bean; only onAdLoaded is intercepted here.
        adListener = new AdCallbackDispatcher(listener, Collections.singletonList(new AdStatisticsListener(statisticsAdBean))) {
            @Override
            public void onAdLoaded() {
                // A success arriving after a timeout, failure or destroy is dropped, so it cannot
                // reach the strategy after a failure was reported.
                if (finished) {
                    return;
                }
                finished = true;
                loadSuccess = true;
                ThreadUtils.removeFromUiThread(timeoutTask);
                statisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
                // The duration is the finish time minus the start time stamped by onAddToPool.
                statisticsAdBean.setAdRequestTake(statisticsAdBean.getFinishRequestTime() - statisticsAdBean.getStartRequestTime());
                // fillAdInfo runs before the caller's listener, so statistics already hold the
                // creative info when listeners see the load.
                fillAdInfo();
                super.onAdLoaded();
            }
        };
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdPositionId() {
        return sceneAdId;
    }

    public AdRequest getAdSource() {
        return source;
    }

    public String getSourceName() {
        return source.getSourceType();
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * Keeps the statistics bean's eCPM equal to the value used when picking the winner.
     */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
        statisticsAdBean.setAdEcpm(ecpm);
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    /** 加载成功还未展示、且广告源允许缓存的广告 */
    public boolean hasCache() {
        return loadSuccess && !shown && source.canCache(positionConfigItem.getAdType());
    }

    /**
     * Stamps the request start that onAdLoaded subtracts to get the load duration.
     */
    public void onAddToPool() {
        statisticsAdBean.setStartRequestTime(System.currentTimeMillis());
    }

    /**
     * final, so every load resets state and arms the timeout before subclass code runs; a reload
     * after a finished attempt starts clean.
     */
    public final void load() {
        finished = false;
        loadSuccess = false;
        loadFailMessage = null;
        if (timeout > 0) {
            // The timeout fires on the UI thread and goes through onTimeout.
            ThreadUtils.runInUIThreadDelayed(timeoutTask, timeout);
        }
        LogUtils.logd(logTag, "load " + positionId);
        // Reported on a worker thread so load does not wait on statistics.
        ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportSourceRequest(statisticsAdBean, 200, ""));
        doLoad();
    }

    /** 取价或直接加载；服务端竞价的加载器先取价 */
    protected void doLoad() {
        loadAd();
    }

    protected abstract void loadAd();

    /**
     * price must be non-null, since setEcpm unboxes it; winNoticePrice is the price in cents, so
     * 3.8 gives 380.
     */
    protected void onServerBidSuccess(String token, Double price, String winUrl, String lossUrl) {
        bidToken = token;
        bidPrice = price;
        setEcpm(price);
        winNoticeUrl = winUrl;
        lossNoticeUrl = lossUrl;
        statisticsAdBean.setBidPrice(price);
        winNoticePrice = (int) Math.round(price * 100);
        // applyBidPrice runs before loadAd so a subclass can put the bid result into its request.
        applyBidPrice();
        loadAd();
    }

    /** 竞价成功、加载之前 */
    protected void applyBidPrice() {
    }

    /** 本加载器失败，交给下一个；失败信息随后由 reportLoadFailure 给出 */
    protected void loadNext() {
        // The finished guard reports the failure once even when a timeout and a subclass error
        // both get here.
        if (finished) {
            return;
        }
        finished = true;
        ThreadUtils.removeFromUiThread(timeoutTask);
        // The failure is posted to the UI thread with the message left by reportLoadFailure, or
        // null if none was recorded since load.
        ThreadUtils.runInUIThread(() -> adListener.onAdFailed(loadFailMessage));
    }

    /**
     * Records only and does not end the load; callers follow it with loadNext, as onTimeout does.
     */
    protected void reportLoadFailure(String message) {
        loadFailMessage = message;
        statisticsAdBean.setAdError(message);
        LogUtils.logw(logTag, "load failed " + positionId + ": " + message);
    }

    /**
     * A timeout of 3000 fails the load with the message timeout 3000.
     */
    private void onTimeout() {
        if (!finished) {
            reportLoadFailure("timeout " + timeout);
            loadNext();
        }
    }

    /**
     * final: checks the activity, marks the ad shown and reports reward shows before showAd. A
     * loader that needs an activity and gets null fails the show without being marked shown, so it
     * still counts as cache.
     */
    public final void show(Activity activity) {
        if (activity == null && isShowRequiresActivity()) {
            reportShowFailure("no activity");
            return;
        }
        shown = true;
        if (isRewardVideo()) {
            ThreadUtils.runInGlobalWorkThread(() -> AdStatisticsReporter.reportRewardShow(statisticsAdBean));
        }
        showAd(activity);
    }

    protected abstract void showAd(Activity activity);

    /** 展示自渲染素材：有广告位参数时按样式渲染进它的容器，没有（插屏）时以插屏模板渲染在 Activity 之上 */
    protected void attachActivity(Activity activity) {
        createNativeAdView(activity).bindNativeAd(nativeAdData);
    }

    /**
     * With worker params, the factory from those params renders adStyleType into the banner
     * container; without them, feed style 26 is drawn over the activity's content view, so
     * activity must be non-null in that branch.
     */
    protected NativeAdView createNativeAdView(Activity activity) {
        return adWorkerParams != null
                ? adWorkerParams.getAdViewFactory().createAdView(adStyleType, activity, adWorkerParams.getBannerContainer(), nativeAdData)
                : NativeAdViewFactory.createFeedView(26, activity, activity.findViewById(android.R.id.content), nativeAdData);
    }

    /**
     * Records the error only; reportShowFailure also tells the listener.
     */
    protected void recordShowError(String message) {
        statisticsAdBean.setAdError(message);
    }

    protected void reportShowFailure(String message) {
        recordShowError(message);
        adListener.onAdShowFailed();
    }

    /** 本轮竞胜：发竞胜通知 */
    protected void onBidWin(AdLoader winner) {
        winnerLoader = winner;
        // Overwrites the price set by onServerBidSuccess with the final eCPM in cents, so an eCPM
        // of 12.5 gives 1250.
        winNoticePrice = (int) Math.round(ecpm * 100);
        // A notice is sent only when the subclass opts in through supportsWinNotice; the price
        // fields are set either way.
        if (supportsWinNotice()) {
            sendWinNotice();
        }
    }

    /** 本轮竞败：发竞败通知，带竞胜方的价格 */
    protected void onBidLoss(AdLoader winner) {
        winnerLoader = winner;
        // winner must be non-null; the loss notice carries its eCPM in cents.
        lossNoticePrice = (int) Math.round(winner.getEcpm() * 100);
        if (supportsWinNotice()) {
            sendLossNotice();
        }
    }

    /** 竞胜通知 */
    protected void sendWinNotice() {
    }

    /** 竞败通知 */
    protected void sendLossNotice() {
    }

    public boolean supportsWinNotice() {
        return false;
    }

    /** 与其他竞价源同时请求，而不是按顺序 */
    protected boolean supportsBidding() {
        return false;
    }

    protected boolean isBidding() {
        return biddingType == 5;
    }

    protected boolean isServerBidding() {
        // Server bidding also needs ConfigManager's global bid mode to be 1.
        return isBidding() && ConfigManager.getInstance().getBidMode() == 1;
    }

    protected boolean isRewardVideo() {
        return false;
    }

    /**
     * By default only reward videos need an activity, which show checks before showAd.
     */
    public boolean isShowRequiresActivity() {
        return isRewardVideo();
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isShowable() {
        return true;
    }

    protected AdSourceType getAdSourceType() {
        // Comes from the config item's ad type; null for an unknown type.
        return AdSourceTypeResolver.resolve(this);
    }

    /** 广告平台返回的原始广告数据，供 fillAdInfo 读取 */
    protected Object fetchRawAdInfo() throws Throwable {
        return null;
    }

    /** 把广告素材信息填入统计数据 */
    protected void fillAdInfo() {
    }

    /**
     * Null when the user service or its WeChat user info is missing.
     */
    protected String getUserId() {
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult user = userService != null ? userService.getWxUserInfo() : null;
        return user != null ? user.getUserId() : null;
    }

    /** 激励回调透传的数据：本次请求的会话 */
    protected String getCustomData() {
        return sessionId;
    }

    /**
     * Marks the load finished so any later success, failure or timeout is ignored, and cancels the
     * pending timeout.
     */
    public void destroy() {
        finished = true;
        ThreadUtils.removeFromUiThread(timeoutTask);
    }
}
