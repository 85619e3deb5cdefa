// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
// A load answers on the main thread from the scene: an ad for its position id, or an error without one.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    KsLoadManager() {
    }

    public String getBidRequestToken(KsScene scene) {
        return scene.posId > 0 ? "ks-bid-token-" + scene.posId : null;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener, () -> listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(scene))));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener, () -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
        });
    }

    /**
     * No network request: the scene alone decides, with success for any positive position id,
     * where the SDK asks its service and may get no ad.
     */
    private static void answer(KsScene scene, ErrorListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene.posId <= 0) {
                listener.onError(40003, "invalid position id");
            } else {
                loaded.run();
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
