/*
 * Runs Baidu and Kuaishou ads through AdWorkerExt and checks callback order, where the views end
 * up, bid prices and failure messages. worker registers the given loader factory for a
 * NoCacheAdSource, saves a one-item config named after the slot, and builds a worker whose view
 * factory logs each style it is asked for. loadAndShow clears events, loads, drains the looper,
 * shows, and runs 300 ms further. The Kuaishou bid tests replace NetWorker's static default queue
 * with one whose network answers in-process. idleUntil keeps draining the looper until that
 * answer, which comes back on another thread, has produced an event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdSourceRegistry;
import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Baidu and Kuaishou ads through the ad worker, on the SDK stand-ins. Every source type is a hidden (blank)
 * string, so a test registers the factory of the network it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduKuaishouAdTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Volley's network thread and the test thread touch events and asked concurrently, so
     * copy-on-write lists keep reads from seeing a list mid-change.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Request<?>> asked = new CopyOnWriteArrayList<>();
    /**
     * Styles are only added from the view factory, so a plain list is enough here.
     */
    private final List<Integer> styles = new ArrayList<>();
    private final SimpleAdListenerExt listener = new SimpleAdListenerExt() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed:" + msg); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdShowFailed() { events.add("showFailed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onVideoFinish() { events.add("finished"); }
        @Override public void onRewardFinish() { events.add("rewardFinish"); }
        @Override public void onStimulateSuccess() { events.add("reward"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        GlobalConfigCache.setGlobalConfig(new GlobalConfigBean());
    }

    @After
    public void tearDown() {
        // loadKsBid puts bidMode 1 into the static config cache. Resetting it after every test
        // keeps that setting from reaching other tests or classes.
        GlobalConfigCache.setGlobalConfig(new GlobalConfigBean());
    }

    /**
     * biddingType is 0 for plain loads and 5 for the bidding tests. The eCPM given here is only
     * the configured price; a bidding load may replace it.
     */
    private static PositionConfigBean.PositionConfigItem item(int adType, String slot, double ecpm, int biddingType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setId("src-" + slot);
        item.setSourceType(StringResolver.lookup(""));
        item.setAdType(adType);
        item.setPlacementId(slot);
        item.setEcpm(ecpm);
        item.setBiddingType(biddingType);
        return item;
    }

    private AdWorkerExt worker(AdSourceRegistry.LoaderFactory factory, PositionConfigBean.PositionConfigItem item) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // the templates are the default ones; the test notes the style each loader asks for
        params.setAdViewFactory((style, context, parent, ad) -> {
            styles.add(style);
            return NativeAdViewFactory.createBannerView(style, context, parent, (BaseNativeAd<?>) ad);
        });
        return worker(factory, item, params);
    }

    /**
     * The factory is registered before the config is saved and the worker built, so a test needs
     * no separate registration step. params may be null, as the interstitial test passes.
     */
    private AdWorkerExt worker(AdSourceRegistry.LoaderFactory factory, PositionConfigBean.PositionConfigItem item, AdWorkerParams params) {
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), factory);
        PositionConfigBean config = new PositionConfigBean();
        config.setPositionId("pos-" + item.getPlacementId());
        config.setAdConfig(Arrays.asList(item));
        ConfigManager.getInstance().savePositionConfig(config);
        return new AdWorkerExt(activity, new SceneAdRequest(config.getPositionId()), params, listener);
    }

    private List<String> loadAndShow(AdWorkerExt worker) {
        // events is cleared so the list returned covers only this load. It is the live list, so
        // later events still show up in it.
        events.clear();
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity);
        // a native ad's views are registered 200 ms after they are bound
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return events;
    }

    /**
     * The helper waits up to 500 rounds of 10 ms, about five seconds, and returns silently on
     * timeout. A stalled load then fails at the caller's next assertion.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void baiduSplashAndExpressFeedShowInTheBannerContainer() {
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(1, "bd-splash", 5, 0))));
        // The splash view is the container's only child.
        assertEquals(1, container.getChildCount());

        // The container is emptied so the express ad becomes child 0 for the width check below.
        container.removeAllViews();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(6, "bd-express", 5, 0))));
        // the stand-in's express ad is style 41: three quarters of the screen wide
        assertEquals(ScreenUtils.getScreenWidth() * 3 / 4, container.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void baiduFullAndRewardVideoPlayToTheirEndAndTheRewardIsVerified() {
        // A full-screen video ends without a reward. The reward video adds "reward" and then
        // "rewardFinish" between "finished" and "closed".
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "finished", "closed"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(3, "bd-full", 5, 0))));
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "finished", "reward", "rewardFinish", "closed"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(2, "bd-reward", 5, 0))));
    }

    @Test
    public void nativeFeedsAreRenderedInTheTemplateOfTheirStyle() {
        assertEquals(Arrays.asList("loaded", "showed", "clicked"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(4, "bd-feed", 5, 0))));
        assertEquals(Arrays.asList("loaded", "showed", "clicked"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(8, "bd-feed45", 5, 0))));
        assertEquals(Arrays.asList("loaded", "showed", "clicked"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(7, "bd-native-splash", 5, 0))));
        // the default template, the style-45 loader's news template, the native splash in the default one
        assertEquals(Arrays.asList(0, 45, 0), styles);
        // The container is not cleared between these three loads, so all three templates remain in
        // it.
        assertEquals(3, container.getChildCount());
        // KuaishouNativeAd looks for a register method by a hidden (blank) name, so it registers at once and
        // the base registers again 200 ms later: show and click come twice
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "showed", "clicked"),
                loadAndShow(worker(KuaishouAdLoaderFactory::createAdLoader, item(4, "4001", 5, 0))));
    }

    @Test
    public void nativeInterstitialsShowOverTheActivity() {
        // an interstitial placement gives no parameters: the interstitial template goes over the activity
        assertEquals(Arrays.asList("loaded", "showed", "clicked"),
                loadAndShow(worker(BaiduAdLoaderFactory::createAdLoader, item(5, "bd-inter", 5, 0), null)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "showed", "clicked"),
                loadAndShow(worker(KuaishouAdLoaderFactory::createAdLoader, item(5, "5001", 5, 0), null)));
        assertEquals(3, content.getChildCount());
    }

    @Test
    public void baiduWithoutAPlacementFailsOver() {
        worker(BaiduAdLoaderFactory::createAdLoader, item(6, "", 5, 0)).load();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure text is code 102006, then the looked-up separator, then the reason.
        assertEquals(Arrays.asList("failed:102006" + StringResolver.lookup("") + "placement id empty"), events);
    }

    @Test
    public void splashesThatFailToCacheOrToRenderTellTheListener() {
        worker(BaiduAdLoaderFactory::createAdLoader, item(1, "bd-nocache", 5, 0)).load();
        shadowOf(Looper.getMainLooper()).idle();
        // For this slot the load fails before any show, and the cache failure is the only event
        // recorded.
        assertEquals(Arrays.asList("failed:ad cache failed"), events);

        events.clear();
        AdWorkerExt worker = worker(KuaishouAdLoaderFactory::createAdLoader, item(1, "1001", 5, 0));
        worker.load();
        // 31 minutes of looper time pass between load and show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31)); // the stand-in's splash has expired
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", events.get(0));
        // contains is used rather than an exact list, so events that follow the show failure do
        // not break the test.
        assertTrue(events.contains("showFailed"));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void thirdFactoryFailsOnItsHiddenSourceKey() {
        // AdTypeLoaderFactory decodes its non-empty source key with the blank decoder key, which throws
        AdTypeLoaderFactory.createAdLoader(activity, new NoCacheAdSource(StringResolver.lookup("")), item(3, "x", 1, 0),
                listener, new AdWorkerParams(), "pos");
    }

    @Test
    public void kuaishouSplashAndRewardVideo() {
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"),
                loadAndShow(worker(KuaishouAdLoaderFactory::createAdLoader, item(1, "1001", 5, 0))));
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "finished", "reward", "rewardFinish", "closed"),
                loadAndShow(worker(KuaishouAdLoaderFactory::createAdLoader, item(2, "1002", 5, 0))));
    }

    @Test
    public void baiduBidLossReportsTheWinnersPriceAndSource() {
        // a bidding Baidu reward video takes its price from the SDK (15.00) and loses to a Kuaishou ad at 30
        AdWorkerParams params = new AdWorkerParams();
        RewardVideoAdSource baidu = new RewardVideoAdSource(activity, new NoCacheAdSource(StringResolver.lookup("")),
                item(2, "bd-bid", 1, 5), listener, params, "pos-bid");
        baidu.load();
        shadowOf(Looper.getMainLooper()).idle();
        // A delta of 0 demands exactly 15.0, the price taken from the SDK rather than the
        // configured 1.
        assertEquals(15.0, baidu.getEcpm(), 0);
        // The winner is a Kuaishou reward worker priced at 30.
        baidu.onBidLoss(new KsRewardVideoAdWorker(activity, new NoCacheAdSource(StringResolver.lookup("")),
                item(2, "2001", 30, 5), listener, params, "pos-bid"));
        // the report's keys are hidden (blank) strings: the winner's price (3000) is put first, then the winner's
        // source code (1, the blank source type) replaces it under the same key
        assertTrue(ShadowLog.getLogsForTag("BaiduMobAds").stream()
                .anyMatch(log -> log.msg.equals("biddingFail bd-bid reason= winner={=1}")));
    }

    /**
     * The KS bid goes out on the app's request queue. Its host and a header name are hidden (blank) strings, so it
     * cannot reach a server: the queue's network hands the loader the answer as the bid server would.
     */
    private String loadKsBid(KuaiShouS2SBiddingBean.KsOriginResponse answer) throws Exception {
        GlobalConfigBean global = new GlobalConfigBean();
        global.bidMode = 1;
        GlobalConfigCache.setGlobalConfig(global);
        // NoCache together with this lambda as the Network makes every request the queue sends
        // land here. A null answer throws NoConnectionError; otherwise the answer is wrapped in a
        // Resp and put as the data bytes of a NetProtobuf.Response.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            asked.add(request);
            if (answer == null) {
                throw new NoConnectionError();
            }
            return new NetworkResponse(NetProtobuf.Response.newBuilder().setData(KuaiShouS2SBiddingBean.Resp.newBuilder()
                    .setKsOriginResponse(answer).build().toByteString()).build().toByteArray());
        });
        queue.start();
        // defaultQueue is a private static field, so it is set by reflection. The finally block
        // stops the queue and clears the field so no later test picks up a stopped queue.
        Field field = NetWorker.class.getDeclaredField("defaultQueue");
        field.setAccessible(true);
        field.set(null, queue);
        try {
            AdWorkerExt worker = worker(KuaishouAdLoaderFactory::createAdLoader, item(2, "3001", 1, 5));
            worker.load();
            // The wait ends at the first event, which is either "loaded" or a failure.
            idleUntil(() -> !events.isEmpty());
            // A load that succeeds gets " at " and the worker's eCPM appended, which gives the two
            // bid tests one string to compare.
            return events.get(0) + (events.contains("loaded") ? " at " + worker.getAdInfo().getEcpm() : "");
        } finally {
            queue.stop();
            field.set(null, null);
        }
    }

    @Test
    public void kuaishouBidAnswerSetsThePriceOfTheLoad() throws Exception {
        KuaiShouS2SBiddingBean.KsOriginResponse answer = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                .setResult(1).addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setEcpm(1234).setBidEcpm(1000)
                        .setWinNoticeUrl("http://127.0.0.1/win").setLossNoticeUrl("http://127.0.0.1/loss")).build();
        // the price (fen) becomes the loader's eCPM (yuan)
        assertEquals("loaded at 12.34", loadKsBid(answer));
        // The first recorded request is the bid itself. Its body parses as a Req whose token and
        // position id are both built from the slot "3001".
        KuaiShouS2SBiddingBean.Req bid = KuaiShouS2SBiddingBean.Req.parseFrom(asked.get(0).getBody());
        assertEquals("ks-bid-token-3001", bid.getSdkToken());
        assertEquals(3001, bid.getAdImpInfo(0).getPosId());
        // the win notice goes out, but its price macros are hidden (blank) strings: replacing them puts the
        // prices between every character of the URL
        idleUntil(() -> asked.size() == 2);
        assertTrue(asked.get(1).getUrl().startsWith("1234112342"));
    }

    @Test
    public void kuaishouNoBidAndBidErrorFailTheLoad() throws Exception {
        KuaiShouS2SBiddingBean.KsOriginResponse noBid = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                .setResult(40003).setErrorMsg("no ad").build();
        // A no-bid answer fails the load with the answer's result code, then the separator, then
        // its error message.
        assertEquals("failed:40003" + StringResolver.lookup("") + "no ad", loadKsBid(noBid));
        events.clear();
        // A connection error with no answer fails the load as code 510 followed by a null message.
        assertEquals("failed:510null", loadKsBid(null));
    }
}
