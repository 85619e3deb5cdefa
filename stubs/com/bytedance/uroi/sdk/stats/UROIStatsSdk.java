// Stand-in for the CSJ (Pangle) UROI statistics SDK, a vendor AAR that can't be had here: logs the ad event.
package com.bytedance.uroi.sdk.stats;

import android.util.Log;

import com.bytedance.uroi.sdk.stats.sdk.ad.event.UROIAdEvent;

public class UROIStatsSdk {
    /**
     * Only logs the event and sends nothing.
     */
    public static void onAdEvent(UROIAdEvent event) {
        Log.i("UROIStatsSdk", "onAdEvent " + event);
    }
}
