/*
 * Buffers statistics events in front of a DefaultStatStore. save either drops an event that the
 * attached StatFilter accepts, logging its key, or hands it to the backing store; flush delegates
 * to that store. attach must run before save, because it sets the filter that save reads without a
 * null check. attach also hooks the application's activity lifecycle so the store is flushed once
 * no counted activity remains started. The manager is a lazily built, process-wide singleton.
 */
package com.telmeno.core.statistics.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.DefaultStatStore;
import com.telmeno.core.statistics.StatStore;
import com.telmeno.core.statistics.support.StatFilter;

import org.json.JSONObject;

import unnamed.StringResolver;

/**
 * 用于缓存统计事件的Manager
 */

public final class StatCacheManager implements StatStore {

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    public static volatile StatCacheManager instance;

    public final StatStore store;

    public StatFilter filter;

    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public StatCacheManager(Context context) {
        store = new DefaultStatStore(context);
    }

    @Override
    public void save(String key, JSONObject value) {
        // A true result from the filter means the event is discarded, not kept; only events the
        // filter rejects reach the store.
        if (filter.accept(key, value)) {
            LogUtils.logd(StringResolver.lookup(""), StringResolver.lookup("") + key + StringResolver.lookup(""));
        }else {
            store.save(key, value);
        }
    }

    public void attach(StatFilter filter){
        this.filter = filter;
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        // Each call to attach registers a further callback, and each registered callback keeps its
        // own count and flushes on its own.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Counts started minus stopped activities seen since this callback was registered.
            public int startedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Uses <= rather than == because activities started before attach are never
                // counted: stopping one of them moves the count from 0 to -1, which still triggers
                // a flush.
                if (startedCount <= 0) {
                    flush();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void flush() {
        store.flush();
    }
}
