// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here: one loaded native ad.
// Bound to its views, the user sees it (exposed) and clicks the first clickable view.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class WindNativeAdData {
    private final String placementId;

    WindNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Sigmob ad " + placementId;
    }

    public String getDesc() {
        return "Sigmob native ad for " + placementId;
    }

    public String getIconUrl() {
        return "file:///sigmob/" + placementId + "/icon.png";
    }

    public String getCTAText() {
        return "Open";
    }

    public List<String> getImageUrlList() {
        return java.util.Collections.singletonList("file:///sigmob/" + placementId + "/image.png");
    }

    /**
     * The view is ignored, and exposure and a click are reported at once if any clickable view is
     * given; the real SDK waits for the view to appear on screen and for a tap.
     */
    public void bindViewForInteraction(View view, List<View> clickableViews, NativeADEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdExposed();
            if (!clickableViews.isEmpty()) {
                listener.onAdClicked();
            }
        });
    }
}
