/*
 * Base loader for an ad source backed by the WindAds SDK. In server-bidding mode, doLoad sends the
 * app id, position id and SDK token through DeviceReportController and reads only the first bid of
 * the first seat. A parsable price goes to onServerBidSuccess together with the bid's notice URLs;
 * anything else is reported as a load failure. Without server bidding it calls loadAd directly.
 * sendWinNotice and sendLossNotice fill placeholders in the stored notice URLs with an
 * AES-encrypted price and report codes, then send a GET request. Both act only in server-bidding
 * mode and only when their URL is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

public abstract class SigmobAdLoader extends AdLoader {

    /**
     * The placeholders are resolved once, when the class loads. String.replace later swaps every
     * occurrence of each one in the notice URLs.
     */
    private static final String pricePlaceholder = StringResolver.lookup("");
    private static final String countPlaceholder = StringResolver.lookup("");
    private static final String codePlaceholder = StringResolver.lookup("");
    public SigmobAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * The token identifies this device's SDK to the bid request made in doLoad.
     */
    private String getSdkToken(){
        return WindAds.sharedAds().getSDKToken();
    }

    /**
     * The win and loss notice handlers only log. A failed notice is not retried.
     */
    private void onLossNoticeResponse(String response) {
        LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void onLossNoticeError(VolleyError error) {
        LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void onWinNoticeResponse(String response) {
        LogUtils.logd(logTag, StringResolver.lookup(""));
    }

    private void onWinNoticeError(VolleyError error) {
        LogUtils.logd(this.logTag, StringResolver.lookup(""));
    }

    @Override
    protected void sendLossNotice() {
        if (lossNoticeUrl != null && isServerBidding()) {
            LogUtils.logd(StringResolver.lookup("") + sceneAdId, StringResolver.lookup(""));
            // Because && binds tighter than ||, countNum is 2000 when the winner has a cache or
            // this loader has already finished, and 2 otherwise. For example, with no winner and
            // finished false, it is 2.
            int countNum = winnerLoader != null && winnerLoader.hasCache() || finished ? 2000 : 2;
            // 按广告源类型换算上报码，未知类型为 10001
            int code;
            // The winner's source type string is mapped to a report code. Having no winner, or a
            // type that matches none of the six cases, gives 10001.
            if (winnerLoader != null) {
                String sourceType = winnerLoader.getAdSource().getSourceType();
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
            LogUtils.logd(StringResolver.lookup("") + sceneAdId, StringResolver.lookup("") + countNum + StringResolver.lookup("") + codePlaceholder + StringResolver.lookup("") + code );
            String sigmobAppkey = ((SigmobSource) getAdSource()).getSigmobAppKey();
            LogUtils.logd(logTag, StringResolver.lookup("") + getAdSource().getSourceType() + StringResolver.lookup("") + lossNoticePrice);
            // The loss price is encrypted with the source's app key before it is put into the URL.
            String resultStr = AesUtils.encryptAes(sigmobAppkey, String.valueOf(lossNoticePrice));
            // The filled URL overwrites lossNoticeUrl itself, so any later call works on the
            // filled text rather than on the template.
            lossNoticeUrl = lossNoticeUrl.replace(pricePlaceholder, resultStr).replace(countPlaceholder, String.valueOf(countNum))
                    .replace(codePlaceholder, String.valueOf(code));
            LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup("") + lossNoticeUrl);
            GETNetRequest build = GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext()).Url(lossNoticeUrl).Success(this::onLossNoticeResponse).Fail(this::onLossNoticeError).build();
            build.request();
        }
    }

    @Override
    protected void sendWinNotice() {
        if (winNoticeUrl != null && isServerBidding()) {

            LogUtils.logd(logTag, StringResolver.lookup(""));
            // The eCPM is scaled by 100 before encryption. For example, an eCPM of 1.5 gives
            // 150.0, which BigDecimal.valueOf renders as "150.0".
            String biddingPrice = BigDecimal.valueOf(getEcpm() * 100.0).toString();
            LogUtils.logd(logTag, StringResolver.lookup("") + getAdSource().getSourceType() + StringResolver.lookup("") + biddingPrice);

            String sigmobAppkey = ((SigmobSource) getAdSource()).getSigmobAppKey();
            String priceStr  = AesUtils.encryptAes(sigmobAppkey,biddingPrice);
            // As with the loss notice, the template field is overwritten by the filled URL.
            winNoticeUrl = winNoticeUrl.replace(pricePlaceholder, priceStr);
            LogUtils.logd(logTag, StringResolver.lookup("") + winNoticeUrl);
            GETNetRequest build = GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext()).Url(winNoticeUrl).Success(this::onWinNoticeResponse).Fail(this::onWinNoticeError).build();
            build.request();
        }
    }
    @Override
    public boolean supportsWinNotice() {
        // Win notices are supported only in server-bidding mode, the same condition sendWinNotice
        // checks.
        return isServerBidding();
    }

    @Override
    protected void doLoad() {
        if (isServerBidding()) {
            DeviceReportController.getInstance().requestAdReport(((SigmobSource) getAdSource()).getAppId(), positionId, getSdkToken(), new ICommonRequestListener<BidResponse>() {
                // Failure handling is posted to the UI thread, whichever thread delivered the
                // result.
                private void postResult(String errCode, String errMsg) {
                    ThreadUtils.runInUIThread(() -> {
                        onResultReady(errCode, errMsg);
                    });
                }

                private void onResultReady(String errCode, String errMsg) {
                    // Results that arrive after the loader has finished are dropped, so a late
                    // failure cannot restart loading or send a second loss notice.
                    if (finished){
                        return;
                    }
                    // A failed bid does three things: it moves on to the next loader, reports the
                    // failure, and sends a loss notice if a loss URL is already set.
                    loadNext();
                    reportLoadFailure(errCode+StringResolver.lookup("")+errMsg);
                    sendLossNotice();
                }

                private void parseLoadResponse(BidResponse bidRes) {
                    if (finished){
                        return;
                    }
                    String bidReqId = bidRes.bidId;
                    List<BidResponse.SeatBid> seats = bidRes.seatBids;
                    // Only seat 0 and its bid 0 are considered, and any other seats or bids are
                    // ignored. return skips the failure path once onServerBidSuccess has received
                    // the bid id, the parsed price, and the win and loss URLs.
                    if (seats != null && !seats.isEmpty()) {
                        List<BidResponse.SeatBid.Bid> bids = seats.get(0).bids;
                        if (bids != null && !bids.isEmpty()) {

                            final BidResponse.SeatBid.Bid bid = bids.get(0);

                            String price = bid.price;

                            if (!TextUtils.isEmpty(price)) {
                                try {
                                    Double bidPrice = Double.parseDouble(price);
                                    onServerBidSuccess(bidReqId,bidPrice,bid.noticeUrl,bid.lossUrl);
                                    return;
                                } catch (Exception e) {
                                    // 价格无法解析时按无出价处理
                                }
                            }
                        }
                    }
                    // Reached when there are no seats, no bids, or an empty or unparsable price.
                    // The server's noBidReason becomes the error code.
                    postResult(bidRes.noBidReason, StringResolver.lookup(""));
                }

                @Override
                public void onSuccess(BidResponse bidRes) {
                    // Parsing runs on the UI thread, so the finished check and onServerBidSuccess
                    // run on the same thread as the failure path.
                    ThreadUtils.runInUIThread(() -> {
                        parseLoadResponse(bidRes);
                    });
                }
                @Override
                public void onFail(String errMsg) {
                    // Transport failures are reported with code "504" and the request's own error
                    // message.
                    postResult(String.valueOf(504), errMsg);
                }
            });
        }else{
            // Without server bidding, the ad loads directly with no bid request or SDK token.
            loadAd();
        }
    }
}
