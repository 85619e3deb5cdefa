/*
 * Builds on AdType3Loader without overriding anything, so loading type 10 reports a failure and
 * hands over to the next loader, and showing does nothing.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

/**
 * AdTypeLoaderFactory 的 10 类广告，同 AdType3Loader
 */
public class AdType10Loader extends AdType3Loader {

    public AdType10Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, params, sceneAdId);
    }
}
