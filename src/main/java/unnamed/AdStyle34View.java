/*
 * Uses DefaultNativeAd's layout and binding as they are, under a class of its own for style 34.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 34: the default template.
 */
public class AdStyle34View extends DefaultNativeAd {
    public AdStyle34View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
