/*
 * Process-wide singleton that keeps the latest bid outcome for each ad position id as a string
 * map. It hands the map back only to bidding requests. Both methods are synchronized on the
 * instance, so a write and a read from different threads never interleave.
 */
package com.telmeno.core.adcore.core.managers;

import android.util.ArrayMap;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringResolver;

/**
 * 各代码位最近一轮竞价的结果，竞价广告源下次请求时带上
 */
public class BidRecordManager {
    private static final BidRecordManager instance = new BidRecordManager();
    private final Map<String, ArrayMap<String, String>> records = new HashMap<>();

    public static BidRecordManager getInstance() {
        return instance;
    }

    public synchronized void recordBid(AdLoader loader, AdLoader winner) {
        // A fresh map is built on every call, so the new record replaces the position's whole
        // previous record rather than merging into it.
        ArrayMap<String, String> record = new ArrayMap<>();
        record.put(StringResolver.lookup(""), String.valueOf(loader.getEcpm()));
        record.put(StringResolver.lookup(""), String.valueOf(winner.getEcpm()));
        record.put(StringResolver.lookup(""), winner.getSourceName());
        // Reference comparison: the value is "true" only when this loader is the very winner
        // object.
        record.put(StringResolver.lookup(""), String.valueOf(loader == winner));
        records.put(loader.getPositionId(), record);
    }

    public synchronized ArrayMap<String, String> getBaiduParams(String positionId, boolean bidding) {
        // Non-bidding callers always get null. Bidding callers also get null until recordBid has
        // stored something for that position.
        return bidding ? records.get(positionId) : null;
    }
}
