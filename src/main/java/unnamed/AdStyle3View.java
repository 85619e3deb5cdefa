/*
 * Keeps NewsSingleImageAdView's layout and binding unchanged; the constructor only hands the
 * context and parent upward.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 3 (and style 4 with one image): the single-image news template.
 */
public class AdStyle3View extends NewsSingleImageAdView {
    public AdStyle3View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
