/*
 * Picks the loader class for a Pangle ad position from its configured ad type. Types 2 through 7
 * each map to one loader, all built from the same six arguments. Any other type, or a missing
 * position item, yields null, and the caller must handle that.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

/**
 * 穿山甲广告源按广告类型创建加载器
 */
public class CsjAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams params, String appPosId) {
        // A null item becomes -1, which matches no branch, so the method returns null rather than
        // throwing.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (adType == 2) {
            return new RewardVideoAdImpl(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 3) {
            return new TtFullScreenAdLoader(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 4) {
            return new ExpressNativeAd(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 5) {
            return new FullScreenVideoAdWorker(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 6) {
            // draw feed (full-screen vertical video feed)
            return new ToutiaoNativeAd(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 7) {
            // full-screen video played as a reward video
            return new PangleFullScreenAdapter(context, adRequest, positionConfigItem, adListener, params, appPosId);
        }
        return null;
    }
}
