/*
 * Contract for keeping statistics events by key until flush sends them on.
 */
package com.telmeno.core.statistics;

import org.json.JSONObject;

/**
 * A store of statistics events: keeps them, and sends them on when flushed.
 */
public interface StatStore {
    void save(String key, JSONObject value);

    void flush();
}
