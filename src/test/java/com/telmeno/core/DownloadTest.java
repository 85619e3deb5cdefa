/*
 * Drives DownloadHelper end to end: the APK URL is enqueued with DownloadManager to a destination
 * ending in the game name, a completion broadcast leads to an install activity that may read the
 * file's URI, and afterwards no receivers remain registered.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enqueuesTheApkAndPromptsTheInstallWhenDone() throws Exception {
        // the download service's name is a hidden string (blank here): the device answers it under that name
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", dm);
        ShadowDownloadManager downloads = shadowOf(dm);

        // downloadAsync enqueues off the calling thread, so the test polls up to 100 times at 50
        // ms for the request to appear.
        DownloadHelper.getInstance(app).downloadAsync("game", "http://127.0.0.1:8080/game.apk", "com.example.game", false);
        for (int i = 0; i < 100 && downloads.getRequestCount() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, downloads.getRequestCount());
        // The single enqueued row supplies the id that the completion broadcast must carry.
        Cursor enqueued = dm.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals("http://127.0.0.1:8080/game.apk", shadowOf(request).getUri().toString());
        // Only the destination's ending is checked; its directory is left to the helper.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("game"));

        // the system tells the download receiver (the one without a data scheme) that it completed
        Intent done = new Intent("").putExtra("", id);
        // Delivers the broadcast by hand only to receivers whose filter has no data scheme; the
        // others are skipped.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().countDataSchemes() == 0) {
                receiver.getBroadcastReceiver().onReceive(app, done);
            }
        }
        // Runs whatever the receiver posted to the main looper before looking for the started
        // activity.
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        // The install intent must grant read access to the file URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // nothing else pending: the receivers are released
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }
}
