/*
 * Chooses the loader class for a Kuaishou ad position from its ad type, returning null for any
 * unlisted type.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

/**
 * 快手广告源按广告类型创建加载器：1 开屏、2 激励视频、4 信息流与 5 插屏（同一原生广告）
 */
public class KuaishouAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams params, String appPosId) {
        // A missing position item counts as -1, which no branch takes, so the caller gets null and
        // must handle it.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (adType == 1) {
            return new KsSplashAdProvider(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 2) {
            return new KsRewardVideoAdWorker(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 4 || adType == 5) {
            // Types 4 and 5 are served by the same native ad loader class.
            return new KsNativeAdImpl(context, adRequest, positionConfigItem, adListener, params, appPosId);
        }
        return null;
    }
}
