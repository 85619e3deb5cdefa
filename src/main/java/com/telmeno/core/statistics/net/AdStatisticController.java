/*
 * Builds ad statistics events and passes them to the third-party statistics uploader. Each public
 * adX method fixes an event action and forwards to report. report assembles a JSONObject from the
 * scene, ad, provider, rank, request entrance and source, caller extras, user properties with the
 * current city, and the configured show and click counts. It then maps the action to an event name
 * and uploads only when a name was found. The controller is a lazily built singleton holding the
 * application context, which report uses for config lookups and the upload call.
 */
package com.telmeno.core.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.EventUploader;
import com.telmeno.core.statistics.IStatisticsConstant.AdStatisticType;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class AdStatisticController {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    public static volatile AdStatisticController instance;

    public Context appContext;

    public EventUploader uploader;

    public static AdStatisticController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatisticController.class) {
                if (instance == null) {
                    instance = new AdStatisticController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the passed one, so the singleton does not hold on
     * to an Activity.
     */
    public AdStatisticController(Context context) {
        this.appContext = context.getApplicationContext();
        uploader = new EventUploader(context.getApplicationContext());
    }

    public final void report(String sceneId, String adId, String adProviderName, int rank, int eventAction,
                        SceneAdRequest request, Map<String, Object> extParam, Map<String,Object> userProperty) {
        String eventName = "";
        // A scene id that is null or not an integer, such as "abc", is sent as -1 instead of
        // failing the report.
        int iSceneId = -1;
        try {
            iSceneId = Integer.parseInt(sceneId);
        }catch (Exception ignore){}
        JSONObject params = new JSONObject();
        try {
            params.put(StringResolver.lookup(""), iSceneId);
            params.put(StringResolver.lookup(""), adId);
            params.put(StringResolver.lookup(""), eventAction);
            params.put(StringResolver.lookup(""), adProviderName);
            // Non-positive ranks are sent as an empty string; rank 3 is sent as "3".
            params.put(StringResolver.lookup(""), rank > 0 ? String.valueOf(rank) : "");
            params.put(StringResolver.lookup(""), TextUtils.equals(adId, StringResolver.lookup(""))
                    ? StringResolver.lookup("") : StringResolver.lookup(""));
            if (request != null) {
                params.put(StringResolver.lookup(""), request.getActivityEntrance());
                params.put(StringResolver.lookup(""), request.getActivitySource());
            }

            if (extParam != null) {
                // Extras are copied after the fixed fields, so an extra with the same key replaces
                // the value set above.
                for (Map.Entry<String, Object> entry : extParam.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // A null userProperty is replaced by a fresh map; a map passed in by the caller is
            // modified in place by the city entry below.
            if(userProperty == null){
                userProperty = new HashMap<>();
            }
            IUserService userService = ModuleService.getService(IUserService.class);
            // With no user service or no user info, the city entry is written as null.
            WxUserLoginResult userInfo = userService != null ? userService.getWxUserInfo() : null;
            String city = userInfo == null ? null : userInfo.getCurrentCity();
            userProperty.put(StringResolver.lookup(""), city);
            JSONObject property = new JSONObject(userProperty);
            params.put(StringResolver.lookup(""), property);


            ISdkConfigService configService = ModuleService.getService(ISdkConfigService.class);
            int adShowTimes = configService.getAdShowTimes(appContext);
            // Counts are included only when positive, so a zero count leaves the field out
            // entirely.
            if(adShowTimes > 0) {
                params.put(StringResolver.lookup(""), adShowTimes);
            }
            int adClickTimes = configService.getAdClickTimes(appContext);
            if(adClickTimes > 0) {
                params.put(StringResolver.lookup(""), adClickTimes);
            }

        } catch (JSONException e) {
            // A JSONException stops the remaining puts, and the event is still uploaded with
            // whatever fields were set before it.
            e.printStackTrace();
        }
        // Any action outside the six listed leaves eventName empty, and the event is then dropped
        // without an upload.
        switch (eventAction) {
            case AdStatisticType.SHOW:
                eventName = StringResolver.lookup("");
                break;
            case AdStatisticType.CLICK:
                eventName = StringResolver.lookup("");
                break;
            case AdStatisticType.INSTALL:
                eventName = StringResolver.lookup("");
                break;
            case AdStatisticType.DOWNLOAD:
                eventName = StringResolver.lookup("");
                break;
            case AdStatisticType.VIDEO:
                eventName = StringResolver.lookup("");
                break;
            case AdStatisticType.PRE_DOWNLOAD:
                eventName = StringResolver.lookup("");
                break;
        }

        if (!TextUtils.isEmpty(eventName)) {
            // When params carries a nested object under this key, its entries are lifted to the
            // top level and the nested key is removed, so a lifted key overwrites any top-level
            // field of the same name.
            JSONObject adInfoJson = params.optJSONObject(StringResolver.lookup(""));
            if (adInfoJson != null) {
                params.remove(StringResolver.lookup(""));
                try {
                    Iterator<String> iterator = adInfoJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        params.put(key, adInfoJson.opt(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ThirdPartyFactory.getStatistics().execUpload(appContext, eventName, params);
        }

    }

    /**
     * Takes the scene id and request from adRequest, which therefore must not be null; user
     * properties are passed as null, so report builds a map holding only the city.
     */
    public void adClicked(SceneAdRequest adRequest, String adId, String adProviderName, int rank, Map<String,Object> extParam){
        report(adRequest.getSceneAdIdInt(), adId, adProviderName, rank, AdStatisticType.CLICK, adRequest, extParam, null);
    }

    /**
     * Like the download, install and video reports below, this passes no request, so the entrance
     * and source fields are left out.
     */
    public void adPreDownload(String sceneId, String adProviderName, int rank, Map<String,Object> extParam) {
        report(sceneId, StringResolver.lookup(""), adProviderName, rank, AdStatisticType.PRE_DOWNLOAD, null, extParam, null);
    }

    public void adDownload(String sceneId, String adId, String adProviderName, int rank, Map<String,Object> extParam){
        report(sceneId, adId, adProviderName, rank, AdStatisticType.DOWNLOAD, null, extParam, null);
    }

    public void adInstall(String sceneId, String adId, String adProviderName, int rank, Map<String,Object> extParam) {
        report(sceneId, adId, adProviderName, rank, AdStatisticType.INSTALL, null, extParam, null);
    }

    public void adVideo(String sceneId, String adId, String adProviderName, int rank, Map<String,Object> extParam) {
        report( sceneId,adId,adProviderName,rank,AdStatisticType.VIDEO,null, extParam, null);
    }

    public void adShowed(SceneAdRequest adRequest, String adId, String adProviderName, int rank, Map<String,Object> extParam){
        report(adRequest.getSceneAdIdInt(), adId, adProviderName, rank, AdStatisticType.SHOW, adRequest, extParam, null);
    }

    public void adErrorStat(int type, String layerName, String sdkName, String adId, String message) {
        EventUploader uploader = this.uploader;
        // The listeners are built, but no request is sent.
        Response.Listener<JSONObject> listener = response -> {
            LogUtils.logd(null, StringResolver.lookup(""));
        };
        Response.ErrorListener errorListener = (e) -> {
            LogUtils.loge(null, StringResolver.lookup("") + e.getMessage());
        };
        uploader.getClass();
    }

    /**
     * Variant that lets the caller supply user properties; the map is passed on to report, which
     * adds the city to it.
     */
    public void adClicked(SceneAdRequest adRequest, String adId, String adProviderName, int rank, Map<String, Object> adBehaviorExtras, Map<String, Object> userProperty) {
        report(adRequest.getSceneAdIdInt(), adId, adProviderName, rank, AdStatisticType.CLICK, adRequest, adBehaviorExtras, userProperty);

    }

    public void adShowed(SceneAdRequest adRequest, String adId, String adProviderName, int rank, Map<String, Object> adBehaviorExtras, Map<String, Object> userProperty) {
        report(adRequest.getSceneAdIdInt(), adId, adProviderName, rank, AdStatisticType.SHOW, adRequest, adBehaviorExtras, userProperty);

    }
}
