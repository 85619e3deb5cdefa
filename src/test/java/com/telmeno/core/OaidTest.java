/*
 * Checks OAID handling in three steps. Application start must already have placed an identifier, a
 * name-based UUID of the build fingerprint, in the global data and the ad-core params. A fresh
 * OaidManager must obtain it again and persist it. OaidFetcher must report a missing app id and a
 * silent provider through its error callback. Answers go into a thread-safe list because they can
 * arrive on another thread.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.core.AdCore;
import com.xmile.hongbao.data.AppGlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final OaidFetcher.OaidCallback callback = new OaidFetcher.OaidCallback() {
        @Override
        public void OnOAIDAvalid(@NonNull String oaid) {
            heard.add(oaid);
        }

        @Override
        public void OnError(int error) {
            heard.add("error " + error);
        }
    };

    @Test
    public void obtainedAtStartAndStored() throws Exception {
        // Robolectric's Build.FINGERPRINT is fixed, so this UUID is the same value every component
        // is expected to hold.
        String oaid = UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString();
        assertEquals(oaid, AppGlobalData.OAID);
        assertEquals(oaid, AdCore.getParams().getOaid());

        // the manager is one per process: make this test's the first, which asks the device and stores the answer
        // (prefs name and key are hidden strings, blank here)
        Field instance = OaidManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static singleton makes getInstance build a new manager. Clearing AdCore's
        // value proves that obtainOaid sets it again.
        instance.set(null, null);
        AdCore.setOaid(null);
        OaidManager.getInstance(app).obtainOaid(app, null);
        assertEquals(oaid, AdCore.getParams().getOaid());
        assertEquals(oaid, app.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));
    }

    @Test
    public void shumengAnswerWithoutAppIdIsInvalid() throws Exception {
        new OaidFetcher(callback).fetchOaid(app, "");
        // Advances the main looper by 200 ms so posted work runs, then polls for an answer that
        // may come from another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        awaitAnswer();
        assertEquals(List.of("error -1"), heard);
    }

    @Test
    public void shumengSilentForThreeSecondsTimesOut() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and an app id given, nothing answers. Advancing the main clock 3
        // seconds fires the timeout, reported as error 500. The sleep lets any off-thread delivery
        // land before the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        new OaidFetcher(callback).fetchOaid(app, "app-id");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
        assertEquals(List.of("error 500"), heard);
    }

    /**
     * Polls up to 100 times 20 ms (about 2 seconds) without failing. The caller's assertEquals
     * reports a missing or wrong answer.
     */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
        }
    }
}
