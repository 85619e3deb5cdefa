/*
 * Builds an ad-report bid request describing one placement, the host app and the device, and posts
 * it to a path on the third server host. requestAdReport fills the nested BidRequest objects in
 * order: impression list, app, device, then token. It serializes them with fastjson, re-parses the
 * text for the signed request builder, and gives the listener either the parsed BidResponse or the
 * error message. Callers share one instance obtained through getInstance.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.device.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告设备信息上报
 */
public final class DeviceReportController extends BaseNetController {
    private DeviceReportController() {
        super(AdCore.getContext());
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that happen once.
     */
    private static class Holder {
        private static final DeviceReportController INSTANCE = new DeviceReportController();
    }

    public static DeviceReportController getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        // requestAdReport assembles its full URL itself with NetServerUtils.getUrl, so no function
        // name is supplied here.
        return null;
    }

    public final void requestAdReport(String appId,
                                      String adId,
                                      String sdkToken,
                                      ICommonRequestListener<BidResponse> listener) {
        //请求参数
        BidRequest adReportRequest = new BidRequest();
        //广告数据
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.placementId = adId;
        impression.displayManager = StringResolver.lookup("");
        impression.displayManagerVersion = StringResolver.lookup("");
        impression.bidFloorCurrency = StringResolver.lookup("");
        // The request always carries exactly one impression, for the placement passed in as adId.
        List<BidRequest.Impression> impressionList = new ArrayList<>();
        impressionList.add(impression);
        adReportRequest.impressions = impressionList;
        //app信息
        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        // Orientation here and device type below are fixed at 1 rather than read from the device.
        app.orientation = 1;
        app.name = AppUtils.getAppName();
        adReportRequest.app = app;
        //设备信息
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringResolver.lookup("");
        device.osVersion = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        // Width comes from the app's usable screen area, while screenWidth below uses the full
        // screen width, so the two can differ when system bars take space.
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringResolver.lookup("");
        // carrier code from the SIM operator name
        String simOrParatorStr = PhoneUtils.getSimOperatorByMnc();
        // Only three operator values are mapped; any other operator leaves carrier at the field's
        // default value.
        if (simOrParatorStr.equals(StringResolver.lookup(""))) {
            device.carrier = StringResolver.lookup("");
        } else if (simOrParatorStr.equals(StringResolver.lookup(""))) {
            device.carrier = StringResolver.lookup("");
        } else if (simOrParatorStr.equals(StringResolver.lookup(""))) {
            device.carrier = StringResolver.lookup("");
        }
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the network type to a numeric code: ethernet 101, Wi-Fi 100, 2G 2, 3G 3, 4G 4.
        // Every other type, including no network or unknown, becomes 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 4;
        } else {
            device.connectionType = 0;
        }
        // Each MD5 is computed from the field just assigned, so every raw identifier must be set
        // before its hash line.
        device.imei = Machine.getIMEI(AdCore.getContext());
        device.imeiMd5 = Md5Utils.MD5Encode(device.imei);
        device.oaid = AdCore.getParams().getOaid();
        device.oaidMd5 = Md5Utils.MD5Encode(device.oaid);
        device.dpid = Machine.getAndroidId(AdCore.getContext());
        device.dpidMd5 = Md5Utils.MD5Encode(device.dpid);
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();

        adReportRequest.device = device;

        adReportRequest.sdkToken = sdkToken;

       String url = NetServerUtils.getUrl(NetServerUtils.getHost3(), StringResolver.lookup(""), StringResolver.lookup(""));
        // Serializing with fastjson and then re-parsing into org.json is needed because the
        // builder's Json step takes an org.json JSONObject.
        String json = JSON.toJSONString(adReportRequest);
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Sent with method 1, which Volley defines as POST. A success body is mapped onto
            // BidResponse with fastjson, and a failure passes only the Volley error message on.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(1)
                    .Success((JSONObject result) -> {
                        listener.onSuccess(JSON.parseObject(result.toString(), BidResponse.class));
                    })
                    .Fail((VolleyError error) -> {
                        listener.onFail(error.getMessage());
                    })
                    .build()
                    .request();
        } catch (JSONException ignored) {
        }

    }
}
