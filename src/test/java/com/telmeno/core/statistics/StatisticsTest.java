/*
 * Tests the statistics pipeline under Robolectric: events held while the Android id is disabled,
 * the on-disk cache and its filter, and the remote filter config that ReportUtil applies. Each
 * test restarts the statistics singletons for the current Application. A listener on the shared
 * Volley queue records the body of every queued request in posted, so assertions read what would
 * go out without any server. The cache file in the app's files directory is read directly to see
 * what was kept.
 */
package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.xmile.hongbao.AppActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsonSpCache;
import unnamed.ReportUtil;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> posted = new ArrayList<>();
    /**
     * A body is recorded at REQUEST_QUEUED, so a request counts as posted as soon as it is queued,
     * whatever the network does later.
     */
    private final RequestQueue.RequestEventListener postedBodies = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            posted.add(body(request));
        }
    };

    @Before
    public void setUp() {
        restartStatistics(app);
        // tearDown removes the listener again, so later tests' requests don't land in this
        // instance's posted list.
        NetWorker.getRequestQueue(app).addRequestEventListener(postedBodies);
    }

    @After
    public void tearDown() {
        NetWorker.getRequestQueue(app).removeRequestEventListener(postedBodies);
    }

    /** Drops the statistics singletons an earlier test's Application made and starts them as MainApplication does. */
    public static void restartStatistics(Application app) {
        // Robolectric gives each test a new Application. When the singleton still holds an earlier
        // one, both singletons are cleared and init runs again; otherwise the running instance is
        // kept.
        if (StatisticsManager.getIns(app).context != app) {
            StatisticsManager.instance = null;
            StatCacheManager.instance = null;
            StatisticsManager.getIns(app).init();
        }
    }

    public static String cached(Application app) throws Exception {
        File file = new File(app.getFilesDir(), "statistics_cache");
        // A missing cache file reads as an empty string, so contains checks fail instead of
        // throwing.
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    private static String body(Request<?> request) {
        try {
            byte[] body = request.getBody();
            // A request without a body records an empty string, and an exception from getBody
            // fails the test as an AssertionError.
            return body == null ? "" : new String(body);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void doStatisticsQueuesWhileAndroidIdIsDisabledAndSendsAfterRelease() throws Exception {
        StatisticsManager stats = StatisticsManager.getIns(app);
        stats.disableAndroidId(true);
        stats.doStatistics("level_end", new JSONObject().put("level", 3));
        // While the id is disabled, the event waits in pendingEvents and is neither cached nor
        // sent.
        assertEquals(1, stats.pendingEvents.size());
        assertFalse(cached(app).contains("level_end"));

        // Re-enabling releases the held event: pendingEvents empties, the cache file holds the
        // event and a request carrying it is queued.
        stats.disableAndroidId(false);
        assertTrue(stats.pendingEvents.isEmpty());
        assertTrue(cached(app).contains("{\"event\":\"level_end\",\"properties\":{\"level\":3}"));
        assertTrue(posted.stream().anyMatch(body -> body.contains("\"event\":\"level_end\"")));
    }

    @Test
    public void cacheFilterKeepsAndFlushesWhenTheAppGoesToBackground() throws Exception {
        StatCacheManager cache = StatCacheManager.getInstance(app);
        // The handler filters "noise", so only "kept" reaches the cache file, and nothing is
        // posted before the app goes to the background.
        cache.attach(new StatCacheHandler(Collections.singleton("noise")));
        cache.save("noise", new JSONObject());
        cache.save("kept", new JSONObject().put("k", 1));
        assertFalse(cached(app).contains("noise"));
        assertTrue(posted.isEmpty());

        // Pausing and stopping the activity sends the app to the background, which flushes the
        // cache; "kept" is still in the file after it is sent.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop();
        assertTrue(posted.stream().anyMatch(body -> body.contains("\"event\":\"kept\",\"properties\":{\"k\":1}")));
        assertFalse(posted.stream().anyMatch(body -> body.contains("noise")));
        assertTrue(cached(app).contains("kept"));
    }

    @Test
    public void reportUtilDropsEventsAndPropertiesPerTheFilterConfig() throws Exception {
        // The DaDian_Point config drops "muted" entirely and strips "secret" from "trimmed". A
        // trimmed event left with no properties is not sent, and one that also has level goes out
        // with level 2 only.
        new JsonSpCache().save(new JSONObject().put("DaDian_Point",
                "[{\"eventName\":\"muted\"},{\"eventName\":\"trimmed\",\"eventProp\":[\"secret\"]}]"));
        ReportUtil.reportEvent("muted", "level", "1");
        ReportUtil.reportEventWithJson("trimmed", new JSONObject().put("secret", "s"));
        ReportUtil.reportEventWithJson("trimmed", new JSONObject().put("secret", "s").put("level", 2));
        // "free" is not in the config, so its secret property goes out untouched.
        ReportUtil.reportEvent("free", "secret", "s");

        assertEquals(2, posted.size());
        assertTrue(posted.get(0).contains("\"event\":\"trimmed\",\"properties\":{\"level\":2}"));
        assertTrue(posted.get(1).contains("\"event\":\"free\",\"properties\":{\"secret\":\"s\"}"));
    }
}
