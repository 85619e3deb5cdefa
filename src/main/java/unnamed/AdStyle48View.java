/*
 * Keeps DefaultNativeAd's behavior unchanged; the only addition is the style 48 type itself.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 48: the default template.
 */
public class AdStyle48View extends DefaultNativeAd {
    public AdStyle48View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
