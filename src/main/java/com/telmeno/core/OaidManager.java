/*
 * Obtains the device OAID through one of two fetchers, caches it in shared preferences, passes it
 * to the ad core, and reports the first outcome once to analytics. obtainOaid is the entry point.
 * With a cached value it applies it at once and refreshes silently. After an earlier online
 * failure it signals failure and refreshes silently. Otherwise it starts one timed request and
 * ignores further calls until reportResult clears the start time. Silent refreshes only update the
 * cached value. Normal requests report, save, and send DeviceActivation 3 on success or 4 on
 * failure.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.ErrorCode;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.MiitHelper;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.deviceActivate.DeviceActivation;
import com.telmeno.core.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class OaidManager{
    private static volatile  OaidManager instance;

    /**
     * Elapsed-realtime start of the pending reported request; -1 means none is pending. It is
     * static, so every instance shares it.
     */
    static long lastRequestTime = -1;

    private boolean initialized = false;
    private String oaid;
    /**
     * Persisted; once the first result is tracked, later results are only logged.
     */
    private boolean reported;
    /**
     * Persisted; set after a 500 failure while the network was up, after which obtainOaid only
     * refreshes silently.
     */
    private boolean retryNeeded;
    private SharePrefenceUtils prefs;
    /**
     * Restores the cached oaid and both flags, so they survive restarts.
     */
    public OaidManager(Context context) {
        prefs = new SharePrefenceUtils(context, StringResolver.lookup(""));
        oaid = prefs.getString(StringResolver.lookup(""));
        reported = prefs.getBoolean(StringResolver.lookup(""),false);
        retryNeeded = prefs.getBoolean(StringResolver.lookup(""),false);
    }

    public static OaidManager getInstance(Context context){
        if(instance == null){
            synchronized (OaidManager.class){
                if(instance == null){
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Elapsed time runs from lastRequestTime, e.g. a start at 1000 ms and a result at 1450 ms
     * gives 450. Clearing the start time lets obtainOaid begin another request.
     */
    private void reportResult(Context context, int code, String oaid){
        long elapseTime = SystemClock.elapsedRealtime() - lastRequestTime;
        String msg = StringResolver.lookup("") + elapseTime + StringResolver.lookup("") + code +
                StringResolver.lookup("") + oaid;
        LogUtils.logw(StringResolver.lookup(""), msg);
        lastRequestTime = -1;
        if(reported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.lookup(""), elapseTime);
            jsonObject.put(StringResolver.lookup(""), code == 200);
            if(code == 200) {
                jsonObject.put(StringResolver.lookup(""), oaid);
            } else {
                // Codes not listed in the switch keep this default message.
                String msgStr = StringResolver.lookup("");
                switch (code) {
                    case 500:
                        msgStr = StringResolver.lookup("");
                        break;
                    case 1008615:
                        msgStr = StringResolver.lookup("");
                        break;
                    case 1008611:
                        msgStr = StringResolver.lookup("");
                        break;
                    case ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT:
                        msgStr = StringResolver.lookup("");
                        break;
                    case 1008613:
                        msgStr = StringResolver.lookup("");
                        break;
                    default:
                        break;
                }
                jsonObject.put(StringResolver.lookup(""), msgStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringResolver.lookup(""),jsonObject);
        // Persisted right after tracking, so the analytics event is sent at most once across
        // restarts.
        prefs.putBoolean(StringResolver.lookup(""),true);
        reported = true;
        // Only 500 with a working network sets the flag, so failures while offline do not block
        // later normal requests.
        if(code == 500 && Machine.isNetworkOK(context)){
            retryNeeded = true;
            prefs.putBoolean(StringResolver.lookup(""),true);
        }
    }

    private boolean isDisabled() {
        return false;
    }

    /**
     * MiitHelper is used when there is no config or no OAID parameter, otherwise OaidFetcher with
     * that parameter; both callbacks act alike.
     */
    private void requestOaid(Context context, boolean isInit, Runnable runnable){
        AdConfig config = AdCore.getConfig();

        if(isDisabled() || config==null || TextUtils.isEmpty(config.getOaidParam())){
            String manufacturer = android.os.Build.MANUFACTURER;
            manufacturer = manufacturer == null ? StringResolver.lookup("") : manufacturer.trim();

            // For the two matched manufacturers no fetch is made; a normal request reports code
            // 1008611 and failure, while a silent one just returns.
            if (StringResolver.lookup("").equalsIgnoreCase(manufacturer) || StringResolver.lookup("").equalsIgnoreCase(manufacturer)) {
                if (!isInit) {
                    reportResult(context, 1008611, "");
                    DeviceActivation.getInstance().onOaidResult(4);
                }
                return;
            }
            new MiitHelper(new OaidFetcher.OaidCallback() {
                @Override
                public void OnError(int code) {
                    if(!isInit) {
                        reportResult(context, code, "");
                        DeviceActivation.getInstance().onOaidResult(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    // Silent path: updates the ad core, field and preference without reporting or
                    // running the runnable.
                    if (isInit) {
                        AdCore.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        OaidManager.this.prefs.putString(StringResolver.lookup(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        OaidManager.this.saveOaid(oaid, runnable);
                    }
                }
            }).getDeviceIds(context);
        } else {
            new OaidFetcher(new OaidFetcher.OaidCallback() {
                @Override
                public void OnError(int code) {
                    if(!isInit) {
                        reportResult(context, code, "");
                        DeviceActivation.getInstance().onOaidResult(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (isInit) {
                        AdCore.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        OaidManager.this.prefs.putString(StringResolver.lookup(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        OaidManager.this.saveOaid(oaid, runnable);
                    }
                }
            }).fetchOaid(context, config.getOaidParam());
        }
    }

    /**
     * The ad core gets the value before the runnable runs, so the runnable sees it; success code 3
     * is sent last.
     */
    private void saveOaid(String oaid, Runnable runnable){

        AdCore.setOaid(oaid);
        if (runnable != null) {
            runnable.run();
        }
        prefs.putString(StringResolver.lookup(""), oaid);

        DeviceActivation.getInstance().onOaidResult(3);
    }
    /**
     * Guarded by initialized, so the silent refresh runs at most once per instance.
     */
    private void init(Context context){
        if (initialized)
            return;
        initialized = true;
        requestOaid(context, true, null);
    }

    public void obtainOaid(Context context, final Runnable runnable){
        // With a cached value the runnable runs synchronously here, before any refresh result
        // arrives.
        if (!TextUtils.isEmpty(oaid)) {
            String msg = StringResolver.lookup("") + oaid;
            LogUtils.logw(StringResolver.lookup(""), msg);
            saveOaid(oaid, runnable);
            // refresh the cached oaid silently
            init(context);
            return;
        }
        if (retryNeeded) {
            // an earlier request failed while online: only refresh silently
            LogUtils.logw(StringResolver.lookup(""), StringResolver.lookup(""));
            DeviceActivation.getInstance().onOaidResult(4);
            init(context);
            return;
        }

        // While a request is pending this call returns without running its runnable.
        if (lastRequestTime != -1) {
            return;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, runnable);
    }
}
