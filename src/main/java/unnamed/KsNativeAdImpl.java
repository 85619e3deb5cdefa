/*
 * Loads one native ad through KsAdSDK's load manager once runIfSdkReady allows it, wraps the first
 * result and signals onAdLoaded. Three cases count as a failed load: an error callback, a null or
 * empty list, or a null first element. Each of these moves on to the next source with loadNext and
 * then reports a load failure. Showing only records the activity, and fetchRawAdInfo reads a
 * private field of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdImpl extends KsBidLoader {

    private KsNativeAd ksNativeAd;

    public KsNativeAdImpl(Context context, AdRequest adRequest,
                          PositionConfigBean.PositionConfigItem configItem,
                          AdListener adListener,
                          AdWorkerParams adWorkerParams,
                          String sceneAdId) {
        super(context, adRequest, configItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAd() {
        runIfSdkReady(this::loadKsAd);
    }

    private void loadKsAd() {
        KsScene scene = buildSceneBuilder().build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                // loadNext runs before the failure is reported, so the next source is already
                // started if reporting throws.
                loadNext();
                reportLoadFailure(errorCode + StringResolver.lookup("") + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                if (adList != null && !adList.isEmpty() && adList.get(0) != null) {
                    ksNativeAd = adList.get(0);
                    // The request id from the ad's media extra info is applied before the wrapper
                    // is built and before listeners hear about the load.
                    applyPlacementRequestId(ksNativeAd.getMediaExtraInfo());
                    nativeAdData = new KuaishouNativeAd(ksNativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    reportLoadFailure(StringResolver.lookup(""));
                }
            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        attachActivity(activity);
    }

    public boolean isNativeAd() {
        return true;
    }

    @Override
    protected Object fetchRawAdInfo() throws Throwable {
        // This only works after a successful load. Before that ksNativeAd is null, and the
        // resulting exception reaches the caller through the throws clause.
        Class<?> adClazz = ksNativeAd.getClass();
        Field field = adClazz.getDeclaredField(StringResolver.lookup(""));
        field.setAccessible(true);
        return (AdInfo) field.get(ksNativeAd);
    }
}
