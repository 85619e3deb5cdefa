/*
 * Checks the base layer as the test application starts it, along with its small stores and clocks.
 * The first test reads what start-up left in AdCore, ModuleService and ImageLoader. The store
 * tests write through AdPrefs, MmkvStore, AdPreferences and JsonSpCache and read back through
 * fresh instances, so the value must come from storage. The rest cover device facts under
 * Robolectric, TimeCompat's server-clock offset, and the once-only and delayed-default result
 * callbacks.
 */
package com.telmeno.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdPreferences;
import unnamed.AdPrefs;
import unnamed.DelayedResultCallback;
import unnamed.JsonSpCache;
import unnamed.MmkvStore;
import unnamed.OnceResultCallback;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void applicationStartsTheCoreAndTheServices() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AdCore.getContext());
        assertTrue(AdCore.isDebug());
        assertTrue(LogUtils.isLogEnable());
        assertEquals("1001", AdCore.getParams().getPrdId());
        IModuleSceneAdService sceneAd = ModuleService.getService(IModuleSceneAdService.class);
        assertSame(app, sceneAd.getApplication());
        assertEquals(1, sceneAd.getAppVersionCode());
        assertNotNull(ModuleService.getService(IUserService.class));
        assertNotNull(ModuleService.getService(ISdkConfigService.class));
        assertTrue(ImageLoader.getInstance().isInited());
        // The scene-ad service must report the OAID set on AdCore afterwards.
        AdCore.setOaid("oaid-1");
        assertEquals("oaid-1", sceneAd.getOaId());
    }

    @Test
    public void storesRoundTrip() throws Exception {
        AdPrefs.setToken("token-1");
        assertEquals("token-1", AdPrefs.getToken());
        AdPrefs.setShowTime(42L);
        assertEquals(42L, AdPrefs.getShowTime());
        MmkvStore.getMmkv("report").encode("done", true);
        assertTrue(MmkvStore.getMmkv("report").decodeBool("done", false));
        // A key never written returns the supplied default, 7.
        assertEquals(7L, MmkvStore.getMmkv("report").decodeLong("absent", 7L));
        AdPreferences flag = new AdPreferences();
        // The flag starts true. Setting it false on one instance is seen by a new instance, so the
        // value lives in storage.
        assertTrue(flag.isFlag());
        flag.setFlag(false);
        assertFalse(new AdPreferences().isFlag());
    }

    @Test
    public void jsonCacheRoundTrips() throws Exception {
        JsonSpCache cache = new JsonSpCache();
        // An empty store loads as an empty JSON object, of length 0, not null.
        assertEquals(0, cache.load().length());
        cache.save(new JSONObject().put("k", 1));
        assertEquals(1, new JsonSpCache().load().getInt("k"));
    }

    @Test
    public void machineFactsUnderRobolectric() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric supplies no IMEI, so an empty string is expected. The version name and code
        // come from the test app's package info.
        assertEquals("", Machine.getIMEI(app));
        assertFalse(Machine.isTablet(app));
        assertEquals("1.0.0", Machine.buildVersion(app));
        assertEquals(1, Machine.buildVersionCode(app));
    }

    @Test
    @Config(application = Application.class, instrumentedPackages = "com.telmeno.core.base") // own sandbox: no service registered
    public void androidIdIsReadWithoutTheSceneAdService() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "", "id-1");
        assertEquals("id-1", Machine.getAndroidId(app));
    }

    @Test
    public void serverClockKeepsTheOffset() {
        // Example: a server time one hour ahead must make currentTimeMillis read within 1 second
        // of now plus 3,600,000 ms.
        TimeCompat.updateCurrentTime(System.currentTimeMillis() + 3_600_000L);
        assertTrue(Math.abs(TimeCompat.currentTimeMillis() - System.currentTimeMillis() - 3_600_000L) < 1000);
        // Zero does not replace the offset: the clock still reads more than 3,500,000 ms ahead.
        TimeCompat.updateCurrentTime(0);
        assertTrue(TimeCompat.currentTimeMillis() - System.currentTimeMillis() > 3_500_000L);
        // Brings the offset back to about zero so other tests in the same sandbox do not see a
        // clock an hour ahead.
        TimeCompat.updateCurrentTime(System.currentTimeMillis());
    }

    @Test
    public void resultCallbacksDeliverOnceOrTheDefaultAfterTheDelay() {
        List<String> results = new ArrayList<>();
        OnceResultCallback<String> once = new OnceResultCallback<>(results::add);
        once.onResult("a");
        // The second result is dropped, so only "a" is recorded.
        once.onResult("b");
        // No result arrives within 500 ms, so after 600 ms of looper time "default" is delivered.
        DelayedResultCallback<String> late = new DelayedResultCallback<>(results::add, 500, "default");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DelayedResultCallback<String> early = new DelayedResultCallback<>(results::add, 500, "default2");
        // The real result comes before the timer, so "default2" is never delivered even after the
        // same 600 ms.
        early.onResult("real");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("a", "default", "real"), results);
    }
}
