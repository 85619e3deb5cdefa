/*
 * A Runnable, so the report can be posted to a background thread. run builds the params and hands
 * them to the statistics manager under the app_session event.
 */
package com.telmeno.core.common;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one session length and the day's launch count as a statistics event.
 */
public class SessionStatReporter implements Runnable {
    public static final String EVENT = "app_session";
    private final long durationMs;
    private final int dailyCount;

    public SessionStatReporter(long durationMs, int dailyCount) {
        this.durationMs = durationMs;
        this.dailyCount = dailyCount;
    }

    @Override
    public void run() {
        try {
            // Example: a 5000 ms session as the third launch of the day sends duration_ms 5000 and
            // daily_count 3. A JSONException is only printed, and the event is then dropped.
            JSONObject params = new JSONObject().put("duration_ms", durationMs).put("daily_count", dailyCount);
            StatisticsManager.getIns(AdCore.getContext()).doStatistics(EVENT, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
