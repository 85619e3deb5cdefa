/*
 * Maps the config item's ad type to an AdSourceType: 1 splash, 2 reward video, 3 full video, 4
 * feed, 5 interaction, anything else null. It reads the loader's protected config item directly,
 * since both classes share a package.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 由广告源配置的广告类型得出广告形式
 */
public final class AdSourceTypeResolver {

    public static AdSourceType resolve(AdLoader loader) {
        switch (loader.positionConfigItem.getAdType()) {
            case 1:
                return AdSourceType.SPLASH;
            case 2:
                return AdSourceType.REWARD_VIDEO;
            case 3:
                return AdSourceType.FULL_VIDEO;
            case 4:
                return AdSourceType.FEED;
            case 5:
                return AdSourceType.INTERACTION;
            default:
                return null;
        }
    }
}
