/*
 * Passes construction straight to DefaultNativeAd, which owns the layout and ad binding.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 39: the default template.
 */
public class AdStyle39View extends DefaultNativeAd {
    public AdStyle39View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
