/*
 * Drops cached statistics events by name: accept answers true (drop) only when a set was given and
 * it holds the event's key; the event's JSON is never looked at.
 */
package com.telmeno.core.statistics;

import com.telmeno.core.statistics.support.StatFilter;

import java.util.Set;

import org.json.JSONObject;

/**
 * The statistics cache's filter: drops the events named in the given set (none when it is null).
 */
public class StatCacheHandler implements StatFilter {
    private final Set<String> droppedEvents;

    public StatCacheHandler(Set<String> droppedEvents) {
        this.droppedEvents = droppedEvents;
    }

    @Override
    public boolean accept(String key, JSONObject value) {
        return droppedEvents != null && droppedEvents.contains(key);
    }
}
