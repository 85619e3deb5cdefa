/*
 * Loads and shows a full-screen video ad through TTAdSdk, and reports itself to the framework as a
 * reward video source. loadAd builds an AdSlot and requests the ad. On success it keeps the ad and
 * an interaction listener in fields, and the listener forwards show, click, skip, complete and
 * close events to adListener. showAd later reattaches both listeners and plays the ad, so it does
 * nothing until a load has succeeded. getBidPosId builds the same kind of slot to get a bidding
 * token. fetchRawAdInfo reads JSON from inside the loaded ad by reflection.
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

public class PangleFullScreenAdapter extends CsjAdLoader {
    private TTFullScreenVideoAd fullScreenAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public PangleFullScreenAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * The slot is fixed to a 500x500 express size, with deep links on and vertical orientation.
     * When adMarkup is non-empty, withBid turns it into a bid-based request. configureBuilder then
     * applies the base class's settings before build.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500f, 500f)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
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
            public void onError(int code, String msg) {

                LogUtils.loge(logTag, toString() + StringResolver.lookup("") + sceneAdId +
                        StringResolver.lookup("") + positionId + StringResolver.lookup("") + code + StringResolver.lookup("") + msg);
                // loadNext runs before reportLoadFailure, so the next loader is started before
                // this failure is reported.
                loadNext();
                reportLoadFailure(code + StringResolver.lookup("") + msg);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString() + StringResolver.lookup(""));
            }


            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                // play cache 暂不使用
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag, toString() + StringResolver.lookup("") + sceneAdId + StringResolver.lookup("") + positionId);
                // The ad must be stored first: applyRequestIds reads its extra info here, and
                // showAd and fetchRawAdInfo later read this field.
                fullScreenAd = ad;
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                // 设置下载监听器
                fullScreenAd.setDownloadListener(new DownloadListener(PangleFullScreenAdapter.this));

                // The listener is kept in a field so showAd can attach it again right before
                // playing.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, whether the
                            // video ran to the end or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringResolver.lookup("") + sceneAdId + StringResolver.lookup("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Each show is recorded against sourceId, and onVideoComplete records
                        // completion with the same recorder.
                        VideoPlayRecorder.getInstance(appContext)
                                .onShow(sourceId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, StringResolver.lookup(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoPlayRecorder.getInstance(appContext)
                                .onComplete();
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded fires only after both the download and interaction listeners are
                // attached to the ad.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected String getBidPosId() {
        AdSlot adSlot = buildAdSlot();
        // The token is requested for a slot with the same settings loadAd uses, including any bid
        // markup present at the time.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
    }

    @Override
    protected void showAd(Activity activity) {
        // If no ad has loaded or no activity is given, the call does nothing. Otherwise both
        // listeners are set again before every show, and the ad plays under the GAME_GIFT_BONUS
        // scene with no custom scene name.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new DownloadListener(PangleFullScreenAdapter.this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * This source is reported as a reward video even though it loads a full-screen ad, which
     * matches isRewardVideo returning true.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }


    @Override
    protected JSONObject fetchRawAdInfo() throws Throwable {
        // 通过反射读取广告对象的私有字段，再调用其无参方法取得 JSON 数据
        Field innerField = fullScreenAd.getClass().getDeclaredField(StringResolver.lookup(""));
        // Any failure here, including a call before an ad has loaded (fullScreenAd is null then),
        // propagates to the caller as the declared Throwable.
        innerField.setAccessible(true);
        Object innerObject = innerField.get(fullScreenAd);
        Method jsonGetter = innerObject.getClass().getDeclaredMethod(StringResolver.lookup(""));
        return (JSONObject) jsonGetter.invoke(innerObject);
    }

    @Override
    protected boolean isRewardVideo() {
        return true;
    }
}
