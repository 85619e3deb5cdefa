// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// A self-rendered feed ad: its material, its price level, and the views the app registers for show and click.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {
    void biddingFail(String reason, HashMap<String, Object> winInfo);

    void biddingSuccess(String secondPrice);

    String getECPMLevel();

    int getStyleType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getActButtonString();

    int getAdActionType();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }
}
