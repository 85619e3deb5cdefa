/*
 * Collects ad-lifecycle analytics (requests, loads, shows, clicks, closes, rewards, errors,
 * strategy and config results) into JSONObjects and hands them to the statistics controller. Most
 * public static report methods start a fresh JSONObject. They fill it from a StatisticsAdBean
 * through fillBaseParams, which begins with fillPositionParams, or from an AdPositionInfo through
 * fillAdParams. Where a bean is present they then merge its extra event data and pass the object
 * to the lazily created singleton's sendEvent or saveEvent. Both of those go through buildPayload,
 * which layers the per-event fields over a device and app map built once when the singleton is
 * created. The errorMessages table, filled at class load, is read only by isBlocked to decide
 * which source-request failures are uploaded.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.blankj.utilcode.util.JsonUtils;
import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.statistics.bean.AdPositionInfo;
import com.telmeno.core.adcore.ad.statistics.bean.ReportDataBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.net.NetUtil;
import com.telmeno.core.sensorsdata.StatisticsDataUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {
    /**
     * Maps an error code to one message, or to several messages joined by a resolved separator. It
     * is written only by the static block below and read only by isBlocked.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();
    /**
     * Built once by the constructor and read-only afterwards. Values that can change at runtime,
     * such as the screen orientation used for width and height, are therefore frozen at the moment
     * the singleton is first created, and every later payload starts from that snapshot.
     */
    private final Map<String, Object> commonParams;

    /**
     * Holder idiom: the JVM initialises InstanceHolder, and so builds the reporter and its common
     * params, only on the first getInstance call. Class initialisation rules make that creation
     * happen once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();
    }

    /**
     * Tag for the debug logging in buildPayload and reportSourceRequest. It has no initializer
     * here, so it stays null until something assigns it.
     */
    public static String logTag;

    static {
        // Runs at class load, before any report method can reach isBlocked. Each entry pairs an
        // error code with its message text.
        errorMessages.put(310001, StringResolver.lookup(""));
        errorMessages.put(40021, StringResolver.lookup(""));
        errorMessages.put(40006, StringResolver.lookup(""));
        errorMessages.put(40004, StringResolver.lookup(""));
        errorMessages.put(40003, StringResolver.lookup(""));
        errorMessages.put(20001,
                StringResolver.lookup(""));
        errorMessages.put(6000, StringResolver.lookup(""));
        errorMessages.put(5004, StringResolver.lookup(""));
        // Code 200's entry is a literal string rather than a resolved one. In isBlocked, an empty
        // message text matches every message for its code.
        errorMessages.put(200, "");
    }

    /**
     * The common params are built here, so AdCore.getContext() must return a usable context before
     * the first report call. The display-metrics read in buildCommonParams sits outside any try
     * block.
     */
    private AdStatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * Private: only the static report methods reach the shared instance, through sendEvent and
     * saveEvent.
     */
    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Gathers device, OS, app, screen, id and channel values into one map. Several values (OS
     * version, device id, model, screen sizes) are written by two separate put calls each. Each
     * optional group is wrapped so that a failure drops only that group rather than the whole map.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();

        // 固定常量
        params.put(StringResolver.lookup(""), StringResolver.lookup(""));
        params.put(StringResolver.lookup(""), StringResolver.lookup(""));

        // 系统信息
        String osVersion = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE can be null on unusual builds. A resolved fallback string is
        // stored instead, so the two OS entries are never null.
        params.put(StringResolver.lookup(""),
                osVersion != null ? osVersion : StringResolver.lookup(""));
        params.put(StringResolver.lookup(""),
                osVersion != null ? osVersion : StringResolver.lookup(""));
        // getDeviceId is called once per entry rather than cached in a local, so both entries
        // depend on that helper returning the same value twice.
        params.put(StringResolver.lookup(""), StatisticsDataUtils.getDeviceId());
        params.put(StringResolver.lookup(""), StatisticsDataUtils.getDeviceId());

        // 设备信息
        String deviceBrand = Build.BRAND;
        params.put(StringResolver.lookup(""), deviceBrand);

        String deviceModel = Build.MODEL;
        // TextUtils.isEmpty covers both null and "". Otherwise the model is trimmed before
        // storing, so a model of " Pixel 7 " is stored as "Pixel 7".
        if (TextUtils.isEmpty(deviceModel)) {
            params.put(StringResolver.lookup(""), StringResolver.lookup(""));
            params.put(StringResolver.lookup(""), StringResolver.lookup(""));
        } else {
            deviceModel = deviceModel.trim();
            params.put(StringResolver.lookup(""), deviceModel);
            params.put(StringResolver.lookup(""), deviceModel);
        }

        // 应用信息
        try {
            // Flag 0 asks for basic package info about this app. Any exception, including a
            // package that cannot be found, leaves the three app-version entries out of the map
            // instead of failing construction.
            PackageInfo packageInfo = AdCore.getContext().getPackageManager()
                    .getPackageInfo(AdCore.getContext().getPackageName(), 0);
            params.put(StringResolver.lookup(""), packageInfo.versionName);
            params.put(StringResolver.lookup(""), packageInfo.versionCode);
            params.put(StringResolver.lookup(""), packageInfo.versionName);
        } catch (Exception e) {
            // ignore
        }

        // 屏幕信息
        DisplayMetrics displayMetrics = AdCore.getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager) AdCore.getContext()
                    .getSystemService(StringResolver.lookup(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // Display.getRealSize exists only from API 17 (JELLY_BEAN_MR1). On older devices the
            // metrics size is kept but still passed through the rotation-aware helpers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // Screen width and height come from StatisticsDataUtils using the current rotation
            // plus both sides. In the catch branch, by contrast, the raw width and height are
            // stored without any rotation handling.
            params.put(StringResolver.lookup(""),
                    StatisticsDataUtils.getScreenWidth(rotation, width, height));
            params.put(StringResolver.lookup(""),
                    StatisticsDataUtils.getScreenHeight(rotation, width, height));
            params.put(StringResolver.lookup(""),
                    StatisticsDataUtils.getScreenWidth(rotation, width, height));
            params.put(StringResolver.lookup(""),
                    StatisticsDataUtils.getScreenHeight(rotation, width, height));
        } catch (Exception e) {
            params.put(StringResolver.lookup(""), width);
            params.put(StringResolver.lookup(""), height);
            params.put(StringResolver.lookup(""), width);
            params.put(StringResolver.lookup(""), height);
        }

        // 设备ID
        String androidId = Machine.getDeviceAndroidId(AdCore.getContext());
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringResolver.lookup(""), androidId);
            params.put(StringResolver.lookup(""), androidId);
        }

        params.put(StringResolver.lookup(""), AdCore.getChannel());

        params.put(StringResolver.lookup(""), 23600);

        params.put(StringResolver.lookup(""), StringResolver.lookup(""));
        params.put(StringResolver.lookup(""), StringResolver.lookup(""));
        params.put(StringResolver.lookup(""), StringResolver.lookup(""));

        // Read-only wrapper: buildPayload copies this map into a new JSONObject for every event,
        // so per-event fields never leak back into the shared snapshot.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Queues the enriched payload with the statistics controller without the third-party upload
     * that sendEvent adds. A JSONException from buildPayload is swallowed, so the event is dropped
     * with no log.
     */
    public void saveEvent(String eventName, JSONObject eventData) {
        try {
            JSONObject fullData = buildPayload(eventName, eventData);
            StatisticsController.getInstance(AdCore.getContext()).addEvent(eventName, fullData);
        } catch (JSONException ignored) {}
    }

    /**
     * Queues the payload exactly like saveEvent, then also forwards it to the third-party
     * statistics uploader when the event name equals one of two resolved names. eventName must be
     * non-null, because equals is called on it.
     */
    public void sendEvent(String eventName, JSONObject eventData) {
        try {
            JSONObject fullData = buildPayload(eventName, eventData);
            StatisticsController.getInstance(AdCore.getContext()).addEvent(eventName, fullData);

            if (eventName.equals(StringResolver.lookup("")) ||
                    eventName.equals(StringResolver.lookup(""))) {
                ThirdPartyFactory.getStatistics()
                        .execUpload(AdCore.getContext(), eventName, fullData);
            }
        } catch (JSONException ignored) {}
    }

    /**
     * Builds the final event in a fixed order: common params first, then network type, city and
     * timestamp, then the merged event fields, then the network flags. Because the flags are put
     * last on the payload, their values here are final. The payload is returned for the caller to
     * queue.
     */
    private JSONObject buildPayload(String eventName, JSONObject eventData)
            throws JSONException {
        // Copies the shared map, so entries put below stay on this event only.
        JSONObject payload = new JSONObject(commonParams);

        // 网络类型
        String netType = NetworkTypeKeys.getNetworkKey(AdCore.getContext());
        payload.put(StringResolver.lookup(""), netType);

        // 地理位置
        IUserService userService = ModuleService.getService(IUserService.class);
        // Either the user service or its user info may be missing. City then becomes null, and
        // org.json's put with a null value removes the key rather than storing null, so the city
        // entry is simply absent.
        WxUserLoginResult userInfo = userService != null ? userService.getWxUserInfo() : null;
        String city = userInfo != null ? userInfo.getCurrentCity() : null;
        payload.put(StringResolver.lookup(""), city);

        // 时间戳
        String timestamp = new Timestamp(System.currentTimeMillis()).toString();
        payload.put(StringResolver.lookup(""), timestamp);

        // 合并事件数据
        StatisticsDataUtils.mergeJson(eventData, payload);

        // 网络状态标识
        boolean isNetworkOk = netType.equals(StringResolver.lookup(""));
        payload.put(StringResolver.lookup(""), isNetworkOk);
        payload.put(StringResolver.lookup(""), netType);
        payload.put(StringResolver.lookup(""), true);

        // 调试日志
        if (AdCore.isDebug()) {
            JSONObject debugPayload = new JSONObject();
            if (eventName.startsWith(StringResolver.lookup(""))) {
                debugPayload.put(eventName, eventData);
            } else {
                debugPayload.put(eventName, payload);
            }
            LogUtils.logd(logTag, JsonUtils.formatJson(debugPayload.toString()));
        }

        return payload;
    }

    /**
     * Fills the position fields first, then the ad-source, strategy, ecpm, session and optional
     * app and creative fields onto json. JSONException is caught here, so the caller's try never
     * sees it from this method. A failed put stops the filling there and leaves the later fields
     * absent, while the object already holds the earlier ones.
     */
    private static void fillBaseParams(StatisticsAdBean bean, JSONObject json) {
        fillPositionParams(bean, json);
        try {
            json.put(StringResolver.lookup(""), bean.getSourceId());
            json.put(StringResolver.lookup(""), bean.getPlacementId());
            json.put(StringResolver.lookup(""), bean.getMediation());
            json.put(StringResolver.lookup(""), bean.getMediationId());
            json.put(StringResolver.lookup(""), bean.getStgId());
            json.put(StringResolver.lookup(""), bean.getStgName());
            json.put(StringResolver.lookup(""), bean.getCrowdId());
            json.put(StringResolver.lookup(""), bean.getAdModule());
            json.put(StringResolver.lookup(""), bean.getAdModuleName());
            json.put(StringResolver.lookup(""), bean.getStgType());
            // -1 marks "no stratified wait recorded" and is skipped. Zero and positive waits are
            // written, so a wait of 0 still appears.
            long waitTime = bean.getStratifyBestWaiting();
            if (waitTime != -1L) {
                json.put(StringResolver.lookup(""), waitTime);
            }
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                json.put(StringResolver.lookup(""), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdFromId())) {
                json.put(StringResolver.lookup(""), bean.getAdFromId());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                json.put(StringResolver.lookup(""), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                json.put(StringResolver.lookup(""), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                json.put(StringResolver.lookup(""), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                json.put(StringResolver.lookup(""),
                        bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                json.put(StringResolver.lookup(""), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                json.put(StringResolver.lookup(""), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                json.put(StringResolver.lookup(""), bean.getAdDesc());
            }
            // Boxed value: only null is skipped, so a promotion ecpm of 0 is still written.
            if (bean.getPromotionPrdEcpm() != null) {
                json.put(StringResolver.lookup(""), bean.getPromotionPrdEcpm());
            }
            json.put(StringResolver.lookup(""), bean.getAdEcpm());
            json.put(StringResolver.lookup(""), bean.getAdEcpmReveal());
            json.put(StringResolver.lookup(""), bean.getAdType());
            String styleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(styleName)) {
                json.put(StringResolver.lookup(""), styleName);
            }
            json.put(StringResolver.lookup(""), bean.getAdStyle());
            json.put(StringResolver.lookup(""), bean.getAdMode());
            json.put(StringResolver.lookup(""), bean.getPriority());
            json.put(StringResolver.lookup(""), bean.getWeight());
            json.put(StringResolver.lookup(""), bean.getSessionId());
            json.put(StringResolver.lookup(""), bean.getReqSessionId());
            json.put(StringResolver.lookup(""), bean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                json.put(StringResolver.lookup(""), bean.getSourceSessionId());
            }
            // The SDK version code and name are both gated on the name alone. A bean with a code
            // but an empty name writes neither.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                json.put(StringResolver.lookup(""),
                        bean.getAdSdkVersionCode());
                json.put(StringResolver.lookup(""),
                        bean.getAdSdkVersionName());
            }
            // Fill type is written only alongside a non-empty fill adpos. The two always appear
            // together or not at all.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                json.put(StringResolver.lookup(""), bean.getFillType());
                json.put(StringResolver.lookup(""), bean.getFillAdpos());
            }
            // The open-share flag is written for every user. The configured open-share ecpm is
            // added only when AdConfigCenter marks the user as newer and holds a non-null value.
            boolean isNewerUser = AdConfigCenter.isNewerUser();
            json.put(StringResolver.lookup(""),
                    bean.isOpenShare());
            if (isNewerUser) {
                Double openShareEcpm = AdConfigCenter.getOpenShareEcpm();
                if (openShareEcpm != null) {
                    json.put(StringResolver.lookup(""),
                            openShareEcpm.doubleValue());
                }
            }
            json.put(StringResolver.lookup(""), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                json.put(StringResolver.lookup(""),
                        bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) {
                json.put(StringResolver.lookup(""), bean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the bean's own event JSON, if any, into the report after the standard fields, so
     * callers can attach extra keys without new fill methods. A bean with no event JSON leaves the
     * report unchanged.
     */
    private static void fillEventData(JSONObject json, StatisticsAdBean bean) {
        if (bean.getEventDataJsonObject() != null) {
            JSONObject eventDataJsonObject = bean.getEventDataJsonObject();
            StatisticsDataUtils.mergeJson(eventDataJsonObject, json);
        }
    }

    /**
     * Lightweight session event: position id, session id, config version and extra param only,
     * with no fillBaseParams. There is no null check, so the bean must be non-null. A
     * JSONException is printed and the event is still merged and sent with whatever was put.
     */
    public static void reportSessionInfo(StatisticsAdBean statisticsAdBean) {
        JSONObject report = new JSONObject();
        try {
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdPosId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getSessionId());
            report.put(StringResolver.lookup(""),
                    AdConfigCenter.getInstance().getConfigVersion());
            report.put(StringResolver.lookup(""),
                    AdCore.getParams().getExtraParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * 上报广告请求信息
     */
    public static void reportRequest(StatisticsAdBean statisticsAdBean) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRequestTake());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);
        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * 上报广告请求信息
     */
    public static void reportRequestWithCount(StatisticsAdBean statisticsAdBean, int count) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRequestTake());
            report.put(StringResolver.lookup(""), count);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);
        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * A null bean is only logged as a warning. For others, a string built from the placement id
     * between two resolved pieces is logged at debug level, and the result code is sent as a
     * string, so 1 becomes "1".
     */
    public static void reportLoadResult(StatisticsAdBean statisticsAdBean, int result) {
        if (null == statisticsAdBean) {
            LogUtils.logw(StringResolver.lookup(""),
                    StringResolver.lookup(""));
            return;
        }
        String adapterClassName = StringResolver.lookup("") + statisticsAdBean.getPlacementId() + StringResolver.lookup("");
        LogUtils.logd(StringResolver.lookup(""),
                adapterClassName);
        JSONObject report = new JSONObject(

        );
        try {
            fillBaseParams(statisticsAdBean, report);
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRequestTake());
            report.put(StringResolver.lookup(""), String.valueOf(result));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);
        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * 点击广告统计
     */
    public static void reportClick(StatisticsAdBean statisticsAdBean) {
        if (null == statisticsAdBean) {

            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestNum());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getAdpoolAdposId());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdClickTake());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.isInstall());
            if (statisticsAdBean.getIsCilckSame() != null) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getIsCilckSame());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);
        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * Close event, shaped like reportClick but carrying the close duration and without the ad-pool
     * id and install flag.
     */
    public static void reportClose(StatisticsAdBean statisticsAdBean) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestNum());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdCloseTake());
            if (statisticsAdBean.getIsCilckSame() != null) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getIsCilckSame());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);
        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * 上报广告曝光信息
     */
    public static void reportShow(StatisticsAdBean statisticsAdBean,
                                  AdPositionInfo adInfoModel, int code, String msg) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);
            report.put(StringResolver.lookup(""), code);
            report.put(StringResolver.lookup(""), msg);
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getImpressionType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getImpressionOrder());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getAdpoolAdposId());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdImpressionTake());
            // -1 is the "no cached placement ecpm" sentinel. The impressing duration below is
            // written only when positive, so 0 is also skipped.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            if (statisticsAdBean.getAdImpressingTake() > 0) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getAdImpressingTake());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.isUseLocalStg());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getFetchLocalStgReason());
            }
            // adInfoModel is optional. When present, its position id is written only if non-empty
            // and its extra data only if non-null.
            if (null != adInfoModel) {
                if (!TextUtils.isEmpty(adInfoModel.getPositionId())) {
                    report.put(StringResolver.lookup(""), adInfoModel.getPositionId());
                }
                if (null != adInfoModel.getAdExtra()) {
                    report.put(StringResolver.lookup(""), adInfoModel.getAdExtra());

                }
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getTodayImpTimes());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getTotalImpTimes());
            if (null != statisticsAdBean.getIsShowWithView()) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getIsShowWithView());
            }
            if (statisticsAdBean.getIsSameResource() != null) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getIsSameResource());
            }
            report.put(StringResolver.lookup(""), Machine.isOpenDevelopmentSettings(AdCore.getContext()));
            report.put(StringResolver.lookup(""), Machine.isOpenUsbDebug(AdCore.getContext()));
            report.put(StringResolver.lookup(""), NetUtil.isVPN());
            if (statisticsAdBean.getCachePrice() != null) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getCachePrice());
            }
            fillEventData(report, statisticsAdBean);
            // Bid fields are put after the event-data merge, and true adds the wtf fill count that
            // reportSourceRequest leaves out.
            fillBidParams(report, statisticsAdBean, true);
            // The code picks between two event names: exactly 200 goes to the first, and any other
            // code, such as 40003, to the second.
            if (code == 200) {
                getInstance().sendEvent(StringResolver.lookup(""), report);
            } else {
                getInstance().sendEvent(StringResolver.lookup(""), report);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Impression event carrying the caller's error code. The cache-pool string passed in and the
     * bean's own cache-pool string are each written when non-empty, the parameter first. The
     * message is written only when non-empty. The merge happens inside the try, so a JSONException
     * drops the event before sending.
     */
    public static void reportImpression(StatisticsAdBean statisticsAdBean, String msg, int errorCode, String cachePoolStrWhenAdShow) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);
            report.put(StringResolver.lookup(""), errorCode);
            if (!TextUtils.isEmpty(cachePoolStrWhenAdShow)) {
                report.put(StringResolver.lookup(""), cachePoolStrWhenAdShow);
            }
            if (!TextUtils.isEmpty(msg)) {
                report.put(StringResolver.lookup(""), msg);
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getImpressionType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getImpressionOrder());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getAdpoolAdposId());
            }
            // Same -1 sentinel as in reportShow: a cached placement ecpm of -1 means none was
            // recorded, so it is not reported.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getTodayImpTimes());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getTotalImpTimes());
            fillEventData(report, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * 上报激励视频播放完成
     */
    public static void reportReward(StatisticsAdBean statisticsAdBean) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestNum());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRewardTake());

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);

    }

    /**
     * Error event. errorInfo must be non-null, because its code and message are read without a
     * check. The code, message and request timing join the base fields.
     */
    public static void reportError(StatisticsAdBean statisticsAdBean, ErrorInfo errorInfo) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""), errorInfo.getCode());
            report.put(StringResolver.lookup(""),
                    errorInfo.getMessage());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRequestTake());

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);

    }

    /**
     * 激励视频展示
     */
    public static void reportRewardShow(StatisticsAdBean statisticsAdBean) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestNum());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRewardTake());
            if (statisticsAdBean.getIsShowWithView() != null) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getIsShowWithView());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);

    }

    /**
     * 点击广告安装完成
     */
    public static void reportClickInstall(StatisticsAdBean statisticsAdBean) {
        if (null == statisticsAdBean) {
            return;
        }
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestNum());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getAdpoolAdposId());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdClickTake());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.isInstall());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);

    }

    /**
     * Copies position and strategy fields from an AdPositionInfo. Unlike fillBaseParams it does
     * not catch JSONException, so the caller's try decides what survives. The adInfoModel must be
     * non-null.
     */
    private static void fillAdParams(AdPositionInfo adInfoModel, JSONObject report) throws JSONException {
        report.put(StringResolver.lookup(""), adInfoModel.getAdPosId());
        report.put(StringResolver.lookup(""), adInfoModel.getPositionId());
        report.put(StringResolver.lookup(""), adInfoModel.getAdPosDbId());
        report.put(StringResolver.lookup(""), adInfoModel.getAdPosName());
        report.put(StringResolver.lookup(""), adInfoModel.getAdPositionType());
        report.put(StringResolver.lookup(""), adInfoModel.getAdPositionTypeName());
        // With no virtual position id, the real id and name fill the virtual slots. For example,
        // an empty virtual id with a real id of "p1" reports "p1" in both places.
        if (TextUtils.isEmpty(adInfoModel.getVAdPosId())) {
            report.put(StringResolver.lookup(""), adInfoModel.getAdPosId());
            report.put(StringResolver.lookup(""), adInfoModel.getAdPosName());
        } else {
            report.put(StringResolver.lookup(""), adInfoModel.getVAdPosId());
            report.put(StringResolver.lookup(""), adInfoModel.getVAdPosName());
        }
        report.put(StringResolver.lookup(""), adInfoModel.getStgId());
        report.put(StringResolver.lookup(""), adInfoModel.getStgName());
        report.put(StringResolver.lookup(""), adInfoModel.getCrowdId());
        report.put(StringResolver.lookup(""), adInfoModel.getShowLimit());
        report.put(StringResolver.lookup(""), adInfoModel.getEcpmLimit());
        report.put(StringResolver.lookup(""), adInfoModel.getMinEcpm());
    }

    /**
     * Decides in three stages whether a source-request result is uploaded. When the bean's upload
     * flag is off, the report goes only to the debug log. For one of two strategy types with a
     * priority different from a resolved value, it uploads only when isBlocked matches. Every
     * other case falls through to the upload at the end. A null bean is ignored.
     */
    public static void reportSourceRequest(StatisticsAdBean statisticsAdBean, int errorCode, String errorMessage) {
        if (null == statisticsAdBean) {
            return;
        }
        if (!statisticsAdBean.isSourceRequestUpload()) {
            // not uploaded: the data is only logged in debug mode
            if (AdCore.isDebug()) {
                JSONObject report = new JSONObject(

                );

                try {
                    fillBaseParams(statisticsAdBean, report);

                    report.put(StringResolver.lookup(""), errorCode);
                    report.put(StringResolver.lookup(""),
                            errorMessage);
                    report.put(StringResolver.lookup(""),
                            statisticsAdBean.getStartRequestTime());
                    report.put(StringResolver.lookup(""),
                            statisticsAdBean.getFinishRequestTime());
                    report.put(StringResolver.lookup(""),
                            statisticsAdBean.getAdRequestTake());
                    if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                        report.put(StringResolver.lookup(""),
                                statisticsAdBean.getS2SRequestPriceTake());
                    }
                    if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                        report.put(StringResolver.lookup(""),
                                statisticsAdBean.getS2SRequestMaterialTake());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                JSONObject logData = new JSONObject();
                try {
                    logData.put(StringResolver.lookup(""), StringResolver.lookup(""));
                    logData.put(StringResolver.lookup(""), report);
                    LogUtils.logd(logTag, JsonUtils.formatJson(logData.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // getStgType must be non-null here, because equals is called on its result. Beans with any
        // other strategy type skip this gate entirely.
        if (statisticsAdBean.getStgType().equals(StringResolver.lookup("")) ||
                statisticsAdBean.getStgType().equals(StringResolver.lookup(""))) {
            String priority = statisticsAdBean.getPriority();
            // When the priority equals the resolved value, only an info line is logged, and
            // control falls through to the upload below without consulting isBlocked.
            if (!StringResolver.lookup("").equals(priority)) {
                // errors not matched by the list are only logged in debug mode
                if (!isBlocked(errorCode, errorMessage)) {
                    if (AdCore.isDebug()) {
                        JSONObject report = new JSONObject(

                        );

                        try {
                            fillBaseParams(statisticsAdBean, report);

                            report.put(StringResolver.lookup(""), errorCode);
                            report.put(StringResolver.lookup(""),
                                    errorMessage);
                            report.put(StringResolver.lookup(""),
                                    statisticsAdBean.getStartRequestTime());
                            report.put(StringResolver.lookup(""),
                                    statisticsAdBean.getFinishRequestTime());
                            report.put(StringResolver.lookup(""),
                                    statisticsAdBean.getAdRequestTake());
                            if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                                report.put(StringResolver.lookup(""),
                                        statisticsAdBean.getS2SRequestPriceTake());
                            }
                            if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                                report.put(StringResolver.lookup(""),
                                        statisticsAdBean.getS2SRequestMaterialTake());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        JSONObject logData = new JSONObject();
                        try {
                            logData.put(StringResolver.lookup(""), StringResolver.lookup(""));
                            logData.put(StringResolver.lookup(""), report);
                            LogUtils.logd(logTag, JsonUtils.formatJson(logData.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                LogUtils.logi(logTag, StringResolver.lookup(""));
            }
        }

        // The uploaded form adds the cache price and bid type to the logged form, plus bid fields
        // without the wtf fill count. It is dropped on JSONException.
        JSONObject report = new JSONObject(

        );

        try {
            fillBaseParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""), errorCode);
            report.put(StringResolver.lookup(""),
                    errorMessage);
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRequestTake());
            if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getS2SRequestPriceTake());
            }
            if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getS2SRequestMaterialTake());
            }
            if (statisticsAdBean.getCachePrice() != null) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getCachePrice());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getBidType())) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getBidType());
            }
            fillBidParams(report, statisticsAdBean, false);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * Writes bid-related fields onto report. The bid range, wtf range, bid source id and strategy
     * version are written only when non-empty. The wtf level is written only with its range. Bid
     * level and strategy type are always written. fillCount is true from reportShow and
     * reportStrategyResult and false from reportSourceRequest.
     */
    private static void fillBidParams(JSONObject report, StatisticsAdBean statisticsAdBean, boolean fillCount) throws JSONException {
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
            report.put(StringResolver.lookup(""), statisticsAdBean.getBidRange());
        }
        // Negative prices are treated as "no bid" and skipped, while a price of 0 is still
        // written.
        if (statisticsAdBean.getBidPrice() >= 0) {
            report.put(StringResolver.lookup(""), statisticsAdBean.getBidPrice());
        }
        report.put(StringResolver.lookup(""), statisticsAdBean.getBidLevel());
        if (!TextUtils.isEmpty(statisticsAdBean.getWtfRange())) {
            report.put(StringResolver.lookup(""), statisticsAdBean.getWtfRange());
            report.put(StringResolver.lookup(""), statisticsAdBean.getWtfLevel());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getBidSourceId())) {
            report.put(StringResolver.lookup(""), statisticsAdBean.getBidSourceId());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getAutoStrategyVersion())) {
            report.put(StringResolver.lookup(""), statisticsAdBean.getAutoStrategyVersion());
        }
        if (fillCount) {
            report.put(StringResolver.lookup(""), statisticsAdBean.getAutoConfigWtfCount());
        }
        report.put(StringResolver.lookup(""), statisticsAdBean.getAutoStrategyType());
    }

    /**
     * Returns true when errorCode has an entry and errorMessage matches it. An empty entry matches
     * any message. An entry containing the separator is split into parts, and one part must equal
     * errorMessage exactly. Otherwise the whole entry must equal it. A code not in the table gives
     * false.
     */
    private static boolean isBlocked(int errorCode, String errorMessage) {
        if (errorMessages.containsKey(errorCode)) {
            String message = errorMessages.get(errorCode);
            if (TextUtils.isEmpty(message)) {
                return true;
            }
            if (null != message) {
                if (message.contains(StringResolver.lookup(""))) {
                    // String.split treats the resolved separator as a regular expression. Matching
                    // is exact and case-sensitive, so for an entry holding messages A and B, the
                    // message "B" matches but "B " does not.
                    String[] messages = message.split(StringResolver.lookup(""));
                    for (String msg : messages) {
                        if (msg.equals(errorMessage)) {
                            return true;
                        }
                    }
                } else {
                    // A null errorMessage gives false here, because equals on a non-null String
                    // never matches null.
                    return message.equals(errorMessage);
                }

            }

        }
        return false;
    }

    /**
     * Config-result event built from position fields only, not fillBaseParams, plus result code,
     * message (written by two put calls), error, timing, session, strategy type and version, and
     * limits. There is no null check on the bean. A JSONException is printed but the partial
     * report is still merged and sent.
     */
    public static void reportConfigResult(StatisticsAdBean statisticsAdBean) {

        JSONObject report = new JSONObject(

        );

        try {
            fillPositionParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgName());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getConfigResultCode());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getConfigResultMessage());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getConfigResultMessage());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdError());

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRequestTake());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getSessionId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAutoStrategyType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAutoStrategyVersion());
            fillLimitParams(report, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);
    }

    /**
     * Strategy event with position, strategy, module, config result, timing, session and limit
     * fields. As in reportConfigResult, a JSONException still lets the partial report be sent.
     */
    public static void reportStrategy(StatisticsAdBean statisticsAdBean) {
        JSONObject report = new JSONObject(

        );

        try {
            fillPositionParams(statisticsAdBean, report);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgName());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCrowdId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdModule());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdModuleName());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getConfigResultCode());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getConfigResultMessage());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStartRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getFinishRequestTime());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdRequestTake());

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getSessionId());
            fillLimitParams(report, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);

    }

    /**
     * Reports the outcome of running a strategy. The three caller-supplied times are stored
     * unchanged next to the cache-versus-current placement comparison, limit settings, prediction
     * fields and fill counts. Unlike the config and strategy events, a JSONException here returns
     * without sending.
     */
    public static void reportStrategyResult(StatisticsAdBean statisticsAdBean, long timeA, long timeB, long loadTime) {

        JSONObject report = new JSONObject(

        );
        try {
            fillPositionParams(statisticsAdBean, report);
            fillBidParams(report, statisticsAdBean, true);

            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getSourceId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getPlacementId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgName());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCrowdId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdModule());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getAdModuleName());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStgType());
            int fillCount = statisticsAdBean.getFillCount();
            report.put(StringResolver.lookup(""), fillCount);
            // No fill means no served ad, so both ecpm fields are forced to 0. For example, a bean
            // with fillCount 0 reports 0 and 0 even if ecpm values remain on it.
            if (fillCount == 0) {
                report.put(StringResolver.lookup(""), 0);
                report.put(StringResolver.lookup(""), 0);
            } else {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getAdEcpm());
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getAdEcpmReveal());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestNum());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getUnitRequestType());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getPriority());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getWeight());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getStratifyBestWaiting());

            report.put(StringResolver.lookup(""), timeA);
            report.put(StringResolver.lookup(""), timeB);
            report.put(StringResolver.lookup(""), loadTime);
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getSessionId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.isUseLocalStg());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getFetchLocalStgReason());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCachePlacementId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCacheSourceId());
            // -1.0 is the "unknown ecpm" sentinel for both the cached and the current placement,
            // and such a value is left out.
            if (statisticsAdBean.getCachePlacementEcpm() != -1.0) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getCachePlacementEcpm());

            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCachePlacementPriority());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCurrentPlacementId());
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCurrentSourceId());
            if (statisticsAdBean.getCurrentPlacementEcpm() != -1.0) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getCurrentPlacementEcpm());
            }
            report.put(StringResolver.lookup(""),
                    statisticsAdBean.getCurrentPlacementPriority());
            // The cache duration is written only when positive.
            if (statisticsAdBean.getCacheTake() > 0) {
                report.put(StringResolver.lookup(""),
                        statisticsAdBean.getCacheTake());
            }
            report.put(StringResolver.lookup(""), statisticsAdBean.getLimitType());
            if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getLimitStg());
            }
            // Limit lists are added only when non-null and non-empty, the same rule
            // fillLimitParams applies below.
            if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getLimitAdId());
            }
            if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getMSessionId())) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getMSessionId());
            }
            report.put(StringResolver.lookup(""), statisticsAdBean.getPreloadType());
            report.put(StringResolver.lookup(""), statisticsAdBean.isPredict());
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictEcpm())) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictId())) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getPredictId());
            }
            if (null != statisticsAdBean.getHasAutoConfig()) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getHasAutoConfig());
            }
            if (statisticsAdBean.getCachePrice() != null) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getCachePrice());
            }

            report.put(StringResolver.lookup(""), statisticsAdBean.getConfigWtfFillCount());
            fillLimitParams(report, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fillEventData(report, statisticsAdBean);

        getInstance().sendEvent(StringResolver.lookup(""), report);

    }

    /**
     * Writes position, config and environment fields shared by nearly every report. It catches its
     * own JSONException, so a failure leaves later fields missing without aborting the caller.
     */
    private static void fillPositionParams(StatisticsAdBean statisticsAdBean, JSONObject report) {
        try {
            report.put(StringResolver.lookup(""), statisticsAdBean.getPositionId());
            report.put(StringResolver.lookup(""), statisticsAdBean.getAdPosId());
            report.put(StringResolver.lookup(""), statisticsAdBean.getAdPosDbId());
            String vAdPosId = statisticsAdBean.getvAdPosId();
            // A non-empty virtual position id and name fill the virtual slots. Otherwise the real
            // id and name are written there instead, the same fallback as in fillAdParams.
            if (!TextUtils.isEmpty(vAdPosId)) {
                report.put(StringResolver.lookup(""), vAdPosId);
                report.put(StringResolver.lookup(""), statisticsAdBean.getvAdPosName());
            } else {
                report.put(StringResolver.lookup(""), statisticsAdBean.getAdPosId());
                report.put(StringResolver.lookup(""), statisticsAdBean.getAdPosName());
            }
            report.put(StringResolver.lookup(""), statisticsAdBean.getAdPosName());
            report.put(StringResolver.lookup(""), statisticsAdBean.getAdPositionType());
            report.put(StringResolver.lookup(""), statisticsAdBean.getAdPositionTypeName());
            report.put(StringResolver.lookup(""), statisticsAdBean.getShowLimit());
            report.put(StringResolver.lookup(""), statisticsAdBean.getEcpmLimit());
            // AdConfigCenter.getInstance() and AdCore.getParams() must both be non-null here,
            // because their getters are called without checks.
            report.put(StringResolver.lookup(""), AdConfigCenter.getInstance().getConfigVersion());
            report.put(StringResolver.lookup(""), AdCore.getParams().getExtraParam());

            report.put(StringResolver.lookup(""), statisticsAdBean.getLoadMode());

            // The request ids are optional and written only when non-empty.
            if (!TextUtils.isEmpty(statisticsAdBean.getCsjRequestId())) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getPlacementRequestId())) {
                report.put(StringResolver.lookup(""), statisticsAdBean.getPlacementRequestId());
            }
            // IP and city are added only when the user service and its user info both exist.
            // Otherwise neither key is written.
            IUserService service = ModuleService.getService(IUserService.class);
            if (null != service) {
                WxUserLoginResult userInfo = service.getWxUserInfo();
                if (null != userInfo) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    report.put(StringResolver.lookup(""), currentIp);
                    report.put(StringResolver.lookup(""), currentCity);
                }
            }
            report.put(StringResolver.lookup(""), statisticsAdBean.getTargetAdWorkerHashCode());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the limit strategy only when non-empty and the ad-id and platform lists only when
     * non-null and non-empty. It throws JSONException to the caller.
     */
    private static void fillLimitParams(JSONObject report, StatisticsAdBean statisticsAdBean) throws JSONException {
        if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
            String limitStg = statisticsAdBean.getLimitStg();
            report.put(StringResolver.lookup(""), limitStg);
        }
        if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
            List<String> limitAdId = statisticsAdBean.getLimitAdId();
            report.put(StringResolver.lookup(""), limitAdId);
        }
        if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
            List<String> limitPlatform = statisticsAdBean.getLimitPlatform();
            report.put(StringResolver.lookup(""), limitPlatform);
        }
    }

    /**
     * 给广告实例下发 对应的 limit 类型策略
     */
    public static void copyLimitConfig(StatisticsAdBean statisticsAdBean, PositionConfigBean associateConfig) {
        if (!TextUtils.isEmpty(associateConfig.getLimitStg())) {
            String msg = StringResolver.lookup("") + associateConfig.getLimitStg();
            LogUtils.logi(StringResolver.lookup(""), msg);
            statisticsAdBean.setLimitStg(associateConfig.getLimitStg());
            statisticsAdBean.setLimitType(7);
        } else {
            statisticsAdBean.setLimitType(0);
        }
        if (associateConfig.getLimitAdId() != null && associateConfig.getLimitAdId().size() > 0) {
            if (AdCore.isDebug()) {
                String msg = StringResolver.lookup("") + JSON.toJSONString(associateConfig.getLimitAdId());
                LogUtils.logi(StringResolver.lookup(""), msg);
            }
            statisticsAdBean.setLimitAdId(associateConfig.getLimitAdId());
        }
        if (associateConfig.getLimitPlatform() != null && associateConfig.getLimitPlatform().size() > 0) {
            if (AdCore.isDebug()) {
                String msg = StringResolver.lookup("") + JSON.toJSONString(associateConfig.getLimitPlatform());
                LogUtils.logi(StringResolver.lookup(""), msg);
            }
            statisticsAdBean.setLimitPlatform(associateConfig.getLimitPlatform());
        }

    }


    /**
     * Serialises the bean with fastjson, using a property filter built from its class with no
     * property names, then parses that text into an org.json object for sendEvent. A parse failure
     * is printed and nothing is sent.
     */
    public static void reportBean(ReportDataBean reportBean) {
        String json = JSON.toJSONString(reportBean, new SimplePropertyPreFilter(reportBean.getClass()));
        try {
            JSONObject report = new JSONObject(

                    json);
            getInstance().sendEvent(StringResolver.lookup(""), report);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved through logEvent, so this code-and-message event never reaches the third-party
     * uploader. A JSONException is swallowed without any log.
     */
    public static void reportCodeMessage(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringResolver.lookup(""), code);
            json.put(StringResolver.lookup(""), message);
            logEvent(StringResolver.lookup(""), json);
        } catch (JSONException e) {
        }
    }

    /**
     * Thin static route to saveEvent: the payload is enriched and queued, but never uploaded to
     * the third party.
     */
    public static void logEvent(String event, JSONObject json) {
        getInstance().saveEvent(event, json);
    }

    /**
     * Ad success or failure event. The cache flag is stored as a string, so 1 becomes "1". The
     * session value falls back from the request session id to the session id to a literal string.
     * For example, an empty request id with session "s9" reports "s9". A null bean is ignored.
     */
    public static void reportAdEvent(StatisticsAdBean bean, boolean isSuccess, int fromCache) {
        if (bean == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.lookup(""), StringResolver.lookup(isSuccess ? "" : ""));
            jsonObject.put(StringResolver.lookup(""), String.valueOf(fromCache));
            jsonObject.put(StringResolver.lookup(""), bean.getSourceId());
            jsonObject.put(StringResolver.lookup(""), bean.getPlacementId());
            jsonObject.put(StringResolver.lookup(""), bean.getAdEcpm());
            if (TextUtils.isEmpty(bean.getReqSessionId())) {
                if (TextUtils.isEmpty(bean.getSessionId())) {
                    jsonObject.put(StringResolver.lookup(""), "");
                } else {
                    jsonObject.put(StringResolver.lookup(""), bean.getSessionId());
                }
            } else {
                jsonObject.put(StringResolver.lookup(""), bean.getReqSessionId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fillEventData(jsonObject,bean);
        getInstance().sendEvent(StringResolver.lookup(""), jsonObject);

    }

    /**
     * Delegates to SceneUtil so every session id comes from the same generator.
     */
    public static String newSessionId() {
        return SceneUtil.newSessionId();
    }

    public static void doNothing(StatisticsAdBean bean) {

    }

    /**
     * Saves, without third-party upload, the position fields plus the request config and source
     * list. adInfo must be non-null.
     */
    public static void reportAdInfo(AdPositionInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdParams(adInfo, jsonObject);
            jsonObject.put(StringResolver.lookup(""), adInfo.getRequestConfig());
            jsonObject.put(StringResolver.lookup(""), adInfo.getSourceList());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringResolver.lookup(""), jsonObject);

    }

    /**
     * Saves only the three position identifiers.
     */
    public static void reportAdSummary(AdPositionInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.lookup(""), adInfo.getAdPosId());
            jsonObject.put(StringResolver.lookup(""), adInfo.getPositionId());
            jsonObject.put(StringResolver.lookup(""), adInfo.getAdPosDbId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringResolver.lookup(""), jsonObject);
    }

    /**
     * Saves the load settings of a position. The load timestamp is written only when positive. A
     * negative refresh interval is replaced by a resolved string, so the entry can be a number or
     * a string. A sort order of 0 or below becomes -1, so 3 stays 3 and 0 reports -1.
     */
    public static void reportAdDetail(AdPositionInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdParams(adInfo, jsonObject);
            jsonObject.put(StringResolver.lookup(""), adInfo.getLoadType());
            jsonObject.put(StringResolver.lookup(""), adInfo.getConcurrency());
            jsonObject.put(StringResolver.lookup(""), adInfo.getRepeatLoadCount());
            jsonObject.put(StringResolver.lookup(""), adInfo.isBatchLoad());
            long loadingTimestamp = adInfo.getLoadTimestamp();
            if (loadingTimestamp > 0) {
                jsonObject.put(StringResolver.lookup(""), loadingTimestamp);
            }
            jsonObject.put(StringResolver.lookup(""), adInfo.getCacheDuration());

            jsonObject.put(StringResolver.lookup(""), adInfo.isAutoRefresh());

            int refreshInterval = adInfo.getRefreshInterval();
            jsonObject.put(StringResolver.lookup(""),
                    refreshInterval >= 0 ? refreshInterval : StringResolver.lookup(""));

            int order = adInfo.getSortOrder();
            jsonObject.put(StringResolver.lookup(""), order > 0 ? order : -1);

            // Three debug lines bracket a readable dump of the same values, independent of
            // AdCore.isDebug. The raw refresh interval and sort order are logged before their
            // substitutions.
            LogUtils.logd(StringResolver.lookup(""), StringResolver.lookup(""));
            LogUtils.logd(StringResolver.lookup(""), StringResolver.lookup("") + loadingTimestamp +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") + adInfo.getCacheDuration() +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") + adInfo.isAutoRefresh() +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") + refreshInterval +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") +
                    StringResolver.lookup("") + order +
                            StringResolver.lookup("")
            );
            LogUtils.logd(StringResolver.lookup(""), StringResolver.lookup(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringResolver.lookup(""), jsonObject);
    }

    /**
     * Saves one key-value pair. A null value is removed by org.json's put rather than stored, so
     * the event can carry just the key.
     */
    public static void reportKeyValue(String statisticKey, String statisticValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.lookup(""), statisticKey);
            jsonObject.put(StringResolver.lookup(""), statisticValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringResolver.lookup(""), jsonObject);
    }
}
