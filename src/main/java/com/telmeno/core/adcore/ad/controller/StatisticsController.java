/*
 * Singleton that forwards named events with JSON parameters to StatisticsManager, using the
 * application context.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONObject;

/**
 * Takes the ad core's statistics events into the SDK's statistics.
 */
public class StatisticsController {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile StatisticsController instance;
    private final Context context;

    private StatisticsController(Context context) {
        // Keeps the application context so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static StatisticsController getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsController.class) {
                if (instance == null) {
                    instance = new StatisticsController(context);
                }
            }
        }
        return instance;
    }

    public void addEvent(String eventName, JSONObject params) {
        StatisticsManager.getIns(context).doStatistics(eventName, params);
    }
}
