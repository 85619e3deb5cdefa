/*
 * Sends a bid request for an ad slot and hands the parsed result to an ICommonRequestListener as a
 * bidding Resp message. requestBid picks one of two transports from ConfigManager. One is a JSON
 * body built from GdtBidRequest and posted with a Volley JsonObjectRequest. The other is a
 * protobuf Req posted through ProtobufNetRequest. Both fill in app identity, screen sizes, a
 * connection-type code, device make, model, OS version and device identifiers read from AdCore. On
 * the JSON path the response is copied field by field into the same protobuf Resp, so callers get
 * one result type either way. One shared instance is created lazily through a holder class.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.proto.ProtobufNetRequest;
import com.telmeno.core.base.utils.ProtobufUtils;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidRequester extends BaseNetController {

    /**
     * The holder class loads only on the first call, so the instance is built then. Java class
     * initialization makes that creation happen once, even across threads.
     */
    public static BidRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BidRequester INSTANCE = new BidRequester();
    }

    /**
     * The application context from AdCore is read once, when the single instance is created, and
     * kept by BaseNetController.
     */
    private BidRequester() {
        super(AdCore.getApplication());
    }

    @Override
    protected String getFunName() {
        // No function name is supplied here; each request path below builds its own URL.
        return null;
    }

    /**
     * 竞价请求
     */
    public void requestBid(
            String appId,
            String tagId,
            String buyerId,
            String ip,
            final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // The flag is read on every call, so a config change takes effect on the next request.
        // Only the JSON path uses the caller's ip; the protobuf path does not take it.
        if (ConfigManager.getInstance().isJsonBidding()) {
            requestJsonBid(appId, tagId, buyerId, ip, listener);
        } else {
            requestProtobufBid(appId, tagId, buyerId, listener);
        }


    }

    private static void handleVolleyError(
            final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener,
            VolleyError volleyError) {
        // Used by the protobuf path. It forwards only the error message and logs nothing.
        listener.onFail(volleyError.getMessage());
    }

    private static void handleBidSuccess(
            final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener,
            GDTS2SBiddingBean.Resp resp) {
        // The response is printed to text only when logging is enabled, which skips the JsonFormat
        // cost otherwise.
        if (LogUtils.isLogEnable()) {
            String value = StringResolver.lookup("");
            value += new JsonFormat().printToString(resp);
            LogUtils.logi(StringResolver.lookup(""), value);
        }
        listener.onSuccess(resp);
    }

    private static void handleBidError(String url,
            final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener,
            VolleyError volleyError) {
        // Starts from a resolved default message and takes the Volley message when an error object
        // is present. The listener gets onFail in both cases.
        String msg = StringResolver.lookup("");
        if (volleyError != null) {
            msg = volleyError.getMessage();
        }

        // Logs the URL and the message between two marker lines before reporting the failure.
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        String temp = StringResolver.lookup("");
        temp += url;
        LogUtils.logi(StringResolver.lookup(""), temp);
        temp = StringResolver.lookup("");
        temp += msg;
        LogUtils.logi(StringResolver.lookup(""), temp);
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        listener.onFail(msg);
    }

    private static void parseBidResponse(String url,GdtBidRequest bidRequest,final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener,
            JSONObject response) {
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        String value = StringResolver.lookup("");
        value += url;
        LogUtils.logi(StringResolver.lookup(""), value);
        value = StringResolver.lookup("");
        value += response.toString();
        LogUtils.logi(StringResolver.lookup(""), value);
        LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
        // Every field is read with optString or optInt plus a fallback, so a missing key does not
        // throw. Any exception from the price parse or the builders becomes onFail with its
        // message.
        try {
            GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                    .setId(response.optString(StringResolver.lookup(""), ""))
                    .setBidid(response.optString(StringResolver.lookup(""), ""))
                    .setCur(response.optString(StringResolver.lookup(""), ""))
                    .setToken(response.optString(StringResolver.lookup(""), ""))
                    .setNbr(response.optString(StringResolver.lookup(""), ""));
            // Seat bids and their bids are walked in order, and entries that are not JSON objects
            // are skipped. A seat is still added when it has no bids.
            org.json.JSONArray seatBids = response.optJSONArray(StringResolver.lookup(""));
            if (seatBids != null && seatBids.length() > 0) {
                for (int i = 0; i < seatBids.length(); i++) {
                    JSONObject seatBid = seatBids.optJSONObject(i);
                    if (seatBid == null) {
                        continue;
                    }
                    GDTS2SBiddingBean.SeatBid.Builder seatBuilder =
                            GDTS2SBiddingBean.SeatBid.newBuilder().setSeat(seatBid.optString(StringResolver.lookup(""), ""));
                    JSONArray bids = seatBid.optJSONArray(StringResolver.lookup(""));
                    if (bids != null && bids.length() > 0) {
                        for (int j = 0; j < bids.length(); j++) {
                            JSONObject bid = bids.optJSONObject(j);
                            if (bid == null) {
                                continue;
                            }
                            // optString also turns a numeric price into a string before it is
                            // parsed. A missing height or width falls back to the value sent in
                            // bidRequest.device, so a bid without sizes reuses the screen height
                            // and app screen width of the request.
                            GDTS2SBiddingBean.Bid.Builder bidBuilder = GDTS2SBiddingBean.Bid.newBuilder()
                                    .setPrice(Double.parseDouble(bid.optString(StringResolver.lookup(""), StringResolver.lookup(""))))
                                    .setLurl(bid.optString(StringResolver.lookup(""), ""))
                                    .setNurl(bid.optString(StringResolver.lookup(""), ""))
                                    .setId(bid.optString(StringResolver.lookup(""), ""))
                                    .setImpid(bid.optString(StringResolver.lookup(""), ""))
                                    .setCid(bid.optString(StringResolver.lookup(""), ""))
                                    .setCrid(bid.optString(StringResolver.lookup(""), ""))
                                    .setBundle(bid.optString(StringResolver.lookup(""), ""))
                                    .setH(bid.optInt(StringResolver.lookup(""), bidRequest.device.height))
                                    .setW(bid.optInt(StringResolver.lookup(""), bidRequest.device.width));
                            seatBuilder.addBid(bidBuilder.build());
                        }
                    }
                    builder.addSeatbid(seatBuilder.build());
                }
            }
            // The whole Resp is built before the listener is told, so a parse error part way
            // through gives no partial result.
            listener.onSuccess(builder.build());
        } catch (Exception e) {
            listener.onFail(e.getMessage());
        }
    }

    private void requestProtobufBid(
            String appId,
            String tagId,
            String buyerId,
            final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // Maps the network type to a code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6, and 0 for any
        // other type. The JSON path uses the same table.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        int connectionType = 0;
        if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (type == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (type == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (type == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        }

        // Caller and device strings pass through ProtobufUtils.toNonNullString, because protobuf
        // setters reject null strings.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtobufUtils.toNonNullString(buyerId))
                .build();

        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(ProtobufUtils.toNonNullString(appId))
                .setBundle(ProtobufUtils.toNonNullString(AppUtils.getAppPackageName()))
                .setName(ProtobufUtils.toNonNullString(AppUtils.getAppName()))
                .build();

        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringResolver.lookup(""))
                .setTagid(ProtobufUtils.toNonNullString(tagId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        GDTS2SBiddingBean.Geo geo = GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringResolver.lookup("")).build();

        GDTS2SBiddingBean.DeviceExt deviceExt = GDTS2SBiddingBean.DeviceExt.newBuilder()
                .setOaid(ProtobufUtils.toNonNullString(AdCore.getParams().getOaid()))
                .setAndroidId(ProtobufUtils.toNonNullString(NetServerUtils.getAndroidId(AdCore.getApplication())))
                .build();

        // The device height is the full screen height while the width is the app screen width. The
        // video impression uses the app screen height and width. The JSON path sets these same
        // pairs.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtobufUtils.toNonNullString(Machine.getUserAgentWeb()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(ProtobufUtils.toNonNullString(Machine.getIMEI(AdCore.getApplication())))
                .setMake(ProtobufUtils.toNonNullString(Build.MANUFACTURER))
                .setModel(ProtobufUtils.toNonNullString(Build.MODEL))
                .setOsv(ProtobufUtils.toNonNullString(Build.VERSION.RELEASE))
                .setOs(StringResolver.lookup(""))
                .setDevicetype(StringResolver.lookup(""))
                .setLanguage(StringResolver.lookup(""))

                .setGeo(geo)
                .setExt(deviceExt)
                .build();

        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();

        // The URL comes from NetServerUtils.getUrl using getHost3, while the JSON path uses a
        // single resolved string.
        String url = NetServerUtils.getUrl(NetServerUtils.getHost3(), StringResolver.lookup(""), StringResolver.lookup(""));

        // Success goes to handleBidSuccess, which logs and forwards the Resp. Failure goes to
        // handleVolleyError.
        ProtobufNetRequest protobufNetRequest = (ProtobufNetRequest) ProtobufNetRequest.requestBuilder(mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(req)
                .Url(url)
                .Method(com.android.volley.Request.Method.POST)
                .Success(resp -> handleBidSuccess(listener, resp))
                .Fail(volleyError -> handleVolleyError(listener, volleyError))
                .build();
        protobufNetRequest.request();
    }

    private void requestJsonBid(
            String appId,
            String tagId,
            String buyerId,
            String ip,
            final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener){
        // The request id and the impression id come from two separate
        // AdStatisticsReporter.newSessionId calls.
        GdtBidRequest bidRequest = new GdtBidRequest();
        bidRequest.id = AdStatisticsReporter.newSessionId();
        GdtBidRequest.Impression impression = new GdtBidRequest.Impression();
        impression.id = AdStatisticsReporter.newSessionId();
        impression.bidFloorCurrency = StringResolver.lookup("");
        GdtBidRequest.Impression.Video impressionVideo = new GdtBidRequest.Impression.Video();
        impressionVideo.height = ScreenUtils.getAppScreenHeight();
        impressionVideo.width = ScreenUtils.getAppScreenWidth();
        impression.video = impressionVideo;
        impression.tagId =  tagId;
        ArrayList<GdtBidRequest.Impression> impressions = new ArrayList<>();
        impressions.add(impression);
        bidRequest.imp = impressions;
        GdtBidRequest.App app = new GdtBidRequest.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequest.app = app;
        GdtBidRequest.Device device = new GdtBidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (type  == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (type  == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (type  == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (type  == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }

        // The value from Machine.getIMEI is sent both as it is and as its MD5 from Md5Utils.
        device.ifa = Machine.getIMEI(AdCore.getApplication());
        device.didMd5 = Md5Utils.MD5Encode(device.ifa);
        device.ip = ip;
        GdtBidRequest.Device.Geo geo = new GdtBidRequest.Device.Geo();
        geo.country = StringResolver.lookup("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL ;
        device.os = StringResolver.lookup("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringResolver.lookup("");
        device.language = StringResolver.lookup("");
        GdtBidRequest.Device.DeviceExt deviceExt = new GdtBidRequest.Device.DeviceExt();
        deviceExt.oaid = AdCore.getParams().getOaid();
        deviceExt.androidId = NetServerUtils.getAndroidId(AdCore.getApplication());
        device.ext = deviceExt;
        bidRequest.device = device;
        GdtBidRequest.BidExt bidExt = new GdtBidRequest.BidExt();
        bidExt.buyerId = buyerId;
        bidRequest.ext = bidExt;
        JSONObject body;
        String url = StringResolver.lookup(""); ;
        try{
            // fastjson serializes the request, and the text is parsed again into an org.json
            // JSONObject because JsonObjectRequest takes that type. A failure here reaches onFail
            // and nothing is queued.
            body = new JSONObject(JSON.toJSONString(bidRequest));
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            String value = StringResolver.lookup("");
            value += url;
            LogUtils.logi(StringResolver.lookup(""), value);
            value = StringResolver.lookup("");
            value += body.toString();
            LogUtils.logi(StringResolver.lookup(""), value);
            LogUtils.logv(StringResolver.lookup(""), StringResolver.lookup(""));
            // The success callback captures bidRequest so that parseBidResponse can fall back to
            // the device sizes that were sent.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, body,
                    response -> parseBidResponse(url, bidRequest, listener, response),
                    volleyError -> handleBidError(url, listener, volleyError));
            // The request is queued on NetWorker's request queue, and the result reaches the
            // listener later through the callbacks, not from this method.
            NetWorker.getRequestQueue(AdCore.getApplication()).add(jsonObjectRequest);
        } catch (Exception e) {
            listener.onFail(e.getMessage());
            return;
        }
    }
}
