/*
 * Callers pass a style number and an ad; implementations choose and build the template.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdViewFactory {
    NativeAdView createAdView(int adStyle, Context context, ViewGroup container, NativeAdData<?> nativeAd);
}
