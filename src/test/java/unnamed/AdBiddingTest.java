/*
 * Tests server-to-server bidding on three loader subclasses and on full AdWorkerExt loads. Each
 * Bid subclass builds its loader with a bidding item and calls the protected onServerBidSuccess
 * and onBidWin, so a test feeds a bid answer straight in and then announces a win. setUp turns on
 * bid mode in the global config. idleUntil pumps the main looper while other threads work, events
 * collects listener callbacks, and a local HttpServer on a free port records the paths that win
 * notices reach.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdSourceRegistry;
import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.sigmobcore.SigmobSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Server-to-server bidding. The bid hosts and the price macros are hidden (blank) strings: a bid request
 * never reaches a server, and the macros are not filled. So the bid answer is given as the network would hand
 * it to the loader, and the win notice goes to the URL it names on a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBiddingTest {
    private Activity activity;
    /**
     * A CopyOnWriteArrayList, because callbacks can arrive off the test thread while idleUntil
     * reads the size.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalConfigBean global = new GlobalConfigBean();
        global.bidMode = 1;
        // Set in the global cache before any loader is built, so every loader in these tests sees
        // bidMode 1.
        GlobalConfigCache.setGlobalConfig(global);
    }

    private static PositionConfigBean.PositionConfigItem item(int adType, String slot) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setSourceType(StringResolver.lookup(""));
        item.setAdType(adType);
        item.setPlacementId(slot);
        // All items share biddingType 5; only the ad type and the slot differ between the loaders.
        item.setBiddingType(5);
        return item;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms, roughly five seconds, without failing; the
        // assertions that follow report a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets work on other threads, such as the HTTP calls, move on between idles.
            Thread.sleep(10);
        }
    }

    static class CsjBid extends RewardVideoAdImpl {
        CsjBid(Context context, AdListener listener) {
            super(context, new NoCacheAdSource(StringResolver.lookup("")), item(2, "csj-slot"), listener, new AdWorkerParams(), "pos");
        }

        void answer(String adm, double price, String winUrls) {
            // adMarkup is set before onServerBidSuccess, which writes the price into it; the win
            // URLs arrive as a JSON array string.
            adMarkup = adm;
            onServerBidSuccess(adm, price, winUrls, "[]");
        }

        void win() {
            onBidWin(this);
        }
    }

    static class SigmobBid extends SigmobInterstitialAd {
        SigmobBid(Context context, AdListener listener) {
            super(context, new SigmobSource(), item(3, "sigmob-slot"), listener, new AdWorkerParams(), "pos");
        }

        void answer(double price, String nurl) {
            // A fixed bid id and one notice URL as a plain string, not an array.
            onServerBidSuccess("bid-1", price, nurl, null);
        }

        void win() {
            onBidWin(this);
        }
    }

    static class GdtBid extends GdtNativeAd {
        GdtBid(Context context, AdListener listener) {
            super(context, new GDTSource(), item(4, "gdt-slot"), listener, new AdWorkerParams(), "pos");
        }

        void answer(double price) {
            // Only the token and the price; no win URL is passed.
            onServerBidSuccess("gdt-token", price, null, null);
        }
    }

    @Test
    public void aBidAnswerSetsThePriceAndTheWinNoticeGoesToTheUrlItNames() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port; the handler records each path and answers 204 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            SimpleAdListenerExt listener = new SimpleAdListenerExt() {
                @Override public void onAdLoaded() { events.add("loaded"); }
            };
            CsjBid csj = new CsjBid(activity, listener);
            SigmobBid sigmob = new SigmobBid(activity, listener);
            GdtBid gdt = new GdtBid(activity, listener);
            // csj's win URL is a JSON array and sigmob's a plain URL, each in the form its loader
            // reads.
            csj.answer("adm", 30.5, "[\"" + base + "/csj-win\"]");
            sigmob.answer(20.0, base + "/sigmob-win");
            gdt.answer(12.0);
            // Each answer ends in onAdLoaded, so three events mean all three loads finished.
            idleUntil(() -> events.size() == 3);
            // Each price comes through as given: 30.5 as csj's ecpm, 20.0 in sigmob's statistics
            // bean and 12.0 as gdt's ecpm.
            assertEquals(30.5, csj.getEcpm(), 0);
            assertEquals(20.0, sigmob.getStatisticsAdBean().getBidPrice(), 0);
            // the GDT ad loaded with the bid's token keeps the bid's price (its win notice macro is hidden)
            assertEquals(12.0, gdt.getEcpm(), 0);

            // A win sends each loader's notice to its URL, so two recorded paths mean both notices
            // arrived.
            csj.win();
            sigmob.win();
            idleUntil(() -> asked.size() == 2);
        } finally {
            // Runs even when an assertion fails, so the port is released.
            server.stop(0);
        }
        assertTrue(asked.containsAll(java.util.Arrays.asList("/csj-win", "/sigmob-win")));
    }

    @Test
    public void aCsjBidPriceGoesIntoTheMarkupBeforeTheLoad() {
        CsjBid csj = new CsjBid(activity, new SimpleAdListenerExt());
        csj.answer("adm", 30.5, "[]");
        // 3050 cents by the markup's formula (/1000/100); the price macro is a hidden (blank) string, so the
        // price goes in around every character
        assertEquals("0.0305a0.0305d0.0305m0.0305", csj.adMarkup);
    }

    private String loadBidWorker(int adType, String slot) throws InterruptedException {
        PositionConfigBean config = new PositionConfigBean();
        // The position id is "bid-" plus the slot, and its saved config holds one bidding item, so
        // the worker loads through the factory the test registered.
        config.setPositionId("bid-" + slot);
        config.setAdConfig(Collections.singletonList(item(adType, slot)));
        ConfigManager.getInstance().savePositionConfig(config);
        new AdWorkerExt(activity, new SceneAdRequest("bid-" + slot), new AdWorkerParams(), new SimpleAdListenerExt() {
            @Override public void onAdFailed(String msg) { events.add(msg); }
        }).load();
        // Returns the first failure message; the callers check only its numeric prefix.
        idleUntil(() -> !events.isEmpty());
        return events.get(0);
    }

    @Test
    public void csjWithoutABidTokenFailsAsNoBid() throws Exception {
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), CsjAdLoaderFactory::createAdLoader);
        // An empty slot leaves the loader without a bid token, and the load fails with a message
        // starting with 504.
        assertTrue(loadBidWorker(2, "").startsWith("504"));
    }

    // the bid hosts are hidden (blank) strings: the request fails, and the load fails with the code the loader gives
    @Test
    public void csjBidRequestErrorFailsTheLoad() throws Exception {
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), CsjAdLoaderFactory::createAdLoader);
        assertTrue(loadBidWorker(2, "csj-slot").startsWith("510"));
    }

    @Test
    public void gdtBidRequestErrorFailsTheLoad() throws Exception {
        AdSourceRegistry.register(new GDTSource(), GdtAdLoaderFactory::createAdLoader);
        // The GDT factory with ad type 4 takes the same failing bid request path and also fails
        // with 510.
        assertTrue(loadBidWorker(4, "gdt-slot").startsWith("510"));
    }
}
