// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
// A native ad for the scene's position; once its registered container is on screen the user sees it and clicks it.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.Collections;
import java.util.List;

public class KsNativeAd extends KsAd {

    KsNativeAd(KsScene scene) {
        super(scene);
    }

    /**
     * Fixed text here, where the SDK returns the loaded ad's own material.
     */
    public String getAppName() {
        return "Kuaishou ad " + scene.posId;
    }

    public String getAdDescription() {
        return "A Kuaishou native ad";
    }

    public String getAdSource() {
        return "Kuaishou";
    }

    public String getAppIconUrl() {
        return "http://127.0.0.1/ks/icon.png";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("http://127.0.0.1/ks/image.png"));
    }

    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        return new FrameLayout(context);
    }

    public String getActionDescription() {
        return "Download";
    }

    public int getInteractionType() {
        return 1;
    }

    /**
     * Once the container is on screen, fires a made-up show and a click on the first click view,
     * where the SDK reports only real user actions.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        Runnable seen = () -> post(() -> {
            listener.onAdShow(this);
            listener.onAdClicked(clickViews.get(0), this);
        });
        if (container.isAttachedToWindow()) {
            seen.run();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                seen.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
