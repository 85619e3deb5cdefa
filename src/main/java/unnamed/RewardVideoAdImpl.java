/*
 * Loads and shows a rewarded video through the ad SDK within the CsjAdLoader framework. loadAd
 * requests the ad. On success it stores the ad object, builds the interaction listener and signals
 * onAdLoaded; on error it moves to the next source with loadNext and records the failure. showAd
 * attaches the listener again, starts an action monitor under monitorKey and shows the ad. The
 * listener's onAdShow stops that monitor and records statistics, and the other callbacks are
 * passed on to adListener and VideoPlayRecorder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoPlayRecorder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class RewardVideoAdImpl extends CsjAdLoader {

    /**
     * Built when a load succeeds and reused by showAd.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    /**
     * Null until onRewardVideoAdLoad runs. showAd checks for null and fetchRawAdInfo does not.
     */
    private TTRewardVideoAd rewardVideoAd;
    private ArrayList<String> monitorIds;
    /**
     * Ends with this instance's hash code, so two loaders for the same position type get different
     * monitor keys.
     */
    private String monitorKey;
    public RewardVideoAdImpl(Context ctx, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, request, configItem, adListener, adWorkerParams, sceneAdId);
        monitorKey = StringResolver.lookup("") + configItem.getAdPositionType() + this.hashCode();
        monitorIds = new ArrayList<>();
        monitorIds.add(StringResolver.lookup(""));
    }

    /**
     * A listener that implements ExtendedAdListener receives the error code and message; a plain
     * AdListener receives only the failure signal.
     */
    private void notifyShowFailed(int errorCode, String msg) {
        if(adListener != null) {
            if(adListener instanceof ExtendedAdListener) {
                ((ExtendedAdListener)adListener).onAdShowFailed(new ErrorInfo(errorCode, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }



    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative();
        adNative.loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                LogUtils.loge(logTag,RewardVideoAdImpl.this.toString() + StringResolver.lookup("") + sceneAdId + StringResolver.lookup("") + positionId + StringResolver.lookup("") + code + StringResolver.lookup("") + message);
                // loadNext runs before the failure is reported.
                loadNext();
                reportLoadFailure(code+ StringResolver.lookup("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                LogUtils.logi(logTag,RewardVideoAdImpl.this.toString() + StringResolver.lookup("") + sceneAdId + StringResolver.lookup("") + positionId);
                RewardVideoAdImpl.this.rewardVideoAd = rewardVideoAd;
                // The ad's media extra info goes to applyRequestIds before any show callback can
                // read statisticsAdBean.
                applyRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new DownloadListener(RewardVideoAdImpl.this));

                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringResolver.lookup("") + sceneAdId + StringResolver.lookup("") + positionId);
                        // Stops the monitor that showAd started and stores its boolean result as
                        // isShowWithView.
                        boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        statisticsAdBean.setIsShowWithView(isShowWithView);
                        // The boolean returned by saveResuourceId for this request id is stored as
                        // isSameResource.
                        boolean isFillResourceSame = AdActionControl.getInstance().saveResuourceId(StringResolver.lookup(""), statisticsAdBean.getCsjRequestId());
                        statisticsAdBean.setIsSameResource(isFillResourceSame);
                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                        VideoPlayRecorder adController = VideoPlayRecorder.getInstance(appContext);
                        adController.onShow(sourceId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if(adListener != null) {
                            statisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, RewardVideoAdImpl.this.toString() + StringResolver.lookup(""));
                        if (adListener != null) {
                            // onRewardFinish is sent before onAdClosed, and the click flag is
                            // refreshed between the two calls.
                            adListener.onRewardFinish();
                            statisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, RewardVideoAdImpl.this.toString() + StringResolver.lookup(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoPlayRecorder adController = VideoPlayRecorder.getInstance(appContext);
                        adController.onComplete();
                    }

                    @Override
                    public void onVideoError() {
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        LogUtils.logi(logTag, RewardVideoAdImpl.this.toString() + StringResolver.lookup("") + sceneAdId + StringResolver.lookup("") + positionId);
                        VideoPlayRecorder adController = VideoPlayRecorder.getInstance(appContext);
                        // A video error also counts as a completion for VideoPlayRecorder.
                        adController.onComplete();
                        // Counts as a platform timeout when the current time is past the ad's
                        // expiration timestamp. This adds a suffix to the message passed to
                        // recordShowError.
                        boolean platformTimeOut = false;
                        if (RewardVideoAdImpl.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdImpl.this.rewardVideoAd.getExpirationTimestamp()) {
                            platformTimeOut = true;
                        }
                        recordShowError(StringResolver.lookup("") + (platformTimeOut ? StringResolver.lookup("") : ""));
                        // The show failure is reported with code -500, after recordShowError has
                        // recorded it.
                        notifyShowFailed(-500, StringResolver.lookup(""));
                    }


                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if(adListener != null) {
                            // A failed check reaches only an ExtendedAdListener, through
                            // onStimulateFail, and a plain listener gets no callback. A successful
                            // check reaches any listener.
                            if (!rewardVerify) { // 服务器校验失败
                                if (adListener instanceof ExtendedAdListener) {
                                    ((ExtendedAdListener) adListener).onStimulateFail(new ErrorInfo(errorCode, errorMsg));
                                }
                            } else {//服务器校验成功
                                adListener.onStimulateSuccess();
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if(adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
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
        // Builds a new ad slot on each call and returns the SDK manager's bidding token for it as
        // the bid position id. The values true and 7 are passed to getBiddingToken unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),true,7);
    }

    @Override
    protected void showAd(Activity activity) {
        // Does nothing if no ad has loaded yet or activity is null.
        if(rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);//需要setRewardAdInteractionListener
            // Monitoring must start before showRewardVideoAd so that onAdShow can stop it.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorIds);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected JSONObject fetchRawAdInfo() throws Throwable {
        // Reads a private field of the ad object by reflection, calls a no-argument declared
        // method on that field's value and casts the result to JSONObject. A missing member, an
        // access failure or a wrong result type is thrown to the caller.
        Field f = rewardVideoAd.getClass().getDeclaredField(StringResolver.lookup(""));
        f.setAccessible(true);
        Object innerObject = f.get(rewardVideoAd);
        Method m = innerObject.getClass().getDeclaredMethod(StringResolver.lookup(""));
        return (JSONObject) m.invoke(innerObject);
    }

    @Override
    protected boolean isRewardVideo() {
        return true;
    }


}
