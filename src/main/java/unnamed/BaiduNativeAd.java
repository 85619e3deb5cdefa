package unnamed;

import android.app.Activity;
import android.content.Context;

import adsdk.adapter.baidu.nativead.render.impl.NativeAdAdapter;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.core.AdContainer;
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

    public BaiduNativeAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdContainer container, String adMarkup) {
        super(context, request, item, listener, container, adMarkup);
        baiduNativeManager = new BaiduNativeManager(context,posId);
    }

    @Override
    protected Object getAdObject() throws Throwable {
        Object sourceObj = ReflectUtils.reflect(nativeResponse).field(StringFog.decrypt("")).get();
        return sourceObj;
    }

    @Override
    protected void notifyBiddingFail(AdLoader winner) {
        super.notifyBiddingFail(winner);
        if(nativeResponse != null) {
            String winnerPrice = getPriceLevel();
            HashMap reportParams = buildReportParams(winner);
            LogUtils.logd(tag,
                    StringFog.decrypt("") + getPositionItem().getSourceType() + StringFog.decrypt("") + posId + StringFog.decrypt("") + winnerPrice +
                            StringFog.decrypt("") + reportParams.toString());
            nativeResponse.biddingFail(winnerPrice, reportParams);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if(nativeAd != null) {
            if (nativeAd instanceof NativeAdAdapter) {
                NativeAdAdapter adAdapter = (NativeAdAdapter) nativeAd;
                adAdapter.attach(activity);
            }

            nativeAd.setAdListener(new AdCallbackDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingSource() && nativeResponse != null){
                        LogUtils.logd(tag,
                                StringFog.decrypt("") + getPositionItem().getSourceType() + StringFog.decrypt("") + posId + StringFog.decrypt("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        attachActivity(activity);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    protected void loadAd() {
        RequestParameters requestParameters = buildBaiduParams().build();
        baiduNativeManager.setAppSid(AdCore.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                String error = i+ StringFog.decrypt("") +s;
                LogUtils.loge(tag,  StringFog.decrypt("")+error);
                setError(error);
                notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(tag, StringFog.decrypt(""));
                if(list != null && list.size() != 0){
                    nativeResponse = list.get(0);
                    if(isBiddingSource()){
                        double ecpm = parsePrice(nativeResponse.getECPMLevel());
                        setPrice(ecpm);
                    }
                    nativeAd = new NativeAdAdapter(context, nativeResponse, adListener);
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    setError(StringFog.decrypt(""));
                    notifyLoadFailed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(tag, StringFog.decrypt(""));

            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(tag, StringFog.decrypt(""));
            }

            @Override
            public void onLpClosed() {

            }
            @Override
            public void onNoAd(int i, String s) {
                String error = i+ StringFog.decrypt("") +s;
                LogUtils.loge(tag,  StringFog.decrypt("")+error);
                setError(error);
                notifyLoadFailed();
            }
        });
    }
}
