/*
 * Loads one Baidu express feed ad for a position, renders it, and places its view into the banner
 * container from the worker parameters. loadAd asks BaiduNativeManager for ads and keeps the first
 * response in expressResponse. For a bidding source it records the eCPM from that response, then
 * calls render(), and the listener hears "loaded" only when rendering succeeds. A load failure, a
 * render failure or an empty result each report the message and hand over to the next loader
 * through loadNext. showAd and onBidLoss act only on the stored response, so they do their work
 * only after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd extends BaiduAdLoader {

    /**
     * Set in onNativeLoad to the first ad in the list and null until then; while it is null,
     * showAd reports a show failure and onBidLoss skips the SDK notice.
     */
    private ExpressResponse expressResponse;
    private final BaiduNativeManager nativeManager;
    public BaiduFeedAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Created once per loader with the position id held by the base class; each call to loadAd
        // reuses it.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Reads a field of the loaded response by reflection to hand the SDK's underlying ad
        // object to the base class; any reflection failure escapes through the declared Throwable.
        return ReflectUtils.reflect(expressResponse).field(StringResolver.lookup("")).get();
    }

    @Override
    protected void onBidLoss(AdLoader winner) {
        super.onBidLoss(winner);
        // The base-class loss handling above runs in every case, but only a loaded response can be
        // told it lost.
        if(expressResponse != null){
            String priceLevelStr = getPriceLevel();
            HashMap<String, Object> objectHashMap = buildReportParams(winner);
            LogUtils.logd(logTag, StringResolver.lookup("") + getAdSource().getSourceType() + StringResolver.lookup("") + positionId
                    + StringResolver.lookup("") + priceLevelStr + StringResolver.lookup("") + objectHashMap.toString());
            // Sends the price level and the report parameters built from the winning loader to the
            // SDK's bidding-failure callback.
            expressResponse.biddingFail(priceLevelStr, objectHashMap);

        }
    }

    @Override
    protected void showAd(Activity activity ) {
        // Needs both a stored response and the SDK's availability check to pass; otherwise a show
        // failure with code -100 is reported.
        if(expressResponse != null && expressResponse.isAdAvailable()) {
            View adView = expressResponse.getExpressAdView();
            if (adWorkerParams.getBannerContainer() != null && adView != null) {
                ViewGroup.LayoutParams layoutParams = null;
                // Style type 41 gets a fixed width of three quarters of the screen (810 px on a
                // 1080 px wide screen) and a wrapping height. Every other style fills the parent's
                // width (-1, MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT).
                if(expressResponse.getStyleType() == 41){
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    layoutParams = new ViewGroup.LayoutParams(-1, -2);
                }
                // Binds the showing activity for the ad's interactions before the view is attached
                // to the container.
                expressResponse.bindInteractionActivity(activity);
                adWorkerParams.getBannerContainer().addView(adView, layoutParams);
            } else {
                // Reached when the container or the express view is missing, even though the
                // response itself is available.
                notifyShowFailed(-100, StringResolver.lookup(""));
            }
        }else {
            notifyShowFailed(-100, StringResolver.lookup(""));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        // Request parameters come from the base class, and the app SID is set from AdCore on every
        // load before the request goes out.
        RequestParameters rp = buildBaiduParams().build();
        nativeManager.setAppSid(AdCore.getInstance().getBaiduAppSid());
        nativeManager.loadExpressAd(rp, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                String msg = errorCode + StringResolver.lookup("") + errorMsg;
                LogUtils.loge(logTag, StringResolver.lookup("") + msg);
                // The failure is reported first, then loadNext passes control on in the loader
                // chain.
                reportLoadFailure(msg);

                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                LogUtils.logi(logTag, StringResolver.lookup(""));
                // A null or empty list is handled like a failed load in the else branch below.
                if(list != null && list.size() != 0) {
                    // Only the first ad is kept; any further ads in the list are ignored.
                    expressResponse = list.get(0);
                    if(isBiddingSource()){
                        // For bidding sources, parsePrice turns the SDK's eCPM level string into
                        // the number stored through setEcpm, so the bidding can compare this
                        // loader.
                        double ecpm = parsePrice(expressResponse.getECPMLevel());
                        setEcpm(ecpm);
                    }
                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            LogUtils.loge(logTag, StringResolver.lookup(""));
                            if(adListener != null){
                                adListener.onAdClicked();
                            }
                        }
                        @Override
                        public void onAdExposed() {
                            LogUtils.loge(logTag, StringResolver.lookup(""));
                            if(adListener != null){
                                // Exposure is reported as "showed". For a bidding source it also
                                // confirms the win to the SDK, using the response's own eCPM level
                                // as the price.
                                adListener.onAdShowed();
                            }

                            if (isBiddingSource() && expressResponse != null) {
                                LogUtils.logd(logTag, StringResolver.lookup("") + getAdSource().getSourceType() + StringResolver.lookup("") + positionId
                                        + StringResolver.lookup("") + expressResponse.getECPMLevel());
                                expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                            }
                        }

                        @Override
                        public void onAdRenderFail(View view, String errorMsg, int errorCode) {
                            String msg = errorCode + StringResolver.lookup("") + errorMsg;
                            LogUtils.loge(logTag, StringResolver.lookup("") + msg);
                            reportLoadFailure(msg);

                            // A render failure counts as a load failure, so the chain moves on
                            // even though ad data had arrived.
                            loadNext();
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            LogUtils.loge(logTag, StringResolver.lookup("") + width + StringResolver.lookup("") + height);
                            if(adListener != null){
                                // "Loaded" is signalled here, after rendering succeeds, rather
                                // than when ad data arrives in onNativeLoad.
                                adListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            LogUtils.loge(logTag, StringResolver.lookup(""));
                        }

                    });
                    // Starts rendering; the outcome arrives in onAdRenderSuccess or onAdRenderFail
                    // above.
                    expressResponse.render();
                } else {
                    reportLoadFailure(StringResolver.lookup(""));

                    loadNext();
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                String msg = errorCode + StringResolver.lookup("") + errorMsg;
                LogUtils.loge(logTag, StringResolver.lookup("") + msg);
                reportLoadFailure(msg);

                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download outcomes are only logged and do not change the load flow.
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }
        });
    }
}
