/*
 * Gives style 50 its own type, while InteractionStyle9View handles the layout, binding and
 * countdown unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 50: the interaction template with countdown.
 */
public class AdStyle50View extends InteractionStyle9View {
    public AdStyle50View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
