/*
 * Loads a Sigmob splash ad and shows it inside the banner container from AdWorkerParams; SDK
 * callbacks map one to one onto AdListener, with a skip reported as onSkippedVideo. A load failure
 * advances the chain through loadNext, whereas a show problem is only reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;

/**
 * Sigmob 开屏：展示在广告位给的容器里
 */
public class SigmobSplashAd extends SigmobAdLoader {
    private WindSplashAD splashAd;

    public SigmobSplashAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
                       AdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adRequest, configItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        // Unlike the other Sigmob loaders, the listener goes into the constructor rather than
        // being set afterwards.
        splashAd = new WindSplashAD(new WindSplashAdRequest(positionId, getUserId(), null), new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String placementId) {
                adListener.onAdLoaded();
            }

            @Override
            public void onSplashAdLoadFail(WindAdError error, String placementId) {
                loadNext();
                // Advance to the next source, then report the SDK code and text.
                reportLoadFailure(error.getErrorCode() + " " + error);
            }

            @Override
            public void onSplashAdShow(String placementId) {
                adListener.onAdShowed();
            }

            @Override
            public void onSplashAdShowError(WindAdError error, String placementId) {
                reportShowFailure(error.getErrorCode() + " " + error);
            }

            @Override
            public void onSplashAdClick(String placementId) {
                adListener.onAdClicked();
            }

            @Override
            public void onSplashAdClose(String placementId) {
                adListener.onAdClosed();
            }

            @Override
            public void onSplashAdSkip(String placementId) {
                adListener.onSkippedVideo();
            }
        });
        if (isServerBidding() && !TextUtils.isEmpty(bidToken)) {
            splashAd.loadAd(bidToken);
        } else {
            splashAd.loadAd();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // Null adWorkerParams gives a null container, which the next check turns into a show
        // failure.
        ViewGroup container = adWorkerParams != null ? adWorkerParams.getBannerContainer() : null;
        // All three must hold: the ad exists, it is ready, and there is a container to draw into.
        if (splashAd != null && splashAd.isReady() && container != null) {
            splashAd.show(container);
        } else {
            // The same message is reported for a missing or unready ad as for a missing container.
            reportShowFailure("no splash container");
        }
    }

    @Override
    public void destroy() {
        // Base cleanup first; the null check covers destroy before loadAd.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
