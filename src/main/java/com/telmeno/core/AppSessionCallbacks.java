/*
 * Forwards activity lifecycle events to an AppSessionTracker along with a running count of resumed
 * activities: resume increments before notifying, pause decrements, and stop reports the count as
 * it stands after that pause.
 */
package com.telmeno.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Feeds the session tracker from the activity lifecycle, counting the resumed activities.
 */
public class AppSessionCallbacks implements Application.ActivityLifecycleCallbacks {
    private final AppSessionTracker tracker;
    private int resumedCount;

    public AppSessionCallbacks(AppSessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        tracker.onActivityCreated(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pre-increment so the tracker sees a count that includes this activity; the first resume
        // from zero passes 1.
        tracker.onActivityResumed(activity, ++resumedCount);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stop comes after pause, so this count already excludes the stopping activity; 0 means no
        // counted activity is resumed.
        tracker.onActivityStopped(activity, resumedCount);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
