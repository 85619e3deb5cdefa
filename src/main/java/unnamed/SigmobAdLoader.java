package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.n0;
import com.telmeno.core.adcore.ad.loader.o0;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

public abstract class SigmobAdLoader extends n0 {

    private static final String appKeyPlaceholder = StringResolver.lookup("");
    private static final String countPlaceholder = StringResolver.lookup("");
    private static final String codePlaceholder = StringResolver.lookup("");
    public SigmobAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.p adListener, com.telmeno.core.adcore.core.n adLoadListener, String loaderType) {
        super(context, adRequest, positionConfigItem, adListener, adLoadListener, loaderType);
    }

    private String getSdkToken(){
        return WindAds.sharedAds().getSDKToken();
    }

    private void handleFirstResponse(String response) {
        LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void handleFirstError(VolleyError error) {
        LogUtils.logd(this.e + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void handleSecondResponse(String response) {
        LogUtils.logd(e, StringResolver.lookup(""));
    }

    private void handleSecondError(VolleyError error) {
        LogUtils.logd(this.e, StringResolver.lookup(""));
    }

    @Override
    protected void A2() {
        if (F0 != null && W0()) {
            LogUtils.logd(StringResolver.lookup("") + n_2, StringResolver.lookup(""));
            o0 positionConfigItem = y0();
            int countNum = positionConfigItem != null && positionConfigItem.Q() || c0 ? 2000 : 2;
            // 按广告源类型换算上报码，未知类型为 10001
            int code;
            if (H0 != null) {
                String sourceType = H0.G0().getSourceType();
                if (sourceType.equals(StringResolver.lookup(""))) {
                    code = 2;
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    code = 3;
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    code = 5;
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    code = 4;
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    code = 6;
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    code = 1;
                } else {
                    code = 10001;
                }
            } else {
                code = 10001;
            }
            LogUtils.logd(StringResolver.lookup("") + n_2, StringResolver.lookup("") + countNum + StringResolver.lookup("") + codePlaceholder + StringResolver.lookup("") + code );
            String sigmobAppkey = ((SigmobSource) G0()).getSigmobAppKey();
            LogUtils.logd(e, StringResolver.lookup("") + G0().getSourceType() + StringResolver.lookup("") + K0);
            String resultStr = AesUtils.encryptAes(sigmobAppkey, String.valueOf(K0));
            F0 = F0.replace(appKeyPlaceholder, resultStr).replace(countPlaceholder, String.valueOf(countNum))
                    .replace(codePlaceholder, String.valueOf(code));
            LogUtils.logd(e + StringResolver.lookup(""), StringResolver.lookup("") + F0);
            GETNetRequest build = GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext()).Url(F0).Success(this::handleFirstResponse).Fail(this::handleFirstError).build();
            build.request();
        }
    }

    @Override
    protected void B2() {
        if (E0 != null && W0()) {

            LogUtils.logd(e, StringResolver.lookup(""));
            String biddingPrice = BigDecimal.valueOf(s0() * 100.0).toString();
            LogUtils.logd(e, StringResolver.lookup("") + G0().getSourceType() + StringResolver.lookup("") + biddingPrice);

            String sigmobAppkey = ((SigmobSource) G0()).getSigmobAppKey();
            String priceStr  = AesUtils.encryptAes(sigmobAppkey,biddingPrice);
            E0 = E0.replace(appKeyPlaceholder, priceStr);
            LogUtils.logd(e, StringResolver.lookup("") + E0);
            GETNetRequest build = GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext()).Url(E0).Success(this::handleSecondResponse).Fail(this::handleSecondError).build();
            build.request();
        }
    }
    @Override
    public boolean j1() {
        return W0();
    }

    @Override
    protected void y1() {
        if (W0()) {
            DeviceReportController.getInstance().requestAdReport(((SigmobSource) G0()).getAppId(), j, getSdkToken(), new ICommonRequestListener<BidResponse>() {
                private void postResult(String errCode, String errMsg) {
                    ThreadUtils.runInUIThread(() -> {
                        onResultReady(errCode, errMsg);
                    });
                }

                private void onResultReady(String errCode, String errMsg) {
                    if (c0){
                        return;
                    }
                    B1();
                    A1(errCode+StringResolver.lookup("")+errMsg);
                    A2();
                }

                private void parseLoadResponse(BidResponse bidRes) {
                    if (c0){
                        return;
                    }
                    String bidReqId = bidRes.bidId;
                    List<BidResponse.SeatBid> seats = bidRes.seatBids;
                    if (seats != null && !seats.isEmpty()) {
                        List<BidResponse.SeatBid.Bid> bids = seats.get(0).bids;
                        if (bids != null && !bids.isEmpty()) {

                            final BidResponse.SeatBid.Bid bid = bids.get(0);

                            String price = bid.price;

                            if (!TextUtils.isEmpty(price)) {
                                try {
                                    Double bidPrice = Double.parseDouble(price);
                                    G2(bidReqId,bidPrice,bid.noticeUrl,bid.lossUrl);
                                    return;
                                } catch (Exception e) {
                                    // 价格无法解析时按无出价处理
                                }
                            }
                        }
                    }
                    postResult(bidRes.noBidReason, StringResolver.lookup(""));
                }

                @Override
                public void onSuccess(BidResponse bidRes) {
                    ThreadUtils.runInUIThread(() -> {
                        parseLoadResponse(bidRes);
                    });
                }
                @Override
                public void onFail(String errMsg) {
                    postResult(String.valueOf(504), errMsg);
                }
            });
        }else{
            F2();
        }
    }
}
