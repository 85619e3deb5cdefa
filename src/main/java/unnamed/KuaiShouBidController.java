/*
 * Requests a server-to-server bid for one ad position and delivers a KuaiShouS2SBiddingBean.Resp
 * to the listener. requestBid picks the path from ConfigManager. The JSON path posts a hand-built
 * body through Volley and converts the JSON reply into the protobuf response. The protobuf path
 * posts a protobuf request to the third host and receives the protobuf response directly. Both
 * paths end in the listener's onSuccess or onFail, and the JSON exchange is logged on both sides.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.proto.ProtobufNetRequest;
import com.telmeno.core.base.utils.ProtobufUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBidController extends BaseNetController {


    protected KuaiShouBidController() {
        super(AdCore.getContext());
    }

    public static KuaiShouBidController getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * In JSON mode the configured bid parameter is passed as ri and appId goes into the reqId
     * parameter; protobuf mode sends only the token and position.
     */
    public final void requestBid(String sdkToken, String posId, String appId, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        if (ConfigManager.getInstance().isJsonBidding()) {
            requestBidByJson(sdkToken, posId, ConfigManager.getInstance().getBidParam(), appId, listener);
        } else {
            requestBidByProtobuf(sdkToken, posId, listener);
        }
    }


    @Override
    protected String getFunName() {
        return StringResolver.lookup("");
    }


    /**
     * This is the same host the protobuf path uses when building its URL.
     */
    @Override
    protected String getHost() {
        return NetServerUtils.getHost3();
    }


    /**
     * Holder idiom: the shared instance is created once, on the first getInstance call.
     */
    private static class Holder {
        private static final KuaiShouBidController INSTANCE = new KuaiShouBidController();
    }


    /**
     * posId must be a decimal number. Long.parseLong throws NumberFormatException before anything
     * is queued, and that exception reaches the caller, not the listener. A null sdkToken goes
     * through ProtobufUtils.toNonNullString before being set.
     */
    private void requestBidByProtobuf(String sdkToken, String posId, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        ProtobufNetRequest
                .requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ProtobufUtils.toNonNullString(sdkToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(posId))
                                .build())
                        .build())
                .Url(NetServerUtils.getUrl(NetServerUtils.getHost3(), StringResolver.lookup(""), StringResolver.lookup("")))
                .Method(1)
                .Success((KuaiShouS2SBiddingBean.Resp result) -> {
                    //成功
                    notifySuccess(listener, result);
                })
                .Fail((VolleyError error) -> {
                    //失败
                    failWithVolleyError(listener, error);
                }).build().request();
    }

    /**
     * The response is formatted as JSON text only when logging is enabled, so the printing cost is
     * skipped otherwise.
     */
    private static void notifySuccess(final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener, KuaiShouS2SBiddingBean.Resp result) {
        //日志
        if (LogUtils.isLogEnable()) {
            StringBuilder msg = new StringBuilder();
            msg.append(StringResolver.lookup(""));
            msg.append(new JsonFormat().printToString(result));
            LogUtils.logi(StringResolver.lookup(""), msg.toString());
        }
        //回调结果
        listener.onSuccess(result);
    }

    private final void requestBidByJson(String sdkToken, String posId, String ri, String reqId, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
       // The JSON path posts to a URL from StringResolver rather than to this controller's host
       // and function name.
       String url = StringResolver.lookup("");
        JSONObject jsonData;
        try {
            jsonData = new JSONObject();
            jsonData.put(StringResolver.lookup(""), ri);
            jsonData.put(StringResolver.lookup(""), reqId);
            jsonData.put(StringResolver.lookup(""), sdkToken);
            // Exactly one impression entry is sent, holding posId as a string and the value 1.
            JSONArray adImpInfo = new JSONArray();
            JSONObject json = new JSONObject();
            json.put(StringResolver.lookup(""), posId);
            json.put(StringResolver.lookup(""), 1);
            adImpInfo.put(0, json);
            jsonData.put(StringResolver.lookup(""), adImpInfo);

            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + url);
            LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + jsonData.toString());
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        } catch (Exception e) {
            // Any failure while building or logging the body is reported to the listener, and no
            // request is sent.
            listener.onFail(e.getMessage());
            return;
        }
        try {
            // Method 1 is Volley's POST; both the response and the error callback receive the same
            // url for logging.
            NetWorker.getRequestQueue(AdCore.getContext()).add(new JsonObjectRequest(1, url, jsonData,
                    jsonObject -> parseBidResponse(url, listener, jsonObject),
                    error -> logAndFail(url, listener, error)));
        } catch (Exception e) {
            listener.onFail(e.getMessage());
        }

    }


    private static void parseBidResponse(String url, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener, JSONObject jsonObject) {
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + url);
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + jsonObject.toString());
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        //解析数据
        try {
            // Missing top-level fields fall back to defaults: -1 for result and llsid, empty
            // strings for the text fields.
            long result = jsonObject.optLong(StringResolver.lookup(""), -1);
            String errorMsg = jsonObject.optString(StringResolver.lookup(""), "");
            long llsid = jsonObject.optLong(StringResolver.lookup(""), -1);
            String egid = jsonObject.optString(StringResolver.lookup(""), "");
            String cookie = jsonObject.optString(StringResolver.lookup(""), "");
            String impAdInfo = jsonObject.optString(StringResolver.lookup(""), "");
            String extra = jsonObject.optString(StringResolver.lookup(""), "");

            KuaiShouS2SBiddingBean.KsOriginResponse.Builder builder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                    .setResult(result)
                    .setErrorMsg(errorMsg)
                    .setLlsid(llsid)
                    .setEgid(egid)
                    .setCookie(cookie)
                    .setImpAdInfo(impAdInfo)
                    .setExtra(extra);

            JSONArray adBids = jsonObject.optJSONArray(StringResolver.lookup(""));
            // Each object entry becomes one AdBids and null or non-object entries are skipped, so
            // an array of three with one bad element yields two bids. A missing creativeId
            // defaults to -1 and both prices to 0.
            if (adBids != null && adBids.length() > 0) {
                for (int i = 0; i < adBids.length(); i++) {
                    JSONObject adBidJson = adBids.optJSONObject(i);
                    if (adBidJson == null) {
                        continue;
                    }
                    long creativeId = adBidJson.optLong(StringResolver.lookup(""), -1);
                    long ecpm = adBidJson.optLong(StringResolver.lookup(""), 0);
                    long bidEcpm = adBidJson.optLong(StringResolver.lookup(""), 0);
                    String winNoticeUrl = adBidJson.optString(StringResolver.lookup(""), "");
                    String lossNoticeUrl = adBidJson.optString(StringResolver.lookup(""), "");
                    KuaiShouS2SBiddingBean.AdBids adBidsData = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                            .setCreativeId(creativeId)
                            .setEcpm(ecpm)
                            .setBidEcpm(bidEcpm)
                            .setWinNoticeUrl(winNoticeUrl)
                            .setLossNoticeUrl(lossNoticeUrl)
                            .build();
                    builder.addAdBids(adBidsData);
                }
            }

            // onSuccess is called without checking result or errorMsg, so callers must inspect the
            // origin response themselves. requestId is llsid as text, "-1" when it is absent.
            listener.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder()
                    .setRequestId("" + llsid)
                    .setKsOriginResponse(builder.build())
                    .build());
        } catch (Exception e) {
            // Reached for a parse error or for an exception thrown by onSuccess itself, since that
            // call sits inside the try.
            listener.onFail(e.getMessage());
        }
    }


    private static void logAndFail(String url, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener, VolleyError error) {
        // A null error keeps this default message instead of being dereferenced.
        String msg = StringResolver.lookup("");
        if (error != null) {
            msg = error.getMessage();
        }
        //日志打印
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + url);
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + msg);
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        //回调结果
        listener.onFail(msg);
    }


    //失败
    private static void failWithVolleyError(final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener, VolleyError error) {
        listener.onFail(error.getMessage());
    }
}
