/*
 * Manages device and WeChat login state. requestLogin allows one device login in flight and queues
 * each caller's listeners until onLoginSuccess or onLoginResponseError answers them and clears the
 * queues. When the request fails, a login result cached in MMKV is used instead, if one exists.
 * Login and bind responses update the shared loginResult, the bind flags and ctime, and the result
 * is saved to MMKV on a worker thread. Account queries go through LoginApi, and the two account
 * queries first require a loginResult.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.account.DeviceLoginListener;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.deviceActivate.DeviceActivation;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.StringResolver;

public class WxLoginManager {
    private final LoginApi netApi;
    private boolean bindWeixin;
    private boolean bindAli;
    private WxUserLoginResult loginResult;
    /**
     * Set when a device login fails and no cache exists, so setLoginListener can answer late
     * listeners at once.
     */
    private boolean loginFailed = false;
    /**
     * Holds a single listener, so a later setLoginListener call replaces the earlier one.
     */
    private DeviceLoginListener loginListener;
    private long ctime;
    /**
     * A manual value that takes precedence over ctime in getEffectiveCtime whenever it is
     * positive.
     */
    private long customCtime;
    /**
     * CopyOnWriteArrayList lets the notification loops iterate while other threads add listeners.
     */
    private final List<Response.Listener<WxUserLoginResult>> successCallbacks;
    private final List<Response.ErrorListener> errorCallbacks;
    private static final String MMKV_ID_LOGIN = StringResolver.lookup("");
    private static final String KEY_CTIME = StringResolver.lookup("");
    private static final String KEY_CUSTOM_CTIME = StringResolver.lookup("");
    private static final String KEY_USER_INFO = StringResolver.lookup("");
    /**
     * 构造函数，初始化网络 API 与回调集合，并从本地缓存恢复 ctime。
     */
    public WxLoginManager(Context context){
        netApi = new LoginApi(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV mmkv = MMKVUtils.mmkvWithID(StringResolver.lookup(""));
        // decodeLong returns 0 for an absent key, so a fresh install starts with ctime 0.
        ctime = mmkv.decodeLong(StringResolver.lookup(""));
        customCtime = mmkv.decodeLong(StringResolver.lookup("")); // 0L if not set
    }

    /**
     * 保存新的 ctime 到内存与 MMKV，并作为有效 ctime 的一部分。
     */
    private void saveCtime(long newCtime) {
        // Zero means no value, so a response without a ctime keeps the previous one in memory and
        // in MMKV.
        if (newCtime == 0) return;
        ctime = newCtime;
        MMKVUtils.mmkvWithID(MMKV_ID_LOGIN).encode(KEY_CTIME, ctime);
    }

    private static void logAndNotifyError(Response.ErrorListener errorListener, VolleyError error) {
        String msg = StringResolver.lookup("") + error.getMessage();
        LogUtils.loge(StringResolver.lookup(""), msg);
        if (errorListener != null)
            errorListener.onErrorResponse(error);
    }

    private static void logWarnAndNotify(Response.Listener responseListener,Response.ErrorListener errorListener, VolleyError error) {
        if (errorListener == null) {
            return;
        }
        String warn = StringResolver.lookup("") + error.getMessage();
        LogUtils.logw(StringResolver.lookup(""), warn);
        errorListener.onErrorResponse(error);
    }

    /**
     * Used by loginWithWx. Unlike onLoginSuccess, it does not touch bindAli, the device flag or
     * the server time, and it can only set bindWeixin to true, never back to false.
     */
    private void handleLoginResponse(Response.Listener responseListener, JSONObject response) {
        String message = StringResolver.lookup("") + response;
        LogUtils.logi(StringResolver.lookup(""), message);
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveLoginResultAsync(loginResult);

        saveCtime(loginResult.getCtime());

        if (loginResult != null && loginResult.isBindWeixinFlag()) {
            bindWeixin = true;
        }

        if (responseListener != null) {
            responseListener.onResponse(loginResult);
        }
    }

    private static void logError(VolleyError error) {
        String msg = StringResolver.lookup("") + error.getMessage();
        LogUtils.loge(StringResolver.lookup(""), msg);
    }

    /**
     * The write happens later on a worker thread, so an immediate readCachedLogin may still return
     * the previous value.
     */
    private void saveLoginResultAsync(WxUserLoginResult result) {
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MMKVUtils.mmkvWithID(StringResolver.lookup(""));
                String jsonString = JSON.toJSONString(result);
                mmkv.encode(StringResolver.lookup(""), jsonString);
            }
        });
    }

    /**
     * Bind path for refreshWxLogin: it makes the same state updates as handleLoginResponse but
     * notifies no listener.
     */
    private void handleBindResponse(JSONObject response) {
        String message = StringResolver.lookup("") + response;
        LogUtils.logi(StringResolver.lookup(""), message);
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveLoginResultAsync(loginResult);

        saveCtime(loginResult.getCtime());

        if (loginResult != null && loginResult.isBindWeixinFlag()) {
            bindWeixin = true;
        }
    }

    /**
     * Parses a separate object for the listener, leaving loginResult and the stored data
     * unchanged.
     */
    private static void notifyLoginResult(Response.Listener responseListener, JSONObject response) {
        if (responseListener != null) {
            responseListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
        }
    }

    private void onLoginResponseError(VolleyError error) {
        // With no server response available, readCachedLogin stamps the current device time into
        // the cached result.
        WxUserLoginResult userInfo = readCachedLogin();
        if (userInfo != null) {
            loginResult = userInfo;
            DeviceActivation.getInstance().setWithDevice(true);
            bindWeixin = loginResult.isBindWeixinFlag();
            bindAli = loginResult.isBindAliFlag();
            // Triggers the same pending session upload as onLoginSuccess, before any listener is
            // told of the login.
            UserSession.getInstance().uploadPending();
            for (Response.Listener<WxUserLoginResult> listener : successCallbacks) {
                if (listener != null) {
                    listener.onResponse(loginResult);
                }
            }
            DeviceLoginListener loginListener = this.loginListener;
            if(loginListener!=null){
                loginListener.onSuccess(loginResult);
            }
        } else {
            // This branch runs only when no usable cache exists. Each queued error listener
            // receives the original Volley error.
            loginFailed=true;
            DeviceActivation.getInstance().setWithDevice(false);
            for (Response.ErrorListener listener : errorCallbacks) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
            DeviceLoginListener loginListener = this.loginListener;
            if(loginListener!=null){
                loginListener.onFail(error.getMessage());
            }
        }
        // Clearing both queues lets the next requestLogin start a new request instead of joining a
        // finished one.
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    private void onLoginSuccess(JSONObject response) {
        // If parsing yields null, the flags keep their previous values and the listeners still
        // receive null.
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (loginResult != null) {
            String deviceId = AdCore.getDeviceId(AdCore.getApplication());
            loginResult.setDeviceId(deviceId);
            DeviceActivation.getInstance().setWithDevice(true);
            bindWeixin = loginResult.isBindWeixinFlag();
            bindAli = loginResult.isBindAliFlag();

            // The server's timestamp is passed to TimeCompat along with the ctime and the cache
            // save below.
            TimeCompat.updateCurrentTime(loginResult.getCurrentTimeStamp());
            saveCtime(loginResult.getCtime());
            UserSession.getInstance().uploadPending();
            saveLoginResultAsync(loginResult);
        }
        //循环回调
        for (Response.Listener<WxUserLoginResult> listener : successCallbacks) {
            if (listener != null) {
                listener.onResponse(loginResult);
            }
        }
        successCallbacks.clear();
        errorCallbacks.clear();
        DeviceLoginListener loginListener = this.loginListener;
        if(loginListener != null){
            loginListener.onSuccess(loginResult);
        }
    }

    /**
     * Any exception while reading or parsing yields null, which sends onLoginResponseError to its
     * failure branch.
     */
    private WxUserLoginResult readCachedLogin() {
        try {
            MMKV mmkv = MMKVUtils.mmkvWithID(MMKV_ID_LOGIN);
            String jsonString = mmkv.decodeString(KEY_USER_INFO);
            if (!TextUtils.isEmpty(jsonString)) {
                WxUserLoginResult parsed = JSON.parseObject(jsonString, WxUserLoginResult.class);
                parsed.setCurrentTimeStamp(System.currentTimeMillis());
                return parsed;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 根据手动设置或内置 ctime 返回时间戳，手动设置的优先。
     */
    public long getEffectiveCtime() {
        // Example: customCtime 0 and ctime 1700 return 1700; after setCustomCtime(1800) the method
        // returns 1800.
        if (customCtime > 0) {
            return customCtime;
        }
        return ctime;
    }
    public void requestLogin(Response.Listener<WxUserLoginResult> responseListener, Response.ErrorListener errorListener) {

        // Once logged in, the caller gets the held result at once, no request is made, and the
        // error listener is not used.
        if(loginResult!=null){
            if(responseListener!=null){
                responseListener.onResponse(loginResult);
            }
            return;
        }
        // Empty queues mean no device login is in flight, so this caller starts one.
        if(successCallbacks.isEmpty()&&errorCallbacks.isEmpty()){
            if(responseListener!=null){
                successCallbacks.add(responseListener);
            }
            if(errorListener!=null){
                errorCallbacks.add(errorListener);
            }
            // Reset so that, during a retry, a new setLoginListener call stores the listener
            // instead of failing it immediately.
            loginFailed=false;
            netApi.deviceLogin(
                    response -> onLoginSuccess(response),
                    error -> onLoginResponseError(error)
            );
        }else{
            // A request is already in flight, so these listeners join the queue and receive its
            // outcome.
            if(responseListener!=null){
                successCallbacks.add(responseListener);
            }
            if(errorListener!=null){
                errorCallbacks.add(errorListener);
            }
            LogUtils.logi(null, StringResolver.lookup(""));
        }
    }


    public void loginWithWx(WxLoginResult result, Response.Listener<WxUserLoginResult> responseListener, Response.ErrorListener errorListener) {

        // A null result fails immediately with no network call.
        if(result==null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringResolver.lookup("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = result.getUserInfo();
        // Missing user info sends empty strings for nickname and avatar instead of nulls.
        String nickName = userInfo!=null?userInfo.getNickName():"";
        String photoUrl = userInfo!=null?userInfo.getIconUrl():"";
        netApi.wxLogin(photoUrl,
                nickName,
                result.getOpenId(),
                result.getUnionId(),
                 response -> handleLoginResponse(responseListener, response),
                 error -> logAndNotifyError(errorListener, error));
    }

    public void setLoginListener(DeviceLoginListener listener) {
        // The listener is called directly, so it must be non-null. A known result is delivered at
        // once and the listener is not kept.
        if (loginResult != null) {
            listener.onSuccess(loginResult);
        } else if (loginFailed) {
            listener.onFail(StringResolver.lookup(""));
        } else {
            this.loginListener = listener;
        }
    }

    public void bindAliAccount(String aliUserId){
        // Changes only in-memory state; nothing is persisted or sent to the server here.
        if(!TextUtils.isEmpty(aliUserId) && loginResult != null){
            loginResult.setAliUserId(aliUserId);
            loginResult.setBindAliFlag(true);
            bindAli = true;
        }
    }

    public void queryAccountInfo(String aliOpenId, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // errorListener is called without a null check, so callers must pass one.
        if (loginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringResolver.lookup("")));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringResolver.lookup(""), aliOpenId);
        netApi.queryAccount(params, responseListener, errorListener);
    }
    /**
     * 已绑定微信时直接返回，否则提交微信资料登录。
     */
    public void refreshWxLogin(String wxHeadImgUrl, String wxNickName, String wxOpenId, String wxUnionId) {
        // bindWeixin becomes true only from a login or bind response flag, so the request is
        // skipped only after such a response.
        if(bindWeixin){
            LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup(""));
            return;
        }

        netApi.wxLogin(wxHeadImgUrl,
                wxNickName,
                wxOpenId,
                wxUnionId,
                response -> handleBindResponse(response),
                error -> logError(error));
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * 手动设置自定义 ctime 并持久化，为 0 时忽略。
     */
    public void setCustomCtime(long customTimeMillis) {
        // Zero is ignored, so this method cannot reset the custom value back to 0.
        if (customTimeMillis == 0) {
            return;
        }
        customCtime = customTimeMillis;
        MMKVUtils.mmkvWithID(MMKV_ID_LOGIN).encode(KEY_CUSTOM_CTIME, customCtime);
    }

    public void queryLoginInfo(Response.Listener<WxUserLoginResult> responseListener, Response.ErrorListener errorListener) {
        // logWarnAndNotify does nothing with responseListener and returns early when errorListener
        // is null.
        netApi.queryLoginInfo(response -> notifyLoginResult(responseListener, response),
                error -> logWarnAndNotify(responseListener, errorListener, error));
    }

    public void queryAccountInfoByKey(String openId, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        if (loginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringResolver.lookup("")));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringResolver.lookup(""), openId);
        // Identical to queryAccountInfo except for the parameter name; both send a single param
        // through queryAccount.
        netApi.queryAccount(params, responseListener, errorListener);
    }
    /**
     * 获取最近一次登录缓存结果。
     */
    public WxUserLoginResult getLoginResult() {
        return loginResult;
    }
    /**
     * 是否已绑定支付宝。
     */
    public boolean isBindAli() {
        return bindAli;
    }
    /**
     * 是否已绑定微信。
     */
    public boolean isBindWeixin() {
        return bindWeixin;
    }
}
