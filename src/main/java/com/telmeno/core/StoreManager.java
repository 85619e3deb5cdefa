package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.StringResolver;

public class StoreManager {
    private static StoreManager instance;
    private Context appContext;
    private HashMap<String, AlarmScheduler> stores;

    private StoreManager(Context context){
        this.stores = new HashMap<>();
        this.appContext = context.getApplicationContext();
        if(this.appContext == null){
            this.appContext = context;
        }
    }

    public static StoreManager getInstance(Context context){
        if(instance == null ){
            instance = new StoreManager(context);
        }
        return instance;
    }
    private static final String separator = StringResolver.lookup("");
    public AlarmScheduler getStore(String alias){
        if(TextUtils.isEmpty(alias)){
            return null;
        }
        synchronized (stores){
            AlarmScheduler as = stores.get(alias);
            if(as == null){
                String prefix = appContext.getPackageName() + separator;
                as = new AlarmScheduler(appContext, prefix + alias);
                stores.put(alias, as);
            }
            return as;
        }
    }
}
