/*
 * Renders banner style 14 entirely through NativeAdStyle7View's layout and binding, adding no
 * behavior of its own.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 14: big image with icon.
 */
public class AdStyle14View extends NativeAdStyle7View {
    public AdStyle14View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
