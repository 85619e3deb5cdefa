// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token a server-side bid carries: names the slot's code id and the ad type; none without a code id. */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        // This builds a readable made-up string, where the SDK returns an opaque token.
        return TextUtils.isEmpty(slot.getCodeId()) ? "" : "csj-" + adType + "-" + slot.getCodeId();
    }
}
