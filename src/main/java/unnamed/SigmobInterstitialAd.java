/*
 * Loads and shows an interstitial through the WindInterstitialAd SDK and forwards its callbacks to
 * the shared adListener. loadAd builds the request from positionId and the user id and creates one
 * callback object, kept in a field. It loads with the bid token when server bidding supplies a
 * non-empty token. showAd runs only when the SDK reports the ad is ready, and it rebinds that same
 * callback first. Load errors move on to the next source and report a failure, while play errors
 * only report a show failure. destroy releases the SDK object and drops the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

public class SigmobInterstitialAd extends SigmobAdLoader {

    private WindInterstitialAd interstitialAd;
    private WindInterstitialAdListener interstitialListener;

    public SigmobInterstitialAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
                                AdListener adListener,
                                AdWorkerParams adWorkerParams,
                                String sceneAdId) {
        super(context, adRequest, configItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAd() {
        WindInterstitialAdRequest request = new WindInterstitialAdRequest(positionId, getUserId(), null);

        interstitialListener = new WindInterstitialAdListener() {

            @Override
            public void onInterstitialAdClicked(String placementId) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    // Every close sends onRewardFinish before onAdClosed, whether or not playback
                    // reached its end.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                // loadNext comes first, so the next source starts before the failure is logged and
                // reported.
                loadNext();
                // A looked-up default message is used when the SDK passes a null error. Otherwise
                // the message is the error code, a looked-up string and the error's text.
                String message = StringResolver.lookup("");
                if (error != null) {
                    message = error.getErrorCode() + StringResolver.lookup("") + error.toString();
                }
                LogUtils.logi(logTag, StringResolver.lookup("") + message);
                reportLoadFailure(message);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError error, String placementId) {
                // Builds the message the same way as the load error but does not call loadNext: a
                // failed play is reported as a show failure and no other source is tried.
                String message = StringResolver.lookup("");
                if (error != null) {
                    message = error.getErrorCode() + StringResolver.lookup("") + error.toString();
                }
                LogUtils.logi(logTag, StringResolver.lookup("") + message);
                reportShowFailure(message);
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                // Preload results are only logged; readiness is checked later in showAd through
                // isReady.
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }
        };

        interstitialAd = new WindInterstitialAd(request);
        interstitialAd.setWindInterstitialAdListener(interstitialListener);
        // Server bidding with a null or empty bidToken falls back to the plain loadAd call.
        if (isServerBidding() && !TextUtils.isEmpty(bidToken)) {
            interstitialAd.loadAd(bidToken);
        } else {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void destroy() {
        // Superclass cleanup runs first. interstitialAd is null if loadAd never ran, hence the
        // check.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialListener = null;
    }

    @Override
    protected void showAd(Activity activity) {
        // An ad that is not ready, or an exception from isReady or show, ends as a show failure
        // instead of propagating to the caller.
        try {
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                interstitialAd.show(new HashMap<String, String>());
            } else {
                reportShowFailure("ad not ready");
            }
        } catch (Exception e) {
            reportShowFailure(e.getMessage());
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected boolean isRewardVideo() {
        return true;
    }
}
