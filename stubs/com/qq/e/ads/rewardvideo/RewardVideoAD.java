// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here. Nothing in the app loads or shows one.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

public class RewardVideoAD {
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }
}
