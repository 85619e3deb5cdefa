/*
 * Acts as the loader for this source's ad types. Its load reports a failure naming the source and
 * ad type and then advances the loader chain, so no ad is ever shown; the numbered subclasses all
 * reuse this behavior.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

/**
 * AdTypeLoaderFactory 的广告源按广告类型创建的加载器。该广告源的类型是隐藏的字符串，对应的广告平台不明，
 * 没有可接的 SDK：加载即失败，交给下一个加载器
 */
public class AdType3Loader extends AdLoader {

    public AdType3Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        // Failing at once, with no network work, lets the chain move on immediately; the message
        // carries getSourceName() and the item's ad type, for example ending "ad type 7".
        reportLoadFailure("no ad SDK for source " + getSourceName() + ", ad type " + positionConfigItem.getAdType());
        loadNext();
    }

    /**
     * Intentionally empty: loadAd never produces an ad, so there is nothing to show.
     */
    @Override
    protected void showAd(Activity activity) {
    }
}
