// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
// What every stand-in ad shares: the media extra info of its answer (its request id), posted callbacks.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class KsAd {
    final KsScene scene;

    KsAd(KsScene scene) {
        this.scene = scene;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("llsid", scene.posId + "-" + (scene.bidResponse != null ? "bid" : "plain"));
        return info;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
