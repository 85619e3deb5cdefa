/*
 * Abstract ad source: it reports its type, sets up its SDK from a context and AdConfig, and says
 * per ad type whether ads may be cached and whether they are video.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.AdConfig;

/**
 * 广告源（广告平台）：平台类型、SDK 初始化、是否可缓存和是否视频广告
 */
public abstract class AdRequest {

    public abstract String getSourceType();

    public abstract boolean canCache(int adType);

    public abstract void init(Context context, AdConfig config);

    public abstract boolean isVideoAd(int adType);
}
