/*
 * Inherits everything from DefaultNativeAd; the class only gives style 38 its own name.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 38: the default template.
 */
public class AdStyle38View extends DefaultNativeAd {
    public AdStyle38View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
