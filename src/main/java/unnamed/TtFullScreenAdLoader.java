/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK and turns its callbacks into
 * AdListener events. loadAd builds a vertical slot and requests the ad. On success it stores the
 * ad, attaches request ids, a download listener and an interaction listener, then reports
 * onAdLoaded; on error it moves to the next loader and reports the failure. showAd reattaches both
 * listeners and shows the stored ad in the given activity. The same slot also feeds getBidPosId
 * for a bidding token, and fetchRawAdInfo reads the SDK's internal ad JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoPlayRecorder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenAdLoader extends CsjAdLoader {
    /**
     * Set by a successful load. showAd and fetchRawAdInfo both depend on it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per load and reused at show time, so callbacks keep reaching adListener.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, request, configItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * A non-empty ad markup from bidding is attached with withBid. configureBuilder lets the
     * parent add its own settings last.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        configureBuilder(builder);
        return builder.build();
    }
    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();
        TTAdNative adNative = createAdNative();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // On a load error the next loader is tried before this failure is reported, with
                // code and message joined.
                com.telmeno.core.base.utils.log.LogUtils.loge(logTag, toString() + StringResolver.lookup("")+sceneAdId + StringResolver.lookup("")+positionId + StringResolver.lookup("")+errorCode + StringResolver.lookup("") + errorMsg);
                TtFullScreenAdLoader.this.loadNext();
                TtFullScreenAdLoader.this.reportLoadFailure(errorCode + StringResolver.lookup("") + errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(TtFullScreenAdLoader.this.logTag, toString() + StringResolver.lookup("") + sceneAdId + StringResolver.lookup("")+positionId);
                // The loaded ad replaces any earlier one, and its media extra info supplies the
                // request ids for statistics.
                fullScreenAd = ttFullScreenVideoAd;
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new DownloadListener(TtFullScreenAdLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.adListener != null) {
                            // Closing reports reward finish before close, matching isRewardVideo
                            // returning true.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringResolver.lookup("") + sceneAdId + StringResolver.lookup("")+positionId);
                        if (TtFullScreenAdLoader.this.adListener != null) {
                            adListener.onAdShowed();
                        }
                        // VideoPlayRecorder is told of each show with this loader's source id, and
                        // of each completion below.
                        VideoPlayRecorder.getInstance(appContext).onShow(sourceId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoPlayRecorder.getInstance(appContext).onComplete();
                    }
                };
                // The listener is set before onAdLoaded, so a show triggered from that callback
                // already has it.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (TtFullScreenAdLoader.this.adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString() + StringResolver.lookup(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected String getBidPosId() {
        // Requests a bidding token for the same slot the load uses, so the slot settings match.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    /**
     * Does nothing when no ad is loaded or the activity is null. Both listeners are set again
     * before the show.
     */
    @Override
    protected void showAd(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new DownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * Reads a private field of the ad object by a fixed name, then calls a no-argument method on
     * that field's value to get the ad JSON. A missing field or method, or no loaded ad, throws to
     * the caller.
     */
    @Override
    protected JSONObject fetchRawAdInfo() throws Throwable {
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringResolver.lookup(""));
        declaredField.setAccessible(true);
        Object innerObject = declaredField.get(fullScreenAd);
        Method declaredMethod = innerObject.getClass().getDeclaredMethod(StringResolver.lookup(""));
        return (JSONObject) declaredMethod.invoke(innerObject);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Declared a reward video, which matches onAdClose sending onRewardFinish before onAdClosed.
     */
    @Override
    protected boolean isRewardVideo() {
        return true;
    }
}
