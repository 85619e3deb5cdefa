/*
 * Builds analytics events as JSON objects and routes nearly all of them through doStatistics.
 * While the scene-ad service reports Android ID use as disabled, doStatistics queues events in
 * pendingEvents; otherwise it uploads them at once through a StatisticsUploader. Calling
 * disableAndroidId(false) replays the queue and flushes the stat cache. Ad show, click, video and
 * error events are delegated to AdStatisticController instead. A one-shot page origin stored by
 * recordPageEnterFrom is attached to the next single-argument page-show event and then cleared.
 * Separate paths send an ad-show callback URL built from a token and report ad operations to the
 * UROI stats SDK.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.UROIStatsSdk;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.bytedance.uroi.sdk.stats.sdk.ad.event.UROIAdEvent;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.telmeno.core.statistics.net.AdStatisticController;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class StatisticsManager {
    /**
     * Lazily created singleton shared by every caller of getIns.
     */
    public static StatisticsManager instance = null;

    /**
     * Uploader built once in the constructor from the application context; doStatistics and
     * uploadAdShowStatisticsToKuaiShou both send through it.
     */
    public StatisticsUploader sender=null;
    public Context context=null;

    /**
     * The context argument only matters on the first call, when it builds the instance; later
     * calls return the existing instance whatever context they pass.
     */
    public static StatisticsManager getIns(Context context){
        if(instance==null) {
            synchronized (StatisticsManager.class) {
                if(null==instance) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public StatisticsManager(Context context){
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to an activity.
        this.context=context.getApplicationContext();
        sender= new StatisticsUploader(this.context);
    }

    /**
     * An event name and its params held while device IDs are disabled. The params object is kept
     * by reference, so any change a caller makes to it before the replay shows up in the uploaded
     * event.
     */
    public class PendingStatistic{
        public String eventName;
        public JSONObject params;
        public PendingStatistic(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }
    /**
     * Stays null until doStatistics queues its first event, which is why disableAndroidId checks
     * for null before replaying.
     */
    public List<PendingStatistic> pendingEvents;
    public void init(){
        // Attaches a new StatCacheHandler to the shared StatCacheManager, the same cache that
        // disableAndroidId later flushes.
        StatCacheManager.getInstance(context).attach(new StatCacheHandler(null));
    }

    public void disableAndroidId(boolean disable){
        // The flag is set on the service before the replay because doStatistics reads it. If it
        // were still true, each replayed event would be added back to the list being iterated, and
        // the loop would fail with a concurrent modification.
        ModuleService.getService(IModuleSceneAdService.class).setDisableAndroidId(disable);
        if(!disable){
            if(null!=pendingEvents){
                for(PendingStatistic event: pendingEvents){
                    doStatistics(event.eventName, event.params);
                }
                // The list is cleared after the loop rather than during it, so it is never changed
                // while it is being iterated.
                pendingEvents.clear();
            }
            // The cache is flushed every time IDs are re-enabled, even when no events were queued.
            StatCacheManager.getInstance(context).flush();
        }
    }
    public void uploadPackages(){
    }

    public void doRequestAdConfigStatistic(String provider){
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends a single event whose only field is the provider name.
            jsonObject.put(StringResolver.lookup(""), provider);
            doStatistics(StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAdRequestStatistic(int resultCode,  SceneAdRequest request, String sourceChannel, String scene, long loadCost, Map<String, Object> eventMap){
        try {
            JSONObject jsonObject = new JSONObject();
            // Collects the result code, the request's product id, entrance and source, the channel
            // and scene, then adds the user's city and any extras.
            jsonObject.put(StringResolver.lookup(""), resultCode);
            jsonObject.put(StringResolver.lookup(""), request.getAdProductId());
            jsonObject.put(StringResolver.lookup(""), sourceChannel);
            jsonObject.put(StringResolver.lookup(""), scene);
            jsonObject.put(StringResolver.lookup(""), request.getActivityEntrance());
            jsonObject.put(StringResolver.lookup(""), request.getActivitySource());

            IUserService userService = ModuleService.getService(IUserService.class);
            // The user service and its login result may both be absent. In either case city stays
            // null, and JSONObject.put with a null value removes the key, so no city field is
            // sent.
            WxUserLoginResult wxUserLoginResult= userService != null ? userService.getWxUserInfo() : null;
            String city = null;
            if(null!=wxUserLoginResult){
                city = wxUserLoginResult.getCurrentCity();
            }
            jsonObject.put(StringResolver.lookup(""), city);

            // Load cost is added only when positive; zero or a negative value leaves the field
            // out.
            if(loadCost>0){
                jsonObject.put(StringResolver.lookup(""), loadCost);
            }
            // Extras are written last, so any key that matches an earlier field replaces it.
            if(null!=eventMap){
                for(Map.Entry<String, Object> entry: eventMap.entrySet()){
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            doStatistics(StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAdShowStatistics(SceneAdRequest request, String sourceChannel, String scene,int requestType, @Nullable Map<String, Object> eventMap){
        // The int is named requestType here and resultCode in the six-argument overload; both pass
        // it unchanged to AdStatisticController.adShowed.
        AdStatisticController.getInstance(context).adShowed(request,sourceChannel,scene, requestType, eventMap);
    }

    public void doAdShowStatistics(SceneAdRequest request, String sourceChannel, String scene, int resultCode, @Nullable Map<String, Object> eventMap, Map<String, Object> contentMap){
        AdStatisticController.getInstance(context).adShowed(request,sourceChannel,scene, resultCode, eventMap, contentMap);
    }

    public void doAdClickStatistics(SceneAdRequest request, String sourceChannel, String sceneId, int requestType, @Nullable Map<String, Object> eventMap){
        // Same split as the show overloads: the int is passed straight to adClicked, with or
        // without the extra contentMap.
        AdStatisticController.getInstance(context).adClicked(request, sourceChannel,sceneId, requestType, eventMap);
    }

    public void doAdClickStatistics(SceneAdRequest request, String sourceChannel, String sceneId, int resultCode, @Nullable Map<String, Object> eventMap, Map<String, Object> contentMap){
        AdStatisticController.getInstance(context).adClicked(request, sourceChannel,sceneId, resultCode, eventMap, contentMap);
    }

    /**
     * 广告视频播放统计
     * @param sourceId: 广告内容id
     * @param sourceChannel: 广告渠道
     * @param sceneAdId: 广告场景id
     * @param resultCode: 视频播放结果
     */
    public void doAdVideoStatistics(String sourceId, String sourceChannel, String sceneAdId, int resultCode, @Nullable Map<String, Object> eventMap){
        // Delegates to the controller rather than doStatistics, so this path does not check the
        // device-ID flag here.
        AdStatisticController.getInstance(context).adVideo(sourceId,sourceChannel, sceneAdId, resultCode, eventMap);
    }

    public void doAdLoadErrorStatistic(int errorCode, String sourceChannel, String sceneAdId,String actionName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.lookup(""), errorCode);
            jsonObject.put(StringResolver.lookup(""), sourceChannel);
            jsonObject.put(StringResolver.lookup(""), sceneAdId);
            // The action name is added only when it is non-null and non-empty.
            if(!TextUtils.isEmpty(actionName)){
                jsonObject.put(StringResolver.lookup(""), actionName);
            }
            doStatistics(StringResolver.lookup(""), jsonObject);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void doAdErrorStat(int resultCode,  String recordType, String sourceChannel, String poolKey, String actionName) {
        AdStatisticController.getInstance(context).adErrorStat(resultCode, recordType, sourceChannel, poolKey, actionName);
    }

    /**
     * 启动相关统计
     */
    public void doAppStartStatistics(){
        JSONObject jsonObject=null;
        // Sends the event with null params; doStatistics passes the null through unchanged,
        // whether it queues or uploads.
        doStatistics(StringResolver.lookup(""),jsonObject);
    }

    /**
     * 进入页面统计
     * @param activityName
     */
    public void doPageShowStatistics(String activityName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.lookup(""),activityName);
            // pageEnterFrom is used only once: it is attached to this page event and then reset to
            // null, so the next page show does not inherit it.
            if(!TextUtils.isEmpty(pageEnterFrom)) {
                jsonObject.put(StringResolver.lookup(""),pageEnterFrom);
                pageEnterFrom = null;
            }
            doStatistics(StringResolver.lookup(""), jsonObject);
            // The same object also goes to the third-party statistics uploader. This call does not
            // depend on the device-ID flag, which only gates doStatistics.
            ThirdPartyFactory.getStatistics().execUpload(context,StringResolver.lookup(""),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 小游戏埋点统计
     * @param gameName
     * @param jsonObject
     */
    public void doMiniGameEven(String gameName, JSONObject jsonObject){
        try {
            // A null object is replaced with a new one; otherwise the caller's object is changed
            // in place by adding the game name.
            if(jsonObject==null){
                jsonObject = new JSONObject();
            }
            jsonObject.put(StringResolver.lookup(""),gameName);
            doStatistics(StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 小游戏埋点统计
     * @param gameName
     * @param jsonObject
     */
    public void doPlayMiniGameEven(String gameName, JSONObject jsonObject){
        try {
            // Same in-place handling as doMiniGameEven, but the game name goes under its own event
            // name.
            if(jsonObject==null){
                jsonObject = new JSONObject();
            }
            jsonObject.put(StringResolver.lookup(""),gameName);
            doStatistics(StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doLaunchStatistics(){
        JSONObject params = new JSONObject();
        try {
            // Fills two fixed key-value pairs.
            params.put(StringResolver.lookup(""),StringResolver.lookup(""));
            params.put(StringResolver.lookup(""),StringResolver.lookup(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through the scene-ad service's trackEvent, which bypasses doStatistics and its
        // device-ID queue.
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringResolver.lookup(""),params);
    }

    /**
     * 通用点击统计
     */
    public void doClickStatistics(String scene, String name, String params) {
        try {
            // The name is required: a null or empty name drops the event silently. Params and
            // scene are optional and left out when empty.
            if(TextUtils.isEmpty(name)){
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.lookup(""),name);
            if(!TextUtils.isEmpty(params)) {
                jsonObject.put(StringResolver.lookup(""),params);
            }
            if(!TextUtils.isEmpty(scene)) {
                jsonObject.put(StringResolver.lookup(""),scene);
            }
            doStatistics(StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 浮窗统计
     * @param popWindowName
     */
    public void doPopWindowName(String popWindowName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.lookup(""),popWindowName);
            doStatistics(StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 通用控件统计
     * @param widgetName
     * @param params
     */
    public void doWidgetEvent(String widgetName, String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.lookup(""),widgetName);
            // Unlike most builders here, doStatistics runs even if a put fails, so a partly filled
            // object can be sent. A null params value also leaves its key out.
            jsonObject.put(StringResolver.lookup(""),params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(StringResolver.lookup(""),jsonObject);
    }

    /**
     * 核心统计方法，下面方法都基于此执行
     *
     * @param eventName
     * @param params
     */
    public void doStatistics(String eventName, JSONObject params){
        // Reads the flag on every call. Queued events keep their order of arrival, and duplicates
        // are kept as separate entries.
        boolean disableDeviceIds = ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId();
        if(disableDeviceIds){
            if(null==pendingEvents){
                pendingEvents = new ArrayList<>();
            }
            pendingEvents.add(new PendingStatistic(eventName, params));
        }else {
            sender.uploadEvent(eventName, params);
        }
    }

    /**
     * Map 参数版本，转为 JSONObject 后统计
     *
     * @param eventName
     * @param params
     */
    public void doStatistics(String eventName, Map<?, ?> params){
        try {
            // A null map becomes null params. Otherwise the JSONObject(Map) constructor converts
            // it, and any exception is caught, which drops the event.
            JSONObject jsonObject = null;
            if(null!=params){
                jsonObject = new JSONObject(params);
            }
            doStatistics(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 进入页面统计
     *
     * @param activityName
     * @param from
     */
    public void doPageShowStatistics(String activityName, String from) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the explicit from value and leaves the static pageEnterFrom untouched, unlike
            // the one-argument overload.
            jsonObject.put(StringResolver.lookup(""),activityName);
            if(!TextUtils.isEmpty(from)) {
                jsonObject.put(StringResolver.lookup(""),from);
            }
            doStatistics(StringResolver.lookup(""), jsonObject);
            ThirdPartyFactory.getStatistics().execUpload(context, StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入页面后隐藏统计 计时统计
     *
     * @param delay
     */
    public void doPageHideStatistics(String activityName, long delay) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.lookup(""),activityName);
            // The delay is stored as a long, exactly as given.
            jsonObject.put(StringResolver.lookup(""), delay);
            doStatistics(StringResolver.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void uploadActivityShow(String from, String activityName){
        JSONObject jsonObject = new JSONObject();
        try {
            // Stores the origin and activity name, then sends the event even if a put has failed.
            jsonObject.put(StringResolver.lookup(""), from);
            jsonObject.put(StringResolver.lookup(""),activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(StringResolver.lookup(""), jsonObject);
        // Creates the shared validator on first use and records this activity name in its
        // activityNames collection.
        if(ActivityShowValidator.instance == null){
            ActivityShowValidator.instance = new ActivityShowValidator();
        }
        ActivityShowValidator.instance.activityNames.add(activityName);
        if(ActivityShowValidator.instance == null){
            ActivityShowValidator.instance = new ActivityShowValidator();
        }
        ActivityShowValidator validator = ActivityShowValidator.instance;
        Context appContext = AdCore.getContext();
        // 页面名为空或未登记时输出警告
        if(TextUtils.isEmpty(activityName) || !validator.activityNames.contains(activityName)){
            // The warning text comes from a string resource formatted with the activity name, read
            // through AdCore's context.
            LogUtils.logw(null, appContext.getResources().getString(R.string.activity_show_invalid_activity, activityName));
        }
    }
    /**
     * 广告展示上报快手
     * @param token 上报链接
     * @param showTime 广告展示的时间戳
     */
    public void uploadAdShowStatisticsToKuaiShou(String token, long showTime) {
        // An empty token or a non-positive show time logs a warning and sends nothing.
        if (TextUtils.isEmpty(token) || showTime<=0) {
            LogUtils.logw(null,StringResolver.lookup(""));
            return;
        }
        Calendar showTimeCalendar = Calendar.getInstance();
        showTimeCalendar.setTimeInMillis(showTime);
        Calendar todayTimeCalendar = Calendar.getInstance();
        // The same-day check compares year and day of year in the device's default time zone. For
        // example, a show at 23:59 is rejected a minute later, after midnight.
        boolean isToday = showTimeCalendar.get(Calendar.DAY_OF_YEAR) == todayTimeCalendar.get(Calendar.DAY_OF_YEAR)
                && showTimeCalendar.get(Calendar.YEAR) == todayTimeCalendar.get(Calendar.YEAR);
        if(!isToday){
            LogUtils.logw(null,StringResolver.lookup(""));
            return;
        }

        // The token is parsed as a URL, and two query parameters are added: one fixed pair and a
        // timestamp.
        Uri.Builder builder = Uri.parse(token).buildUpon();
        builder.appendQueryParameter(StringResolver.lookup(""), StringResolver.lookup(""));

        // The timestamp is the moment of sending, not showTime.
        String timestamp = String.valueOf(System.currentTimeMillis());
        builder.appendQueryParameter(StringResolver.lookup(""), timestamp);

        String url = builder.build().toString();

        LogUtils.logi(null,StringResolver.lookup("") + url);

        // The URL goes straight to the uploader, not through doStatistics, so it is never held
        // back by the device-ID flag.
        sender.uploadUrl(url);

    }
    /**
     * 统计 CSJ UROI 广告操作事件
     * @param event_id 广告事件ID
     * @param ad_placement_id 广告代码位
     * @param ad_operate 广告展示或点击
     * @param ad_adn 变现渠道
     * @param price 广告展示或点击的价格
     * @param ad_id 广告 ID，上报前做 MD5
     */
    public void uploadStatisticsToCSJ(String event_id, @NonNull String ad_placement_id,
                                      @NonNull UROIAdEnum.Operate ad_operate, @NonNull String ad_adn, @Nullable Double price, @Nullable String ad_id){
        IModuleSceneAdService adManager = ModuleService.getService(IModuleSceneAdService.class);
        // Returns silently when the UROI SDK has not been initialised.
        if(!adManager.hasCsjUroiSdkInit()){
            return;
        }
        // ad_adn is matched against three looked-up names, each mapped to its own ADN value;
        // anything else becomes other. if_price is true only for show events.
        UROIAdEvent.Builder builder = new UROIAdEvent.Builder()
                .ad_placement_id(ad_placement_id)
                .ad_operate(ad_operate)
                .ad_adn(StringResolver.lookup("").equals(ad_adn)?UROIAdEnum.ADN.bytedance_pangle: StringResolver.lookup("").equals(ad_adn)?UROIAdEnum.ADN.gdt: StringResolver.lookup("").equals(ad_adn)?UROIAdEnum.ADN.baidu:UROIAdEnum.ADN.other)
                .if_price(ad_operate == UROIAdEnum.Operate.ad_show)
                .event_id_cp(event_id)
                .ad_third_sdk_version(String.valueOf(adManager.getSDKVersionCode()));

        // The ad id is MD5-hashed before it is set, and it is left out when empty.
        if(!TextUtils.isEmpty(ad_id)){
            builder.statisticssdk_ad_id(Md5Utils.MD5Encode(ad_id));
        }
        // Price fields are set only for clicks and shows. A null or zero price gives unknown_price
        // with no price. Any other price gives waterfall_target plus the price as a string, for
        // example 1.5 becomes "1.5". The null check runs first so that the zero comparison never
        // unboxes a null.
        if(ad_operate == UROIAdEnum.Operate.ad_click || ad_operate == UROIAdEnum.Operate.ad_show){
            if(price == null || price == 0){
                builder.ad_union_type(UROIAdEnum.UnionType.unknown_price);
            }else{
                builder.ad_union_type(UROIAdEnum.UnionType.waterfall_target);
                builder.ad_price(String.valueOf(price));
            }
        }
        UROIAdEvent event = builder.build();
        UROIStatsSdk.onAdEvent(event);
    }
    public static String addEnterFromToLaunchParam(String param, String tagKey, String tagName){
        try {
            // A param that is null or not valid JSON throws here, and the original string is
            // returned unchanged.
            JSONObject jsonObject = new JSONObject(param);

            JSONObject innerJsonObject = jsonObject.optJSONObject(StringResolver.lookup(""));
            if(innerJsonObject==null) {
                innerJsonObject = new JSONObject();
                // The new inner object is attached before it is filled. Because the outer object
                // holds the same reference, the tag fields written afterwards still appear in the
                // result.
                jsonObject.put(StringResolver.lookup(""), innerJsonObject);
            }
            innerJsonObject.put(StringResolver.lookup(""), tagKey);
            innerJsonObject.put(StringResolver.lookup(""), tagName);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
    /**
     * Static and volatile, so a value recorded on one thread can be seen by the page-show call on
     * another.
     */
    public static volatile String pageEnterFrom;
    public static void recordPageEnterFrom(String pageEnterFrom){
        StatisticsManager.pageEnterFrom = pageEnterFrom;
    }
}
