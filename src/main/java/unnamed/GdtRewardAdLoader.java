/*
 * Abstract ad loader for a reward-video source that either loads the ad directly or, when
 * biddingType is 5 and bidMode is 1, first asks a bid server for a price. doLoad picks the path.
 * In the server path it gets a buyer id, requests a bid and takes the first bid of the first seat.
 * A success passes its token, price and win/loss URLs to onServerBidSuccess. A failure moves to
 * the next loader, reports the error and sends a loss notice. Win and loss notices fill
 * placeholders in those URLs and send them with GET requests. Client-side bid wins and losses are
 * handed to the abstract onLoaderReady and notifyBidResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeResolver;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GdtRewardAdLoader extends AdLoader {
    /**
     * Held weakly so the loader does not keep a finished Activity alive; getActivity refills it
     * once the referent is cleared.
     */
    protected WeakReference<Activity> activityRef;
    protected AdDataWrapper nativeAdInfo;
    private static final String PLACEHOLDER_PRICE = StringFog.decrypt("");
    private static final String PLACEHOLDER_SOURCE = StringFog.decrypt("");
    private static final String PLACEHOLDER_REASON = StringFog.decrypt("");
    /**
     * Read once at construction. The value 1 means server-side bidding, which gates the bid
     * request in doLoad, the URL notices and the price source in reportPrice.
     */
    protected final int bidMode = ConfigManager.getInstance().getBidMode();

    public GdtRewardAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        adStyleType = 57;
        // Resolves and caches the Activity up front; later calls reuse it while the weak reference
        // still holds it.
        getActivity();
    }

    private void logReportError(VolleyError volleyError) {
        LogUtils.logd(this.logTag + StringFog.decrypt(""), StringFog.decrypt(""));
    }

    private void logBidError(VolleyError volleyError) {
        LogUtils.logd(this.logTag, StringFog.decrypt(""));
    }

    private void logReportSuccess(String response) {
        LogUtils.logd(this.logTag + StringFog.decrypt(""), StringFog.decrypt(""));
    }

    private void logBidSuccess(String response) {
        LogUtils.logd(this.logTag, StringFog.decrypt(""));
    }

    @Override
    protected void sendLossNotice() {
        // The winner's source type is hashed before it is put into the loss URL, and reason 1 is
        // sent.
        requestLossNotice(Md5Utils.MD5Encode(this.winnerLoader.getAdSource().getSourceType()), this.lossNoticePrice, 1);
    }

    @Override
    protected void sendWinNotice() {
        // Only server-side bidding sends a win URL. The URL field is overwritten with its filled
        // form, so a repeated call finds no placeholder left to fill. A price of 0 puts an empty
        // string in place of the price.
        if (this.winNoticeUrl != null && this.biddingType == 5 && this.bidMode == 1) {
            this.winNoticeUrl = this.winNoticeUrl.replace(PLACEHOLDER_PRICE, this.winNoticePrice == 0 ? "" : String.valueOf(this.winNoticePrice));
            GETNetRequest.requestBuilder(AdCore.getContext()).Url(this.winNoticeUrl)
                    .Success(response -> logBidSuccess(response)).Fail(error -> logBidError(error)).build().request();
        }
    }

    /**
     * Chooses a constructor by token and muteMode: muteMode 0 leaves volume unset, 1 gives false
     * and 2 gives true. With a token the constructor needs a flag, so muteMode 0 sends true; for
     * example, token present and muteMode 0 builds with volume on. Every ad gets server-side
     * verification options carrying the user id and custom data.
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener rewardVideoADListener, String token) {
        // 0 leaves the SDK default, 1 turns the volume off, anything else turns it on
        Boolean volumeOn;
        if (this.muteMode != 0) {
            volumeOn = !(this.muteMode == 1);
        } else {
            volumeOn = null;
        }
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(token)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, volumeOn.booleanValue());
            }
        } else if (volumeOn != null) {
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, volumeOn.booleanValue(), token);
        } else {
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, true, token);
        }
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getUserId()).setCustomData(getCustomData()).build());
        return rewardVideoAD;
    }

    /**
     * Extended listeners receive the code and message in an ErrorInfo, plain listeners get only
     * the callback, and a null listener is skipped.
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        AdListener listener = this.adListener;
        if (listener != null) {
            if (!(listener instanceof ExtendedAdListener)) {
                listener.onAdShowFailed();
            } else {
                ((ExtendedAdListener) listener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            }
        }
    }

    @Override
    protected void onBidLoss(AdLoader adLoader) {
        super.onBidLoss(adLoader);
        // Only client-side bidding reports the loss to the subclass, passing a client tag chosen
        // by the winner's source type along with the loss price.
        if (isBidding() && !isServerBidding()) {
            notifyBidResult(StringFog.decrypt(adLoader.getAdSource().getSourceType().equals(StringFog.decrypt("")) ? "" : ""), this.lossNoticePrice);
        }
    }

    /**
     * Reason codes seen here are 1, from sendLossNotice with a real winner, and 4, when this
     * loader's own bid failed with no winner and price 0. As with the win URL, the field keeps the
     * filled string after the first call.
     */
    protected void requestLossNotice(String winnerSource, int price, int reason) {
        if (this.lossNoticeUrl != null && this.biddingType == 5 && this.bidMode == 1) {
            this.lossNoticeUrl = this.lossNoticeUrl.replace(PLACEHOLDER_PRICE, price == 0 ? "" : String.valueOf(price)).replace(PLACEHOLDER_SOURCE, winnerSource).replace(PLACEHOLDER_REASON, String.valueOf(reason));
            LogUtils.logd(this.logTag + StringFog.decrypt(""), StringFog.decrypt("") + this.lossNoticeUrl);
            GETNetRequest.requestBuilder(AdCore.getContext()).Url(this.lossNoticeUrl)
                    .Success(response -> logReportSuccess(response)).Fail(error -> logReportError(error)).build().request();
        }
    }

    @Override
    protected void onBidWin(AdLoader adLoader) {
        super.onBidWin(adLoader);
        if (isBidding() && !isServerBidding()) {
            // In client-side bidding a win is the point at which the subclass is told the ad is
            // ready.
            onLoaderReady();
        }
    }

    /**
     * Takes the placement request id from the map only when it is a String; a missing or
     * non-String value leaves the stored id as it was.
     */
    protected void applyPlacementId(Map<String, Object> map) {
        if (map != null) {
            Object value = map.get(StringFog.decrypt(""));
            if (!(value instanceof String)) {
                value = null;
            }
            String placementRequestId = (String) value;
            if (placementRequestId != null) {
                this.statisticsAdBean.setPlacementRequestId(placementRequestId);
            }
        }
    }

    /**
     * Sets ecpm by mode. Server bidding uses bidPrice from the bid response and skips a null one.
     * Other type-5 loads divide the cent value by 100, so 1250 gives 12.5, and -1 means no value.
     * Other bidding types parse ecpmLevel as a number, and a null or unparsable string leaves ecpm
     * unchanged.
     */
    protected void reportPrice(int ecpm, String ecpmLevel) {
        if (this.biddingType == 5) {
            if (this.bidMode == 1) {
                Double price = this.bidPrice;
                if (price != null) {
                    setEcpm(price);
                }
            } else if (ecpm != -1) {
                setEcpm(Double.valueOf(ecpm / 100.0d));
            }
        } else {
            try {
                setEcpm(Double.valueOf(ecpmLevel));
            } catch (Exception unused) {
            }
        }
    }

    @Override
    protected void fillAdInfo() {
        JSONObject adInfoJson = null;
        try {
            // A null raw info means nothing to record; the finally block then also does nothing
            // because adInfoJson is still null.
            JSONObject extraInfo = (JSONObject) fetchRawAdInfo();
            if (extraInfo == null) {
                return;
            }
            adInfoJson = new JSONObject();
            adInfoJson.put(StringFog.decrypt(""), extraInfo.optString(StringFog.decrypt(""), null));
            adInfoJson.put(StringFog.decrypt(""), extraInfo.optString(StringFog.decrypt(""), null));
            adInfoJson.put(StringFog.decrypt(""), extraInfo.optString(StringFog.decrypt(""), null));
            // The nested info is stored as a JSON string. If parsing it throws, the three fields
            // already copied are still applied in the finally block.
            JSONObject innerInfo = new JSONObject(extraInfo.optString(StringFog.decrypt(""), StringFog.decrypt("")));
            adInfoJson.put(StringFog.decrypt(""), innerInfo.optString(StringFog.decrypt(""), null));
            adInfoJson.put(StringFog.decrypt(""), innerInfo.optString(StringFog.decrypt(""), null));
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtils.loge(null, StringFog.decrypt(""));
        } finally {
            // whatever was collected before a failure is still applied
            if (adInfoJson != null) {
                this.statisticsAdBean.setAdAppName(adInfoJson.optString(StringFog.decrypt(""), null));
                this.statisticsAdBean.setAdAppDeveloperName(adInfoJson.optString(StringFog.decrypt(""), null));
                this.statisticsAdBean.setAdAppPackageName(adInfoJson.optString(StringFog.decrypt(""), null));
                this.statisticsAdBean.setAdDesc(adInfoJson.optString(StringFog.decrypt(""), null));
                this.statisticsAdBean.setAdTitle(adInfoJson.optString(StringFog.decrypt(""), null));
            }
        }
    }

    @Override
    protected boolean isServerBidding() {
        // Server bidding depends only on bidMode, not on biddingType; doLoad and the notice
        // methods also check biddingType 5.
        return this.bidMode == 1;
    }

    public String getAppId() {
        // The ad source is cast directly, so a source of another type throws ClassCastException.
        return ((GDTSource) getAdSource()).getAppId();
    }

    /**
     * Lookup order is the cached Activity, then the one behind the loader's context, then the top
     * Activity. A null result is still wrapped, so the next call searches again.
     */
    protected Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null && weakReference.get() != null) {
            return this.activityRef.get();
        }
        Activity topActivityByContext = ActivityUtils.getActivityByContext(this.context);
        if (topActivityByContext == null) {
            topActivityByContext = ActivityUtils.getTopActivity();
        }
        this.activityRef = new WeakReference<>(topActivityByContext);
        return this.activityRef.get();
    }

    @Override
    public boolean isShowable() {
        // Showing needs a live Activity, so a null lookup makes the ad unshowable.
        return getActivity() != null;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    protected void doLoad() {
        if (this.biddingType == 5) {
            if (this.bidMode != 1) {
                // Clears any token and price left from an earlier bid so that loadAd and
                // reportPrice do not reuse them.
                this.bidToken = null;
                this.bidPrice = null;
                loadAd();
                return;
            }
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            // Without a buyer id no bid can be requested, so the failure is reported and the next
            // loader takes over without a loss notice.
            if (TextUtils.isEmpty(buyerId)) {
                reportLoadFailure(StringFog.decrypt(""));
                loadNext();
                return;
            }
            BidRequester.getInstance().requestBid(getAppId(), this.positionId, buyerId, this.bidParams, new ICommonRequestListener<GDTS2SBiddingBean.Resp>() {
                // Success needs a non-empty seat list and bid list. The price arrives in cents, so
                // 350 becomes 3.5 before it goes to onServerBidSuccess. Every other outcome falls
                // through to the failure path.
                private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
                    String token = resp.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                    if (!seatbidList.isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                        if (!bidList.isEmpty()) {
                            GDTS2SBiddingBean.Bid bid = bidList.get(0);
                            if (String.valueOf(bid.getPrice()) != null) {
                                try {
                                    Double price = Double.valueOf(bid.getPrice() / 100.0d);
                                    GdtRewardAdLoader.this.onServerBidSuccess(token, price, bid.getNurl(), bid.getLurl());
                                    return;
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                    // 512 marks a response with no usable bid. A non-empty nbr replaces it, and
                    // known nbr codes add an explanation to the message.
                    String errorCode = String.valueOf(512);
                    String errorMsg = StringFog.decrypt("");
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        errorCode = resp.getNbr();
                        if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(errorCode)) {
                            errorMsg = errorMsg + StringFog.decrypt("");
                        }
                    }
                    postResult(errorCode, errorMsg);
                }

                private void postResult(final String errorCode, final String errorMsg) {
                    // Failure handling is posted to the UI thread, so the loader-chain calls below
                    // run there whether the bid failed on the network or in parsing.
                    ThreadUtils.runInUIThread(() -> applyBidResult(errorCode, errorMsg));
                }

                private void applyBidResult(String errorCode, String errorMsg) {
                    // Order matters: the next loader starts before this failure is reported, and
                    // the loss notice then sends reason 4 with no winner and no price.
                    GdtRewardAdLoader.this.loadNext();
                    GdtRewardAdLoader.this.reportLoadFailure(errorCode + StringFog.decrypt("") + errorMsg);
                    GdtRewardAdLoader.this.requestLossNotice("", 0, 4);
                }

                @Override
                public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                    // The response is parsed on the UI thread, so onServerBidSuccess and any
                    // failure path both run there.
                    ThreadUtils.runInUIThread(() -> handleBidResponse(resp));
                }

                @Override
                public void onFail(String errorMsg) {
                    // 510 marks a failed bid request, as opposed to 512 for an answer that held no
                    // usable bid.
                    postResult(String.valueOf(510), errorMsg);
                }
            });
            return;
        }
        this.bidToken = null;
        this.bidPrice = null;
        // Non-bidding loads take the same path as client-side bidding: clear any bid state, then
        // load directly.
        loadAd();
    }

    protected AdHandler wrapAdHandler(AdHandler adHandler) {
        // Gives the caller a wrapped handler in place of the one passed in; the wrapper's
        // behaviour is defined in its own class.
        return new GdtAdHandler(adHandler);
    }

    protected AdReporter wrapAdReporter(AdReporter adReporter) {
        return new GdtAdReporter(adReporter);
    }

    /** 展示：原生广告按样式 57 的模板渲染进广告位的容器（没有广告位参数时以插屏模板渲染在 Activity 之上），包在 NativeAdContainer 里绑定 */
    protected void completeShow() {
        // nativeAdData is set before binding so the base class sees the same data the container
        // binds. The view passes through applyAdInfo first, so subclasses can change it.
        nativeAdData = nativeAdInfo;
        new NativeAdContainerWrapper(applyAdInfo(createNativeAdView(getActivity()))).bindNativeAd(nativeAdInfo);
    }

    protected NativeAdView applyAdInfo(NativeAdView adView) {
        // Hook for subclasses; the default returns the view unchanged.
        return adView;
    }

    /**
     * Hook left empty by default; subclasses may resume playback or state here.
     */
    protected void resumeAd() {
    }

    /**
     * Called from onBidLoss in client-side bidding with the winner's client tag and the loss
     * price.
     */
    protected abstract void notifyBidResult(String winClientInfo, int winEcpm);

    /**
     * Called from onBidWin in client-side bidding once this loader has won.
     */
    protected abstract void onLoaderReady();

    @Override
    public boolean isSupported() {
        // Always true, so support is never a reason for this loader to be skipped.
        return true;
    }
}
