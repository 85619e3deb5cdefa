/*
 * Reuses NewsStyleAdView unchanged, so every layout and binding rule of that template applies
 * here.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner style 15 (and ads with no media): the news template.
 */
public class AdStyle15View extends NewsStyleAdView {
    public AdStyle15View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
