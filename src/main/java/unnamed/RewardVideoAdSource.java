/*
 * Rewarded-video loader built on the Baidu SDK's RewardVideoAd. loadAd creates the ad with a
 * listener that turns SDK callbacks into AdListener events, applies the request settings and
 * starts loading. showAd, onBidLoss and getAdObject then work on that same instance. Bidding
 * sources record the eCPM when the ad loads, report a bidding win when it is shown, and report a
 * bidding loss with price and parameters through onBidLoss. Load and video-download failures are
 * reported and handed over to loadNext without notifying the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class RewardVideoAdSource extends BaiduAdLoader{
    /**
     * Null until loadAd runs; showAd dereferences it directly, so loadAd must come first.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams,String sceneAdId) {
        super(context,adRequest, positionConfigItem, adListener, adWorkerParams,sceneAdId);
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Reads two nested fields by reflection, with names from StringResolver, to reach the
        // SDK's inner ad object; any reflection failure propagates under the declared throws
        // Throwable.
        Object innerObject = ReflectUtils.reflect(rewardVideoAd).field(StringResolver.lookup("")).get();
        return ReflectUtils.reflect(innerObject).field(StringResolver.lookup("")).get();

    }
    @Override
    protected boolean isRewardVideo() {
        return true;
    }

    @Override
    protected void onBidLoss(AdLoader adLoader) {
        super.onBidLoss(adLoader);
        // Skipped when no ad was ever created, so a loss before loadAd reports nothing to the SDK.
        if(this.rewardVideoAd != null){

            String price = getPriceLevel();
            HashMap params = this.buildReportParams( adLoader);
            LogUtils.logd(this.logTag, StringResolver.lookup("")+this.getAdSource().getSourceType()+ StringResolver.lookup("")+positionId+ StringResolver.lookup("")+price+ StringResolver.lookup("")+params.toString());
            // The SDK receives the price level from getPriceLevel together with the report
            // parameters built from the loader passed in.
            this.rewardVideoAd.biddingFail(price, params);
        }
    }
    @Override
    protected void showAd(Activity activity) {
        // The Activity argument is not used; the SDK ad shows itself.
        rewardVideoAd.show();

    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, positionId,
                new RewardVideoAd.RewardVideoAdListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi( logTag, StringResolver.lookup(""));
                        if(adListener!=null){
                            adListener.onAdShowed();
                        }

                        // The bidding win is reported at show time, not at load time, using the
                        // ad's own eCPM level.
                        if(isBiddingSource() && rewardVideoAd!=null){
                            LogUtils.logd(logTag, StringResolver.lookup("")+ getAdSource().getSourceType()+ StringResolver.lookup("")+positionId+ StringResolver.lookup("")+rewardVideoAd.getECPMLevel());
                            rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                        }

                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.logi( logTag, StringResolver.lookup(""));
                        if(adListener!=null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        LogUtils.logi( logTag, StringResolver.lookup(""));
                        // Every close fires onRewardFinish before onAdClosed, whatever the
                        // playScale is.
                        if(adListener!=null){
                            adListener.onRewardFinish();

                            adListener.onAdClosed();
                        }

                    }

                    @Override
                    public void playCompletion() {
                        LogUtils.logi( logTag, StringResolver.lookup(""));
                        if(adListener!=null){
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        LogUtils.loge( logTag, StringResolver.lookup("") + errorMsg);
                        // The failure is reported and then loadNext is called; the listener
                        // receives no onAdFailed from this path.
                        reportLoadFailure(errorMsg);
                        loadNext();
                    }

                    @Override
                    public void onAdLoaded() {
                        LogUtils.logi( logTag, StringResolver.lookup(""));
                        if(isBiddingSource()){
                            // The eCPM level string is parsed and stored before listeners hear
                            // onAdLoaded, so the price is already set when they react.
                            double price = parsePrice(rewardVideoAd.getECPMLevel());
                            setEcpm(price);
                        }
                        if(adListener!=null){
                            adListener.onAdLoaded();
                        }
                    }



                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        LogUtils.logi(logTag, StringResolver.lookup("")+rewardVerify);

                        if(adListener!=null){
                            // A verified reward maps to onStimulateSuccess; an unverified one
                            // builds an ErrorInfo with code -500 and sends onStimulateFail through
                            // the ExtendedAdListener interface.
                            if(rewardVerify){
                                LogUtils.logi( logTag, StringResolver.lookup("")   );
                                adListener.onStimulateSuccess();
                            }else {
                                ErrorInfo errorInfo = new ErrorInfo(-500,StringResolver.lookup("") );
                                ((ExtendedAdListener) adListener).onStimulateFail(errorInfo);
                            }
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtils.logi( logTag, StringResolver.lookup(""));
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtils.loge( logTag, StringResolver.lookup(""));
                        // A failed video download is treated like a load failure: it is reported,
                        // then loadNext is called.
                        reportLoadFailure(StringResolver.lookup(""));
                        loadNext();
                    }

                    @Override
                    public void onAdSkip(float v) {
                        LogUtils.logi( logTag, StringResolver.lookup(""));
                        if(adListener!=null){
                            // Every skip reaches listeners as onSkippedVideo, regardless of the
                            // skip position.
                            adListener.onSkippedVideo();
                        }
                    }

                }, false);
        // All settings, including the request parameters from buildBaiduParams, are applied before
        // load() so the request carries them.
        rewardVideoAd.setAppSid(AdCore.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getCustomData());

        rewardVideoAd.setRequestParameters(buildBaiduParams().build());
        rewardVideoAd.load();
    }



}
