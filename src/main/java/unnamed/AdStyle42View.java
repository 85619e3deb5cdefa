/*
 * Adds no members of its own; DefaultNativeAd does all inflating and binding for style 42.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 42: the default template.
 */
public class AdStyle42View extends DefaultNativeAd {
    public AdStyle42View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
