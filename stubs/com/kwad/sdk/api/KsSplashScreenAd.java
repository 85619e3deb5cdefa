// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
// getView makes the splash view; once it is on screen the user sees it, clicks it and it ends. A splash shown
// more than 30 minutes after its load has expired and fails to render.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

public class KsSplashScreenAd extends KsAd {
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final long loadedAt = SystemClock.elapsedRealtime();

    KsSplashScreenAd(KsScene scene) {
        super(scene);
    }

    /**
     * The view stays empty, and on first attach it posts a made-up start, click and end, where the
     * SDK shows the splash and reports user actions.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(() -> {
                    if (SystemClock.elapsedRealtime() - loadedAt > VALID_MILLIS) {
                        listener.onAdShowError(1, "splash expired");
                        return;
                    }
                    listener.onAdShowStart();
                    listener.onAdClicked();
                    listener.onAdShowEnd();
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }
}
