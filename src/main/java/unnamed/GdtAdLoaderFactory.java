/*
 * Chooses the loader for a Gdt ad position: only ad type 4 gets a GdtNativeAd. Every other type,
 * or a null position item (counted as -1), yields null.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

/**
 * 优量汇广告源按广告类型创建加载器
 */
public class GdtAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams params, String appPosId) {
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (adType == 4) {
            return new GdtNativeAd(context, adRequest, positionConfigItem, adListener, params, appPosId);
        }
        return null;
    }
}
