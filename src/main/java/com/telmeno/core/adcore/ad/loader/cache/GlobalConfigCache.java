/*
 * Keeps the single global ad config in memory. It reads the config once from MMKV on first access
 * and writes every new one back. Whenever the config changes, its show and impression limits are
 * pushed to EventDispatcher.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.EventDispatcher;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.base.utils.MMKVUtils;

/**
 * 全局配置：内存中的当前配置，并存入 MMKV 供下次启动使用
 */
public final class GlobalConfigCache {
    private static final String KEY = "global_config";
    private static GlobalConfigBean globalConfig;
    private static boolean loaded;

    public static synchronized GlobalConfigBean getGlobalConfig() {
        if (!loaded) {
            // The flag is set before reading, so an empty or missing stored value is not read
            // again. getGlobalConfig then returns null until setGlobalConfig runs.
            loaded = true;
            String json = MMKVUtils.mmkvWithID("ad_config").getString(KEY, null);
            if (!TextUtils.isEmpty(json)) {
                apply(JSON.parseObject(json, GlobalConfigBean.class));
            }
        }
        return globalConfig;
    }

    public static synchronized void setGlobalConfig(GlobalConfigBean config) {
        loaded = true;
        MMKVUtils.mmkvWithID("ad_config").putString(KEY, JSON.toJSONString(config));
        apply(config);
    }

    private static void apply(GlobalConfigBean config) {
        globalConfig = config;
        EventDispatcher.getInstance().updateLimits(config.showWindowSeconds, config.showLimit,
                config.impressionPercent, config.impressionWhitelist);
    }
}
