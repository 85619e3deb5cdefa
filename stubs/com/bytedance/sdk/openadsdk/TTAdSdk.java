// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
