/*
 * Loads one Baidu feed ad for the configured position, wraps the first returned NativeResponse in
 * a NativeAdAdapter, and reports bidding outcomes back to Baidu. loadAd sets the app SID and
 * requests the feed; the listener either stores the response and signals onAdLoaded, or reports
 * the failure and calls loadNext to hand over to the next loader. showAd relies on nativeAdData
 * from a successful load. Bidding success is reported when the ad shows, and bidding failure in
 * onBidLoss, both only when a response exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import adsdk.adapter.baidu.nativead.render.impl.NativeAdAdapter;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeAd extends BaiduAdLoader{

    private final BaiduNativeManager baiduNativeManager;
    private NativeResponse nativeResponse;

    public BaiduNativeAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, request, item, listener, adWorkerParams, sceneAdId);
        baiduNativeManager = new BaiduNativeManager(context,positionId);
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Returns an inner object of the Baidu response read by reflection; any reflection failure
        // propagates through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringFog.decrypt("")).get();
    }

    @Override
    protected void onBidLoss(AdLoader winner) {
        super.onBidLoss(winner);
        if(nativeResponse != null) {
            // The price level and the report map built from the winner are handed to biddingFail
            // so Baidu learns this ad lost.
            String winnerPrice = getPriceLevel();
            HashMap reportParams = buildReportParams(winner);
            LogUtils.logd(logTag,
                    StringFog.decrypt("") + getAdSource().getSourceType() + StringFog.decrypt("") + positionId + StringFog.decrypt("") + winnerPrice +
                            StringFog.decrypt("") + reportParams.toString());
            nativeResponse.biddingFail(winnerPrice, reportParams);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if(nativeAdData != null) {
            if (nativeAdData instanceof NativeAdAdapter) {
                NativeAdAdapter adAdapter = (NativeAdAdapter) nativeAdData;
                adAdapter.attach(activity);
            }

            // Replaces the adapter's listener with a dispatcher that forwards to adListener and
            // adds the bidding-success report on show.
            nativeAdData.setAdListener(new AdCallbackDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Only bidding sources report a win, priced at the response's own eCPM level.
                    if(isBiddingSource() && nativeResponse != null){
                        LogUtils.logd(logTag,
                                StringFog.decrypt("") + getAdSource().getSourceType() + StringFog.decrypt("") + positionId + StringFog.decrypt("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Runs even when nothing was loaded, so the activity is attached whether or not
        // nativeAdData exists.
        attachActivity(activity);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    protected void loadAd() {
        RequestParameters requestParameters = buildBaiduParams().build();
        // The app SID comes from the global AdCore instance and is set on every load, just before
        // the request.
        baiduNativeManager.setAppSid(AdCore.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                // Code and message are joined into one text, which is reported as the failure
                // reason before moving to the next loader.
                String error = errorCode+ StringFog.decrypt("") +errorMsg;
                LogUtils.loge(logTag,  StringFog.decrypt("")+error);
                reportLoadFailure(error);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, StringFog.decrypt(""));
                // Only the first response is used; a null or empty list counts as a failure and
                // falls through to loadNext.
                if(list != null && list.size() != 0){
                    nativeResponse = list.get(0);
                    if(isBiddingSource()){
                        // For bidding sources the SDK's eCPM level string is parsed into a number
                        // and stored as this loader's eCPM.
                        double ecpm = parsePrice(nativeResponse.getECPMLevel());
                        setEcpm(ecpm);
                    }
                    // The adapter is built before onAdLoaded fires, so a listener that shows the
                    // ad right away finds nativeAdData set.
                    nativeAdData = new NativeAdAdapter(context, nativeResponse, adListener);
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    reportLoadFailure(StringFog.decrypt(""));
                    loadNext();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, StringFog.decrypt(""));

            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, StringFog.decrypt(""));
            }

            @Override
            public void onLpClosed() {

            }
            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                String error = errorCode+ StringFog.decrypt("") +errorMsg;
                LogUtils.loge(logTag,  StringFog.decrypt("")+error);
                reportLoadFailure(error);
                loadNext();
            }
        });
    }
}
