// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here.
// render() makes the ad's view at the slot's size; once the view is on screen the user sees it, clicks it and dislikes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = new FrameLayout(context);
        // Each attach fires a made-up show, click and dislike choice, where the SDK reports only
        // what the user does.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onAdShow(view, 1);
                        listener.onAdClicked(view, 1);
                    }
                    if (dislike != null) {
                        dislike.onShow();
                        dislike.onSelected(0, "not interested", false);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", slot.getCodeId());
        return info;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Draws nothing and never fails: posts success at the slot's asked size, where the SDK lays
     * out the ad and can report onRenderFail.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }

    public void destroy() {
        listener = null;
        dislike = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
