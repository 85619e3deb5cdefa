/*
 * Loads and shows one express draw-feed ad, sized to the banner container or, failing that, the
 * app screen. loadAd builds an AdSlot, requests the ad, keeps the first result, wires the click,
 * show and render callbacks, then renders it. onAdLoaded fires only after rendering succeeds,
 * while errors, empty results and render failures call loadNext. showAd adds the rendered view to
 * the banner container, and destroy releases the ad. getBidPosId uses the same slot builder to get
 * the bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoNativeAd extends CsjAdLoader {

    /**
     * Holds the loaded ad from load until destroy; it is null before a successful load and after
     * destroy.
     */
    TTNativeExpressAd expressAd;

    public ToutiaoNativeAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, request, item, listener, adWorkerParams, sceneAdId);
    }

    private AdSlot buildAdSlot() {
        // Defaults to the app screen size, which is kept when there is no container or it has not
        // been laid out (width or height 0).
        int expectWidth = ScreenUtils.getAppScreenWidth();
        int expectHeight = ScreenUtils.getAppScreenHeight();

        AdWorkerParams container = adWorkerParams;
        if (container != null) {
            ViewGroup viewGroup = container.getBannerContainer();
            if(viewGroup != null){
                int w = viewGroup.getWidth();
                int h = viewGroup.getHeight();
                if(w > 0 && h > 0){
                    expectWidth = w;
                    expectHeight = h;
                }
            }
        }

        // Express size is given in dp and image size in px, from the same pixel values: a 1080x600
        // px container at density 3 gives 360x200 dp.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtils.pxToDp(expectWidth), DensityUtils.pxToDp(expectHeight))
                .setImageAcceptedSize(expectWidth, expectHeight)
                .setOrientation(TTAdConstant.VERTICAL);

        // When an ad markup is present it is attached to the slot with withBid; otherwise the
        // request is a plain load.
        if(!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }

        // Applied after the defaults above and just before build.
        configureBuilder(builder);

        return builder.build();
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();

        createAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.loge(logTag, StringFog.decrypt("") + errorCode + StringFog.decrypt("") + errorMsg);
                reportLoadFailure(errorCode + StringFog.decrypt("") + errorMsg);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result goes straight to loadNext without reporting a failure,
                // unlike onError.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                expressAd = ads.get(0);
                // Request ids are taken from the ad's media extra info before any interaction
                // callback can fire.
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new DownloadListener(ToutiaoNativeAd.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String errorMsg, int errorCode) {
                        LogUtils.loge(logTag, StringFog.decrypt("")+errorMsg);
                        // Render failure abandons this ad; loadNext runs before the failure is
                        // reported.
                        loadNext();
                        reportLoadFailure(errorCode + StringFog.decrypt("") + errorMsg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // The load counts as complete only here, so listeners learn of it only
                        // once the express view has rendered.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // The interaction listener is registered above first, so the render result reaches
                // onRenderSuccess or onRenderFail.
                expressAd.render();
            }

        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if(expressAd != null) {
            expressAd.destroy();
            // Nulled after release so a later destroy or showAd skips the released ad.
            expressAd = null;
        }
    }

    @Override
    protected String getBidPosId() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Builds a fresh slot, so the token reflects the container size at the time of the call.
        return ttAdManager.getBiddingToken(buildAdSlot(), true, 9);
    }

    @Override
    protected void showAd(Activity activity) {
        if(expressAd != null){
            // Adds the view only while it has no parent, so a repeated show does not attach it
            // twice; without a container nothing happens.
            if(expressAd.getExpressAdView().getParent() == null && adWorkerParams != null && adWorkerParams.getBannerContainer() != null) {
                adWorkerParams.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    protected JSONObject fetchRawAdInfo() throws Throwable {
        // Reads a field declared two superclasses above the ad's runtime class and calls a no-arg
        // method on it that returns a JSONObject; a null expressAd or a missing field or method
        // throws to the caller.
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(""));
        field.setAccessible(true);
        Object bidAdMBridge = field.get(expressAd);
        Class<?> bIDClass = bidAdMBridge.getClass();
        Method method = bIDClass.getDeclaredMethod(StringFog.decrypt(""));
        return (JSONObject) method.invoke(bidAdMBridge);
    }
}
