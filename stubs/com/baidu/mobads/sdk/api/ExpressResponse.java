// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// render() makes the ad's view at the request's size; once the view is on screen the user sees it and clicks it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ExpressResponse extends BaiduAd {
    private final FrameLayout view;
    private final RequestParameters parameters;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, String placeId, RequestParameters parameters) {
        super(placeId);
        this.parameters = parameters;
        view = new FrameLayout(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(() -> {
                    if (listener != null) {
                        listener.onAdExposed();
                        listener.onAdClick();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Always true in this stub; in the real SDK an ad stops being available once it expires.
     */
    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return view;
    }

    public int getStyleType() {
        return 41;
    }

    /**
     * Empty here; the real SDK uses the activity for the pages the ad opens.
     */
    public void bindInteractionActivity(Activity activity) {
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, parameters.width, parameters.height);
            }
        });
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
