/*
 * Immutable record of a loaded ad, identifying it by ad id and by source name and id and carrying
 * its eCPM; every field is set once in the constructor.
 */
package com.telmeno.core.adcore.ad.data;

/**
 * 已加载广告的信息，广告位用于上报和日志
 */
public class AdInfo {
    private final String adId;
    private final String sourceName;
    private final String sourceId;
    private final double ecpm;

    public AdInfo(String adId, String sourceName, String sourceId, double ecpm) {
        this.adId = adId;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.ecpm = ecpm;
    }

    public String getAdId() {
        return adId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
