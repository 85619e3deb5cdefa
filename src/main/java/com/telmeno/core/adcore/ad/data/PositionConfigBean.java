/*
 * Configuration of one ad position, with Lombok @Data generating getters, setters, equals,
 * hashCode and toString. The mode helpers compare priceMode against a single value each, so a
 * value outside 0 to 3 makes all four false.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.List;

import lombok.Data;

/**
 * 广告位配置：广告位的策略（价格模式、上下限、超时）与按顺序请求的广告源
 */
@Data
public class PositionConfigBean {
    private String positionId;
    private int adPositionType;
    private String strategyId;
    private String strategyName;
    /** 0 标准，1 最高价，2 混合，3 最低价 */
    private int priceMode;
    /**
     * Boxed, so either price bound can be null.
     */
    private Double maxPrice;
    private Double minPrice;
    /** 单个广告源的加载超时（毫秒），0 不限 */
    private long timeout;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private List<PositionConfigItem> adConfig;

    public boolean isStandardMode() {
        return priceMode == 0;
    }

    public boolean isMaxPriceMode() {
        return priceMode == 1;
    }

    public boolean isMixedMode() {
        return priceMode == 2;
    }

    public boolean isMinPriceMode() {
        return priceMode == 3;
    }

    @Data
    public static class PositionConfigItem {
        private String id;
        private String sourceType;
        private int adType;
        private int adPositionType;
        private String placementId;
        private double ecpm;
        /** 5 为竞价广告源 */
        private int biddingType;
        /** 0 SDK 默认，1 静音，其他 有声 */
        private int muteMode;
        private String bidParams;
    }
}
