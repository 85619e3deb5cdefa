package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjAdLoader extends com.telmeno.core.adcore.ad.loader.n0 {
    protected String adMarkup;
    protected boolean renderControlSupported;

    protected CsjAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.p config, com.telmeno.core.adcore.core.n callback, String businessName) {
        super(context, adRequest, positionConfigItem, config, callback, businessName);
    }

    @Override
    protected void E2() {
        double price = (this.J0 / 1000.0) / 100.0;
        if (com.telmeno.core.adcore.ad.loader.config.c.s().A()) {
            LogUtils.logd(e, StringResolver.lookup("") + this.D0() + StringResolver.lookup("") + this.z0() + StringResolver.lookup(""));
        } else {
            // replace price macro in markup
            this.adMarkup = this.adMarkup.replace(StringResolver.lookup(""), String.valueOf(price));
            LogUtils.logd(e, StringResolver.lookup("") + this.D0() + StringResolver.lookup("") + this.z0() + StringResolver.lookup("") + price + StringResolver.lookup("") );
        }
        super.E2();
    }

    @Override
    protected void A2() {
        if (this.F0 != null && this.W0()) {
            String adsource;
            if (H0 != null) {
                String sourceType = H0.G0().getSourceType();
                if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else {
                    adsource = "";
                }
            } else {
                adsource = "";
            }
            List<String> recordUrl = JSON.parseArray(this.F0, String.class);
            if(recordUrl != null) {
                for (String url : recordUrl) {
                    String finalReportUrl = url.replace(StringResolver.lookup(""), StringResolver.lookup(""))
                            .replace(StringResolver.lookup(""), String.valueOf(this.K0))
                            .replace(StringResolver.lookup(""), adsource);
                    LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup("") + this.K0 + StringResolver.lookup("") + adsource);
                    final GETNetRequest req = (GETNetRequest) GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext())
                            .Url(finalReportUrl)
                            .Success(this::logImpressionSuccess)
                            .Fail(this::logTrackingError).build();
                    req.request();
                }
            }
        }
    }

    // Request callbacks for A2
    private void logImpressionSuccess(String response) {
        LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void logTrackingError(VolleyError error) {
        LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    @Override
    protected void B2() {
        if (this.E0 != null && this.W0()) {
            List<String> clickUrls = JSON.parseArray(this.E0, String.class);
            if(clickUrls != null) {
                for (String url : clickUrls) {
                    final GETNetRequest req = (GETNetRequest) GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext())
                            .Url(url)
                            .Success(this::logClickSuccess)
                            .Fail(this::logBidError).build();
                    req.request();
                }
            }
        }
    }

    // Request callbacks for B2
    private void logClickSuccess(String response) {
        LogUtils.logd(e, StringResolver.lookup(""));
    }

    private void logBidError(VolleyError error) {
        LogUtils.logd(e, StringResolver.lookup(""));
    }

    @Override
    protected void V1() {
        JSONObject map = null;
        try {
            JSONObject csj = (JSONObject) this.m0();
            if(csj != null && csj.has(StringResolver.lookup(""))) {
                String sched = csj.optString(StringResolver.lookup(""), StringResolver.lookup(""));
                map = (JSONObject) new JSONObject(sched);
                String appdetail = csj.optString(StringResolver.lookup(""), null);
                map.put(StringResolver.lookup(""), appdetail);
                String versionname = csj.optString(StringResolver.lookup(""), null);
                map.put(StringResolver.lookup(""), versionname);
            }
        } catch (Throwable ex){
            LogUtils.loge(null, StringResolver.lookup(""));
            if (getAdReflectionTarget() != null) {
                this.e0.setAdReflectionAbnormalClassName(getAdReflectionTarget().getClass().getName());
            }
        } finally {
            if(map != null){
                this.e0.setAdAppName(map.optString(StringResolver.lookup(""), null));
                this.e0.setAdAppDeveloperName(map.optString(StringResolver.lookup(""), null));
                this.e0.setAdAppPackageName(map.optString(StringResolver.lookup(""), null));
                this.e0.setAdDesc(map.optString(StringResolver.lookup(""), null));
                this.e0.setAdTitle(map.optString(StringResolver.lookup(""), null));
            }

        }
    }

    @Override
    protected void y1() {
        if (this.W0()) {
            if(TextUtils.isEmpty(getBidPosId()))
                notifyBidResult(String.valueOf(504), StringResolver.lookup(""));
            else {
                CsjBiddingController.getInstance().requestBidding(getBidPosId(), n_2, this.j, u0_2, new ICommonRequestListener<CSJS2SBiddingBean.Resp>() {
                    @Override
                    public void onSuccess(CSJS2SBiddingBean.Resp response) {
                        ThreadUtils.runInUIThread(() -> {
                            String statusCode = String.valueOf(response.getStatusCode());
                            if(TextUtils.isEmpty(statusCode))
                                statusCode = String.valueOf(512);
                            adMarkup = response.getAdm();
                            if (StringResolver.lookup("").equals(statusCode) && !TextUtils.isEmpty(adMarkup)) {
                                try {
                                    Double price = Double.parseDouble(String.valueOf(response.getPrice()));
                                    ProtocolStringList win_nurl = response.getWinNoticeUrlList();
                                    ProtocolStringList lnurl = response.getLossNoticeUrlList();
                                    G2(adMarkup, price, JSON.toJSONString(win_nurl), JSON.toJSONString(lnurl));
                                    return;
                                } catch (Exception ex) {
                                    statusCode = String.valueOf(512);
                                }
                            }
                            String errorMsg = response.getDesc();
                            if(TextUtils.isEmpty(errorMsg))
                                errorMsg = StringResolver.lookup("");
                            notifyBidResult(statusCode, errorMsg);
                        });

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if(TextUtils.isEmpty(errorMsg))
                            errorMsg = StringResolver.lookup("");
                        notifyBidResult(String.valueOf(510),errorMsg);
                    }
                });
            }
        } else {
            F2();
        }
    }

    protected abstract String getBidPosId();

    protected Object getAdReflectionTarget(){
        return null;
    }

    private void notifyBidResult(String errorCode, String errorMsg){
        ThreadUtils.runInUIThread(() -> onBidFinished(errorCode, errorMsg));
    }

    private void onBidFinished(String errorCode, String errorMsg) {
        if(this.c0)
            return;
        this.B1();
        this.A1(errorCode + StringResolver.lookup("") + errorMsg);
        this.A2();
    }

    @Override
    protected boolean h1() {
        return true;
    }

    @Override
    public boolean j1() {
        return true;
    }

    protected void configureBuilder(AdSlot.Builder builder) {
        if (com.telmeno.core.adcore.ad.loader.config.c.s().C()) {
            LogUtils.logi(e, StringResolver.lookup("") + this.j + StringResolver.lookup("") + this.p0_2 + StringResolver.lookup("") + this.q0);
            builder.setPrimeRit(this.p0_2).setAdloadSeq(this.q0);
        } else {
            LogUtils.logi(e, StringResolver.lookup("") + this.j + StringResolver.lookup(""));
        }
    }

    protected void applyRequestIds(Map<String, Object> requestIds) {
        if (requestIds != null) {
            Object placementId = requestIds.get(StringResolver.lookup(""));
            Object requestId = requestIds.get(StringResolver.lookup(""));
            LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup("") + placementId);
            LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup("") + requestId);
            if (placementId instanceof String) {
                this.e0.setPlacementRequestId((String)placementId);
            }
            if (requestId instanceof String) {
                this.e0.setCsjRequestId((String)requestId);
            }
        }
    }

    protected AdSlot createAdSlot() {
        int widthPx = ScreenUtils.getAppScreenWidth();
        int heightPx = ScreenUtils.getAppScreenHeight();
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.j)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(widthPx, heightPx)
                .setExpressViewAcceptedSize(SizeUtils.px2dp((float) widthPx), SizeUtils.px2dp((float) heightPx))
                .setUserID(this.F1())
                .setMediaExtra(this.D1())
                .setOrientation(1);

        this.configureBuilder(builder);
        if (this.renderControlSupported) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        if (this.k0() == AdSourceType.SPLASH && this.s != null) {
            ViewGroup container = this.s.b();
            if (container != null) {
                int containerW = container.getWidth();
                int containerH = container.getHeight();
                if (containerW <= 0 || containerH <= 0) {
                    builder.setImageAcceptedSize(widthPx, heightPx)
                            .setExpressViewAcceptedSize(SizeUtils.px2dp((float) widthPx), SizeUtils.px2dp((float) heightPx));
                } else {
                    builder.setImageAcceptedSize(containerW, containerH)
                            .setExpressViewAcceptedSize(SizeUtils.px2dp((float) containerW), SizeUtils.px2dp((float) containerH));
                }
            }
        }
        return builder.build();
    }

    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(this.r_2);
    }

    @Override
    protected void R(){
        super.R();
        List<String> recordUrl = JSON.parseArray(this.F0, String.class);
        if(recordUrl != null) {
            for (String url : recordUrl) {
                String finalReportUrl = url.replace(StringResolver.lookup(""), StringResolver.lookup(""));
                LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup("") + finalReportUrl);
                final GETNetRequest req = (GETNetRequest) GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext())
                        .Url(finalReportUrl)
                        .Success(this::logRecordSuccess)
                        .Fail(this::logRecordError).build();
                req.request();
            }
        }
    }

    // Request callbacks for R
    private void logRecordSuccess(String response) {
        LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void logRecordError(VolleyError error) {
        LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup(""));
    }
}
