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
    protected WeakReference<Activity> activityRef;
    protected AdDataWrapper nativeAdInfo;
    private static final String PLACEHOLDER_COUNT = StringFog.decrypt("");
    private static final String PLACEHOLDER_SOURCE = StringFog.decrypt("");
    private static final String PLACEHOLDER_INDEX = StringFog.decrypt("");
    protected final int bidMode = ConfigManager.getInstance().getBidMode();

    public GdtRewardAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        adStyleType = 57;
        getActivity();
    }

    private void logReportError(VolleyError volleyError) {
        LogUtils.logd(this.logTag + StringFog.decrypt(""), StringFog.decrypt(""));
    }

    private void logBidError(VolleyError volleyError) {
        LogUtils.logd(this.logTag, StringFog.decrypt(""));
    }

    private void logReportSuccess(String str) {
        LogUtils.logd(this.logTag + StringFog.decrypt(""), StringFog.decrypt(""));
    }

    private void logBidSuccess(String str) {
        LogUtils.logd(this.logTag, StringFog.decrypt(""));
    }

    @Override
    protected void reportSourceHash() {
        requestWithParams(Md5Utils.MD5Encode(this.winnerLoader.getAdSource().getSourceType()), this.lossNoticePrice, 1);
    }

    @Override
    protected void requestBidUrl() {
        if (this.winNoticeUrl != null && this.biddingType == 5 && this.bidMode == 1) {
            this.winNoticeUrl = this.winNoticeUrl.replace(PLACEHOLDER_COUNT, this.winNoticePrice == 0 ? "" : String.valueOf(this.winNoticePrice));
            GETNetRequest.requestBuilder(AdCore.getContext()).Url(this.winNoticeUrl)
                    .Success(response -> logBidSuccess(response)).Fail(error -> logBidError(error)).build().request();
        }
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String str, RewardVideoADListener rewardVideoADListener, String str2) {
        // 0 leaves the SDK default, 1 turns the volume off, anything else turns it on
        Boolean volumeOn;
        if (this.muteMode != 0) {
            volumeOn = !(this.muteMode == 1);
        } else {
            volumeOn = null;
        }
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(str2)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, str, rewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, str, rewardVideoADListener, volumeOn.booleanValue());
            }
        } else if (volumeOn != null) {
            rewardVideoAD = new RewardVideoAD(context, str, rewardVideoADListener, volumeOn.booleanValue(), str2);
        } else {
            rewardVideoAD = new RewardVideoAD(context, str, rewardVideoADListener, true, str2);
        }
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getUserId()).setCustomData(getCustomData()).build());
        return rewardVideoAD;
    }

    protected void notifyShowFailed(int i, String str) {
        AdListener listener = this.adListener;
        if (listener != null) {
            if (!(listener instanceof ExtendedAdListener)) {
                listener.onAdShowFailed();
            } else {
                ((ExtendedAdListener) listener).onAdShowFailed(new ErrorInfo(i, str));
            }
        }
    }

    @Override
    protected void onBidLoss(AdLoader adLoader) {
        super.onBidLoss(adLoader);
        if (isBidding() && !isServerBidding()) {
            notifyBidResult(StringFog.decrypt(adLoader.getAdSource().getSourceType().equals(StringFog.decrypt("")) ? "" : ""), this.lossNoticePrice);
        }
    }

    protected void requestWithParams(String str, int i, int i2) {
        if (this.lossNoticeUrl != null && this.biddingType == 5 && this.bidMode == 1) {
            this.lossNoticeUrl = this.lossNoticeUrl.replace(PLACEHOLDER_COUNT, i == 0 ? "" : String.valueOf(i)).replace(PLACEHOLDER_SOURCE, str).replace(PLACEHOLDER_INDEX, String.valueOf(i2));
            LogUtils.logd(this.logTag + StringFog.decrypt(""), StringFog.decrypt("") + this.lossNoticeUrl);
            GETNetRequest.requestBuilder(AdCore.getContext()).Url(this.lossNoticeUrl)
                    .Success(response -> logReportSuccess(response)).Fail(error -> logReportError(error)).build().request();
        }
    }

    @Override
    protected void onBidWin(AdLoader adLoader) {
        super.onBidWin(adLoader);
        if (isBidding() && !isServerBidding()) {
            onLoaderReady();
        }
    }

    protected void applyPlacementId(Map<String, Object> map) {
        if (map != null) {
            Object obj = map.get(StringFog.decrypt(""));
            if (!(obj instanceof String)) {
                obj = null;
            }
            String placementRequestId = (String) obj;
            if (placementRequestId != null) {
                this.statisticsAdBean.setPlacementRequestId(placementRequestId);
            }
        }
    }

    protected void reportPrice(int i, String str) {
        if (this.biddingType == 5) {
            if (this.bidMode == 1) {
                Double price = this.bidPrice;
                if (price != null) {
                    setEcpm(price);
                }
            } else if (i != -1) {
                setEcpm(Double.valueOf(i / 100.0d));
            }
        } else {
            try {
                setEcpm(Double.valueOf(str));
            } catch (Exception unused) {
            }
        }
    }

    @Override
    protected void fillAdInfo() {
        JSONObject adInfoJson = null;
        try {
            JSONObject extraInfo = (JSONObject) fetchRawAdInfo();
            if (extraInfo == null) {
                return;
            }
            adInfoJson = new JSONObject();
            adInfoJson.put(StringFog.decrypt(""), extraInfo.optString(StringFog.decrypt(""), null));
            adInfoJson.put(StringFog.decrypt(""), extraInfo.optString(StringFog.decrypt(""), null));
            adInfoJson.put(StringFog.decrypt(""), extraInfo.optString(StringFog.decrypt(""), null));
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
        return this.bidMode == 1;
    }

    public String getAppId2() {
        return ((GDTSource) getAdSource()).getAppId();
    }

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
                this.bidToken = null;
                this.bidPrice = null;
                loadAd();
                return;
            }
            String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            if (TextUtils.isEmpty(token)) {
                reportLoadFailure(StringFog.decrypt(""));
                loadNext();
                return;
            }
            BidRequester.getInstance().requestBid(getAppId2(), this.positionId, token, this.bidParams, new ICommonRequestListener<GDTS2SBiddingBean.Resp>() {
                private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
                    String token2 = resp.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                    if (!seatbidList.isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                        if (!bidList.isEmpty()) {
                            GDTS2SBiddingBean.Bid bid = bidList.get(0);
                            if (String.valueOf(bid.getPrice()) != null) {
                                try {
                                    Double valueOf = Double.valueOf(bid.getPrice() / 100.0d);
                                    GdtRewardAdLoader.this.onServerBidSuccess(token2, valueOf, bid.getNurl(), bid.getLurl());
                                    return;
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                    String valueOf2 = String.valueOf(512);
                    String lookup = StringFog.decrypt("");
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        valueOf2 = resp.getNbr();
                        if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        } else if (StringFog.decrypt("").equals(valueOf2)) {
                            lookup = lookup + StringFog.decrypt("");
                        }
                    }
                    postResult(valueOf2, lookup);
                }

                private void postResult(final String str2, final String str3) {
                    ThreadUtils.runInUIThread(() -> applyBidResult(str2, str3));
                }

                private void applyBidResult(String str2, String str3) {
                    GdtRewardAdLoader.this.loadNext();
                    GdtRewardAdLoader.this.reportLoadFailure(str2 + StringFog.decrypt("") + str3);
                    GdtRewardAdLoader.this.requestWithParams("", 0, 4);
                }

                @Override
                public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                    ThreadUtils.runInUIThread(() -> handleBidResponse(resp));
                }

                @Override
                public void onFail(String str2) {
                    postResult(String.valueOf(510), str2);
                }
            });
            return;
        }
        this.bidToken = null;
        this.bidPrice = null;
        loadAd();
    }

    protected AdHandler wrapAdHandler(AdHandler adHandler) {
        return new GdtAdHandler(adHandler);
    }

    protected AdReporter wrapAdReporter(AdReporter adReporter) {
        return new GdtAdReporter(adReporter);
    }

    /** 展示：原生广告按样式 57 的模板渲染进广告位的容器（没有广告位参数时以插屏模板渲染在 Activity 之上），包在 NativeAdContainer 里绑定 */
    protected void completeShow() {
        nativeAdData = nativeAdInfo;
        new NativeAdContainerWrapper(applyAdInfo(createNativeAdView(getActivity()))).bindNativeAd(nativeAdInfo);
    }

    protected NativeAdView applyAdInfo(NativeAdView adView) {
        return adView;
    }

    protected void resumeAd() {
    }

    protected abstract void notifyBidResult(String str, int i);

    protected abstract void onLoaderReady();

    @Override
    public boolean isSupported() {
        return true;
    }
}
