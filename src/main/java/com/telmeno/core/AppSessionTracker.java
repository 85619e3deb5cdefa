/*
 * Measures app usage sessions from activity lifecycle callbacks and reports each session's
 * duration together with a per-day launch count. Nothing is tracked until the target activity is
 * first resumed, which creates the TaskScheduler that runs SessionReportTask. That task reports
 * the session, then resets it on the UI thread. When no activity remains resumed, the session is
 * marked paused and the task runs at once, so the next resume starts a fresh session. The daily
 * count and its day-of-year are persisted through SharePrefenceUtils and restart when the day
 * changes.
 */
package com.telmeno.core;

import android.app.Activity;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.common.SessionStatReporter;

import java.util.Calendar;

import unnamed.StringResolver;

public class AppSessionTracker {
    public static final  String SESSION_COUNT_KEY    = StringResolver.lookup("");
    public static final  String DAY_KEY = StringResolver.lookup("");
    public static final  String TAG                  = StringResolver.lookup("");
    private final  String targetActivityName;
    private int             dailyCount;
    private int             dailyDay ;
    private SharePrefenceUtils prefs;
    private TaskScheduler timer;
    private final Runnable tickRunnable;
    /**
     * A value of 0 means no session is running. `onActivityResumed` starts a new session only in
     * that state.
     */
    private long            sessionStartMs;
    private long            sessionDurationMs;
    /**
     * Set when the last visible activity stops. `startSession` consumes it and leaves
     * `sessionStartMs` at 0 instead of restarting the clock.
     */
    private boolean paused;
    // 简单类名包含其中任一项的Activity在启动时不算作一次session
    public final static String[]       excludedNames = new String[]{};

    /**
     * Posting the reset to the UI thread keeps `startSession` on the same thread as the lifecycle
     * callbacks that read the session fields.
     */
    private class SessionReportTask implements Runnable {
        @Override
        public void run() {
            reportSession();
            ThreadUtils.runInUIThread(tickRunnable);
        }
    }

    private long getSessionElapsedTime() {
        long time = System.currentTimeMillis();
        return time - sessionStartMs;
    }

    /**
     * With `update` false, this only rolls the day over. For example, with stored day 100 and
     * today 101, the count becomes 1 and the day becomes 101 whatever `update` is.
     */
    private void updateDailyCount(boolean update) {
        Calendar cal = Calendar.getInstance();
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        if (dailyDay == dayOfYear) {
            if (update) {
                // for same day, count+1
                dailyCount++;
            }
        } else {
            // clear daily count on new day comes
            dailyCount = 1;
            dailyDay = dayOfYear;
        }
    }

    public AppSessionTracker(String targetActivity) {
        targetActivityName = targetActivity;
        tickRunnable = ()-> onTimerTick();
        sessionStartMs = 0;
        sessionDurationMs = 0;
        paused = false;
        loadState();
    }

    private boolean isTargetActivity(Activity activity){
        return activity.getClass().getCanonicalName().equals(targetActivityName);
    }


    private boolean isExcluded(String name) {
        for (String s : excludedNames) {
            if (name.contains(s)) {
                return true;
            }
        }
        return false;
    }

    private int  getSessionDurationSeconds() {
        // Integer division truncates: 59999 ms becomes 59 seconds.
        return (int) (sessionDurationMs / 1000);
    }

    /**
     * On a new day the count resets to 0 here, not 1, because no launch has been counted yet. The
     * first `onActivityCreated` then raises it to 1.
     */
    private void loadState() {
        // Requires AdCore's application to be available when the tracker is constructed.
        prefs = new SharePrefenceUtils(AdCore.getApplication(), StringResolver.lookup(""));
        dailyCount = prefs.getInt(StringResolver.lookup(""));
        dailyDay =  prefs.getInt(StringResolver.lookup(""));
        Calendar cal = Calendar.getInstance();
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        if (dailyDay != dayOfYear) {
            // clear daily count on new day comes
            dailyCount = 0;
            dailyDay = dayOfYear;
        }
    }


    private boolean hasTimer() {
        return timer != null;
    }

    private void onTimerTick() {
        LogUtils.logi(TAG, StringResolver.lookup(""));
        startSession();
    }


    /**
     * The report itself runs on a background executor. Only the persisted count is updated here.
     */
    private void reportSession() {
        sessionDurationMs = getSessionElapsedTime();
        updateDailyCount(false);
        saveState();
        CommonCachedExecutors.runInThread(new SessionStatReporter(sessionDurationMs, dailyCount));
    }

    /**
     * After a pause, the start stays at 0 so the next resume opens a new session. On a periodic
     * tick in the foreground, the clock restarts now, so each report covers the span since the
     * previous reset.
     */
    private void startSession() {

        if (paused) {
            // pause过,则不算作新session
            paused = false;
            sessionStartMs = 0;
        } else {
            sessionStartMs = System.currentTimeMillis();
        }
        sessionDurationMs = 0;
    }


    private void saveState() {
        prefs.putInt(StringResolver.lookup(""), dailyCount);
        prefs.putInt(StringResolver.lookup(""),dailyDay);
    }

    /**
     * The timer is created once, on the first resume of the target activity; resumes before that
     * are ignored. Afterwards a running session only refreshes its duration, while an idle one
     * starts unless the activity's simple name is excluded.
     */
    public void onActivityResumed(Activity activity,int resumedCount) {
        if (timer == null){
            if(isTargetActivity(activity)){
                timer = new TaskScheduler();
                timer.start(new SessionReportTask(), 60 * 1000, 3 * 60 * 1000);
                LogUtils.logi(TAG, StringResolver.lookup(""));
            }
        }
        if (hasTimer()) {
            LogUtils.logi(TAG, StringResolver.lookup(""));
            if (sessionStartMs != 0) {
                sessionDurationMs = getSessionElapsedTime();
                String msg = StringResolver.lookup("") + getSessionDurationSeconds() + StringResolver.lookup("");
                LogUtils.logi(TAG, msg);

            } else {
                String name = activity.getClass().getSimpleName();
                if (!isExcluded(name)) {
                    sessionStartMs = System.currentTimeMillis();
                    if (timer != null) {
                        timer.schedule();
                    }
                    LogUtils.logi(TAG, StringResolver.lookup(""));
                } else {
                    LogUtils.logw(TAG, StringResolver.lookup("") + name);
                }
            }
        }
    }

    /**
     * Counts launches of the target activity per day and persists the count immediately.
     */
    public void onActivityCreated(Activity activity) {
        if (!isTargetActivity(activity)){
            return;
        }
        updateDailyCount(true);
        saveState();
    }

    /**
     * `resumedCount` 0 means no activity is left resumed. For example, resume at T0 then stop at
     * T0+90s reports 90000 ms, and the tick then consumes `paused` and sets the start to 0.
     */
    public void onActivityStopped(Activity activity,int resumedCount) {
        if (!hasTimer()) {
            return;
        }
        sessionDurationMs = getSessionElapsedTime();
        if (resumedCount == 0) {
            // An excluded activity going to the background leaves the session running and
            // unreported.
            if (isExcluded(activity.getClass().getSimpleName())) {
                String msg = StringResolver.lookup("") + activity.getClass().getSimpleName();
                LogUtils.logw(TAG, msg);
                return;
            }
            LogUtils.logi(TAG, StringResolver.lookup(""));
            paused = true;
            timer.runTask();
        }

        String msg = StringResolver.lookup("") + getSessionDurationSeconds() + StringResolver.lookup("");
        LogUtils.logi(TAG, msg);
    }

}
