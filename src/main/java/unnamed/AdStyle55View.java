/*
 * Inherits all inflating and binding from DefaultNativeAd, adding only the style 55 type.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 55: the default template.
 */
public class AdStyle55View extends DefaultNativeAd {
    public AdStyle55View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
