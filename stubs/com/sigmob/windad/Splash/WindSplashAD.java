// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here.
// A load answers on the main thread for the request's placement id (with or without a bid token); a show puts the
// splash view into the container and plays as a user sees it: shown, clicked, closed (the view taken out again).
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        String id = request.placementId;
        post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onSplashAdLoadFail(new WindAdError(600100, "placement id empty"), id);
                return;
            }
            ready = true;
            listener.onSplashAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The view added here is an empty View, and the show then fires shown, clicked and closed at
     * once; the real SDK draws a splash creative and reports a click only when the user taps it.
     */
    public void show(ViewGroup container) {
        String id = request.placementId;
        ready = false;
        View view = new View(container.getContext());
        container.addView(view);
        post(() -> {
            listener.onSplashAdShow(id);
            listener.onSplashAdClick(id);
            container.removeView(view);
            listener.onSplashAdClose(id);
        });
    }

    public void destroy() {
        listener = null;
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }
}
