/*
 * Loads and shows one full-screen video ad through the ad SDK's native loader, on top of the
 * CsjAdLoader base flow. loadAd requests an ad for the slot from createAdSlot. On error it moves
 * on with loadNext and reports the failure. On success it stores the ad, builds one interaction
 * listener that forwards show, click, close, completion and skip events to adListener, and then
 * signals onAdLoaded. showAd can only act after that success callback has set fullScreenAd, and
 * destroy drops the reference so a later showAd does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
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

import org.json.JSONObject;

/**
 * 插屏视频
 */
public class FullScreenVideoAdWorker extends CsjAdLoader {

    /**
     * Set only by the load-success callback and cleared by destroy; showAd and fetchRawAdInfo read
     * it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Kept so showAd can reattach the same listener instance that was built when the ad loaded;
     * null until a load succeeds.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context ctx, AdRequest req, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, req, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAd() {
        TTAdNative mTTAdNative = createAdNative();
        // Results arrive later through the anonymous listener, not as a return value.
        mTTAdNative.loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag,toString() + StringFog.decrypt("") + sceneAdId + StringFog.decrypt("") + positionId + StringFog.decrypt("") + code + StringFog.decrypt("") + message);
                // The next source is started before the failure is reported; the report text is
                // the code and message joined with fixed text.
                loadNext();
                reportLoadFailure(code+StringFog.decrypt("")+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag,toString() + StringFog.decrypt("") + sceneAdId + StringFog.decrypt("") + positionId);
                fullScreenAd = ad;
                // Request ids are taken from the ad's media extra info before any listener is
                // attached.
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                // A DownloadListener bound to this worker is attached here and again in showAd.
                fullScreenAd.setDownloadListener(new DownloadListener(FullScreenVideoAdWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag,StringFog.decrypt("") + sceneAdId + StringFog.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The play recorder is told about the show, with sourceId, after the
                        // listener has been notified.
                        VideoPlayRecorder.getInstance(appContext).onShow(sourceId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringFog.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, StringFog.decrypt(""));
                        if (adListener != null) {
                            // A close sends onRewardFinish and then onAdClosed, in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, StringFog.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Completion is recorded after the listener has been notified.
                        VideoPlayRecorder.getInstance(appContext).onComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, StringFog.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is signalled only after the ad and its listeners are in place, so a
                // caller may show the ad straight from this callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Readiness is signalled at load time, so both caching callbacks do nothing beyond
            // this log line.
            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString() + StringFog.decrypt(""));

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected String getBidPosId() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        // The bidding token comes from the SDK's ad manager for a fresh slot built by
        // createAdSlot.
        return adManager.getBiddingToken(createAdSlot(), true, 8);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as an interaction source type.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected JSONObject fetchRawAdInfo() throws Throwable {
        // Reads a private field of the loaded ad by reflection, invokes a no-argument declared
        // method on that field's value and casts the result to JSONObject. A missing field or
        // method, or a wrong type, surfaces as the declared Throwable.
        Field mAdInfoField = fullScreenAd.getClass().getDeclaredField(StringFog.decrypt(""));
        mAdInfoField.setAccessible(true);
        Object appAdInfo = mAdInfoField.get(fullScreenAd);
        return (JSONObject) appAdInfo.getClass().getDeclaredMethod(StringFog.decrypt("")).invoke(appAdInfo);
    }

    @Override
    protected void showAd(Activity activity) {
        // A loaded ad and an Activity are both required; otherwise the call returns without
        // notifying the listener.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new DownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shown with the GAME_GIFT_BONUS scene constant and no custom scene string.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (fullScreenAd != null) {
            // Only the reference is dropped here.
            fullScreenAd = null;
        }
    }

    @Override
    protected boolean isRewardVideo() {
        // false marks this worker as a non-reward video.
        return false;
    }
}
