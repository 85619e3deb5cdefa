/*
 * Revenue hook for loaded and shown ads in which every method is a no-op default, so an
 * implementer overrides only the events it needs; priority and type id default to 0.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 广告收益统计：加载成功时 onAdLoad，展示时 reportRevenue 与 increaseCount
 */
public interface AdRevenueListener {
    default int getPriority() {
        return 0;
    }

    default int getTypeId() {
        return 0;
    }

    default void setCallback(RevenueCallback callback) {
    }

    default void onAdLoad(AdLoader adLoader, RevenueCallback callback) {
    }

    default void reportRevenue(AdLoader loader, RevenueCallback callback) {
    }

    default void increaseCount(RevenueCallback callback) {
    }
}
