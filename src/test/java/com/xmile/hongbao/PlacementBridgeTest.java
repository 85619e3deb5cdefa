/*
 * Drives the ad placements through AppActivity's static bridge methods as the game engine calls
 * them, and checks the scripts the engine receives and the views that appear. setUp starts the
 * activity, registers a test source whose loader answers ad type 0 only, saves one position per
 * placement id and resets the global and remote configs, so each test starts from the same state.
 * Cocos2dxJavascriptJavaBridge.received accumulates across calls; scripts() idles the main looper
 * and returns only what arrived since its previous call, using seen as the mark.
 */
package com.xmile.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdSourceRegistry;
import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.telmeno.core.gdtcore.GDTSource;
import com.xmile.hongbao.view.ExpressAdContainer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import unnamed.GdtAdLoaderFactory;
import unnamed.JsonSpCache;
import unnamed.NativeTestLoader;
import unnamed.NoCacheAdSource;
import unnamed.StringResolver;

/** The placements as the game engine calls them through AppActivity, answered by a test source. */
@RunWith(RobolectricTestRunner.class)
public class PlacementBridgeTest {
    /**
     * Number of received scripts already consumed; scripts() returns received() from this index
     * on.
     */
    private int seen;

    @Before
    public void setUp() throws Exception {
        // Starting the activity sets AppActivity.instance, whose content view later assertions
        // search.
        Robolectric.buildActivity(AppActivity.class).setup();
        // the test source answers ad type 0 only; other types reach the networks MainApplication registered
        AdSourceRegistry.register(new NoCacheAdSource(StringResolver.lookup("")), (context, source, item, listener, params, id) ->
                item.getAdType() == 0 ? new NativeTestLoader(context, source, item, listener, params, id) : null);
        // An empty global config, so no value left by another test changes these loads.
        GlobalConfigCache.setGlobalConfig(new GlobalConfigBean());
        // b1, b2, f1 and i1 all use ad type 0, which the test source answers.
        for (String id : new String[]{"b1", "b2", "f1", "i1"}) {
            savePosition(id, 0);
        }
        // Writes an 8x4 PNG to a temp file and gives NativeTestLoader its file URL, so the native
        // ad has a local image to load.
        File file = File.createTempFile("adimg", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NativeTestLoader.image = "file://" + file.getPath();
        // loads is static and shared across tests, so it is cleared before the banner test counts
        // loads.
        NativeTestLoader.loads.clear();
        // An empty remote config, so no Banner_Refresh value from another test carries over.
        new JsonSpCache().save(new JSONObject());
        // Counting starts after whatever earlier tests left in received().
        seen = Cocos2dxJavascriptJavaBridge.received().size();
    }

    /** Saves a position config as a successful fetch keeps it: one item of this ad type. */
    private static void savePosition(String id, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // The ids are built from the position id: for "f1", the item is src-f1 with placement
        // slot-f1, which the feed test later reads back as adId.
        item.setId("src-" + id);
        item.setSourceType(StringResolver.lookup(""));
        item.setAdType(adType);
        item.setPlacementId("slot-" + id);
        PositionConfigBean config = new PositionConfigBean();
        config.setPositionId(id);
        config.setAdConfig(Collections.singletonList(item));
        ConfigManager.getInstance().savePositionConfig(config);
    }

    /** The scripts the game received since the last call. */
    private List<String> scripts() {
        // Idling first lets callbacks posted to the main thread deliver their scripts before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = Cocos2dxJavascriptJavaBridge.received();
        List<String> scripts = all.subList(seen, all.size());
        // Moving seen to the end makes the next call skip the scripts returned now.
        seen = all.size();
        return scripts;
    }

    private static String title(ViewGroup container) {
        // Reads the title from the default native template, so it works for any container holding
        // one rendered ad.
        return ((TextView) container.findViewById(R.id.sceneadsdk_default_ad_title)).getText().toString();
    }

    @Test
    public void bannerLoadsShowsInItsContainerAndCloses() {
        AppActivity.loadBanner("b1");
        // The test loader answers within the same idle, so load yields start and then success with
        // nothing in between.
        assertEquals(List.of("xm_jsbridge_loadbannerback_b1('start')", "xm_jsbridge_loadbannerback_b1('success')"), scripts());
        AppActivity.showBanner("b1");
        assertTrue(scripts().contains("xm_jsbridge_showbannerback_b1('start')"));
        // The banner shows in the shared ExpressAdContainer singleton; one child titled "Ad title"
        // means the loaded ad was rendered.
        ViewGroup container = ExpressAdContainer.getInstance().getContainer();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals("Ad title", title(container));
        AppActivity.destroyBanner("b1");
        // Idling here lets the hide run before visibility is checked.
        scripts();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void feedAdRendersIntoItsContainerWithTheAdInfo() throws Exception {
        AppActivity.createExpressAd("f1");
        AppActivity.loadExpressAd("f1");
        List<String> scripts = scripts();
        assertEquals("xm_jsbridge_loadexpressback_f1('start')", scripts.get(0));
        assertEquals("xm_jsbridge_loadexpressback_f1('success')", scripts.get(1));
        // The third script carries the ad info as a quoted JSON string argument.
        String adInfo = scripts.get(2);
        assertTrue(adInfo.startsWith("xm_jsbridge_loadexpressback_f1(\""));
        // The text between the first "(" and the last character is wrapped in [ ] and parsed as a
        // JSON array, which unescapes the quoted string; its one element is then parsed as the
        // message object.
        JSONObject message = new JSONObject(new JSONArray("[" + adInfo.substring(adInfo.indexOf('(') + 1, adInfo.length() - 1) + "]").getString(0));
        assertEquals("adInfo", message.getString("cmd"));
        assertEquals("slot-f1", message.getJSONObject("param").getString("adId"));

        // The feed is placed at Gravity.TOP and moved 50 down, which shows as the layout gravity
        // and as translationY.
        AppActivity.refreshExpressAd("f1", Gravity.TOP, 0, 50);
        assertTrue(scripts().contains("xm_jsbridge_showexpressback_f1('start')"));
        ViewGroup container = ExpressAdContainer.getInstance().getContainerView();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(50f, container.getTranslationY(), 0);
        assertEquals("Ad title", title(container));
        AppActivity.closeExpressAd("f1");
        scripts();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AppActivity.createInterstitialAd("i1");
        AppActivity.loadInterstitialAd("i1");
        assertEquals(List.of("xm_jsbridge_loadinterstitialback_i1('start')", "xm_jsbridge_loadinterstitialback_i1('success')"), scripts());
        AppActivity.showInterstitialAd("i1");
        // Show answers start only, and the template with its "Open now" button is then in the
        // activity's content view.
        assertEquals(List.of("xm_jsbridge_showinterstitialback_i1('start')"), scripts());
        View content = AppActivity.instance.findViewById(android.R.id.content);
        assertEquals("Open now", ((TextView) content.findViewById(R.id.bottom_btn)).getText().toString());
        AppActivity.closeInterstitialAd("i1");
        scripts();
        // Closing removes the template, so the button is no longer found.
        assertNull(content.findViewById(R.id.bottom_btn));
    }

    @Test
    public void bannerReloadsOnlyAfterMaxShowsOrTheIntervalAndStopsRefreshingWhenClosed() throws Exception {
        // With "10,2", the first show adds a preload behind the shown ad (2 loads), the next two
        // shows load nothing, and the fourth show loads again (3).
        new JsonSpCache().save(new JSONObject().put("Banner_Refresh", "10,2"));
        AppActivity.loadBanner("b1");
        AppActivity.showBanner("b1");
        scripts();
        assertEquals(2, NativeTestLoader.loads.size()); // the first load, and the next one behind the shown ad
        AppActivity.showBanner("b1");
        AppActivity.showBanner("b1");
        assertEquals(List.of("xm_jsbridge_showbannerback_b1('start')", "xm_jsbridge_showbannerback_b1('start')"), scripts());
        assertEquals(2, NativeTestLoader.loads.size());
        AppActivity.showBanner("b1");
        scripts();
        assertEquals(3, NativeTestLoader.loads.size());

        AppActivity.destroyBanner("b1");
        // After destroyBanner, 60 idle seconds bring no script and no load, so refreshing stopped
        // with the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(List.of(), scripts());
        assertEquals(3, NativeTestLoader.loads.size());

        // With "0,100", each show reloads: b2's load, the preload behind the first show and the
        // reload on the second take the count from 3 to 6.
        new JsonSpCache().save(new JSONObject().put("Banner_Refresh", "0,100"));
        AppActivity.loadBanner("b2");
        AppActivity.showBanner("b2");
        AppActivity.showBanner("b2"); // the interval has passed: reloads although under max shows
        scripts();
        assertEquals(6, NativeTestLoader.loads.size());
    }

    @Test
    public void interstitialWithANativeSourceShowsOverTheActivity() {
        // Ad type 4 gets null from the test factory, so it goes to a network source registered at
        // start-up, whose template's button reads "Open".
        savePosition("i4", 4);
        AppActivity.createInterstitialAd("i4");
        AppActivity.loadInterstitialAd("i4");
        AppActivity.showInterstitialAd("i4");
        assertTrue(scripts().contains("xm_jsbridge_showinterstitialback_i4('start')"));
        ViewGroup content = AppActivity.instance.findViewById(android.R.id.content);
        assertEquals("Open", ((TextView) content.findViewById(R.id.bottom_btn)).getText().toString());
        AppActivity.closeInterstitialAd("i4");

        // GDT's native ad, registered last, shows in the same template inside the SDK's NativeAdContainer
        AdSourceRegistry.register(new GDTSource(), GdtAdLoaderFactory::createAdLoader);
        savePosition("g4", 4);
        AppActivity.createInterstitialAd("g4");
        // g4 is shown without a load call; show still answers start and leaves the SDK's container
        // as the content view's last child.
        AppActivity.showInterstitialAd("g4");
        assertTrue(scripts().contains("xm_jsbridge_showinterstitialback_g4('start')"));
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof NativeAdContainer);
    }

    @Test
    public void feedSceneClosedAndReloadedKeepsOneAdView() {
        savePosition("f4", 4);
        AppActivity.createExpressAd("f4");
        AppActivity.loadExpressAd("f4");
        AppActivity.refreshExpressAd("f4", Gravity.BOTTOM, 0, 0);
        AppActivity.closeExpressAd("f4");
        // Closing, waiting past the interval and loading again leave the container with one child
        // after the next show, so the old view was not kept next to the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // past the feed's show interval
        AppActivity.loadExpressAd("f4");
        scripts();
        AppActivity.refreshExpressAd("f4", Gravity.BOTTOM, 0, 0);
        assertTrue(scripts().contains("xm_jsbridge_showexpressback_f4('start')"));
        assertEquals(1, ExpressAdContainer.getInstance().getContainerView().getChildCount());
    }

    @Test
    public void bridgeCallsForIdsTheGameNeverCreatedAnswerFail() {
        AppActivity.loadExpressAd("x");
        AppActivity.refreshExpressAd("x", Gravity.BOTTOM, 0, 0);
        AppActivity.closeExpressAd("x");
        AppActivity.loadInterstitialAd("x");
        AppActivity.showInterstitialAd("x");
        AppActivity.closeInterstitialAd("x");
        // Ids never passed to a create call answer fail for load and error for show; the close
        // calls send no script, so six calls give four scripts.
        assertEquals(List.of("xm_jsbridge_loadexpressback_x('fail')", "xm_jsbridge_showexpressback_x('error')",
                "xm_jsbridge_loadinterstitialback_x('fail')", "xm_jsbridge_showinterstitialback_x('error')"), scripts());
    }

    @Test
    public void adTypeFiveLoadsAndShowsThroughTheNetworkThatMakesIt() {
        // Ad type 5 also gets null from the test factory; load answers start and success, and show
        // answers start.
        savePosition("i5", 5);
        AppActivity.createInterstitialAd("i5");
        AppActivity.loadInterstitialAd("i5");
        assertEquals(List.of("xm_jsbridge_loadinterstitialback_i5('start')", "xm_jsbridge_loadinterstitialback_i5('success')"), scripts());
        AppActivity.showInterstitialAd("i5");
        assertTrue(scripts().contains("xm_jsbridge_showinterstitialback_i5('start')"));
    }
}
