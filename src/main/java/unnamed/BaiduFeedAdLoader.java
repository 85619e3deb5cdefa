/*
 * Loads Baidu feed ads through a BaiduNativeManager that is bound to positionId once, in the
 * constructor. loadAd sizes the request to the banner container and keeps the first returned
 * response. It records the eCPM for bidding sources, then wraps the response in a video or plain
 * renderer stored in nativeAdData before signalling onAdLoaded. Failures and empty results report
 * the error and hand off to loadNext. Later, showAd gives the renderer the activity and a listener
 * that confirms the bid win on display, while onBidLoss reports a lost auction back through the
 * same stored response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

import sdk.baidu.ad.nativead.render.impl.BaiduAdRenderer;
import sdk.baidu.ad.nativead.render.impl.BaiduVideoAdRenderer;

public class BaiduFeedAdLoader extends BaiduAdLoader {

    /**
     * Null until a load succeeds; onBidLoss and the show listener both check it before any bidding
     * report.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager baiduNativeManager;

    public BaiduFeedAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionBean,
                             AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionBean, adListener, adWorkerParams,sceneAdId);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Reads a field out of the stored response by reflection instead of through its public
        // API; any reflection failure propagates through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringFog.decrypt("")).get();
    }

    @Override
    protected void onBidLoss(AdLoader auction) {
        super.onBidLoss(auction);
        // A loss is reported to Baidu only when a response was loaded; the price level and report
        // params come from the base loader and the winning auction loader.
        if(nativeResponse!=null) {
            String price = getPriceLevel();
            HashMap params = buildReportParams(auction);
            LogUtils.logd(logTag,StringFog.decrypt("")+getAdSource().getSourceType()+StringFog.decrypt("")+positionId+ StringFog.decrypt("")+price+ StringFog.decrypt("")+params.toString());
            nativeResponse.biddingFail(price, params);
        }
    }


    @Override
    protected void showAd(Activity activity) {
        if (nativeAdData!=null){
            // The video renderer needs the activity before it can show; other renderers skip this
            // step.
            if(nativeAdData instanceof BaiduVideoAdRenderer){
                ((BaiduVideoAdRenderer) nativeAdData).setActivity(activity);
            }
            // The dispatcher still forwards to adListener, and it adds a bid-win report, priced at
            // the response's own eCPM level, whenever a bidding source's ad is shown.
            nativeAdData.setAdListener(new AdCallbackDispatcher(adListener,null){
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(BaiduFeedAdLoader.this.isBiddingSource()&&BaiduFeedAdLoader.this.nativeResponse!=null) {
                        LogUtils.logd(BaiduFeedAdLoader.this.logTag, StringFog.decrypt("") + BaiduFeedAdLoader.this.getAdSource().getSourceType() + StringFog.decrypt("") + BaiduFeedAdLoader.this.positionId + StringFog.decrypt("") + BaiduFeedAdLoader.this.nativeResponse.getECPMLevel());
                        BaiduFeedAdLoader.this.nativeResponse.biddingSuccess(BaiduFeedAdLoader.this.nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Runs whether or not nativeAdData exists, so the activity is attached even when there is
        // nothing to render.
        attachActivity(activity);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        RequestParameters.Builder builder=buildBaiduParams();
        // Width stays 0 unless the caller's banner container has already been laid out; a 0 width
        // leaves the builder's width unset.
        int width=0;
        if(adWorkerParams!=null){
            ViewGroup viewGroup = adWorkerParams.getBannerContainer();
            if(viewGroup!=null){
                width = viewGroup.getWidth();
            }
        }
        if(width>0){
            builder.setWidth(width);
        }
        // The app sid is read from AdCore on each load, not at construction.
        baiduNativeManager.setAppSid(AdCore.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int errorCode, String message) {
                String errorInfo = errorCode + StringFog.decrypt("") + message;
                LogUtils.loge(logTag,StringFog.decrypt("")+errorInfo);
                // The error code and message are reported together, and then loadNext lets the
                // next source be tried.
                reportLoadFailure(errorInfo);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, StringFog.decrypt(""));
                // A null or empty list counts as a load failure and takes the same
                // report-then-loadNext path.
                if (list == null || list.size() == 0) {
                    reportLoadFailure(StringFog.decrypt(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any further entries in the list are dropped.
                nativeResponse = list.get(0);
                if(isBiddingSource()) {
                    // For bidding sources, the price comes from the SDK's eCPM level string,
                    // converted by the base loader's parsePrice.
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setEcpm(price);
                }
                // Style type 37 gets the video renderer and starts preloading video material, with
                // a cast that assumes such responses are XAdNativeResponse. Every other style type
                // gets the plain renderer.
                if (nativeResponse.getStyleType() == 37) {
                    LogUtils.logi(logTag, StringFog.decrypt(""));
                    nativeAdData = new BaiduVideoAdRenderer(appContext, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    LogUtils.logi(logTag, StringFog.decrypt(""));
                    nativeAdData =  new BaiduAdRenderer(nativeResponse,adListener);
                }
                // adListener may be null; the renderer is stored either way, so showAd can still
                // use it.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringFog.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, StringFog.decrypt(""));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringFog.decrypt(""));
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String errorInfo = errorCode + StringFog.decrypt("") + message;
                LogUtils.loge(logTag,StringFog.decrypt("")+errorInfo);
                reportLoadFailure(errorInfo);
                loadNext();
            }
        });
    }

}
