package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class NativeAdViewFactory {

    public static FeedAdView createFeedView(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd) {
        return createFeedViewChecked(adStyleType, context, parent, nativeAd, true);
    }

    public static FeedAdView createFeedViewChecked(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd, boolean enableCheck) {
        if (enableCheck && nativeAd != null && isMediaEmpty(nativeAd)) {
            return new AdStyle16View(context, parent);
        }
        FeedAdView infomation;
        switch (adStyleType) {
            case 25:
                infomation = new FeedAdStyle25View(context, parent);
                break;
            case 26:
                infomation = new CountdownInteractionAdView(context, parent);
                break;
            case 33:
                infomation = new AdStyle33View(context, parent);
                break;
            case 50:
                infomation = new AdStyle50View(context, parent);
                break;
            case 6:
                infomation = new FeedAdStyle6View(context, parent);
                break;
            case 7:
                infomation = new FeedAdStyle7View(context, parent);
                break;
            case 8:
                infomation = new FeedAdStyle8View(context, parent);
                break;
            case 9:
                infomation = new FeedAdStyle9View(context, parent);
                break;
            case 16:
                infomation = new AdStyle16View(context, parent);
                break;
            case 17:
                infomation = new CountdownInteractionAd(context, parent);
                break;
            case 18:
                infomation = new AdStyle18View(context, parent);
                break;
            case 19:
                infomation = new InteractionStyle9View(context, parent);
                break;
            case 20:
                infomation = new AdStyle20View(context, parent);
                break;
            default:
                infomation = new DefaultAdView(context, parent);
        }
        return infomation;
    }

    public static NativeAdView createBannerView(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd) {
        return createBannerViewChecked(adStyleType, context, parent, nativeAd, true);
    }

    public static NativeAdView createBannerViewChecked(int adStyleType, Context context, ViewGroup parent, BaseNativeAd<?> nativeAd, boolean enableCheck) {
        if (enableCheck && nativeAd != null && isMediaEmpty(nativeAd)) {
            return new AdStyle15View(context, parent);
        }
        NativeAdView infomation;
        switch (adStyleType) {
            case 1:
                infomation = new DefaultNativeAd(context, parent);
                break;
            case 3:
                infomation = new AdStyle3View(context, parent);
                break;
            case 4:
                if (nativeAd != null && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 1) {
                    infomation = new MultiImageNewsView(context, parent);
                } else {
                    infomation = new AdStyle3View(context, parent);
                }
                break;
            case 37:
                infomation = new NewsStyleAdView(context, parent);
                break;
            case 42:
                infomation = new AdStyle42View(context, parent);
                break;
            case 34:
                infomation = new AdStyle34View(context, parent);
                break;
            case 35:
                infomation = new AdStyle35View(context, parent);
                break;
            case 36:
                infomation = new AdStyle36View(context, parent);
                break;
            case 38:
                infomation = new AdStyle38View(context, parent);
                break;
            case 39:
                infomation = new AdStyle39View(context, parent);
                break;
            case 41:
                infomation = new AdStyle41View(context, parent);
                break;
            case 43:
                infomation = new NativeAdStyle21View(context, parent);
                break;
            case 44:
                infomation = new NativeAdStyle22View(context, parent);
                break;
            case 40:
                infomation = new NativeStyle18ViewHolder(context, parent);
                break;
            case 45:
                infomation = new NewsSingleImageAdView(context, parent);
                break;
            case 46:
                infomation = new AdStyle46View(context, parent);
                break;
            case 47:
                infomation = new AdStyle47View(context, parent);
                break;
            case 48:
                infomation = new AdStyle48View(context, parent);
                break;
            case 49:
                infomation = new NewsStyle27ViewHolder(context, parent);
                break;
            case 21:
                infomation = new NativeAdStyle10View(context, parent, 3);
                break;
            case 22:
                infomation = new NativeAdStyle10View(context, parent, 2);
                break;
            case 24:
                infomation = new AdStyle23View(context, parent, 3);
                break;
            case 23:
                infomation = new AdStyle23View(context, parent, 2);
                break;
            case 55:
                infomation = new AdStyle55View(context, parent);
                break;
            case 56:
                infomation = new NativeAdStyle28View(context, parent);
                break;
            case 57:
                infomation = new AdStyle57View(context, parent);
                break;
            case 10:
                infomation = new AdStyle10View(context, parent);
                break;
            case 11:
                infomation = new AdStyle6View(context, parent);
                break;
            case 13:
                infomation = new NativeAdStyle7View(context, parent);
                break;
            case 14:
                infomation = new AdStyle14View(context, parent);
                break;
            case 15:
                infomation = new AdStyle15View(context, parent);
                break;
            default:
                infomation = new DefaultNativeAd(context, parent);
        }
        return infomation;
    }

    private static boolean isMediaEmpty(@NonNull BaseNativeAd<?> nativeAd) {
        return (nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().isEmpty()) && nativeAd.getAdvancedView() == null;
    }
}
