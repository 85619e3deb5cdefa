/*
 * Loads, renders and shows a single template ad from the TTAdSdk within the CsjAdLoader flow.
 * loadAd builds an AdSlot sized to the banner container, requests one ad, attaches download and
 * interaction listeners and renders it; render success stores the view with its pixel size and
 * reports onAdLoaded, while any load or render failure reports the error and moves on through
 * loadNext. showAd needs a successful render first: it re-attaches the listeners, wires a dislike
 * callback that removes the view and reports a close, and places the rendered view centred in the
 * banner container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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

public class ExpressNativeAd extends CsjAdLoader {
    private TTNativeExpressAd expressAd;
    private View expressView;
    private int  expressWidth, expressHeight;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressNativeAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Width is the banner container's inner width (width minus left and right padding) in dp, or
     * 320 dp when there is no container or its inner width is 0 or less; e.g. a 1080 px container
     * with 30 px padding on each side gives pxToDp(1020).
     */
    private AdSlot buildAdSlot() {
        int widthDp = 320;
        if (adWorkerParams != null && adWorkerParams.getBannerContainer() != null) {
            ViewGroup parent = adWorkerParams.getBannerContainer();
            int parentWidth = parent.getWidth()-parent.getPaddingLeft()-parent.getPaddingRight();
            if (parentWidth > 0) {
                widthDp = DensityUtils.pxToDp(parentWidth);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(this.positionId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(widthDp, 0) //期望模板广告view的大小，单位dp
                    .setImageAcceptedSize(640, 320);
        // A non-empty ad markup is attached to the slot through withBid.
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        // Hook in the loader hierarchy that can change the builder before build() is called.
        configureBuilder(builder);
        return builder.build();
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();
        createAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Code and message are joined into one failure report, then loadNext continues the
                // loader flow.
                reportLoadFailure(code + StringResolver.lookup("") + message);
                LogUtils.loge(logTag, StringResolver.lookup("") + code + StringResolver.lookup("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list goes to loadNext without any failure report.
                if(ads == null || ads.isEmpty()) {
                    loadNext();
                }else{
                    LogUtils.logi(logTag, StringResolver.lookup(""));
                    // Only the first ad is used, matching the slot's ad count of 1.
                    expressAd = ads.get(0);
                    // Request ids are taken from the ad's media extra info before rendering
                    // starts.
                    applyRequestIds(expressAd.getMediaExtraInfo());
                    //监听下载
                    expressAd.setDownloadListener(new DownloadListener(ExpressNativeAd.this));

                    //监听点击
                    interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                            // A render failure is handled like a load failure: code and message
                            // are reported and loadNext runs.
                            LogUtils.loge(logTag, StringResolver.lookup("") + errorMsg);
                            reportLoadFailure(""+errorCode+StringResolver.lookup("") +errorMsg);
                            loadNext();
                        }

                        @Override
                        public void onRenderSuccess(final View view, final float width, final float height) {
                            // The SDK gives the size in dp; it is kept in pixels so showAd can
                            // size the wrapper directly.
                            expressView = view;
                            expressWidth = DensityUtils.dpToPx(width);
                            expressHeight = DensityUtils.dpToPx(height);
                            LogUtils.logi(logTag, StringResolver.lookup(""));
                            if (adListener != null) {
                                // onAdLoaded fires only after render success, not on load, so
                                // showAd has a view to place.
                                adListener.onAdLoaded();
                            }
                        }
                    };

                    expressAd.setExpressInteractionListener(interactionListener);

                    // The outcome arrives through onRenderSuccess or onRenderFail on the listener
                    // set just above.
                    expressAd.render();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is destroyed and dropped so later calls see
        // null.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected String getBidPosId() {
        // A fresh slot is built so the bidding token reflects the current container width.
        AdSlot adSlot = buildAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 5);
    }

    @Override
    protected void showAd(Activity activity) {
        // Without an activity nothing is shown, since both the dislike callback and the wrapper
        // layout are created from it.
        if ( activity == null) {
            LogUtils.loge(logTag, StringResolver.lookup(""));
            return;
        }
        if (expressAd != null) {
            // Listeners are attached again here, with a new DownloadListener each time.
            expressAd.setDownloadListener(new DownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);

            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Picking a dislike reason removes the ad view from its parent and reports the
                    // ad as closed.
                    if (expressAd != null) {
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }

                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // The view is added only if it exists and has no parent yet, so a second showAd does not
        // add it twice; without a banner container nothing is added.
        if (expressView != null && expressView.getParent() == null) {
            if (adWorkerParams != null && adWorkerParams.getBannerContainer() != null) {
                ViewGroup adContainer = adWorkerParams.getBannerContainer();
                // A full-width, wrap-height wrapper is added to the container first; the ad view
                // goes inside it centred at the rendered pixel size, or with default layout params
                // when the size is unknown.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout wrapper = new FrameLayout(activity);
                params.gravity = Gravity.CENTER;
                adContainer.addView(wrapper, params);
                if (expressWidth > 0 && expressHeight > 0) {
                    final FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                    wrapperParams.gravity = Gravity.CENTER;
                    wrapper.addView(expressView, wrapperParams);
                } else {
                    wrapper.addView(expressView);
                }
            }
        }
    }

    @Override
    protected JSONObject fetchRawAdInfo() throws Throwable {
        if (expressAd == null) {
            return null;
        }
        Class[] interfaces = expressAd.getClass().getSuperclass().getInterfaces();
        Class implClass;
        // If the superclass's first interface is TTNativeExpressAd the field is looked up on the
        // runtime class, otherwise on its superclass.
        if (interfaces != null && interfaces.length > 0 && interfaces[0] == TTNativeExpressAd.class) {
            implClass = expressAd.getClass();
        } else {
            implClass = expressAd.getClass().getSuperclass();
        }
        Field nativeExpressAdField = implClass.getDeclaredField(StringResolver.lookup(""));
        nativeExpressAdField.setAccessible(true);
        // The field's value is the inner object whose declared no-argument method is invoked, and
        // the result is cast to JSONObject.
        Object nativeExpressAd = nativeExpressAdField.get(expressAd);
        Method getMediaExtraInfo = nativeExpressAd.getClass().getDeclaredMethod(StringResolver.lookup(""));
        return (JSONObject) getMediaExtraInfo.invoke(nativeExpressAd);
    }
}
