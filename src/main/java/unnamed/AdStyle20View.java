/*
 * Gives style 20 its own class, while InteractionStyle9View supplies the layout, ad binding and
 * countdown unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 20: the interaction template with countdown.
 */
public class AdStyle20View extends InteractionStyle9View {
    public AdStyle20View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
