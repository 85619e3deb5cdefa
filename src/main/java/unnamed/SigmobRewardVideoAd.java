/*
 * Loads and shows a Sigmob rewarded video, translating every SDK callback into the matching
 * AdListener call. Load errors advance to the next source before being reported, while play errors
 * are only reported as show failures. Reward and close are kept apart: onStimulateSuccess depends
 * on the SDK's verdict, while onRewardFinish always comes just before onAdClosed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Sigmob 激励视频
 */
public class SigmobRewardVideoAd extends SigmobAdLoader {
    private WindRewardVideoAd rewardVideoAd;

    public SigmobRewardVideoAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
                       AdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adRequest, configItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        // A new SDK object per load, keyed by positionId and the user id.
        rewardVideoAd = new WindRewardVideoAd(new WindRewardAdRequest(positionId, getUserId(), null));
        rewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                adListener.onAdLoaded();
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                // Same order as the other Sigmob loaders: advance the chain, then report the SDK
                // code and text.
                loadNext();
                reportLoadFailure(error.getErrorCode() + " " + error);
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                adListener.onAdShowed();
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String placementId) {
                reportShowFailure(error.getErrorCode() + " " + error);
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                adListener.onAdClicked();
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                adListener.onVideoFinish();
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId) {
                // Only a reward whose isReward() is true triggers onStimulateSuccess; a false one
                // is dropped without any callback.
                if (rewardInfo.isReward()) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                // Fires on every close, whether or not the reward was granted, and always before
                // onAdClosed.
                adListener.onRewardFinish();
                adListener.onAdClosed();
            }
        });
        // Token load only for server bidding with a non-empty bidToken.
        if (isServerBidding() && !TextUtils.isEmpty(bidToken)) {
            rewardVideoAd.loadAd(bidToken);
        } else {
            rewardVideoAd.loadAd();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // If the ad is missing or not ready, this returns without showing or reporting anything;
        // the empty map passes no show options.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show(new HashMap<>());
        }
    }

    @Override
    public void destroy() {
        // Base cleanup first; the null check covers destroy before loadAd.
        super.destroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isRewardVideo() {
        // Returns true, unlike the other Sigmob loaders here.
        return true;
    }
}
