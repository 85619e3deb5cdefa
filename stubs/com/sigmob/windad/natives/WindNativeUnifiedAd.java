// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here.
// A load answers on the main thread with the asked number of ads for the request's placement id (with or
// without a bid token), or an error without one.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(int count) {
        loadAd(null, count);
    }

    public void loadAd(String bidToken, int count) {
        String id = request.placementId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(id)) {
                listener.onAdError(new WindAdError(600100, "placement id empty"), id);
                return;
            }
            List<WindNativeAdData> ads = new ArrayList<>();
            // Exactly count ads are always made here (none for zero or less), and the bid token is
            // ignored; the real SDK fetches ads over the network and may return fewer.
            for (int i = 0; i < count; i++) {
                ads.add(new WindNativeAdData(id));
            }
            listener.onAdLoad(ads, id);
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }
}
