/*
 * Reuses the Baidu feed loading flow unchanged, setting adStyleType to 45 after construction, the
 * value that createBannerView maps to NewsSingleImageAdView.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;

public class TimeoutAdLoader extends BaiduFeedAdLoader {
    public TimeoutAdLoader(Context ctx, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adRequest, positionConfigItem, adListener, params, sceneAdId);
        // Assigned after super returns, so it replaces any style set by the parent constructors.
        adStyleType = 45;
    }
}
