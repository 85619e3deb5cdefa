/*
 * Limits how often a module/slot event may occur within a sliding time window. While enabled,
 * onReport marks a key as pending for one event name, and onReportCount turns a pending key into a
 * timestamp. onReportResult acts for one slot value on non-default requests: it evicts old
 * timestamps and returns 6 once timestamps plus pending keys reach the limit, otherwise 0. For
 * example, a 60 s window and a limit of 3, with two recent timestamps and one pending key, give 3
 * and so return 6.
 */
package com.telmeno.core;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import unnamed.StringResolver;

public class SlidingWindowFrequencyGuard implements EventReporter {
    private boolean enabled;
    private int limit;
    /**
     * A set, so a key that is already pending is added only once and counts once.
     */
    private Set pendingKeys;
    /**
     * Each entry is appended with the monotonic clock at append time, so the queue stays oldest
     * first.
     */
    private LinkedList<Long> timestamps;
    /**
     * Zero keeps the guard disabled until configure sets a positive value.
     */
    private int windowSeconds = 0;

    public SlidingWindowFrequencyGuard() {
        this.limit = 0;
        this.enabled = false;
        this.pendingKeys = new HashSet();
        this.timestamps = new LinkedList<>();
        this.limit = 0;
        this.enabled = false;
    }

    private String buildKey(String moduleName, String slotId) {
        return moduleName + StringResolver.lookup("") + slotId;
    }

    private void evictExpired() {
        while (true) {
            Long peek = this.timestamps.peekFirst();
            // The queue is oldest first, so eviction stops at the first entry still inside the
            // window; with a 30 s window, an entry exactly 30000 ms old is removed because the
            // test is >=.
            if (peek != null && SystemClock.elapsedRealtime() - peek >= this.windowSeconds * 1000) {
                this.timestamps.poll();
            } else {
                return;
            }
        }
    }

    @Override // com.telmeno.core.EventReporter
    public void onReport(String moduleName, String slotId, String eventName) {
        if (!this.enabled || !StringResolver.lookup("").equals(eventName)) {
            return;
        }
        this.pendingKeys.add(buildKey(moduleName, slotId));
    }

    @Override // com.telmeno.core.EventReporter
    public void onReportCount(String moduleName, String slotId, String eventName, int strategyValue, String occurTime) {
        if (!this.enabled || !StringResolver.lookup("").equals(eventName)) {
            return;
        }
        // Only a key that was pending becomes a timestamp, and removing it means a repeated count
        // for the same key is ignored.
        if (this.pendingKeys.remove(buildKey(moduleName, slotId))) {
            this.timestamps.offer(SystemClock.elapsedRealtime());
        }
    }

    @Override // com.telmeno.core.EventReporter
    public int onReportResult(String moduleName, String slotId, String eventName, boolean isDefault, boolean isPrevent) {
        if (!this.enabled || !StringResolver.lookup("").equals(slotId)) {
            return 0;
        }
        // Default requests are never limited and do not trigger eviction.
        if (isDefault) {
            return 0;
        }
        evictExpired();
        // Pending keys count against the limit as well as recorded timestamps.
        int reportCount = this.timestamps.size() + this.pendingKeys.size();
        StringBuffer msg = new StringBuffer(StringResolver.lookup(""));
        msg.append(moduleName);
        msg.append(StringResolver.lookup(""));
        msg.append(this.timestamps.size());
        msg.append(StringResolver.lookup(""));
        msg.append(StringResolver.lookup(""));
        msg.append(this.pendingKeys.size());
        msg.append(StringResolver.lookup(""));
        // Example: with a limit of 3, a count of 2 returns 0 and a count of 3 or more returns 6.
        if (reportCount < this.limit) {
            EventDispatcher.getInstance().logInfo(StringResolver.lookup(""), msg.toString());
            return 0;
        } else {
            msg.append(StringResolver.lookup(""));
            EventDispatcher.getInstance().logInfo(StringResolver.lookup(""), msg.toString());
            return 6;
        }
    }

    public void configure(int windowSeconds, int limit) {
        this.windowSeconds = windowSeconds;
        this.limit = limit;
        // Both values must be positive; otherwise every callback returns early or returns 0, and
        // existing timestamps and pending keys are kept rather than cleared.
        this.enabled = windowSeconds > 0 && limit > 0;
        EventDispatcher.getInstance().logInfo(StringResolver.lookup(""), StringResolver.lookup("") + windowSeconds + StringResolver.lookup("") + limit + StringResolver.lookup("") + (this.enabled ? StringResolver.lookup("") : StringResolver.lookup("")) + StringResolver.lookup(""));
    }
}
