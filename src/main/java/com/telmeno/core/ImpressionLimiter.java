/*
 * Tracks, per SDK source and calendar day, which sources have sent a particular count and tag for
 * one ad id. When enabled, it uses that record to return 5 for a configured share of qualifying
 * results. onReportCount adds a source on the matching count and tag, and removes it on any other
 * report. onReportResult checks the set for whitelisted ad types. configure must supply a
 * non-empty whitelist before either method has any effect.
 */
package com.telmeno.core;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import unnamed.StringResolver;

public class ImpressionLimiter implements EventReporter{
    /**
     * Compared against the count argument, not against an ad type.
     */
    private final int type = 20001;
    private final String scene = StringResolver.lookup("");
    /**
     * Day of month at the last reset; -1 until the first check.
     */
    private int day = -1;
    private boolean enabled = false;
    private int percent;
    private List<String> whitelist;
    private Set<String> seenKeys = new HashSet<>();

    /**
     * Only the day-of-month field is compared, so stored 14 and now 15 clears the set, while the
     * same date number in the next month does not.
     */
    private void resetDaily() {
        Calendar today = Calendar.getInstance();
        int now = today.get(Calendar.DATE);
        if (day == -1) {
            day = now;
        } else if (day != now){
            seenKeys.clear();
            day = now;
        }
    }

    @Override
    public void onReport(String adv, String reportType, String adSource) {

    }

    @Override
    public void onReportCount(String adType, String sdkSource, String adId, int count, String tag) {
        if(! enabled) {
            return;
        }
        if (!StringResolver.lookup("").equals(adId)) {
            return;
        }
        resetDaily();
        if (count == type && StringResolver.lookup("").equals(tag)) {
            String key = keyOf(sdkSource);
            // add returns false for a key already present, so each source is logged once per day.
            if (seenKeys.add(key)) {
                EventDispatcher.getInstance().logInfo(StringResolver.lookup(""),
                        StringResolver.lookup("") + sdkSource +
                        "   " + adType);
            }
        } else {
            if (seenKeys.remove(keyOf(sdkSource))) {
                EventDispatcher.getInstance().logInfo(StringResolver.lookup(""),
                        StringResolver.lookup("") + sdkSource + "   " + adType + count + "  " + tag);
            }
        }
    }

    @Override
    public int onReportResult(String adType, String sdkSource, String adId, boolean fromCache, boolean fromNewRequest) {
        if(! enabled) {
            return 0;
        }
        if (!StringResolver.lookup("").equals(adId)) {
            return 0;
        }
        // Only results neither from cache nor from a new request, with a non-empty whitelisted ad
        // type, are considered.
        if (!fromCache && !fromNewRequest && !TextUtils.isEmpty(adType)
                && whitelist != null && whitelist.contains(adType)) {
            resetDaily();
            if (seenKeys.contains(keyOf(sdkSource))) {
                Random r = new Random();
                // nextInt(100) yields 0 to 99, so percent 30 returns 5 for about 30 of 100 calls;
                // 0 never does, and 100 or more always does.
                if (r.nextInt(100) < percent) {
                    EventDispatcher.getInstance().logInfo(StringResolver.lookup(""),
                            StringResolver.lookup("") + sdkSource);
                    return 5;
                } else {
                    EventDispatcher.getInstance().logInfo(StringResolver.lookup(""),
                            StringResolver.lookup("") + sdkSource);
                }
            }
        }
        return 0;
    }

    private String keyOf(String sdkSource) {
        return sdkSource;
    }

    public void configure(int percent, List<String> whiteList) {
        this.percent = percent;
        this.whitelist = whiteList;
        // A null or empty whitelist disables the limiter, and both report methods then return at
        // once.
        enabled = whiteList != null && whiteList.size() > 0;
        String listString = whiteList != null? whiteList.toString() : StringResolver.lookup("");
        EventDispatcher.getInstance().logInfo(StringResolver.lookup(""),
                StringResolver.lookup("") +  percent
                + StringResolver.lookup("") + listString + StringResolver.lookup("")
                 + (enabled ? StringResolver.lookup("") : StringResolver.lookup("")) +
                 StringResolver.lookup(""));
    }
}
