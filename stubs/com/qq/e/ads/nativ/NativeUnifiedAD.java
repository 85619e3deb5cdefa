// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here.
// A load answers on the main thread with the asked number of ads for the position id (and bid token), or no ad without one.
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final String token;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.posId = posId;
        this.token = token;
        this.listener = listener;
    }

    /**
     * No network: any non-empty position id gets exactly count ads, where the SDK asks its service
     * and may get fewer or none.
     */
    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for an empty position id"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(posId, token));
            }
            listener.onADLoaded(ads);
        });
    }
}
