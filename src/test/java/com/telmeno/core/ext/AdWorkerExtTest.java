/*
 * Tests AdWorkerExt's loading, showing and limits with a test ad source. setUp registers
 * TestAdLoader for one source type, resets the global config and clears the record of created
 * loaders. Each test saves a position config through ConfigManager and builds a worker on a real
 * activity. The listener turns each callback into a word, so event order can be compared as a
 * list, and slotsRequested reads placement ids from the created loaders in creation order. Judging
 * by the assertions, the slot "fail" fails to load, other slots load, and a show reports showed,
 * clicked and closed. Later tests cover revenue sums, posted revenue events and parsing of
 * protobuf strategies.
 */
package com.telmeno.core.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.telmeno.core.AdRevenueTracker;
import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;
import com.telmeno.core.adcore.ad.loader.AdSourceRegistry;
import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.NoCacheAdSource;
import unnamed.StringResolver;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerExtTest {
    // the tree's source types are hidden strings: the test source has that blank type
    private static final String SOURCE = StringResolver.lookup("");
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final SimpleAdListenerExt listener = new SimpleAdListenerExt() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        // The error code is kept in the word so the limit tests can tell a window block (6) from
        // an impression block (5).
        @Override public void onAdShowFailed(ErrorInfo errorInfo) { events.add("showFailed:" + errorInfo.getCode()); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSourceRegistry.register(new NoCacheAdSource(SOURCE), TestAdLoader::new);
        // A default GlobalConfigBean sets no show window or impression limit, so only the tests
        // that set one see shows blocked. tearDown repeats this so limits do not leak into other
        // tests.
        GlobalConfigCache.setGlobalConfig(new GlobalConfigBean());
        TestAdLoader.requested.clear();
    }

    @After
    public void tearDown() {
        GlobalConfigCache.setGlobalConfig(new GlobalConfigBean());
    }

    /**
     * Each item has ad type 3, source id "src-" plus the slot, and the slot as placement id.
     * Bidding type is 0 in the waterfall tests and 5 for the bidding sources.
     */
    private static PositionConfigBean.PositionConfigItem item(String slot, double ecpm, int biddingType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setId("src-" + slot);
        item.setSourceType(SOURCE);
        item.setAdType(3);
        item.setPlacementId(slot);
        item.setEcpm(ecpm);
        item.setBiddingType(biddingType);
        return item;
    }

    /**
     * The price mode and the optional ceiling and floor go straight into the saved position
     * config, which the SceneAdRequest finds by positionId.
     */
    private AdWorkerExt worker(String positionId, int priceMode, Double maxPrice, Double minPrice,
                               PositionConfigBean.PositionConfigItem... items) {
        PositionConfigBean config = new PositionConfigBean();
        config.setPositionId(positionId);
        config.setPriceMode(priceMode);
        config.setMaxPrice(maxPrice);
        config.setMinPrice(minPrice);
        config.setAdConfig(Arrays.asList(items));
        ConfigManager.getInstance().savePositionConfig(config);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(new FrameLayout(activity));
        return new AdWorkerExt(activity, new SceneAdRequest(positionId), params, listener);
    }

    private void loadAndShow(AdWorkerExt worker) {
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> slotsRequested() {
        List<String> slots = new ArrayList<>();
        for (TestAdLoader loader : TestAdLoader.requested) {
            slots.add(loader.getPositionId());
        }
        return slots;
    }

    @Test
    public void loadsInOrderAndShowsTheWinnerThroughTheListener() {
        AdWorkerExt worker = worker("banner1", 0, null, null, item("fail", 50, 0), item("slotB", 8, 0), item("slotC", 9, 0));
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("loaded"), events);
        // Requests follow the list order, not eCPM: "fail" (50) goes first and fails, then slotB
        // (8) loads and the load stops, so slotC (9) is never asked.
        assertEquals(Arrays.asList("fail", "slotB"), slotsRequested());
        assertTrue(worker.isReady());
        assertEquals("slotB", worker.getAdInfo().getAdId());
        // The source id is the item's id, "src-" plus the slot.
        assertEquals("src-slotB", worker.getAdInfo().getSourceId());

        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events);
        // A shown ad is used up, so the worker is no longer ready.
        assertFalse(worker.isReady());
    }

    @Test
    public void failsWhenNoSourceAnswers() {
        worker("inter1", 0, null, null, item("fail", 1, 0)).load();
        shadowOf(Looper.getMainLooper()).idle();
        // The only source fails, so the listener hears "failed" once and never "loaded".
        assertEquals(Collections.singletonList("failed"), events);
    }

    @Test
    public void biddingSourcesOfOneTypeAreLimitedToTheConcurrencyOfTheirSource() {
        // no channel config: one request at a time per source type, so bidA holds the source
        AdWorkerExt worker = worker("feed1", 0, null, null, item("bidA", 20, 5), item("bidB", 90, 5), item("slotC", 5, 0));
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        // bidB is never asked despite its eCPM of 90, and waterfall slotC is not reached because
        // bidA wins.
        assertEquals(Collections.singletonList("bidA"), slotsRequested());
        assertEquals("bidA", worker.getAdInfo().getAdId());

        // a worker closed while loading gives the source back
        AdWorkerExt closed = worker("feed2", 0, null, null, item("slotD", 5, 0));
        closed.load();
        // Closing before the looper runs still leaves slotD's loader created. Its release of the
        // source lets feed3's slotE be requested in the same idle.
        closed.close();
        worker("feed3", 0, null, null, item("slotE", 5, 0)).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("bidA", "slotD", "slotE"), slotsRequested());
    }

    @Test
    public void priceCeilingStopsTheLoadAndPriceFloorLetsItContinue() {
        AdWorkerExt ceiling = worker("max1", 1, 10d, null, item("slotA", 5, 0), item("slotB", 50, 0));
        ceiling.load();
        shadowOf(Looper.getMainLooper()).idle();
        // Price mode 1 with a ceiling of 10: slotA loads at 5 and the load stops there, so slotB
        // (50) is never asked.
        assertEquals(Collections.singletonList("slotA"), slotsRequested());

        TestAdLoader.requested.clear();
        // Price mode 3 with a floor of 10: slotA loads at 20, the load continues, and slotB wins
        // at 50.
        AdWorkerExt floor = worker("min1", 3, null, 10d, item("slotA", 20, 0), item("slotB", 50, 0));
        floor.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("slotA", "slotB"), slotsRequested());
        assertEquals("slotB", floor.getAdInfo().getAdId());
    }

    @Test
    public void slidingWindowBlocksTheShowOverTheLimit() {
        GlobalConfigBean config = new GlobalConfigBean();
        // At most 1 show in any 60-second window, so the second show loads but fails with code 6.
        config.showWindowSeconds = 60;
        config.showLimit = 1;
        GlobalConfigCache.setGlobalConfig(config);
        AdWorkerExt worker = worker("banner2", 0, null, null, item("slotA", 5, 0));
        loadAndShow(worker);
        loadAndShow(worker);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed", "loaded", "showFailed:6"), events);
    }

    @Test
    public void impressionLimitBlocksWhitelistedTypesOfASourceAlreadyShown() {
        GlobalConfigBean config = new GlobalConfigBean();
        // With impressionPercent 100 and the whitelist entry "3" matching the items' ad type 3,
        // showing the same source again fails with code 5.
        config.impressionPercent = 100;
        config.impressionWhitelist = Collections.singletonList("3");
        GlobalConfigCache.setGlobalConfig(config);
        AdWorkerExt worker = worker("inter2", 0, null, null, item("slotA", 5, 0));
        loadAndShow(worker);
        loadAndShow(worker);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed", "loaded", "showFailed:5"), events);
    }

    @Test
    public void aShowIsCountedInTheDailyRevenueAndArpu() throws Exception {
        // Worked numbers: one show at eCPM 12.5 gives a sum of 12.5, and 12.5 × 100 / 1000 = 1.25,
        // kept to three places as 1.250.
        loadAndShow(worker("reward1", 0, null, null, item("slotA", 12.5, 0)));
        // the day format is a hidden (blank) string, so every record starts a new day: the sum is this show's
        assertEquals(new BigDecimal("12.5"), revenue("accumulativeEcpm"));
        // ARPU = accumulated eCPM x 100 / 1000, three decimals rounded up
        assertEquals(new BigDecimal("1.250"), revenue("accumulativeArpu"));
    }

    @Test
    public void eachRevenueValueGoesOutWithItsListenersTypeId() {
        List<String> posted = new ArrayList<>();
        // Records the body of each request as it enters the queue. An AuthFailureError from
        // getBody fails the test instead of being lost.
        RequestQueue.RequestEventListener bodies = (request, event) -> {
            try {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getBody() != null) {
                    posted.add(new String(request.getBody()));
                }
            } catch (AuthFailureError e) {
                throw new AssertionError(e);
            }
        };
        // Attached to the queue NetWorker hands out and removed after the show, so later tests do
        // not collect bodies.
        NetWorker.getRequestQueue(activity).addRequestEventListener(bodies);
        // a new user (attributed now): the 24-hour ARPU and the ad count still count
        ModuleService.getService(IUserService.class).getLoginManager().setCustomCtime(System.currentTimeMillis());
        loadAndShow(worker("reward2", 0, null, null, item("slotA", 12.5, 0)));
        NetWorker.getRequestQueue(activity).removeRequestEventListener(bodies);
        // the three stores share one hidden (blank) key, so the values depend on what was stored before, and the
        // daily ARPU (type 0) goes out only while that key is empty
        String sent = String.join("\n", posted);
        // Only the presence of both type ids with a value field is checked, since the values
        // themselves vary.
        assertTrue(sent.contains("\"properties\":{\"type\":10029,\"value\":"));
        assertTrue(sent.contains("\"properties\":{\"type\":10030,\"value\":"));
    }

    // the tracker keeps its day's sums in the app's store under hidden keys; the test reads its fields
    private static BigDecimal revenue(String field) throws Exception {
        // Reads a private BigDecimal field of the tracker singleton by reflection.
        Field f = AdRevenueTracker.class.getDeclaredField(field);
        f.setAccessible(true);
        return (BigDecimal) f.get(AdRevenueTracker.getInstance());
    }

    @Test
    public void autoStrategyConfigIsParsedFromProtobuf() throws Exception {
        // Builds one strategy with one table and one detail, then serializes and reparses it so
        // parseFromProtoBuf sees a message decoded from bytes.
        AdAutoStrategyProto.AdAutoStrategyResponse response = AdAutoStrategyProto.AdAutoStrategyResponse.newBuilder()
                .addAutoStrategies(AdAutoStrategyProto.AdAutoStrategy.newBuilder().setAutoStrategyId("s1")
                        .addAdAutoStrategyTables(AdAutoStrategyProto.AdAutoStrategyTable.newBuilder()
                                .setAbscissa(2).setBidPriceHigh(300).setBidPriceLow(100).addAdPlatforms("p1")
                                .addAutoStrategyDetails(AdAutoStrategyProto.AdAutoStrategyDetail.newBuilder()
                                        .setEcpmGapHigh(50).setEcpmGapLow(10).setOrdinate(1).setProbability(0.25))))
                .build();
        AutoStrategyConfig config = AutoStrategyConfig.parseFromProtoBuf(
                AdAutoStrategyProto.AdAutoStrategyResponse.parseFrom(response.toByteArray()));
        AutoStrategyConfig.AutoStrategyConfigTables strategy = config.getAutoStrategies().get(0);
        assertEquals("s1", strategy.getAutoStrategyId());
        AutoStrategyConfig.AutoStrategyConfigItem table = strategy.getAdAutoStrategyTables().get(0);
        assertEquals(2, table.getAbscissa());
        assertEquals(300, table.getBidPriceHigh());
        assertEquals(100, table.getBidPriceLow());
        assertEquals(Collections.singletonList("p1"), table.getAdPlatforms());
        AutoStrategyConfig.EcpmInterval interval = table.getAutoStrategyDetails().get(0);
        assertEquals(50, interval.getEcpmGapHigh());
        assertEquals(10, interval.getEcpmGapLow());
        assertEquals(1, interval.getOrdinate());
        // Delta 0 is exact enough because 0.25 has an exact binary form.
        assertEquals(0.25, interval.getProbability(), 0);
    }
}
