/*
 * Drives one ad placement at a time through the whole worker path under Robolectric and checks the
 * callbacks that come back, in order. Each test first registers a network's loader factory against
 * an ad source. loadAndShow then saves a one-item position config keyed by the slot and builds an
 * AdWorkerExt over a fresh banner container. It loads, drains the main looper, shows, and runs the
 * looper 500 ms further. Every listener callback appends to the shared events list, so the list
 * that comes back holds the full event sequence of that test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdSourceRegistry;
import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.telmeno.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each network's loader, made by its source's factory, loads and shows through the worker as a placement starts it. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback records a fixed label, and the expected lists in the tests are these labels in
     * firing order. Callbacks not overridden here leave no trace, so their absence from an
     * expected list proves nothing.
     */
    private final SimpleAdListenerExt listener = new SimpleAdListenerExt() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onVideoFinish() { events.add("videoFinish"); }
        @Override public void onStimulateSuccess() { events.add("reward"); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The global config cache is static, so an empty bean is set before any worker exists.
        // Without this, a load would run on whatever config an earlier test left behind.
        GlobalConfigCache.setGlobalConfig(new GlobalConfigBean());
    }

    /**
     * The test names pair the ad types as 2 for reward video, 3 for interstitial and 4 for native
     * feed. The item's single entry with eCPM 10 is the only candidate the worker can pick.
     */
    private List<String> loadAndShow(int adType, String slot) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setId("src-" + slot);
        item.setSourceType(StringResolver.lookup(""));
        item.setAdType(adType);
        item.setPlacementId(slot);
        item.setEcpm(10);
        PositionConfigBean config = new PositionConfigBean();
        // The position id "pos-" + slot must match the SceneAdRequest built below, or the worker
        // finds no config for the request.
        config.setPositionId("pos-" + slot);
        config.setAdConfig(Arrays.asList(item));
        ConfigManager.getInstance().savePositionConfig(config);
        AdWorkerParams params = new AdWorkerParams();
        FrameLayout container = new FrameLayout(activity);
        // The container is made the content view so that template views added into it can be found
        // through activity.findViewById.
        activity.setContentView(container);
        params.setBannerContainer(container);
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest("pos-" + slot), params, listener);
        worker.load();
        // Draining the looper here runs the posted load callbacks, so "loaded" is recorded before
        // show is called.
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity);
        // This advances the paused main-looper clock by 500 ms, so callbacks posted with a delay
        // inside that window, such as close, also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return events;
    }

    @Test
    public void csjRewardVideoLoadsShowsAndRewards() {
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), CsjAdLoaderFactory::createAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "reward", "closed"), loadAndShow(2, "csj-reward"));
    }

    @Test
    public void sigmobInterstitialLoadsAndPlays() {
        AdSourceRegistry.register(new SigmobSource(), SigmobAdLoaderFactory::createAdLoader);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "closed"), loadAndShow(3, "sigmob-inter"));
    }

    @Test
    public void gdtNativeAdRendersInItsContainerAndClosesByItsButton() {
        AdSourceRegistry.register(new GDTSource(), GdtAdLoaderFactory::createAdLoader);
        // The returned list is ignored because it is the same events field that the last assertion
        // reads.
        loadAndShow(4, "gdt-feed");
        // the style-57 template, wrapped in the SDK's NativeAdContainer, shows the ad and its app facts
        assertEquals("GDT ad gdt-feed", ((TextView) activity.findViewById(R.id.sceneadsdk_default_ad_title)).getText().toString());
        // startsWith is used because the app-info line carries more text after the developer part.
        assertTrue(((TextView) activity.findViewById(R.id.app_info)).getText().toString().startsWith("1.0 | developer of gdt-feed"));
        activity.findViewById(R.id.close_btn).performClick();
        // The list has no videoFinish, since this native feed plays no video; "closed" comes from
        // the button click just above.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
    }
}
