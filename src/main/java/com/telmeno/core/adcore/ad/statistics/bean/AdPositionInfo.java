/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these fields. The
 * class carries ad position ids, names, strategy, limits and loading settings for statistics, with
 * no code of its own.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import lombok.Data;

/**
 * What the statistics report about an ad position: ids, names, strategy, limits and loading setup.
 */
@Data
public class AdPositionInfo {
    private String positionId;
    private String adPosId;
    private String adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private int showLimit;
    /**
     * Primitive number fields stay 0 when never set.
     */
    private double ecpmLimit;
    private double minEcpm;
    private String adExtra;
    private String requestConfig;
    private String sourceList;
    private int loadType;
    private int concurrency;
    private int repeatLoadCount;
    private boolean batchLoad;
    private long loadTimestamp;
    private long cacheDuration;
    private boolean autoRefresh;
    private int refreshInterval;
    private int sortOrder;
}
