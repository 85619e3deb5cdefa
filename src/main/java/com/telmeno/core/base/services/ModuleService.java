/*
 * Keeps one instance per module service interface, created by reflection and initialized with the
 * Application. init walks a fixed table from interface canonical name to implementation class
 * name, instantiates each implementation not yet present through its no-arg constructor, calls its
 * init with the app and stores it under the interface name. If the configured class cannot be
 * loaded or built, a class name derived from the interface name is tried instead, and a failure
 * there throws out of init. getService only reads the shared instance map, so init must run first.
 * Both maps are plain HashMaps with no locking.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.StringResolver;

public class ModuleService {
    /**
     * Keys are interface canonical names and values are the implementation class names that init
     * hands to Class.forName. There are eight entries, and getService can only find these
     * interfaces.
     */
    private static final Map<String,String> serviceImplNames = new HashMap<String,String>()
    {
        {
            put(IModuleSceneAdService.class.getCanonicalName(),StringResolver.lookup(""));
            put(ISdkConfigService.class.getCanonicalName(),StringResolver.lookup(""));
            put(IUserService.class.getCanonicalName(),StringResolver.lookup(""));
            put(ISupportService.class.getCanonicalName(),StringResolver.lookup(""));
            put(IWeChatService.class.getCanonicalName(),StringResolver.lookup(""));
            put(IAliSdkService.class.getCanonicalName(),StringResolver.lookup(""));
            put(IInnerBuyService.class.getCanonicalName(),StringResolver.lookup(""));
            put(ISmsVerifyService.class.getCanonicalName(),StringResolver.lookup(""));
        }
    };
    /**
     * Filled only by init and keyed like serviceImplNames. Once its size equals the table's size,
     * init returns at once.
     */
    private static final Map<String,IModuleService> serviceInstances = new HashMap<>();
    @NonNull
    private static IModuleService instantiateService(String serviceInterface) {
        String cls = serviceInterface + StringResolver.lookup("");
        IModuleService service;
        try {
            Class<?> serviceClass = Class.forName(cls);
            service = (IModuleService) serviceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(StringResolver.lookup("") + cls + StringResolver.lookup("") + serviceInterface + StringResolver.lookup("") + e.getMessage());
        }
        return service;
    }
    @NonNull
    public static <T extends IModuleService> T getService(Class<T> serviceClass){
        // Unchecked cast on a lookup by canonical name, so the argument must be the interface
        // class itself. Passing an implementation class finds no entry.
        return (T) serviceInstances.get(serviceClass.getCanonicalName());
    }

    public static void init(Application app){
        // Lets repeated init calls return cheaply once every table entry has an instance.
        if(serviceInstances.size() == serviceImplNames.size()){
            return;
        }
        Iterator<Map.Entry<String, String>> iterator = serviceImplNames.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String,String> entry = iterator.next();
            String serviceInterface = entry.getKey();
            // Skips interfaces created by an earlier call, so an init retried after a partial
            // failure does not build or init them twice.
            if (serviceInstances.containsKey(serviceInterface)) {
                continue;
            }
            String serviceImpl = entry.getValue();
            IModuleService service;
            try {
                Class<?> serviceClass = Class.forName(serviceImpl);
                service = (IModuleService) serviceClass.newInstance();
            } catch (Exception e) {
                LogUtils.logw(null,StringResolver.lookup("") + serviceImpl + StringResolver.lookup(""));
                // 配置的实现类加载失败时，改用由接口名推导出的实现类
                service = instantiateService(serviceInterface);
            }

            // service.init runs before the put, so if it throws, nothing is stored and the next
            // init call builds a fresh instance.
            service.init(app);
            serviceInstances.put(serviceInterface,service);
        }
    }
}
