/*
 * Process-wide cache of AlarmScheduler objects keyed by alias. getInstance builds the single
 * registry on first call, and getScheduler creates one scheduler per alias on demand and reuses it
 * afterwards. Each scheduler is named with the app package name, a separator and the alias.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.StringResolver;

public class AlarmSchedulerRegistry {
    private static AlarmSchedulerRegistry instance;
    private Context appContext;
    private HashMap<String, AlarmScheduler> stores;

    private AlarmSchedulerRegistry(Context context){
        this.stores = new HashMap<>();
        // Falls back to the passed context, so appContext is never null when a non-null context is
        // given.
        this.appContext = context.getApplicationContext();
        if(this.appContext == null){
            this.appContext = context;
        }
    }

    /**
     * The context only matters on the first call; later calls return the registry built from it.
     */
    public static AlarmSchedulerRegistry getInstance(Context context){
        if(instance == null ){
            instance = new AlarmSchedulerRegistry(context);
        }
        return instance;
    }
    private static final String separator = StringResolver.lookup("");
    public AlarmScheduler getScheduler(String alias){
        if(TextUtils.isEmpty(alias)){
            return null;
        }
        // Lookup and insert hold the same map lock, so two callers asking for one alias get the
        // same scheduler object.
        synchronized (stores){
            AlarmScheduler scheduler = stores.get(alias);
            if(scheduler == null){
                String prefix = appContext.getPackageName() + separator;
                scheduler = new AlarmScheduler(appContext, prefix + alias);
                stores.put(alias, scheduler);
            }
            return scheduler;
        }
    }
}
