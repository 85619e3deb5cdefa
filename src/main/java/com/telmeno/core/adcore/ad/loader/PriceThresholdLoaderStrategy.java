/*
 * Applies a configured price bound to the loading flow that BaseAdLoaderStrategy runs for one ad
 * position. In max-price mode, a loaded or cached ad passes when its eCPM is at most the cap. In
 * min-price mode, it passes when its eCPM is below the floor. A passing loader stops the request
 * and error hand-offs to the base class. A failing loader is marked done, reported as an error and
 * followed by the next load. All three paths share the isPriceWithinLimit test and the log prefix
 * that the constructor builds once.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringResolver;

/**
 * 配置了成本线的广告加载策略。
 */
public class PriceThresholdLoaderStrategy extends BaseAdLoaderStrategy {

    /**
     * Builds logPrefix from the strategy name, the strategy id, the ad position id and a mode
     * label. The mode checks run in order, so if several mode flags were true the first one
     * (standard, then max, mixed, min) chooses the label. Only min-price mode also replaces the
     * leading prefix.
     */
    public PriceThresholdLoaderStrategy(PositionConfigBean strategy) {
        super(strategy);
        String prefix = StringResolver.lookup("");
        String modeLabel;
        if (config.isStandardMode()) {
            modeLabel = StringResolver.lookup("");
        } else if (config.isMaxPriceMode()) {
            modeLabel = StringResolver.lookup("");
        } else if (config.isMixedMode()) {
            modeLabel = StringResolver.lookup("");
        } else if (config.isMinPriceMode()) {
            modeLabel = StringResolver.lookup("");
            prefix = StringResolver.lookup("");
        } else {
            modeLabel = "";
        }
        logPrefix = prefix + StringResolver.lookup("") + strategyName + StringResolver.lookup("") + strategy.getStrategyId()
                + StringResolver.lookup("") + adPositionId + StringResolver.lookup("")
                + modeLabel + StringResolver.lookup("");
    }

    @Override
    public void onActivityResult(Activity activity, int resultCode) {
    }

    @Override
    protected boolean canShow(AdLoader loader){
        return false;
    }

    @Override
    public boolean isCachedAd() {
        return false;
    }

    /**
     * A loader counts only if it exists and has either finished loading or holds a cached ad. A
     * null loader therefore always goes to the base handling.
     */
    private boolean isLoaderUsable(AdLoader loader) {
        return loader != null && (loader.isLoadSuccess() || loader.hasCache());
    }

    /**
     * 最高价模式下价格不高于上限，最低价模式下价格低于下限时返回true
     */
    private boolean isPriceWithinLimit(AdLoader loader) {
        // Example: in max mode with cap 5.0, eCPM 4.0 or 5.0 gives true and 6.0 gives false. A
        // missing cap is read as 0, so any positive eCPM fails. In min mode with floor 3.0, eCPM
        // 2.5 gives true and 3.0 gives false. A missing floor, and every other mode, gives false.
        boolean result = true;
        double ecpm = loader.getEcpm();
        LogUtils.logi(tag, logPrefix + StringResolver.lookup("") + ecpm);
        if (config.isMaxPriceMode()) {
            Double limit = config.getMaxPrice();
            if (config.getMaxPrice() == null) {
                limit = 0d;
            }
            LogUtils.logi(tag, logPrefix + StringResolver.lookup("") + limit);
            if (ecpm <= limit) {
                result = true;
            } else {
                result = false;
            }
        } else if (config.isMinPriceMode()) {
            Double minPrice = config.getMinPrice();
            LogUtils.logi(tag, logPrefix + StringResolver.lookup("") + minPrice);
            if (minPrice != null) {
                if (ecpm < minPrice) {
                    result = true;
                } else {
                    result = false;
                }
            } else{
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onAdRequest(AdLoader loader) {
        LogUtils.logd(tag, logPrefix + StringResolver.lookup(""));
        // Only a usable loader whose price passes is kept from the base request handling; every
        // other case goes on as usual.
        if (!isLoaderUsable(loader) || !isPriceWithinLimit(loader) ){
            super.onAdRequest(loader);
        } else {
            LogUtils.logw(tag, logPrefix + StringResolver.lookup("") + loader.getSourceName() + StringResolver.lookup("") + loader.getAdPositionId() +
                    StringResolver.lookup("") + loader.getEcpm() + StringResolver.lookup(""));
        }
    }

    @Override
    public void onAdError(String error, AdLoader loader) {
        LogUtils.logd(tag, logPrefix + StringResolver.lookup(""));
        if (!isLoaderUsable(loader) || !isPriceWithinLimit(loader) ){
            super.onAdError(error, loader);
        } else {
            LogUtils.logw(tag, logPrefix + StringResolver.lookup("") + loader.getSourceName() + StringResolver.lookup("") + loader.getAdPositionId() +
                    StringResolver.lookup("") + loader.getEcpm() + StringResolver.lookup(""));
        }
    }

    @Override
    protected void onLoaderSwitch(AdLoader currentSucLoader, AdLoader newLoader) {
        if (currentSucLoader != null) {
            double price = currentSucLoader.getEcpm();
            LogUtils.logi(tag, logPrefix + StringResolver.lookup(""));
            // On the failing branch, onAdError runs its own check, sees the same failed price and
            // hands the error to the base class. Only after that does continueLoad start the next
            // loader.
            if(isPriceWithinLimit(currentSucLoader)) {
                if (config.isMaxPriceMode()) {
                    loadRecord.append(StringResolver.lookup(""));
                    LogUtils.logi(tag, logPrefix + StringResolver.lookup(""));
                } else if (config.isMinPriceMode()) {
                    loadRecord.append(StringResolver.lookup(""));
                    LogUtils.logi(tag, logPrefix + StringResolver.lookup("") + currentSucLoader.loaderKey
                            + StringResolver.lookup("") + price + StringResolver.lookup(""));
                }
                markLoaderDone(currentSucLoader);
            } else {
                loadRecord.append(StringResolver.lookup(""));
                markLoaderDone(currentSucLoader);
                onAdError(errorMessage, currentSucLoader);
                continueLoad(currentSucLoader);
            }
        }
    }
}
