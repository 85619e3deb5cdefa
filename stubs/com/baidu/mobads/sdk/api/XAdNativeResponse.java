// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// A feed ad for the placement; once its registered container is on screen the user sees it and clicks it.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public class XAdNativeResponse extends BaiduAd implements NativeResponse {

    XAdNativeResponse(String placeId) {
        super(placeId);
    }

    /**
     * Empty here; the real SDK downloads the video material ahead of play.
     */
    public void preloadVideoMaterial() {
    }

    @Override
    public int getStyleType() {
        return 28;
    }

    @Override
    public String getTitle() {
        return "Baidu ad " + placeId;
    }

    @Override
    public String getDesc() {
        return "A Baidu feed ad";
    }

    @Override
    public String getIconUrl() {
        // Fixed loopback addresses here, not the ad material the real SDK returns.
        return "http://127.0.0.1/baidu/icon.png";
    }

    @Override
    public String getImageUrl() {
        return "http://127.0.0.1/baidu/image.png";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Arrays.asList(getImageUrl(), getIconUrl());
    }

    @Override
    public String getBrandName() {
        return "Baidu";
    }

    @Override
    public String getActButtonString() {
        return "Open";
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        Runnable seen = () -> post(() -> {
            listener.onADExposed();
            listener.onAdClick();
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
}
