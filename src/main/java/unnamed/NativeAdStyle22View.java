/*
 * Native ad view that reuses NativeAdStyle21View unchanged, only passing context and parent to it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 44: the style 21 template.
 */
public class NativeAdStyle22View extends NativeAdStyle21View {
    public NativeAdStyle22View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
