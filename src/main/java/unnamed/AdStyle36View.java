/*
 * Keeps DefaultNativeAd's layout and binding unchanged, giving style 36 a separate type.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 36: the default template.
 */
public class AdStyle36View extends DefaultNativeAd {
    public AdStyle36View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
