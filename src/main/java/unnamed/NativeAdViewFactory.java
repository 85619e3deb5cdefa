/*
 * Chooses a concrete ad view class from a numeric style type. There is one pair of methods for
 * feed views and one for banner/native views; each pair has a variant that takes a media-check
 * flag. With the check on and an ad that has neither image URLs nor an advanced view, a fixed
 * fallback style is returned instead. Unlisted style types get a default view.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class NativeAdViewFactory {

    /**
     * Media checking is on in this entry point.
     */
    public static FeedAdView createFeedView(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd) {
        return createFeedViewChecked(adStyleType, context, parent, nativeAd, true);
    }

    public static FeedAdView createFeedViewChecked(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd, boolean enableCheck) {
        // Example: an ad with an empty image list and a null advanced view asks for style 25 but
        // gets AdStyle16View; with enableCheck false it gets FeedAdStyle25View. A null ad skips
        // the check.
        if (enableCheck && nativeAd != null && isMediaEmpty(nativeAd)) {
            return new AdStyle16View(context, parent);
        }
        FeedAdView adView;
        // Each call builds a fresh view; any unlisted type, including 0 or a negative value, falls
        // to DefaultAdView.
        switch (adStyleType) {
            case 25:
                adView = new FeedAdStyle25View(context, parent);
                break;
            case 26:
                adView = new CountdownInteractionAdView(context, parent);
                break;
            case 33:
                adView = new AdStyle33View(context, parent);
                break;
            case 50:
                adView = new AdStyle50View(context, parent);
                break;
            case 6:
                adView = new FeedAdStyle6View(context, parent);
                break;
            case 7:
                adView = new FeedAdStyle7View(context, parent);
                break;
            case 8:
                adView = new FeedAdStyle8View(context, parent);
                break;
            case 9:
                adView = new FeedAdStyle9View(context, parent);
                break;
            case 16:
                adView = new AdStyle16View(context, parent);
                break;
            case 17:
                adView = new CountdownInteractionAd(context, parent);
                break;
            case 18:
                adView = new AdStyle18View(context, parent);
                break;
            case 19:
                adView = new InteractionStyle9View(context, parent);
                break;
            case 20:
                adView = new AdStyle20View(context, parent);
                break;
            default:
                adView = new DefaultAdView(context, parent);
        }
        return adView;
    }

    public static NativeAdView createBannerView(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd) {
        return createBannerViewChecked(adStyleType, context, parent, nativeAd, true);
    }

    public static NativeAdView createBannerViewChecked(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd, boolean enableCheck) {
        // The same media rule as the feed path, but the fallback here is AdStyle15View.
        if (enableCheck && nativeAd != null && isMediaEmpty(nativeAd)) {
            return new AdStyle15View(context, parent);
        }
        NativeAdView adView;
        switch (adStyleType) {
            case 1:
                adView = new DefaultNativeAd(context, parent);
                break;
            case 3:
                adView = new AdStyle3View(context, parent);
                break;
            case 4:
                // Style 4 depends on the ad: more than one image URL picks MultiImageNewsView;
                // otherwise, including a null ad, it matches style 3.
                if (nativeAd != null && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 1) {
                    adView = new MultiImageNewsView(context, parent);
                } else {
                    adView = new AdStyle3View(context, parent);
                }
                break;
            case 37:
                adView = new NewsStyleAdView(context, parent);
                break;
            case 42:
                adView = new AdStyle42View(context, parent);
                break;
            case 34:
                adView = new AdStyle34View(context, parent);
                break;
            case 35:
                adView = new AdStyle35View(context, parent);
                break;
            case 36:
                adView = new AdStyle36View(context, parent);
                break;
            case 38:
                adView = new AdStyle38View(context, parent);
                break;
            case 39:
                adView = new AdStyle39View(context, parent);
                break;
            case 41:
                adView = new AdStyle41View(context, parent);
                break;
            case 43:
                adView = new NativeAdStyle21View(context, parent);
                break;
            case 44:
                adView = new NativeAdStyle22View(context, parent);
                break;
            case 40:
                adView = new NativeStyle18ViewHolder(context, parent);
                break;
            case 45:
                adView = new NewsSingleImageAdView(context, parent);
                break;
            case 46:
                adView = new AdStyle46View(context, parent);
                break;
            case 47:
                adView = new AdStyle47View(context, parent);
                break;
            case 48:
                adView = new AdStyle48View(context, parent);
                break;
            case 49:
                adView = new NewsStyle27ViewHolder(context, parent);
                break;
            // Styles 21/22 and 24/23 share a class each and differ only by the third constructor
            // argument, 3 or 2.
            case 21:
                adView = new NativeAdStyle10View(context, parent, 3);
                break;
            case 22:
                adView = new NativeAdStyle10View(context, parent, 2);
                break;
            case 24:
                adView = new AdStyle23View(context, parent, 3);
                break;
            case 23:
                adView = new AdStyle23View(context, parent, 2);
                break;
            case 55:
                adView = new AdStyle55View(context, parent);
                break;
            case 56:
                adView = new NativeAdStyle28View(context, parent);
                break;
            case 57:
                adView = new AdStyle57View(context, parent);
                break;
            case 10:
                adView = new AdStyle10View(context, parent);
                break;
            // Style 11 maps to AdStyle6View.
            case 11:
                adView = new AdStyle6View(context, parent);
                break;
            case 13:
                adView = new NativeAdStyle7View(context, parent);
                break;
            case 14:
                adView = new AdStyle14View(context, parent);
                break;
            case 15:
                adView = new AdStyle15View(context, parent);
                break;
            default:
                adView = new DefaultNativeAd(context, parent);
        }
        return adView;
    }

    private static boolean isMediaEmpty(@NonNull BaseNativeAd<?> nativeAd) {
        // getAdvancedView is only reached when the image list is null or empty; for
        // KuaishouNativeAd that call builds a new video view, so the check itself can create one.
        return (nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().isEmpty()) && nativeAd.getAdvancedView() == null;
    }
}
