// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: one loaded native ad.
// Bound into its NativeAdContainer, the user sees it (exposed) and clicks the first clickable view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {
    private final String posId;
    private final String token;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, String token) {
        this.posId = posId;
        this.token = token;
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "GDT native ad for " + posId;
    }

    public String getIconUrl() {
        return "file:///gdt/" + posId + "/icon.png";
    }

    public String getImgUrl() {
        return "file:///gdt/" + posId + "/image.png";
    }

    public String getButtonText() {
        return "Download";
    }

    public boolean isAppAd() {
        return true;
    }

    /** The ad's price in cents; -1 when it came without a bid token (the SDK states no price then). */
    public int getECPM() {
        return token == null ? -1 : 1000;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("pos_id", posId);
        return info;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo(posId);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * Binds nothing: posts a made-up exposure and, given any click view, a click, where the SDK
     * shows the ad in the container and reports user actions.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADExposed();
                if (!clickViews.isEmpty()) {
                    listener.onADClicked();
                }
            }
        });
    }

    /**
     * Sends nothing, where the SDK reports the bid outcome to its service.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
