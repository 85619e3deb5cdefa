/*
 * Static helpers that choose server hosts by net mode, assemble request URLs, and build the common
 * request-header JSON from device, app and account data. They also wrap and unwrap request
 * payloads. Every method reaches IModuleSceneAdService through ModuleService, and the header
 * builder also reaches IUserService, so those services must be available before any method here
 * runs. BaseNetController combines getBaseHost with getUrl to form its controllers' URLs.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class NetServerUtils {

    /**
     * Calls ModuleService.getService on every use. This class keeps no reference of its own.
     */
    private static IModuleSceneAdService getSceneAdService(){
        return ModuleService.getService(IModuleSceneAdService.class);
    }

    /**
     * Prefers the service's mid-info device id. It falls back to Machine.getAndroidId only when
     * that id is null or empty. With the service shown, getMidInfoDeviceId returns an empty
     * string, so the fallback is always taken.
     */
    public static String getAndroidId(Context context) {
        String midInfoDeviceId = ModuleService.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        if (TextUtils.isEmpty(midInfoDeviceId)) {
            midInfoDeviceId = Machine.getAndroidId(context);
        }
        return midInfoDeviceId;
    }

    /**
     * Chooses one of four hosts by net mode. Modes 0, 2 and 3 each have their own entry, and every
     * other value falls through to the last. That includes 1, which the service shown always
     * returns. getNetMode is called again for each comparison.
     */
    public static String getBaseHost() {
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }

    /**
     * Same mode-to-host selection as getBaseHost, for the second host family.
     */
    public static String getHost2() {
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }

    /**
     * Same four-way selection by net mode as getBaseHost.
     */
    public static String getHost3() {
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }

    /**
     * Same four-way selection by net mode as getBaseHost.
     */
    public static String getHostCommerceNew() {
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }
    /**
     * Same four-way selection by net mode as getBaseHost.
     */
    public static String getHostXmsensors() {
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }

    /**
     * Same four-way selection by net mode as getBaseHost.
     */
    public static String getHostSdkYingzhong() {
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }

    /**
     * Only two choices here: mode 0 gets the first host, and every other mode (1, 2 and 3 alike)
     * gets the second.
     */
    public static String getHuSanHost() {
        if ( getSceneAdService().getNetMode() == 0) {
            return StringResolver.lookup("");
        } else {
            return StringResolver.lookup("");
        }
    }

    /**
     * Same four-way selection by net mode as getBaseHost.
     */
    public static String getJPush() {
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }

    /**
     * Plain concatenation with no separator added, so uri must supply its own leading separator if
     * the host lacks a trailing one.
     */
    public static String getWebUrl(String uri) {
        return getWebHost() + uri;
    }

    /**
     * 获取H5对应的 url
     */
    public static String getWebHost() {
        // Four-way selection by net mode, like getBaseHost. getWebUrl builds on it.
        IModuleSceneAdService service = getSceneAdService();
        if ( service.getNetMode() == 0) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 2) {
            return StringResolver.lookup("");
        } else if (service.getNetMode() == 3) {
            return StringResolver.lookup("");
        }
        return StringResolver.lookup("");
    }

    /**
     * Builds the common header object sent with requests. A null context returns an empty object.
     * Each value goes under a key from StringResolver. An exception outside the inner try blocks
     * lands in the outer catches, which keeps the fields already put and skips all the rest.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject pHead = new JSONObject();
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (context != null) {
            try {
                String deviceId;
                // When Android-id use is disabled, a fixed looked-up value replaces the device id.
                // Otherwise the same mid-info-then-Machine fallback as getAndroidId applies.
                if (moduleSceneAdService.isDisableAndroidId()) {
                    deviceId = StringResolver.lookup("");
                } else {
                    deviceId = moduleSceneAdService.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = Machine.getAndroidId(context);
                    }
                }

                // Has its own try, so an encryption failure drops only the two device-id fields
                // and not the rest of the header.
                try {
                    // An empty id is sent as an empty string instead of being encrypted. A
                    // non-empty id goes out twice: once AES-encrypted and once through
                    // EncodeUtils.
                    String encryptDeviceId = !TextUtils.isEmpty(deviceId) ? AESUtils.encrypt(deviceId) : "";
                    pHead.put(StringResolver.lookup(""), encryptDeviceId);
                    String encodeDeviceId = !TextUtils.isEmpty(deviceId) ? EncodeUtils.encode(deviceId) : "";
                    pHead.put(StringResolver.lookup(""), encodeDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //imei
                try {
                    // Also isolated in its own try: any failure reading or encrypting the IMEI
                    // skips only this one field.
                    String imei = Machine.getIMEI(context);
                    String encryptImei = !TextUtils.isEmpty(imei) ? AESUtils.encrypt(imei) : "";
                    pHead.put(StringResolver.lookup(""), encryptImei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A constant entry: both the key and the value come from StringResolver.
                pHead.put(StringResolver.lookup(""), StringResolver.lookup(""));
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getPrdId());
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getActivityChannel());
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getCurChannel());
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getSDKVersionName());
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getSDKVersionCode());
                // The version name comes from AppUtils for this app's own package name. The two
                // codes that follow come from the service.
                pHead.put(StringResolver.lookup(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getAppVersionCode());
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getAppPversionCode());
                // The oaid is added only when non-empty, so its key can be missing entirely. The
                // device id and IMEI, by contrast, are always sent, as empty strings when
                // unavailable.
                try {
                    String oaid = moduleSceneAdService.getOaId();
                    if (!TextUtils.isEmpty(oaid)) {
                        String encryptOaid = AESUtils.encrypt(oaid);
                        pHead.put(StringResolver.lookup(""), encryptOaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // startFrom is URL-encoded with a charset name taken from StringResolver. An
                // unsupported charset throws UnsupportedEncodingException, caught below, and the
                // header then ends at this point, without the build, package and user fields.
                String startFrom = moduleSceneAdService.getStartFrom();
                pHead.put(StringResolver.lookup(""), !TextUtils.isEmpty(startFrom) ?
                        URLEncoder.encode(startFrom, StringResolver.lookup("")) : "");
                pHead.put(StringResolver.lookup(""), Build.BRAND);
                pHead.put(StringResolver.lookup(""), Build.MANUFACTURER);
                pHead.put(StringResolver.lookup(""), Build.MODEL);
                pHead.put(StringResolver.lookup(""), Build.VERSION.RELEASE);
                pHead.put(StringResolver.lookup(""), context.getPackageName());

                // Optional field, added only when the service returns a non-empty value. With the
                // service shown it is always empty, so the field is never added.
                if (!TextUtils.isEmpty(moduleSceneAdService.getCdId())) {
                    pHead.put(StringResolver.lookup(""), moduleSceneAdService.getCdId());
                }

                // The user id is added only when a user service is registered and holds an account
                // bean.
                if (userService != null) {
                    WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
                    if (wxUserLoginResult != null) {
                        pHead.put(StringResolver.lookup(""), wxUserLoginResult.getUserId());
                    }
                }

                // Put unconditionally, so this entry is written even when the id is an empty
                // string, as it always is with the service shown.
                pHead.put(StringResolver.lookup(""), moduleSceneAdService.getShumeiDeviceId());
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pHead;
    }

    /**
     * Joins host, service name and path with no separator between them. It then appends one of two
     * looked-up separators, chosen by whether the text so far contains a looked-up marker,
     * followed by a looked-up parameter and the current time in milliseconds. Two calls a
     * millisecond apart therefore give different URLs.
     */
    public static String getUrl(String host, String funName, String path) {
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        sb.append(funName);
        sb.append(path);
        // indexOf returns -1 when the marker is absent, and each of the two outcomes appends a
        // different looked-up separator.
        if (sb.indexOf(StringResolver.lookup("")) == -1) {
            sb.append(StringResolver.lookup(""));
        } else {
            sb.append(StringResolver.lookup(""));
        }
        sb.append(StringResolver.lookup(""));
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * 把参数包装进新的json对象
     */
    public static JSONObject getParamJsonArray(JSONArray param) {
        // Wraps the array under one looked-up key. If put throws, the exception is ignored and the
        // empty object is returned.
        JSONObject json = new JSONObject();
        try {
            json.put(StringResolver.lookup(""), param);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * 把参数包装进新的json对象，失败时返回原参数
     */
    public static JSONObject getParamJsonObject(JSONObject param) {
        // param is reassigned only after put succeeds. That is why the failure path returns the
        // original object unwrapped, while success returns the wrapper.
        JSONObject json = new JSONObject();
        try {
            json.put(StringResolver.lookup(""), param);
            param = json;
        } catch (Exception e) {

        }
        return param;
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject result){
        if(result == null){
            return null;
        }
        return result.optJSONObject(StringResolver.lookup(""));
    }
}
