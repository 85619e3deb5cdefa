/*
 * Runs the Start test from a plain main method through JUnitCore, prints each failure's trace and
 * exits with status 0 on success and 1 otherwise.
 */
package com.xmile.hongbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the host: the Application, then
 * AppActivity through its lifecycle, idling the main looper through the start-up sequence.
 * The app's log goes to the console (robolectric.logging=stdout).
 */
public class Launcher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() {
            // Android creates the manifest's content providers at start (androidx.startup runs
            // ProcessLifecycleOwner); Robolectric leaves that to the host.
            Robolectric.setupContentProvider(InitializationProvider.class);
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            // Idling the main looper for 70 simulated seconds runs the posted and delayed start-up
            // work that falls in that window before the activity is taken down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
            // Pause, stop and destroy run in this order, as Android does when it closes the
            // activity.
            controller.pause().stop().destroy();
        }
    }
}
