package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.RecommendRewardView;
import com.telmeno.core.RewardCompleteView;
import com.telmeno.core.RewardDialogCallback;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The native ad templates as the factory makes them for a style, each bound to an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdTemplatesTest {
    private AppActivity activity;
    private String image;
    private final List<String> events = new ArrayList<>();
    /**
     * Only clicks and closes are recorded, so the bannerTemplates test can check exactly the pair
     * produced by its click and close steps.
     */
    private final SimpleAdListenerExt listener = new SimpleAdListenerExt() {
        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        File file = File.createTempFile("adimg", ".png");
        // The bitmap is tiny but non-empty and fully red. PNG is lossless, so the quality argument
        // of 100 has no effect on it.
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = "file://" + file.getPath();
    }

    /**
     * Image loading may finish off the main thread. The loop sleeps 10 ms and drains the main
     * looper up to 200 times, about two seconds, before assertNotNull fails on a still-empty view.
     */
    private static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    /** Title, button and the image rendered into the template's image slot, where it has them. */
    private void assertFilled(NativeAdView view) throws InterruptedException {
        assertFilled(view, true);
    }

    /**
     * A template without a title or button view returns null from its getter, so those checks are
     * skipped rather than failing. rendersImage false skips only the image slot.
     */
    private void assertFilled(NativeAdView view, boolean rendersImage) throws InterruptedException {
        if (view.getTitleView() != null) {
            assertEquals("Ad title", view.getTitleView().getText().toString());
        }
        if (view.getActionButton() != null) {
            assertEquals("Open now", view.getActionButton().getText().toString());
        }
        if (rendersImage && view.getBannerContainer() != null) {
            // This assumes the banner container's first child is an ImageView; a template that
            // puts another view first fails here with a ClassCastException.
            awaitImage((ImageView) view.getBannerContainer().getChildAt(0));
        }
    }

    @Test
    public void bannerTemplatesFillTitleImageAndButtonAndClose() throws Exception {
        int[] styles = {1, 3, 4, 10, 11, 13, 14, 15, 21, 22, 23, 24, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 55, 56, 57, 99};
        for (int style : styles) {
            FrameLayout container = new FrameLayout(activity);
            TestNativeAd ad = new TestNativeAd(listener, image);
            NativeAdView view = NativeAdViewFactory.createBannerView(style, activity, container, ad);
            view.bindNativeAd(ad);
            // The factory must add the template's ad container as the parent's first child.
            // assertSame checks identity, not just type.
            assertSame(view.getAdContainer(), container.getChildAt(0));
            assertFilled(view, style != 56); // style 56 (NativeAdStyle28View) sets no render
            // 300 ms of looper time lets the template's delayed view registration run. Afterwards
            // the ad must have registered exactly the root view once, and the style number labels
            // any failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("style " + style, List.of(view.getRootView()), ad.registered);
        }
        FrameLayout container = new FrameLayout(activity);
        // The view is created for one ad and then bound to a second one. The description and
        // ad-tag checks therefore prove that bind fills from the ad it is given.
        DefaultNativeAd view = (DefaultNativeAd) NativeAdViewFactory.createBannerView(1, activity, container, new TestNativeAd(listener, image));
        TestNativeAd ad = new TestNativeAd(listener, image);
        view.bind(ad);
        assertEquals("Ad text", view.getDescriptionView().getText().toString());
        assertNotNull(view.getAdTagView().getDrawable());
        // A click followed by the close button must produce "clicked" then "closed". The close
        // must also take the template out of its container, leaving zero children.
        ad.notifyAdClick();
        view.getCloseButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("clicked", "closed"), events);
    }

    @Test
    public void multiImageNewsFillsItsSlotsAndHidesTheRest() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // Two images go into a three-slot row. The unused third slot must be INVISIBLE, so it
        // keeps its space in the layout rather than collapsing as GONE would.
        TestNativeAd ad = new TestNativeAd(listener, image, image);
        NativeAdView view = NativeAdViewFactory.createBannerView(4, activity, container, ad);
        view.bindNativeAd(ad);
        assertFilled(view);
        LinearLayout slots = container.findViewById(R.id.multiple_img_container);
        awaitImage((ImageView) slots.getChildAt(0));
        awaitImage((ImageView) slots.getChildAt(1));
        assertEquals(View.INVISIBLE, slots.getChildAt(2).getVisibility());
    }

    @Test
    public void nativeAdContainerTakesTheTemplatesPlaceAndSize() {
        FrameLayout container = new FrameLayout(activity);
        NativeAdView view = NativeAdViewFactory.createBannerView(57, activity, container, new TestNativeAd(listener, image));
        // A second view is added after the template, so the container now has two children. The
        // wrapper must replace the template at index 0 instead of appending, and it must take
        // WRAP_CONTENT height.
        container.addView(new View(activity));
        View wrapper = new NativeAdContainerWrapper(view).getAdContainer();
        assertSame(wrapper, container.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrapper.getLayoutParams().height);
    }

    @Test
    public void interactionTemplatesFillAndCountDown() throws Exception {
        int[] styles = {6, 7, 8, 9, 16, 17, 18, 19, 20, 25, 26, 33, 50, 99};
        for (int style : styles) {
            FrameLayout container = new FrameLayout(activity);
            TestNativeAd ad = new TestNativeAd(listener, image);
            FeedAdView view = NativeAdViewFactory.createFeedView(style, activity, container, ad);
            view.bindNativeAd(ad);
            assertFilled(view);
        }
        FrameLayout container = new FrameLayout(activity);
        TestNativeAd ad = new TestNativeAd(listener, image);
        // Style 26 starts with a countdown title. After six seconds of looper time the countdown
        // row must be GONE, the scene title image visible, and the bottom button must carry the
        // ad's action text.
        NativeAdViewFactory.createFeedView(26, activity, container, ad).bindNativeAd(ad);
        assertEquals(View.VISIBLE, container.findViewById(R.id.ll_countdown_title).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, container.findViewById(R.id.ll_countdown_title).getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.scene_title_iv).getVisibility());
        assertEquals("Open now", ((TextView) container.findViewById(R.id.bottom_btn)).getText().toString());
    }

    @Test
    public void adsWithoutMediaFallBackToTheNewsAndInteractionTemplates() {
        // This ad has only a listener and no image. Style 1 must then yield AdStyle15View and
        // interaction style 26 must yield AdStyle16View.
        TestNativeAd ad = new TestNativeAd(listener);
        assertTrue(NativeAdViewFactory.createBannerView(1, activity, new FrameLayout(activity), ad) instanceof AdStyle15View);
        assertTrue(NativeAdViewFactory.createFeedView(26, activity, new FrameLayout(activity), ad) instanceof AdStyle16View);
    }

    @Test
    public void nativeAdEventsReachTheMainListenerThenTheOthersOnTheUiThread() {
        List<String> order = new ArrayList<>();
        SimpleAdListenerExt main = new SimpleAdListenerExt() {
            @Override
            public void onAdShowed() {
                order.add("main onAdShowed");
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                order.add("main onAdShowFailed " + errorInfo.getCode());
            }
        };
        // The proxy records the name of every AdListener method it receives, so anything the
        // dispatcher forwards shows up. For void methods the boolean returned by add is discarded.
        AdListener plain = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(), new Class[]{AdListener.class},
                (proxy, method, args) -> order.add("plain " + method.getName()));
        TestNativeAd ad = new TestNativeAd(new AdCallbackDispatcher(main, List.of(plain)), image);
        // These three notifications reach the listeners only after the looper drains, because the
        // dispatcher posts to the UI thread. Without idle() the order list would still be empty.
        ad.notifyAdShow();
        ad.notifyAdShowFailed(new ErrorInfo(7, "no view"));
        ad.notifyAdClose();
        shadowOf(Looper.getMainLooper()).idle();
        // The main listener gets each event before the others, and the error code 7 reaches it
        // unchanged. main does not override onAdClosed, so only the plain listener records the
        // close.
        assertEquals(List.of("main onAdShowed", "plain onAdShowed", "main onAdShowFailed 7", "plain onAdShowFailed", "plain onAdClosed"), order);
    }

    @Test
    public void rewardViewsShowTheirBannerAndHandTheirButtonsToTheDialog() throws Exception {
        List<String> calls = new ArrayList<>();
        RewardDialogCallback callback = new RewardDialogCallback() {
            @Override
            public void requestClose() {
                calls.add("close");
            }

            @Override
            public void handleJump(String protocol) {
                calls.add("jump " + protocol);
            }

            @Override
            public boolean isAutoPop() {
                // Returning false makes the views see a dialog that was not auto-popped.
                return false;
            }

            @Override
            public void finishPage() {
                calls.add("finish");
            }
        };
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("module");
        bean.setRecommendProtocol("protocol");
        bean.setRecommendModuleBanner(image);
        bean.setQuitBannerImgUrl(image);
        FrameLayout complete = new FrameLayout(activity);
        // Both views share the bean, so the complete view's banner and the recommend view's image
        // load from the same temp file.
        new RewardCompleteView(activity, complete, callback).bindData(bean);
        awaitImage(complete.findViewById(R.id.banner));
        complete.findViewById(R.id.earn_more_btn).performClick();
        complete.findViewById(R.id.continue_btn).performClick();
        FrameLayout recommend = new FrameLayout(activity);
        new RecommendRewardView(activity, recommend, callback).bindData(bean);
        awaitImage(recommend.findViewById(R.id.rec_img));
        recommend.findViewById(R.id.rec_img).performClick();
        recommend.findViewById(R.id.close_btn).performClick();
        // calls accumulates across both views, so this list is the full sequence from the four
        // clicks in their order: earn-more, continue, recommend image, close.
        assertEquals(List.of("jump protocol", "close", "finish", "close", "jump protocol", "close", "close"), calls);
    }
}
