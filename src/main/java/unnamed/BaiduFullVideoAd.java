/*
 * Loads and shows a Baidu full-screen video ad for one position and turns its callbacks into
 * AdListener events. loadAd builds the RewardVideoAd, configures it and starts loading; its
 * listener then reports load, show, click, close, skip and finish. On a failure it records the
 * error and moves to the next loader. For bidding sources the eCPM level is stored when the video
 * has downloaded and reported as a win when the ad is shown. onBidLoss reports it as a loss, with
 * the winner's parameters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class BaiduFullVideoAd extends BaiduAdLoader {

    /**
     * Created by loadAd and null until then; showAd assumes it already exists.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduFullVideoAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected Object getAdObject() throws Throwable {

        // Reads a field of the ad, then a field of that object, by reflection. Either step throws
        // if the field is absent, which reaches callers as a Throwable.
        Object adImpl = ReflectUtils.reflect(rewardVideoAd).field(StringResolver.lookup("")).get();
        return ReflectUtils.reflect(adImpl).field( StringResolver.lookup("")).get();
    }

    @Override
    protected void onBidLoss(AdLoader winner ) {
        // Base loss handling runs first, and nothing is reported to Baidu if no ad was ever built.
        super.onBidLoss(winner);
        if(rewardVideoAd != null) {
            String price = getPriceLevel();
            HashMap<String, Object> map = buildReportParams(winner);
            LogUtils.logd(logTag, StringResolver.lookup("")
                    + getAdSource().getSourceType()+ StringResolver.lookup("") + positionId  + StringResolver.lookup("") + price+ StringResolver.lookup("")+map.toString());
            // Sends this loader's price level and the report parameters built for the winning
            // loader.
            rewardVideoAd.biddingFail(price, map);
        }

    }

    @Override
    protected void showAd(Activity activity) {
        rewardVideoAd. show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAd() {

        rewardVideoAd = new RewardVideoAd(appContext, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // A bidding source reports its own eCPM level as the winning price once the ad is
                // shown.
                if(isBiddingSource() && rewardVideoAd != null) {

                    LogUtils.logd(logTag, StringResolver.lookup("")
                            + getAdSource().getSourceType()+ StringResolver.lookup("") + positionId  + StringResolver.lookup("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                // The price is stored before onAdLoaded, so the bid value is already set when
                // listeners learn the ad is ready.
                if(isBiddingSource()) {
                    String price = rewardVideoAd.getECPMLevel();
                    double realPrice = parsePrice(price);
                    setEcpm(realPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, StringResolver.lookup(""));
                // Records the failure, then hands over to the next loader in the chain.
                reportLoadFailure(StringResolver.lookup(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                LogUtils.loge(logTag, StringResolver.lookup("") + errorMsg);
                reportLoadFailure(errorMsg);
                loadNext();
            }

            // Only logs: the load counts as complete when the video download succeeds, not here.
            @Override
            public void onAdLoaded() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            // The reward verification result is ignored.
            @Override
            public void onRewardVerify(boolean rewardVerify) {
            }
        },false);
        // All settings are applied before load, so the request carries them.
        rewardVideoAd.setAppSid(AdCore.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getCustomData());
        rewardVideoAd.setRequestParameters(buildBaiduParams().build());
        rewardVideoAd.load();
    }


}
