/*
 * Gives style 46 a distinct class while DefaultNativeAd provides its layout and binding.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 46: the default template.
 */
public class AdStyle46View extends DefaultNativeAd {
    public AdStyle46View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
