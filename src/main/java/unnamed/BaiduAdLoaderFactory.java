/*
 * Chooses a loader class purely by the placement item's ad type. The request, listener, params and
 * appPosId are passed through unchanged, with appPosId landing in each loader's last constructor
 * argument. The factory keeps no state and creates a new loader on every call.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

/**
 * 百度广告源按广告类型创建加载器：1 开屏、2 激励视频、3 全屏视频、4 自渲染信息流、5 原生插屏，
 * 以及本广告源另有的 6 模板信息流、7 原生开屏、8 样式 45 的自渲染信息流
 */
public class BaiduAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams params, String appPosId) {
        // A null item becomes -1, which matches no branch, so the factory returns null instead of
        // throwing.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (adType == 1) {
            return new BaiduSplashAdLoader(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 2) {
            return new RewardVideoAdSource(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 3) {
            return new BaiduFullVideoAd(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 4) {
            return new BaiduFeedAdLoader(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 5) {
            return new BaiduNativeAd(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 6) {
            return new BaiduFeedAd(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 7) {
            return new BaiduNativeSplashAd(context, adRequest, positionConfigItem, adListener, params, appPosId);
        } else if (adType == 8) {
            // Type 8 goes to TimeoutAdLoader rather than to a Baidu-named class.
            return new TimeoutAdLoader(context, adRequest, positionConfigItem, adListener, params, appPosId);
        }
        // Types outside 1 to 8, such as 0 or 9, reach this null, and callers must handle it.
        return null;
    }
}
