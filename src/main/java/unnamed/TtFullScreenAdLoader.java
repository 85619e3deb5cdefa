package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenAdLoader extends CsjAdLoader {
    private TTFullScreenVideoAd fullScreenAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem, com.telmeno.core.adcore.core.p errorInfo, com.telmeno.core.adcore.core.n adListener, String from) {
        super(context, request, configItem, errorInfo, adListener, from);
    }

    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.j)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        configureBuilder(builder);
        return builder.build();
    }
    @Override
    protected void F2() {
        AdSlot adSlot = buildAdSlot();
        TTAdNative adNative = createAdNative2();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                com.telmeno.core.base.utils.log.LogUtils.loge(e, toString() + StringResolver.lookup("")+n_2 + StringResolver.lookup("")+j + StringResolver.lookup("")+i + StringResolver.lookup("") + s);
                TtFullScreenAdLoader.this.B1();
                TtFullScreenAdLoader.this.A1(i + StringResolver.lookup("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(TtFullScreenAdLoader.this.e, toString() + StringResolver.lookup("") + n_2 + StringResolver.lookup("")+j);
                fullScreenAd = ttFullScreenVideoAd;
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new FullAdDownloadListener(TtFullScreenAdLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(e, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.q != null) {
                            q.onRewardFinish();
                            q.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(e, StringResolver.lookup("") + n_2 + StringResolver.lookup("")+j);
                        if (TtFullScreenAdLoader.this.q != null) {
                            q.onAdShowed();
                        }
                        String s = "";
                        if (TtFullScreenAdLoader.this.s != null) {
                            s = TtFullScreenAdLoader.this.s.g();
                        }
                        com.telmeno.core.adcore.ad.controller.t.a(u).c(s);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(e, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.q != null) {
                            q.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(e, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.q != null) {
                            q.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(e, StringResolver.lookup(""));
                        if (TtFullScreenAdLoader.this.q != null) {
                            q.onVideoFinish();
                        }
                        com.telmeno.core.adcore.ad.controller.t.a(u).b();
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (TtFullScreenAdLoader.this.q != null) {
                    q.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(e, toString() + StringResolver.lookup(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected String c3() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void e0(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new FullAdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected JSONObject m0() throws Throwable {
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringResolver.lookup(""));
        declaredField.setAccessible(true);
        Object o = declaredField.get(fullScreenAd);
        Method declaredMethod = o.getClass().getDeclaredMethod(StringResolver.lookup(""));
        return (JSONObject) declaredMethod.invoke(o);
    }

    @Override
    protected AdSourceType k0() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected boolean n1() {
        return true;
    }
}
