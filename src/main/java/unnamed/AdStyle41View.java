/*
 * Reuses DefaultNativeAd wholesale, so style 41 inflates and binds exactly like that template.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 41: the default template.
 */
public class AdStyle41View extends DefaultNativeAd {
    public AdStyle41View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
