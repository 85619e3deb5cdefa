/*
 * Adds nothing to DefaultNativeAd; the constructor only hands the context and parent upward.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 35: the default template.
 */
public class AdStyle35View extends DefaultNativeAd {
    public AdStyle35View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
