/*
 * Loads and shows one reward video ad through the ad SDK's load manager, as a KsBidLoader
 * subclass. loadAd defers the request through runIfSdkReady. A load keeps the first ad of the
 * returned list; a null or empty list, or a null first entry, falls through to loadNext with a
 * failure report. Each showAd call, which needs an Activity, attaches a fresh interaction listener
 * that maps SDK events to adListener and fills statisticsAdBean. It then starts an AdActionControl
 * monitor under monitorKey, and the monitor is stopped on video start or play error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoAdWorker extends KsBidLoader {
    /**
     * Holds the first ad from a successful load; showAd and fetchRawAdInfo read it.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Built from fixed text, the position type and this object's hashCode, so each worker instance
     * keys its own startMonitor and stopMonitor calls.
     */
    private String monitorKey;
    /**
     * Holds the single fixed entry added in the constructor and is passed to startMonitor on every
     * show.
     */
    private ArrayList<String> resourceIds = new ArrayList<>();

    public KsRewardVideoAdWorker(Context ctx, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, request, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        monitorKey = StringFog.decrypt("") + positionConfigItem.getAdPositionType() + hashCode();
        resourceIds.add(StringFog.decrypt(""));
    }


    @Override
    protected void loadAd() {
        // Wrapping the load in a Runnable lets runIfSdkReady decide when it runs.
        Runnable task = ()-> loadRewardVideoAd();
        runIfSdkReady(task);
    }

    private void loadRewardVideoAd(){
        KsScene scene = buildSceneBuilder().build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag,StringFog.decrypt("")+code+StringFog.decrypt("")+msg);
                loadNext();
                reportLoadFailure(code+StringFog.decrypt("")+msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(logTag, StringFog.decrypt(""));
                // Only the first element is used: a list whose first entry is null counts as a
                // failure even if later entries exist.
                if(list==null||list.size()<=0||list.get(0)==null){
                    loadNext();
                    reportLoadFailure(StringFog.decrypt(""));
                } else {
                    rewardVideoAd = list.get(0);
                    // The request id is applied before onAdLoaded, so it is set before the
                    // listener reacts.
                    applyPlacementRequestId(rewardVideoAd.getMediaExtraInfo());
                    if(adListener!=null){
                        adListener.onAdLoaded();
                    }
                }
            }

            // Loading is signalled only from onRewardVideoAdLoad, so this result callback does
            // nothing.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            }
        });
    }

    @Override
    public boolean isShowRequiresActivity() {
        // true tells callers that showAd needs an Activity; without one showAd does nothing.
        return true;
    }

    @Override
    protected void showAd(Activity activity) {
        // Needs a loaded ad, isAdEnable true and a non-null Activity; if any of these fails, the
        // call returns with no listener event.
        if(rewardVideoAd!=null&&rewardVideoAd.isAdEnable()&&activity!=null){
            // A new listener replaces any earlier one on every show call.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(logTag,StringFog.decrypt(""));
                    if(adListener!=null) {
                        // The click-same status is recorded only when a listener exists.
                        statisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(logTag,StringFog.decrypt(""));
                    if(adListener!=null) {
                        statisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // Dismissal sends onRewardFinish and then onAdClosed.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtils.logi(logTag,StringFog.decrypt(""));
                    if(adListener!=null) {
                        // Reward verification from the SDK is forwarded as onStimulateSuccess,
                        // apart from onVideoFinish.
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(logTag,StringFog.decrypt(""));
                    if(adListener!=null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    // The monitor started in showAd is stopped before the error is recorded and
                    // reported.
                    AdActionControl.getInstance().stopMonitor(monitorKey);
                    LogUtils.logi(logTag,StringFog.decrypt("")+errorCode+StringFog.decrypt("")+extra);
                    // recordShowError gets the code and extra joined as text, while
                    // reportShowFailure gets the code as an int and extra with a text prefix.
                    recordShowError(errorCode+StringFog.decrypt("")+extra);
                    reportShowFailure(errorCode,StringFog.decrypt("")+extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(logTag,StringFog.decrypt(""));
                    // stopMonitor's result becomes the show-with-view flag for the monitor started
                    // just before showRewardVideoAd.
                    boolean isShowWith = AdActionControl.getInstance().stopMonitor(monitorKey);
                    statisticsAdBean.setIsShowWithView(isShowWith);
                    String requestId = statisticsAdBean.getPlacementRequestId();
                    // The placement request id is saved under a fixed key, and the returned
                    // boolean becomes the same-resource flag.
                    boolean isSave = AdActionControl.getInstance().saveResuourceId(StringFog.decrypt(""),requestId);
                    statisticsAdBean.setIsSameResource(isSave);
                    // onAdShowed fires only after these statistics fields are set.
                    if(adListener!=null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    LogUtils.logi(logTag,StringFog.decrypt(""));
                    if(adListener!=null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int extraRewardType) {
                    LogUtils.logi(logTag,StringFog.decrypt("")+extraRewardType);
                    // Only type 1 raises onAdExtraReward, and only when the listener is an
                    // ExtendedAdListener; any other type is logged as a warning.
                    if(extraRewardType==1){
                        if(adListener!=null&&adListener instanceof ExtendedAdListener)
                            ((ExtendedAdListener)adListener).onAdExtraReward(new ExtraRewardInfo());
                    }else {
                        LogUtils.logw(logTag,StringFog.decrypt("")+extraRewardType+StringFog.decrypt(""));
                    }
                }
            });

            // Playback is set to portrait, since showLandscape is false.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false)
                    .build();
            // muteMode 0 leaves the SDK's sound setting untouched. A value of 1 turns sound off,
            // and any other non-zero value turns it on; for example, 2 gives
            // setVideoSoundEnable(true).
            if(muteMode!=0){
                videoPlayConfig.setVideoSoundEnable(muteMode!=1);
            }

            // Started just before showing, so onVideoPlayStart or onVideoPlayError can stop it.
            AdActionControl.getInstance().startMonitor(monitorKey,resourceIds);
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected boolean isRewardVideo() {
        // true marks this worker as a reward video.
        return true;
    }

    @Override
    protected Object fetchRawAdInfo() throws Throwable {
        // Reads a private declared field of the ad by reflection and casts it to the SDK's AdInfo.
        // A missing field, a wrong type or a null rewardVideoAd surfaces as the declared
        // Throwable.
        Field adInfoField = rewardVideoAd.getClass().getDeclaredField(StringFog.decrypt(""));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(rewardVideoAd);
    }

    //广告播放失败
    protected void reportShowFailure(int errorCode, String errorMsg) {
        // An ExtendedAdListener gets the code and message in an ErrorInfo, a plain listener gets
        // the no-argument onAdShowFailed, and a null listener gets nothing.
        if(adListener!=null){
            if(adListener instanceof ExtendedAdListener){
                ((ExtendedAdListener) adListener).onAdShowFailed(new ErrorInfo(errorCode,errorMsg));
            }else {
                adListener.onAdShowFailed();
            }
       }
    }
}
