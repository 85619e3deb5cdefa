/*
 * Loads and shows a Baidu splash ad for one placement and turns the SDK's callbacks into calls on
 * the shared loader framework. loadAd builds request parameters sized to the screen, creates the
 * SplashAd with a listener, sets the app SID and starts the load. The listener records an eCPM for
 * bidding sources when caching succeeds, forwards load, show, click and close to adListener, and
 * calls loadNext on either failure. Auction results go back to the SDK: biddingSuccess when the ad
 * is presented, biddingFail from onBidLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class BaiduSplashAdLoader extends BaiduAdLoader {

    /**
     * Null until loadAd runs. onBidLoss and destroy check for null, but showAd and getAdObject use
     * it directly, so they need loadAd to have run first.
     */
    private SplashAd splashAd;

    public BaiduSplashAdLoader(Context ctx, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                               AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Reads one private field of splashAd by reflection, then a second private field of that
     * result, to reach the SDK's inner ad object. Any reflection failure propagates to the caller
     * as the declared Throwable.
     */
    @Override
    protected Object getAdObject() throws Throwable {
        Object bdSplashAdWrapper = ReflectUtils.reflect(splashAd).field(StringResolver.lookup("")).get();
        return ReflectUtils.reflect(bdSplashAdWrapper).field(StringResolver.lookup("")).get();
    }

    /**
     * The base class handles the loss first. The SDK is then told this ad lost, with this loader's
     * price level and report parameters built from the winning loader. Nothing is sent if no ad
     * was ever created.
     */
    @Override
    protected void onBidLoss(AdLoader winner) {
        super.onBidLoss(winner);
        if (splashAd != null) {
            String priceLevel = getPriceLevel();
            HashMap params = buildReportParams(winner);
            LogUtils.logd(logTag, StringResolver.lookup("") + getAdSource().getSourceType() + StringResolver.lookup("") + positionId + StringResolver.lookup("") + priceLevel + StringResolver.lookup("") + params.toString());
            splashAd.biddingFail(priceLevel, params);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if one exists.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // The splash renders into the container from the worker params. Without a container, the
        // show is reported as a failure and the SDK is never called.
        if (adWorkerParams.getBannerContainer() == null) {
            LogUtils.loge(logTag, StringResolver.lookup(""));
            reportShowFailure(StringResolver.lookup(""));
        } else {
            splashAd.show(adWorkerParams.getBannerContainer());
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAd() {
        RequestParameters.Builder rb = buildBaiduParams();
        // The request size is the current screen in dp from Configuration. For example, a 360 by
        // 800 dp screen requests width 360 and height 800.
        rb.setHeight(appContext.getResources().getConfiguration().screenHeightDp).setWidth(appContext.getResources().getConfiguration().screenWidthDp);
        rb.addExtra(StringResolver.lookup(""), StringResolver.lookup("")).addExtra(StringResolver.lookup(""), StringResolver.lookup("")).addExtra(StringResolver.lookup(""), StringResolver.lookup(""));
        // The SDK gets the application context, not an Activity. The listener below is the only
        // path by which load results come back.
        splashAd = new SplashAd(appContext.getApplicationContext(), positionId, rb.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheSuccess() {
                // 广告缓存成功回调
                LogUtils.logi(logTag, StringResolver.lookup(""));
                // For bidding sources, the SDK's eCPM level string is parsed and stored before
                // onAdLoaded, so a listener reacting to the load already sees the price.
                if(isBiddingSource()) {
                    double price = parsePrice(splashAd.getECPMLevel());
                    setEcpm(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onAdCacheFailed() {
                // 广告缓存失败回调
                reportLoadFailure("ad cache failed");
                // A cache failure is handled like a load failure: it is reported with a fixed
                // message and then handed to loadNext.
                loadNext();
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                // 广告展示成功回调
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The win is confirmed at presentation, not at load, and uses the SDK's own eCPM
                // level as the winning price.
                if (isBiddingSource() && splashAd != null) {
                    LogUtils.logd(logTag, StringResolver.lookup("") + getAdSource().getSourceType() + StringResolver.lookup("") + positionId + StringResolver.lookup("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdDismissed() {
                // 广告消失时回调
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // 广告加载失败时回调
                LogUtils.loge(logTag, StringResolver.lookup("") + errorMsg);
                reportLoadFailure(errorMsg);
                // Like cache failure, a load error is reported with the SDK's message before
                // loadNext is called.
                loadNext();
            }

            @Override
            public void onAdClick() {
                // 用户点击开屏广告时回调
                LogUtils.logi(logTag, StringResolver.lookup(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                // 用户落地页关闭时回调
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }
        });
        // The app SID from AdCore is set before load() so that this request uses it.
        splashAd.setAppSid(AdCore.getInstance().getBaiduAppSid());
        splashAd.load();
    }
}
