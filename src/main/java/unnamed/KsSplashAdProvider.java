/*
 * Loads one splash ad through KsAdSDK and shows it inside the banner container taken from the
 * worker parameters. loadAd passes requestSplashAd to runIfSdkReady. A successful load stores the
 * ad in splashAd and calls onAdLoaded, while an error or a null ad calls loadNext and then
 * reportLoadFailure. showAd later builds the ad view with an interaction listener that forwards
 * click, show and close events to adListener. showAd and fetchRawAdInfo both read splashAd, so
 * they rely on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

public class KsSplashAdProvider extends KsBidLoader {
    /**
     * Set only in onSplashScreenAdLoad and null until a non-null ad arrives. showAd checks it for
     * null; fetchRawAdInfo does not.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdProvider(Context ctx, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Callers must already have checked that splashAd is non-null. A skip and a natural end both
     * report onAdClosed. A show error goes to reportShowFailure as the code and extra joined by a
     * colon, so code 3 with extra "x" gives "3: x".
     */
    private void showSplashView(Activity activity, ViewGroup container) {
        KsSplashScreenAd.SplashScreenAdInteractionListener kSplashInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtils.logi(logTag, StringResolver.lookup("") + code + StringResolver.lookup("") + extra);
                reportShowFailure(code + ": " + extra);
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };

        // getView may return null; in that case nothing is added to the container.
        View splashView = splashAd.getView(activity, kSplashInteractionListener);
        if (splashView != null) container.addView(splashView);
    }

    private void requestSplashAd() {
        KsScene mKsScene = buildSceneBuilder().build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(mKsScene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.loge(logTag, StringResolver.lookup("") + errorCode + StringResolver.lookup("") + errorMsg);
                // loadNext is called before reportLoadFailure receives the code and message.
                loadNext();
                reportLoadFailure(errorCode + StringResolver.lookup("") + errorMsg);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                LogUtils.logi(logTag, StringResolver.lookup("") + ksSplashScreenAd);
                // A null ad takes the same path as an error, loadNext and then a failure report,
                // and splashAd keeps its previous value.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    reportLoadFailure(StringResolver.lookup(""));
                    return;
                }
                splashAd = ksSplashScreenAd;
                // The media extra info goes to applyPlacementRequestId before onAdLoaded, so that
                // call has finished before the listener hears of the load.
                applyPlacementRequestId(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void loadAd() {
        // loadAd issues no request itself; requestSplashAd runs only through runIfSdkReady.
        runIfSdkReady(this::requestSplashAd);
    }

    @Override
    protected void showAd(Activity activity) {
        // Does nothing if no ad has loaded, if the worker parameters are null, or if they supply
        // no banner container.
        if (splashAd != null && adWorkerParams != null && adWorkerParams.getBannerContainer() != null) {
            showSplashView(activity, adWorkerParams.getBannerContainer());
        }
    }

    @Override
    protected Object fetchRawAdInfo() throws Throwable {
        // Uses reflection to read a private field declared directly on the ad's runtime class and
        // casts it to AdTemplate. Returns the first AdInfo, or null when the template is null or
        // its list is empty. A null splashAd or a missing field throws, and the throws clause
        // passes that to the caller.
        Class<?> clazz = splashAd.getClass();
        Field privateField = clazz.getDeclaredField(StringResolver.lookup(""));
        privateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) privateField.get(splashAd);
        return null != adTemplate && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
    }

    /**
     * A constant true for this provider.
     */
    public boolean isSplashAd() {
        return true;
    }
}
