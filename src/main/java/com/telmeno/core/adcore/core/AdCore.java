/*
 * Holds the Application and AdConfig passed to init in static fields, and answers the SDK's shared
 * calls from them. init must run before any use: getContext and getApplication return null until
 * then, and several calls read config directly.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.ChannelReader;
import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONObject;

/**
 * The SDK's static facade: the application, its settings and the calls the SDK's parts share.
 */
public final class AdCore {
    private static final AdCore instance = new AdCore();
    private static Application application;
    private static AdConfig config;

    public static void init(Application app, AdConfig adConfig) {
        application = app;
        config = adConfig;
    }

    public static AdCore getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static AdConfig getConfig() {
        return config;
    }

    public static AdConfig getParams() {
        return config;
    }

    public static boolean isDebug() {
        // Unlike the calls below, this one tolerates a missing config and reports false.
        return config != null && config.isDebug();
    }

    public static boolean isAntiAddictionEnabled() {
        return config.isAntiAddictionEnabled();
    }

    public static void setOaid(String oaid) {
        config.setOaid(oaid);
    }

    public static String getChannel() {
        // The channel is read by ChannelReader from the application, not taken from AdConfig's
        // channel field.
        return ChannelReader.getChannel(application);
    }

    public static String getDeviceId(Context context) {
        return NetServerUtils.getAndroidId(context);
    }

    public static void trackEvent(String event, JSONObject params) {
        // Forwards to whatever IModuleSceneAdService the ModuleService lookup returns.
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(event, params);
    }

    public String getBaiduAppSid() {
        return config.getBaiduAppSid();
    }
}
