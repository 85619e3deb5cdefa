/*
 * Forwards the marquee style number untouched to NativeAdStyle10View, which inflates, binds and
 * runs the marquee; this class adds nothing beyond its constructor.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner styles 23 and 24: big image, no icon, with a marquee of the given style.
 */
public class AdStyle23View extends NativeAdStyle10View {
    public AdStyle23View(Context context, ViewGroup parent, int adMarqueeViewStyle) {
        super(context, parent, adMarqueeViewStyle);
    }
}
