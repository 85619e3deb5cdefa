/*
 * Exposes a few global config values for statistics. Each is read fresh from GlobalConfigCache, so
 * a newer config is seen at once. With no config yet, the flag is false and the values are null.
 */
package com.telmeno.core.adcore.ad.loader.config;

import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;

/**
 * 统计用到的全局配置项
 */
public class AdConfigCenter {
    private static final AdConfigCenter instance = new AdConfigCenter();

    public static AdConfigCenter getInstance() {
        return instance;
    }

    public static boolean isNewerUser() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null && config.newerUser;
    }

    public static Double getOpenShareEcpm() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null ? config.openShareEcpm : null;
    }

    public String getConfigVersion() {
        GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
        return config != null ? config.configVersion : null;
    }
}
