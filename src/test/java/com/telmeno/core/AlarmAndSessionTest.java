/*
 * Robolectric tests for two timing paths: AlarmScheduler firing a callback with its id, re-arming
 * at the longer interval and then cancelling; and session statistics, where reported durations
 * must match the foreground stretches the test drives and leave out the ten minutes spent in
 * background.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.telmeno.core.common.SessionStatReporter;
import com.telmeno.core.statistics.StatisticsTest;
import com.xmile.hongbao.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmFiresAndRearms() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // the scheduler asks for the alarm service under a hidden name (blank here): the test answers it
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return name.isEmpty() ? alarms : super.getSystemService(name);
            }
        };
        // The scheduler gets an action name derived from the package; the wrapping context answers
        // its alarm service lookup.
        AlarmScheduler scheduler = new AlarmScheduler(context, app.getPackageName() + ".heartbeat");
        List<Integer> fired = new ArrayList<>();
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        long now = System.currentTimeMillis();
        // Schedules id 4 with 5 and 25 minute values; the assertions expect the first alarm about
        // 5 minutes out and, after it fires, the next about 25 minutes from the test's start.
        scheduler.schedule(4, 5 * 60 * 1000, 25 * 60 * 1000, true, fired::add);
        ShadowAlarmManager.ScheduledAlarm first = shadowAlarms.peekNextScheduledAlarm();
        // One second of slack covers the time between reading now and scheduling.
        assertEquals(5 * 60 * 1000, first.getTriggerAtMs() - now, 1000);

        shadowAlarms.fireAlarm(first);
        // The callback only shows up in fired after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4), fired);
        // Because the alarm fired almost at once, 25 minutes from now and 25 minutes from the
        // firing coincide within the slack.
        assertEquals(25 * 60 * 1000, shadowAlarms.peekNextScheduledAlarm().getTriggerAtMs() - now, 1000);

        scheduler.cancel(4);
        // Cancelling id 4 must leave no alarm pending at all.
        assertNull(shadowAlarms.peekNextScheduledAlarm());
    }

    @Test
    @Config(instrumentedPackages = "com.telmeno.core") // its clock is then the looper's
    public void sessionTrackerReportsDurationsAcrossBackgroundAndForeground() throws Exception {
        // Resets statistics state so events from earlier tests do not appear in the cache.
        StatisticsTest.restartStatistics(app);
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        // Idling the main looper also moves the clock forward, as the Config comment states.
        idle(Duration.ofSeconds(60));
        // One full minute in foreground must already produce a 60 s entry.
        assertEquals(List.of(60L), sessionDurations(1));
        idle(Duration.ofSeconds(30));
        activity.pause().stop();
        // Stopping closes the next stretch: 30 s since the first entry, not 90.
        assertEquals(List.of(60L, 30L), sessionDurations(2));

        idle(Duration.ofMinutes(10));
        // The ten minutes in background before this restart must not show up in any duration.
        activity.restart().resume();
        idle(Duration.ofMinutes(3));
        // Three foreground minutes give a 180 s entry.
        assertEquals(List.of(60L, 30L, 180L), sessionDurations(3));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The session lengths (s) reported so far, once count of them are in the statistics cache (they are saved on a worker thread). */
    private List<Long> sessionDurations(int count) throws Exception {
        // Polls up to 100 times at 20 ms, about two seconds, re-reading the whole cache each pass;
        // clearing first keeps lines from being counted twice.
        List<Long> durations = new ArrayList<>();
        for (int wait = 0; wait < 100 && durations.size() < count; wait++) {
            Thread.sleep(20);
            durations.clear();
            for (String line : StatisticsTest.cached(app).split("\n")) {
                if (line.contains(SessionStatReporter.EVENT)) {
                    // Converts milliseconds to whole seconds with rounding, e.g. 59600 ms gives
                    // 60.
                    durations.add(Math.round(new JSONObject(line).getJSONObject("properties").getLong("duration_ms") / 1000.0));
                }
            }
        }
        // May hold fewer than count entries after the timeout; the caller's assertEquals then
        // fails showing the list.
        return durations;
    }
}
