/*
 * Checks ad shows and clicks against activity lifecycle events. A caller starts monitoring a key
 * with the activity class names an ad may open. Every resume is matched against all monitored
 * lists, recording which keys saw their page and whether the resumed page belongs to any monitor.
 * stopMonitor reports and clears that record, isClickSame reports the latest resume, and
 * saveResuourceId compares material ids per ad type.
 */
package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 广告展示与点击的校验：展示时是否真的打开了广告页面、素材是否与上次相同、点击时广告页面是否在前台
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {
    private static AdActionControl instance;
    private final Map<String, ArrayList<String>> monitors = new HashMap<>();
    private final Set<String> shownKeys = new HashSet<>();
    private final Map<String, String> resourceIds = new HashMap<>();
    private boolean adPageResumed;

    /**
     * Registers itself with the application on first use, so AdCore.init must have run before
     * getInstance.
     */
    private AdActionControl() {
        AdCore.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public static synchronized AdActionControl getInstance() {
        if (instance == null) {
            instance = new AdActionControl();
        }
        return instance;
    }

    /** 开始监视：之后打开的页面类名在 activityNames 中即视为广告已展示 */
    public synchronized void startMonitor(String key, ArrayList<String> activityNames) {
        monitors.put(key, activityNames);
        // Clears any earlier result for the key, so only pages opened after this call count.
        shownKeys.remove(key);
    }

    /** 结束监视，返回监视期间广告页面是否打开过 */
    public synchronized boolean stopMonitor(String key) {
        monitors.remove(key);
        return shownKeys.remove(key);
    }

    /** 保存本次展示的素材，返回是否与该类广告上次展示的素材相同 */
    public synchronized boolean saveResuourceId(String type, String resourceId) {
        String last = resourceIds.put(type, resourceId);
        // For example, saving x for a type and then x again returns false, then true; saving y
        // next returns false.
        return last != null && last.equals(resourceId);
    }

    /** 点击时前台是否为广告页面 */
    public synchronized boolean isClickSame() {
        return adPageResumed;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Reset on every resume, so the flag describes only the most recent page. Names are
        // compared against the full class name from getName.
        adPageResumed = false;
        for (Map.Entry<String, ArrayList<String>> monitor : monitors.entrySet()) {
            if (monitor.getValue().contains(activity.getClass().getName())) {
                shownKeys.add(monitor.getKey());
                adPageResumed = true;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
