/*
 * Single-method filter the statistics cache can ask about each event, given its key and JSON,
 * before keeping it.
 */
package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/**
 * Decides which statistics events are not cached: true drops the event (it is only logged).
 */
public interface StatFilter {
    boolean accept(String key, JSONObject value);
}
