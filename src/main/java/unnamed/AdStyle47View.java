/*
 * Relies entirely on DefaultNativeAd; the constructor only forwards the context and parent.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 47: the default template.
 */
public class AdStyle47View extends DefaultNativeAd {
    public AdStyle47View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
