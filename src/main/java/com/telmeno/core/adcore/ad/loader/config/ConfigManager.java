/*
 * Fetches the global config and per-position configs from the server by POST, using
 * BaseNetController's request builder. Global results go to GlobalConfigCache. Position results
 * are kept in a memory map and in MMKV, and getPositionConfig fills the map from MMKV on a miss,
 * so a saved config is available after a restart before any fetch. The bid getters read the
 * current global config and fall back to 0, false or null when there is none.
 */
package com.telmeno.core.adcore.ad.loader.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.PositionConfigCallback;
import unnamed.StringResolver;

/**
 * 广告配置：从服务端取全局配置和广告位配置，广告位配置存入 MMKV 供下次启动使用
 */
public class ConfigManager extends BaseNetController {
    private static final String TAG = "ConfigManager";
    private final Map<String, PositionConfigBean> positionConfigs = new HashMap<>();

    private ConfigManager() {
        super(AdCore.getContext());
    }

    private static class Holder {
        /**
         * The holder class gives a lazily built singleton: the JVM initialises it on the first
         * getInstance call. The constructor needs AdCore to be initialised by then, because it
         * takes its context from there.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        return StringResolver.lookup("");
    }

    /** 先用上次保存的全局配置，再向服务端取新的 */
    public void fetchGlobalConfig() {
        // Called first so the stored config is loaded, and its limits applied, before the network
        // reply, which may never arrive.
        GlobalConfigCache.getGlobalConfig();
        requestBuilder().Url(getUrl(StringResolver.lookup(""))).Json(new JSONObject())
                .Success(response -> GlobalConfigCache.setGlobalConfig(JSON.parseObject(response.toString(), GlobalConfigBean.class)))
                .Fail(error -> LogUtils.loge(TAG, "global config: " + error.getMessage()))
                .Method(Request.Method.POST).build().request();
    }

    public void fetchPositionConfig(String positionId, PositionConfigCallback callback) {
        JSONObject json = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with whatever the
        // body holds.
        try {
            json.put(StringResolver.lookup(""), positionId);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        requestBuilder().Url(getUrl(StringResolver.lookup(""))).Json(json)
                .Success(response -> {
                    PositionConfigBean config = JSON.parseObject(response.toString(), PositionConfigBean.class);
                    // Saved before the callback so the caller's getPositionConfig already sees it.
                    // The storage key is the id inside the reply, not the requested positionId.
                    savePositionConfig(config);
                    callback.onConfigLoaded(config);
                })
                .Fail(error -> callback.onError(-1, error.getMessage()))
                .Method(Request.Method.POST).build().request();
    }

    public synchronized PositionConfigBean getPositionConfig(String positionId) {
        // Returns null when neither memory nor MMKV holds the id. A stored value is parsed once
        // and then served from the map.
        PositionConfigBean config = positionConfigs.get(positionId);
        if (config == null) {
            String json = MMKVUtils.mmkvWithID("ad_position_config").getString(positionId, null);
            if (!TextUtils.isEmpty(json)) {
                config = JSON.parseObject(json, PositionConfigBean.class);
                positionConfigs.put(positionId, config);
            }
        }
        return config;
    }

    public synchronized void savePositionConfig(PositionConfigBean config) {
        positionConfigs.put(config.getPositionId(), config);
        MMKVUtils.mmkvWithID("ad_position_config").putString(config.getPositionId(), JSON.toJSONString(config));
    }

    public int getBidMode() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null ? config.bidMode : 0;
    }

    public boolean isJsonBidding() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null && config.jsonBidding;
    }

    public String getBidParam() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null ? config.bidParam : null;
    }

    public boolean isSkipAdmPrice() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null && config.skipAdmPrice;
    }

    public boolean isPrimeRitEnabled() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null && config.primeRitEnabled;
    }
}
