/*
 * Loads one unified native ad through the native ad SDK, passing an optional bid token, and
 * reports win or loss outcomes back to the SDK. On load, the first returned ad is kept in
 * nativeAdData, its price and extra info are reported, and it is wrapped as nativeAdInfo before
 * the listener hears onAdLoaded. An empty result or a no-ad error falls through to loadNext. Win
 * and loss notices, resume, destroy and view filling skip the SDK object while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAd extends GdtRewardAdLoader {
    /**
     * Assigned only in onADLoaded, so it stays null until an ad has loaded.
     */
    private NativeUnifiedADData nativeAdData;

    public GdtNativeAd(Context ctx, AdRequest adRequest,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public boolean supportsWinNotice() {
        return true;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    protected void loadAd() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // A null or empty list counts as a failed fill and hands over to the next loader.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    return;
                }
                nativeAdData = adList.get(0);

                // Only the first ad is used, matching loadData(1). Its ECPM and ECPM level are
                // reported, and its extra info goes to applyPlacementId, before the listener is
                // told the ad loaded.
                reportPrice(nativeAdData.getECPM(), nativeAdData.getECPMLevel());
                applyPlacementId(nativeAdData.getExtraInfo());

                nativeAdInfo = new AdDataWrapper(nativeAdData,
                        positionConfigItem,
                        getAdSource().getSourceType(),
                        positionId,
                        adListener
                );
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Sends a loss notice with empty info, price 0 and reason code 3. It then logs,
                // moves to the next loader, and records the failure as error code plus message.
                requestLossNotice("", 0, 3);
                LogUtils.loge(logTag, StringResolver.lookup("")
                        + adError.getErrorCode()
                        + StringResolver.lookup("")
                        + adError.getErrorMsg());
                loadNext();
                reportLoadFailure(adError.getErrorCode() + StringResolver.lookup("") + adError.getErrorMsg());
            }
        };
        NativeUnifiedAD adObj;
        // With no bid token the plain constructor is used; a non-empty token is passed to the
        // constructor that accepts it.
        if (TextUtils.isEmpty(bidToken)) {
            adObj = new NativeUnifiedAD(context, positionId, listener);
        } else {
            adObj = new NativeUnifiedAD(context, positionId, listener, bidToken);
        }
        adObj.loadData(1);
    }

    @Override
    protected void notifyBidResult(String winClientInfo, int winEcpm) {
        if (nativeAdData != null) {
            LogUtils.logd(logTag, StringResolver.lookup("")
                    + getAdSource().getSourceType()
                    + StringResolver.lookup("")  + positionId
                    + StringResolver.lookup("") + winClientInfo
                    + StringResolver.lookup("") + winEcpm);
            // Reports this ad as lost, giving the SDK the winning price, reason code 1 and the
            // winner's client info; skipped when no ad has loaded.
            nativeAdData.sendLossNotification(winEcpm, 1, winClientInfo);
        }
    }

    @Override
    protected void onLoaderReady() {
        if (nativeAdData != null) {
            // The win notice carries winNoticePrice as held by the base loader.
            nativeAdData.sendWinNotification(winNoticePrice);
        }
    }

    // reads the raw ad JSON out of the SDK's private fields by reflection
    @Override
    protected JSONObject fetchRawAdInfo() throws Throwable {
        // Walks three levels of non-public fields by reflection, reading the last one on the
        // superclass of the inner object. Must only be called after an ad has loaded, since
        // nativeAdData is read without a check.
        Object adObject = FieldReader.getFieldValue(nativeAdData, nativeAdData.getClass(), StringResolver.lookup(""));
        Object innerObject = FieldReader.getFieldValue(adObject, adObject.getClass(), StringResolver.lookup(""));
        return (JSONObject) FieldReader.getFieldValue(innerObject, innerObject.getClass().getSuperclass(), StringResolver.lookup(""));
    }

    @Override
    protected void showAd(Activity activity) {
        if (nativeAdInfo != null) {
            // The dispatcher only forwards onAdShowed to the base behaviour, and completeShow runs
            // whether or not an ad was loaded.
            nativeAdInfo.setAdListener(new AdCallbackDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }

            });
        }
        completeShow();
    }

    public void fillAppInfo(AdStyle57View adView) {
        // Returns without changes when no ad is loaded or the ad has no app info; otherwise copies
        // version, author, privacy and permissions values onto the view.
        if (nativeAdData == null || nativeAdData.getAppMiitInfo() == null) {
            return;
        }
        adView.setVersionName(nativeAdData.getAppMiitInfo().getVersionName());
        adView.setAuthorName(nativeAdData.getAppMiitInfo().getAuthorName());
        adView.setPrivacyAgreement(nativeAdData.getAppMiitInfo().getPrivacyAgreement());
        adView.setPermissionsUrl(nativeAdData.getAppMiitInfo().getPermissionsUrl());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    @Override
    protected void resumeAd() {
        super.resumeAd();
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    protected NativeAdView applyAdInfo(NativeAdView adView) {
        // Only style-57 views receive the app info fields, before the base class fills the rest.
        if (adView instanceof AdStyle57View) {
            fillAppInfo((AdStyle57View) adView);
        }
        return super.applyAdInfo(adView);
    }
}
