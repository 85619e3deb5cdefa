/*
 * Passes 0 as the third argument to NativeAdStyle10View, with the caller's context and parent
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 10: big image, no icon, no marquee.
 */
public class AdStyle10View extends NativeAdStyle10View {
    public AdStyle10View(Context context, ViewGroup parent) {
        super(context, parent, 0);
    }
}
