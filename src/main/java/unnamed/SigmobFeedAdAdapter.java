/*
 * Loads one Sigmob native ad and wraps it in SigmobNativeAd, exposed as nativeAdData; binding
 * views to the wrapped data routes exposure, click and error events back to the shared AdListener.
 * Load errors and empty results both advance to the next source through loadNext before the
 * failure is reported. showAd only hands over the Activity, since display happens once views are
 * registered through doRegister rather than through an SDK show call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.List;

/**
 * Sigmob 信息流：自渲染原生广告，按广告位的模板渲染进容器，没有广告位参数（插屏）时以插屏模板渲染在 Activity 之上
 */
public class SigmobFeedAdAdapter extends SigmobAdLoader {
    private WindNativeUnifiedAd nativeUnifiedAd;

    public SigmobFeedAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
                               AdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adRequest, configItem, adListener, params, sceneAdId);
        // This loader sets adStyleType to 1; the other Sigmob loaders here leave it as the base
        // class has it.
        adStyleType = 1;
    }

    @Override
    protected void loadAd() {
        // Each call builds a fresh SDK object from positionId and the user id.
        nativeUnifiedAd = new WindNativeUnifiedAd(new WindNativeAdRequest(positionId, getUserId(), null));
        nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdLoad(List<WindNativeAdData> ads, String placementId) {
                // A null or empty list counts as a load failure: the chain advances and "no ad" is
                // reported.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    reportLoadFailure("no ad");
                    return;
                }
                // Only the first ad is used even if the SDK returns more; nativeAdData is set
                // before onAdLoaded fires, so it is already available when the listener runs.
                nativeAdData = new SigmobNativeAd(ads.get(0), adListener, getAdSource().getSourceType());
                adListener.onAdLoaded();
            }

            @Override
            public void onAdError(WindAdError error, String placementId) {
                loadNext();
                // The message joins the SDK error code and the error's text, e.g. code 500 gives
                // "500 " followed by error.toString().
                reportLoadFailure(error.getErrorCode() + " " + error);
            }
        });
        // The bid token path is taken only for server bidding with a non-empty token; otherwise a
        // plain load, with the trailing 1 passed in both paths.
        if (isServerBidding() && !TextUtils.isEmpty(bidToken)) {
            nativeUnifiedAd.loadAd(bidToken, 1);
        } else {
            nativeUnifiedAd.loadAd(1);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // No SDK show call: the ad appears once its views are bound through doRegister.
        attachActivity(activity);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the null check covers destroy before any loadAd.
        super.destroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * Adapter from WindNativeAdData to the BaseNativeAd accessors; text and image fields are read
     * straight from the SDK object, and sourceType is fixed at construction.
     */
    static class SigmobNativeAd extends BaseNativeAd<WindNativeAdData> {
        private final String sourceType;

        SigmobNativeAd(WindNativeAdData adData, AdListener adListener, String sourceType) {
            super(adData, adListener);
            this.sourceType = sourceType;
        }

        @Override
        protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickableViewList) {
            // Each exposure, click and SDK error becomes the matching base notification; errors
            // carry the SDK code and text in an ErrorInfo.
            mNativeAdObj.bindViewForInteraction(parent, clickableViewList, new NativeADEventListener() {
                @Override
                public void onAdExposed() {
                    notifyAdShow();
                }

                @Override
                public void onAdClicked() {
                    notifyAdClick();
                }

                @Override
                public void onAdError(WindAdError error) {
                    notifyAdShowFailed(new ErrorInfo(error.getErrorCode(), error.toString()));
                }
            });
        }

        @Override
        public void unRegisterView() {
        }

        @Override
        public String getSource() {
            // getSource and getSourceType both return the same stored value.
            return sourceType;
        }

        @Override
        public String getSourceType() {
            return sourceType;
        }

        @Override
        public String getTitle() {
            return mNativeAdObj.getTitle();
        }

        @Override
        public String getBtnText() {
            return mNativeAdObj.getCTAText();
        }

        @Override
        public String getDescription() {
            return mNativeAdObj.getDesc();
        }

        @Override
        public String getIconUrl() {
            return mNativeAdObj.getIconUrl();
        }

        @Override
        public List<String> getImageUrlList() {
            return mNativeAdObj.getImageUrlList();
        }

        @Override
        public View getAdvancedView() {
            // Returns null: this ad offers no ready-made view.
            return null;
        }

        @Override
        public boolean isIsApp() {
            return false;
        }

        @Override
        public int getAdTag() {
            // A drawable resource id for the ad label, not a string.
            return R.drawable.sceneadsdk_sigmob_ad_tag;
        }
    }
}
