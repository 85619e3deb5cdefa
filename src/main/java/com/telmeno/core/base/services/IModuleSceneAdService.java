/*
 * Answers the SDK's questions about the host app and device. Most answers delegate to AdCore; the
 * rest are fixed defaults: net mode 1, empty strings for the device, key and start-from ids, and 0
 * and an empty name for the SDK version. NetServerUtils reads this service for host selection and
 * for header fields, so these defaults decide which branches its methods take.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.sensorsdata.SensorsDataTracker;

import org.json.JSONObject;

/**
 * What the SDK's parts ask of the host app: its identity, channel, device ids, keys and event tracking.
 */
public class IModuleSceneAdService implements IModuleService {
    private Object wxLoginCallback;
    /**
     * Defaults to false. After setDisableAndroidId(true), NetServerUtils.getPheadJson sends a
     * fixed looked-up value instead of a device id.
     */
    private boolean disableAndroidId;

    @Override
    public void init(Application app) {
    }

    public Application getApplication() {
        return AdCore.getApplication();
    }

    public boolean isDebug() {
        return AdCore.isDebug();
    }

    public boolean isOnlyPreInit() {
        return false;
    }

    public boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    public void setDisableAndroidId(boolean disable) {
        disableAndroidId = disable;
    }

    public boolean hasCsjUroiSdkInit() {
        return false;
    }

    /**
     * Always 1, which matches none of the 0, 2 or 3 branches in NetServerUtils. Each host getter
     * there therefore returns its last choice, and getHuSanHost its second.
     */
    public int getNetMode() {
        return 1;
    }

    public String getPrdId() {
        return AdCore.getConfig().getPrdId();
    }

    public String getActivityChannel() {
        return AdCore.getChannel();
    }

    public String getCurChannel() {
        return AdCore.getChannel();
    }

    public String getSDKVersionName() {
        return "";
    }

    public int getSDKVersionCode() {
        return 0;
    }

    public int getAppVersionCode() {
        // Reads the version code through Machine for the application that AdCore holds.
        // getAppPversionCode returns this same number.
        return Machine.buildVersionCode(getApplication());
    }

    public int getAppPversionCode() {
        return getAppVersionCode();
    }

    public String getOaId() {
        return AdCore.getParams().getOaid();
    }

    /**
     * Always empty, so getAndroidId and getPheadJson fall back to Machine.getAndroidId unless
     * Android-id use is disabled.
     */
    public String getMidInfoDeviceId() {
        return "";
    }

    public String getShumeiDeviceId() {
        return "";
    }

    public String getCdId() {
        return "";
    }

    public String getStartFrom() {
        return "";
    }

    public String getAk() {
        return "";
    }

    public String getSk() {
        return "";
    }

    public Object getWxLoginCallback() {
        return wxLoginCallback;
    }

    /**
     * Forwards the event and params unchanged to the SensorsDataTracker singleton.
     */
    public void trackEvent(String event, JSONObject params) {
        SensorsDataTracker.getInstance().track(event, params);
    }
}
