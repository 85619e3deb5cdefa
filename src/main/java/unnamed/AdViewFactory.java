package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdViewFactory {
    AdInfo2 createAdView(int adStyle, Context context, ViewGroup container, NativeAdData<?> nativeAd);
}
