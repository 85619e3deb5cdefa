package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class RewardVideoAdImpl extends CsjAdLoader {

    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    private TTRewardVideoAd rewardVideoAd;
    private ArrayList<String> monitorIds;
    private String monitorKey;
    public RewardVideoAdImpl(Context ctx, AdRequest request, PositionConfigBean.PositionConfigItem configItem, com.telmeno.core.adcore.core.p adListener, com.telmeno.core.adcore.core.n adLoadListener, String extra) {
        super(ctx, request, configItem, adListener, adLoadListener, extra);
        monitorKey = StringResolver.lookup("") + configItem.getAdPositionType() + this.hashCode();
        monitorIds = new ArrayList<>();
        monitorIds.add(StringResolver.lookup(""));
    }

    private void notifyShowFailed(int errorCode, String msg) {
        if(listener != null) {
            if(listener instanceof com.telmeno.core.adcore.core.o) {
                ((com.telmeno.core.adcore.core.o)listener).onAdShowFailed(new ErrorInfo(errorCode, msg));
            } else {
                listener.onAdShowFailed();
            }
        }
    }



    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative2();
        adNative.loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                LogUtils.loge(logEnabled,RewardVideoAdImpl.this.toString() + StringResolver.lookup("") + posId + StringResolver.lookup("") + unitId + StringResolver.lookup("") + code + StringResolver.lookup("") + message);
                handleLoadFail();
                notifyLoadFailed(code+ StringResolver.lookup("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                LogUtils.logi(logEnabled,RewardVideoAdImpl.this.toString() + StringResolver.lookup("") + posId + StringResolver.lookup("") + unitId);
                RewardVideoAdImpl.this.rewardVideoAd = rewardVideoAd;
                applyRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new DownloadListener(RewardVideoAdImpl.this));

                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logEnabled, StringResolver.lookup("") + posId + StringResolver.lookup("") + unitId);
                        boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        reportBean.setIsShowWithView(isShowWithView);
                        boolean isFillResourceSame = AdActionControl.getInstance().saveResuourceId(StringResolver.lookup(""), reportBean.getCsjRequestId());
                        reportBean.setIsSameResource(isFillResourceSame);
                        if(listener != null) {
                            listener.onAdShowed();
                        }
                        com.telmeno.core.adcore.ad.controller.t adController = com.telmeno.core.adcore.ad.controller.t.a(adConfig);
                        adController.c(bidInfo != null ? bidInfo.getId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logEnabled, StringResolver.lookup(""));
                        if(listener != null) {
                            reportBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logEnabled, RewardVideoAdImpl.this.toString() + StringResolver.lookup(""));
                        if (listener != null) {
                            listener.onRewardFinish();
                            reportBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logEnabled, RewardVideoAdImpl.this.toString() + StringResolver.lookup(""));
                        if (listener != null) {
                            listener.onVideoFinish();
                        }
                        com.telmeno.core.adcore.ad.controller.t adController = com.telmeno.core.adcore.ad.controller.t.a(adConfig);
                        adController.b();
                    }

                    @Override
                    public void onVideoError() {
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        LogUtils.logi(logEnabled, RewardVideoAdImpl.this.toString() + StringResolver.lookup("") + posId + StringResolver.lookup("") + unitId);
                        com.telmeno.core.adcore.ad.controller.t adController = com.telmeno.core.adcore.ad.controller.t.a(adConfig);
                        adController.b();
                        boolean platformTimeOut = false;
                        if (RewardVideoAdImpl.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdImpl.this.rewardVideoAd.getExpirationTimestamp()) {
                            platformTimeOut = true;
                        }
                        recordShowError(StringResolver.lookup("") + (platformTimeOut ? StringResolver.lookup("") : ""));
                        notifyShowFailed(-500, StringResolver.lookup(""));
                    }


                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(logEnabled, StringResolver.lookup(""));
                        if(listener != null) {
                            if (!rewardVerify) { // 服务器校验失败
                                ((com.telmeno.core.adcore.core.o) listener).onStimulateFail(new ErrorInfo(errorCode, errorMsg));
                            } else {//服务器校验成功
                                listener.onStimulateSuccess();
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if(listener != null) {
                            listener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            }


        });
    }

    @Override
    protected String getBidPosId() {
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),true,7);
    }

    @Override
    protected void showAd(Activity activity) {
        if(rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);//需要setRewardAdInteractionListener
            AdActionControl.getInstance().startMonitor(monitorKey, monitorIds);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected JSONObject getExtraInfo() throws Throwable {
        Field f = rewardVideoAd.getClass().getDeclaredField(StringResolver.lookup(""));
        f.setAccessible(true);
        Object obj = f.get(rewardVideoAd);
        Method m = obj.getClass().getDeclaredMethod(StringResolver.lookup(""));
        JSONObject extraInfo = (JSONObject) m.invoke(obj);
        return extraInfo;
    }

    @Override
    protected boolean isRewardVideo() {
        return true;
    }


}
