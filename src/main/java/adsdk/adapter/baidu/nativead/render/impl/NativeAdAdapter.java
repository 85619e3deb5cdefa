/*
 * Baidu native interstitial material, built from a NativeResponse and listener like feed material;
 * call attach with the hosting Activity before showing so the renderer has it to draw on.
 */
package adsdk.adapter.baidu.nativead.render.impl;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.AdListener;

import sdk.baidu.ad.nativead.render.impl.BaiduVideoAdRenderer;

/**
 * 百度原生插屏广告的素材：同信息流素材，展示前绑定插屏所在的 Activity
 */
public class NativeAdAdapter extends BaiduVideoAdRenderer {

    public NativeAdAdapter(Context context, NativeResponse nativeResponse, AdListener adListener) {
        super(context, nativeResponse, adListener);
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
