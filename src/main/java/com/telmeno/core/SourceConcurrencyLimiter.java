/*
 * A loader pool whose name is the ad source type it limits, one pool per source type.
 */
package com.telmeno.core;

/**
 * 同一广告源同时请求的加载器数量上限
 */
public class SourceConcurrencyLimiter extends AdLoaderPool {
    private final String sourceType;

    public SourceConcurrencyLimiter(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getPoolName() {
        return sourceType;
    }
}
